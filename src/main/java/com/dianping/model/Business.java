/*
 * Describes a shop's business entry: an int type, two flags and two URLs. decode fills them from a
 * tagged archive stream. The Parcelable methods move the same five fields through an Android
 * Parcel, storing the flags as ints because only ints and strings are written.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class Business implements Parcelable, ArchiveDecoder {

    static {
        a.c(-2773454935797192397L);
    }

    public static final InstanceFactory<Business> DECODER = new InstanceFactory<Business>() {

        @Override
        public Business[] createArray(int i) {
            return new Business[i];
        }

        @Override
        public Business createInstance(int i) {
            // Only type id 40095 produces an instance; other ids return null.
            if (i == 40095) {
                return new Business();
            }
            return null;
        }

    };

    /**
     商家类型
     */
    public int type;
    public boolean hasMerchant;
    public boolean hasHui;
    public String actionUrl;
    public String picUrl;

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {

        while (true) {
            int nextTag = archiveEntry.nextTag();
            // Zero or a negative tag stops decoding; fields never reached stay at 0, false or
            // null.
            if (nextTag <= 0)
                break;
            switch (nextTag) {
                case 882:
                    type = archiveEntry.readInt();
                    break;
                case 11740:
                    picUrl = archiveEntry.readString();
                    break;
                case 14458:
                    actionUrl = archiveEntry.readString();
                    break;
                case 47179:
                    hasHui = archiveEntry.readBoolean();
                    break;
                case 57026:
                    hasMerchant = archiveEntry.readBoolean();
                    break;
                default:
                    archiveEntry.skipUnknown();
                    break;
            }
        }

    }



    public static final Creator<Business> CREATOR = new Creator<Business>() {

        @Override
        public Business createFromParcel(Parcel source) {
            return new Business(source);
        }

        @Override
        public Business[] newArray(int size) {
            return new Business[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes 1 or 0. type is written last here although decode handles it first;
        // only this write order matters to the Parcel constructor.
        dest.writeInt(hasMerchant ? 1 : 0);
        dest.writeInt(hasHui ? 1 : 0);
        dest.writeString(actionUrl);
        dest.writeString(picUrl);
        dest.writeInt(type);
    }

    public Business() {

    }

    private Business(Parcel parcel) {
            // Any value other than 1 decodes as false, so a flag written as 1 comes back true and
            // one written as 0 comes back false.
            hasMerchant = parcel.readInt() == 1;
            hasHui = parcel.readInt() == 1;
            actionUrl = parcel.readString();
            picUrl = parcel.readString();
            // type is read last to match its position in writeToParcel.
            type = parcel.readInt();
    }

}
