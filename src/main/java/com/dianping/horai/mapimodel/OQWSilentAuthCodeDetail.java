/*
 * Carries a single string, requestCode, and moves it between four forms: an Android Parcel, a
 * binary archive read through ArchiveReader, a DPObject and a JSON string. The Parcel form is
 * built by writeToParcel as an int tag, the value and a closing -1, and the private constructor,
 * reached through CREATOR, reads tags until that -1. The archive form goes through DECODER, which
 * makes an empty instance that decode then fills by member hash. Most methods first ask PatchProxy
 * whether the call is redirected and, if so, return the redirected result without running their
 * own body.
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

public class OQWSilentAuthCodeDetail implements Parcelable, Archivable {
    /**
     * Passed to PatchProxy.isSupport at the top of each guarded method; when isSupport returns
     * true, the method returns whatever accessDispatch gives and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public OQWSilentAuthCodeDetail() {
    }
    /**
     * Rebuilds an instance from the tag/value pairs that writeToParcel wrote, so the two must
     * agree on every tag and on the value type that follows it.
     */
    private OQWSilentAuthCodeDetail(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = OQWSilentAuthCodeDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d754427361879e1ba2e94a47854e0e8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d754427361879e1ba2e94a47854e0e8b");
            return;
        }
        // Reads one int tag per pass and the value after it; the loop only ends at the -1
        // terminator, so a parcel without it would keep reading.
        while (true) {
            int flag = in.readInt();
            switch (flag) {
                case -1:
                    return;
                // Same tag that writeToParcel writes just before the string.
                case 31506:
                    this.requestCode = in.readString();
                    break;
            }
        }
    }
    public static final ArchiveDecoder<OQWSilentAuthCodeDetail> DECODER = new ArchiveDecoder<OQWSilentAuthCodeDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public OQWSilentAuthCodeDetail[] createArray(int size) {
            return new OQWSilentAuthCodeDetail[size];
        }
        @Override
        public OQWSilentAuthCodeDetail createInstance(int which) {
            Object[] objArr = {new Integer(which)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "2172d160943857370e2739de08064720", 4611686018427387904L)) {
                return (OQWSilentAuthCodeDetail) PatchProxy.accessDispatch(objArr, this, redirect, false, "2172d160943857370e2739de08064720");
            } else if (which == 9926) {
                return new OQWSilentAuthCodeDetail();
            } else {
                return null;
            }
        }
    };

    /**
     * Used by Android to unparcel instances; createFromParcel hands the Parcel to the private
     * constructor.
     */
    public static final Parcelable.Creator<OQWSilentAuthCodeDetail> CREATOR = new Parcelable.Creator<OQWSilentAuthCodeDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public OQWSilentAuthCodeDetail createFromParcel(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "6dc581fa87a61233feea701b85f1fa91", 4611686018427387904L)) {
                return (OQWSilentAuthCodeDetail) PatchProxy.accessDispatch(objArr, this, redirect, false, "6dc581fa87a61233feea701b85f1fa91");
            }
            return new OQWSilentAuthCodeDetail(parcel);
        }

        @Override
        public OQWSilentAuthCodeDetail[] newArray(int size) {
            return new OQWSilentAuthCodeDetail[size];
        }
    };

    @SerializedName(value = "requestCode")
    public String requestCode;

    /**
     * Null or empty input gives null rather than an empty array; otherwise each element maps to
     * its toDPObject result at the same index and null elements stay null, so [a, null] becomes
     * [a.toDPObject(), null].
     */
    public static DPObject[] toDPObjectArray(OQWSilentAuthCodeDetail[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect = OQWSilentAuthCodeDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "11981fb6bf58f0f09f3dc8a2c46a9698", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "11981fb6bf58f0f09f3dc8a2c46a9698");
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
     * Returns 0: the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = OQWSilentAuthCodeDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "609d49c4f5f9470888f67a2323405550", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "609d49c4f5f9470888f67a2323405550");
            return;
        }
        // Tag first, then value, then -1 so the reading constructor knows where this object ends.
        out.writeInt(31506);
        out.writeString(this.requestCode);
        out.writeInt(-1);
    }
    
    /**
     * Fills this instance from an archive, matching each member hash against the known one and
     * leaving requestCode unchanged if its hash never appears.
     */
    public void decode(ArchiveReader reader) throws ArchiveException {
        Object[] objArr = {reader};
        ChangeQuickRedirect changeQuickRedirect = OQWSilentAuthCodeDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "525d6818ab1fb3a726312d538f56c7a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "525d6818ab1fb3a726312d538f56c7a0");
            return;
        }
        while (true) {
            int flag = reader.nextMemberHash();
            // A hash of zero or below marks the end of this object's members.
            if (flag <= 0) {
                return;
            }
            switch (flag) {
                case 31506:
                    this.requestCode = reader.readString();
                    break;
                default:
                    // Unknown members are skipped rather than read, so the reader stays aligned on
                    // the next hash.
                    reader.skipAny();
                    break;
            }
        }
    }
    
    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWSilentAuthCodeDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "df6e0495a6447e8c2623473a22c50973", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "df6e0495a6447e8c2623473a22c50973");
        }
        // The DPObject key is "RequestCode", capitalised unlike the JSON name "requestCode", so
        // code that reads one form cannot use the other's key.
        return new DPObject("OQWSilentAuthCodeDetail").edit().putString("RequestCode", this.requestCode).generate();
    }
    
    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWSilentAuthCodeDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "be349de79cd896dab9fe02d0feee32f7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "be349de79cd896dab9fe02d0feee32f7");
        }
        // Gson writes requestCode under its @SerializedName name; the static changeQuickRedirect
        // field is left out, as Gson skips static fields by default.
        return new Gson().toJson(this);
    }
}
