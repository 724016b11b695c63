/*
 * Holds five arrays (review objects, two dish-object arrays and two string arrays) and moves them
 * between four forms: a tagged archive stream read by decode, an Android Parcel written by
 * writeToParcel and read back by the private constructor through CREATOR, a DPObject built by
 * toDPObject, and a Gson JSON string. The archive and parcel streams use the same integer tag for
 * each field, so a tag change must be made in decode, writeToParcel and the parcel constructor
 * together. Most methods first ask PatchProxy whether a replacement is registered on
 * changeQuickRedirect and, if so, return its result without running their own body.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.a;
import com.dianping.archive.b;
import com.dianping.archive.c;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QueueShopRecommandInfo implements Parcelable, a {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Factory for archive readers: createInstance returns a new empty object only for the type
     * code 24784 and null for any other code, and the instance stays empty until decode fills it.
     */
    public static final b<QueueShopRecommandInfo> DECODER = new b<QueueShopRecommandInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public QueueShopRecommandInfo[] createArray(int i) {
            return new QueueShopRecommandInfo[i];
        }

        @Override
        public QueueShopRecommandInfo createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "a03f6ffcbd1a68ea90559fdcb01afab6", 4611686018427387904L)) {
                return (QueueShopRecommandInfo) PatchProxy.accessDispatch(args, this, redirect, false, "a03f6ffcbd1a68ea90559fdcb01afab6");
            } else if (i == 24784) {
                return new QueueShopRecommandInfo();
            } else {
                return null;
            }
        }
    };
    /**
     * Android entry point for unparceling; createFromParcel hands the parcel to the private
     * constructor, which expects the tag/value stream produced by writeToParcel.
     */
    public static final android.os.Parcelable.Creator<QueueShopRecommandInfo> CREATOR = new android.os.Parcelable.Creator<QueueShopRecommandInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public QueueShopRecommandInfo createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "56ea3b69dc35c6eb7a6009a8bde80c04", 4611686018427387904L)) {
                return (QueueShopRecommandInfo) PatchProxy.accessDispatch(args, this, redirect, false, "56ea3b69dc35c6eb7a6009a8bde80c04");
            }
            return new QueueShopRecommandInfo(parcel);
        }

        @Override
        public QueueShopRecommandInfo[] newArray(int i) {
            return new QueueShopRecommandInfo[i];
        }
    };

    /**
     * Tag 52657 in both the archive and parcel streams; remains null when that tag never appears.
     */
    @SerializedName("userReviewList")
    public OQWReview[] userReviewList;

    /**
     * Tag 59799; decoded with the dish element decoder like userRecommandDishes.
     */
    @SerializedName("shopSpecialDishes")
    public OQWDish[] shopSpecialDishes;

    /**
     * Tag 23411; same element type as shopSpecialDishes but a separate tag and field.
     */
    @SerializedName("userRecommandDishes")
    public OQWDish[] userRecommandDishes;

    /**
     * Tag 3265, a plain string array rather than dish objects.
     */
    @SerializedName("shopRecommandDishes")
    public String[] shopRecommandDishes;

    /**
     * Tag 50517, a plain string array.
     */
    @SerializedName("shopRecommandLables")
    public String[] shopRecommandLables;

    public QueueShopRecommandInfo() {
    }

    /**
     * Fills fields from an archive stream of tag/value entries; a field whose tag never appears
     * keeps its current value, which is null on a fresh instance.
     */
    @Override
    public void decode(c archiveReader) throws ArchiveException {
        Object[] args = {archiveReader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e6b5cf50dc622a95540efdf23d823b97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e6b5cf50dc622a95540efdf23d823b97");
            return;
        }
        // Read tagged fields until the end marker; unknown tags are skipped.
        while (true) {
            int tag = archiveReader.h();
            // A tag of zero or below ends the object, so the loop returns without reading further.
            if (tag > 0) {
                if (tag == 3265) {
                    this.shopRecommandDishes = archiveReader.j();
                } else if (tag == 23411) {
                    this.userRecommandDishes = archiveReader.b(OQWDish.DECODER);
                } else if (tag == 50517) {
                    this.shopRecommandLables = archiveReader.j();
                } else if (tag == 52657) {
                    this.userReviewList = archiveReader.b(OQWReview.DECODER);
                } else if (tag != 59799) {
                    // Tags not matched above go to archiveReader.g() and the loop continues with
                    // the next tag instead of stopping.
                    archiveReader.g();
                } else {
                    this.shopSpecialDishes = archiveReader.b(OQWDish.DECODER);
                }
            } else {
                return;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all five fields on every call, even null arrays, which Parcel records with length -1
     * so createTypedArray and createStringArray return null on the reading side. The flags value i
     * is passed on to each element written by writeTypedArray.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8d66f7fcf27192cadb5d4e18aa611b8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8d66f7fcf27192cadb5d4e18aa611b8a");
            return;
        }
        // Each value follows its field tag; -1 marks the end.
        parcel.writeInt(52657);
        parcel.writeTypedArray(this.userReviewList, i);
        parcel.writeInt(59799);
        parcel.writeTypedArray(this.shopSpecialDishes, i);
        parcel.writeInt(23411);
        parcel.writeTypedArray(this.userRecommandDishes, i);
        parcel.writeInt(3265);
        parcel.writeStringArray(this.shopRecommandDishes);
        parcel.writeInt(50517);
        parcel.writeStringArray(this.shopRecommandLables);
        parcel.writeInt(-1);
    }

    /**
     * Reads tag/value pairs in whatever order they arrive until -1, so the write order can change
     * freely but the tag numbers must stay the same as in writeToParcel.
     */
    private QueueShopRecommandInfo(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2c9010528fd2eeed0dcad0f990642240", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2c9010528fd2eeed0dcad0f990642240");
            return;
        }
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt == 3265) {
                    this.shopRecommandDishes = parcel.createStringArray();
                } else if (readInt == 23411) {
                    this.userRecommandDishes = parcel.createTypedArray(OQWDish.CREATOR);
                } else if (readInt == 50517) {
                    this.shopRecommandLables = parcel.createStringArray();
                } else if (readInt == 52657) {
                    this.userReviewList = parcel.createTypedArray(OQWReview.CREATOR);
                } else if (readInt == 59799) {
                    this.shopSpecialDishes = parcel.createTypedArray(OQWDish.CREATOR);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Null or empty input yields null rather than an empty array; null elements stay null at the
     * same index, so [x, null] becomes [x.toDPObject(), null]. Being static, it passes null as the
     * receiver to PatchProxy.
     */
    public static DPObject[] toDPObjectArray(QueueShopRecommandInfo[] infos) {
        Object[] args = {infos};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "6fe21c5217c7ff57a37faf135fd274a3", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "6fe21c5217c7ff57a37faf135fd274a3");
        }
        if (infos == null || infos.length <= 0) {
            return null;
        }
        DPObject[] objects = new DPObject[infos.length];
        for (int i = 0; i < infos.length; i++) {
            if (infos[i] != null) {
                objects[i] = infos[i].toDPObject();
            } else {
                objects[i] = null;
            }
        }
        return objects;
    }

    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3439e0afc7552aeca894c90e281f4e9a", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, redirect, false, "3439e0afc7552aeca894c90e281f4e9a");
        }
        // Object arrays are converted through the element classes' toDPObjectArray, so an empty or
        // null review or dish array is handed on as null; string arrays are passed directly under
        // their JSON key names.
        return new DPObject("QueueShopRecommandInfo").b().b("userReviewList", OQWReview.toDPObjectArray(this.userReviewList)).b("shopSpecialDishes", OQWDish.toDPObjectArray(this.shopSpecialDishes)).b("userRecommandDishes", OQWDish.toDPObjectArray(this.userRecommandDishes)).putStringArray("shopRecommandDishes", this.shopRecommandDishes).putStringArray("shopRecommandLables", this.shopRecommandLables).a();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c430584355b62e520d81aa9e5fb9f843", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "c430584355b62e520d81aa9e5fb9f843");
        }
        // Gson skips static fields by default, so the JSON holds only the five public arrays under
        // their @SerializedName keys.
        return new Gson().toJson(this);
    }
}
