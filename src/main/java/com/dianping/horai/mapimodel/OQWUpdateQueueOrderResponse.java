/*
 * Holds the reply to a queue order update: the status code and error text kept by OQWResponse,
 * plus an OQWUpdateOrderResult. decode fills it from the tagged archive stream. writeToParcel and
 * the private Parcel constructor, reached through CREATOR, carry it across an Android Parcel.
 * toDPObject and toJson export it as DPObject or JSON. Both the archive and Parcel formats use the
 * tags 141 (status), 45472 (error text) and 38172 (order result), so any tag change has to be made
 * in decode, writeToParcel and the Parcel constructor at once. Most methods begin with a
 * PatchProxy check that can hand the call to a redirect and skip the rest of the body.
 */
package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveInput;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWUpdateQueueOrderResponse extends OQWResponse {
    /**
     * Hook consulted by the PatchProxy checks in this class's methods; DECODER and CREATOR each
     * declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Archive factory: createInstance builds an empty response only when given 60593 and returns
     * null for every other value. decode is what fills the fields afterwards.
     */
    public static final ArchiveDecoder<OQWUpdateQueueOrderResponse> DECODER = new ArchiveDecoder<OQWUpdateQueueOrderResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.dianping.archive.ArchiveDecoder
        public OQWUpdateQueueOrderResponse[] createArray(int i) {
            return new OQWUpdateQueueOrderResponse[i];
        }

        @Override // com.dianping.archive.ArchiveDecoder
        public OQWUpdateQueueOrderResponse createInstance(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c1a8314cd1662d40af762420f58ac7dd", 4611686018427387904L)) {
                return (OQWUpdateQueueOrderResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c1a8314cd1662d40af762420f58ac7dd");
            } else if (i == 60593) {
                return new OQWUpdateQueueOrderResponse();
            } else {
                return null;
            }
        }
    };
    public static final Parcelable.Creator<OQWUpdateQueueOrderResponse> CREATOR = new Parcelable.Creator<OQWUpdateQueueOrderResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public OQWUpdateQueueOrderResponse createFromParcel(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "08553b16afe71c530631aa5fd43dbc7c", 4611686018427387904L) ? (OQWUpdateQueueOrderResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "08553b16afe71c530631aa5fd43dbc7c") : new OQWUpdateQueueOrderResponse(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public OQWUpdateQueueOrderResponse[] newArray(int i) {
            return new OQWUpdateQueueOrderResponse[i];
        }
    };
    /**
     * Null until tag 38172 is read from either format. A null result still reaches writeParcelable
     * and becomes a null UpdateOrderResult entry in toDPObject.
     */
    @SerializedName("updateOrderResult")
    public OQWUpdateOrderResult updateOrderResult;

    @Override
    public void decode(ArchiveInput archiveInput) throws ArchiveException {
        Object[] objArr = {archiveInput};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f09c4fadd9cd5631ff21b00abebe5af3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f09c4fadd9cd5631ff21b00abebe5af3");
            return;
        }
        // Consumes tag/value pairs until nextFieldId gives zero or below. Tags 141, 38172 and
        // 45472 set their fields, with a later repeat overwriting an earlier one, and skipField
        // passes over every other tag's value.
        while (true) {
            int fieldId = archiveInput.nextFieldId();
            if (fieldId <= 0) {
                return;
            }
            if (fieldId == 141) {
                this.statusCode = archiveInput.readInt();
            } else if (fieldId == 38172) {
                this.updateOrderResult = archiveInput.readObject(OQWUpdateOrderResult.DECODER);
            } else if (fieldId != 45472) {
                archiveInput.skipField();
            } else {
                this.errorDescription = archiveInput.readString();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "95478a7be295e73d38511060f7533ef5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "95478a7be295e73d38511060f7533ef5");
            return;
        }
        // Writes tag, value, tag, value and so on, closing with -1. The Parcel constructor depends
        // on that -1 to stop reading, and it accepts the tags in any order.
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(38172);
        parcel.writeParcelable(this.updateOrderResult, i);
        parcel.writeInt(-1);
    }

    public OQWUpdateQueueOrderResponse() {
    }

    private OQWUpdateQueueOrderResponse(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "04a755f53b41ac7ae63e9dbcd5e72c5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "04a755f53b41ac7ae63e9dbcd5e72c5a");
            return;
        }
        // Reads tags until the -1 terminator. An unknown tag is neither read nor skipped, so its
        // value would be taken as the next tag; the tags here and in writeToParcel must stay
        // identical.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt == 141) {
                    this.statusCode = parcel.readInt();
                } else if (readInt != 38172) {
                    if (readInt == 45472) {
                        this.errorDescription = parcel.readString();
                    }
                } else {
                    // The SingleClassLoader for OQWUpdateOrderResult is what lets readParcelable
                    // recreate the nested result written by writeParcelable.
                    this.updateOrderResult = (OQWUpdateOrderResult) parcel.readParcelable(new SingleClassLoader(OQWUpdateOrderResult.class));
                }
            } else {
                return;
            }
        }
    }

    /**
     * Maps each response to its DPObject at the same index. A null or zero-length array returns
     * null instead of an empty array, and a null slot stays null; for example, [r, null, s] gives
     * [r.toDPObject(), null, s.toDPObject()].
     */
    public static DPObject[] toDPObjectArray(OQWUpdateQueueOrderResponse[] responses) {
        Object[] objArr = {responses};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "25d2e8d320b5054395e0afc5ece99835", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "25d2e8d320b5054395e0afc5ece99835");
        }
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
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "44a838af236a87dbcf7a453c4cc6d44d", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "44a838af236a87dbcf7a453c4cc6d44d");
        }
        // Uses capitalised keys (StatusCode, ErrorDescription, UpdateOrderResult), which differ
        // from the JSON field name. A null result is written as a null object entry, not dropped.
        return new DPObject("OQWUpdateQueueOrderResponse").edit().putInt("StatusCode", this.statusCode)
                .putString("ErrorDescription", this.errorDescription)
                .putObject("UpdateOrderResult", this.updateOrderResult != null ? this.updateOrderResult.toDPObject() : null).build();
    }

    @Override
    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A fresh Gson writes every serialisable field, including those from OQWResponse; the
        // annotation fixes the key "updateOrderResult".
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "12c3a534788e7c9ba4874ad13a192646", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "12c3a534788e7c9ba4874ad13a192646") : new Gson().toJson(this);
    }
}
