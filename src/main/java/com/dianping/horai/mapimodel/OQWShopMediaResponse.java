/*
 * Holds a shop's media list as an OQWResponse and converts it between four forms: the archive
 * reader read by decode, an Android Parcel, a DPObject and JSON. decode and the Parcel constructor
 * both loop over integer tags and act only on tag 32051, which carries mediaList. writeToParcel
 * writes that tag and then -1, and the constructor treats -1 as the end of the stream. Each public
 * method first asks PatchProxy whether a redirect is set for it; if one is, PatchProxy's result is
 * returned and the body is skipped. Nested OQWMediaDo elements go through that type's DECODER,
 * CREATOR and toDPObjectArray.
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

public class OQWShopMediaResponse extends OQWResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createInstance builds an empty response only when its argument is 27352 and returns null for
     * any other value; createArray just allocates an array of the requested size.
     */
    public static final b<OQWShopMediaResponse> DECODER = new b<OQWShopMediaResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopMediaResponse createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            return PatchProxy.isSupport(args, this, redirect, false, "f6c157f8d16cf75d4cad049d144cea49", 4611686018427387904L) ? (OQWShopMediaResponse) PatchProxy.accessDispatch(args, this, redirect, false, "f6c157f8d16cf75d4cad049d144cea49") : i == 27352 ? new OQWShopMediaResponse() : null;
        }

        @Override
        public OQWShopMediaResponse[] createArray(int i) {
            return new OQWShopMediaResponse[i];
        }
    };

    /**
     * Stays null unless tag 32051 is read, whether by decode or by the Parcel constructor.
     */
    @SerializedName("mediaList")
    public OQWMediaDo[] mediaList;

    @Override // com.dianping.horai.mapimodel.OQWResponse
    public void decode(c reader) throws ArchiveException {
        Object[] args = {reader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0f44a9f0c1a6c7eb8fd710a64704f442", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0f44a9f0c1a6c7eb8fd710a64704f442");
            return;
        }
        // The loop stops when reader.h() returns zero or less. Tag 32051 replaces mediaList with
        // an array decoded through OQWMediaDo.DECODER, so a repeated tag overwrites the earlier
        // array. Any other positive tag is passed to reader.g() and leaves the fields unchanged.
        while (true) {
            int h = reader.h();
            if (h > 0) {
                if (h != 32051) {
                    reader.g();
                } else {
                    this.mediaList = reader.b(OQWMediaDo.DECODER);
                }
            } else {
                return;
            }
        }
    }

    public static final Parcelable.Creator<OQWShopMediaResponse> CREATOR = new Parcelable.Creator<OQWShopMediaResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopMediaResponse createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            return PatchProxy.isSupport(args, this, redirect, false, "26c2e4160e51123ba6663d30c9b8edf4", 4611686018427387904L) ? (OQWShopMediaResponse) PatchProxy.accessDispatch(args, this, redirect, false, "26c2e4160e51123ba6663d30c9b8edf4") : new OQWShopMediaResponse(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public OQWShopMediaResponse[] newArray(int i) {
            return new OQWShopMediaResponse[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "02a72ae380a62fc460f47fcbd58d99aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "02a72ae380a62fc460f47fcbd58d99aa");
            return;
        }
        // Writes the pair (32051, array) and then the -1 end marker. The Parcel constructor relies
        // on this layout, so any new field needs its own tag here and a matching branch there, and
        // no tag may be -1.
        parcel.writeInt(32051);
        parcel.writeTypedArray(this.mediaList, i);
        parcel.writeInt(-1);
    }

    public OQWShopMediaResponse() {
    }

    public static DPObject[] toDPObjectArray(OQWShopMediaResponse[] responses) {
        Object[] args = {responses};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "13afa3939ef6d68fcb3b6108438e473d", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "13afa3939ef6d68fcb3b6108438e473d");
        }
        // A null or empty input returns null, not an empty array. Otherwise the result has the
        // same length, and a null element stays null at its index, so [r, null] becomes
        // [r.toDPObject(), null].
        if (responses == null || responses.length <= 0) {
            return null;
        }
        DPObject[] objects = new DPObject[responses.length];
        int length = responses.length;
        for (int i = 0; i < length; i++) {
            if (responses[i] != null) {
                objects[i] = responses[i].toDPObject();
            } else {
                objects[i] = null;
            }
        }
        return objects;
    }

    @Override
    public DPObject toDPObject() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "9598a802e371edf5ffb189b59888f8a5", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "9598a802e371edf5ffb189b59888f8a5");
        }
        // The only key written is mediaList, whose value is the array converted by
        // OQWMediaDo.toDPObjectArray.
        return new DPObject("OQWShopMediaResponse").b().b("mediaList", OQWMediaDo.toDPObjectArray(this.mediaList)).a();
    }

    @Override
    public String toJson() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "5f06959c1e74245987d53dc85837c4f0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "5f06959c1e74245987d53dc85837c4f0");
        }
        // Gson writes instance fields under their @SerializedName keys. It skips the static
        // changeQuickRedirect because Gson excludes static fields by default.
        return new Gson().toJson(this);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    private OQWShopMediaResponse(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cef41f9f64b6a363a483564f6cb5b261", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cef41f9f64b6a363a483564f6cb5b261");
            return;
        }
        // Reads int tags until it reaches the -1 written by writeToParcel. On tag 32051, the
        // following data is read back as a typed OQWMediaDo array through its CREATOR.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt != 32051) {
                continue;
            } else {
                this.mediaList = parcel.createTypedArray(OQWMediaDo.CREATOR);
            }
        }
    }
}
