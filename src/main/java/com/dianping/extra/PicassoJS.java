/*
 * Holds one script entry: a name, its groups, two flags, a URL, a hash string, and content both as
 * one string and as a list. It converts the entry to and from an archive stream, a DPObject, Gson
 * JSON and an Android Parcel. Picasso keeps an array of these and reaches them through the static
 * DECODER, CREATOR and toDPObjectArray. Reading, both from the archive and from the parcel, is
 * driven by integer tags, so fields may arrive in any order. Most methods first let PatchProxy
 * take the call when it reports support.
 */
package com.dianping.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class PicassoJS implements Parcelable, ArchiveDecoder, Serializable {

    /**
     * Because this field is static, Gson and Java serialization both exclude it from the entry's
     * data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("name")
    public String name;

    @SerializedName("groups")
    public String[] groups;

    @SerializedName("needloadjs")
    public boolean needloadjs;

    @SerializedName("picassoUrl")
    public String picassoUrl;

    @SerializedName("isPicassoUrlExist")
    public boolean isPicassoUrlExist;

    @SerializedName("hashcode")
    public String hashcode;

    @SerializedName("content")
    public String content;

    @SerializedName("contentList")
    public String[] contentList;

    static {
        a.c(-7956459836232654295L);
    }

    /**
     * Picasso's decode passes this factory to readArray. createInstance returns an object only for
     * type 33814 and null for any other type.
     */
    public static final InstanceFactory<PicassoJS> DECODER = new InstanceFactory<PicassoJS>() {

        @Override
        public PicassoJS[] createArray(int length) {
            return new PicassoJS[length];
        }

        @Override
        public PicassoJS createInstance(int type) {
            if (type == 33814) {
                return new PicassoJS();
            }
            return null;
        }
    };

    @Override
    public void decode(ArchiveEntry entry) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{entry}, this, changeQuickRedirect, 6708209)) {
            PatchProxy.accessDispatch(new Object[]{entry}, this, changeQuickRedirect, 6708209);
            return;
        }
        // Loops until nextTag gives zero or less. Each recognised tag reads exactly its own value
        // type, and unrecognised tags are skipped to keep the stream position correct. If a tag
        // appears twice, the later value wins.
        while (true) {
            int tag = entry.nextTag();
            if (tag <= 0) {
                return;
            }
            switch (tag) {

                // The two booleans are read with readBoolean here, but the parcel form stores them
                // as the ints 1 and 0.
                case 51521:
                    this.isPicassoUrlExist = entry.readBoolean();
                    break;

                case 49662:
                    this.picassoUrl = entry.readString();
                    break;

                case 3278:
                    this.content = entry.readString();
                    break;

                case 28649:
                    this.groups = entry.readStringArray();
                    break;

                case 31416:
                    this.name = entry.readString();
                    break;

                case 16167:
                    this.hashcode = entry.readString();
                    break;

                case 40061:
                    this.contentList = entry.readStringArray();
                    break;

                case 43564:
                    this.needloadjs = entry.readBoolean();
                    break;

                default:
                    entry.skip();
                    break;
            }
        }
    }

    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10694471)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10694471);
        }
        // The key names equal the SerializedName strings, so the DPObject and JSON forms share
        // field names. Both string arrays are stored as given, including null.
        return new DPObject("PicassoJS")
                .edit()
                .putStringArray("groups", this.groups)
                .putBoolean("isPicassoUrlExist", this.isPicassoUrlExist)
                .putBoolean("needloadjs", this.needloadjs)
                .putStringArray("contentList", this.contentList)
                .putString("picassoUrl", this.picassoUrl)
                .putString("content", this.content)
                .putString("hashcode", this.hashcode)
                .putString("name", this.name)
                .generate();
    }

    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13396088)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13396088);
        }
        // Creates a new Gson on each call. The output includes both content and contentList,
        // whichever of them is set.
        return new Gson().toJson(this);
    }

    public static DPObject[] toDPObjectArray(PicassoJS[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, 3091585)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, 3091585);
        }
        // A null or empty array returns null rather than a zero-length array. Null elements stay
        // null at the same index, so {a, null, b} maps to {a', null, b'}.
        if (array == null || array.length <= 0) {
            return null;
        }
        DPObject[] dpObjectArray = new DPObject[array.length];
        int arrayLength = array.length;
        for (int i = 0; i < arrayLength; i++) {
            if (array[i] != null) {
                dpObjectArray[i] = array[i].toDPObject();
            } else {
                dpObjectArray[i] = null;
            }
        }
        return dpObjectArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, 4615528)) {
            PatchProxy.accessDispatch(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, 4615528);
            return;
        }
        // Every value follows its own tag, and the archive numbers are reused here. The
        // constructor matches on tags, so reordering these pairs is safe as long as each tag stays
        // next to its value.
        parcel.writeInt(28649);
        parcel.writeStringArray(this.groups);
        parcel.writeInt(51521);
        // Booleans are written as the ints 1 or 0. The reader treats only 1 as true, so any other
        // stored int would read back as false.
        parcel.writeInt(this.isPicassoUrlExist ? 1 : 0);
        parcel.writeInt(43564);
        parcel.writeInt(this.needloadjs ? 1 : 0);
        parcel.writeInt(40061);
        parcel.writeStringArray(this.contentList);
        parcel.writeInt(49662);
        parcel.writeString(this.picassoUrl);
        parcel.writeInt(3278);
        parcel.writeString(this.content);
        parcel.writeInt(16167);
        parcel.writeString(this.hashcode);
        parcel.writeInt(31416);
        parcel.writeString(this.name);
        // The constructor's loop stops only on -1, so this terminator must be the last write.
        parcel.writeInt(-1);
    }

    /**
     * Picasso's constructor passes this creator to createTypedArray, which rebuilds each entry
     * through the Parcel constructor below.
     */
    public static final Parcelable.Creator<PicassoJS> CREATOR = new Parcelable.Creator<PicassoJS>() {
        @Override
        public PicassoJS createFromParcel(Parcel parcel) {
            return new PicassoJS(parcel);
        }

        @Override
        public PicassoJS[] newArray(int size) {
            return new PicassoJS[size];
        }
    };

    /**
     * DECODER calls this constructor. Fields stay at their Java defaults until decode assigns
     * them.
     */
    public PicassoJS() {
    }

    public PicassoJS(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, 14241854)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, 14241854);
            return;
        }
        // A field whose tag is absent keeps its default: false for the flags, null for strings and
        // arrays. createStringArray returns null when a null array was written.
        while (true) {
            int flag = parcel.readInt();
            if (flag == -1) {
                return;
            }
            switch (flag) {

                case 51521:
                    this.isPicassoUrlExist = parcel.readInt() == 1;
                    break;

                case 49662:
                    this.picassoUrl = parcel.readString();
                    break;

                case 3278:
                    this.content = parcel.readString();
                    break;

                case 28649:
                    this.groups = parcel.createStringArray();
                    break;

                case 31416:
                    this.name = parcel.readString();
                    break;

                case 16167:
                    this.hashcode = parcel.readString();
                    break;

                case 40061:
                    this.contentList = parcel.createStringArray();
                    break;

                case 43564:
                    // Only 1 gives true, which matches the 1 or 0 written in writeToParcel.
                    this.needloadjs = parcel.readInt() == 1;
                    break;

            }
        }
    }
}
