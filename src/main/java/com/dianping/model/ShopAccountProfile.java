/*
 * Carries a single string field, face, and moves it between a keyed archive and an Android Parcel.
 * decode reads only one key and skips all others, while the Parcel path writes and reads that one
 * string.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class ShopAccountProfile implements Parcelable, ArchiveDecoder {

    public static final InstanceFactory<ShopAccountProfile> DECODER;
    public static final Creator<ShopAccountProfile> CREATOR;
    public String face;

    static {
        Paladin.c(-9091731093331503517L);
        DECODER = new InstanceFactory<ShopAccountProfile>() {
            @Override
            public ShopAccountProfile[] createArray(int size) {
                return new ShopAccountProfile[size];
            }

            @Override
            public ShopAccountProfile createInstance(int type) {
                // Any type code other than this one returns null instead of an instance.
                if (type == 19550) {
                    return new ShopAccountProfile();
                }
                return null;
            }
        };
        CREATOR = new Creator<ShopAccountProfile>() {
            @Override
            public ShopAccountProfile[] newArray(int size) {
                return new ShopAccountProfile[size];
            }

            @Override
            public ShopAccountProfile createFromParcel(Parcel in) {
                return new ShopAccountProfile(in);
            }
        };
    }

    @Override
    public void decode(ArchiveEntry entry) throws ArchiveException {
        int key = 0;
        // Loops until readKey gives zero or less. If the face key appears twice, the second value
        // wins; if it never appears, face stays null.
        while (true) {
            key = entry.readKey();
            if (key <= 0)
                break;
            switch (key) {
                case 19036:
                    this.face = entry.readString();
                    break;
                default:
                    entry.skip();
            }
        }
        return;
    }

    /**
     * Did not set variable initial values.
     */
    public ShopAccountProfile() {

    }

    private ShopAccountProfile(Parcel in) {
        // Reads back the one string that writeToParcel writes, so a null face comes back as null.
        this.face = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.face);
    }
}
