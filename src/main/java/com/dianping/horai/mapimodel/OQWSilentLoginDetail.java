/*
 * Holds the result of a silent login: a token, its expiry time, a first-use flag and a shop id,
 * and converts them to and from a Parcel, an archive, a DPObject and JSON. Writing to a Parcel
 * puts each field behind an int tag and ends with -1; the private constructor, reached through
 * CREATOR, reads tags until that -1 and sets the matching field. Archive decoding goes through
 * DECODER, which gives an empty instance that decode fills by member hash, skipping unknown
 * members. Most methods first let PatchProxy redirect the call and, when it does, return the
 * redirected result instead of running their own body.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.Archivable;
import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWSilentLoginDetail implements Parcelable, Archivable {
    /**
     * Passed to PatchProxy.isSupport at the top of each guarded method; when isSupport returns
     * true, the method returns what accessDispatch gives and does not run its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public OQWSilentLoginDetail() {
    }
    /**
     * Rebuilds an instance from writeToParcel's tag/value pairs; the tag and the value type after
     * it must match what the writer used for the same field.
     */
    private OQWSilentLoginDetail(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = OQWSilentLoginDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3562afd392076b5a87cea6893fe76b3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3562afd392076b5a87cea6893fe76b3b");
            return;
        }
        // One tag and its value per pass; only the -1 terminator ends the loop, so the tags in
        // writeToParcel and here must stay in step.
        while (true) {
            int flag = in.readInt();
            switch (flag) {
                case -1:
                    return;
                case 5865:
                    this.silentLoginToken = in.readString();
                    break;
                case 17348:
                    this.firstUse = in.readInt();
                    break;
                case 25372:
                    // tokenExpireTime is the one long field, so its tag must be followed by
                    // readLong, not readInt, or every later read would be shifted.
                    this.tokenExpireTime = in.readLong();
                    break;
                case 37476:
                    this.dpShopId = in.readInt();
                    break;
            }
        }
    }
    /**
     * Archive factory: createInstance gives an empty instance that decode then fills.
     */
    public static final ArchiveDecoder<OQWSilentLoginDetail> DECODER = new ArchiveDecoder<OQWSilentLoginDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public OQWSilentLoginDetail[] createArray(int size) {
            return new OQWSilentLoginDetail[size];
        }
        @Override
        public OQWSilentLoginDetail createInstance(int which) {
            Object[] objArr = {new Integer(which)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "4a555658dbbcf57c70ff77f05a0840f1", 4611686018427387904L)) {
                return (OQWSilentLoginDetail) PatchProxy.accessDispatch(objArr, this, redirect, false, "4a555658dbbcf57c70ff77f05a0840f1");
            } else if (which == 14303) {
                return new OQWSilentLoginDetail();
            } else {
                return null;
            }
        }
    };

    /**
     * Android's unparcelling entry point, which hands the Parcel to the private constructor.
     */
    public static final Parcelable.Creator<OQWSilentLoginDetail> CREATOR = new Parcelable.Creator<OQWSilentLoginDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public OQWSilentLoginDetail createFromParcel(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "d8669e407f28e27e186b210a934f20f3", 4611686018427387904L)) {
                return (OQWSilentLoginDetail) PatchProxy.accessDispatch(objArr, this, redirect, false, "d8669e407f28e27e186b210a934f20f3");
            }
            return new OQWSilentLoginDetail(parcel);
        }

        @Override
        public OQWSilentLoginDetail[] newArray(int size) {
            return new OQWSilentLoginDetail[size];
        }
    };

    /**
     * Primitive fields default to 0 when neither the Parcel nor the archive has an entry for them.
     */
    @SerializedName(value = "dpShopId")
    public int dpShopId;

    @SerializedName(value = "tokenExpireTime")
    public long tokenExpireTime;

    @SerializedName(value = "firstUse")
    public int firstUse;

    /**
     * The only reference field; it stays null when absent and is written to a Parcel as a null
     * string.
     */
    @SerializedName(value = "silentLoginToken")
    public String silentLoginToken;

    /**
     * Null or empty input gives null, not an empty array; other arrays map element by element with
     * nulls kept, so [d, null] becomes [d.toDPObject(), null].
     */
    public static DPObject[] toDPObjectArray(OQWSilentLoginDetail[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect = OQWSilentLoginDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "10db9a4fa7257973aafd3dabf7306f69", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "10db9a4fa7257973aafd3dabf7306f69");
        } else if (array == null || array.length <= 0) {
            return null;
        } else {
            DPObject[] objectArr = new DPObject[array.length];
            for (int objectsIndex = 0; objectsIndex < objectArr.length; objectsIndex++) {
                if (array[objectsIndex] != null) {
                    objectArr[objectsIndex] = array[objectsIndex].toDPObject();
                } else {
                    objectArr[objectsIndex] = null;
                }
            }
            return objectArr;
        }
    }

    /**
     * Returns 0, declaring no file descriptors in the parcel.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = OQWSilentLoginDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3737e265df6344548fbc62dc5f9481f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3737e265df6344548fbc62dc5f9481f1");
            return;
        }
        // Fields are written as expiry time, token, first-use flag and shop id; the reader matches
        // tags rather than positions, so this order differs from its case order without harm.
        out.writeInt(25372);
        out.writeLong(this.tokenExpireTime);
        out.writeInt(5865);
        out.writeString(this.silentLoginToken);
        out.writeInt(17348);
        out.writeInt(this.firstUse);
        out.writeInt(37476);
        out.writeInt(this.dpShopId);
        // Closing -1 tells the reading constructor this object is finished.
        out.writeInt(-1);
    }

    /**
     * Fills the instance from an archive by member hash; a field whose hash never appears keeps
     * its current value.
     */
    public void decode(ArchiveReader reader) throws ArchiveException {
        Object[] objArr = {reader};
        ChangeQuickRedirect changeQuickRedirect = OQWSilentLoginDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4ce5fbd8fb5a2cd722cdcd9473a9c67b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4ce5fbd8fb5a2cd722cdcd9473a9c67b");
            return;
        }
        while (true) {
            int flag = reader.nextMemberHash();
            // A hash of zero or below ends this object's members.
            if (flag <= 0) {
                return;
            }
            switch (flag) {
                case 5865:
                    this.silentLoginToken = reader.readString();
                    break;
                case 17348:
                    this.firstUse = reader.readInt();
                    break;
                case 25372:
                    this.tokenExpireTime = reader.readLong();
                    break;
                case 37476:
                    this.dpShopId = reader.readInt();
                    break;
                default:
                    // Unknown members are skipped so the reader stays aligned on the next hash.
                    reader.skipAny();
                    break;
            }
        }
    }

    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWSilentLoginDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0929bfb396b7b2ab2d6152277ccd01ee", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0929bfb396b7b2ab2d6152277ccd01ee");
        }
        // DPObject keys are capitalised ("TokenExpireTime", "SilentLoginToken", "FirstUse",
        // "DpShopId") unlike the JSON names, and tokenExpireTime goes in with putLong to keep its
        // full 64-bit value.
        return new DPObject("OQWSilentLoginDetail").edit().putLong("TokenExpireTime", this.tokenExpireTime).putString("SilentLoginToken", this.silentLoginToken).putInt("FirstUse", this.firstUse).putInt("DpShopId", this.dpShopId).generate();
    }

    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWSilentLoginDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "572345f4f7d170259e902373ccd65df1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "572345f4f7d170259e902373ccd65df1");
        }
        // Gson writes the four instance fields under their @SerializedName names, including the
        // token in plain text; the static changeQuickRedirect is left out because Gson skips
        // static fields by default.
        return new Gson().toJson(this);
    }
}
