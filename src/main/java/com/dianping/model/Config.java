/*
 * Holds a config string and a status flag. decode reads both from an ArchiveEntry by field key,
 * and CREATOR with the private constructor rebuilds them from a Parcel written by writeToParcel.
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
 *通用的简单Config对象
 */
public class Config implements Parcelable, ArchiveDecoder {
    /**
     * config
     */
    public String config;
    /**
     * 状态
     */
    public boolean status;

    static {
        a.c(8017428030892032728L);
    }

    public static final InstanceFactory<Config> DECODER = new InstanceFactory<Config>() {
        @Override
        public Config[] createArray(int size) {
            return new Config[size];
        }

        @Override
        public Config createInstance(int type) {
            // Only type code 6086 returns an instance, otherwise null; the same number is also the
            // archive key of the config field in decode.
            if (type == 6086) {
                return new Config();
            }
            return null;
        }
    };

    public Config() {
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            // Key 6086 fills config and key 10272 fills status through readBoolean. Other positive
            // keys go to skipAny, and a zero or negative key ends the loop.
            int k = archiveEntry.nextFieldHash();
            if (k > 0) {
                switch (k) {
                    case 6086:
                        this.config = archiveEntry.readString();
                        break;
                    case 10272:
                        this.status = archiveEntry.readBoolean();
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
        // Status goes first as 1 or 0, then config, which is the reverse of the field declaration
        // order. The private constructor reads in this same order and treats only 1 as true.
        parcel.writeInt(status ? 1 : 0);
        parcel.writeString(config);
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel source) {
            return new Config(source);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private Config(Parcel parcel) {
        this.status = (parcel.readInt()) == 1;
        this.config = parcel.readString();
    }
}
