/*
 * Holds one dish record (ids, name, picture URL, price, recommendation count and label) and
 * converts it between four forms: an Android Parcel, the archive stream read through
 * ArchiveReader, a DPObject and Gson JSON. The Parcel and archive forms both put an int tag before
 * each field value, so the same tag numbers appear in writeToParcel, the Parcel constructor and
 * decode, and all three must change together when a field is added or retyped. Every non-trivial
 * method first asks PatchProxy whether a replacement is registered on changeQuickRedirect and, if
 * so, returns the dispatched result instead of running its own body. DECODER and CREATOR are the
 * factories through which the archive reader and the Android framework build instances.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.dianping.archive.Decodable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWDish implements Parcelable, Decodable {
    /**
     * Archive factory: createInstance builds an empty object that decode then fills, but only when
     * handed the type hash 46016; any other value yields null.
     */
    public static final ArchiveDecoder<OQWDish> DECODER = new ArchiveDecoder<OQWDish>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWDish createInstance(int param) {
            Object[] args = {new Integer(param)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When PatchProxy reports a registered patch, the dispatched result replaces the
            // normal body, and the same guard opens every method below.
            if (PatchProxy.isSupport(args, this, redirect, false, "159a4545bd5cc4ed87c8971af2e98493", 4611686018427387904L)) {
                return (OQWDish) PatchProxy.accessDispatch(args, this, redirect, false, "159a4545bd5cc4ed87c8971af2e98493");
            } else if (param != 46016) {
                return null;
            } else {
                return new OQWDish();
            }
        }

        @Override
        public OQWDish[] createArray(int param) {
            // Returns an array of the requested length holding only nulls; no elements are
            // constructed.
            return new OQWDish[param];
        }
    };
    /**
     * Framework entry point for unparcelling, delegating to the private Parcel constructor that
     * reads the tag stream produced by writeToParcel.
     */
    public static final Parcelable.Creator<OQWDish> CREATOR = new Parcelable.Creator<OQWDish>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWDish createFromParcel(Parcel in) {
            Object[] args = {in};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "37084788784dca3d63beefa837d6dc24", 4611686018427387904L)) {
                return (OQWDish) PatchProxy.accessDispatch(args, this, redirect, false, "37084788784dca3d63beefa837d6dc24");
            }
            return new OQWDish(in);
        }

        @Override
        public OQWDish[] newArray(int size) {
            return new OQWDish[size];
        }
    };
    /**
     * Static, so it is shared by all instances, and Gson's default exclusion of static fields
     * keeps it out of toJson output.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("dishId")
    public int dishId;
    @SerializedName("dishName")
    public String dishName;
    @SerializedName("dpShopId")
    public int dpShopId;
    @SerializedName("picUrl")
    public String picUrl;
    @SerializedName("price")
    public double price;
    @SerializedName("recommendCount")
    public int recommendCount;
    @SerializedName("showLabel")
    public String showLabel;

    @Override
    public int describeContents() {
        // Nothing such as a file descriptor is written, so no special content flags are reported.
        return 0;
    }

    /**
     * Leaves every field at its Java default (0, 0.0 or null); DECODER uses this before decode
     * fills the fields in.
     */
    public OQWDish() {
    }

    private OQWDish(Parcel in) {
        Object[] args = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "de2ec27b2e5dd34e2b53faaad91d1430", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "de2ec27b2e5dd34e2b53faaad91d1430");
            return;
        }
        // Reads tag/value pairs until the -1 terminator, so a field whose tag never appears keeps
        // its default. Tags are matched by value, so the write order does not matter, but each tag
        // must be followed by a value of exactly the type writeToParcel wrote for it. A tag with
        // no case reads no value, so the int after it is read as the next tag.
        while (true) {
            int m = in.readInt();
            if (m != -1) {
                switch (m) {
                    case 4706:
                        this.dpShopId = in.readInt();
                        // continue returns to read the next tag; the only way out of the loop is
                        // the -1 branch.
                        continue;
                    case 29329:
                        this.picUrl = in.readString();
                        continue;
                    case 33934:
                        this.showLabel = in.readString();
                        continue;
                    case 36666:
                        this.dishName = in.readString();
                        continue;
                    case 42164:
                        this.recommendCount = in.readInt();
                        continue;
                    case 43255:
                        this.dishId = in.readInt();
                        continue;
                    case 46870:
                        this.price = in.readDouble();
                        continue;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] args = {out, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a67d9ee07750264cf458b5af8ce42175", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a67d9ee07750264cf458b5af8ce42175");
            return;
        }
        // Each field is written as a tag followed by its value; -1 ends the record.
        out.writeInt(42164);
        out.writeInt(this.recommendCount);
        out.writeInt(46870);
        out.writeDouble(this.price);
        out.writeInt(29329);
        out.writeString(this.picUrl);
        out.writeInt(33934);
        out.writeString(this.showLabel);
        out.writeInt(36666);
        out.writeString(this.dishName);
        out.writeInt(4706);
        out.writeInt(this.dpShopId);
        out.writeInt(43255);
        out.writeInt(this.dishId);
        // The terminator the Parcel constructor stops on, which is why no field tag may be -1.
        out.writeInt(-1);
    }

    @Override
    public void decode(ArchiveReader in) throws ArchiveException {
        Object[] args = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "89b5a9005dfe84f6526d5765d2e64918", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "89b5a9005dfe84f6526d5765d2e64918");
            return;
        }
        // Reads member hashes until readMemberHash returns zero or a negative value. An unknown
        // hash has its value consumed by skipAny so the following members stay aligned, which lets
        // an archive carry members this class does not read.
        while (true) {
            int m = in.readMemberHash();
            if (m > 0) {
                switch (m) {
                    case 4706:
                        this.dpShopId = in.readInt();
                        break;
                    case 29329:
                        this.picUrl = in.readString();
                        break;
                    case 33934:
                        this.showLabel = in.readString();
                        break;
                    case 36666:
                        this.dishName = in.readString();
                        break;
                    case 42164:
                        this.recommendCount = in.readInt();
                        break;
                    case 43255:
                        this.dishId = in.readInt();
                        break;
                    case 46870:
                        this.price = in.readDouble();
                        break;
                    default:
                        in.skipAny();
                        break;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns null rather than an empty array for null or zero-length input; otherwise it returns
     * an array of the same length in which null entries stay null at their index, e.g. {a, null}
     * becomes {a.toDPObject(), null}.
     */
    public static DPObject[] toDPObjectArray(OQWDish[] array) {
        Object[] args = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "df15762a30255d366c97b9e9faac6780", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "df15762a30255d366c97b9e9faac6780");
        } else if (array == null || array.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[array.length];
            for (int i = 0; i < array.length; i++) {
                if (array[i] != null) {
                    objects[i] = array[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    public DPObject toDPObject() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "2b74f459df2cb694af577bb44dab3dbf", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "2b74f459df2cb694af577bb44dab3dbf");
        }
        // Each field goes in under the same name as its @SerializedName key, so the DPObject and
        // the JSON form use matching field names.
        return new DPObject("OQWDish").edit().putInt("recommendCount", this.recommendCount).putDouble("price", this.price).putString("picUrl", this.picUrl).putString("showLabel", this.showLabel).putString("dishName", this.dishName).putInt("dpShopId", this.dpShopId).putInt("dishId", this.dishId).generate();
    }

    public String toJson() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "0ffd40395ac92318a649d302d3897e72", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "0ffd40395ac92318a649d302d3897e72");
        }
        // Gson serializes the public instance fields under their @SerializedName keys; a new Gson
        // instance is built on every call.
        return new Gson().toJson(this);
    }
}
