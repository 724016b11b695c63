/*
 * Wraps one OQWShopOnline together with the inherited statusCode and errorDescription fields, and
 * converts the whole response between the archive reader, an Android Parcel, a DPObject and JSON.
 * decode handles tags 141, 45472 and 22454 for the status code, the error text and the nested
 * object. writeToParcel writes the same three tags followed by -1, and the private Parcel
 * constructor reads them back until that marker. The nested object is decoded with
 * OQWShopOnline.DECODER and is passed through a Parcel with writeParcelable and readParcelable.
 * toDPObject calls the nested object's own toDPObject.
 */
package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.b;
import com.dianping.archive.c;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWShopOnlineResponse extends OQWResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createInstance returns a new empty response only for the argument 24743 and null for any
     * other; createArray sizes an array.
     */
    public static final b<OQWShopOnlineResponse> DECODER = new b<OQWShopOnlineResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopOnlineResponse createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            return PatchProxy.isSupport(args, this, redirect, false, "d45a6ee7a713470e5921055d6e6a3c8f", 4611686018427387904L) ? (OQWShopOnlineResponse) PatchProxy.accessDispatch(args, this, redirect, false, "d45a6ee7a713470e5921055d6e6a3c8f") : i == 24743 ? new OQWShopOnlineResponse() : null;
        }

        @Override
        public OQWShopOnlineResponse[] createArray(int i) {
            return new OQWShopOnlineResponse[i];
        }
    };

    /**
     * Stays null until tag 22454 is read; toDPObject writes a null Content entry in that case
     * instead of calling into it.
     */
    @SerializedName("content")
    public OQWShopOnline content;

    @Override // com.dianping.horai.mapimodel.OQWResponse
    public void decode(c reader) throws ArchiveException {
        Object[] args = {reader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "25e4bd1fc80df04affbe7174e43434cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "25e4bd1fc80df04affbe7174e43434cb");
            return;
        }
        // Loops until reader.h() returns zero or less. Tag 141 reads an int into statusCode, 45472
        // reads errorDescription through reader.f(), and 22454 decodes the nested object through
        // reader.a with OQWShopOnline.DECODER. Any other positive tag goes to reader.g() and
        // changes no field.
        while (true) {
            int h = reader.h();
            if (h > 0) {
                if (h != 141) {
                    if (h != 22454) {
                        if (h != 45472) {
                            reader.g();
                        } else {
                            this.errorDescription = reader.f();
                        }
                    } else {
                        this.content = reader.a(OQWShopOnline.DECODER);
                    }
                } else {
                    this.statusCode = reader.c();
                }
            } else {
                return;
            }
        }
    }

    public static final Parcelable.Creator<OQWShopOnlineResponse> CREATOR = new Parcelable.Creator<OQWShopOnlineResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopOnlineResponse createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            return PatchProxy.isSupport(args, this, redirect, false, "33fd63c3306e75ec5a632f62d0486a9e", 4611686018427387904L) ? (OQWShopOnlineResponse) PatchProxy.accessDispatch(args, this, redirect, false, "33fd63c3306e75ec5a632f62d0486a9e") : new OQWShopOnlineResponse(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public OQWShopOnlineResponse[] newArray(int i) {
            return new OQWShopOnlineResponse[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0ec9fda468d9883b85e89b845b57ce34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0ec9fda468d9883b85e89b845b57ce34");
            return;
        }
        // Writes each value immediately after its tag. For example, statusCode 200 produces 141
        // then 200, followed by 45472 with the string, 22454 with the nested object, and a final
        // -1.
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(22454);
        // writeParcelable records the nested object's class before its own tagged fields, so
        // readParcelable in the constructor can rebuild it. A null content is written as a null
        // entry and read back as null.
        parcel.writeParcelable(this.content, i);
        parcel.writeInt(-1);
    }

    public OQWShopOnlineResponse() {
    }

    public static DPObject[] toDPObjectArray(OQWShopOnlineResponse[] responses) {
        Object[] args = {responses};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "8819a5c4bb30a0ce614b62f70c1ea3a1", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "8819a5c4bb30a0ce614b62f70c1ea3a1");
        }
        // A null or empty input returns null. Otherwise each element maps to its DPObject, and a
        // null element stays null at the same index.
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
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "daba968b94bb08f7905f5b9010f77811", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "daba968b94bb08f7905f5b9010f77811");
        }
        // Uses the capitalized keys StatusCode, ErrorDescription and Content. Content holds the
        // nested object's toDPObject() result, or null when content is null.
        return new DPObject("OQWShopOnlineResponse").b().b("StatusCode", this.statusCode).b("ErrorDescription", this.errorDescription).b("Content", this.content == null ? null : this.content.toDPObject()).a();
    }

    @Override
    public String toJson() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "99ed6cd97192118effd24bc5f4d5c750", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "99ed6cd97192118effd24bc5f4d5c750");
        }
        // Gson writes content as a nested JSON object using OQWShopOnline's @SerializedName keys,
        // alongside the fields inherited from OQWResponse.
        return new Gson().toJson(this);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    private OQWShopOnlineResponse(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "bfda902c1cd6080bbaa22a9cbe9e5627", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "bfda902c1cd6080bbaa22a9cbe9e5627");
            return;
        }
        // Reads tags until -1. Tag 141 reads an int, 45472 reads a string, and 22454 reads a
        // parcelable, with a SingleClassLoader for OQWShopOnline.class supplied as the class
        // loader readParcelable needs to resolve the nested type.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt != 141) {
                if (readInt != 22454) {
                    if (readInt == 45472) {
                        this.errorDescription = parcel.readString();
                    }
                } else {
                    this.content = (OQWShopOnline) parcel.readParcelable(new SingleClassLoader(OQWShopOnline.class));
                }
            } else {
                this.statusCode = parcel.readInt();
            }
        }
    }
}
