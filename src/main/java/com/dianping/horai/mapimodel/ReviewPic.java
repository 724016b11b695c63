/*
 * Holds five scalar values (three ints and two strings) and converts them between a tagged archive
 * stream read by decode, an Android Parcel written by writeToParcel and read by the private
 * constructor through CREATOR, a DPObject built by toDPObject, and a Gson JSON string. Each field
 * has one integer tag used by both the archive and parcel streams, so decode, writeToParcel and
 * the parcel constructor must use matching numbers. Most methods first consult PatchProxy and
 * return early when a replacement is registered on changeQuickRedirect.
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

public class ReviewPic implements Parcelable, a {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createInstance returns a new empty object only for the type code 38439 and null for every
     * other code.
     */
    public static final b<ReviewPic> DECODER = new b<ReviewPic>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ReviewPic[] createArray(int i) {
            return new ReviewPic[i];
        }

        @Override
        public ReviewPic createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "5b4bf337598c436b9d57dc244e094528", 4611686018427387904L)) {
                return (ReviewPic) PatchProxy.accessDispatch(args, this, redirect, false, "5b4bf337598c436b9d57dc244e094528");
            } else if (i == 38439) {
                return new ReviewPic();
            } else {
                return null;
            }
        }
    };
    /**
     * createFromParcel relies on the private constructor, which reads the stream written by
     * writeToParcel.
     */
    public static final Creator<ReviewPic> CREATOR = new Creator<ReviewPic>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ReviewPic createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "1dc111eb48b2dafb8adbb39f6508ccd3", 4611686018427387904L)) {
                return (ReviewPic) PatchProxy.accessDispatch(args, this, redirect, false, "1dc111eb48b2dafb8adbb39f6508ccd3");
            }
            return new ReviewPic(parcel);
        }

        @Override
        public ReviewPic[] newArray(int i) {
            return new ReviewPic[i];
        }
    };

    /**
     * Tag 40618; stays 0 when absent from the stream.
     */
    @SerializedName("mediaType")
    public int mediaType;

    /**
     * Tag 58964; stays null when absent.
     */
    @SerializedName("videoUrl")
    public String videoUrl;

    /**
     * Tag 50542; stays null when absent.
     */
    @SerializedName("url")
    public String url;

    /**
     * Tag 34334; stays 0 when absent.
     */
    @SerializedName("picId")
    public int picId;

    /**
     * Tag 31485; stays 0 when absent.
     */
    @SerializedName("reviewId")
    public int reviewId;

    public ReviewPic() {
    }

    /**
     * Fills fields from an archive stream of tag/value entries, reading the three int fields with
     * archiveReader.c() and the two strings with archiveReader.f().
     */
    @Override
    public void decode(c archiveReader) throws ArchiveException {
        Object[] args = {archiveReader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5db2a1e95934da4896b7b03aee4359a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5db2a1e95934da4896b7b03aee4359a6");
            return;
        }
        // Read tagged fields until the end marker; unknown tags are skipped.
        while (true) {
            int tag = archiveReader.h();
            // A tag of zero or below marks the end of this object and ends the loop.
            if (tag > 0) {
                if (tag == 31485) {
                    this.reviewId = archiveReader.c();
                } else if (tag == 34334) {
                    this.picId = archiveReader.c();
                } else if (tag == 40618) {
                    this.mediaType = archiveReader.c();
                } else if (tag == 50542) {
                    this.url = archiveReader.f();
                } else if (tag != 58964) {
                    // Unmatched tags go to archiveReader.g() so reading continues with the next
                    // tag.
                    archiveReader.g();
                } else {
                    this.videoUrl = archiveReader.f();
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
     * Always writes every field followed by -1. Example: mediaType 1 and videoUrl null write
     * 40618, 1, 58964, a null string, then the url, picId and reviewId pairs and -1; readString on
     * the other side returns null for that null string.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a2aa2bde1e681346c082f905d40540ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a2aa2bde1e681346c082f905d40540ff");
            return;
        }
        // Each value follows its field tag; -1 marks the end.
        parcel.writeInt(40618);
        parcel.writeInt(this.mediaType);
        parcel.writeInt(58964);
        parcel.writeString(this.videoUrl);
        parcel.writeInt(50542);
        parcel.writeString(this.url);
        parcel.writeInt(34334);
        parcel.writeInt(this.picId);
        parcel.writeInt(31485);
        parcel.writeInt(this.reviewId);
        parcel.writeInt(-1);
    }

    /**
     * Accepts the tag/value pairs in any order until -1; an int whose tag is missing stays 0 and a
     * string stays null.
     */
    private ReviewPic(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0ee7678da7000bcfd4db5dcec102817a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0ee7678da7000bcfd4db5dcec102817a");
            return;
        }
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt == 31485) {
                    this.reviewId = parcel.readInt();
                } else if (readInt == 34334) {
                    this.picId = parcel.readInt();
                } else if (readInt == 40618) {
                    this.mediaType = parcel.readInt();
                } else if (readInt == 50542) {
                    this.url = parcel.readString();
                } else if (readInt == 58964) {
                    this.videoUrl = parcel.readString();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Null or empty input returns null, not an empty array; a null element maps to null at the
     * same index.
     */
    public static DPObject[] toDPObjectArray(ReviewPic[] pics) {
        Object[] args = {pics};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "4430fbdb160feb6d6659cdaaa55a3f8e", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "4430fbdb160feb6d6659cdaaa55a3f8e");
        }
        if (pics == null || pics.length <= 0) {
            return null;
        }
        DPObject[] objects = new DPObject[pics.length];
        for (int i = 0; i < pics.length; i++) {
            if (pics[i] != null) {
                objects[i] = pics[i].toDPObject();
            } else {
                objects[i] = null;
            }
        }
        return objects;
    }

    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "536606cb7258f47c019fbd624cd9b539", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, redirect, false, "536606cb7258f47c019fbd624cd9b539");
        }
        // Every field is handed to the builder chain, including ints of 0 and null strings, under
        // the same names used as JSON keys.
        return new DPObject("ReviewPic").b().b("mediaType", this.mediaType).b("videoUrl", this.videoUrl).b("url", this.url).b("picId", this.picId).b("reviewId", this.reviewId).a();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3dc2a044f143b757aec6d42d855941d4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "3dc2a044f143b757aec6d42d855941d4");
        }
        // Gson omits null fields by default, so a null url or videoUrl is missing from the JSON
        // while the int fields always appear.
        return new Gson().toJson(this);
    }
}
