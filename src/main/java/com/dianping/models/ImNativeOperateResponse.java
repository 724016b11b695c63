/*
 * Holds a boolean outcome and a message and converts them between four forms: a tagged archive
 * stream read by decode, a DPObject built by toDPObject, a JSON string from Gson, and an Android
 * Parcel. The same two integer tags mark the fields in decode, in writeToParcel and in the Parcel
 * constructor, so a tag changed in one place must change in all three. DECODER and CREATOR are the
 * static entry points that the archive and Parcel readers use to create instances and arrays.
 */
package com.dianping.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class ImNativeOperateResponse implements Parcelable, ArchiveDecoder {

    public static final InstanceFactory<ImNativeOperateResponse> DECODER;
    public static final Parcelable.Creator<ImNativeOperateResponse> CREATOR;

    @SerializedName("success")
    public boolean success;
    @SerializedName("msg")
    public String msg;

    /**
     * Returns null rather than an empty array when the input is null or has no elements. A null
     * slot in the input stays null in the result, so the output keeps the input's length and
     * indexes.
     */
    public static DPObject[] toDPObjectArray(ImNativeOperateResponse[] array) {
        if (array != null && array.length > 0) {
            DPObject[] result = new DPObject[array.length];

            for(int i = 0; i < result.length; ++i) {
                if (array[i] != null) {
                    result[i] = array[i].toDPObject();
                } else {
                    result[i] = null;
                }
            }

            return result;
        } else {
            return null;
        }
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        int flags;
        // Reads tags until one is zero or negative. A tag not listed is passed to skipAny, which
        // consumes its value so the following fields still line up. Fields absent from the stream
        // keep their current values, which are false and null on a new instance.
        while ((flags = archive.readMemberHash()) > 0) {
            switch (flags) {
                case 42880:
                    this.msg = archive.readString();
                    break;
                case 53430:
                    this.success = archive.readBoolean();
                    break;
                default:
                    archive.skipAny();
            }
        }
    }

    public DPObject toDPObject() {
        return (new DPObject("ImNativeOperateResponse")).edit().putString("msg", this.msg).putBoolean("success", this.success).generate();
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes each field as its tag followed by its value and closes with -1, the end marker
        // the Parcel constructor stops on.
        out.writeInt(42880);
        out.writeString(this.msg);
        out.writeInt(53430);
        // The boolean is written as 1 or 0, and the reader treats only 1 as true.
        out.writeInt(this.success ? 1 : 0);
        out.writeInt(-1);
    }

    public ImNativeOperateResponse() {
    }

    // Each value is preceded by its field tag; -1 ends the record, unknown tags are skipped.
    private ImNativeOperateResponse(Parcel in) {
        while(true) {
            int flags;
            do {
                if ((flags = in.readInt()) == -1) {
                    return;
                }
            } while(flags != 42880 && flags != 53430);

            if (flags == 42880) {
                this.msg = in.readString();
            } else {
                this.success = in.readInt() == 1;
            }
        }
    }

    static {
        a.c(-4498145980180484165L);
        DECODER = new InstanceFactory<ImNativeOperateResponse>() {
            @Override
            public ImNativeOperateResponse createInstance(int i) {
                return i == 10522 ? new ImNativeOperateResponse() : null;
            }

            @Override
            public ImNativeOperateResponse[] createArray(int i) {
                return new ImNativeOperateResponse[i];
            }
        };
        CREATOR = new Parcelable.Creator<ImNativeOperateResponse>() {
            @Override
            public ImNativeOperateResponse createFromParcel(Parcel parcel) {
                return new ImNativeOperateResponse(parcel);
            }

            @Override
            public ImNativeOperateResponse[] newArray(int size) {
                return new ImNativeOperateResponse[size];
            }
        };
    }
}
