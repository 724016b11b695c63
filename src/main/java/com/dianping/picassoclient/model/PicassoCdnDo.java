/*
 * Holds a set of script entries, script groups, delete pairs and a delete-list key. They are
 * filled either from an archive stream through decode or from a Parcel through the private
 * constructor. Both readers loop over numeric tags and stop on an end marker, and writeToParcel
 * emits the same tags, so tag values on the reading and writing sides must stay in step. The
 * numbers used as archive field hashes are the same as the Parcel tags. Nested arrays are handed
 * to the element types' DECODER or CREATOR.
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

public class PicassoCdnDo implements Parcelable, ArchiveDecoder {

    static {
        a.c(7216892477550374792L);
    }

    @SerializedName("groups")
    public PicassoJSGroup[] groups;
    @SerializedName("deletelist")
    public PicassoPair[] deletelist;
    @SerializedName("delListKey")
    public String delListKey;
    @SerializedName("js")
    public PicassoJS[] js;
    /**
     * Archive factory: only type 35970 yields an instance, and any other type gives null.
     */
    public static final InstanceFactory<PicassoCdnDo> DECODER = new InstanceFactory<PicassoCdnDo>() {
        public PicassoCdnDo[] createArray(int size) {
            return new PicassoCdnDo[size];
        }

        public PicassoCdnDo createInstance(int type) {
            if (type == 35970) {
                return new PicassoCdnDo();
            }
            return null;
        }
    };
    public static final Creator<PicassoCdnDo> CREATOR = new Creator<PicassoCdnDo>() {
        public PicassoCdnDo[] newArray(int size) {
            return new PicassoCdnDo[size];
        }

        public PicassoCdnDo createFromParcel(Parcel source) {
            return new PicassoCdnDo(source);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A registered patch replaces the body. Otherwise fields are read in any order until the end
     * hash, and fields absent from the stream stay null. Unknown hashes go to skipField so their
     * values are consumed and the loop stays aligned on the next hash.
     */
    public void decode(ArchiveEntry data) throws ArchiveException {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13829959)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13829959);
            return;
        }
        // Each field is tagged with its hash; a non-positive hash ends the object.
        while (true) {
            int type = data.readFieldHash();
            if (type <= 0) {
                return;
            }
            if (type == 497) {
                this.deletelist = data.readArray(PicassoPair.DECODER);
            } else if (type == 3401) {
                this.js = data.readArray(PicassoJS.DECODER);
            } else if (type == 28649) {
                this.groups = data.readArray(PicassoJSGroup.DECODER);
            } else if (type == 59113) {
                this.delListKey = data.readString();
            } else {
                data.skipField();
            }
        }
    }

    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12160431)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12160431);
        }
        return "PicassoCdnDo{groups=" + Arrays.toString(this.groups) + ", deletelist=" + Arrays.toString(this.deletelist) + ", delListKey=" + this.delListKey + ", js=" + Arrays.toString(this.js) + '}';
    }

    public PicassoCdnDo() {
    }

    /**
     * Tag/value pairs may come in any order, so writeToParcel's order need not match, and a tag
     * seen twice overwrites the earlier value. For example, the sequence 59113, "k", -1 sets only
     * delListKey and leaves all three arrays null.
     */
    private PicassoCdnDo(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14774171)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14774171);
            return;
        }
        // Fields are written as tag/value pairs; -1 marks the end.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt != 497) {
                    if (readInt == 3401) {
                        this.js = parcel.createTypedArray(PicassoJS.CREATOR);
                    } else if (readInt == 28649) {
                        this.groups = parcel.createTypedArray(PicassoJSGroup.CREATOR);
                    } else if (readInt == 59113) {
                        this.delListKey = parcel.readString();
                    }
                } else {
                    this.deletelist = parcel.createTypedArray(PicassoPair.CREATOR);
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
     * Every field is written, null or not, each preceded by its tag, then -1 so the reader's loop
     * ends. Parcel.writeTypedArray writes a null array as length -1, which createTypedArray reads
     * back as null.
     */
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9582751)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9582751);
            return;
        }
        out.writeInt(59113);
        out.writeString(this.delListKey);
        out.writeInt(3401);
        out.writeTypedArray(this.js, flags);
        out.writeInt(497);
        out.writeTypedArray(this.deletelist, flags);
        out.writeInt(28649);
        out.writeTypedArray(this.groups, flags);
        out.writeInt(-1);
    }
}
