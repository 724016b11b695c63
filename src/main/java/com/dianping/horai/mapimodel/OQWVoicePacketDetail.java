/*
 * Holds one downloadUrl string and converts it between an Android Parcel, the archive stream read
 * by decode, a DPObject and Gson JSON. The Parcel writer and reader share one layout: an int tag,
 * then its value, closed by -1. Tag 58527 stands for downloadUrl in both the Parcel path and the
 * archive path. CREATOR rebuilds objects through the private Parcel constructor, while DECODER
 * makes an empty object for decode to fill. Every method first asks PatchProxy whether a
 * replacement is registered, and if so hands the call over and skips its own body.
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

public class OQWVoicePacketDetail implements Parcelable, a {
    /**
     * Shared by all instances and passed to every PatchProxy.isSupport check; nothing in this
     * class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson uses the name downloadUrl, but toDPObject stores the value under DownloadUrl, so the
     * two outputs differ in key case.
     */
    @SerializedName("downloadUrl")
    public String downloadUrl;

    public OQWVoicePacketDetail() {
    }

    /**
     * Reads int tags until the -1 end marker, matching each tag by value so tag order does not
     * matter. A parcel from writeToParcel holds 58527, the string, then -1.
     */
    private OQWVoicePacketDetail(Parcel in) {
        Object[] params = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "abb26222d4faa337389833ee2d493cc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "abb26222d4faa337389833ee2d493cc7");
            return;
        }
        while (true) {
            int readInt = in.readInt();
            if (readInt == -1) {
                return;
            }
            switch (readInt) {
                case 58527:
                    this.downloadUrl = in.readString();
                    break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field is written as its tag followed by its value. Any new field needs a case in the
     * Parcel constructor with the same tag and the same value type, or the reader falls out of
     * step.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] params = {out, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "28561cc14efc5c6a5f4a3474d4299ead", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "28561cc14efc5c6a5f4a3474d4299ead");
            return;
        }
        out.writeInt(58527);
        out.writeString(this.downloadUrl);
        out.writeInt(-1);
    }

    @Override // com.dianping.archive.a
    public void decode(c in) throws ArchiveException {
        Object[] params = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "4831ca682e3cf9c708e7b7df2071b3f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "4831ca682e3cf9c708e7b7df2071b3f1");
            return;
        }
        while (true) {
            int readMemberHash16 = in.h();
            if (readMemberHash16 > 0) {
                switch (readMemberHash16) {
                    case 58527:
                        this.downloadUrl = in.f();
                        break;
                    default:
                        in.g();
                        break;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns a new empty object only when type is 45633 and null for any other type, so callers
     * must check for null before calling decode on the result.
     */
    public static final b<OQWVoicePacketDetail> DECODER = new b<OQWVoicePacketDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWVoicePacketDetail[] createArray(int size) {
            return new OQWVoicePacketDetail[size];
        }

        @Override
        public OQWVoicePacketDetail createInstance(int type) {
            Object[] params = {new Integer(type)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, false, "ef750ebef7256b91d920935b47e4b86c", 4611686018427387904L)) {
                return (OQWVoicePacketDetail) PatchProxy.accessDispatch(params, this, redirect, false, "ef750ebef7256b91d920935b47e4b86c");
            } else if (type != 45633) {
                return null;
            } else {
                return new OQWVoicePacketDetail();
            }
        }
    };
    public static final Parcelable.Creator<OQWVoicePacketDetail> CREATOR = new Parcelable.Creator<OQWVoicePacketDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWVoicePacketDetail[] newArray(int size) {
            return new OQWVoicePacketDetail[size];
        }

        @Override
        public OQWVoicePacketDetail createFromParcel(Parcel inParcel) {
            Object[] params = {inParcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, false, "29fe7fdf05516785dfe358536f0422b5", 4611686018427387904L)) {
                return (OQWVoicePacketDetail) PatchProxy.accessDispatch(params, this, redirect, false, "29fe7fdf05516785dfe358536f0422b5");
            }
            return new OQWVoicePacketDetail(inParcel);
        }
    };

    /**
     * Converts element by element and keeps positions, so [x, null] gives [x.toDPObject(), null].
     * A null or zero-length input returns null rather than an empty array.
     */
    public static DPObject[] toDPObjectArray(OQWVoicePacketDetail[] array) {
        Object[] params = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "474b20096e45a00643d2d3bf6efbc684", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(params, null, redirect, true, "474b20096e45a00643d2d3bf6efbc684");
        } else if (array == null || array.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[array.length];
            int length = array.length;
            for (int i = 0; i < length; i++) {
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
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "3c2a8ecb64817004836ae779fa87e2d6", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(params, this, redirect, false, "3c2a8ecb64817004836ae779fa87e2d6");
        }
        // If downloadUrl was never set, a null value goes under DownloadUrl.
        return new DPObject("OQWVoicePacketDetail").b().b("DownloadUrl", this.downloadUrl).a();
    }

    public String toJson() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "c5ccac36cbdbe91e9120eabe5de7b408", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "c5ccac36cbdbe91e9120eabe5de7b408");
        }
        // A new Gson is built on each call. Gson skips static fields and null values by default,
        // so the output holds at most the downloadUrl entry.
        return new Gson().toJson(this);
    }
}
