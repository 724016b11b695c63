/*
 * Holds one review's fields and converts them between an Android Parcel, the tagged archive stream
 * read by decode, a DPObject and Gson JSON. For the Parcel form, writeToParcel writes each field
 * after an int tag and ends with -1. CREATOR passes the parcel to the private constructor, which
 * switches on each tag until it reads -1, so the order in which fields are written doesn't have to
 * match the order of the switch cases. decode handles the same tag numbers read from an
 * unarchiver. Every non-trivial method first asks PatchProxy whether to dispatch the call
 * elsewhere, and if so it returns that result without running its own body.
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

public class OQWReview implements Parcelable, a {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Archive factory: createInstance builds an empty OQWReview only when the requested number
     * equals 20770 and returns null for any other number, so callers must handle null; decode then
     * fills the instance.
     */
    public static final b<OQWReview> DECODER = new b<OQWReview>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWReview[] createArray(int i) {
            return new OQWReview[i];
        }

        @Override
        public OQWReview createInstance(int i) {
            // The int is boxed into an args array because the PatchProxy checks take their
            // arguments as Object[].
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "a517162a807478beef8fa377d0103e44", 4611686018427387904L)) {
                return (OQWReview) PatchProxy.accessDispatch(args, this, redirect, false, "a517162a807478beef8fa377d0103e44");
            } else if (i == 20770) {
                return new OQWReview();
            } else {
                return null;
            }
        }
    };
    /**
     * Android entry point for unparcelling; createFromParcel hands the parcel to the private
     * constructor, which reads the stream produced by writeToParcel.
     */
    public static final Parcelable.Creator<OQWReview> CREATOR = new Parcelable.Creator<OQWReview>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWReview[] newArray(int i) {
            return new OQWReview[i];
        }

        @Override
        public OQWReview createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            return PatchProxy.isSupport(args, this, redirect, false, "df021cc9707e800d34c54ccf51ebb75d", 4611686018427387904L) ? (OQWReview) PatchProxy.accessDispatch(args, this, redirect, false, "df021cc9707e800d34c54ccf51ebb75d") : new OQWReview(parcel);
        }
    };
    /**
     * These key strings are the JSON names used by Gson and match the keys toDPObject writes, so
     * renaming a key changes both output formats.
     */
    @SerializedName("addTime")
    public String addTime;
    @SerializedName("bigFace")
    public String bigFace;
    @SerializedName("reviewBody")
    public String reviewBody;
    @SerializedName("reviewId")
    public int reviewId;
    @SerializedName("reviewPicList")
    public ReviewPic[] reviewPicList;
    @SerializedName("reviewTitle")
    public String reviewTitle;
    @SerializedName("userLevel")
    public int userLevel;
    @SerializedName("userNickName")
    public String userNickName;

    @Override
    public int describeContents() {
        return 0;
    }

    public OQWReview() {
    }

    /**
     * Reads tag/value pairs until it reads the -1 terminator, so a parcel missing that terminator
     * keeps this loop reading; each case must read exactly the type that writeToParcel wrote after
     * the same tag, or every later read is misaligned.
     */
    private OQWReview(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d1cae18c53c159e9170abea8fba3257b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d1cae18c53c159e9170abea8fba3257b");
            return;
        }
        while (true) {
            switch (parcel.readInt()) {
                case -1:
                    return;
                case 12939:
                    // Nested reviews are rebuilt through ReviewPic.CREATOR, pairing with
                    // writeTypedArray in writeToParcel.
                    this.reviewPicList = parcel.createTypedArray(ReviewPic.CREATOR);
                    break;
                case 16783:
                    this.reviewTitle = parcel.readString();
                    break;
                case 30035:
                    this.userLevel = parcel.readInt();
                    break;
                case 31485:
                    this.reviewId = parcel.readInt();
                    break;
                case 42779:
                    this.userNickName = parcel.readString();
                    break;
                case 47081:
                    this.reviewBody = parcel.readString();
                    break;
                case 48260:
                    this.addTime = parcel.readString();
                    break;
                case 48737:
                    this.bigFace = parcel.readString();
                    break;
            }
        }
    }

    @Override // com.dianping.archive.a
    public void decode(c unarchiver) throws ArchiveException {
        Object[] args = {unarchiver};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "845ea009eb0f63289f6e46f45e09e0d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "845ea009eb0f63289f6e46f45e09e0d4");
            return;
        }
        while (true) {
            int tag = unarchiver.h();
            if (tag <= 0) {
                return;
            }
            switch (tag) {
                case 12939:
                    // The picture array is decoded element by element through ReviewPic.DECODER,
                    // the same pattern this class's DECODER serves for its own callers.
                    this.reviewPicList = unarchiver.b(ReviewPic.DECODER);
                    break;
                case 16783:
                    this.reviewTitle = unarchiver.f();
                    break;
                case 30035:
                    this.userLevel = unarchiver.c();
                    break;
                case 31485:
                    this.reviewId = unarchiver.c();
                    break;
                case 42779:
                    this.userNickName = unarchiver.f();
                    break;
                case 47081:
                    this.reviewBody = unarchiver.f();
                    break;
                case 48260:
                    this.addTime = unarchiver.f();
                    break;
                case 48737:
                    this.bigFace = unarchiver.f();
                    break;
                default:
                    unarchiver.g();
                    break;
            }
        }
    }

    /**
     * Converts element by element with toDPObject. A null or zero-length input returns null rather
     * than an empty array, and null elements stay null at the same index, so {r, null} becomes
     * {r.toDPObject(), null}.
     */
    public static DPObject[] toDPObjectArray(OQWReview[] reviews) {
        Object[] args = {reviews};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "3a3e6d56238e632996e32f82f74c62eb", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "3a3e6d56238e632996e32f82f74c62eb");
        } else if (reviews == null || reviews.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[reviews.length];
            for (int i = 0; i < reviews.length; i++) {
                if (reviews[i] != null) {
                    objects[i] = reviews[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "59659d509a1883bfef1a2f8d8d984173", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "59659d509a1883bfef1a2f8d8d984173");
            return;
        }
        parcel.writeInt(30035);
        parcel.writeInt(this.userLevel);
        parcel.writeInt(48737);
        parcel.writeString(this.bigFace);
        parcel.writeInt(42779);
        parcel.writeString(this.userNickName);
        parcel.writeInt(48260);
        parcel.writeString(this.addTime);
        parcel.writeInt(12939);
        // The flags argument is passed on so the nested ReviewPic objects are written with the
        // same flags.
        parcel.writeTypedArray(this.reviewPicList, i);
        parcel.writeInt(47081);
        parcel.writeString(this.reviewBody);
        parcel.writeInt(16783);
        parcel.writeString(this.reviewTitle);
        parcel.writeInt(31485);
        parcel.writeInt(this.reviewId);
        parcel.writeInt(-1);
    }

    /**
     * Builds a DPObject named "OQWReview" whose keys repeat the JSON names; the picture list goes
     * through ReviewPic.toDPObjectArray, so a null or empty list is stored as null.
     */
    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "78dea67fa5b0b3e755e1a7032e0dadf7", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, redirect, false, "78dea67fa5b0b3e755e1a7032e0dadf7");
        }
        return new DPObject("OQWReview").b().b("userLevel", this.userLevel).b("bigFace", this.bigFace).b("userNickName", this.userNickName).b("addTime", this.addTime).b("reviewPicList", ReviewPic.toDPObjectArray(this.reviewPicList)).b("reviewBody", this.reviewBody).b("reviewTitle", this.reviewTitle).b("reviewId", this.reviewId).a();
    }

    /**
     * Gson serializes the public instance fields under their SerializedName keys and by default
     * skips static fields such as changeQuickRedirect and the two factories; a new Gson is created
     * on each call.
     */
    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "9cf54018b14ed8749d6274e85ccecc3c", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(args, this, redirect, false, "9cf54018b14ed8749d6274e85ccecc3c") : new Gson().toJson(this);
    }
}
