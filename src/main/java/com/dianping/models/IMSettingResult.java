/*
 * Carries a result code, an error message and an optional IMSettingResultData payload, and
 * converts them between a Parcel, the archive reader, a DPObject and JSON. Both readers use the
 * same tags: 37743 for errorMsg, 44483 for code and 61316 for data. Both stop at an end marker,
 * and a field whose tag is absent keeps 0 or null. The payload goes through IMSettingResultData's
 * own parcel, decode and toDPObject code.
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

public class IMSettingResult implements Parcelable, ArchiveDecoder {
    static {
        a.c(6057715507222356764L);
    }

    public IMSettingResult() {
    }

    /**
     * Reads tags until -1. Each known tag is followed by a value of the type writeToParcel used
     * for it; for example 44483 is followed by an int and 37743 by a string. The readers match on
     * tags, so the write order can change without breaking them.
     */
    private IMSettingResult(final Parcel parcel) {
        while (true) {
            final int int1 = parcel.readInt();
            if (int1 == -1) {
                break;
            }
            if (int1 != 37743) {
                if (int1 != 44483) {
                    if (int1 != 61316) {
                        continue;
                    }
                    // readParcelable returns null when writeParcelable was given null, so a
                    // missing payload stays null.
                    this.data = (IMSettingResultData) parcel.readParcelable(new SingleClassLoader(IMSettingResultData.class));
                } else {
                    this.code = parcel.readInt();
                }
            } else {
                this.errorMsg = parcel.readString();
            }
        }
    }

    /**
     * Keeps length and positions, and null elements stay null. A null or empty input gives null
     * rather than an empty array.
     */
    public static DPObject[] toDPObjectArray(final IMSettingResult[] array) {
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
            if (j != 37743) {
                if (j != 44483) {
                    if (j != 61316) {
                        archiveEntry.skipAny();
                    } else {
                        this.data = archiveEntry.readObject(IMSettingResultData.DECODER);
                    }
                } else {
                    this.code = archiveEntry.readInt();
                }
            } else {
                this.errorMsg = archiveEntry.readString();
            }
        }
    }

    public DPObject toDPObject() {
        // errorMsg is stored as it is, even when null, and data is converted only when set. code
        // is always written, so an unset code appears as 0.
        final DPObject.Builder builder = new DPObject("IMSettingResult").edit().putString("errorMsg", this.errorMsg);
        DPObject data;
        if (this.data == null) {
            data = null;
        } else {
            data = this.data.toDPObject();
        }
        return builder.putObject("data", data).putInt("code", this.code).generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // Writes errorMsg, data and code in that order, each after its tag, and closes with the -1
        // the constructor waits for.
        parcel.writeInt(37743);
        parcel.writeString(this.errorMsg);
        parcel.writeInt(61316);
        parcel.writeParcelable(this.data, n);
        parcel.writeInt(44483);
        parcel.writeInt(this.code);
        parcel.writeInt(-1);
    }

    public static final InstanceFactory<IMSettingResult> DECODER = new InstanceFactory<IMSettingResult>() {
        @Override
        public IMSettingResult[] createArray(final int n) {
            return new IMSettingResult[n];
        }

        @Override
        public IMSettingResult createInstance(final int n) {
            // Only 34094 gives an instance; other values return null.
            if (n == 34094) {
                return new IMSettingResult();
            }
            return null;
        }
    };
    public static final Parcelable.Creator<IMSettingResult> CREATOR = new Parcelable.Creator<IMSettingResult>() {
        @Override
        public IMSettingResult createFromParcel(final Parcel parcel) {
            return new IMSettingResult(parcel);
        }

        @Override
        public IMSettingResult[] newArray(final int n) {
            return new IMSettingResult[n];
        }
    };
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public IMSettingResultData data;
    @SerializedName("errorMsg")
    public String errorMsg;
}
