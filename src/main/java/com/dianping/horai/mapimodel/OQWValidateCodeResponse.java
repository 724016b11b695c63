/*
 * Extends OQWResponse with a nested OQWValidateCodeMsg and carries the inherited statusCode and
 * errorDescription alongside it in each format it handles. decode, the parcel pair (writeToParcel
 * and the private constructor), toDPObject and toJson all cover those three values. The nested
 * message is handed to OQWValidateCodeMsg's DECODER, its Parcelable support and its own
 * toDPObject. As in the other models, the readers loop over integer tags until an end marker, and
 * most methods first offer the call to PatchProxy.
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

public class OQWValidateCodeResponse extends OQWResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ArchiveDecoder<OQWValidateCodeResponse> DECODER = new ArchiveDecoder<OQWValidateCodeResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWValidateCodeResponse[] createArray(int i) {
            return new OQWValidateCodeResponse[i];
        }

        @Override
        public OQWValidateCodeResponse createInstance(int i) {
            Object[] params = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "556669e94d08fce449adb8663188c381", 4611686018427387904L)) {
                return (OQWValidateCodeResponse) PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "556669e94d08fce449adb8663188c381");
            } else if (i == 55343) {
                return new OQWValidateCodeResponse();
            } else {
                return null;
            }
        }
    };
    public static final Parcelable.Creator<OQWValidateCodeResponse> CREATOR = new Parcelable.Creator<OQWValidateCodeResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWValidateCodeResponse[] newArray(int i) {
            return new OQWValidateCodeResponse[i];
        }

        @Override
        public OQWValidateCodeResponse createFromParcel(Parcel parcel) {
            Object[] params = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "b4d70f643e5bc8681e6c517848f16cd0", 4611686018427387904L)) {
                return (OQWValidateCodeResponse) PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "b4d70f643e5bc8681e6c517848f16cd0");
            }
            return new OQWValidateCodeResponse(parcel);
        }
    };
    @SerializedName("validateCodeMsg")
    public OQWValidateCodeMsg validateCodeMsg;

    @Override
    public void decode(ArchiveReader reader) throws ArchiveException {
        Object[] params = {reader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "634b015c885d4c4c92ea7378f7fa8f9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "634b015c885d4c4c92ea7378f7fa8f9f");
            return;
        }
        // Reads field ids until a value of zero or less. 141 reads an int into statusCode, 7039
        // reads a nested object through OQWValidateCodeMsg.DECODER, and 45472 reads a string into
        // errorDescription. Unknown ids are skipped with skipField. A missing 7039 leaves
        // validateCodeMsg null on a new instance.
        while (true) {
            int h = reader.readFieldId();
            if (h > 0) {
                if (h != 141) {
                    if (h != 7039) {
                        if (h != 45472) {
                            reader.skipField();
                        } else {
                            this.errorDescription = reader.readString();
                        }
                    } else {
                        this.validateCodeMsg = reader.readObject(OQWValidateCodeMsg.DECODER);
                    }
                } else {
                    this.statusCode = reader.readInt();
                }
            } else {
                return;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] params = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "3b1736fc31345daf270103335dc8a355", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "3b1736fc31345daf270103335dc8a355");
            return;
        }
        // Writes three tagged values and ends with -1. The nested message goes through
        // writeParcelable with the same flags i this call received, so it is written in whatever
        // form writeParcelable uses. The constructor reads it back with the matching
        // readParcelable under tag 7039.
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(7039);
        parcel.writeParcelable(this.validateCodeMsg, i);
        parcel.writeInt(-1);
    }

    private OQWValidateCodeResponse(Parcel parcel) {
        Object[] params = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "814e16324d0a64b1a9070f66d4f8354e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "814e16324d0a64b1a9070f66d4f8354e");
            return;
        }
        // Loops until the -1 marker. Each recognised tag reads the value type that writeToParcel
        // stored under it: an int for 141, a string for 45472 and a parcelable for 7039.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt != 141) {
                    if (readInt != 7039) {
                        if (readInt == 45472) {
                            this.errorDescription = parcel.readString();
                        }
                    } else {
                        // readParcelable gets a SingleClassLoader built for OQWValidateCodeMsg to
                        // load the nested object's class. The result is cast back to that type.
                        this.validateCodeMsg = (OQWValidateCodeMsg) parcel.readParcelable(new SingleClassLoader(OQWValidateCodeMsg.class));
                    }
                } else {
                    this.statusCode = parcel.readInt();
                }
            } else {
                return;
            }
        }
    }

    public OQWValidateCodeResponse() {
    }

    /**
     * Converts each response with toDPObject in place, leaving null slots for null elements. A
     * null or empty array returns null.
     */
    public static DPObject[] toDPObjectArray(OQWValidateCodeResponse[] responses) {
        Object[] params = {responses};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect2, true, "f663bd1e1f9adaa3175adbac442a36ab", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(params, null, changeQuickRedirect2, true, "f663bd1e1f9adaa3175adbac442a36ab");
        } else if (responses == null || responses.length <= 0) {
            return null;
        } else {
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
    }

    @Override
    public DPObject toDPObject() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "972512af230b370badd834a2f155f3c6", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "972512af230b370badd834a2f155f3c6");
        }
        // The nested message is converted with its own toDPObject, so the result holds a DPObject
        // under ValidateCodeMsg. When the message is null, null is stored under that key instead
        // of making a call on a null reference.
        return new DPObject("OQWValidateCodeResponse").edit().put("StatusCode", this.statusCode).put("ErrorDescription", this.errorDescription).put("ValidateCodeMsg", this.validateCodeMsg == null ? null : this.validateCodeMsg.toDPObject()).build();
    }

    @Override
    public String toJson() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "b6d66cfdf2a10ad3288751a67fd01500", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "b6d66cfdf2a10ad3288751a67fd01500");
        }
        // Gson includes fields inherited from the superclass, so the JSON carries statusCode and
        // errorDescription as well as the nested validateCodeMsg object, which is written out
        // field by field.
        return new Gson().toJson(this);
    }
}
