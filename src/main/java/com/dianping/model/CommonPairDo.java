/*
 * Holds a pair of strings, name and value. decode fills it from an ArchiveEntry by field key, and
 * writeToParcel with the private constructor copies it through an Android Parcel. DECODER and
 * CREATOR are the factories for these two paths.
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
 *通用的key-value键值对DO
 */
public class CommonPairDo implements Parcelable, ArchiveDecoder {
    /**
     * value
     */
    public String value;
    /**
     * name
     */
    public String name;

    static {
        a.c(-5572825010728789036L);
    }

    public static final InstanceFactory<CommonPairDo> DECODER = new InstanceFactory<CommonPairDo>() {
        @Override
        public CommonPairDo[] createArray(int size) {
            return new CommonPairDo[size];
        }

        @Override
        public CommonPairDo createInstance(int type) {
            // Only type code 8284 yields an instance; other codes return null.
            if (type == 8284) {
                return new CommonPairDo();
            }
            return null;
        }
    };
    
    public CommonPairDo() {
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            // Loops until the next key is zero or negative. Key 42424 is also the value key in
            // CommonCurveNodeDo, so both classes map the value field to the same number. Key 61071
            // fills name, and other keys go to skipAny. Fields the entry does not send stay null.
            int k = archiveEntry.nextFieldHash();
            if (k > 0) {
                switch (k) {
                    case 42424:
                        this.value = archiveEntry.readString();
                        break;
                    case 61071:
                        this.name = archiveEntry.readString();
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
        // Value is written before name, and the private constructor reads in that same order; the
        // Parcel has no keys to realign a mismatch, so both sides must change together.
        parcel.writeString(value);
        parcel.writeString(name);
    }

    public static final Creator<CommonPairDo> CREATOR = new Creator<CommonPairDo>() {
        @Override
        public CommonPairDo createFromParcel(Parcel source) {
            return new CommonPairDo(source);
        }

        @Override
        public CommonPairDo[] newArray(int size) {
            return new CommonPairDo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private CommonPairDo(Parcel parcel) {
        this.value = parcel.readString();
        this.name = parcel.readString();
    }
}
