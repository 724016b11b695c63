/*
 * Holds a numeric code and an optional IMServiceTimeCore payload, and moves them between an
 * Android Parcel, the archive reader used by decode, a DPObject and JSON. In both readers each
 * value follows a tag: 44483 for code and 61316 for data. A field whose tag never appears keeps
 * its default, 0 or null. The payload goes through IMServiceTimeCore's own parcel, decode and
 * toDPObject code, so the two classes nest. Instances come from the public constructor, from
 * CREATOR when unparcelling, or from DECODER.createInstance for archive decoding.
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

public class IMServiceTime implements Parcelable, ArchiveDecoder {
    static {
        a.c(8530880307601210697L);
    }

    public IMServiceTime() {
    }

    /**
     * Reads tag and value pairs until the -1 end marker that writeToParcel appends. Each branch
     * reads its value and then the next tag, so the order of tags in the parcel does not matter
     * here. The outer while runs only once, because the return follows the inner loop.
     */
    private IMServiceTime(final Parcel parcel) {
        while (true) {
            int int1 = parcel.readInt();
            while (int1 != -1) {
                if (int1 != 44483) {
                    if (int1 != 61316) {
                        int1 = parcel.readInt();
                    } else {
                        this.data = (IMServiceTimeCore) parcel.readParcelable(new SingleClassLoader(IMServiceTimeCore.class));
                        int1 = parcel.readInt();
                    }
                } else {
                    this.code = parcel.readInt();
                    int1 = parcel.readInt();
                }
            }
            return;
        }
    }

    /**
     * Keeps the input's length and positions, and a null element stays null. A null or empty input
     * gives null, not an empty array; for example {x, null} becomes {x.toDPObject(), null}.
     */
    public static DPObject[] toDPObjectArray(final IMServiceTime[] array) {
        if (array == null || array.length <= 0) {
            return null;
        }
        final DPObject[] array2 = new DPObject[array.length];
        for (int length = array.length, i = 0; i < length; ++i) {
            if (array[i] != null) {
                array2[i] = array[i].toDPObject();
            } else {
                array2[i] = null;
            }
        }
        return array2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void decode(final ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            final int j = archiveEntry.nextField();
            if (j <= 0) {
                break;
            }
            if (j != 44483) {
                if (j != 61316) {
                    archiveEntry.skipAny();
                } else {
                    this.data = archiveEntry.readObject(IMServiceTimeCore.DECODER);
                }
            } else {
                this.code = archiveEntry.readInt();
            }
        }
    }

    /**
     * The payload is converted only when it is set, so a missing payload is stored as null under
     * "data". code is always added, so an absent code reads as 0.
     */
    public DPObject toDPObject() {
        final DPObject.Builder builder = new DPObject("IMServiceTime").edit();
        DPObject data;
        if (this.data == null) {
            data = null;
        } else {
            data = this.data.toDPObject();
        }
        return builder.putObject("data", data).putInt("code", this.code).generate();
    }

    public String toJson() {
        // Gson writes the fields under their @SerializedName keys; with default settings a null
        // data is left out of the output.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // Writes data and then code, each after its tag, and ends with -1. The constructor accepts
        // the tags in any order, but the value type read for each tag must match the type written
        // here.
        parcel.writeInt(61316);
        parcel.writeParcelable(this.data, n);
        parcel.writeInt(44483);
        parcel.writeInt(this.code);
        parcel.writeInt(-1);
    }

    public static final InstanceFactory<IMServiceTime> DECODER = new InstanceFactory<IMServiceTime>() {
        @Override
        public IMServiceTime[] createArray(final int n) {
            return new IMServiceTime[n];
        }

        @Override
        public IMServiceTime createInstance(final int n) {
            // Only 12058 produces an instance; any other value returns null.
            if (n == 12058) {
                return new IMServiceTime();
            }
            return null;
        }
    };
    public static final Parcelable.Creator<IMServiceTime> CREATOR = new Parcelable.Creator<IMServiceTime>() {
        @Override
        public IMServiceTime createFromParcel(final Parcel parcel) {
            return new IMServiceTime(parcel);
        }

        @Override
        public IMServiceTime[] newArray(final int n) {
            return new IMServiceTime[n];
        }
    };
    @SerializedName("data")
    public IMServiceTimeCore data;
    @SerializedName("code")
    public int code;
}
