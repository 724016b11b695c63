/*
 * Carries a shop-configuration reply, made of the status code and error description held by
 * OQWResponse plus one OQWShopConfigDetail, and converts it between several forms. decode fills
 * the fields from an archive stream keyed by integer field ids. writeToParcel and the private
 * Parcel constructor exchange the same fields as key/value pairs ended by -1, and toDPObject and
 * toJson turn an instance into a DPObject or Gson JSON. Most methods first ask PatchProxy whether
 * a replacement is installed and, if so, return its result instead of running their own body.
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

public class OQWShopConfigResponse extends OQWResponse {
    /**
     * Hook that this class's methods pass to PatchProxy.isSupport; the normal body runs only when
     * isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Factory the archive layer calls to create an empty instance, or an array, before decode
     * fills it in.
     */
    public static final ArchiveDecoder<OQWShopConfigResponse> DECODER = new ArchiveDecoder<OQWShopConfigResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopConfigResponse createInstance(int token) {
            Object[] objArr = {new Integer(token)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c0295ba35ce5de4129e8e21e774452d2", 4611686018427387904L)) {
                return (OQWShopConfigResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c0295ba35ce5de4129e8e21e774452d2");
            } else if (token != 50859) {
                return null;
            } else {
                return new OQWShopConfigResponse();
            }
        }

        @Override
        public OQWShopConfigResponse[] createArray(int count) {
            return new OQWShopConfigResponse[count];
        }
    };

    /**
     * Android Parcelable factory; createFromParcel hands the parcel to the private constructor,
     * which reads the key/value stream that writeToParcel produces.
     */
    public static final Parcelable.Creator<OQWShopConfigResponse> CREATOR = new Parcelable.Creator<OQWShopConfigResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopConfigResponse createFromParcel(Parcel source) {
            Object[] objArr = {source};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c149e5115380d01da56eaab9ae80d475", 4611686018427387904L)) {
                return (OQWShopConfigResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c149e5115380d01da56eaab9ae80d475");
            }
            return new OQWShopConfigResponse(source);
        }

        @Override
        public OQWShopConfigResponse[] newArray(int size) {
            return new OQWShopConfigResponse[size];
        }
    };
    /**
     * Configuration detail, under the JSON key "content" and field key 22454 in both the archive
     * and the parcel; it stays null when the input carries no such field.
     */
    @SerializedName(alternate = {}, value = "content")

    public OQWShopConfigDetail content;

    @Override
    public void decode(ArchiveReader reader)
            throws ArchiveException {
        Object[] objArr = {reader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "39c8164350d120eca1adc888c4466c08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "39c8164350d120eca1adc888c4466c08");
            return;
        }
        // Reads keys until readFieldKey returns zero or less: 141 is read as an int into
        // statusCode, 45472 as a string into errorDescription, and 22454 as an object through
        // OQWShopConfigDetail.DECODER. Any other positive key is passed to skipField so that the
        // following fields stay aligned. For example, the keys 141, 999, 22454 and then 0 set
        // statusCode, skip 999, read content and return.
        while (true) {
            int next = reader.readFieldKey();
            if (next > 0) {
                if (next != 141) {
                    if (next == 22454) {
                        this.content = reader.readObject(OQWShopConfigDetail.DECODER);
                    } else if (next != 45472) {
                        reader.skipField();
                    } else {
                        this.errorDescription = reader.readString();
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
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "21aca8a393419047eb456b28634c88b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "21aca8a393419047eb456b28634c88b9");
            return;
        }
        // Writes each field as its int key followed by its value, in the order 141, 45472 and
        // 22454. The Parcel constructor matches fields by key, and the final -1 is the only thing
        // that ends its loop.
        out.writeInt(141);
        out.writeInt(this.statusCode);
        out.writeInt(45472);
        out.writeString(this.errorDescription);
        out.writeInt(22454);
        out.writeParcelable(this.content, flags);
        out.writeInt(-1);
    }

    public OQWShopConfigResponse() {
    }

    /**
     * Reads int keys until it reaches -1 and stores the value that follows each known key. The
     * content is loaded through a SingleClassLoader bound to OQWShopConfigDetail. The input must
     * be laid out as writeToParcel writes it, because an unknown key reads no value.
     */
    private OQWShopConfigResponse(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "22703820215607829a74904a0bf75539", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "22703820215607829a74904a0bf75539");
            return;
        }
        while (true) {
            int readInt = in.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt != 141) {
                if (readInt != 22454) {
                    if (readInt == 45472) {
                        this.errorDescription = in.readString();
                    }
                } else {
                    this.content = (OQWShopConfigDetail) in.readParcelable(new SingleClassLoader(OQWShopConfigDetail.class));
                }
            } else {
                this.statusCode = in.readInt();
            }
        }
    }

    /**
     * Converts each element with toDPObject and keeps its position, so a null element leaves a
     * null slot; for example, [a, null] becomes [a.toDPObject(), null]. A null or empty array
     * returns null rather than an empty array.
     */
    public static DPObject[] toDPObjectArray(OQWShopConfigResponse[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "34b1cc6a516d86fb4f317dd07e754610", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "34b1cc6a516d86fb4f317dd07e754610");
        } else if (array == null || array.length <= 0) {
            return null;
        } else {
            DPObject[] dpobjects = new DPObject[array.length];
            for (int i = 0; i < array.length; i++) {
                if (array[i] != null) {
                    dpobjects[i] = array[i].toDPObject();
                } else {
                    dpobjects[i] = null;
                }
            }
            return dpobjects;
        }
    }

    @Override
    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e376df810b245c8723b80d0449f21691", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e376df810b245c8723b80d0449f21691");
        }
        // Builds a DPObject named "OQWShopConfigResponse" with the keys StatusCode,
        // ErrorDescription and Content. The content is converted through its own toDPObject, and a
        // null content is stored as a null object.
        return new DPObject("OQWShopConfigResponse").builder()
                .putInt("StatusCode", this.statusCode)
                .putString("ErrorDescription", this.errorDescription)
                .putObject("Content", this.content == null ? null : this.content.toDPObject())
                .build();
    }

    @Override
    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3e2a7d4410b16092e386913cd93bfff6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3e2a7d4410b16092e386913cd93bfff6");
        }
        // Gson reads the fields by reflection, so the detail appears under "content" as its
        // SerializedName gives; each call builds a new Gson instance.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
