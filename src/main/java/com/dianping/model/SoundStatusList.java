/*
 * Holds an array of PushStatus values that is filled either by decoding an archive stream or by
 * reading an Android Parcel. The archive reader gets a blank instance from DECODER and then calls
 * decode on it, while CREATOR and writeToParcel carry the array through a Parcel. In both paths
 * each element is handled by PushStatus's own DECODER or CREATOR.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class SoundStatusList implements Parcelable, ArchiveDecoder {
    public static final InstanceFactory<SoundStatusList> DECODER;
    public static final android.os.Parcelable.Creator<SoundStatusList> CREATOR;
    public PushStatus[] list;

    static {
        a.c(4958306221185459993L);
        DECODER = new InstanceFactory<SoundStatusList>() {
            @Override
            public SoundStatusList[] createArray(int n) {
                return new SoundStatusList[n];
            }

            @Override
            public SoundStatusList createInstance(int n) {
                // Only type code 20878 yields an instance; any other code gets null.
                if (n == 20878) {
                    return new SoundStatusList();
                }
                return null;
            }
        };
        CREATOR = new android.os.Parcelable.Creator<SoundStatusList>() {
            @Override
            public SoundStatusList createFromParcel(Parcel parcel) {
                return new SoundStatusList(parcel);
            }

            @Override
            public SoundStatusList[] newArray(int n) {
                return new SoundStatusList[n];
            }
        };
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        // Reads members until nextMemberHash returns zero or less. Hash 9370 replaces list, so a
        // repeated member keeps the last array. Any other member is skipped with skipAny so the
        // reader stays aligned on the next member.
        while (true) {
            int mark = archive.nextMemberHash();
            if (mark <= 0) {
                break;
            }

            if (mark != 9370) {
                archive.skipAny();
                continue;
            }

            this.list = archive.readArray(PushStatus.DECODER);
        }

        return;
    }

    public SoundStatusList() {
    }

    private SoundStatusList(Parcel parcel) {
        // If the writer passed a null array, writeTypedArray recorded it as null, and this read
        // returns null as well.
        this.list = parcel.createTypedArray(PushStatus.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeTypedArray(this.list, flag);
    }
}
