/*
 * Holds a promotion count limit and an array of OQWPromotionItem entries, and converts them
 * between four forms: an archive stream read by decode, an Android Parcel written by writeToParcel
 * and read back through CREATOR, a DPObject, and a Gson JSON string. Both binary forms are streams
 * of int tags, each followed by a value. Readers dispatch on the tag, so field order in the stream
 * does not matter as long as writer and reader use the same tags. Nested items go through
 * OQWPromotionItem's DECODER, CREATOR and toDPObjectArray. Most methods first ask PatchProxy
 * whether a redirect is registered and, if so, return its result instead of running their own
 * body.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPArchivable;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWPromotionDetail implements Parcelable, DPArchivable {
    /**
     * Static hook checked by PatchProxy.isSupport in this class's methods. The anonymous DECODER
     * and CREATOR classes declare their own field of the same name, which shadows this one inside
     * them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Archive factory: createInstance returns a fresh empty instance only for id 24224 and null
     * for any other id. The instance stays empty until decode fills it.
     */
    public static final ArchiveDecoder<OQWPromotionDetail> DECODER = new ArchiveDecoder<OQWPromotionDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWPromotionDetail createInstance(int i) {
            Object[] args = {Integer.valueOf(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "a551aced128fc35c7db4a64e350b2125", 4611686018427387904L)) {
                return (OQWPromotionDetail) PatchProxy.accessDispatch(args, this, redirect, false, "a551aced128fc35c7db4a64e350b2125");
            } else if (i == 24224) {
                return new OQWPromotionDetail();
            } else {
                return null;
            }
        }

        public OQWPromotionDetail[] createArray(int i) {
            return new OQWPromotionDetail[i];
        }
    };
    /**
     * Android Parcelable factory; createFromParcel hands the parcel to the private constructor,
     * which reads the tag stream produced by writeToParcel.
     */
    public static final Creator<OQWPromotionDetail> CREATOR = new Creator<OQWPromotionDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWPromotionDetail createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "ee7ed9b62fac539ad17360d6d9189f6a", 4611686018427387904L)) {
                return (OQWPromotionDetail) PatchProxy.accessDispatch(args, this, redirect, false, "ee7ed9b62fac539ad17360d6d9189f6a");
            }
            return new OQWPromotionDetail(parcel);
        }

        public OQWPromotionDetail[] newArray(int i) {
            return new OQWPromotionDetail[i];
        }
    };
    /**
     * Gson uses these annotation names as the JSON keys in toJson.
     */
    @SerializedName("promotionCountLimit")
    public int promotionCountLimit;
    @SerializedName("promotionList")
    public OQWPromotionItem[] promotionList;

    /**
     * Fills fields in whatever order the members arrive. A member absent from the stream leaves
     * its field unchanged, which is 0 or null on a fresh instance from DECODER.
     */
    public void decode(ArchiveReader archiveReader) throws ArchiveException {
        Object[] args = {archiveReader};
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1e2690aee7f5065c26317ec7fdb43f08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1e2690aee7f5065c26317ec7fdb43f08");
            return;
        }
        // Members are keyed by hash; a non-positive hash ends the object.
        while (true) {
            int memberHash = archiveReader.readMemberHash();
            if (memberHash > 0) {
                if (memberHash != 7674) {
                    if (memberHash != 45438) {
                        // Unknown members are consumed, not just ignored, so that the next
                        // readMemberHash starts at the next member.
                        archiveReader.skipAny();
                    } else {
                        this.promotionCountLimit = archiveReader.readInt();
                    }
                } else {
                    this.promotionList = archiveReader.readArray(OQWPromotionItem.DECODER);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Each field is written as an int tag followed by its value, and the stream ends with -1. With
     * a limit of 3 it writes 45438, 3, then 7674 and the typed array, then -1.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7d57536ee0e06987f53b3dd8e2ff8839", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7d57536ee0e06987f53b3dd8e2ff8839");
            return;
        }
        parcel.writeInt(45438);
        parcel.writeInt(this.promotionCountLimit);
        parcel.writeInt(7674);
        // writeTypedArray records the length, or a null marker, and writes each element through
        // its own writeToParcel; createTypedArray on the reading side reverses this.
        parcel.writeTypedArray(this.promotionList, i);
        // The terminator must stay last, because the reader stops at it.
        parcel.writeInt(-1);
    }

    public int describeContents() {
        return 0;
    }

    public OQWPromotionDetail() {
    }

    /**
     * Reading the example stream: 45438 makes the next int the limit, 7674 rebuilds the item
     * array, and -1 returns.
     */
    private OQWPromotionDetail(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f468803272caf3f3a513e6d18c7038cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f468803272caf3f3a513e6d18c7038cc");
            return;
        }
        // Tag/value pairs until the -1 terminator written by writeToParcel.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt != 7674) {
                    if (readInt == 45438) {
                        this.promotionCountLimit = parcel.readInt();
                    }
                } else {
                    this.promotionList = parcel.createTypedArray(OQWPromotionItem.CREATOR);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Converts each element with toDPObject and keeps null elements as null at the same index. A
     * null or zero-length input returns null, not an empty array.
     */
    public static DPObject[] toDPObjectArray(OQWPromotionDetail[] details) {
        Object[] args = {details};
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "2c4f388a0eadd6237ad0fd6e6028f407", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "2c4f388a0eadd6237ad0fd6e6028f407");
        } else if (details == null || details.length <= 0) {
            return null;
        } else {
            int length = details.length;
            DPObject[] objects = new DPObject[length];
            int count = details.length;
            for (int i = 0; i < count; i++) {
                if (details[i] != null) {
                    objects[i] = details[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "527feb4246a78755229dbbceaa9efbb9", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "527feb4246a78755229dbbceaa9efbb9");
        }
        // promotionList goes through OQWPromotionItem.toDPObjectArray, so a null list and an empty
        // list are both stored as a null PromotionList.
        return new DPObject("OQWPromotionDetail").edit().putInt("PromotionCountLimit", this.promotionCountLimit).putArray("PromotionList", OQWPromotionItem.toDPObjectArray(this.promotionList)).build();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f12d2d978e4b745454328a508124f7f0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f12d2d978e4b745454328a508124f7f0");
        }
        // Gson writes instance fields under their @SerializedName keys and by default skips static
        // fields such as changeQuickRedirect, DECODER and CREATOR.
        return new Gson().toJson(this);
    }
}
