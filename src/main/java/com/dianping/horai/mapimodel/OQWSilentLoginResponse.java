/*
 * Carries a response made of an OQWSilentLoginDetail content plus the status code and error
 * description inherited from OQWResponse, and moves it between four forms. decode fills the fields
 * from an archive reader by tag. writeToParcel and the private Parcel constructor round-trip the
 * same three fields as int tag/value pairs ended by -1. toDPObject builds a named DPObject, and
 * toJson hands the object to Gson. DECODER and CREATOR are the static factories that the archive
 * and Parcel code use to create instances, and each method that consults PatchProxy runs a
 * reported replacement instead of its own body.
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

public class OQWSilentLoginResponse extends OQWResponse {
    /**
     * Archive factory: createArray only sizes a typed array, while createInstance decides whether
     * an id belongs to this type.
     */
    public static final b<OQWSilentLoginResponse> DECODER = new b<OQWSilentLoginResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWSilentLoginResponse[] createArray(int i) {
            return new OQWSilentLoginResponse[i];
        }

        @Override
        public OQWSilentLoginResponse createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "142401b120d564bf5859adee6159a768", 4611686018427387904L)) {
                return (OQWSilentLoginResponse) PatchProxy.accessDispatch(args, this, redirect, false, "142401b120d564bf5859adee6159a768");
            } else if (i == 34627) {
                return new OQWSilentLoginResponse();
            } else {
                return null;
            }
        }
    };
    /**
     * Parcel factory: createFromParcel delegates to the private constructor, which reads the tag
     * stream written by writeToParcel.
     */
    public static final Parcelable.Creator<OQWSilentLoginResponse> CREATOR = new Parcelable.Creator<OQWSilentLoginResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWSilentLoginResponse createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "e866c37f917c743bf434f58714a6531d", 4611686018427387904L)) {
                return (OQWSilentLoginResponse) PatchProxy.accessDispatch(args, this, redirect, false, "e866c37f917c743bf434f58714a6531d");
            }
            return new OQWSilentLoginResponse(parcel);
        }

        @Override
        public OQWSilentLoginResponse[] newArray(int i) {
            return new OQWSilentLoginResponse[i];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * content is the only field declared here; statusCode and errorDescription come from
     * OQWResponse, and Gson writes this field under the key content.
     */
    @SerializedName("content")
    public OQWSilentLoginDetail content;

    @Override
    public void decode(c archiveReader) throws ArchiveException {
        Object[] args = {archiveReader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6d99190334422dc563faffc12657365a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6d99190334422dc563faffc12657365a");
            return;
        }
        // Reads tag after tag until archiveReader.h() returns zero or less, so tags may arrive in
        // any order and a repeated tag overwrites the earlier value.
        while (true) {
            int tag = archiveReader.h();
            if (tag > 0) {
                if (tag != 141) {
                    if (tag == 22454) {
                        // The nested record is decoded through OQWSilentLoginDetail.DECODER.
                        this.content = archiveReader.a(OQWSilentLoginDetail.DECODER);
                    } else if (tag != 45472) {
                        // Any tag other than 141, 22454 and 45472 is handed to archiveReader.g()
                        // instead of being stored.
                        archiveReader.g();
                    } else {
                        this.errorDescription = archiveReader.f();
                    }
                } else {
                    this.statusCode = archiveReader.c();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Nothing here writes file descriptors, so the contents flags are 0.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b752058026aee972f5f499214313f02c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b752058026aee972f5f499214313f02c");
            return;
        }
        // Each field is written as an int tag followed by its value, using the same tags as
        // decode; the reader dispatches on the tag, so each tag written here must match a branch
        // in the Parcel constructor.
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(22454);
        // writeParcelable records the class name along with the data, and a null content is
        // written as null and read back as null.
        parcel.writeParcelable(this.content, i);
        // -1 marks the end of this record; the Parcel constructor loops until it reads this value.
        parcel.writeInt(-1);
    }

    /**
     * Leaves every field null or zero; decode or direct assignment fills it afterwards.
     */
    public OQWSilentLoginResponse() {
    }

    /**
     * Rebuilds the fields from writeToParcel's stream: for example 141, 200, 45472, "ok", 22454,
     * <detail>, -1 sets statusCode to 200, errorDescription to "ok" and content to the detail,
     * then returns at -1.
     */
    private OQWSilentLoginResponse(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fd6c445592ad10bd1aa76b42faa2635d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fd6c445592ad10bd1aa76b42faa2635d");
            return;
        }
        while (true) {
            int tag = parcel.readInt();
            if (tag != -1) {
                if (tag != 141) {
                    if (tag == 22454) {
                        // readParcelable is given a SingleClassLoader built for
                        // OQWSilentLoginDetail, the type that writeParcelable wrote.
                        this.content = (OQWSilentLoginDetail) parcel.readParcelable(new SingleClassLoader(OQWSilentLoginDetail.class));
                    } else if (tag == 45472) {
                        this.errorDescription = parcel.readString();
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
     * Converts element by element and keeps positions: [r, null] becomes [r.toDPObject(), null],
     * while a null or empty input returns null, not an empty array.
     */
    public static DPObject[] toDPObjectArray(OQWSilentLoginResponse[] responses) {
        Object[] args = {responses};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "55672782e3aa9b966638bc86eac9de42", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "55672782e3aa9b966638bc86eac9de42");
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
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4bf6e6b18d42f95d0be6109a36c51aba", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, redirect, false, "4bf6e6b18d42f95d0be6109a36c51aba");
        }
        // The fields go under the keys StatusCode, ErrorDescription and Content, and a null
        // content is stored as null rather than as a nested DPObject.
        return new DPObject("OQWSilentLoginResponse").b().b("StatusCode", this.statusCode).b("ErrorDescription", this.errorDescription).b("Content", this.content == null ? null : this.content.toDPObject()).a();
    }

    @Override
    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f943849eaa6abe0e17cc33e40320a2f5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "f943849eaa6abe0e17cc33e40320a2f5");
        }
        // Gson writes the instance fields under their @SerializedName keys; DECODER, CREATOR and
        // changeQuickRedirect are left out because Gson skips static fields by default.
        return new Gson().toJson(this);
    }
}
