/*
 * Pairs an OQWPosVersion record with the inherited statusCode and errorDescription, and converts
 * the whole response between Parcel, the archive decoder c, DPObject and Gson JSON. writeToParcel
 * emits tag/value pairs ending in -1, and the private Parcel constructor reads them back, so both
 * must agree on tags 141, 45472 and 53619 and the types after them. For the nested record, each
 * path defers to OQWPosVersion: its Parcelable code, its DECODER and its toDPObject. DECODER
 * builds the empty response for type 13269, and most methods let PatchProxy handle the call first.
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

public class OQWPosVersionResponse extends OQWResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final b<OQWPosVersionResponse> DECODER = new b<OQWPosVersionResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWPosVersionResponse[] createArray(int size) {
            return new OQWPosVersionResponse[size];
        }

        public OQWPosVersionResponse createInstance(int type) {
            Object[] args = new Object[]{Integer.valueOf(type)};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4ec644d24e9fe3f61daf558face9d700", 4611686018427387904L)) {
                return (OQWPosVersionResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4ec644d24e9fe3f61daf558face9d700");
            } else {
                // Only type 13269 produces an instance. This differs from the 2600 accepted by
                // OQWPosVersion.DECODER, so each factory builds only its own class.
                return type == 13269 ? new OQWPosVersionResponse() : null;
            }
        }
    };

    public void writeToParcel(Parcel out, int flags) {
        Object[] args = new Object[]{out, Integer.valueOf(flags)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "38081ecee55b2d62ce894335d3b3f12e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "38081ecee55b2d62ce894335d3b3f12e");
        } else {
            // Tags 141 and 45472 carry the inherited statusCode and errorDescription.
            // OQWPreGenShortUrlResponse writes these with the same tags and types.
            out.writeInt(141);
            out.writeInt(this.statusCode);
            out.writeInt(45472);
            out.writeString(this.errorDescription);
            out.writeInt(53619);
            // writeParcelable writes the class name and then OQWPosVersion's own tagged stream, or
            // a null marker when versionMsg is null. readParcelable in the constructor reverses
            // this.
            out.writeParcelable(this.versionMsg, flags);
            // -1 表示字段结束
            out.writeInt(-1);
        }
    }

    public void decode(c decoder) throws ArchiveException {
        Object[] args = new Object[]{decoder};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e44f60546bb4397517d6f7085863e919", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e44f60546bb4397517d6f7085863e919");
        } else {
            // Stops at the first value from h() that is zero or less; each positive value selects
            // one field.
            while (true) {
                int i = decoder.h();
                if (i <= 0) {
                    return;
                }

                switch (i) {
                    case 141:
                        this.statusCode = decoder.c();
                        break;
                    case 45472:
                        this.errorDescription = decoder.f();
                        break;
                    case 53619:
                        // OQWPosVersion.DECODER is passed to a(), and the returned OQWPosVersion
                        // is stored in versionMsg.
                        this.versionMsg = decoder.a(OQWPosVersion.DECODER);
                        break;
                    default:
                        // Any other positive value is handed to g() before the loop reads the next
                        // one.
                        decoder.g();
                }
            }
        }
    }

    public static DPObject[] toDPObjectArray(OQWPosVersionResponse[] array) {
        Object[] args = new Object[]{array};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "5c0377bb46f8f0e49965f8da8948ce66", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "5c0377bb46f8f0e49965f8da8948ce66");
        } else if (array != null && array.length > 0) {
            DPObject[] result = new DPObject[array.length];
            int length = array.length;

            for (int i = 0; i < length; ++i) {
                if (array[i] != null) {
                    result[i] = array[i].toDPObject();
                } else {
                    result[i] = null;
                }
            }

            return result;
        } else {
            return null;
        }
    }

    public DPObject toDPObject() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "37478f9744b32a50d4ecd6d3dd22699c", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "37478f9744b32a50d4ecd6d3dd22699c");
        } else {
            // VersionMsg holds a nested DPObject, or null when versionMsg is unset, so toDPObject
            // is never called on null.
            return (new DPObject("OQWPosVersionResponse")).b()
                    .b("StatusCode", this.statusCode)
                    .b("ErrorDescription", this.errorDescription)
                    .b("VersionMsg", this.versionMsg == null ? null : this.versionMsg.toDPObject())
                    .a();
        }
    }

    public String toJson() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "13cbe5c7795ff32f970acdc9701ab6d5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "13cbe5c7795ff32f970acdc9701ab6d5");
        } else {
            // Gson serializes versionMsg as a nested object and also includes inherited instance
            // fields, because it walks superclass fields.
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OQWPosVersionResponse> CREATOR = new Parcelable.Creator<OQWPosVersionResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWPosVersionResponse createFromParcel(Parcel source) {
            Object[] args = new Object[]{source};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "882fd9d3f60631864354c0fdc601af1f", 4611686018427387904L)) {
                return (OQWPosVersionResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "882fd9d3f60631864354c0fdc601af1f");
            } else {
                // All reading happens in the private Parcel constructor below.
                return new OQWPosVersionResponse(source);
            }
        }

        public OQWPosVersionResponse[] newArray(int size) {
            return new OQWPosVersionResponse[size];
        }
    };

    /**
     * A new instance has statusCode 0 and null errorDescription and versionMsg.
     */
    public OQWPosVersionResponse() {
    }

    private OQWPosVersionResponse(Parcel source) {
        Object[] args = new Object[]{source};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7616f5c0e116e133b8804d2067df7ef6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7616f5c0e116e133b8804d2067df7ef6");
        } else {
            // 按字段标记读取，-1 表示结束
            do {
                int i = source.readInt();
                if (i == -1) {
                    return;
                }

                // Each tag must be followed by the same type that writeToParcel wrote: int for
                // 141, String for 45472 and a Parcelable for 53619.
                switch (i) {
                    case 141:
                        this.statusCode = source.readInt();
                        break;
                    case 45472:
                        this.errorDescription = source.readString();
                        break;
                    case 53619:
                        // readParcelable looks up the nested class's CREATOR through the given
                        // class loader, which here is built from OQWPosVersion.class.
                        this.versionMsg = source.readParcelable(new SingleClassLoader(OQWPosVersion.class));
                }
            } while (true);
        }
    }

    /**
     * OQ机具版本
     */
    @SerializedName("versionMsg")
    public OQWPosVersion versionMsg;

}
