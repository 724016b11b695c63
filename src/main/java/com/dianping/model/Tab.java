/*
 * Carries a single int, dot, that is either set by decoding an archive stream or copied through an
 * Android Parcel. DECODER creates blank instances for the archive reader, decode then sets dot
 * from the stream, and CREATOR with writeToParcel round-trip that one int.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class Tab implements Parcelable, ArchiveDecoder {
    public static final InstanceFactory<Tab> DECODER;
    public static final android.os.Parcelable.Creator<Tab> CREATOR;
    public int dot;

    static {
        a.c(9005800040108227191L);
        DECODER = new InstanceFactory<Tab>() {
            @Override
            public Tab[] createArray(int n) {
                return new Tab[n];
            }

            @Override
            public Tab createInstance(int n) {
                // Type code 18292 is the only one that produces a Tab; other codes return null.
                if (n == 18292) {
                    return new Tab();
                }
                return null;
            }
        };
        CREATOR = new android.os.Parcelable.Creator<Tab>() {
            @Override
            public Tab createFromParcel(Parcel parcel) {
                return new Tab(parcel);
            }

            @Override
            public Tab[] newArray(int n) {
                return new Tab[n];
            }
        };
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        // Stops when nextMemberHash is zero or negative. Hash 3368 sets dot and every other member
        // is skipped. If 3368 never appears, dot keeps its prior value, which is 0 on a new
        // instance.
        while (true) {
            int mark = archive.nextMemberHash();
            if (mark <= 0) {
                break;
            }

            if (mark != 3368) {
                archive.skipAny();
                continue;
            }

            this.dot = archive.readInt();
        }

        return;
    }

    public Tab() {
    }

    private Tab(Parcel parcel) {
        this.dot = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeInt(this.dot);
    }
}
