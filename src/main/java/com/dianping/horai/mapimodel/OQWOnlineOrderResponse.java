/*
 * Carries a response with a status code, an error description and an array of OQWOnlineQueueOrder
 * entries, and converts it between the archive stream, an Android Parcel, a DPObject and JSON.
 * decode reads the array by passing OQWOnlineQueueOrder.DECODER to the reader. The Parcel form
 * writes the array as a typed array that the private constructor reads back through
 * OQWOnlineQueueOrder.CREATOR. toDPObject delegates the array to
 * OQWOnlineQueueOrder.toDPObjectArray, so each nested element converts itself. Tags 141, 45472 and
 * 33076 key the three fields in both streams and must agree across decode, writeToParcel and the
 * constructor.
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

public class OQWOnlineOrderResponse extends OQWResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Factory the archive reader uses to obtain an empty instance before decode fills it.
     */
    public static final b<OQWOnlineOrderResponse> DECODER = new b<OQWOnlineOrderResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWOnlineOrderResponse[] createArray(int size) {
            return new OQWOnlineOrderResponse[size];
        }

        @Override
        public OQWOnlineOrderResponse createInstance(int type) {
            // A patch registered through PatchProxy takes over this call when present; otherwise
            // the type check below runs.
            if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "0189aafcea48378556ad9ef55765b347", 4611686018427387904L)) {
                return (OQWOnlineOrderResponse) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "0189aafcea48378556ad9ef55765b347");
            }
            // Only type 41535 produces an instance; any other value returns null.
            if (type == 41535) {
                return new OQWOnlineOrderResponse();
            }
            return null;
        }
    };
    /**
     * Parcel entry point: hands the Parcel to the private constructor, which reads until the -1
     * sentinel.
     */
    public static final Parcelable.Creator<OQWOnlineOrderResponse> CREATOR = new Parcelable.Creator<OQWOnlineOrderResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWOnlineOrderResponse createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "65fc6955fce5346fd89d230476f74615", 4611686018427387904L)) {
                return (OQWOnlineOrderResponse) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "65fc6955fce5346fd89d230476f74615");
            }
            return new OQWOnlineOrderResponse(in);
        }

        @Override
        public OQWOnlineOrderResponse[] newArray(int size) {
            return new OQWOnlineOrderResponse[size];
        }
    };
    /**
     * Entries of the response, each decoded by OQWOnlineQueueOrder. The field stays null if tag
     * 33076 never arrives.
     */
    @SerializedName("onlineQueueOrder")
    public OQWOnlineQueueOrder[] onlineQueueOrder;

    /**
     * Loops while h() returns a positive tag; tag 33076 reads the whole array in one call via
     * OQWOnlineQueueOrder.DECODER, so each element runs its own decode. Tags may come in any
     * order.
     */
    @Override
    public void decode(c reader) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{reader}, this, changeQuickRedirect, false, "77def336d8fdb473eb3421ca68dc6c2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reader}, this, changeQuickRedirect, false, "77def336d8fdb473eb3421ca68dc6c2d");
        } else {
            int i;
            while ((i = reader.h()) > 0) {
                switch (i) {
                    case 141: {
                        this.statusCode = reader.c();
                        break;
                    }
                    case 33076: {
                        this.onlineQueueOrder = reader.b(OQWOnlineQueueOrder.DECODER);
                        break;
                    }
                    case 45472: {
                        this.errorDescription = reader.f();
                        break;
                    }
                    // Tags this class does not handle go to g(), and no field is touched.
                    default: {
                        reader.g();
                    }
                }
            }
        }
    }

    /**
     * Writes tag-value pairs in the order statusCode, errorDescription, onlineQueueOrder, then -1.
     * The flags are forwarded so each element's writeToParcel receives them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "f5aaad850f668f4cdd11b31a64a40238", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "f5aaad850f668f4cdd11b31a64a40238");
        } else {
            dest.writeInt(141);
            dest.writeInt(this.statusCode);
            dest.writeInt(45472);
            dest.writeString(this.errorDescription);
            dest.writeInt(33076);
            // writeTypedArray records the length and each element, and a null array is written as
            // a marker that createTypedArray reads back as null.
            dest.writeTypedArray(this.onlineQueueOrder, flags);
            // Sentinel the constructor stops on; dropping it would let the read loop run into
            // whatever follows in the Parcel.
            dest.writeInt(-1);
        }
    }

    public OQWOnlineOrderResponse() {
    }

    /**
     * Reads tags until -1. A 33076 tag rebuilds the array through OQWOnlineQueueOrder.CREATOR, so
     * the element type must match what writeToParcel wrote.
     */
    private OQWOnlineOrderResponse(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "2c296948f9bc480a84d0108029275db1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "2c296948f9bc480a84d0108029275db1");
        } else {
            while (true) {
                int i = in.readInt();
                // -1 marks the end of the written fields
                if (i == -1) {
                    break;
                }
                switch (i) {
                    case 141: {
                        this.statusCode = in.readInt();
                        break;
                    }
                    case 33076: {
                        this.onlineQueueOrder = in.createTypedArray(OQWOnlineQueueOrder.CREATOR);
                        break;
                    }
                    case 45472: {
                        this.errorDescription = in.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Maps each response to its DPObject at the same index, with null elements kept as null. A
     * null or zero-length input returns null, so callers must handle null even when nothing
     * failed.
     */
    public static DPObject[] toDPObjectArray(OQWOnlineOrderResponse[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "4f6f87f0c0e7607057740e8294084de0", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "4f6f87f0c0e7607057740e8294084de0");
        } else if (array == null || array.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[array.length];
            int length = array.length;
            for (int i = 0; i < length; i++) {
                if (array[i] != null) {
                    objects[i] = array[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    /**
     * Builds a DPObject with StatusCode, ErrorDescription and OnlineQueueOrder. An empty or null
     * order array becomes a null value here, because toDPObjectArray returns null for both.
     */
    @Override
    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5a5b10c67721c96052f010c29f92f63", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5a5b10c67721c96052f010c29f92f63");
        }
        return new DPObject("OQWOnlineOrderResponse").b().b("StatusCode", this.statusCode)
                .b("ErrorDescription", this.errorDescription)
                .b("OnlineQueueOrder", OQWOnlineQueueOrder.toDPObjectArray(this.onlineQueueOrder)).a();
    }

    /**
     * No file descriptors are written, so the contents mask is zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ce54211e891379565b68be7e8a0a649", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ce54211e891379565b68be7e8a0a649");
        }
        return new Gson().toJson((Object) this);
    }
}
