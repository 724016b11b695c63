/*
 * Holds an incremental-sync reply: a status code and error description inherited from OQWResponse,
 * plus a nested SyncQueueOrderResult. decode fills it from a tagged archive stream. writeToParcel
 * writes tag-value pairs closed by -1, and the private constructor reads them back by tag, so the
 * tags 141, 45472 and 41295 must match on both sides. toDPObject converts the nested result
 * through its own toDPObject, and toJson uses Gson. Every method defers to a PatchProxy
 * replacement when one is registered in changeQuickRedirect.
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

public class OQWIncrSyncResponse extends OQWResponse {
    /**
     * Static hook given to all PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Archive decoder that creates an instance only when createInstance receives 41720.
     */
    public static final ArchiveDecoder<OQWIncrSyncResponse> DECODER;
    /**
     * Parcel creator backed by the private Parcel constructor.
     */
    public static final Parcelable.Creator<OQWIncrSyncResponse> CREATOR;

    /**
     * Null unless tag 41295 is present; toDPObject writes null for it in that case.
     */
    @SerializedName("syncQueueOrderResult")
    public SyncQueueOrderResult syncQueueOrderResult;

    @Override
    public void decode(ArchiveReader decoder) throws ArchiveException {
        Object[] objArr = {decoder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A registered patch for decode runs in place of the body.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7731b3f8bdefd80064e0aac705c4901f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7731b3f8bdefd80064e0aac705c4901f");
            return;
        }
        // Stops when nextFieldTag returns zero or a negative value.
        while (true) {
            int tag = decoder.nextFieldTag();
            if (tag <= 0) {
                return;
            }
            // Tag 141 sets statusCode, 41295 the nested result and 45472 errorDescription; any
            // other tag is skipped with skipAny so that reading stays in step.
            if (tag == 141) {
                this.statusCode = decoder.readInt();
            } else if (tag == 41295) {
                // The nested result is decoded with SyncQueueOrderResult's DECODER.
                this.syncQueueOrderResult = decoder.readObject(SyncQueueOrderResult.DECODER);
            } else if (tag != 45472) {
                decoder.skipAny();
            } else {
                this.errorDescription = decoder.readString();
            }
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "254ad9fb89a5a72f385326cf014dcd6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "254ad9fb89a5a72f385326cf014dcd6c");
            return;
        }
        // Fields go out as tag then value in the order 141, 45472, 41295; the reader dispatches on
        // the tag values, not on this order.
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(41295);
        parcel.writeParcelable(this.syncQueueOrderResult, i);
        // -1 closes the object so the Parcel constructor's loop can stop.
        parcel.writeInt(-1);
    }

    static {
        DECODER = new ArchiveDecoder<OQWIncrSyncResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dianping.archive.ArchiveDecoder
            public OQWIncrSyncResponse[] createArray(int i) {
                return new OQWIncrSyncResponse[i];
            }

            @Override // com.dianping.archive.ArchiveDecoder
            public OQWIncrSyncResponse createInstance(int i) {
                Object[] objArr = {new Integer(i)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5a65a26baaf1e8085b18eed4b0ba8c6d", 4611686018427387904L)) {
                    return (OQWIncrSyncResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5a65a26baaf1e8085b18eed4b0ba8c6d");
                } else if (i == 41720) {
                    return new OQWIncrSyncResponse();
                } else {
                    return null;
                }
            }
        };
        CREATOR = new Parcelable.Creator<OQWIncrSyncResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Parcelable.Creator
            public OQWIncrSyncResponse[] newArray(int i) {
                return new OQWIncrSyncResponse[i];
            }

            @Override // android.os.Parcelable.Creator
            public OQWIncrSyncResponse createFromParcel(Parcel parcel) {
                Object[] objArr = {parcel};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                // Without a patch, the object is rebuilt through the private Parcel constructor.
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "12cdb4a4e2eb8ded5ac02b013d0802e2", 4611686018427387904L) ? (OQWIncrSyncResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "12cdb4a4e2eb8ded5ac02b013d0802e2") : new OQWIncrSyncResponse(parcel);
            }
        };
    }

    /**
     * Empty constructor used by DECODER.createInstance ahead of decode.
     */
    public OQWIncrSyncResponse() {
    }

    private OQWIncrSyncResponse(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "02f02530bbca6a53e79506b6afd6987b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "02f02530bbca6a53e79506b6afd6987b");
            return;
        }
        // Reads tag-value pairs until it reaches the -1 terminator.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt == 141) {
                this.statusCode = parcel.readInt();
            } else if (readInt != 41295) {
                if (readInt == 45472) {
                    this.errorDescription = parcel.readString();
                }
            } else {
                // readParcelable is given a SingleClassLoader for SyncQueueOrderResult as the
                // loader for the nested object.
                this.syncQueueOrderResult = (SyncQueueOrderResult) parcel.readParcelable(new SingleClassLoader(SyncQueueOrderResult.class));
            }
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static DPObject[] toDPObjectArray(OQWIncrSyncResponse[] responses) {
        Object[] objArr = {responses};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "43bc9a3618f4f814401929e5181ee05a", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "43bc9a3618f4f814401929e5181ee05a");
        } else if (responses == null || responses.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[responses.length];
            for (int i = 0; i < responses.length; i++) {
                if (responses[i] != null) {
                    objects[i] = responses[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    @Override
    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "24c6d3b9c61e0ec0e2c4e3892f6890c3", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "24c6d3b9c61e0ec0e2c4e3892f6890c3");
        }
        // Keys are capitalised here (StatusCode, ErrorDescription, SyncQueueOrderResult), unlike
        // the camel-case Gson names. The nested result is converted only when it is non-null.
        return new DPObject("OQWIncrSyncResponse").edit()
                .put("StatusCode", this.statusCode)
                .put("ErrorDescription", this.errorDescription)
                .put("SyncQueueOrderResult", this.syncQueueOrderResult == null ? null : this.syncQueueOrderResult.toDPObject())
                .build();
    }

    @Override
    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // With no patch, a new Gson serialises the object, including the nested result, under the
        // @SerializedName keys.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a31ddbfc97d1cb1ea8b3e3f947e742b5", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a31ddbfc97d1cb1ea8b3e3f947e742b5") : new Gson().toJson(this);
    }
}
