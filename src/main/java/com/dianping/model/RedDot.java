/*
 * Holds a list of ModuleDot entries and an int named envelope. decode fills both from an archive
 * stream and reads the list through ModuleDot.DECODER. The Parcel pair writes the list as a typed
 * array followed by the int, and rebuilds the list with ModuleDot.CREATOR.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class RedDot implements Parcelable, ArchiveDecoder
{
    public static final InstanceFactory<RedDot> DECODER;
    public static final Parcelable.Creator<RedDot> CREATOR;
    public ModuleDot[] moduleDots;
    public int envelope;

    @Override
    public void decode(final ArchiveEntry entry) throws ArchiveException {
        int n;
        // Loops until nextFieldId returns zero or less. Id 64076 sets envelope, id 17947 replaces
        // moduleDots, and any other id is skipped.
        while ((n = entry.nextFieldId()) > 0) {
            switch (n) {
                case 64076: {
                    this.envelope = entry.readInt();
                    continue;
                }
                case 17947: {
                    this.moduleDots = entry.readArray(ModuleDot.DECODER);
                    continue;
                }
                default: {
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
        // The array goes first and envelope second; the constructor must read in this same order.
        parcel.writeTypedArray(this.moduleDots, n);
        parcel.writeInt(this.envelope);
    }

    static {
        Paladin.record(6230124588162286154L);
        DECODER = new InstanceFactory<RedDot>() {
            @Override
            public RedDot[] createArray(final int n) {
                return new RedDot[n];
            }

            @Override
            public RedDot createInstance(final int n) {
                // Only id 47795 yields an instance; other ids yield null.
                if (n == 47795) {
                    return new RedDot();
                }
                return null;
            }
        };
        CREATOR = new Parcelable.Creator<RedDot>() {
            @Override
            public RedDot createFromParcel(final Parcel parcel) {
                return new RedDot(parcel);
            }

            @Override
            public RedDot[] newArray(final int n) {
                return new RedDot[n];
            }
        };
    }

    public RedDot() {
    }

    private RedDot(final Parcel parcel) {
        // createTypedArray reads the length written above, and it returns null if a null array was
        // written.
        this.moduleDots = parcel.createTypedArray(ModuleDot.CREATOR);
        this.envelope = parcel.readInt();
    }
}
