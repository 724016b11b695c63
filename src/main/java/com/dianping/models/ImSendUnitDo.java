/*
 * Holds one unit's strings, two double prices and two int codes, and moves them between four
 * forms: the archive stream read by decode, a DPObject from toDPObject, a Gson JSON string and an
 * Android Parcel. The archive reader and the Parcel reader both dispatch on an integer tag that
 * comes before each value, so the order of arriving fields does not matter to them. writeToParcel
 * fixes the order on the writing side and ends with a -1 marker. A new instance keeps default
 * values until one of the readers fills it.
 */
package com.dianping.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;

import java.io.Serializable;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class ImSendUnitDo implements Parcelable, ArchiveDecoder, Serializable {

    static {
        Paladin.record(-834269985002906671L);
    }

    /**
     * createInstance builds an empty object only for the id 35560 and returns null for any other
     * id, so a caller must check for null before calling decode on the result.
     */
    public static final InstanceFactory<ImSendUnitDo> DECODER = new InstanceFactory<ImSendUnitDo>() {
        @Override
        public ImSendUnitDo[] createArray(int i) {
            return new ImSendUnitDo[i];
        }

        @Override
        public ImSendUnitDo createInstance(int i) {
            if (i == 35560) {
                return new ImSendUnitDo();
            }
            return null;
        }
    };

    @SerializedName("extraData")
    public String extraData;
    @SerializedName("bizId")
    public String bizId;
    @SerializedName("desc")
    public String desc;
    @SerializedName("marketPrice")
    public double marketPrice;
    @SerializedName("salePrice")
    public double salePrice;
    @SerializedName("imSendUnitType")
    public int imSendUnitType;
    @SerializedName("shopType")
    public int shopType;
    @SerializedName("unitName")
    public String unitName;
    @SerializedName("title")
    public String title;
    @SerializedName("imageUrl")
    public String imageUrl;

    public static final Creator<ImSendUnitDo> CREATOR = new Creator<ImSendUnitDo>() {
        @Override
        public ImSendUnitDo createFromParcel(Parcel parcel) {
            return new ImSendUnitDo(parcel);
        }

        @Override
        public ImSendUnitDo[] newArray(int i) {
            return new ImSendUnitDo[i];
        }
    };

    /**
     * Converts element by element and keeps positions, so {a, null} becomes {a.toDPObject(),
     * null}; a null or zero-length input gives null, not an empty array.
     */
    public static DPObject[] toDPObjectArray(ImSendUnitDo[] units) {
        if (units != null && units.length > 0) {
            DPObject[] objects = new DPObject[units.length];
            int length = units.length;
            for (int i = 0; i < length; i++) {
                if (units[i] != null) {
                    objects[i] = units[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
        return null;
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        // Reads until nextField returns zero or a negative key; each positive key picks both the
        // target field and the read method, for example 27092 reads a double into marketPrice.
        while (true) {
            int key = archiveEntry.nextField();
            if (key > 0) {
                switch (key) {
                    case 5801:
                        this.imageUrl = archiveEntry.readString();
                        break;
                    case 14057:
                        this.title = archiveEntry.readString();
                        break;
                    case 14378:
                        this.unitName = archiveEntry.readString();
                        break;
                    case 14389:
                        this.shopType = archiveEntry.readInt();
                        break;
                    case 14948:
                        this.imSendUnitType = archiveEntry.readInt();
                        break;
                    case 17851:
                        this.salePrice = archiveEntry.readDouble();
                        break;
                    case 27092:
                        this.marketPrice = archiveEntry.readDouble();
                        break;
                    case 29329:
                        this.desc = archiveEntry.readString();
                        break;
                    case 40637:
                        this.bizId = archiveEntry.readString();
                        break;
                    case 59371:
                        this.extraData = archiveEntry.readString();
                        break;
                    // An unknown key still has its value skipped, so the next nextField call
                    // starts at the following field and not inside this value.
                    default:
                        archiveEntry.skipAny();
                        break;
                }
            } else {
                return;
            }
        }
    }

    public DPObject toDPObject() {
        // The DPObject keys are capitalised (title is stored as "Title") and differ from the JSON
        // names, so code that reads this DPObject must use these keys.
        return new DPObject("ImSendUnitDo").edit().putString("ExtraData", this.extraData).putString("UnitName", this.unitName).putInt("ShopType", this.shopType).putInt("ImSendUnitType", this.imSendUnitType).putString("Desc", this.desc).putDouble("MarketPrice", this.marketPrice).putDouble("SalePrice", this.salePrice).putString("ImageUrl", this.imageUrl).putString("Title", this.title).putString("BizId", this.bizId).generate();
    }

    public String toJson() {
        // A new Gson is built on each call, and output names come from the @SerializedName
        // annotations.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each value follows its tag, the same number decode uses, and the written type must match
        // what the Parcel constructor reads for that tag: 17851 is followed by a double, 14389 by
        // an int.
        parcel.writeInt(59371);
        parcel.writeString(this.extraData);
        parcel.writeInt(14378);
        parcel.writeString(this.unitName);
        parcel.writeInt(14389);
        parcel.writeInt(this.shopType);
        parcel.writeInt(14948);
        parcel.writeInt(this.imSendUnitType);
        parcel.writeInt(29329);
        parcel.writeString(this.desc);
        parcel.writeInt(27092);
        parcel.writeDouble(this.marketPrice);
        parcel.writeInt(17851);
        parcel.writeDouble(this.salePrice);
        parcel.writeInt(5801);
        parcel.writeString(this.imageUrl);
        parcel.writeInt(14057);
        parcel.writeString(this.title);
        parcel.writeInt(40637);
        parcel.writeString(this.bizId);
        // This sentinel is the only thing that stops the loop in the Parcel constructor.
        parcel.writeInt(-1);
    }

    public ImSendUnitDo() {
    }

    private ImSendUnitDo(Parcel parcel) {
        // Reads tag and value pairs until -1; for example 5801 then a string fills imageUrl, and
        // 14948 then an int fills imSendUnitType.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                switch (readInt) {
                    case 5801:
                        this.imageUrl = parcel.readString();
                        break;
                    case 14057:
                        this.title = parcel.readString();
                        break;
                    case 14378:
                        this.unitName = parcel.readString();
                        break;
                    case 14389:
                        this.shopType = parcel.readInt();
                        break;
                    case 14948:
                        this.imSendUnitType = parcel.readInt();
                        break;
                    case 17851:
                        this.salePrice = parcel.readDouble();
                        break;
                    case 27092:
                        this.marketPrice = parcel.readDouble();
                        break;
                    case 29329:
                        this.desc = parcel.readString();
                        break;
                    case 40637:
                        this.bizId = parcel.readString();
                        break;
                    case 59371:
                        this.extraData = parcel.readString();
                        break;
                }
            } else {
                return;
            }
        }
    }
}
