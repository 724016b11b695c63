/*
 * Holds one record: interval, bundle, group, two string lists, a data string and an array of
 * PicassoJS entries. It converts that record to and from four forms: a tagged archive stream read
 * by decode, a DPObject built by toDPObject, Gson JSON from toJson, and an Android Parcel. Both
 * decode and the Parcel constructor loop over integer tags and set the field each tag names, so
 * field order in the input does not matter. Nested js entries go through the DECODER and CREATOR
 * of PicassoJS. Most methods first hand the call to PatchProxy when it reports support, and skip
 * their own body.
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

public class Picasso implements Parcelable, ArchiveDecoder, Serializable {

    /**
     * Because this field is static, Gson and Java serialization both leave it out of the record's
     * data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("interval")
    public int interval;

    @SerializedName("bundle")
    public int bundle;

    @SerializedName("group")
    public String group;

    @SerializedName("fuck64kdatalist")
    public String[] fuck64kdatalist;

    @SerializedName("js")
    public PicassoJS[] js;

    @SerializedName("datalist")
    public String[] datalist;

    @SerializedName("data")
    public String data;

    static {
        a.c(-4166075218082774906L);
    }

    /**
     * The archive reader uses this factory to create instances and arrays. createInstance returns
     * an object only for type 2744 and null for any other type, so a type mismatch reaches the
     * caller as null rather than as an exception.
     */
    public static final InstanceFactory<Picasso> DECODER = new InstanceFactory<Picasso>() {

        @Override
        public Picasso[] createArray(int length) {
            return new Picasso[length];
        }

        @Override
        public Picasso createInstance(int type) {
            if (type == 2744) {
                return new Picasso();
            }
            return null;
        }
    };

    @Override
    public void decode(ArchiveEntry entry) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{entry}, this, changeQuickRedirect, 12751330)) {
            PatchProxy.accessDispatch(new Object[]{entry}, this, changeQuickRedirect, 12751330);
            return;
        }
        // Reads tags until nextTag returns zero or a negative value. Each known tag consumes
        // exactly its own value, and unknown tags are skipped so the stream stays aligned for the
        // next tag. A repeated tag overwrites the earlier value.
        while (true) {
            int tag = entry.nextTag();
            if (tag <= 0) {
                return;
            }
            switch (tag) {

                case 40285:
                    this.bundle = entry.readInt();
                    break;

                case 50490:
                    this.interval = entry.readInt();
                    break;

                case 53733:
                    this.datalist = entry.readStringArray();
                    break;

                case 61316:
                    this.data = entry.readString();
                    break;

                case 3067:
                    this.fuck64kdatalist = entry.readStringArray();
                    break;

                case 3401:
                    // Each nested entry is built through PicassoJS.DECODER, which creates objects
                    // only for its own type.
                    this.js = entry.readArray(PicassoJS.DECODER);
                    break;

                case 62367:
                    this.group = entry.readString();
                    break;

                default:
                    entry.skip();
                    break;
            }
        }
    }

    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2601995)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2601995);
        }
        // The keys match the JSON names. js is converted element by element, so a null or empty js
        // array is stored as null.
        return new DPObject("Picasso")
                .edit()
                .putInt("interval", this.interval)
                .putInt("bundle", this.bundle)
                .putString("group", this.group)
                .putStringArray("fuck64kdatalist", this.fuck64kdatalist)
                .putArray("js", PicassoJS.toDPObjectArray(this.js))
                .putStringArray("datalist", this.datalist)
                .putString("data", this.data)
                .generate();
    }

    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4219850)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4219850);
        }
        // Creates a new Gson on each call, which writes the instance fields under their
        // SerializedName keys.
        return new Gson().toJson(this);
    }

    public static DPObject[] toDPObjectArray(Picasso[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, 3321052)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, 3321052);
        }
        // Null input and empty input both return null, not an empty array. Null elements keep
        // their slot: {p, null} becomes {p.toDPObject(), null}.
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
        if (PatchProxy.isSupport(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, 8561088)) {
            PatchProxy.accessDispatch(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, 8561088);
            return;
        }
        // Each value is preceded by its tag, using the same numbers as the archive tags. The write
        // order need not match the reader, because the reader dispatches on each tag.
        parcel.writeInt(50490);
        parcel.writeInt(this.interval);
        parcel.writeInt(40285);
        parcel.writeInt(this.bundle);
        parcel.writeInt(62367);
        parcel.writeString(this.group);
        parcel.writeInt(3067);
        parcel.writeStringArray(this.fuck64kdatalist);
        parcel.writeInt(3401);
        parcel.writeTypedArray(this.js, flags);
        parcel.writeInt(53733);
        parcel.writeStringArray(this.datalist);
        parcel.writeInt(61316);
        parcel.writeString(this.data);
        // -1 ends the record. The Parcel constructor keeps looping until it reads this value, so
        // without it the reader would run on into whatever follows in the parcel.
        parcel.writeInt(-1);
    }

    public static final Parcelable.Creator<Picasso> CREATOR = new Parcelable.Creator<Picasso>() {
        @Override
        public Picasso createFromParcel(Parcel parcel) {
            return new Picasso(parcel);
        }

        @Override
        public Picasso[] newArray(int size) {
            return new Picasso[size];
        }
    };

    /**
     * DECODER uses this constructor. Fields keep their Java defaults until decode fills them.
     */
    public Picasso() {
    }

    public Picasso(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, 3750920)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, 3750920);
            return;
        }
        // A field whose tag never appears keeps its default, 0 or null. The js array is rebuilt
        // with PicassoJS.CREATOR, which pairs with writeTypedArray on the write side.
        while (true) {
            int flag = parcel.readInt();
            if (flag == -1) {
                return;
            }
            switch (flag) {

                case 40285:
                    this.bundle = parcel.readInt();
                    break;

                case 50490:
                    this.interval = parcel.readInt();
                    break;

                case 53733:
                    this.datalist = parcel.createStringArray();
                    break;

                case 61316:
                    this.data = parcel.readString();
                    break;

                case 62367:
                    this.group = parcel.readString();
                    break;

                case 3067:
                    this.fuck64kdatalist = parcel.createStringArray();
                    break;

                case 3401:
                    this.js = parcel.createTypedArray(PicassoJS.CREATOR);
                    break;

            }
        }
    }
}
