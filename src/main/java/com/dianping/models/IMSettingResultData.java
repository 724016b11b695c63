/*
 * Holds a batchNo string, a ruleId int and a msg string, and converts them between a Parcel, the
 * archive reader, a DPObject and JSON. Both readers dispatch on tags, 5794 for batchNo, 6172 for
 * ruleId and 42880 for msg, and stop at an end marker. IMTimeData uses the same tag numbers for
 * its batchNo and ruleId fields. A field whose tag is absent stays null, or 0 for ruleId.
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

public class IMSettingResultData implements Parcelable, ArchiveDecoder {
    static {
        a.c(2794797138242248748L);
    }

    public IMSettingResultData() {
    }

    /**
     * Reads tags until -1. Each known tag reads a value of the type writeToParcel wrote after that
     * tag, so a tag and its value type must change together on both sides.
     */
    private IMSettingResultData(final Parcel parcel) {
        while (true) {
            final int int1 = parcel.readInt();
            if (int1 == -1) {
                break;
            }
            if (int1 != 5794) {
                if (int1 != 6172) {
                    if (int1 != 42880) {
                        continue;
                    }
                    this.msg = parcel.readString();
                } else {
                    this.ruleId = parcel.readInt();
                }
            } else {
                this.batchNo = parcel.readString();
            }
        }
    }

    /**
     * Keeps length and positions, and null elements stay null. A null or empty input gives null;
     * for example {r, null} becomes {r.toDPObject(), null}.
     */
    public static DPObject[] toDPObjectArray(final IMSettingResultData[] array) {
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
            if (j != 5794) {
                if (j != 6172) {
                    if (j != 42880) {
                        archiveEntry.skipAny();
                    } else {
                        this.msg = archiveEntry.readString();
                    }
                } else {
                    this.ruleId = archiveEntry.readInt();
                }
            } else {
                this.batchNo = archiveEntry.readString();
            }
        }
    }

    public DPObject toDPObject() {
        // All three fields are added every time: strings are added even when null, and ruleId is
        // added even when it is 0.
        return new DPObject("IMSettingResultData").edit().putString("batchNo", this.batchNo).putInt("ruleId", this.ruleId).putString("msg", this.msg).generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // Writes batchNo, ruleId and msg in that order, each after its tag, then the -1 end
        // marker.
        parcel.writeInt(5794);
        parcel.writeString(this.batchNo);
        parcel.writeInt(6172);
        parcel.writeInt(this.ruleId);
        parcel.writeInt(42880);
        parcel.writeString(this.msg);
        parcel.writeInt(-1);
    }

    public static final InstanceFactory<IMSettingResultData> DECODER = new InstanceFactory<IMSettingResultData>() {
        @Override
        public IMSettingResultData[] createArray(final int n) {
            return new IMSettingResultData[n];
        }

        @Override
        public IMSettingResultData createInstance(final int n) {
            // Only 26334 yields an instance; any other value returns null.
            if (n == 26334) {
                return new IMSettingResultData();
            }
            return null;
        }
    };

    public static final Parcelable.Creator<IMSettingResultData> CREATOR = new Parcelable.Creator<IMSettingResultData>() {
        @Override
        public IMSettingResultData createFromParcel(final Parcel parcel) {
            return new IMSettingResultData(parcel);
        }

        @Override
        public IMSettingResultData[] newArray(final int n) {
            return new IMSettingResultData[n];
        }
    };

    @SerializedName("batchNo")
    public String batchNo;
    @SerializedName("msg")
    public String msg;
    @SerializedName("ruleId")
    public int ruleId;
}
