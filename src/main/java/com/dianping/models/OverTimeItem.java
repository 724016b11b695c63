/*
 * Holds a name and an int overTime and converts them between a keyed archive stream, a DPObject,
 * Gson JSON and an Android Parcel. decode and the private Parcel constructor share the keys 26184
 * and 31416, which writeToParcel writes before the -1 terminator. A field missing from the input
 * keeps null or 0.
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

public class OverTimeItem implements Parcelable, ArchiveDecoder {

    public static final InstanceFactory<OverTimeItem> DECODER = new InstanceFactory<OverTimeItem>() {
        @Override
        public OverTimeItem[] createArray(int size) {
            return new OverTimeItem[size];
        }

        @Override
        public OverTimeItem createInstance(int type) {
            // Makes an instance only for type 1062 and returns null for any other type.
            return type == 1062 ? new OverTimeItem() : null;
        }
    };

    static {
        a.c(5207924595624350634L);
    }

    @SerializedName("overTime")
    public int overTime;
    @SerializedName("name")
    public String name;

    /**
     * Converts each element with toDPObject at the same index, keeping null slots. A null or empty
     * input returns null.
     */
    public static DPObject[] toDPObjectArray(OverTimeItem[] array) {
        if (array != null && array.length > 0) {
            DPObject[] dpArray = new DPObject[array.length];
            int i = 0;
            for (int len = array.length; i < len; i++) {
                if (array[i] != null) {
                    dpArray[i] = array[i].toDPObject();
                } else {
                    dpArray[i] = null;
                }
            }

            return dpArray;
        } else {
            return null;
        }
    }

    @Override
    public void decode(ArchiveEntry entry) throws ArchiveException {
        while (true) {
            int key = entry.readMemberKey();
            if (key <= 0) {
                return;
            }
            // 26184 is read as an int and 31416 as a string. A key of 0 or less ends the loop, and
            // unknown keys are skipped.
            switch (key) {
                case 26184:
                    this.overTime = entry.readInt();
                    break;
                case 31416:
                    this.name = entry.readString();
                    break;
                default:
                    entry.skipAny();
            }

        }
    }

    /**
     * The DPObject keys overTime and name match the JSON names.
     */
    public DPObject toDPObject() {
        return (new DPObject("OverTimeItem")).edit()
                .putInt("overTime", this.overTime)
                .putString("name", this.name)
                .generate();
    }

    public String toJson() {
        return (new Gson()).toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes key 26184 then the int, and key 31416 then the string, matching the reads in the
        // Parcel constructor.
        parcel.writeInt(26184);
        parcel.writeInt(this.overTime);
        parcel.writeInt(31416);
        parcel.writeString(this.name);
        // This -1 stops the reading loop, so it must stay the last write.
        parcel.writeInt(-1);
    }

    // Reads tagged fields until the -1 terminator.
    private OverTimeItem(Parcel parcel) {
        while (true) {
            int key = parcel.readInt();
            if (key == -1) {
                return;
            }

            switch (key) {
                case 26184:
                    this.overTime = parcel.readInt();
                    break;
                case 31416:
                    this.name = parcel.readString();
                    break;
            }
        }
    }

    public OverTimeItem() {
    }

    /**
     * createFromParcel hands the parcel to the private constructor; newArray sizes typed-array
     * reads.
     */
    public static final Creator<OverTimeItem> CREATOR = new Creator<OverTimeItem>() {
        @Override
        public OverTimeItem createFromParcel(Parcel parcel) {
            return new OverTimeItem(parcel);
        }

        @Override
        public OverTimeItem[] newArray(int size) {
            return new OverTimeItem[size];
        }
    };
}
