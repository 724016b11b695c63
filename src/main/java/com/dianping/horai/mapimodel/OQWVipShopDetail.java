/*
 * Describes a shop's VIP terms as four integers: a coupon count, a minimum and a maximum people
 * count, and a VIP flag. It moves them between the archive stream, an Android Parcel, a DPObject
 * and Gson JSON. decode and the Parcel constructor loop over integer tags, and each tag assigns
 * one field. writeToParcel writes the four tag-value pairs and a -1 end marker that the
 * constructor reads back. CREATOR and DECODER are the factories for the Parcel and archive layers.
 * Each method first lets PatchProxy dispatch the call elsewhere.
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

public class OQWVipShopDetail implements Parcelable, a {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every field is a plain int that defaults to 0 when its tag is absent. No code here checks
     * ranges or ties minPeopleCount to maxPeopleCount.
     */
    @SerializedName("couponCount")
    public int couponCount;
    @SerializedName("minPeopleCount")
    public int minPeopleCount;
    /**
     * Held as an int, not a boolean, and copied unchanged by every converter, so any integer the
     * source sends is kept.
     */
    @SerializedName("isVip")
    public int isVip;
    @SerializedName("maxPeopleCount")
    public int maxPeopleCount;

    @Override
    public void decode(c reader) throws ArchiveException {
        Object[] args = new Object[]{reader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4027d224a2e8e351bc4ac3a6a838804f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4027d224a2e8e351bc4ac3a6a838804f");
        } else {
            // Stops when reader.h() returns zero or less. The same tag seen twice overwrites the
            // earlier value.
            while (true) {
                int tag = reader.h();
                if (tag <= 0) {
                    return;
                }
                switch (tag) {
                    case 10213:
                        this.maxPeopleCount = reader.c();
                        break;
                    case 16238:
                        this.isVip = reader.c();
                        break;
                    case 22927:
                        this.minPeopleCount = reader.c();
                        break;
                    case 54537:
                        this.couponCount = reader.c();
                        break;
                    default:
                        // Tags with no case are handed to reader.g() instead of failing the
                        // decode.
                        reader.g();
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = new Object[]{parcel, flags};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "29da97a7c7cd68da46977f097a3c76d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "29da97a7c7cd68da46977f097a3c76d1");
        } else {
            // The write order differs from the switch order above, which is harmless because the
            // reader matches each tag in a loop. The final -1 ends the read.
            parcel.writeInt(10213);
            parcel.writeInt(this.maxPeopleCount);
            parcel.writeInt(22927);
            parcel.writeInt(this.minPeopleCount);
            parcel.writeInt(54537);
            parcel.writeInt(this.couponCount);
            parcel.writeInt(16238);
            parcel.writeInt(this.isVip);
            parcel.writeInt(-1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OQWVipShopDetail() {
    }

    private OQWVipShopDetail(Parcel parcel) {
        Object[] args = new Object[]{parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "247181daa8de5896bd8a7d1355ccef25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "247181daa8de5896bd8a7d1355ccef25");
        } else {
            // Reads a tag and then its int value until -1. Each of the four tags written by
            // writeToParcel has a case here, so their numbers must stay in step.
            while (true) {
                int tag = parcel.readInt();
                switch (tag) {
                    case -1:
                        return;
                    default:
                        break;
                    case 10213:
                        this.maxPeopleCount = parcel.readInt();
                        break;
                    case 16238:
                        this.isVip = parcel.readInt();
                        break;
                    case 22927:
                        this.minPeopleCount = parcel.readInt();
                        break;
                    case 54537:
                        this.couponCount = parcel.readInt();
                }
            }
        }
    }

    public static final Creator<OQWVipShopDetail> CREATOR = new Creator<OQWVipShopDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWVipShopDetail createFromParcel(Parcel parcel) {
            Object[] args = new Object[]{parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // Parcel reading reaches the private constructor only through this factory.
            return PatchProxy.isSupport(args, this, redirect, false, "6e96212c0aac7f46ca3215a77bd5b2ef", 4611686018427387904L) ? (OQWVipShopDetail) PatchProxy.accessDispatch(args, this, redirect, false, "6e96212c0aac7f46ca3215a77bd5b2ef") : new OQWVipShopDetail(parcel);
        }

        @Override
        public OQWVipShopDetail[] newArray(int size) {
            return new OQWVipShopDetail[size];
        }
    };
    public static final b<OQWVipShopDetail> DECODER = new b<OQWVipShopDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWVipShopDetail createInstance(int hash) {
            Object[] args = new Object[]{hash};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "dd7f422d9913b3e79c6b471aa322b72d", 4611686018427387904L)) {
                return (OQWVipShopDetail) PatchProxy.accessDispatch(args, this, redirect, false, "dd7f422d9913b3e79c6b471aa322b72d");
            } else {
                // Only hash 44969 creates an instance; other hashes return null.
                return hash == 44969 ? new OQWVipShopDetail() : null;
            }
        }

        @Override
        public OQWVipShopDetail[] createArray(int size) {
            return new OQWVipShopDetail[size];
        }
    };

    public static DPObject[] toDPObjectArray(OQWVipShopDetail[] details) {
        Object[] args = new Object[]{details};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object) null, redirect, true, "2e90a2d0ee9b179430d137b852185151", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, (Object) null, redirect, true, "2e90a2d0ee9b179430d137b852185151");
        } else if (details != null && details.length > 0) {
            DPObject[] objects = new DPObject[details.length];
            OQWVipShopDetail[] source = details;
            int length = details.length;

            for (int i = 0; i < length; ++i) {
                OQWVipShopDetail detail = source[i];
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
        // Unlike the detail in the coupon files, this DPObject uses lowercase keys that are the
        // same as the Gson names: maxPeopleCount, minPeopleCount, couponCount and isVip.
        return PatchProxy.isSupport(args, this, redirect, false, "7638b5bd6a3ace35363373a4ff602ace", 4611686018427387904L) ? (DPObject) PatchProxy.accessDispatch(args, this, redirect, false, "7638b5bd6a3ace35363373a4ff602ace") : (new DPObject("OQWVipShopDetail")).b().b("maxPeopleCount", this.maxPeopleCount).b("minPeopleCount", this.minPeopleCount).b("couponCount", this.couponCount).b("isVip", this.isVip).a();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Gson writes the four instance fields under their @SerializedName names and by default
        // skips static fields such as changeQuickRedirect.
        return PatchProxy.isSupport(args, this, redirect, false, "fdb544d1d6c236473d1fdaca2076a2db", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(args, this, redirect, false, "fdb544d1d6c236473d1fdaca2076a2db") : (new Gson()).toJson(this);
    }
}
