/*
 * Holds a queue statistics reply made of a status code, an error description and a nested
 * OQWQueueStatisticsDetail, and converts it between archive, Parcel, DPObject and JSON forms.
 * decode fills the fields from an archive reader by matching integer tags. writeToParcel and the
 * Parcel constructor carry the same three fields as tag and value pairs ended by -1. Every method
 * except describeContents first asks PatchProxy.isSupport whether the call is redirected; if it
 * is, PatchProxy.accessDispatch runs instead and the body is skipped.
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

/**
 * statusCode and errorDescription are not declared here; they are inherited from OQWResponse and
 * are filled by the same tag loops as content.
 */
public class OQWQueueStatisticsResponse extends OQWResponse {
    /**
     * Static, so one value is shared by all instances; each guarded method passes it to
     * PatchProxy.isSupport with its own fixed key string. Gson leaves static fields out of toJson.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createInstance builds an empty response only for type code 6404 and returns null for any
     * other code, so callers must check for null before decoding into the result.
     */
    public static final b<OQWQueueStatisticsResponse> DECODER = new b<OQWQueueStatisticsResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWQueueStatisticsResponse[] createArray(int size) {
            return new OQWQueueStatisticsResponse[size];
        }

        @Override
        public OQWQueueStatisticsResponse createInstance(int type) {
            Object[] objArr = {Integer.valueOf(type)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7bbce28a52719d583ae49d653bcd60dc", 4611686018427387904L)) {
                return (OQWQueueStatisticsResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7bbce28a52719d583ae49d653bcd60dc");
            } else if (type == 6404) {
                return new OQWQueueStatisticsResponse();
            } else {
                return null;
            }
        }
    };

    /**
     * Android's Parcelable hook: createFromParcel defers to the private Parcel constructor, which
     * reads until the -1 marker that writeToParcel appends.
     */
    public static final Parcelable.Creator<OQWQueueStatisticsResponse> CREATOR = new Parcelable.Creator<OQWQueueStatisticsResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWQueueStatisticsResponse createFromParcel(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4ad19c843b937fee80baab52cf9442dd", 4611686018427387904L)) {
                return (OQWQueueStatisticsResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4ad19c843b937fee80baab52cf9442dd");
            }
            return new OQWQueueStatisticsResponse(parcel);
        }

        @Override
        public OQWQueueStatisticsResponse[] newArray(int size) {
            return new OQWQueueStatisticsResponse[size];
        }
    };
    /**
     * Stays null when the archive or parcel carries no 22454 tag.
     */
    @SerializedName("content")
    public OQWQueueStatisticsDetail content;

    @Override
    public void decode(c archiveReader) throws ArchiveException {
        Object[] objArr = {archiveReader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c47730ad7c530f585dae39c0f86a68d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c47730ad7c530f585dae39c0f86a68d8");
            return;
        }
        // Runs until h() returns zero or less. Tag 141 sets statusCode through c(), 45472 sets
        // errorDescription through f(), and 22454 builds content through
        // OQWQueueStatisticsDetail.DECODER. Any other value goes to g() before the loop goes on. A
        // field whose tag never appears keeps its earlier value.
        while (true) {
            int h = archiveReader.h();
            if (h <= 0) {
                return;
            }
            if (h == 141) {
                this.statusCode = archiveReader.c();
            } else if (h != 22454) {
                if (h != 45472) {
                    archiveReader.g();
                } else {
                    this.errorDescription = archiveReader.f();
                }
            } else {
                this.content = archiveReader.a(OQWQueueStatisticsDetail.DECODER);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] objArr = {parcel, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e853447c5016a95672c1019bf6dde201", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e853447c5016a95672c1019bf6dde201");
            return;
        }
        // Each field is written as a tag int followed by its value, then -1 ends the record. With
        // statusCode 200 the parcel starts 141, 200, 45472, then the string. These tags must match
        // the constructor's, though the order of the pairs does not matter to it.
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(22454);
        // A null content is written as a null parcelable, and the reader gets null back.
        parcel.writeParcelable(this.content, flags);
        parcel.writeInt(-1);
    }

    public OQWQueueStatisticsResponse() {
    }

    private OQWQueueStatisticsResponse(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "626043b6d5e008e50b269d6a9c403f0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "626043b6d5e008e50b269d6a9c403f0f");
            return;
        }
        // Reads ints until -1 and assigns each known tag's value to its field. An int that matches
        // no tag is dropped, and the next int is read as a tag.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt != 141) {
                    if (readInt != 22454) {
                        if (readInt != 45472) {
                            continue;
                        } else {
                            this.errorDescription = parcel.readString();
                        }
                    } else {
                        this.content = (OQWQueueStatisticsDetail) parcel.readParcelable(new SingleClassLoader(OQWQueueStatisticsDetail.class));
                    }
                } else {
                    this.statusCode = parcel.readInt();
                }
            } else {
                return;
            }
        }
    }

    public static DPObject[] toDPObjectArray(OQWQueueStatisticsResponse[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5aff10bc8dcd9b3d2b89befb9c832ad7", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5aff10bc8dcd9b3d2b89befb9c832ad7");
        }
        // A null or empty array yields null, not an empty array. Otherwise the result has the same
        // length and keeps null entries, so [r, null] becomes [r.toDPObject(), null].
        if (array == null || array.length <= 0) {
            return null;
        }
        DPObject[] dpObjects = new DPObject[array.length];
        for (int i = 0; i < array.length; i++) {
            dpObjects[i] = array[i] != null ? array[i].toDPObject() : null;
        }
        return dpObjects;
    }

    @Override
    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "611100a695da0cd8678040a6983b2ca0", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "611100a695da0cd8678040a6983b2ca0");
        }
        // These keys are capitalised (StatusCode, ErrorDescription, Content), unlike the JSON name
        // content. A null content is stored as null; otherwise it is converted by its own
        // toDPObject.
        return new DPObject("OQWQueueStatisticsResponse").b().b("StatusCode", this.statusCode).b("ErrorDescription", this.errorDescription).b("Content", this.content == null ? null : this.content.toDPObject()).a();
    }

    @Override
    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Gson serializes the whole object, inherited fields included, and names content by its
        // @SerializedName.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "79f4f813f1800b3166cb81905e144278", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "79f4f813f1800b3166cb81905e144278") : new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // Nothing such as a file descriptor is written, so the content flags are zero.
        return 0;
    }
}
