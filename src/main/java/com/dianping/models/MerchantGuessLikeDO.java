/*
 * Holds a title and a nested array of MerchantGuessLikeItemDO. It carries that array through each
 * form by delegating to the item class: the item DECODER for archive reads, the item
 * toDPObjectArray for DPObject output, and the item CREATOR for Parcel reads. Unlike the
 * single-record classes, this type implements Parcelable and ArchiveDecoder but not Serializable.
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

public class MerchantGuessLikeDO implements Parcelable, ArchiveDecoder {

    public static final InstanceFactory<MerchantGuessLikeDO> DECODER = new InstanceFactory<MerchantGuessLikeDO>() {
        @Override
        public MerchantGuessLikeDO[] createArray(int size) {
            return new MerchantGuessLikeDO[size];
        }

        @Override
        public MerchantGuessLikeDO createInstance(int type) {
            // Yields an instance only for type 33054; other types get null.
            return type == 33054 ? new MerchantGuessLikeDO() : null;
        }
    };

    static {
        a.c(-2347213662972547176L);
    }

    @SerializedName("items")
    public MerchantGuessLikeItemDO[] items;

    @SerializedName("title")
    public String title;

    /**
     * Same rule as the item class: a null or empty input returns null, and null elements stay null
     * at their index.
     */
    public static DPObject[] toDPObjectArray(MerchantGuessLikeDO[] mgldos) {
        if (mgldos != null && mgldos.length > 0) {
            DPObject[] dpArray = new DPObject[mgldos.length];
            int i = 0;
            for (int len = mgldos.length; i < len; i++) {
                if (mgldos[i] != null) {
                    dpArray[i] = mgldos[i].toDPObject();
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
            if (key <= 0) {
                return;
            }
            switch (key) {
                case 9420:
                    this.title = entry.readString();
                    break;
                case 57917:
                    // readArray builds each element through MerchantGuessLikeItemDO.DECODER, which
                    // runs that class's own decode.
                    this.items = entry.readArray(MerchantGuessLikeItemDO.DECODER);
                    break;
                default:
                    entry.skipAny();
            }

        }
    }

    /**
     * A null or empty items array ends up as a null value under "items", because
     * MerchantGuessLikeItemDO.toDPObjectArray returns null for both.
     */
    public DPObject toDPObject() {
        return (new DPObject("MerchantGuessLikeDO")).edit()
                .putString("title", this.title)
                .putArray("items", MerchantGuessLikeItemDO.toDPObjectArray(this.items))
                .generate();
    }

    public String toJson() {
        return (new Gson()).toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(9420);
        parcel.writeString(this.title);
        parcel.writeInt(57917);
        // writeTypedArray writes the length and then each element through its own writeToParcel. A
        // null array is written as length -1 and read back as null by createTypedArray.
        parcel.writeTypedArray(this.items, flags);
        parcel.writeInt(-1);
    }

    // Reads tagged fields until the -1 terminator.
    private MerchantGuessLikeDO(Parcel parcel) {
        while (true) {
            int key = parcel.readInt();
            if (key == -1) {
                return;
            }

            switch (key) {
                case 9420:
                    this.title = parcel.readString();
                    break;
                case 57917:
                    // Must stay paired with writeTypedArray above; createTypedArray rebuilds each
                    // element with MerchantGuessLikeItemDO.CREATOR.
                    this.items = parcel.createTypedArray(MerchantGuessLikeItemDO.CREATOR);
                    break;
            }
        }
    }

    public MerchantGuessLikeDO() {
    }

    public static final Creator<MerchantGuessLikeDO> CREATOR = new Creator<MerchantGuessLikeDO>() {
        @Override
        public MerchantGuessLikeDO createFromParcel(Parcel parcel) {
            return new MerchantGuessLikeDO(parcel);
        }

        @Override
        public MerchantGuessLikeDO[] newArray(int size) {
            return new MerchantGuessLikeDO[size];
        }
    };
}
