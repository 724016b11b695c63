/*
 * Wraps an array of KoubeiTab that decode loads from an archive entry or CREATOR loads from a
 * Parcel. Building each element is handed to KoubeiTab.DECODER or KoubeiTab.CREATOR respectively.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class KoubeiTabList implements Parcelable, ArchiveDecoder {

    static {
        Paladin.record(8378397767857490575L);
    }

    public static final InstanceFactory<KoubeiTabList> DECODER = new InstanceFactory<KoubeiTabList>() {
        public KoubeiTabList[] createArray(int i) {
            return new KoubeiTabList[i];
        }

        public KoubeiTabList createInstance(int i) {
            // Only the one accepted code gives a new list; any other code gives null.
            if (i == 37020) {
                return new KoubeiTabList();
            }

            return null;
        }
    };

    public static final Parcelable.Creator<KoubeiTabList> CREATOR = new Parcelable.Creator<KoubeiTabList>() {

        public KoubeiTabList createFromParcel(Parcel p) {
            return new KoubeiTabList(p);
        }

        public KoubeiTabList[] newArray(int size) {
            return new KoubeiTabList[size];
        }

    };
    public KoubeiTab[] list;

    /**
     * The one known member hash fills list, other members are skipped, and the loop stops when
     * nextMemberHash returns zero or less. If no array is sent, list stays null.
     */
    public void decode(ArchiveEntry entry) throws ArchiveException {
        while (true) {
            int type = entry.nextMemberHash();
            if (type <= 0) {
                break;
            }
            switch (type) {
                case 9370:
                    list = entry.readArray(KoubeiTab.DECODER);
                    break;
                default:
                    entry.skip();
                    break;
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each element is written by KoubeiTab.writeToParcel. A null list is restored as null by
     * createTypedArray.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedArray(list, flags);
    }

    public KoubeiTabList() {
    }

    private KoubeiTabList(Parcel in) {
        list = in.createTypedArray(KoubeiTab.CREATOR);
    }

}
