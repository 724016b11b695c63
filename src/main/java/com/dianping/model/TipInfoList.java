/*
 * Holds an array of TipInfoModel entries that is filled either by decoding an archive stream or by
 * reading an Android Parcel. The archive reader takes a blank instance from DECODER and calls
 * decode, which hands each element to TipInfoModel.DECODER. The Parcel path delegates each element
 * to TipInfoModel.CREATOR and to its writeToParcel.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class TipInfoList implements Parcelable, ArchiveDecoder {
    public static final InstanceFactory<TipInfoList> DECODER;
    public static final android.os.Parcelable.Creator<TipInfoList> CREATOR;
    public TipInfoModel[] data;

    static {
        a.c(6845658000728685696L);
        DECODER = new InstanceFactory<TipInfoList>() {
            @Override
            public TipInfoList[] createArray(int n) {
                return new TipInfoList[n];
            }

            @Override
            public TipInfoList createInstance(int n) {
                // Only type code 32139 builds a TipInfoList; other codes give null.
                if (n == 32139) {
                    return new TipInfoList();
                }
                return null;
            }
        };
        CREATOR = new android.os.Parcelable.Creator<TipInfoList>() {
            @Override
            public TipInfoList createFromParcel(Parcel parcel) {
                return new TipInfoList(parcel);
            }

            @Override
            public TipInfoList[] newArray(int n) {
                return new TipInfoList[n];
            }
        };
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        // Member hash 25578 replaces data with a freshly read array. Any other member is skipped,
        // and a hash of zero or less ends the loop. An absent member leaves data as it was, which
        // is null on a new instance.
        while (true) {
            int mark = archive.nextMemberHash();
            if (mark <= 0) {
                break;
            }

            if (mark != 25578) {
                archive.skipAny();
                continue;
            }

            this.data = archive.readArray(TipInfoModel.DECODER);
        }

        return;
    }

    public TipInfoList() {
    }

    private TipInfoList(Parcel parcel) {
        // A null array written by writeTypedArray comes back as null here.
        this.data = parcel.createTypedArray(TipInfoModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeTypedArray(this.data, flag);
    }
}
