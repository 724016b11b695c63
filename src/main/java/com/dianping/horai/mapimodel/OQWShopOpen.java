/*
 * Holds one shop's id, name and open flag and moves them between four forms: an archive stream
 * read by decode, an Android Parcel, a DPObject and a JSON string. DECODER creates blank instances
 * that decode then fills, while CREATOR rebuilds instances from parcels that writeToParcel lays
 * out as marker-value pairs ended by -1. Most methods first call PatchProxy.isSupport with their
 * own key. When that returns true, they return the accessDispatch result instead of running their
 * own body.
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

public class OQWShopOpen implements Parcelable, a {
	/**
	 * Passed to PatchProxy.isSupport at the top of the guarded methods; the redirect branch runs
	 * only when that call returns true.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Factory for the archive reader; OQWShopOpenQueueResponse.decode passes it to reader.a to get
     * its nested content.
     */
    public static final b<OQWShopOpen> DECODER = new b<OQWShopOpen>() {
         public static ChangeQuickRedirect changeQuickRedirect;
         @Override
         public OQWShopOpen[] createArray(int len) {
               return new OQWShopOpen[len];
         }
         @Override
         public OQWShopOpen createInstance(int type) {
             Object[] objArr = {new Integer(type)};
             ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
             if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "28d8a564148090d067548379c21c56fa", 4611686018427387904L)) {
                 return (OQWShopOpen) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "28d8a564148090d067548379c21c56fa");
             } else if (type == 35936) {
                 return new OQWShopOpen();
             } else {
                 return null;
             }
         }
    };
    @SerializedName("open")
    public boolean open;

    @SerializedName("shopId")
    public int shopId;

    @SerializedName("shopName")
    public String shopName;

    @Override
    public void decode(c reader) throws ArchiveException {
        Object[] objArr = {reader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5ca93cca55fffce5046f8a77423da1b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5ca93cca55fffce5046f8a77423da1b0");
            return;
        }
        // Loops until reader.h() returns zero or a negative value. Each of the three known values
        // sets the matching field from reader.b(), reader.c() or reader.f(), and any other value
        // is followed by reader.g(). Fields missing from the stream keep false, 0 and null.
        for (int flag = reader.h(); flag > 0; flag = reader.h()) {
            if (flag != 11651) {
                if (flag != 31070) {
                    if (flag != 39503) {
                        reader.g();
                    } else {
                        this.open = reader.b();
                    }
                } else {
                    this.shopId = reader.c();
                }
            } else {
                this.shopName = reader.f();
            }
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only ints and strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9a65ace0be885b08f26b773e05435046", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9a65ace0be885b08f26b773e05435046");
            return;
        }
        // Each field is written as a marker int followed by its value, and the Parcel constructor
        // matches the same markers. A marker changed here must change there too, but the order
        // shopId, shopName, open does not matter to the reader.
        out.writeInt(31070);
        out.writeInt(this.shopId);
        out.writeInt(11651);
        out.writeString(this.shopName);
        out.writeInt(39503);
        // The boolean goes out as 1 or 0, and the reader treats only 1 as true.
        out.writeInt(this.open ? 1 : 0);
        // -1 ends the record and stops the Parcel constructor's loop, so it must come last and no
        // field marker may be -1.
        out.writeInt(-1);
    }

    /**
     * Used by DECODER.createInstance; fields stay false, 0 and null until decode or direct
     * assignment sets them.
     */
    public OQWShopOpen() {
    }

	/**
	 * Android's readParcelable finds this CREATOR, for example when OQWShopOpenQueueResponse reads
	 * its content.
	 */
	public static final Parcelable.Creator<OQWShopOpen> CREATOR = new Parcelable.Creator<OQWShopOpen>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public OQWShopOpen createFromParcel(Parcel source) {
                Object[] objArr = {source};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f1ee69c1d4efafb83ba2954414bd25ec", 4611686018427387904L)) {
                    return (OQWShopOpen) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f1ee69c1d4efafb83ba2954414bd25ec");
                }
                return new OQWShopOpen(source);
            }
            @Override
            public OQWShopOpen[] newArray(int size) {
                return new OQWShopOpen[size];
            }
    };

    private OQWShopOpen(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3c12452c81afa5a8aeb05582bb239742", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3c12452c81afa5a8aeb05582bb239742");
            return;
        }
        // Reads pairs until -1. Traced for open true and id 7: 31070 then 7 sets shopId 7, 11651
        // then the string sets shopName, 39503 then 1 sets open true, and -1 returns.
        while (true) {
            int readInt = in.readInt();
            int flag = readInt;
            if (readInt != -1) {
                if (flag != 11651) {
                    if (flag != 31070) {
                        if (flag == 39503) {
                            this.open = in.readInt() == 1;
                        }
                    } else {
                        this.shopId = in.readInt();
                    }
                } else {
                    this.shopName = in.readString();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns null, not an empty array, when the input is null or has no elements. Otherwise the
     * length is kept and null slots stay null, so [a, null] becomes [a.toDPObject(), null].
     */
    public static DPObject[] toDPObjectArray(OQWShopOpen[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f01d190ebf425e98ea97ea30423f6638", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f01d190ebf425e98ea97ea30423f6638");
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

    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6665c11080e1be7cf8c0ab639391a8b0", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6665c11080e1be7cf8c0ab639391a8b0");
        }
		// Builds a DPObject named OQWShopOpen from shopId, shopName and open, passing shopName as
		// it is even when null.
		return new DPObject("OQWShopOpen")
            .b()
            .b("ShopId", this.shopId)
            .b("ShopName", this.shopName)
            .b("Open", this.open)
            .a();
    }

    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "503f7426db8cec89f7bfe5706af2a677", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "503f7426db8cec89f7bfe5706af2a677");
        }
        // A new Gson is made per call. Gson skips static fields by default, so only open, shopId
        // and shopName appear, under their @SerializedName names.
        return new Gson().toJson(this);
    }
}
