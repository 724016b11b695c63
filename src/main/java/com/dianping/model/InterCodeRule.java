/*
 * Pairs a region string with an interCode string. decode fills both from an archive entry, and the
 * Parcel constructor rebuilds them. On the archive side each string is keyed by its own member
 * hash, so the order there is free. On the Parcel side, region must be written and read before
 * interCode.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class InterCodeRule implements Parcelable, ArchiveDecoder {

    static {
        Paladin.record(5949048700731512354L);
    }

    public static final InstanceFactory<InterCodeRule> DECODER = new InstanceFactory<InterCodeRule>() {
        @Override
        public InterCodeRule[] createArray(int i) {
            return new InterCodeRule[i];
        }

        @Override
        public InterCodeRule createInstance(int i) {
            // Gives an empty rule only for its one accepted code, and null for any other code.
            // That null is what the list's readArray call receives for a mismatched code.
            if (i == 22406) {
                return new InterCodeRule();
            }

            return null;
        }
    };

    public static final Parcelable.Creator<InterCodeRule> CREATOR = new Parcelable.Creator<InterCodeRule>() {
        @Override
        public InterCodeRule createFromParcel(Parcel parcel) {
            return new InterCodeRule(parcel);
        }

        @Override
        public InterCodeRule[] newArray(int i) {
            return new InterCodeRule[i];
        }
    };
    public String region;
    public String interCode;

    /**
     * Loops until nextMemberHash returns zero or less and skips unknown members. A rule whose
     * archive lacks one member keeps null for that string.
     */
    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            int type = archiveEntry.nextMemberHash();
            if (type <= 0) {
                break;
            }

            switch (type) {
                case 19870:
                    interCode = archiveEntry.readString();
                    break;
                case 33465:
                    region = archiveEntry.readString();
                    break;
                default:
                    archiveEntry.skip();
                    break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes region first, then interCode. The private constructor reads in this same order, so
     * swapping the order on one side only would swap the two values after a round trip.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(region);
        parcel.writeString(interCode);
    }

    public InterCodeRule() {
    }

    private InterCodeRule(Parcel parcel) {
        region = parcel.readString();
        interCode = parcel.readString();
    }

}
