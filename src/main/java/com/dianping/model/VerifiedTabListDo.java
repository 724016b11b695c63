package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 * The tabs of the verification record screen, as the tab request returns them.
 */
public class VerifiedTabListDo implements Parcelable, ArchiveDecoder {

    /**
     * Hash 46955 (of "VerifiedTabListDo") creates an instance; any other hash returns null.
     */
    public static final InstanceFactory<VerifiedTabListDo> DECODER = new InstanceFactory<VerifiedTabListDo>() {
        public VerifiedTabListDo[] createArray(int i) {
            return new VerifiedTabListDo[i];
        }

        public VerifiedTabListDo createInstance(int i) {
            if (i == 46955) {
                return new VerifiedTabListDo();
            }
            return null;
        }
    };

    public static final Parcelable.Creator<VerifiedTabListDo> CREATOR = new Parcelable.Creator<VerifiedTabListDo>() {
        public VerifiedTabListDo createFromParcel(Parcel p) {
            return new VerifiedTabListDo(p);
        }

        public VerifiedTabListDo[] newArray(int size) {
            return new VerifiedTabListDo[size];
        }
    };

    public VerifiedTabDo[] list;

    /**
     * Member 9370 ("List") holds the tabs; others are skipped. Without it list stays null.
     */
    public void decode(ArchiveEntry entry) throws ArchiveException {
        while (true) {
            int type = entry.nextMemberHash();
            if (type <= 0) {
                break;
            }
            switch (type) {
                case 9370:
                    list = entry.readArray(VerifiedTabDo.DECODER);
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

    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedArray(list, flags);
    }

    public VerifiedTabListDo() {
    }

    private VerifiedTabListDo(Parcel in) {
        list = in.createTypedArray(VerifiedTabDo.CREATOR);
    }
}
