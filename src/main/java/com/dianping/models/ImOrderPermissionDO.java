/*
 * Holds an int status together with tips and redirectUrl strings, and converts them between a
 * tagged archive stream (decode), a DPObject (toDPObject), JSON (toJson) and an Android Parcel;
 * the class is also Serializable. decode, writeToParcel and the Parcel constructor share one
 * integer tag per field, so the three must be changed together. The static DECODER and CREATOR let
 * the archive and Parcel readers create instances and arrays.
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

public class ImOrderPermissionDO implements Parcelable, ArchiveDecoder, Serializable {

    public static final InstanceFactory<ImOrderPermissionDO> DECODER;
    public static final Parcelable.Creator<ImOrderPermissionDO> CREATOR;

    @SerializedName("redirectUrl")
    public String redirectUrl;
    @SerializedName("tips")
    public String tips;
    @SerializedName("status")
    public int status;

    /**
     * Null or empty input gives null. Otherwise each element becomes a DPObject, and a null
     * element stays null at the same index.
     */
    public static DPObject[] toDPObjectArray(ImOrderPermissionDO[] array) {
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
        // Stops at the first tag that is zero or negative, and unlisted tags are skipped with
        // skipAny. status stays 0 and the strings stay null when their tags never appear.
        while ((flags = archive.readMemberHash()) > 0) {
            switch (flags) {
                case 1343:
                    this.status = archive.readInt();
                    break;
                case 21262:
                    this.tips = archive.readString();
                    break;
                case 33411:
                    this.redirectUrl = archive.readString();
                    break;
                default:
                    archive.skipAny();
            }
        }

    }

    public DPObject toDPObject() {
        return (new DPObject("ImOrderPermissionDO")).edit().putString("redirectUrl", this.redirectUrl).putString("tips", this.tips).putInt("status", this.status).generate();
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
        // Writes redirectUrl, tips, then status, each behind its tag, then -1 to end the record. A
        // Parcel holding only -1 rebuilds an object with status 0 and null strings.
        out.writeInt(33411);
        out.writeString(this.redirectUrl);
        out.writeInt(21262);
        out.writeString(this.tips);
        out.writeInt(1343);
        out.writeInt(this.status);
        out.writeInt(-1);
    }

    public ImOrderPermissionDO() {
    }

    // Each value is preceded by its field tag; -1 ends the record, unknown tags are skipped.
    private ImOrderPermissionDO(Parcel in) {
        while(true) {
            int flags;
            do {
                if ((flags = in.readInt()) == -1) {
                    return;
                }
            } while(flags != 1343 && flags != 21262 && flags != 33411);

            if (flags == 1343) {
                this.status = in.readInt();
            } else if (flags == 21262) {
                this.tips = in.readString();
            } else {
                // Reached only for the redirectUrl tag, the one tag left after the two checks
                // above.
                this.redirectUrl = in.readString();
            }
        }
    }

    static {
        a.c(7725603615950876085L);
        DECODER = new InstanceFactory<ImOrderPermissionDO>() {
            @Override
            public ImOrderPermissionDO createInstance(int i) {
                // createInstance builds an object for this single argument value and returns null
                // for every other value.
                return i == 29 ? new ImOrderPermissionDO() : null;
            }

            @Override
            public ImOrderPermissionDO[] createArray(int i) {
                return new ImOrderPermissionDO[i];
            }
        };
        CREATOR = new Parcelable.Creator<ImOrderPermissionDO>() {
            @Override
            public ImOrderPermissionDO createFromParcel(Parcel parcel) {
                return new ImOrderPermissionDO(parcel);
            }

            @Override
            public ImOrderPermissionDO[] newArray(int size) {
                return new ImOrderPermissionDO[size];
            }
        };
    }
}
