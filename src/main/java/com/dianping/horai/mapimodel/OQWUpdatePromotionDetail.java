/*
 * Holds a single int promotionId and moves it between an archive stream, an Android Parcel, a
 * DPObject and JSON. DECODER creates the instance and decode() fills it by tag, while
 * writeToParcel() and the private constructor exchange a tag-value record ended by -1. The tag
 * 32900 marks promotionId in both the archive and the Parcel. Each non-trivial method first lets
 * PatchProxy run a patched version in its place.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecodable;
import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWUpdatePromotionDetail implements Parcelable, ArchiveDecodable {
    /**
     * Checked through PatchProxy.isSupport at the start of the methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * <p>促销id	</p>
     */
    @SerializedName("promotionId")
    public int promotionId;

    /**
     * createInstance returns a new empty object only for the value 15407 and null for any other
     * value.
     */
    public static final ArchiveDecoder<OQWUpdatePromotionDetail> DECODER = new ArchiveDecoder<OQWUpdatePromotionDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWUpdatePromotionDetail createInstance(int i) {
            Object[] params = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When isSupport reports a patch for this method, accessDispatch runs it and its
            // result is returned instead.
            if (PatchProxy.isSupport(params, this, redirect, false, "18514531a7c4a96197b22b59791519a6", 4611686018427387904L)) {
                return (OQWUpdatePromotionDetail) PatchProxy.accessDispatch(params, this, redirect, false, "18514531a7c4a96197b22b59791519a6");
            } else if (i == 15407) {
                return new OQWUpdatePromotionDetail();
            } else {
                return null;
            }
        }

        @Override
        public OQWUpdatePromotionDetail[] createArray(int i) {
            return new OQWUpdatePromotionDetail[i];
        }
    };

    /**
     * Reads until nextField() returns zero or less; tag 32900 sets promotionId from readInt, and
     * any other tag is consumed with skipAny so later fields stay aligned. Without that tag
     * promotionId keeps its current value.
     */
    @Override
    public void decode(ArchiveReader reader) throws ArchiveException {
        Object[] params = {reader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "fa1c49f22e4fffaf805e2543c950c673", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "fa1c49f22e4fffaf805e2543c950c673");
            return;
        }
        // Read tagged fields until the end marker; unknown tags are skipped
        while (true) {
            int tag = reader.nextField();
            if (tag > 0) {
                if (tag != 32900) {
                    reader.skipAny();
                } else {
                    this.promotionId = reader.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Parcelable factory; createFromParcel hands the Parcel to the private constructor.
     */
    public static final Parcelable.Creator<OQWUpdatePromotionDetail> CREATOR = new Parcelable.Creator<OQWUpdatePromotionDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWUpdatePromotionDetail createFromParcel(Parcel parcel) {
            Object[] params = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, false, "2f118ee75d34eb1128bd17172ffd7001", 4611686018427387904L)) {
                return (OQWUpdatePromotionDetail) PatchProxy.accessDispatch(params, this, redirect, false, "2f118ee75d34eb1128bd17172ffd7001");
            }
            return new OQWUpdatePromotionDetail(parcel);
        }

        @Override
        public OQWUpdatePromotionDetail[] newArray(int i) {
            return new OQWUpdatePromotionDetail[i];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Used by DECODER.createInstance; promotionId starts at 0.
     */
    public OQWUpdatePromotionDetail() {
    }

    /**
     * Writes the record 32900, promotionId, -1, e.g. id 7 gives 32900, 7, -1. The -1 is what stops
     * the reading loop in the private constructor.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Object[] params = {parcel, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "3d8f647e387e4ba4c1e2a619c9c0a9a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "3d8f647e387e4ba4c1e2a619c9c0a9a3");
            return;
        }
        parcel.writeInt(32900);
        parcel.writeInt(this.promotionId);
        parcel.writeInt(-1);
    }

    /**
     * Reads tag ints until -1, taking the int after 32900 as promotionId; for the record 32900, 7,
     * -1 it sets promotionId to 7 and returns.
     */
    private OQWUpdatePromotionDetail(Parcel parcel) {
        Object[] params = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "b4e9bee0d6dc7d98861ba86cc838bafe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "b4e9bee0d6dc7d98861ba86cc838bafe");
            return;
        }
        // Each value is preceded by its tag; -1 ends the record
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt == 32900) {
                    this.promotionId = parcel.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Converts each element with toDPObject(). Null or empty input returns null instead of an
     * empty array, and a null element maps to null at the same index.
     */
    public static DPObject[] toDPObjectArray(OQWUpdatePromotionDetail[] details) {
        Object[] params = {details};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "93c97dc296a5bdd570e1f8c670c945f3", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(params, null, redirect, true, "93c97dc296a5bdd570e1f8c670c945f3");
        }
        if (details == null || details.length <= 0) {
            return null;
        }
        DPObject[] objects = new DPObject[details.length];
        int length = details.length;
        for (int i = 0; i < length; i++) {
            if (details[i] != null) {
                objects[i] = details[i].toDPObject();
            } else {
                objects[i] = null;
            }
        }
        return objects;
    }

    /**
     * Produces a DPObject named after the class with the single int key PromotionId.
     */
    public DPObject toDPObject() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "043a25bf3634c90818adaf616657a6d9", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(params, this, redirect, false, "043a25bf3634c90818adaf616657a6d9");
        }
        return new DPObject("OQWUpdatePromotionDetail").edit().putInt("PromotionId", this.promotionId).build();
    }

    /**
     * Serializes with a new Gson under the key promotionId; Gson's defaults leave out the static
     * changeQuickRedirect.
     */
    public String toJson() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "ba28505d520ff0594ee2b464fac464b6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "ba28505d520ff0594ee2b464fac464b6");
        }
        return new Gson().toJson(this);
    }
}
