/*
 * Carries a push setting made of a start time, an end time and an on/off status. decode fills it
 * from an archive stream by numeric field id, and the DECODER factory supplies blank instances for
 * that stream. writeToParcel and the private constructor pass it through a Parcel, and both must
 * keep the same field order.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class PushCongfig implements Parcelable, ArchiveDecoder
{
    public static final InstanceFactory<PushCongfig> DECODER;
    public static final Parcelable.Creator<PushCongfig> CREATOR;
    public String endTime;
    public String startTime;
    public boolean status;

    @Override
    public void decode(final ArchiveEntry entry) throws ArchiveException {
        int n;
        // Loops until nextFieldId returns zero or less. Ids 324, 21160 and 10272 fill endTime,
        // startTime and status. A missing id leaves its field null or false, and a repeated id
        // keeps the last value.
        while ((n = entry.nextFieldId()) > 0) {
            switch (n) {
                case 324: {
                    this.endTime = entry.readString();
                    continue;
                }
                case 21160: {
                    this.startTime = entry.readString();
                    continue;
                }
                case 10272: {
                    this.status = entry.readBoolean();
                    continue;
                }
                default: {
                    // Skipping unknown fields keeps the reader positioned on the next id.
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
        parcel.writeString(this.endTime);
        parcel.writeString(this.startTime);
        // The boolean is written as the int 1 or 0. The constructor treats only 1 as true.
        parcel.writeInt(this.status ? 1 : 0);
    }

    static {
        Paladin.record(-728914674851422914L);
        DECODER = new InstanceFactory<PushCongfig>() {
            @Override
            public PushCongfig[] createArray(final int n) {
                return new PushCongfig[n];
            }

            @Override
            public PushCongfig createInstance(final int n) {
                // Returns a new instance only for id 6415; otherwise it returns null.
                if (n == 6415) {
                    return new PushCongfig();
                }
                return null;
            }
        };
        CREATOR = new Parcelable.Creator<PushCongfig>() {
            @Override
            public PushCongfig createFromParcel(final Parcel parcel) {
                return new PushCongfig(parcel);
            }

            @Override
            public PushCongfig[] newArray(final int n) {
                return new PushCongfig[n];
            }
        };
    }

    public PushCongfig() {
    }

    private PushCongfig(final Parcel parcel) {
        // Reads in the same order as writeToParcel: endTime, startTime, then status.
        this.endTime = parcel.readString();
        this.startTime = parcel.readString();
        this.status = (parcel.readInt() == 1);
    }
}
