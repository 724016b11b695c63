/*
 * Carries an int dpOpen and a boolean firstOpen and converts them between an archive stream, an
 * Android Parcel, a DPObject and JSON. DECODER creates blank instances for type 35666, and decode
 * then fills them from the stream. writeToParcel and the private Parcel constructor share a
 * marker-value layout closed by -1. Most methods start with a PatchProxy.isSupport check and
 * return the accessDispatch result instead of their own body when it returns true.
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

public class OQWShopOpenMsg implements Parcelable, a {
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Archive factory; createArray returns an array of len empty slots of this type.
     */
    public static final b<OQWShopOpenMsg> DECODER = new b<OQWShopOpenMsg>() {
         public static ChangeQuickRedirect changeQuickRedirect;
         @Override
         public OQWShopOpenMsg[] createArray(int len) {
               return new OQWShopOpenMsg[len];
         }
         @Override
         public OQWShopOpenMsg createInstance(int type) {
             Object[] objArr = {new Integer(type)};
             ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
             if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f073393a67625677e9527fa4d998725c", 4611686018427387904L)) {
                 return (OQWShopOpenMsg) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f073393a67625677e9527fa4d998725c");
             } else if (type == 35666) {
                 return new OQWShopOpenMsg();
             } else {
                 return null;
             }
         }
    };
    /**
     * dpOpen is an int rather than a boolean, so JSON and DPObject output carry its raw number.
     */
    @SerializedName("dpOpen")
    public int dpOpen;

    @SerializedName("firstOpen")
    public boolean firstOpen;

    @Override
    public void decode(c reader) throws ArchiveException {
        Object[] objArr = {reader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f776a490a347ffe5544648738d656f07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f776a490a347ffe5544648738d656f07");
            return;
        }
        // Continues while reader.h() is positive. 5967 sets dpOpen from reader.c(), 52135 sets
        // firstOpen from reader.b(), and any other value is followed by reader.g(). A stream with
        // neither marker leaves dpOpen 0 and firstOpen false.
        for (int flag = reader.h(); flag > 0; flag = reader.h()) {
            if (flag != 5967) {
                if (flag != 52135) {
                    reader.g();
                } else {
                    this.firstOpen = reader.b();
                }
            } else {
                this.dpOpen = reader.c();
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a29028b8b9f3946d14734dc57dc0c67e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a29028b8b9f3946d14734dc57dc0c67e");
            return;
        }
        // Writes firstOpen before dpOpen, each behind its marker. The Parcel constructor matches
        // markers rather than position, so the pairs may be reordered, but each marker must agree
        // on both sides.
        out.writeInt(52135);
        // firstOpen is encoded as 1 or 0; on reading, only 1 means true.
        out.writeInt(this.firstOpen ? 1 : 0);
        out.writeInt(5967);
        out.writeInt(this.dpOpen);
        // Terminator that makes the constructor's loop return.
        out.writeInt(-1);
    }

    /**
     * Used by DECODER.createInstance; fields start as 0 and false.
     */
    public OQWShopOpenMsg() {
    }

	/**
	 * Follows Android's Parcelable contract: createFromParcel goes through the private Parcel
	 * constructor, and newArray sizes typed arrays.
	 */
	public static final Parcelable.Creator<OQWShopOpenMsg> CREATOR = new Parcelable.Creator<OQWShopOpenMsg>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public OQWShopOpenMsg createFromParcel(Parcel source) {
                Object[] objArr = {source};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ad5956c6579d7d578aaa677fa75920da", 4611686018427387904L)) {
                    return (OQWShopOpenMsg) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ad5956c6579d7d578aaa677fa75920da");
                }
                return new OQWShopOpenMsg(source);
            }
            @Override
            public OQWShopOpenMsg[] newArray(int size) {
                return new OQWShopOpenMsg[size];
            }
    };

    private OQWShopOpenMsg(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "41cec7976234feb6e178211b989722df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "41cec7976234feb6e178211b989722df");
            return;
        }
        // Reads pairs until -1. Traced for firstOpen true and dpOpen 2: 52135 then 1 sets
        // firstOpen true, 5967 then 2 sets dpOpen 2, and -1 returns.
        while (true) {
            int readInt = in.readInt();
            int flag = readInt;
            if (readInt != -1) {
                if (flag != 5967) {
                    if (flag == 52135) {
                        this.firstOpen = in.readInt() == 1;
                    }
                } else {
                    this.dpOpen = in.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Null or empty input gives null. Otherwise each element maps to its DPObject at the same
     * index and null elements stay null, so a three-element array with a null middle gives a
     * three-element result with a null middle.
     */
    public static DPObject[] toDPObjectArray(OQWShopOpenMsg[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "bb74cfaffb5854adf415fad041be0883", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "bb74cfaffb5854adf415fad041be0883");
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
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3a3954f464a0230d2137f67cc98e542e", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3a3954f464a0230d2137f67cc98e542e");
        }
		// Names the DPObject OQWShopOpenMsg and adds FirstOpen then DpOpen, capitalized unlike the
		// JSON names firstOpen and dpOpen.
		return new DPObject("OQWShopOpenMsg")
            .b()
            .b("FirstOpen", this.firstOpen)
            .b("DpOpen", this.dpOpen)
            .a();
    }

    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "407760bf7881d848d635b87b51b6e0a9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "407760bf7881d848d635b87b51b6e0a9");
        }
        // Serializes only the instance fields dpOpen and firstOpen, because Gson's default rules
        // skip static members such as DECODER and CREATOR.
        return new Gson().toJson(this);
    }
}
