/*
 * Holds a tip's two strings, desc and link, which are either decoded from an archive stream or
 * copied through an Android Parcel. DECODER supplies blank instances that decode then fills by
 * member hash. writeToParcel and the private Parcel constructor must handle the two strings in the
 * same order, link first.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class TipInfoModel implements Parcelable, ArchiveDecoder {
    public static final InstanceFactory<TipInfoModel> DECODER;
    public static final android.os.Parcelable.Creator<TipInfoModel> CREATOR;
    public String desc;
    public String link;

    static {
        a.c(4366522118628263383L);
        DECODER = new InstanceFactory<TipInfoModel>() {
            @Override
            public TipInfoModel[] createArray(int n) {
                return new TipInfoModel[n];
            }

            @Override
            public TipInfoModel createInstance(int n) {
                // Type code 44276 alone yields a new TipInfoModel; any other code returns null.
                if (n == 44276) {
                    return new TipInfoModel();
                }
                return null;
            }
        };
        CREATOR = new android.os.Parcelable.Creator<TipInfoModel>() {
            @Override
            public TipInfoModel createFromParcel(Parcel parcel) {
                return new TipInfoModel(parcel);
            }

            @Override
            public TipInfoModel[] newArray(int n) {
                return new TipInfoModel[n];
            }
        };
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        // Hash 9278 reads link and hash 29329 reads desc. Other members are skipped so the reader
        // lands on the next member hash, and a hash of zero or less ends the loop. A missing
        // member leaves its field null on a new instance.
        while (true) {
            int mark = archive.nextMemberHash();
            if (mark <= 0) {
                break;
            }

            if (mark != 9278) {
                if (mark != 29329) {
                    archive.skipAny();
                    continue;
                }

                this.desc = archive.readString();
                continue;
            }

            this.link = archive.readString();
        }

        return;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The order is link then desc. Changing it without also changing the Parcel constructor
        // would swap the two fields on read.
        parcel.writeString(this.link);
        parcel.writeString(this.desc);
    }

    public TipInfoModel() {
    }

    private TipInfoModel(Parcel parcel) {
        this.link = parcel.readString();
        this.desc = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
