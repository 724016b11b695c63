/*
 * Wraps an array of PushStatus entries. decode reads the array from the archive stream through
 * PushStatus.DECODER. On the Parcel side the list is written and rebuilt as a typed array through
 * PushStatus.CREATOR, so each element is flattened by PushStatus's own writeToParcel and private
 * constructor.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class PushStatusList implements Parcelable, ArchiveDecoder
{
    public static final InstanceFactory<PushStatusList> DECODER;
    public static final Parcelable.Creator<PushStatusList> CREATOR;
    public PushStatus[] list;

    @Override
    public void decode(final ArchiveEntry entry) throws ArchiveException {
        int n;
        // Only id 9370 is used, and it replaces the whole array. If that id never arrives, list
        // stays null.
        while ((n = entry.nextFieldId()) > 0) {
            switch (n) {
                case 9370: {
                    this.list = entry.readArray(PushStatus.DECODER);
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
        // writeTypedArray records the length before the elements. A null list is written as a
        // marker that createTypedArray turns back into null.
        parcel.writeTypedArray(this.list, n);
    }

    static {
        Paladin.record(2397370599179118180L);
        DECODER = new InstanceFactory<PushStatusList>() {
            @Override
            public PushStatusList[] createArray(final int n) {
                return new PushStatusList[n];
            }

            @Override
            public PushStatusList createInstance(final int n) {
                // Instances come only for id 25847; other ids return null.
                if (n == 25847) {
                    return new PushStatusList();
                }
                return null;
            }
        };
        CREATOR = new Parcelable.Creator<PushStatusList>() {
            @Override
            public PushStatusList createFromParcel(final Parcel parcel) {
                return new PushStatusList(parcel);
            }

            @Override
            public PushStatusList[] newArray(final int n) {
                return new PushStatusList[n];
            }
        };
    }

    public PushStatusList() {
    }

    private PushStatusList(final Parcel parcel) {
        // Must stay in step with writeTypedArray above; PushStatus.CREATOR builds each element.
        this.list = parcel.createTypedArray(PushStatus.CREATOR);
    }
}
