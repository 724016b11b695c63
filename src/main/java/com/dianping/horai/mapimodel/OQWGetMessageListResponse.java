/*
 * Holds a message list reply: the inherited statusCode and errorDescription plus a single nested
 * OQWMessageDetailResult. decode fills these fields from an archive stream by numeric tag.
 * writeToParcel and the private Parcel constructor carry them through Android parcels as tag/value
 * pairs ending in -1. toDPObject builds a DPObject from them and toJson uses Gson, and the tags
 * 141, 45472 and 46571 have to agree across decode, writeToParcel and the Parcel constructor.
 */
package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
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

public class OQWGetMessageListResponse extends OQWResponse {
    /**
     * A non-null value here lets PatchProxy take over any method below: when isSupport returns
     * true, accessDispatch supplies the result and the original body is not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createInstance answers only 62288 with a fresh empty response; every other value yields
     * null.
     */
    public static final b<OQWGetMessageListResponse> DECODER = new b<OQWGetMessageListResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWGetMessageListResponse[] createArray(int i) {
            return new OQWGetMessageListResponse[i];
        }

        @Override
        public OQWGetMessageListResponse createInstance(int what) {
            if (PatchProxy.isSupport(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, "d6ad06eabc98845a7459f23b1629233f", 4611686018427387904L)) {
                return (OQWGetMessageListResponse) PatchProxy.accessDispatch(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, "d6ad06eabc98845a7459f23b1629233f");
            }
            switch (what) {
                case 62288:
                    return new OQWGetMessageListResponse();
            }
            return null;
        }
    };
    public static final Parcelable.Creator<OQWGetMessageListResponse> CREATOR = new Parcelable.Creator<OQWGetMessageListResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWGetMessageListResponse createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "855bf28f41ecc63b24bb4a553b51f4f2", 4611686018427387904L)) {
                return (OQWGetMessageListResponse) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "855bf28f41ecc63b24bb4a553b51f4f2");
            }
            return new OQWGetMessageListResponse(in);
        }

        @Override
        public OQWGetMessageListResponse[] newArray(int size) {
            return new OQWGetMessageListResponse[size];
        }
    };
    /**
     * 消息列表
     */
    @SerializedName("messageListDetailResult")
    public OQWMessageDetailResult messageListDetailResult;

    @Override
    public void decode(c in) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "10fb324efcbf7306ebd1750b86a81776", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "10fb324efcbf7306ebd1750b86a81776");
            return;
        }
        // Stops once in.h() returns zero or a negative number; until then each tag selects the
        // field to fill.
        while (true) {
            int index = in.h();
            if (index <= 0) {
                break;
            }

            switch (index) {
                case 141:
                    statusCode = in.c();
                    break;
                case 45472:
                    errorDescription = in.f();
                    break;
                case 46571:
                    // The nested result is decoded as one object through in.a with
                    // OQWMessageDetailResult.DECODER, unlike the array read used for list fields.
                    messageListDetailResult = in.a(OQWMessageDetailResult.DECODER);
                    break;
                default:
                    // Unknown tags are handed to in.g() so reading can continue past them.
                    in.g();
                    break;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "67bd6a4dbd0b3d911c785e22202be04a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "67bd6a4dbd0b3d911c785e22202be04a");
            return;
        }
        // The fields are written as tag then value, e.g. statusCode 0 becomes 141, 0; the reader
        // matches by tag, not by position.
        dest.writeInt(141);
        dest.writeInt(statusCode);
        dest.writeInt(45472);
        dest.writeString(errorDescription);
        dest.writeInt(46571);
        // writeParcelable records the object's class name before its contents, and a null result
        // is stored so that readParcelable gives back null.
        dest.writeParcelable(messageListDetailResult, flags);
        // This -1 closes the record; without it the Parcel constructor would keep reading ints
        // past this object.
        dest.writeInt(-1);
    }

    public OQWGetMessageListResponse() {
    }

    /**
     * Called only from CREATOR; tags missing from the parcel leave their fields at their defaults.
     */
    private OQWGetMessageListResponse(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "86255a4088f087323ebc4f52205ca2c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "86255a4088f087323ebc4f52205ca2c1");
            return;
        }
        while (true) {
            int index = in.readInt();
            if (index == -1) {
                return;
            }
            switch (index) {
                case 141:
                    statusCode = in.readInt();
                    break;
                case 45472:
                    errorDescription = in.readString();
                    break;
                case 46571:
                    // readParcelable needs a class loader to resolve the recorded class name, so
                    // one built from OQWMessageDetailResult.class is passed in.
                    messageListDetailResult = in.readParcelable(new SingleClassLoader(OQWMessageDetailResult.class));
                    break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static DPObject[] toDPObjectArray(OQWGetMessageListResponse[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "24a0a42382ee967387f4699260a48ee2", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "24a0a42382ee967387f4699260a48ee2");
        }
        // Returns null for null or zero-length input; null elements stay null at the same index.
        if (array == null || array.length <= 0) {
            return null;
        }
        DPObject[] out = new DPObject[array.length];
        for (int i = 0, size = array.length; i < size; i++) {
            if (array[i] != null) {
                out[i] = array[i].toDPObject();
            } else {
                out[i] = null;
            }
        }
        return out;
    }

    @Override
    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a8f3e0d9136f55bffc2aafd0c6b5ae4", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a8f3e0d9136f55bffc2aafd0c6b5ae4");
        }
        // The nested result is converted only when present, so a missing one is stored under
        // MessageListDetailResult as null instead of throwing.
        return new DPObject("OQWGetMessageListResponse")
                .b()
                .b("StatusCode", statusCode)
                .b("ErrorDescription", errorDescription)
                .b("MessageListDetailResult", messageListDetailResult == null ? null : messageListDetailResult.toDPObject())
                .a();
    }

    @Override
    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5856395b41a895c65ecabd2603c5b351", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5856395b41a895c65ecabd2603c5b351");
        }
        // Gson uses the @SerializedName keys, so the nested object appears under
        // messageListDetailResult with its own fields.
        return new Gson().toJson(this);
    }
}
