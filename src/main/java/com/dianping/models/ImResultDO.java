/*
 * Holds a result made of an int code, an errorMsg and a data string, and converts it between a
 * tagged archive stream read by decode, a DPObject, JSON via Gson and an Android Parcel; the class
 * is also Serializable. decode, writeToParcel and the private Parcel constructor use one integer
 * tag per field and must agree on them. DECODER and CREATOR are the static factories that the
 * archive and Parcel readers use to obtain instances and arrays.
 */
package com.dianping.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

import java.io.Serializable;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class ImResultDO implements Parcelable, ArchiveDecoder, Serializable {
    public static final InstanceFactory<ImResultDO> DECODER;
    public static final Creator<ImResultDO> CREATOR;
    @SerializedName("data")
    public String data;
    @SerializedName("errorMsg")
    public String errorMsg;
    @SerializedName("code")
    public int code;

    /**
     * Public no-argument constructor called by DECODER.createInstance. The fields start as code 0
     * and null strings until decode fills them.
     */
    public ImResultDO() {
    }

    /**
     * Returns null for null or empty input. Otherwise it returns one DPObject per element, with
     * null elements kept as null.
     */
    public static DPObject[] toDPObjectArray(ImResultDO[] array) {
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
        // Reads until the tag is zero or negative, and unknown tags are skipped with skipAny so
        // the fields after them are still read.
        while((flags = archive.readMemberHash()) > 0) {
            switch(flags) {
                case 37743:
                    this.errorMsg = archive.readString();
                    break;
                case 44483:
                    this.code = archive.readInt();
                    break;
                case 61316:
                    this.data = archive.readString();
                    break;
                default:
                    archive.skipAny();
            }
        }

    }

    public DPObject toDPObject() {
        return (new DPObject("ImResultDO")).edit().putString("errorMsg", this.errorMsg).putString("data", this.data).putInt("code", this.code).generate();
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
        // The order written is errorMsg, data, code, then -1. The reader dispatches by tag, so
        // this order is not required for reading.
        out.writeInt(37743);
        out.writeString(this.errorMsg);
        out.writeInt(61316);
        out.writeString(this.data);
        out.writeInt(44483);
        out.writeInt(this.code);
        out.writeInt(-1);
    }

    // Each value is preceded by its field tag; -1 ends the record, unknown tags are skipped.
    private ImResultDO(Parcel in) {
        while(true) {
            int flags;
            do {
                if ((flags = in.readInt()) == -1) {
                    return;
                }
            } while(flags != 37743 && flags != 44483 && flags != 61316);

            if (flags == 37743) {
                this.errorMsg = in.readString();
            } else if (flags == 44483) {
                this.code = in.readInt();
            } else {
                // Only the data tag gets here, since the loop above passes only the three known
                // tags.
                this.data = in.readString();
            }
        }
    }

    static {
        a.c(-1509020853269116603L);
        DECODER = new InstanceFactory<ImResultDO>() {
            @Override
            public ImResultDO createInstance(int i) {
                // Any argument other than this value yields null.
                return i == 40743 ? new ImResultDO() : null;
            }

            @Override
            public ImResultDO[] createArray(int i) {
                return new ImResultDO[i];
            }
        };
        CREATOR = new Creator<ImResultDO>() {
            @Override
            public ImResultDO createFromParcel(Parcel parcel) {
                return new ImResultDO(parcel);
            }

            @Override
            public ImResultDO[] newArray(int size) {
                return new ImResultDO[size];
            }
        };
    }
}
