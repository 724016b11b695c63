/*
 * Carries a QR code response made of an inherited status code and error description plus a
 * qrCodeUrl string, and converts it between a tagged archive stream read by decode on an instance
 * from DECODER, an Android Parcel written by writeToParcel and read back through CREATOR, a
 * DPObject from toDPObject, and JSON from toJson. The three fields pass through every form. Both
 * stream formats precede each value with an integer field id, so readers choose fields by id and
 * ignore position.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveInput;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWQrcodeResponse extends OQWResponse {
    /**
     * Static patch hook read by each PatchProxy.isSupport call; an accepted call goes to
     * accessDispatch, and the body after it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default creator for Creator interface
     */
    public static final Parcelable.Creator<OQWQrcodeResponse> CREATOR = new Parcelable.Creator<OQWQrcodeResponse>() {
        @Override
        public OQWQrcodeResponse createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "9a51842883efccd21e3cfc5c139fb909", 4611686018427387904L)) {
                return (OQWQrcodeResponse) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "9a51842883efccd21e3cfc5c139fb909");
            }
            // Delegates to the private constructor, which reads id/value pairs until the -1
            // terminator.
            return new OQWQrcodeResponse(source);
        }

        @Override
        public OQWQrcodeResponse[] newArray(int size) {
            return new OQWQrcodeResponse[size];
        }
    };
    /**
     * Default decoder for ArchiveDecoder interface
     */
    public static final ArchiveDecoder<OQWQrcodeResponse> DECODER = new ArchiveDecoder<OQWQrcodeResponse>() {
        @Override
        public OQWQrcodeResponse[] createArray(int size) {
            return new OQWQrcodeResponse[size];
        }

        @Override
        public OQWQrcodeResponse createInstance(int type) {
            if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "b723bac06e38929c7eb40a8ffa58fab0", 4611686018427387904L)) {
                return (OQWQrcodeResponse) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "b723bac06e38929c7eb40a8ffa58fab0");
            }
            // Only this type id produces an instance; any other id returns null.
            if (type == 0xB2C3) {
                return new OQWQrcodeResponse();
            }
            return null;
        }
    };

    /**
     * Remains null when its id is absent; Gson writes it under qrCodeUrl.
     */
    @SerializedName("qrCodeUrl")
    public String qrCodeUrl;

    @Override
    public void decode(ArchiveInput in) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "7b9bb8053ffd46c883bfba71293a75de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "7b9bb8053ffd46c883bfba71293a75de");
            return;
        }
        // Reads ids until nextFieldId returns zero or less; order is free, and a repeated id
        // overwrites the earlier value.
        for (int i = in.nextFieldId(); i > 0; i = in.nextFieldId()) {
            switch (i) {
                case 0x8D: {
                    this.statusCode = in.readInt();// 141
                    break;
                }
                case 0x2989: {
                    this.qrCodeUrl = in.readString();// 10633
                    break;
                }
                case 0xB1A0: {
                    this.errorDescription = in.readString();// 45472
                    break;
                }
                // Unknown ids have their values skipped so the remaining fields still decode at
                // the right positions.
                default: {
                    in.skipAny();
                    break;
                }
            }
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "44ebfe255a7dbad23d95974ed07699d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "44ebfe255a7dbad23d95974ed07699d4");
            return;
        }
        // Each value is preceded by its id; the Parcel constructor dispatches on ids, so this
        // order may differ from its cases, but each id needs a matching case there.
        dest.writeInt(0x8D);// 141
        dest.writeInt(statusCode);

        dest.writeInt(0xB1A0);// 45472
        dest.writeString(errorDescription);

        dest.writeInt(0x2989);// 10633
        // writeString accepts null and readString returns null for it, so a missing URL survives
        // the round trip as null.
        dest.writeString(qrCodeUrl);

        // -1 terminates the field list, so no field id may be -1.
        dest.writeInt(-1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OQWQrcodeResponse() {

    }

    /**
     * Reads an id, then its value, repeating until -1; a value is consumed only when its id
     * matches a case.
     */
    private OQWQrcodeResponse(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "247297014f0a8bf1ced729f210de0b55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "247297014f0a8bf1ced729f210de0b55");
            return;
        }
        int i = in.readInt();
        while (i != -1) {
            switch (i) {
                case 0x8D: {
                    this.statusCode = in.readInt();// 141
                    break;
                }
                case 0xB1A0: {
                    this.errorDescription = in.readString();// 45472
                    break;
                }
                case 0x2989: {
                    this.qrCodeUrl = in.readString();// 10633
                    break;
                }
            }
            i = in.readInt();
        }
    }

    public static DPObject[] toDPObjectArray(OQWQrcodeResponse[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "89dc11d228b5f6d85d71bcdc225c1707", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "89dc11d228b5f6d85d71bcdc225c1707");
        }
        // Null or zero-length input returns null instead of an empty array, and null entries stay
        // null at the same index, so [r, null] becomes [r.toDPObject(), null].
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

    @Override
    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b0ba50b3e4594a2c5d0655c38efd6ec", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b0ba50b3e4594a2c5d0655c38efd6ec");
        }
        // The DPObject uses capitalised keys StatusCode, ErrorDescription and QrCodeUrl, while
        // JSON uses the @SerializedName forms.
        return new DPObject("OQWQrcodeResponse").edit()
                .putInt("StatusCode", this.statusCode)
                .putString("ErrorDescription", this.errorDescription)
                .putString("QrCodeUrl", this.qrCodeUrl)
                .build();
    }

    @Override
    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8be6ffdd5da732c880e7164f389169fa", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8be6ffdd5da732c880e7164f389169fa");
        }
        // Gson includes inherited instance fields, skips static ones such as CREATOR and
        // changeQuickRedirect, and by default leaves null strings out of the output.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
