/*
 * Holds a queue order response, made of an array of OQWQueueOrder plus the inherited statusCode
 * and errorDescription, and moves it between four forms. decode reads it from the archive decoder.
 * writeToParcel writes an Android Parcel, which the private constructor reads back through
 * CREATOR. toDPObject builds a DPObject and toJson builds a JSON string. The Parcel form is a run
 * of int tags, each followed by its value and closed by -1, so the writer and reader must agree on
 * the tag set. Each method with a PatchProxy check returns the dispatched result when isSupport
 * reports true and then skips its own body.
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

public class OQWQueueOrderResponse extends OQWResponse {

    /**
     * Handle passed to every PatchProxy check made by this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<OQWQueueOrderResponse> CREATOR = new Parcelable.Creator<OQWQueueOrderResponse>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        // Builds the object through the private Parcel constructor unless the PatchProxy check
        // takes over the call.
        public OQWQueueOrderResponse createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "b072dd15d25c63fa0fd89144602a31e6", 4611686018427387904L)) {
                 return (OQWQueueOrderResponse) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "b072dd15d25c63fa0fd89144602a31e6");
             } else {
                 return new OQWQueueOrderResponse(in);
             }
        }

        public OQWQueueOrderResponse[] newArray(int size) {
            return new OQWQueueOrderResponse[size];
        }
    };

    public static final b<OQWQueueOrderResponse> DECODER = new b<OQWQueueOrderResponse>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWQueueOrderResponse[] createArray(int length) {
            return new OQWQueueOrderResponse[length];
        }

        // Returns a fresh empty instance only for the single type value this class accepts; any
        // other value yields null, so callers must handle a null result.
        public OQWQueueOrderResponse createInstance(int type) {
            if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "7cfa0ef820b2d97fd60f68a1609f18d3", 4611686018427387904L)) {
                 return (OQWQueueOrderResponse) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "7cfa0ef820b2d97fd60f68a1609f18d3");
             } else if (type == 41447) {
                return new OQWQueueOrderResponse();
            } else {
                return null;
            }
        }
    };

    /**
     * Filled by decode or by the Parcel constructor, and left null when the input carries no
     * content tag; Gson writes it under the key content.
     */
    @SerializedName("content")
    public OQWQueueOrder[] content;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Loops while decoder.h() returns a positive value and uses that value as a field tag. One tag
     * reads the content array through OQWQueueOrder.DECODER, one reads the error text and one
     * reads the status code. Any other tag goes to decoder.g() before the loop asks for the next
     * tag. Fields whose tag never appears keep their current values.
     */
    public void decode(c decoder) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{decoder}, this, changeQuickRedirect, false, "b1fa3d7e8344bed969cbdc075e132868", 4611686018427387904L)) {
             PatchProxy.accessDispatch(new Object[]{decoder}, this, changeQuickRedirect, false, "b1fa3d7e8344bed969cbdc075e132868");
             return;
         }
        int n, i;
        for (n = decoder.h(); n > 0; n = decoder.h()) {
            i = n;
            switch (i) {
                case 22454:
                    content = decoder.b(OQWQueueOrder.DECODER);
                    break;
                case 45472:
                    errorDescription = decoder.f();
                    break;
                case 141:
                    statusCode = decoder.c();
                    break;
                default:
                    decoder.g();
                    break;
            }
        }
    }

    public void writeToParcel(Parcel out, int flags) {
        if (PatchProxy.isSupport(new Object[]{out, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "b40bc43bf454ca8287281b7929fd5711", 4611686018427387904L)) {
             PatchProxy.accessDispatch(new Object[]{out, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "b40bc43bf454ca8287281b7929fd5711");
             return;
         }
        // Each field is written as its tag and then its value; this order only fixes the layout,
        // since the reader switches on tags and accepts them in any order.
        out.writeInt(141);
        out.writeInt(this.statusCode);
        out.writeInt(45472);
        out.writeString(this.errorDescription);
        out.writeInt(22454);
        // writeTypedArray accepts a null array, and createTypedArray gives null back for it on
        // reading, so null content survives the round trip.
        out.writeTypedArray(this.content, flags);
        // Terminator that ends the read loop in the Parcel constructor; without it the reader
        // would go on consuming ints that belong to whatever follows.
        out.writeInt(-1);
    }

    public OQWQueueOrderResponse() {
    }

    /**
     * Reads tag/value pairs until the -1 terminator. Only the three tags written by writeToParcel
     * are matched, and an unmatched tag is passed over without reading a value, so this layout
     * must stay in step with the writer.
     */
    private OQWQueueOrderResponse(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "ccffeea2b9d3652b996fdca1284531fc", 4611686018427387904L)) {
             PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "ccffeea2b9d3652b996fdca1284531fc");
             return;
         }
        int m;
        while ((m = in.readInt()) != -1) {
            switch (m) {
                case 22454:
                    this.content = in.createTypedArray(OQWQueueOrder.CREATOR);
                    break;
                case 45472:
                    this.errorDescription = in.readString();
                    break;
                case 141:
                    this.statusCode = in.readInt();
                    break;
            }
        }
    }

    /**
     * Returns null for a null or empty input; otherwise returns an array of the same length with
     * null slots kept null, e.g. [r, null] gives [r.toDPObject(), null].
     */
    public static DPObject[] toDPObjectArray(OQWQueueOrderResponse[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "51dd12603fea30c98327842ca895e531", 4611686018427387904L)) {
             return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "51dd12603fea30c98327842ca895e531");
         }
        if (array != null && array.length > 0) {
            DPObject[] dpArray = new DPObject[array.length];
            for (int i = 0; i < array.length; i++) {
                if (array[i] != null) {
                    dpArray[i] = array[i].toDPObject();
                } else {
                    dpArray[i] = null;
                }
            }
            return dpArray;
        }
        return null;
    }

    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd835c4aef48a3800e4d56f137782417", 4611686018427387904L)) {
             return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd835c4aef48a3800e4d56f137782417");
         }
        // Content goes through OQWQueueOrder.toDPObjectArray, so a null or zero-length content
        // array is stored as null rather than as an empty array.
        return new DPObject("OQWQueueOrderResponse").b().b("StatusCode", this.statusCode).b("ErrorDescription", this.errorDescription).b("Content", OQWQueueOrder.toDPObjectArray(this.content)).a();
    }

    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07908fc3899a4fb6c79b4c6d564497a3", 4611686018427387904L)) {
             return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07908fc3899a4fb6c79b4c6d564497a3");
         }
        // Gson reflects over the fields, including inherited ones, so the keys follow the
        // @SerializedName names such as content rather than the capitalized DPObject keys.
        return new Gson().toJson(this);
    }
}
