/*
 * Wraps a coupon-verification reply: a status code and error description, both inherited from
 * OQWResponse, plus an optional OQWVerifyCouponDetail as content. It converts the reply between
 * the archive stream, an Android Parcel, a DPObject and Gson JSON. Both readers loop over integer
 * tags. The content field is delegated to the detail class: decode uses its DECODER, the Parcel
 * path uses writeParcelable and readParcelable, and toDPObject nests its DPObject. Each method
 * first gives PatchProxy the chance to dispatch the call elsewhere.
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

public class OQWVerifyCouponResponse extends OQWResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null unless a tag-22454 entry is decoded or read from a Parcel. Every converter below
     * allows for null here.
     */
    @SerializedName("content")
    public OQWVerifyCouponDetail content;

    @Override
    public void decode(c reader) throws ArchiveException {
        Object[] args = new Object[]{reader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8f06aa34be43d7f2cbb295ab3a89dbf2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8f06aa34be43d7f2cbb295ab3a89dbf2");
        } else {
            while (true) {
                // The loop ends when reader.h() returns zero or a negative value. Fields whose
                // tags are absent keep their current values.
                int tag = reader.h();
                if (tag <= 0) {
                    return;
                }
                switch (tag) {
                    case 141:
                        // statusCode and errorDescription belong to OQWResponse, but this decoder
                        // fills them along with content.
                        this.statusCode = reader.c();
                        break;
                    case 22454:
                        // The nested detail is built through OQWVerifyCouponDetail.DECODER, which
                        // then runs that class's own tag loop over the same reader.
                        this.content = reader.a(OQWVerifyCouponDetail.DECODER);
                        break;
                    case 45472:
                        this.errorDescription = reader.f();
                        break;
                    default:
                        // Unmapped tags are passed to reader.g() instead of stopping decoding with
                        // an error.
                        reader.g();
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = new Object[]{parcel, flags};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1713b4840f2c779f6480844402cc064a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1713b4840f2c779f6480844402cc064a");
        } else {
            // Writes tag-value pairs and then -1, which is the marker that the Parcel constructor
            // stops on. The order is free because the reader matches tags in a loop.
            parcel.writeInt(141);
            parcel.writeInt(this.statusCode);
            parcel.writeInt(45472);
            parcel.writeString(this.errorDescription);
            parcel.writeInt(22454);
            // writeParcelable records the content's class name with its data and also handles a
            // null content, which readParcelable later returns as null.
            parcel.writeParcelable(this.content, flags);
            parcel.writeInt(-1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OQWVerifyCouponResponse() {
    }

    private OQWVerifyCouponResponse(Parcel parcel) {
        Object[] args = new Object[]{parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "728b6de2a98b33b3020f849b15073c03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "728b6de2a98b33b3020f849b15073c03");
        } else {
            // Reads tag, then value, until it reaches -1. The tag numbers must match those written
            // by writeToParcel, or values are read as tags.
            while (true) {
                int tag = parcel.readInt();
                switch (tag) {
                    case -1:
                        return;
                    default:
                        break;
                    case 141:
                        this.statusCode = parcel.readInt();
                        break;
                    case 22454:
                        // readParcelable needs a ClassLoader to find the CREATOR of the class
                        // recorded by writeParcelable. Here that loader is a SingleClassLoader
                        // made for OQWVerifyCouponDetail.
                        this.content = (OQWVerifyCouponDetail) parcel.readParcelable(new SingleClassLoader(OQWVerifyCouponDetail.class));
                        break;
                    case 45472:
                        this.errorDescription = parcel.readString();
                }
            }
        }
    }

    public static final Creator<OQWVerifyCouponResponse> CREATOR = new Creator<OQWVerifyCouponResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWVerifyCouponResponse createFromParcel(Parcel parcel) {
            Object[] args = new Object[]{parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // The private Parcel constructor is reached only through this factory.
            return PatchProxy.isSupport(args, this, redirect, false, "470b6254f187c473357dd1b894b8e26e", 4611686018427387904L) ? (OQWVerifyCouponResponse) PatchProxy.accessDispatch(args, this, redirect, false, "470b6254f187c473357dd1b894b8e26e") : new OQWVerifyCouponResponse(parcel);
        }

        @Override
        public OQWVerifyCouponResponse[] newArray(int size) {
            return new OQWVerifyCouponResponse[size];
        }
    };
    public static final b<OQWVerifyCouponResponse> DECODER = new b<OQWVerifyCouponResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWVerifyCouponResponse createInstance(int hash) {
            Object[] args = new Object[]{hash};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "66cbd910f9a9b8c1d63851f14229122c", 4611686018427387904L)) {
                return (OQWVerifyCouponResponse) PatchProxy.accessDispatch(args, this, redirect, false, "66cbd910f9a9b8c1d63851f14229122c");
            } else {
                // Only hash 15143 yields a new instance; any other hash returns null.
                return hash == 15143 ? new OQWVerifyCouponResponse() : null;
            }
        }

        @Override
        public OQWVerifyCouponResponse[] createArray(int size) {
            return new OQWVerifyCouponResponse[size];
        }
    };

    public static DPObject[] toDPObjectArray(OQWVerifyCouponResponse[] responses) {
        Object[] args = new Object[]{responses};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object) null, redirect, true, "1dfe8043623d3940d9f82c2a4c1ff0b6", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, (Object) null, redirect, true, "1dfe8043623d3940d9f82c2a4c1ff0b6");
        } else if (responses != null && responses.length > 0) {
            DPObject[] objects = new DPObject[responses.length];
            OQWVerifyCouponResponse[] source = responses;
            int length = responses.length;

            for (int i = 0; i < length; ++i) {
                OQWVerifyCouponResponse response = source[i];
                if (response != null) {
                    objects[i] = response.toDPObject();
                } else {
                    objects[i] = null;
                }
            }

            return objects;
        } else {
            return null;
        }
    }

    @Override
    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A null content becomes a null Content entry rather than a call on null. Otherwise the
        // detail's own DPObject is nested under Content.
        return PatchProxy.isSupport(args, this, redirect, false, "a3ccae8cfdd734788062230cec320344", 4611686018427387904L) ? (DPObject) PatchProxy.accessDispatch(args, this, redirect, false, "a3ccae8cfdd734788062230cec320344") : (new DPObject("OQWVerifyCouponResponse")).b().b("StatusCode", this.statusCode).b("ErrorDescription", this.errorDescription).b("Content", this.content == null ? null : this.content.toDPObject()).a();
    }

    @Override
    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Gson serialises the nested content under its @SerializedName keys and by default skips
        // static fields.
        return PatchProxy.isSupport(args, this, redirect, false, "b9ac3211faf25dd4f6a1c0d4e2f61c17", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(args, this, redirect, false, "b9ac3211faf25dd4f6a1c0d4e2f61c17") : (new Gson()).toJson(this);
    }
}
