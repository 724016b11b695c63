package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 * One tab of the verification record screen: its title and the page it shows.
 */
public class VerifiedTabDo implements Parcelable, ArchiveDecoder {

    /**
     * Hash 45312 (of "VerifiedTabDo") creates an instance; any other hash returns null.
     */
    public static final InstanceFactory<VerifiedTabDo> DECODER = new InstanceFactory<VerifiedTabDo>() {
        public VerifiedTabDo[] createArray(int i) {
            return new VerifiedTabDo[i];
        }

        public VerifiedTabDo createInstance(int i) {
            if (i == 45312) {
                return new VerifiedTabDo();
            }
            return null;
        }
    };

    public static final Parcelable.Creator<VerifiedTabDo> CREATOR = new Parcelable.Creator<VerifiedTabDo>() {
        public VerifiedTabDo createFromParcel(Parcel p) {
            return new VerifiedTabDo(p);
        }

        public VerifiedTabDo[] newArray(int size) {
            return new VerifiedTabDo[size];
        }
    };

    public String title;
    public String url;

    /**
     * Members 14057 ("Title") and 19790 ("Url"); others are skipped, and missing ones stay null.
     */
    public void decode(ArchiveEntry entry) throws ArchiveException {
        while (true) {
            int type = entry.nextMemberHash();
            if (type <= 0) {
                break;
            }
            switch (type) {
                case 14057:
                    title = entry.readString();
                    break;
                case 19790:
                    url = entry.readString();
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
        out.writeString(title);
        out.writeString(url);
    }

    public VerifiedTabDo() {
    }

    private VerifiedTabDo(Parcel in) {
        title = in.readString();
        url = in.readString();
    }
}
