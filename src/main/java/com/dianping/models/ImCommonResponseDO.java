/*
 * Holds a generic response made of an int code, a message, a data string and an extra-info string,
 * and converts it between a keyed archive, a DPObject, JSON through Gson and an Android Parcel.
 * DECODER creates empty instances for the archive reader, which decode then fills, and CREATOR
 * rebuilds instances from a Parcel. In the archive and Parcel forms each value follows an int key,
 * so the reading side matches keys and not positions.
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

public class ImCommonResponseDO implements Parcelable, ArchiveDecoder {

    public static final Parcelable.Creator<ImCommonResponseDO> CREATOR;

    public static final InstanceFactory<ImCommonResponseDO> DECODER;

    @SerializedName("extraInfo")
    public String extraInfo;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public String data;
    @SerializedName("code")
    public int code;

    static {
        a.c(-4277846519137369417L);

        DECODER = new InstanceFactory<ImCommonResponseDO>() {
            @Override
            public ImCommonResponseDO[] createArray(int size) {
                return new ImCommonResponseDO[size];
            }

            @Override
            public ImCommonResponseDO createInstance(int tag) {
                // Only tag 36333 creates an instance; for any other tag this returns null.
                if (tag == 36333) {
                    return new ImCommonResponseDO();
                }
                return null;
            }
        };

        CREATOR = new Parcelable.Creator<ImCommonResponseDO>() {
            @Override
            public ImCommonResponseDO createFromParcel(Parcel source) {
                return new ImCommonResponseDO(source);
            }

            @Override
            public ImCommonResponseDO[] newArray(int size) {
                return new ImCommonResponseDO[size];
            }
        };
    }

    public static DPObject[] toDPObjectArray(ImCommonResponseDO[] array) {
        // A null or zero-length input gives null, not an empty array; null entries stay null in
        // the output at the same index.
        if (array == null || array.length <= 0) {
            return null;
        }
        DPObject[] result = new DPObject[array.length];
        for (int i = 0, n = array.length; i < n; ++i) {
            result[i] = array[i] != null ? array[i].toDPObject() : null;
        }
        return result;
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        // Loops until readMemberHash returns zero or less; each key chooses which field the next
        // value fills, so field order in the archive does not matter.
        while (true) {
            int hash = archive.readMemberHash();
            if (hash <= 0) {
                return;
            }
            switch (hash) {
                case 5183:
                    extraInfo = archive.readString();
                    break;
                case 42880:
                    msg = archive.readString();
                    break;
                case 44483:
                    code = archive.readInt();
                    break;
                case 61316:
                    data = archive.readString();
                    break;
                default:
                    // The value of an unknown key is skipped, which keeps the reader in step for
                    // the keys that follow it.
                    archive.skipAny();
                    break;
            }
        }
    }

    public DPObject toDPObject() {
        // The DPObject uses the same lower-case keys as the JSON names, and the order in which
        // they are put differs from the Parcel order with no effect.
        return new DPObject("ImCommonResponseDO")
                .o()
                .putString("msg", msg)
                .putString("data", data)
                .putInt("code", code)
                .putString("extraInfo", extraInfo)
                .generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written as its int key followed by its value; the keys must equal the
        // cases in the Parcel constructor.
        dest.writeInt(5183);
        dest.writeString(this.extraInfo);
        dest.writeInt(42880);
        dest.writeString(this.msg);
        dest.writeInt(61316);
        dest.writeString(this.data);
        dest.writeInt(44483);
        dest.writeInt(this.code);
        // The -1 marker tells the reading constructor to stop.
        dest.writeInt(-1);
    }

    public ImCommonResponseDO() {
    }

    /**
     * Fields may come in any order; with a stream written by writeToParcel the loop sets all four
     * fields, and it returns when it reads -1.
     */
    private ImCommonResponseDO(Parcel parcel) {
        while (true) {
            int flag = parcel.readInt();
            switch (flag) {
                case 61316:
                    this.data = parcel.readString();
                    break;
                case 42880:
                    this.msg = parcel.readString();
                    break;
                case 44483:
                    this.code = parcel.readInt();
                    break;
                case 5183:
                    this.extraInfo = parcel.readString();
                    break;
                case -1:
                    return;
            }
        }
    }
}
