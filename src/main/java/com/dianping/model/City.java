package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 * A city: its id and name, as the server's city lists carry them.
 */
public class City implements Parcelable, ArchiveDecoder {

    public static final InstanceFactory<City> DECODER = new InstanceFactory<City>() {
        @Override
        public City[] createArray(int size) {
            return new City[size];
        }

        @Override
        public City createInstance(int type) {
            return type == 3499 ? new City() : null;
        }
    };

    public int id;
    public String name;

    public City() {
    }

    public City(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int id() {
        return id;
    }

    public String name() {
        return name;
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        int key;
        while ((key = archiveEntry.nextMemberHash()) > 0) {
            switch (key) {
                case 2331:
                    id = archiveEntry.readInt();
                    break;
                case 61071:
                    name = archiveEntry.readString();
                    break;
                default:
                    archiveEntry.skipAny();
                    break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in.readInt(), in.readString());
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
