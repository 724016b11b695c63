/*
 * Holds a coupon-verification detail made of user tags, a user picture URL and a VIP level, and
 * moves it between four forms: the archive stream read by decode, an Android Parcel, a DPObject
 * and Gson JSON. decode and the Parcel constructor both loop over integer tags, and each tag names
 * one field, so fields can arrive in any order. A field whose tag never appears keeps its Java
 * default of null or 0. writeToParcel emits the tag-value pairs that the Parcel constructor reads
 * back, ending with -1. DECODER and CREATOR are the factories that the archive and Parcel layers
 * use to build instances. Each method first asks PatchProxy whether a redirect is installed for
 * it; if one is, the call is dispatched there and the body is skipped.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.a;
import com.dianping.archive.b;
import com.dianping.archive.c;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWVerifyCouponDetail implements Parcelable, a {
    /**
     * Passed to PatchProxy.isSupport at the top of each method of the class. The anonymous CREATOR
     * and DECODER each declare their own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("userTags")
    public String[] userTags;
    @SerializedName("userPicUrl")
    public String userPicUrl;
    @SerializedName("vipLevel")
    public int vipLevel;

    @Override
    public void decode(c reader) throws ArchiveException {
        Object[] args = new Object[]{reader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "37d53e1278a49aa61cb1ffaa42fa486c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "37d53e1278a49aa61cb1ffaa42fa486c");
        } else {
            // Reads tag after tag until reader.h() returns zero or a negative value, which ends
            // this object's fields. Any field seen more than once keeps the last value read.
            while (true) {
                int tag = reader.h();
                if (tag <= 0) {
                    return;
                }
                switch (tag) {
                    case 35351:
                        this.vipLevel = reader.c();
                        break;
                    case 59559:
                        this.userPicUrl = reader.f();
                        break;
                    case 59740:
                        this.userTags = reader.j();
                        break;
                    // Tags that have no case here go to reader.g() instead of raising an error, so
                    // the stream may carry fields this class does not map.
                    default:
                        reader.g();
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = new Object[]{parcel, flags};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "97b3f40453dec62b5570354cdd34eaf4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "97b3f40453dec62b5570354cdd34eaf4");
        } else {
            // Each field is written as a tag followed by its value. The order is free because the
            // constructor matches tags inside a loop. The trailing -1 is the marker that the
            // constructor stops on.
            parcel.writeInt(59740);
            // writeStringArray records a null array distinctly, and createStringArray then returns
            // null, so a null userTags stays null after the round trip.
            parcel.writeStringArray(this.userTags);
            parcel.writeInt(35351);
            parcel.writeInt(this.vipLevel);
            parcel.writeInt(59559);
            parcel.writeString(this.userPicUrl);
            parcel.writeInt(-1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OQWVerifyCouponDetail() {
    }

    private OQWVerifyCouponDetail(Parcel parcel) {
        Object[] args = new Object[]{parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "889b238cba186099e652c66fc19a1b67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "889b238cba186099e652c66fc19a1b67");
        } else {
            // Mirrors writeToParcel: it reads a tag, then the value for that tag, until it reaches
            // -1. The tag numbers must stay identical to the ones written above, or values are
            // read as tags.
            while (true) {
                int tag = parcel.readInt();
                switch (tag) {
                    case -1:
                        return;
                    default:
                        break;
                    case 35351:
                        this.vipLevel = parcel.readInt();
                        break;
                    case 59559:
                        this.userPicUrl = parcel.readString();
                        break;
                    case 59740:
                        this.userTags = parcel.createStringArray();
                }
            }
        }
    }

    public static final Creator<OQWVerifyCouponDetail> CREATOR = new Creator<OQWVerifyCouponDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWVerifyCouponDetail createFromParcel(Parcel parcel) {
            Object[] args = new Object[]{parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // The Parcel machinery reaches the private constructor only through this factory.
            return PatchProxy.isSupport(args, this, redirect, false, "428a75e3d706620dad6b8e05cb749f9c", 4611686018427387904L) ? (OQWVerifyCouponDetail) PatchProxy.accessDispatch(args, this, redirect, false, "428a75e3d706620dad6b8e05cb749f9c") : new OQWVerifyCouponDetail(parcel);
        }

        @Override
        public OQWVerifyCouponDetail[] newArray(int size) {
            return new OQWVerifyCouponDetail[size];
        }
    };
    public static final b<OQWVerifyCouponDetail> DECODER = new b<OQWVerifyCouponDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWVerifyCouponDetail createInstance(int hash) {
            Object[] args = new Object[]{hash};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "9f8c011638ad373b826bf987ce231ba6", 4611686018427387904L)) {
                return (OQWVerifyCouponDetail) PatchProxy.accessDispatch(args, this, redirect, false, "9f8c011638ad373b826bf987ce231ba6");
            } else {
                // Only hash 28379 produces an instance. Any other hash gives null, so the archive
                // layer gets no object for that type.
                return hash == 28379 ? new OQWVerifyCouponDetail() : null;
            }
        }

        @Override
        public OQWVerifyCouponDetail[] createArray(int size) {
            return new OQWVerifyCouponDetail[size];
        }
    };

    public static DPObject[] toDPObjectArray(OQWVerifyCouponDetail[] details) {
        Object[] args = new Object[]{details};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object) null, redirect, true, "34d933f44d98b7461fe34d3832128372", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, (Object) null, redirect, true, "34d933f44d98b7461fe34d3832128372");
        } else if (details != null && details.length > 0) {
            DPObject[] objects = new DPObject[details.length];
            OQWVerifyCouponDetail[] source = details;
            int length = details.length;

            for (int i = 0; i < length; ++i) {
                OQWVerifyCouponDetail detail = source[i];
                if (detail != null) {
                    objects[i] = detail.toDPObject();
                } else {
                    objects[i] = null;
                }
            }

            return objects;
        } else {
            return null;
        }
    }

    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The keys are UserTags, VipLevel and UserPicUrl, capitalised unlike the Gson names, so
        // code that reads this DPObject must use exactly these keys.
        return PatchProxy.isSupport(args, this, redirect, false, "591cb74cbb10e7b2035370a1c0783b4d", 4611686018427387904L) ? (DPObject) PatchProxy.accessDispatch(args, this, redirect, false, "591cb74cbb10e7b2035370a1c0783b4d") : (new DPObject("OQWVerifyCouponDetail")).b().putStringArray("UserTags", this.userTags).b("VipLevel", this.vipLevel).b("UserPicUrl", this.userPicUrl).a();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Gson uses the @SerializedName names and by default leaves out static fields such as
        // changeQuickRedirect, so the JSON holds only userTags, userPicUrl and vipLevel.
        return PatchProxy.isSupport(args, this, redirect, false, "72fa2cb4a6511c1d0268f9ade984cc85", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(args, this, redirect, false, "72fa2cb4a6511c1d0268f9ade984cc85") : (new Gson()).toJson(this);
    }
}
