/*
 * Wraps an array of City objects. decode reads tag 9370 as an array through City.DECODER, so
 * City's own archive decoder builds each element. The Parcel path writes the array and recreates
 * it with City.CREATOR.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class CityList implements Parcelable, ArchiveDecoder {

    static {
        a.c(1641537619294298048L);
    }

    public static final InstanceFactory<CityList> DECODER = new InstanceFactory<CityList>() {

        @Override
        public CityList[] createArray(int i) {
            return new CityList[i];
        }

        @Override
        public CityList createInstance(int i) {
            // Only type id 56277 returns a CityList; any other id returns null.
            if (i == 56277) {
                return new CityList();
            }
            return null;
        }

    };

    /**
     all list
     */
    public City[] list;

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {

        while (true) {
            int nextTag = archiveEntry.nextTag();
            // Unknown tags are skipped, so the loop ends only on a non-positive tag.
            if (nextTag <= 0)
                break;
            switch (nextTag) {
                case 9370:
                    // A second 9370 tag replaces the whole array instead of appending to it;
                    // without the tag, list stays null.
                    list = archiveEntry.readArray(City.DECODER);
                    break;
                default:
                    archiveEntry.skipUnknown();
                    break;
            }
        }

    }



    public static final Creator<CityList> CREATOR = new Creator<CityList>() {

        @Override
        public CityList createFromParcel(Parcel source) {
            return new CityList(source);
        }

        @Override
        public CityList[] newArray(int size) {
            return new CityList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Typed form, matching createTypedArray in the Parcel constructor
        dest.writeTypedArray(list, flags);
    }

    public CityList() {

    }

    private CityList(Parcel parcel) {
            // Relies on City.CREATOR to rebuild each element; a null array written by
            // writeTypedArray comes back as null.
            list = parcel.createTypedArray(City.CREATOR);
    }

}
