/*
 * Wraps an OQWSilentAuthCodeDetail as content next to the statusCode and errorDescription it
 * inherits from OQWResponse, and converts the whole response to and from a Parcel, an archive, a
 * DPObject and JSON. Each form nests the detail through the detail's own matching path:
 * writeParcelable and readParcelable for Parcels, OQWSilentAuthCodeDetail.DECODER for archives,
 * and the detail's toDPObject for DPObjects. Readers work by tag or member hash, not by position,
 * so the order of writing does not have to match the order of the cases. Most methods first give
 * PatchProxy a chance to redirect the call and return its result instead.
 */
package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWSilentAuthCodeResponse extends OQWResponse {
    /**
     * Passed to PatchProxy.isSupport at the top of each guarded method of this class; when
     * isSupport returns true, the redirected result is returned and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public OQWSilentAuthCodeResponse() {
    }
    /**
     * Reads the tag/value pairs written by writeToParcel until the -1 terminator, setting the
     * inherited statusCode and errorDescription as well as content.
     */
    private OQWSilentAuthCodeResponse(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = OQWSilentAuthCodeResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ff6ac998595109781e0930937cd15366", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ff6ac998595109781e0930937cd15366");
            return;
        }
        // Each pass reads a tag and then the value type that tag stands for; a tag must be
        // followed by exactly the value writeToParcel put after it.
        while (true) {
            int flag = in.readInt();
            switch (flag) {
                case -1:
                    return;
                case 141:
                    this.statusCode = in.readInt();
                    break;
                case 22454:
                    // SingleClassLoader is built for OQWSilentAuthCodeDetail so readParcelable can
                    // resolve that class's CREATOR for the nested content.
                    this.content = in.readParcelable(new SingleClassLoader(OQWSilentAuthCodeDetail.class));
                    break;
                case 45472:
                    this.errorDescription = in.readString();
                    break;
            }
        }
    }
    /**
     * Archive factory: createInstance gives an empty response that decode then fills.
     */
    public static final ArchiveDecoder<OQWSilentAuthCodeResponse> DECODER = new ArchiveDecoder<OQWSilentAuthCodeResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public OQWSilentAuthCodeResponse[] createArray(int size) {
            return new OQWSilentAuthCodeResponse[size];
        }
        @Override
        public OQWSilentAuthCodeResponse createInstance(int which) {
            Object[] objArr = {new Integer(which)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "2556375b0896aac0cad2df06da121195", 4611686018427387904L)) {
                return (OQWSilentAuthCodeResponse) PatchProxy.accessDispatch(objArr, this, redirect, false, "2556375b0896aac0cad2df06da121195");
            } else if (which == 20436) {
                return new OQWSilentAuthCodeResponse();
            } else {
                return null;
            }
        }
    };

    /**
     * Android's entry point for unparcelling, delegating to the private constructor.
     */
    public static final Parcelable.Creator<OQWSilentAuthCodeResponse> CREATOR = new Parcelable.Creator<OQWSilentAuthCodeResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public OQWSilentAuthCodeResponse createFromParcel(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "42cb04aee136398c0f5fe5c59c772677", 4611686018427387904L)) {
                return (OQWSilentAuthCodeResponse) PatchProxy.accessDispatch(objArr, this, redirect, false, "42cb04aee136398c0f5fe5c59c772677");
            }
            return new OQWSilentAuthCodeResponse(parcel);
        }

        @Override
        public OQWSilentAuthCodeResponse[] newArray(int size) {
            return new OQWSilentAuthCodeResponse[size];
        }
    };

    /**
     * Nested payload; stays null when the Parcel or archive has no content entry, and toDPObject
     * then stores a null object for it.
     */
    @SerializedName(value = "content")
    public OQWSilentAuthCodeDetail content;

    /**
     * Null or empty input returns null; otherwise each element becomes its toDPObject result at
     * the same index, with null elements kept as null, so [r, null] gives [r.toDPObject(), null].
     */
    public static DPObject[] toDPObjectArray(OQWSilentAuthCodeResponse[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect = OQWSilentAuthCodeResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8abce916e0f420e512a931a849f3353b", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8abce916e0f420e512a931a849f3353b");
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = OQWSilentAuthCodeResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a7b112afb394b519f4e716c81500cf14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a7b112afb394b519f4e716c81500cf14");
            return;
        }
        // Writes statusCode, errorDescription and content in that order, each behind its tag; the
        // reader matches tags, so this order differs from its case order without harm.
        out.writeInt(141);
        out.writeInt(this.statusCode);
        out.writeInt(45472);
        out.writeString(this.errorDescription);
        out.writeInt(22454);
        // writeParcelable records the content's class as well as its data, which lets the reader
        // find OQWSilentAuthCodeDetail.CREATOR; a null content is written as a null parcelable.
        out.writeParcelable(this.content, flags);
        // The -1 terminator ends the reading constructor's loop.
        out.writeInt(-1);
    }
    
    @Override
    public void decode(ArchiveReader reader) throws ArchiveException {
        Object[] objArr = {reader};
        ChangeQuickRedirect changeQuickRedirect = OQWSilentAuthCodeResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8401a803f96a64c73ea1609e06f8e1ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8401a803f96a64c73ea1609e06f8e1ab");
            return;
        }
        while (true) {
            int flag = reader.nextMemberHash();
            // A hash of zero or below ends this object's members.
            if (flag <= 0) {
                return;
            }
            switch (flag) {
                case 141:
                    this.statusCode = reader.readInt();
                    break;
                case 22454:
                    // The nested detail is decoded by OQWSilentAuthCodeDetail.DECODER.
                    this.content = reader.readObject(OQWSilentAuthCodeDetail.DECODER);
                    break;
                case 45472:
                    this.errorDescription = reader.readString();
                    break;
                default:
                    // Unknown members are skipped so the next hash is read from the right place.
                    reader.skipAny();
                    break;
            }
        }
    }
    
    @Override
    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWSilentAuthCodeResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e62b683a43ae26a6a783d6be464bab92", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e62b683a43ae26a6a783d6be464bab92");
        }
        // Keys are capitalised ("StatusCode", "ErrorDescription", "Content") unlike the JSON
        // names; content becomes a nested DPObject, or null when content is null.
        return new DPObject("OQWSilentAuthCodeResponse").edit().putInt("StatusCode", this.statusCode).putString("ErrorDescription", this.errorDescription).putObject("Content", this.content == null ? null : this.content.toDPObject()).generate();
    }
    
    @Override
    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWSilentAuthCodeResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ac5ccaa4f7eeedd2e42389b8c0952c88", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ac5ccaa4f7eeedd2e42389b8c0952c88");
        }
        // Gson serialises the inherited fields and content by reflection, nesting content as a
        // JSON object under "content"; the static changeQuickRedirect is skipped because Gson
        // leaves out static fields by default.
        return new Gson().toJson(this);
    }
}
