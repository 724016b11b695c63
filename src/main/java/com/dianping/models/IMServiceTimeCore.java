/*
 * Groups three IMTimeData arrays, specialday, holiday and weekday, and moves them between a
 * Parcel, the archive reader, a DPObject and JSON. Each array goes through IMTimeData's CREATOR,
 * DECODER and toDPObjectArray, so IMTimeData alone defines the element format. Both readers
 * dispatch on one tag per array, 39111, 26957 and 9736, and stop at an end marker. An array whose
 * tag is absent stays null.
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

public class IMServiceTimeCore implements Parcelable, ArchiveDecoder {
    static {
        a.c(5139789126909324975L);
    }

    public IMServiceTimeCore() {
    }

    /**
     * Loops over tags until -1. createTypedArray returns null when writeTypedArray was given null,
     * so a null array survives the round trip.
     */
    private IMServiceTimeCore(final Parcel parcel) {
        while (true) {
            final int int1 = parcel.readInt();
            if (int1 == -1) {
                break;
            }
            switch (int1) {
                default: {
                    continue;
                }
                case 39111: {
                    this.specialday = parcel.createTypedArray(IMTimeData.CREATOR);
                    continue;
                }
                case 26957: {
                    this.holiday = parcel.createTypedArray(IMTimeData.CREATOR);
                    continue;
                }
                // This case has no continue, but falling off the end of the switch returns to the
                // loop in the same way.
                case 9736: {
                    this.weekday = parcel.createTypedArray(IMTimeData.CREATOR);
                }
            }
        }
    }

    /**
     * Keeps length and positions, and null elements stay null. A null or empty input gives null;
     * for example {c} becomes {c.toDPObject()}.
     */
    public static DPObject[] toDPObjectArray(final IMServiceTimeCore[] array) {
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
            if (j != 9736) {
                if (j != 26957) {
                    if (j != 39111) {
                        archiveEntry.skipAny();
                    } else {
                        this.specialday = archiveEntry.readArray(IMTimeData.DECODER);
                    }
                } else {
                    this.holiday = archiveEntry.readArray(IMTimeData.DECODER);
                }
            } else {
                this.weekday = archiveEntry.readArray(IMTimeData.DECODER);
            }
        }
    }

    public DPObject toDPObject() {
        // IMTimeData.toDPObjectArray returns null for both a null array and an empty one, so the
        // result cannot tell an empty list from a missing one.
        return new DPObject("IMServiceTimeCore").edit().putArray("specialday", IMTimeData.toDPObjectArray(this.specialday)).putArray("holiday", IMTimeData.toDPObjectArray(this.holiday)).putArray("weekday", IMTimeData.toDPObjectArray(this.weekday)).generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // Writes specialday, holiday and weekday in that order, each after its tag, then -1. The
        // parcel constructor relies on the tags rather than on this order.
        parcel.writeInt(39111);
        parcel.writeTypedArray(this.specialday, n);
        parcel.writeInt(26957);
        parcel.writeTypedArray(this.holiday, n);
        parcel.writeInt(9736);
        parcel.writeTypedArray(this.weekday, n);
        parcel.writeInt(-1);
    }

    public static final InstanceFactory<IMServiceTimeCore> DECODER = new InstanceFactory<IMServiceTimeCore>() {
        @Override
        public IMServiceTimeCore[] createArray(final int n) {
            return new IMServiceTimeCore[n];
        }

        @Override
        public IMServiceTimeCore createInstance(final int n) {
            // Only 56190 yields an instance; any other value returns null.
            if (n == 56190) {
                return new IMServiceTimeCore();
            }
            return null;
        }
    };
    public static final Parcelable.Creator<IMServiceTimeCore> CREATOR = new Parcelable.Creator<IMServiceTimeCore>() {
        @Override
        public IMServiceTimeCore createFromParcel(final Parcel parcel) {
            return new IMServiceTimeCore(parcel);
        }

        @Override
        public IMServiceTimeCore[] newArray(final int n) {
            return new IMServiceTimeCore[n];
        }
    };
    @SerializedName("holiday")
    public IMTimeData[] holiday;
    @SerializedName("specialday")
    public IMTimeData[] specialday;
    @SerializedName("weekday")
    public IMTimeData[] weekday;
}
