/*
 * Describes one time entry, and converts it between a Parcel, the archive reader, a DPObject and
 * JSON. The entry holds begin and end dates and times as strings, an int array named date, a
 * ruleId and a batchNo. IMServiceTimeCore reads and writes whole arrays of it through CREATOR,
 * DECODER and toDPObjectArray. Both readers dispatch on one tag per field and stop at an end
 * marker. Fields whose tag is absent stay null, or 0 for ruleId.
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

public class IMTimeData implements Parcelable, ArchiveDecoder {
    static {
        a.c(-2448377623008740819L);
    }

    public IMTimeData() {
    }

    /**
     * Each case stores its value and then reads the next tag itself. Case 795 has no read of its
     * own and falls through into default, which fetches the next tag. The outer while runs once
     * and returns when -1 is seen.
     */
    private IMTimeData(final Parcel parcel) {
        while (true) {
            int int1 = parcel.readInt();
            while (int1 != -1) {
                switch (int1) {
                    case 61312: {
                        // createIntArray returns null when writeIntArray was given null, so date
                        // can be null after unparcelling.
                        this.date = parcel.createIntArray();
                        int1 = parcel.readInt();
                        break;
                    }
                    case 51835: {
                        this.endTime = parcel.readString();
                        int1 = parcel.readInt();
                        break;
                    }
                    case 42757: {
                        this.endDate = parcel.readString();
                        int1 = parcel.readInt();
                        break;
                    }
                    case 40945: {
                        this.beginDate = parcel.readString();
                        int1 = parcel.readInt();
                        break;
                    }
                    case 6172: {
                        this.ruleId = parcel.readInt();
                        int1 = parcel.readInt();
                        break;
                    }
                    case 5794: {
                        this.batchNo = parcel.readString();
                        int1 = parcel.readInt();
                        break;
                    }
                    case 795: {
                        this.beginTime = parcel.readString();
                    }
                    default: {
                        int1 = parcel.readInt();
                        continue;
                    }
                }
            }
            return;
        }
    }

    /**
     * Keeps length and positions, and null elements stay null. A null or empty input gives null,
     * so IMServiceTimeCore stores an empty array and a null array the same way.
     */
    public static DPObject[] toDPObjectArray(final IMTimeData[] array) {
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
            switch (j) {
                default: {
                    archiveEntry.skipAny();
                    continue;
                }
                case 61312: {
                    this.date = archiveEntry.readIntArray();
                    continue;
                }
                case 51835: {
                    this.endTime = archiveEntry.readString();
                    continue;
                }
                case 42757: {
                    this.endDate = archiveEntry.readString();
                    continue;
                }
                case 40945: {
                    this.beginDate = archiveEntry.readString();
                    continue;
                }
                case 6172: {
                    this.ruleId = archiveEntry.readInt();
                    continue;
                }
                case 5794: {
                    this.batchNo = archiveEntry.readString();
                    continue;
                }
                case 795: {
                    this.beginTime = archiveEntry.readString();
                }
            }
        }
    }

    public DPObject toDPObject() {
        // Adds all seven fields every time. Null strings and a null date are passed on as they
        // are, and ruleId defaults to 0.
        return new DPObject("IMTimeData").edit().putString("batchNo", this.batchNo).putString("endTime", this.endTime).putString("endDate", this.endDate).putString("beginDate", this.beginDate).putString("beginTime", this.beginTime).putIntArray("date", this.date).putInt("ruleId", this.ruleId).generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // The write order differs from the order of the reader's cases, which does not matter
        // because both readers match on tags. The -1 must stay last, because the parcel
        // constructor stops only on it.
        parcel.writeInt(5794);
        parcel.writeString(this.batchNo);
        parcel.writeInt(51835);
        parcel.writeString(this.endTime);
        parcel.writeInt(42757);
        parcel.writeString(this.endDate);
        parcel.writeInt(40945);
        parcel.writeString(this.beginDate);
        parcel.writeInt(795);
        parcel.writeString(this.beginTime);
        parcel.writeInt(61312);
        parcel.writeIntArray(this.date);
        parcel.writeInt(6172);
        parcel.writeInt(this.ruleId);
        parcel.writeInt(-1);
    }


    public static final InstanceFactory<IMTimeData> DECODER = new InstanceFactory<IMTimeData>() {
        @Override
        public IMTimeData[] createArray(final int n) {
            return new IMTimeData[n];
        }
        //根据ID类型创建一个对应的IMTimeData
        @Override
        public IMTimeData createInstance(final int n) {
            if (n == 22748) {
                return new IMTimeData();
            }
            return null;
        }
    };
    /**
     * IMServiceTimeCore passes this creator to createTypedArray, so it is called once for each
     * non-null element.
     */
    public static final Parcelable.Creator<IMTimeData> CREATOR = new Parcelable.Creator<IMTimeData>() {
        @Override
        public IMTimeData createFromParcel(final Parcel parcel) {
            return new IMTimeData(parcel);
        }

        @Override
        public IMTimeData[] newArray(final int n) {
            return new IMTimeData[n];
        }
    };
    @SerializedName("batchNo")
    public String batchNo;
    @SerializedName("beginDate")
    public String beginDate;
    @SerializedName("beginTime")
    public String beginTime;
    @SerializedName("date")
    public int[] date;
    @SerializedName("endDate")
    public String endDate;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("ruleId")
    public int ruleId;
}
