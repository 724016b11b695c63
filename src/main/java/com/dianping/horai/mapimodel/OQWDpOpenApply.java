/*
 * Holds an apply status as an int and an apply time as a long, and converts them between an
 * Android Parcel, the archive stream read through ArchiveReader, a DPObject and Gson JSON. The
 * Parcel and archive forms both put an int tag before each value, with 26396 for applyTime and
 * 58813 for applyStatus, and writeToParcel, the Parcel constructor and decode must keep those tags
 * and value types in step. Each non-trivial method, including the two-argument constructor, first
 * checks PatchProxy against changeQuickRedirect and runs the dispatched replacement instead when
 * one is registered. DECODER and CREATOR are the factories used by the archive reader and the
 * Android framework.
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

public class OQWDpOpenApply implements Parcelable, Decodable {
    /**
     * Archive factory that yields an empty instance for decode to fill, but only when given the
     * type hash 22840; any other value returns null.
     */
    public static final ArchiveDecoder<OQWDpOpenApply> DECODER = new ArchiveDecoder<OQWDpOpenApply>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWDpOpenApply createInstance(int param) {
            Object[] args = {new Integer(param)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When PatchProxy reports a patch, its dispatched result replaces the body, and the
            // same guard is repeated in every method below.
            if (PatchProxy.isSupport(args, this, redirect, false, "b67ccce7a50d95e0a97502cd1ede78f2", 4611686018427387904L)) {
                return (OQWDpOpenApply) PatchProxy.accessDispatch(args, this, redirect, false, "b67ccce7a50d95e0a97502cd1ede78f2");
            } else if (param != 22840) {
                return null;
            } else {
                return new OQWDpOpenApply();
            }
        }

        @Override
        public OQWDpOpenApply[] createArray(int param) {
            return new OQWDpOpenApply[param];
        }
    };
    /**
     * Framework hook for unparcelling, which hands the Parcel to the private constructor that
     * reads the tagged stream.
     */
    public static final Parcelable.Creator<OQWDpOpenApply> CREATOR = new Parcelable.Creator<OQWDpOpenApply>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWDpOpenApply createFromParcel(Parcel in) {
            Object[] args = {in};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "4bb3b0002940f42061fdf3da8c9aa00a", 4611686018427387904L)) {
                return (OQWDpOpenApply) PatchProxy.accessDispatch(args, this, redirect, false, "4bb3b0002940f42061fdf3da8c9aa00a");
            }
            return new OQWDpOpenApply(in);
        }

        @Override
        public OQWDpOpenApply[] newArray(int size) {
            return new OQWDpOpenApply[size];
        }
    };
    /**
     * Static, so shared across instances and skipped by Gson's default handling of static fields.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("applyStatus")
    public int applyStatus;
    @SerializedName("applyTime")
    public long applyTime;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves applyStatus at 0 and applyTime at 0; DECODER uses it before decode.
     */
    public OQWDpOpenApply() {
    }

    /**
     * Copies both arguments straight into the fields with no range check, unless a patch
     * intercepts the call first.
     */
    public OQWDpOpenApply(int applyStatus, long applyTime) {
        Object[] args = {new Integer(applyStatus), new Long(applyTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "95ba2388ca2597d95d0c42f6a52641ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "95ba2388ca2597d95d0c42f6a52641ec");
            return;
        }
        this.applyStatus = applyStatus;
        this.applyTime = applyTime;
    }

    private OQWDpOpenApply(Parcel in) {
        Object[] args = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c454c431e7268b0e855c8791dfe60b10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c454c431e7268b0e855c8791dfe60b10");
            return;
        }
        // Reads tag/value pairs until -1: tag 26396 reads a long into applyTime and tag 58813
        // reads an int into applyStatus, and an absent tag leaves its field at 0. For example,
        // status 2 with time 500 arrives as 26396, 500L, 58813, 2, -1. Any other tag reads no
        // value, so the int after it is read as the next tag.
        while (true) {
            int m = in.readInt();
            if (m != -1) {
                if (m != 26396) {
                    if (m == 58813) {
                        this.applyStatus = in.readInt();
                    }
                } else {
                    this.applyTime = in.readLong();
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
        if (PatchProxy.isSupport(args, this, redirect, false, "ce743984bc296a627a2594e6d5624b99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ce743984bc296a627a2594e6d5624b99");
            return;
        }
        // Each field is written as a tag followed by its value; -1 ends the record.
        out.writeInt(26396);
        out.writeLong(this.applyTime);
        out.writeInt(58813);
        out.writeInt(this.applyStatus);
        // Terminator that ends the Parcel constructor's loop, so neither field tag may be -1.
        out.writeInt(-1);
    }

    @Override
    public void decode(ArchiveReader in) throws ArchiveException {
        Object[] args = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ab9dabd275b44205057ed0f96fa8979a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ab9dabd275b44205057ed0f96fa8979a");
            return;
        }
        // Reading continues while readMemberHash returns a positive value and stops on zero or a
        // negative one. An unknown hash has its value consumed by skipAny, so the members after it
        // are still read correctly.
        while (true) {
            int m = in.readMemberHash();
            if (m > 0) {
                if (m != 26396) {
                    if (m != 58813) {
                        in.skipAny();
                    } else {
                        this.applyStatus = in.readInt();
                    }
                } else {
                    this.applyTime = in.readLong();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns null, not an empty array, for null or zero-length input; otherwise each element maps
     * by index, and a null element stays null in the result.
     */
    public static DPObject[] toDPObjectArray(OQWDpOpenApply[] array) {
        Object[] args = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "2e795c175acfa85acf1b4523fc89ed3e", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "2e795c175acfa85acf1b4523fc89ed3e");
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
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b1d53ada3604b9c872090245567e304a", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b1d53ada3604b9c872090245567e304a");
        }
        // applyTime is stored with putLong so its 64-bit value survives, and both keys match the
        // JSON names from @SerializedName.
        return new DPObject("OQWDpOpenApply").edit().putLong("applyTime", this.applyTime).putInt("applyStatus", this.applyStatus).generate();
    }

    public String toJson() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "2e21fc99f8876a578ea3aea3da42d944", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "2e21fc99f8876a578ea3aea3da42d944");
        }
        // A new Gson instance serializes applyStatus and applyTime under their @SerializedName
        // keys.
        return new Gson().toJson(this);
    }
}
