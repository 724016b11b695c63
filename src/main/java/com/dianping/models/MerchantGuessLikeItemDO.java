/*
 * Holds the fields of one item (title, url, icon, hoverTips and the int clickType and actionType)
 * and converts it between a keyed archive stream, a DPObject, Gson JSON and an Android Parcel.
 * MerchantGuessLikeDO reads and writes arrays of this type through its DECODER, CREATOR and
 * toDPObjectArray. decode and the private Parcel constructor use one key-to-field table, which
 * writeToParcel mirrors before writing its -1 terminator. Fields absent from the input remain null
 * or 0.
 */
package com.dianping.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class MerchantGuessLikeItemDO implements Parcelable, ArchiveDecoder {

    public static final InstanceFactory<MerchantGuessLikeItemDO> DECODER = new InstanceFactory<MerchantGuessLikeItemDO>() {
        @Override
        public MerchantGuessLikeItemDO[] createArray(int size) {
            return new MerchantGuessLikeItemDO[size];
        }

        @Override
        public MerchantGuessLikeItemDO createInstance(int type) {
            // Only type 2778 produces an instance; for any other type the factory returns null.
            return type == 2778 ? new MerchantGuessLikeItemDO() : null;
        }
    };

    static {
        a.c(-8887166867171424594L);
    }

    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("icon")
    public String icon;
    @SerializedName("clickType")
    public int clickType;
    @SerializedName("actionType")
    public int actionType;
    @SerializedName("hoverTips")
    public String hoverTips;

    /**
     * Converts each element with toDPObject at the same index. Null or empty input returns null,
     * so a parent with no items stores null.
     */
    public static DPObject[] toDPObjectArray(MerchantGuessLikeItemDO[] mglidos) {
        if (mglidos != null && mglidos.length > 0) {
            DPObject[] dpArray = new DPObject[mglidos.length];
            int i = 0;
            for (int len = mglidos.length; i < len; i++) {
                if (mglidos[i] != null) {
                    dpArray[i] = mglidos[i].toDPObject();
                } else {
                    dpArray[i] = null;
                }
            }

            return dpArray;
        } else {
            return null;
        }
    }

    @Override
    public void decode(ArchiveEntry entry) throws ArchiveException {
        while (true) {
            int key = entry.readMemberKey();
            // A member key of 0 or below means the object has no more members.
            if (key <= 0) {
                return;
            }
            switch (key) {
                // actionType and clickType are the only int fields. Their keys must keep using
                // readInt, because the string readers would consume the wrong bytes.
                case 6385:
                    this.actionType = entry.readInt();
                    break;
                case 9420:
                    this.title = entry.readString();
                    break;
                case 15432:
                    this.icon = entry.readString();
                    break;
                case 20029:
                    this.clickType = entry.readInt();
                    break;
                case 50542:
                    this.url = entry.readString();
                    break;
                case 51650:
                    this.hoverTips = entry.readString();
                    break;
                // Unmapped keys have their values skipped, so decoding continues at the next key.
                default:
                    entry.skipAny();
            }

        }
    }

    /**
     * The DPObject keys equal the JSON names. The put order here and the write order in
     * writeToParcel differ, and neither order matters to any reader shown.
     */
    public DPObject toDPObject() {
        return (new DPObject("MerchantGuessLikeItemDO")).edit()
                .putString("hoverTips", this.hoverTips)
                .putInt("actionType", this.actionType)
                .putInt("clickType", this.clickType)
                .putString("icon", this.icon)
                .putString("url", this.url)
                .putString("title", this.title)
                .generate();
    }

    /**
     * New Gson each call; the static fields are left out of the JSON by default.
     */
    public String toJson() {
        return (new Gson()).toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each value follows its key, such as 51650 and then the hoverTips string. The Parcel
        // constructor must read the same key with the same type.
        parcel.writeInt(51650);
        parcel.writeString(this.hoverTips);
        parcel.writeInt(6385);
        parcel.writeInt(this.actionType);
        parcel.writeInt(20029);
        parcel.writeInt(this.clickType);
        parcel.writeInt(15432);
        parcel.writeString(this.icon);
        parcel.writeInt(50542);
        parcel.writeString(this.url);
        parcel.writeInt(9420);
        parcel.writeString(this.title);
        // The closing -1 ends the reading loop and must stay the last value written.
        parcel.writeInt(-1);
    }

    // Reads tagged fields until the -1 terminator.
    private MerchantGuessLikeItemDO(Parcel parcel) {
        while (true) {
            int key = parcel.readInt();
            if (key == -1) {
                return;
            }

            // Keys are matched by value, so reordering the writes above is harmless while each key
            // and its value type stay paired.
            switch (key) {
                case 6385:
                    this.actionType = parcel.readInt();
                    break;
                case 9420:
                    this.title = parcel.readString();
                    break;
                case 15432:
                    this.icon = parcel.readString();
                    break;
                case 20029:
                    this.clickType = parcel.readInt();
                    break;
                case 50542:
                    this.url = parcel.readString();
                    break;
                case 51650:
                    this.hoverTips = parcel.readString();
                    break;
            }
        }
    }

    public MerchantGuessLikeItemDO() {
    }

    /**
     * MerchantGuessLikeDO's createTypedArray calls this CREATOR once per element.
     */
    public static final Creator<MerchantGuessLikeItemDO> CREATOR = new Creator<MerchantGuessLikeItemDO>() {
        @Override
        public MerchantGuessLikeItemDO createFromParcel(Parcel parcel) {
            return new MerchantGuessLikeItemDO(parcel);
        }

        @Override
        public MerchantGuessLikeItemDO[] newArray(int size) {
            return new MerchantGuessLikeItemDO[size];
        }
    };
}
