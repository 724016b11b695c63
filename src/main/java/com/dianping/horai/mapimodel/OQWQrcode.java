/*
 * Holds a QR code's uuid and url strings and converts them between an archive stream read by
 * decode on an instance from DECODER, an Android Parcel written by writeToParcel and read through
 * CREATOR, a DPObject, and JSON. Unlike the response classes it extends no base class, so only
 * these two strings travel through each form. Both stream formats put an integer id before every
 * value, so readers match fields by id rather than by position.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveSerializable;
import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveInput;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWQrcode implements Parcelable, ArchiveSerializable {
    /**
     * Static patch hook used by each PatchProxy check below; when isSupport accepts a call,
     * accessDispatch produces the result and the local body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default creator for Creator interface
     */
    public static final Parcelable.Creator<OQWQrcode> CREATOR = new Parcelable.Creator<OQWQrcode>() {
        @Override
        public OQWQrcode createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "4a781c12df37cfbd240e550f98231eb7", 4611686018427387904L)) {
                return (OQWQrcode) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "4a781c12df37cfbd240e550f98231eb7");
            }
            // Hands the parcel to the private constructor, which reads id/value pairs until -1.
            return new OQWQrcode(source);
        }

        @Override
        public OQWQrcode[] newArray(int size) {
            return new OQWQrcode[size];
        }
    };
    /**
     * Default decoder for ArchiveDecoder interface
     */
    public static final ArchiveDecoder<OQWQrcode> DECODER = new ArchiveDecoder<OQWQrcode>() {
        @Override
        public OQWQrcode[] createArray(int size) {
            return new OQWQrcode[size];
        }

        @Override
        public OQWQrcode createInstance(int type) {
            if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "547cfd1bfa7a63cfdcaa913f3c172b12", 4611686018427387904L)) {
                return (OQWQrcode) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "547cfd1bfa7a63cfdcaa913f3c172b12");
            }
            // Only this type id yields an instance; every other id gets null.
            if (type == 0x6CEA) {
                return new OQWQrcode();
            }
            return null;
        }
    };

    /**
     * Both strings stay null when their ids are missing from the input.
     */
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("url")
    public String url;

    @Override
    public void decode(ArchiveInput in) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "9c9ff9645a612579a52be11fa59df1d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "9c9ff9645a612579a52be11fa59df1d7");
            return;
        }
        // Loops while nextFieldId is positive; ids may come in any order, and a repeated id keeps
        // the last value read.
        for (int i = in.nextFieldId(); i > 0; i = in.nextFieldId()) {
            switch (i) {
                case 0x67F3: {
                    this.uuid = in.readString();// 26611
                    break;
                }
                case 0x4D4E: {
                    this.url = in.readString();// 19790
                    break;
                }
                // Unknown ids have their values skipped so the stream stays aligned for the ids
                // that follow.
                default: {
                    in.skipAny();
                    break;
                }
            }
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "ddef034ddb044ac2979e28e535e13b6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "ddef034ddb044ac2979e28e535e13b6b");
            return;
        }
        // url is written before uuid, while decode lists uuid first; the order does not matter,
        // since both readers dispatch on the id.
        dest.writeInt(0x4D4E);// 19790
        dest.writeString(url);

        dest.writeInt(0x67F3);// 26611
        dest.writeString(uuid);

        // -1 marks the end of the fields, so no field id may be -1.
        dest.writeInt(-1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OQWQrcode() {

    }

    /**
     * Reads an id, then its string, until -1; only a matching case consumes the value, so each id
     * written by writeToParcel needs a case here.
     */
    private OQWQrcode(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "335eee6e53c09043e048cb355472108f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "335eee6e53c09043e048cb355472108f");
            return;
        }
        int i = in.readInt();
        while (i != -1) {
            switch (i) {
                case 0x4D4E: {
                    this.url = in.readString();// 19790
                    break;
                }
                case 0x67F3: {
                    this.uuid = in.readString();// 26611
                    break;
                }
            }
            i = in.readInt();
        }
    }

    public static DPObject[] toDPObjectArray(OQWQrcode[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "c5aa0a305795740419fd52f1afc56fc4", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "c5aa0a305795740419fd52f1afc56fc4");
        }
        // Null or empty input gives null, not an empty array; a null entry stays null in place, so
        // [q, null] maps to [q.toDPObject(), null].
        if (array != null && array.length > 0) {
            DPObject[] dpArray = new DPObject[array.length];
            for (int i = 0, length = array.length; i < length; i++) {
                if (array[i] != null)
                    dpArray[i] = array[i].toDPObject();
                else
                    dpArray[i] = null;
            }
            return dpArray;
        } else {
            return null;
        }
    }

    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b16706499e65e0afabd8df12c9eb5bd", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b16706499e65e0afabd8df12c9eb5bd");
        }
        // DPObject keys are capitalised as Url and Uuid, while the JSON keys from @SerializedName
        // stay lowercase.
        return new DPObject("OQWQrcode").edit()
                .putString("Url", this.url)
                .putString("Uuid", this.uuid)
                .build();
    }

    /**
     * Gson emits only the two instance fields, skips static ones, and by default omits nulls, so
     * an object with both strings null serializes to {}.
     */
    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af0bbb8c92e8e339ff351954170898ab", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af0bbb8c92e8e339ff351954170898ab");
        }
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
