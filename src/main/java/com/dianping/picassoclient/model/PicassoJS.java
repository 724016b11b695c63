/*
 * Describes one script entry: name, hash, update version, inline content, a content list, a source
 * list, a URL and two flags. It is filled from an archive stream by decode or from a Parcel by the
 * private constructor, and written back by writeToParcel. The archive field hashes and the Parcel
 * tags use the same numbers, so a tag changed in one reader must also change in the writer and in
 * the other reader. PicassoCdnDo reads arrays of these through DECODER and CREATOR.
 */
package com.dianping.picassoclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class PicassoJS implements Parcelable, ArchiveDecoder {

    static {
        a.c(-3215081214630023809L);
    }


    @SerializedName("name")
    public String name;
    @SerializedName("hashcode")
    public String hashcode;
    @SerializedName("jsUpdateVersion")
    public String jsUpdateVersion;
    @SerializedName("content")
    public String content;
    @SerializedName("picassoUrl")
    public String picassoUrl;
    @SerializedName("contentList")
    public String[] contentList;
    @SerializedName("needloadjs")
    public boolean needloadjs;
    @SerializedName("isPicassoUrlExist")
    public boolean isPicassoUrlExist;
    @SerializedName("sourceList")
    public String[] sourceList;
    /**
     * Archive factory: type 33814 yields an empty instance, and any other type gives null.
     */
    public static final InstanceFactory<PicassoJS> DECODER = new InstanceFactory<PicassoJS>() {
        public PicassoJS[] createArray(int size) {
            return new PicassoJS[size];
        }

        public PicassoJS createInstance(int type) {
            if (type == 33814) {
                return new PicassoJS();
            }
            return null;
        }
    };
    public static final Creator<PicassoJS> CREATOR = new Creator<PicassoJS>() {
        public PicassoJS[] newArray(int size) {
            return new PicassoJS[size];
        }

        // Delegates to the private Parcel constructor, which callers outside the class can reach
        // only through this CREATOR.
        public PicassoJS createFromParcel(Parcel source) {
            return new PicassoJS(source);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The nested checks dispatch on the hash: 3278 content, 16167 hashcode, 31416 name, 40061
     * contentList, 43564 needloadjs, 47844 sourceList, 49662 picassoUrl, 51521 isPicassoUrlExist,
     * 61411 jsUpdateVersion. Any other hash goes to skipField. The loop ends at the first
     * non-positive hash, and a patch registered with PatchProxy replaces the whole body.
     */
    public void decode(ArchiveEntry data) throws ArchiveException {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8576225)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8576225);
            return;
        }
        while (true) {
            int type = data.readFieldHash();
            if (type <= 0) {
                return;
            }
            if (type != 3278) {
                if (type != 16167) {
                    if (type != 31416) {
                        if (type != 40061) {
                            if (type != 43564) {
                                if (type != 47844) {
                                    if (type != 49662) {
                                        if (type != 51521) {
                                            if (type != 61411) {
                                                data.skipField();
                                            } else {
                                                this.jsUpdateVersion = data.readString();
                                            }
                                        } else {
                                            this.isPicassoUrlExist = data.readBoolean();
                                        }
                                    } else {
                                        this.picassoUrl = data.readString();
                                    }
                                } else {
                                    this.sourceList = data.readStringArray();
                                }
                            } else {
                                this.needloadjs = data.readBoolean();
                            }
                        } else {
                            this.contentList = data.readStringArray();
                        }
                    } else {
                        this.name = data.readString();
                    }
                } else {
                    this.hashcode = data.readString();
                }
            } else {
                this.content = data.readString();
            }
        }
    }

    /**
     * Builds a debug string from the scalar fields and contentList, using Arrays.toString so that
     * a null array prints as null.
     */
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2786589)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2786589);
        }
        return "PicassoJS{name='" + this.name + "', hashcode='" + this.hashcode + "', jsUpdateVersion='" + this.jsUpdateVersion + "', content='" + this.content + "', picassoUrl='" + this.picassoUrl + "', contentList=" + Arrays.toString(this.contentList) + ", needloadjs=" + this.needloadjs + ", isPicassoUrlExist=" + this.isPicassoUrlExist + '}';
    }

    /**
     * Leaves every field at the Java default (strings and arrays null, flags false) until decode
     * or the Parcel path fills them.
     */
    public PicassoJS() {
    }

    /**
     * Reads tag/value pairs until -1, and the switch covers the same nine tags as decode. Booleans
     * are true only for a stored 1, and createStringArray returns null for an array that was
     * written as null.
     */
    private PicassoJS(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2806623)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2806623);
            return;
        }
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                switch (readInt) {
                    case 3278:
                        this.content = parcel.readString();
                        break;
                    case 16167:
                        this.hashcode = parcel.readString();
                        break;
                    case 31416:
                        this.name = parcel.readString();
                        break;
                    case 40061:
                        this.contentList = parcel.createStringArray();
                        break;
                    case 43564:
                        // Any int other than 1, including 0, reads as false.
                        this.needloadjs = parcel.readInt() == 1;
                        break;
                    case 47844:
                        this.sourceList = parcel.createStringArray();
                        break;
                    case 49662:
                        this.picassoUrl = parcel.readString();
                        break;
                    case 51521:
                        this.isPicassoUrlExist = parcel.readInt() == 1;
                        break;
                    case 61411:
                        this.jsUpdateVersion = parcel.readString();
                        break;
                }
            } else {
                return;
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes all nine fields as tag/value pairs, then -1. The order is unrelated to the reader's
     * because the reader matches by tag. No write here uses flags, and booleans go out as 1 or 0.
     */
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15284506)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15284506);
            return;
        }
        out.writeInt(47844);
        out.writeStringArray(this.sourceList);
        out.writeInt(51521);
        out.writeInt(this.isPicassoUrlExist ? 1 : 0);
        out.writeInt(43564);
        out.writeInt(this.needloadjs ? 1 : 0);
        out.writeInt(40061);
        out.writeStringArray(this.contentList);
        out.writeInt(49662);
        out.writeString(this.picassoUrl);
        out.writeInt(3278);
        out.writeString(this.content);
        out.writeInt(16167);
        out.writeString(this.hashcode);
        out.writeInt(31416);
        out.writeString(this.name);
        out.writeInt(61411);
        out.writeString(this.jsUpdateVersion);
        // The Parcel constructor's loop waits for this end marker; without it, the reader would
        // keep reading past this object.
        out.writeInt(-1);
    }
}
