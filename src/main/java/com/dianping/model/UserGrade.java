/*
 * Describes a level with three strings, url, image and desc, and an int, level. These are filled
 * either by decoding an archive stream or by reading an Android Parcel. DECODER supplies a blank
 * instance and decode fills it by member hash. writeToParcel and the private Parcel constructor
 * share a fixed field order that must stay in step.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class UserGrade implements Parcelable, ArchiveDecoder {
    public static final InstanceFactory<UserGrade> DECODER;
    public static final android.os.Parcelable.Creator<UserGrade> CREATOR;
    public String desc;
    public String image;
    public int level;
    public String url;

    static {
        a.c(-1143634198435591716L);
        DECODER = new InstanceFactory<UserGrade>() {
            @Override
            public UserGrade[] createArray(int n) {
                return new UserGrade[n];
            }

            @Override
            public UserGrade createInstance(int n) {
                // Only type code 8439 produces a UserGrade; other codes return null.
                if (n == 8439) {
                    return new UserGrade();
                }
                return null;
            }
        };
        CREATOR = new android.os.Parcelable.Creator<UserGrade>() {
            @Override
            public UserGrade createFromParcel(Parcel parcel) {
                return new UserGrade(parcel);
            }

            @Override
            public UserGrade[] newArray(int n) {
                return new UserGrade[n];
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

            // The hashes map to fields as follows: 19790 to url, 29329 to desc, 44858 to level and
            // 48396 to image. Anything else is skipped with skipAny, and a hash of zero or less
            // ends the loop. Fields that never appear keep their current values, which are null or
            // 0 on a new instance.
            if (mark != 19790) {
                if (mark != 29329) {
                    if (mark != 44858) {
                        if (mark != 48396) {
                            archive.skipAny();
                            continue;
                        }

                        this.image = archive.readString();
                        continue;
                    }

                    this.level = archive.readInt();
                    continue;
                }

                this.desc = archive.readString();
                continue;
            }

            this.url = archive.readString();
        }

        return;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The order is url, image, desc, level. The constructor reads in this same order, so
        // reordering one side alone would misassign the three strings.
        parcel.writeString(this.url);
        parcel.writeString(this.image);
        parcel.writeString(this.desc);
        parcel.writeInt(this.level);
    }

    public UserGrade() {
    }

    private UserGrade(Parcel parcel) {
        this.url = parcel.readString();
        this.image = parcel.readString();
        this.desc = parcel.readString();
        this.level = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
