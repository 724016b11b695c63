/*
 * Holds the result of an order update: a queue index sync status, an array of OQWQueueIndexResult
 * and a status change result, with conversion between four forms. DECODER and decode() read it
 * from a tagged archive stream, writeToParcel() and the private constructor round-trip it through
 * a Parcel, and toDPObject() and toJson() export it. The nested array uses OQWQueueIndexResult's
 * own DECODER, CREATOR and toDPObjectArray, so changes to that type affect every path here. Each
 * non-trivial method first checks PatchProxy for a replacement implementation.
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

public class OQWUpdateOrderResult implements Parcelable, ArchiveDecodable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Plain int copied unchanged by every conversion; it is 0 when its tag is absent.
     */
    @SerializedName("queueIndexSyncStatus")
    public int queueIndexSyncStatus;

    /**
     * May be null when its tag is absent or when a null array was parcelled; toDPObject() passes
     * it as-is to OQWQueueIndexResult.toDPObjectArray.
     */
    @SerializedName("queueIndexResult")
    public OQWQueueIndexResult[] queueIndexResult;

    /**
     * <p>状态修改结果	</p>
     */
    @SerializedName("statusChangeResult")
    public int statusChangeResult;

    /**
     * createInstance returns a new object only for the value 7841 and returns null for any other.
     */
    public static final ArchiveDecoder<OQWUpdateOrderResult> DECODER = new ArchiveDecoder<OQWUpdateOrderResult>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWUpdateOrderResult createInstance(int i) {
            Object[] params = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When isSupport reports a patch for this method, accessDispatch runs it and its
            // result replaces the code below.
            if (PatchProxy.isSupport(params, this, redirect, false, "f8ca326ce33353774a253a42271c4524", 4611686018427387904L)) {
                return (OQWUpdateOrderResult) PatchProxy.accessDispatch(params, this, redirect, false, "f8ca326ce33353774a253a42271c4524");
            } else if (i == 7841) {
                return new OQWUpdateOrderResult();
            } else {
                return null;
            }
        }

        @Override
        public OQWUpdateOrderResult[] createArray(int i) {
            return new OQWUpdateOrderResult[i];
        }
    };

    /**
     * Reads until nextField() returns zero or less. Tag 4589 fills statusChangeResult, 6370 fills
     * queueIndexSyncStatus, and 60675 reads an array of elements, each decoded through
     * OQWQueueIndexResult.DECODER. Any other tag is consumed by skipAny, so unknown fields do not
     * shift the stream.
     */
    @Override
    public void decode(ArchiveReader reader) throws ArchiveException {
        Object[] params = {reader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "e2e013e76d1e2bb16728b516ed07ade5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "e2e013e76d1e2bb16728b516ed07ade5");
            return;
        }
        // Read tagged fields until the end marker; unknown tags are skipped
        while (true) {
            int tag = reader.nextField();
            if (tag > 0) {
                if (tag != 4589) {
                    if (tag != 6370) {
                        if (tag != 60675) {
                            reader.skipAny();
                        } else {
                            this.queueIndexResult = reader.readArray(OQWQueueIndexResult.DECODER);
                        }
                    } else {
                        this.queueIndexSyncStatus = reader.readInt();
                    }
                } else {
                    this.statusChangeResult = reader.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Parcelable factory whose createFromParcel delegates to the private constructor.
     */
    public static final Parcelable.Creator<OQWUpdateOrderResult> CREATOR = new Parcelable.Creator<OQWUpdateOrderResult>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWUpdateOrderResult createFromParcel(Parcel parcel) {
            Object[] params = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, false, "4502f911d7f33f3e73ea9c1b15065d7b", 4611686018427387904L)) {
                return (OQWUpdateOrderResult) PatchProxy.accessDispatch(params, this, redirect, false, "4502f911d7f33f3e73ea9c1b15065d7b");
            }
            return new OQWUpdateOrderResult(parcel);
        }

        @Override
        public OQWUpdateOrderResult[] newArray(int i) {
            return new OQWUpdateOrderResult[i];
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
     * Used by DECODER.createInstance; every field starts at its Java default.
     */
    public OQWUpdateOrderResult() {
    }

    /**
     * Writes 6370 with the sync status, 60675 with the typed array, 4589 with the status change
     * result, and then -1. The reader dispatches on tags, so the pair order is free, but each tag
     * must immediately precede its value.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Object[] params = {parcel, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "2252edf679afeefec08274aad0eedaea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "2252edf679afeefec08274aad0eedaea");
            return;
        }
        parcel.writeInt(6370);
        parcel.writeInt(this.queueIndexSyncStatus);
        parcel.writeInt(60675);
        // writeTypedArray writes a length first, -1 for a null array. createTypedArray consumes
        // that length, so it is not mistaken for the record terminator; a null array comes back
        // null and an empty one comes back empty.
        parcel.writeTypedArray(this.queueIndexResult, i);
        parcel.writeInt(4589);
        parcel.writeInt(this.statusChangeResult);
        parcel.writeInt(-1);
    }

    /**
     * Loops over tag ints until -1 and reads the value that follows 4589, 6370 or 60675 into its
     * field. The array is rebuilt with createTypedArray and OQWQueueIndexResult.CREATOR.
     */
    private OQWUpdateOrderResult(Parcel parcel) {
        Object[] params = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "61b46f642a93188e7de1221f96b419e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "61b46f642a93188e7de1221f96b419e2");
            return;
        }
        // Each value is preceded by its tag; -1 ends the record
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt != 4589) {
                    if (readInt != 6370) {
                        if (readInt == 60675) {
                            this.queueIndexResult = parcel.createTypedArray(OQWQueueIndexResult.CREATOR);
                        }
                    } else {
                        this.queueIndexSyncStatus = parcel.readInt();
                    }
                } else {
                    this.statusChangeResult = parcel.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Maps each element through toDPObject(). Null or empty input returns null, and null entries
     * keep their index as null, e.g. [r, null] gives [r.toDPObject(), null].
     */
    public static DPObject[] toDPObjectArray(OQWUpdateOrderResult[] results) {
        Object[] params = {results};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "0e465551c2ec8560f5adcdbf65151697", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(params, null, redirect, true, "0e465551c2ec8560f5adcdbf65151697");
        }
        if (results == null || results.length <= 0) {
            return null;
        }
        DPObject[] objects = new DPObject[results.length];
        int length = results.length;
        for (int i = 0; i < length; i++) {
            if (results[i] != null) {
                objects[i] = results[i].toDPObject();
            } else {
                objects[i] = null;
            }
        }
        return objects;
    }

    /**
     * Builds a DPObject with keys QueueIndexSyncStatus, QueueIndexResult and StatusChangeResult;
     * the array entry is whatever OQWQueueIndexResult.toDPObjectArray returns for the current
     * field.
     */
    public DPObject toDPObject() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "3793a6c7c38b37b006d50ecdc929c98d", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(params, this, redirect, false, "3793a6c7c38b37b006d50ecdc929c98d");
        }
        return new DPObject("OQWUpdateOrderResult").edit().putInt("QueueIndexSyncStatus", this.queueIndexSyncStatus)
                .putArray("QueueIndexResult", OQWQueueIndexResult.toDPObjectArray(this.queueIndexResult))
                .putInt("StatusChangeResult", this.statusChangeResult).build();
    }

    public String toJson() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "92f440d1045cae078b1bdaffc81da45b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "92f440d1045cae078b1bdaffc81da45b");
        }
        return new Gson().toJson(this);
    }
}
