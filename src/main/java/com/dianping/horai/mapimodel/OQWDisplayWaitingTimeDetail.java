/*
 * Holds a displayed waiting time as an int and the next display time as a long, and converts the
 * pair between an Android Parcel, the archive stream read through ArchiveReader, a DPObject and
 * Gson JSON. The Parcel and archive forms both put an int tag before each value, with tag 7776 for
 * displayWaitingTime and 18934 for nextDisplayTime, and writeToParcel, the Parcel constructor and
 * decode must all agree on those tags and value types. Each non-trivial method first checks
 * PatchProxy against changeQuickRedirect and returns the dispatched result when a patch is
 * registered. DECODER and CREATOR are the factories used by the archive reader and the Android
 * framework.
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

public class OQWDisplayWaitingTimeDetail implements Parcelable, Decodable {
    /**
     * Archive factory that returns an empty instance for decode to fill, but only for the type
     * hash 61728; any other value gives null.
     */
    public static final ArchiveDecoder<OQWDisplayWaitingTimeDetail> DECODER = new ArchiveDecoder<OQWDisplayWaitingTimeDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWDisplayWaitingTimeDetail createInstance(int param) {
            Object[] args = {new Integer(param)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // A registered patch, when PatchProxy reports one, replaces the body, and the same
            // guard opens each method below.
            if (PatchProxy.isSupport(args, this, redirect, false, "996cb2b159e5a8aa79de65e335dbb225", 4611686018427387904L)) {
                return (OQWDisplayWaitingTimeDetail) PatchProxy.accessDispatch(args, this, redirect, false, "996cb2b159e5a8aa79de65e335dbb225");
            } else if (param != 61728) {
                return null;
            } else {
                return new OQWDisplayWaitingTimeDetail();
            }
        }

        @Override
        public OQWDisplayWaitingTimeDetail[] createArray(int param) {
            return new OQWDisplayWaitingTimeDetail[param];
        }
    };
    /**
     * Used by the Android framework to rebuild instances; it delegates to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<OQWDisplayWaitingTimeDetail> CREATOR = new Parcelable.Creator<OQWDisplayWaitingTimeDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWDisplayWaitingTimeDetail createFromParcel(Parcel in) {
            Object[] args = {in};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "69c30ca77cd1154fd0f4d3f0ccf99674", 4611686018427387904L)) {
                return (OQWDisplayWaitingTimeDetail) PatchProxy.accessDispatch(args, this, redirect, false, "69c30ca77cd1154fd0f4d3f0ccf99674");
            }
            return new OQWDisplayWaitingTimeDetail(in);
        }

        @Override
        public OQWDisplayWaitingTimeDetail[] newArray(int size) {
            return new OQWDisplayWaitingTimeDetail[size];
        }
    };
    /**
     * Static, so shared by every instance and left out of Gson output by Gson's default exclusion
     * of static fields.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("displayWaitingTime")
    public int displayWaitingTime;
    @SerializedName("nextDisplayTime")
    public long nextDisplayTime;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both fields start at 0; DECODER relies on this constructor before calling decode.
     */
    public OQWDisplayWaitingTimeDetail() {
    }

    private OQWDisplayWaitingTimeDetail(Parcel in) {
        Object[] args = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7303a7d020d46c392dd544c4a9e89c5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7303a7d020d46c392dd544c4a9e89c5a");
            return;
        }
        // Loops over tag/value pairs until the -1 terminator: tag 7776 reads an int into
        // displayWaitingTime and tag 18934 reads a long into nextDisplayTime. A field whose tag is
        // absent keeps 0. For example, displayWaitingTime 5 and nextDisplayTime 1000 arrive as
        // 18934, 1000L, 7776, 5, -1 and are restored in that order. Any other tag reads no value,
        // so the next int is taken as a tag.
        while (true) {
            int m = in.readInt();
            if (m != -1) {
                if (m != 7776) {
                    if (m == 18934) {
                        this.nextDisplayTime = in.readLong();
                    }
                } else {
                    this.displayWaitingTime = in.readInt();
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
        if (PatchProxy.isSupport(args, this, redirect, false, "71118026cada125b34c69974870bd6ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "71118026cada125b34c69974870bd6ae");
            return;
        }
        // Each field is written as a tag followed by its value; -1 ends the record.
        out.writeInt(18934);
        out.writeLong(this.nextDisplayTime);
        out.writeInt(7776);
        out.writeInt(this.displayWaitingTime);
        // End marker that the Parcel constructor stops on, so neither field tag may be -1.
        out.writeInt(-1);
    }

    @Override
    public void decode(ArchiveReader in) throws ArchiveException {
        Object[] args = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a999b21c97ac9bdd087c4f1f6bd5b071", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a999b21c97ac9bdd087c4f1f6bd5b071");
            return;
        }
        // Stops as soon as readMemberHash returns zero or less. An unknown hash is passed to
        // skipAny, which consumes its value so that reading stays aligned for the members after
        // it.
        while (true) {
            int m = in.readMemberHash();
            if (m > 0) {
                if (m != 7776) {
                    if (m != 18934) {
                        in.skipAny();
                    } else {
                        this.nextDisplayTime = in.readLong();
                    }
                } else {
                    this.displayWaitingTime = in.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Null or empty input returns null instead of an empty array; otherwise it returns a
     * same-length array in which each null entry is kept as null at the same index.
     */
    public static DPObject[] toDPObjectArray(OQWDisplayWaitingTimeDetail[] array) {
        Object[] args = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "c18624249cc2b34214daed7f6d9e2b62", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "c18624249cc2b34214daed7f6d9e2b62");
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
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "051d886eb089be1332e83276b6ee8634", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "051d886eb089be1332e83276b6ee8634");
        }
        // putLong keeps nextDisplayTime at its full 64 bits, and both keys match the
        // @SerializedName names used in JSON.
        return new DPObject("OQWDisplayWaitingTimeDetail").edit().putLong("nextDisplayTime", this.nextDisplayTime).putInt("displayWaitingTime", this.displayWaitingTime).generate();
    }

    public String toJson() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b0bfb2ccd6a73adffb39ca8395e3e06b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b0bfb2ccd6a73adffb39ca8395e3e06b");
        }
        // Serializes the two public instance fields through a new Gson instance, using their
        // @SerializedName keys.
        return new Gson().toJson(this);
    }
}
