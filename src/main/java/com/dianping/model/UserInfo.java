/*
 * Carries a user's id, name, phone, image URL and two boolean flags. These are filled either by
 * decoding an archive stream or by reading an Android Parcel. The archive reader gets a blank
 * instance from DECODER and calls decode, which matches each member hash to one field.
 * writeToParcel and the private Parcel constructor handle the six fields in one fixed order, and
 * both booleans travel as ints.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class UserInfo implements Parcelable, ArchiveDecoder {
    public static final InstanceFactory<UserInfo> DECODER;
    public static final android.os.Parcelable.Creator<UserInfo> CREATOR;
    public boolean createFlag;
    public boolean sSOFlag;
    public int userId;
    public String userImageUrl;
    public String userName;
    public String userPhone;

    static {
        a.c(2223297456551501391L);
        DECODER = new InstanceFactory<UserInfo>() {
            @Override
            public UserInfo[] createArray(int n) {
                return new UserInfo[n];
            }

            @Override
            public UserInfo createInstance(int n) {
                // Type code 47306 is the only one that yields a UserInfo; other codes return null.
                if (n == 47306) {
                    return new UserInfo();
                }
                return null;
            }
        };
        CREATOR = new android.os.Parcelable.Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel parcel) {
                return new UserInfo(parcel);
            }

            @Override
            public UserInfo[] newArray(int n) {
                return new UserInfo[n];
            }
        };
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        while (true) {
            int mark = archive.nextMemberHash();
            if (mark <= 0) {
                break;
            }

            // The hashes map to fields: 36342 to userId, 37603 to userName, 40249 to sSOFlag,
            // 41621 to userPhone, 41942 to userImageUrl and 56000 to createFlag. The continue and
            // the breaks both move on to the next member. Unknown members are skipped, and
            // repeated ones overwrite earlier values.
            switch (mark) {
                case 36342: {
                    this.userId = archive.readInt();
                    continue;
                }
                case 37603: {
                    this.userName = archive.readString();
                    break;
                }
                case 40249: {
                    this.sSOFlag = archive.readBoolean();
                    break;
                }
                case 41621: {
                    this.userPhone = archive.readString();
                    break;
                }
                case 41942: {
                    this.userImageUrl = archive.readString();
                    break;
                }
                case 56000: {
                    this.createFlag = archive.readBoolean();
                    break;
                }
                default: {
                    archive.skipAny();
                    break;
                }
            }
        }

        return;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The order is userId, userPhone, createFlag, sSOFlag, userImageUrl, userName, and the
        // constructor reads in exactly this order.
        parcel.writeInt(this.userId);
        parcel.writeString(this.userPhone);
        // Each flag is written as 1 or 0. On read, only 1 becomes true, so any other int gives
        // false.
        parcel.writeInt(this.createFlag ? 1 : 0);
        parcel.writeInt(this.sSOFlag ? 1 : 0);
        parcel.writeString(this.userImageUrl);
        parcel.writeString(this.userName);
    }

    public UserInfo() {
    }

    private UserInfo(Parcel parcel) {
        this.userId = parcel.readInt();
        this.userPhone = parcel.readString();
        this.createFlag = parcel.readInt() == 1 ? true : false;
        this.sSOFlag = parcel.readInt() == 1 ? true : false;
        this.userImageUrl = parcel.readString();
        this.userName = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
