/*
 * Carries two strings, date and value, and fills them in one of two ways. decode reads them from
 * an ArchiveEntry by matching each field key. writeToParcel and the private Parcel constructor
 * copy them to and from an Android Parcel. DECODER creates instances and arrays for the archive
 * path, and CREATOR does the same for the Parcel path.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 * 统计日期、统计数字DO
 */
public class CommonCurveNodeDo implements Parcelable, ArchiveDecoder {
    /**
     * 日期
     */
    public String date;
    /**
     * 数值
     */
    public String value;

    static {
        a.c(-8896504616271691079L);
    }

    public static final InstanceFactory<CommonCurveNodeDo> DECODER = new InstanceFactory<CommonCurveNodeDo>() {
        @Override
        public CommonCurveNodeDo[] createArray(int size) {
            return new CommonCurveNodeDo[size];
        }

        @Override
        public CommonCurveNodeDo createInstance(int type) {
            // Only type code 26991 produces an object; any other code returns null, so the caller
            // must handle a missing instance.
            if (type == 26991) {
                return new CommonCurveNodeDo();
            }
            return null;
        }
    };

    public CommonCurveNodeDo() {
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        // Reads keys until nextFieldHash returns zero or a negative number. Key 25582 fills date
        // and 42424 fills value. Any other positive key is handed to skipAny instead of being
        // stored. A field absent from the entry keeps its prior value, which is null for a new
        // object.
        while (true) {
            int k = archiveEntry.nextFieldHash();
            if (k > 0) {
                switch (k) {
                    case 25582:
                        this.date = archiveEntry.readString();
                        break;
                    case 42424:
                        this.value = archiveEntry.readString();
                        break;
                    default:
                        archiveEntry.skipAny();
                        break;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is date then value, and the private constructor reads in the same order; the
        // Parcel carries no keys, so swapping one side only would put each string in the other
        // field.
        parcel.writeString(date);
        parcel.writeString(value);
    }

    public static final Creator<CommonCurveNodeDo> CREATOR = new Creator<CommonCurveNodeDo>() {
        @Override
        public CommonCurveNodeDo createFromParcel(Parcel source) {
            return new CommonCurveNodeDo(source);
        }

        @Override
        public CommonCurveNodeDo[] newArray(int size) {
            return new CommonCurveNodeDo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private CommonCurveNodeDo(Parcel parcel) {
        this.date = parcel.readString();
        this.value = parcel.readString();
    }
}
