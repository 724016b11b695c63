/*
 * Carries the reply to a QR code generation request: the inherited statusCode and errorDescription
 * plus an array of OQWQrcode entries. decode fills these fields from an archive stream by numeric
 * tag. writeToParcel and the private Parcel constructor move the same fields through Android
 * parcels as tag/value pairs closed by -1. toDPObject and toJson rebuild them as a DPObject or a
 * Gson string, and the tags 141, 45472 and 45905 must match wherever they appear.
 */
package com.dianping.horai.mapimodel;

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

public class OQWGenerateQrcodeResponse extends OQWResponse {
    /**
     * Each method below first asks PatchProxy.isSupport with this field; when that returns true,
     * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used by archive readers: createInstance makes an empty response only for 45517 and returns
     * null for any other value.
     */
    public static final b<OQWGenerateQrcodeResponse> DECODER = new b<OQWGenerateQrcodeResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWGenerateQrcodeResponse[] createArray(int i) {
            return new OQWGenerateQrcodeResponse[i];
        }

        @Override
        public OQWGenerateQrcodeResponse createInstance(int what) {
            if (PatchProxy.isSupport(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, "163135350546bb2bd9dfdeaebbeaa14d", 4611686018427387904L)) {
                return (OQWGenerateQrcodeResponse) PatchProxy.accessDispatch(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, "163135350546bb2bd9dfdeaebbeaa14d");
            }
            switch (what) {
                case 45517:
                    return new OQWGenerateQrcodeResponse();
            }
            return null;
        }
    };
    public static final Parcelable.Creator<OQWGenerateQrcodeResponse> CREATOR = new Parcelable.Creator<OQWGenerateQrcodeResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWGenerateQrcodeResponse createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "548de1185484a8a310329594ccb3f0d4", 4611686018427387904L)) {
                return (OQWGenerateQrcodeResponse) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "548de1185484a8a310329594ccb3f0d4");
            }
            return new OQWGenerateQrcodeResponse(in);
        }

        @Override
        public OQWGenerateQrcodeResponse[] newArray(int size) {
            return new OQWGenerateQrcodeResponse[size];
        }
    };
    /**
     * 二维码信息
     */
    @SerializedName("qrCode")
    public OQWQrcode[] qrCode;

    @Override
    public void decode(c in) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "65351f7cb13f7fc9037357d4e870e84c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "65351f7cb13f7fc9037357d4e870e84c");
            return;
        }
        // Keeps reading tags until in.h() yields zero or less; fields may come in any order, and a
        // repeated tag overwrites the earlier value.
        while (true) {
            int index = in.h();
            if (index <= 0) {
                break;
            }

            switch (index) {
                case 141:
                    statusCode = in.c();
                    break;
                case 45472:
                    errorDescription = in.f();
                    break;
                case 45905:
                    // OQWQrcode.DECODER is handed to in.b, so the array elements are produced by
                    // that type's decoder, not this one.
                    qrCode = in.b(OQWQrcode.DECODER);
                    break;
                default:
                    // Tags not listed here go to in.g() rather than ending the read, so later
                    // known fields are still picked up.
                    in.g();
                    break;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "7d4830776e3e9e0b914f6de420476b62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "7d4830776e3e9e0b914f6de420476b62");
            return;
        }
        // Each value follows its own tag, e.g. statusCode 200 becomes the ints 141, 200; the
        // reader matches by tag, so pair order is free.
        dest.writeInt(141);
        dest.writeInt(statusCode);
        dest.writeInt(45472);
        dest.writeString(errorDescription);
        dest.writeInt(45905);
        // writeTypedArray records a null array as length -1, which createTypedArray turns back
        // into null.
        dest.writeTypedArray(qrCode, flags);
        // The -1 marker must be written last, because the Parcel constructor loops until it reads
        // it.
        dest.writeInt(-1);
    }

    public OQWGenerateQrcodeResponse() {
    }

    /**
     * Used only through CREATOR; fields whose tags never appear keep their default values.
     */
    private OQWGenerateQrcodeResponse(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "9edfd7d11afb48f504c21c196c65d5b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "9edfd7d11afb48f504c21c196c65d5b4");
            return;
        }
        while (true) {
            int index = in.readInt();
            if (index == -1) {
                return;
            }
            switch (index) {
                case 141:
                    statusCode = in.readInt();
                    break;
                case 45472:
                    errorDescription = in.readString();
                    break;
                case 45905:
                    qrCode = in.createTypedArray(OQWQrcode.CREATOR);
                    break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static DPObject[] toDPObjectArray(OQWGenerateQrcodeResponse[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "61ddddf9fe9bbfac3b17c4d2efd1ea89", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "61ddddf9fe9bbfac3b17c4d2efd1ea89");
        }
        // Null or empty input gives null, not an empty array; otherwise slots keep their
        // positions, so [a, null] becomes [a.toDPObject(), null].
        if (array == null || array.length <= 0) {
            return null;
        }
        DPObject[] out = new DPObject[array.length];
        for (int i = 0, size = array.length; i < size; i++) {
            if (array[i] != null) {
                out[i] = array[i].toDPObject();
            } else {
                out[i] = null;
            }
        }
        return out;
    }

    @Override
    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bb0e9d9fb87666103bc1411898058c4", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bb0e9d9fb87666103bc1411898058c4");
        }
        return new DPObject("OQWGenerateQrcodeResponse")
                .b()
                .b("StatusCode", statusCode)
                .b("ErrorDescription", errorDescription)
                .b("QrCode", OQWQrcode.toDPObjectArray(qrCode))
                .a();
    }

    @Override
    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32f420734652eaf7443a2930d5548d3a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32f420734652eaf7443a2930d5548d3a");
        }
        // Gson reflects over the fields, so the JSON keys follow @SerializedName, inherited fields
        // are included and static fields are left out.
        return new Gson().toJson(this);
    }
}
