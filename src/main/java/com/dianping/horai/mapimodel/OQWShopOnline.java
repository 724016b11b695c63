/*
 * Holds four login-state values and copies them between the archive reader, an Android Parcel, a
 * DPObject and JSON. decode and the Parcel constructor both dispatch on integer tags: 12156 sets
 * online, 18887 sets multiLoginSwitch, 31283 sets changeDevice and 37476 sets dpShopId.
 * writeToParcel writes each tag followed by its value and ends with -1, which is what stops the
 * constructor's loop. Booleans travel through the Parcel as the ints 1 and 0.
 * OQWShopOnlineResponse nests one instance through DECODER and CREATOR.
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

/**
 * 多端登录信息
 */
public class OQWShopOnline implements Parcelable, a {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createInstance returns a new empty object only for the argument 4635 and returns null
     * otherwise; createArray allocates an array of the requested size.
     */
    public static final b<OQWShopOnline> DECODER = new b<OQWShopOnline>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopOnline createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            return PatchProxy.isSupport(args, this, redirect, false, "b43ec9661681ecd700396f00a0c08202", 4611686018427387904L) ? (OQWShopOnline) PatchProxy.accessDispatch(args, this, redirect, false, "b43ec9661681ecd700396f00a0c08202") : i == 4635 ? new OQWShopOnline() : null;
        }

        @Override
        public OQWShopOnline[] createArray(int i) {
            return new OQWShopOnline[i];
        }
    };

    /**
     * Each of the four fields keeps its Java default (false or 0) unless its tag is read, so an
     * absent tag cannot be told apart from an explicit false or 0.
     */
    @SerializedName("changeDevice")
    public boolean changeDevice;

    @SerializedName("dpShopId")
    public int dpShopId;

    @SerializedName("multiLoginSwitch")
    public int multiLoginSwitch;

    @SerializedName("online")
    public boolean online;

    public static final Parcelable.Creator<OQWShopOnline> CREATOR = new Parcelable.Creator<OQWShopOnline>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopOnline createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            return PatchProxy.isSupport(args, this, redirect, false, "55b046cee8bc53a5da1aefe39526469a", 4611686018427387904L) ? (OQWShopOnline) PatchProxy.accessDispatch(args, this, redirect, false, "55b046cee8bc53a5da1aefe39526469a") : new OQWShopOnline(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public OQWShopOnline[] newArray(int i) {
            return new OQWShopOnline[i];
        }
    };

    @Override // com.dianping.archive.a
    public void decode(c reader) throws ArchiveException {
        Object[] args = {reader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5f551b5abeab5c056a5101d240f4a86b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5f551b5abeab5c056a5101d240f4a86b");
            return;
        }
        // The loop runs until reader.h() returns zero or less. Each known tag reads one value:
        // booleans from reader.b() and ints from reader.c(). Any other positive tag goes to
        // reader.g(). Tag order in the stream does not matter, and a later duplicate tag
        // overwrites the earlier value.
        while (true) {
            int h = reader.h();
            if (h > 0) {
                if (h != 12156) {
                    if (h != 18887) {
                        if (h != 31283) {
                            if (h != 37476) {
                                reader.g();
                            } else {
                                this.dpShopId = reader.c();
                            }
                        } else {
                            this.changeDevice = reader.b();
                        }
                    } else {
                        this.multiLoginSwitch = reader.c();
                    }
                } else {
                    this.online = reader.b();
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5634698f200c16fa6582ce22c1beeaf2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5634698f200c16fa6582ce22c1beeaf2");
            return;
        }
        // Tags are written in the order 31283, 18887, 37476, 12156, which differs from decode's
        // branch order; the reading side matches by tag, so the order is free. For example,
        // changeDevice true, multiLoginSwitch 2, dpShopId 100 and online false produce the ints
        // 31283, 1, 18887, 2, 37476, 100, 12156, 0, -1.
        parcel.writeInt(31283);
        parcel.writeInt(this.changeDevice ? 1 : 0);
        parcel.writeInt(18887);
        parcel.writeInt(this.multiLoginSwitch);
        parcel.writeInt(37476);
        parcel.writeInt(this.dpShopId);
        parcel.writeInt(12156);
        parcel.writeInt(this.online ? 1 : 0);
        parcel.writeInt(-1);
    }

    public OQWShopOnline() {
    }

    public static DPObject[] toDPObjectArray(OQWShopOnline[] onlines) {
        Object[] args = {onlines};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The method is static, so PatchProxy receives null where instance methods pass this.
        if (PatchProxy.isSupport(args, null, redirect, true, "40e1ffa7ff916582b2d5aba9f26caaa9", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "40e1ffa7ff916582b2d5aba9f26caaa9");
        }
        // A null or empty input returns null instead of an empty array. Otherwise the length is
        // kept and each null element maps to null at the same index.
        if (onlines == null || onlines.length <= 0) {
            return null;
        }
        DPObject[] objects = new DPObject[onlines.length];
        int length = onlines.length;
        for (int i = 0; i < length; i++) {
            if (onlines[i] != null) {
                objects[i] = onlines[i].toDPObject();
            } else {
                objects[i] = null;
            }
        }
        return objects;
    }

    public DPObject toDPObject() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "7321e806538eb76f6f4484311b4dec1e", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "7321e806538eb76f6f4484311b4dec1e");
        }
        // The keys are exactly the strings given here: changeDevice is lower-case, while
        // MultiLoginSwitch, DpShopId and Online are capitalized. Anything that reads this DPObject
        // must use these spellings, which differ from the Gson keys.
        return new DPObject("OQWShopOnline").b().b("changeDevice", this.changeDevice).b("MultiLoginSwitch", this.multiLoginSwitch).b("DpShopId", this.dpShopId).b("Online", this.online).a();
    }

    public String toJson() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "7b3ce4ac59f0939cb0b9a161e44142c7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "7b3ce4ac59f0939cb0b9a161e44142c7");
        }
        // Gson uses the @SerializedName keys (changeDevice, dpShopId, multiLoginSwitch, online)
        // and leaves out the static changeQuickRedirect field.
        return new Gson().toJson(this);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    private OQWShopOnline(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "356fef8079a781f0b6bff0e4973f389f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "356fef8079a781f0b6bff0e4973f389f");
            return;
        }
        // Each known tag is followed by exactly one int. A flag becomes true only when that int
        // equals 1, so any other value reads as false; for example, 31283 followed by 0 sets
        // changeDevice to false.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt != 12156) {
                    if (readInt != 18887) {
                        if (readInt != 31283) {
                            if (readInt == 37476) {
                                this.dpShopId = parcel.readInt();
                            }
                        } else {
                            this.changeDevice = parcel.readInt() == 1;
                        }
                    } else {
                        this.multiLoginSwitch = parcel.readInt();
                    }
                } else {
                    this.online = parcel.readInt() == 1;
                }
            } else {
                return;
            }
        }
    }
}
