/*
 * Holds a response made of the inherited statusCode and errorDescription plus an
 * OQWUpdateCallNoVoiceDetail content, and converts it between four forms. DECODER and decode()
 * build it from a tagged archive stream. writeToParcel() and the private Parcel constructor
 * round-trip it through an Android Parcel using the same tag numbers, and toDPObject() and
 * toJson() export it as a DPObject or as Gson JSON. Both readers dispatch on tags rather than
 * position, so a tag written in writeToParcel must match the one the Parcel constructor tests for.
 * Each non-trivial method first asks PatchProxy whether a replacement is installed.
 */
package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * statusCode and errorDescription are inherited from OQWResponse; only content is declared here.
 */
public class OQWUpdateCallNoVoiceResponse extends OQWResponse {
    /**
     * Passed to PatchProxy.isSupport by the methods below to decide whether a patched
     * implementation runs instead of the code here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nested payload; it stays null when its tag never appears in the archive or Parcel, and
     * toDPObject() then stores a null Content.
     */
    @SerializedName("content")
    public OQWUpdateCallNoVoiceDetail content;

    /**
     * createInstance builds an empty object only for the value 22403 and returns null for any
     * other, so a mismatched archive gives decode() nothing to fill.
     */
    public static final ArchiveDecoder<OQWUpdateCallNoVoiceResponse> DECODER = new ArchiveDecoder<OQWUpdateCallNoVoiceResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWUpdateCallNoVoiceResponse createInstance(int i) {
            Object[] params = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When isSupport reports a patch for this method, accessDispatch runs it and its
            // result replaces the code below.
            if (PatchProxy.isSupport(params, this, redirect, false, "99358205dc2885e5cf0a819d1c176eca", 4611686018427387904L)) {
                return (OQWUpdateCallNoVoiceResponse) PatchProxy.accessDispatch(params, this, redirect, false, "99358205dc2885e5cf0a819d1c176eca");
            } else if (i == 22403) {
                return new OQWUpdateCallNoVoiceResponse();
            } else {
                return null;
            }
        }

        @Override
        public OQWUpdateCallNoVoiceResponse[] createArray(int i) {
            return new OQWUpdateCallNoVoiceResponse[i];
        }
    };

    /**
     * Fills fields until nextField() returns zero or less. Tag 141 reads an int into statusCode,
     * 22454 reads a nested object through OQWUpdateCallNoVoiceDetail.DECODER, and 45472 reads a
     * string into errorDescription. Any other tag is passed to skipAny so its value is consumed
     * and the next tag lines up. Fields whose tags are absent keep their current values.
     */
    @Override
    public void decode(ArchiveReader reader) throws ArchiveException {
        Object[] params = {reader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "9c44763b451c3142a3fe251eedb2e9c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "9c44763b451c3142a3fe251eedb2e9c4");
            return;
        }
        // Read tagged fields until the end marker; unknown tags are skipped
        while (true) {
            int tag = reader.nextField();
            if (tag > 0) {
                if (tag != 141) {
                    if (tag != 22454) {
                        if (tag != 45472) {
                            reader.skipAny();
                        } else {
                            this.errorDescription = reader.readString();
                        }
                    } else {
                        this.content = reader.readObject(OQWUpdateCallNoVoiceDetail.DECODER);
                    }
                } else {
                    this.statusCode = reader.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Parcelable factory; createFromParcel delegates to the private constructor, which expects the
     * tag-value layout written by writeToParcel.
     */
    public static final Parcelable.Creator<OQWUpdateCallNoVoiceResponse> CREATOR = new Parcelable.Creator<OQWUpdateCallNoVoiceResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWUpdateCallNoVoiceResponse createFromParcel(Parcel parcel) {
            Object[] params = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, false, "16009a52f51a08f86c73b77e6a65a29a", 4611686018427387904L)) {
                return (OQWUpdateCallNoVoiceResponse) PatchProxy.accessDispatch(params, this, redirect, false, "16009a52f51a08f86c73b77e6a65a29a");
            }
            return new OQWUpdateCallNoVoiceResponse(parcel);
        }

        @Override
        public OQWUpdateCallNoVoiceResponse[] newArray(int i) {
            return new OQWUpdateCallNoVoiceResponse[i];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Used by DECODER.createInstance; every field starts at its Java default.
     */
    public OQWUpdateCallNoVoiceResponse() {
    }

    /**
     * Writes three tag-value pairs and then -1, e.g. 141, statusCode, 45472, errorDescription,
     * 22454, content, -1. The pairs may be reordered because the reader dispatches on tags, but
     * each tag must stay directly before its value and -1 must come last.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Object[] params = {parcel, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "c711af92453a1f9cce23be9f5aa776c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "c711af92453a1f9cce23be9f5aa776c6");
            return;
        }
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(22454);
        // A null content is written as a null Parcelable, which readParcelable returns as null.
        parcel.writeParcelable(this.content, i);
        parcel.writeInt(-1);
    }

    /**
     * Reads a tag int and then the value for that tag, looping until it reads -1. content is read
     * with readParcelable, using a SingleClassLoader built for OQWUpdateCallNoVoiceDetail.
     */
    private OQWUpdateCallNoVoiceResponse(Parcel parcel) {
        Object[] params = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "2e9b50f85f05f76f6097b4154abcb75c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "2e9b50f85f05f76f6097b4154abcb75c");
            return;
        }
        // Each value is preceded by its tag; -1 ends the record
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt != 141) {
                    if (readInt != 22454) {
                        if (readInt == 45472) {
                            this.errorDescription = parcel.readString();
                        }
                    } else {
                        this.content = (OQWUpdateCallNoVoiceDetail) parcel.readParcelable(new SingleClassLoader(OQWUpdateCallNoVoiceDetail.class));
                    }
                } else {
                    this.statusCode = parcel.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Converts element by element with toDPObject(). Null or empty input returns null, not an
     * empty array, and null elements stay null at the same index, e.g. [a, null] gives
     * [a.toDPObject(), null].
     */
    public static DPObject[] toDPObjectArray(OQWUpdateCallNoVoiceResponse[] responses) {
        Object[] params = {responses};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "350ac645db8ecf01dcbe1ed79f2a01d9", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(params, null, redirect, true, "350ac645db8ecf01dcbe1ed79f2a01d9");
        }
        if (responses == null || responses.length <= 0) {
            return null;
        }
        DPObject[] objects = new DPObject[responses.length];
        int length = responses.length;
        for (int i = 0; i < length; i++) {
            if (responses[i] != null) {
                objects[i] = responses[i].toDPObject();
            } else {
                objects[i] = null;
            }
        }
        return objects;
    }

    @Override
    public DPObject toDPObject() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "4f3c899d1d37e5aa68bb7e78041ec092", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(params, this, redirect, false, "4f3c899d1d37e5aa68bb7e78041ec092");
        }
        return new DPObject("OQWUpdateCallNoVoiceResponse").edit().putInt("StatusCode", this.statusCode)
                .putString("ErrorDescription", this.errorDescription)
                .putObject("Content", this.content == null ? null : this.content.toDPObject()).build();
    }

    @Override
    public String toJson() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "8efc030b54103fb703f18e2c72187e47", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "8efc030b54103fb703f18e2c72187e47");
        }
        return new Gson().toJson(this);
    }
}
