/*
 * Describes the state of one module: its type, its name and whether it is on. decode fills these
 * from an archive stream keyed by numeric field ids. PushStatusList passes this DECODER to
 * readArray when it decodes its list. writeToParcel and the private constructor round-trip the
 * three fields through a Parcel in one fixed order.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class PushStatus implements Parcelable, ArchiveDecoder
{
    public static final InstanceFactory<PushStatus> DECODER;
    public static final Parcelable.Creator<PushStatus> CREATOR;
    public boolean moduleStatus;
    public String moduleName;
    public int moduleType;

    @Override
    public void decode(final ArchiveEntry entry) throws ArchiveException {
        int n;
        // Runs until nextFieldId returns zero or less. A field whose id never arrives keeps false,
        // null or 0, and a repeated id keeps the last value read.
        while ((n = entry.nextFieldId()) > 0) {
            switch (n) {
                case 11538: {
                    this.moduleType = entry.readInt();
                    continue;
                }
                case 24584: {
                    this.moduleStatus = entry.readBoolean();
                    continue;
                }
                case 6598: {
                    this.moduleName = entry.readString();
                    continue;
                }
                default: {
                    // An unknown id is skipped, so the next id is read from the right place.
                    entry.skipField();
                    continue;
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // Written as moduleStatus, moduleName, then moduleType, and the constructor reads them
        // back in that order. The boolean travels as 1 or 0.
        parcel.writeInt(this.moduleStatus ? 1 : 0);
        parcel.writeString(this.moduleName);
        parcel.writeInt(this.moduleType);
    }

    static {
        Paladin.record(-5369975839698886524L);
        DECODER = new InstanceFactory<PushStatus>() {
            @Override
            public PushStatus[] createArray(final int n) {
                return new PushStatus[n];
            }

            @Override
            public PushStatus createInstance(final int n) {
                // Only id 56784 produces an instance; other ids give null.
                if (n == 56784) {
                    return new PushStatus();
                }
                return null;
            }
        };
        CREATOR = new Parcelable.Creator<PushStatus>() {
            @Override
            public PushStatus createFromParcel(final Parcel parcel) {
                return new PushStatus(parcel);
            }

            @Override
            public PushStatus[] newArray(final int n) {
                return new PushStatus[n];
            }
        };
    }

    public PushStatus() {
    }

    private PushStatus(final Parcel parcel) {
        // Any stored value other than 1, including 0, reads as false.
        this.moduleStatus = (parcel.readInt() == 1);
        this.moduleName = parcel.readString();
        this.moduleType = parcel.readInt();
    }
}
