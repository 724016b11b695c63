/*
 * Holds two ints, productType and onlineStatus, and three strings, title, price and dealId. The
 * object is filled either by decoding an archive stream or by reading an Android Parcel. The
 * archive reader takes a blank instance from DECODER and calls decode, which maps each member hash
 * to one field. writeToParcel and the private Parcel constructor share one fixed field order, so
 * the two must be changed together.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class TuandanDetail implements Parcelable, ArchiveDecoder {
    public static final InstanceFactory<TuandanDetail> DECODER;
    public static final android.os.Parcelable.Creator<TuandanDetail> CREATOR;
    public String dealId;
    public int onlineStatus;
    public int productType;
    public String price;
    public String title;

    static {
        a.c(-7792373387098834395L);
        DECODER = new InstanceFactory<TuandanDetail>() {
            @Override
            public TuandanDetail[] createArray(int n) {
                return new TuandanDetail[n];
            }

            @Override
            public TuandanDetail createInstance(int n) {
                // Type code 16730 is the only match; any other code returns null.
                if (n == 16730) {
                    return new TuandanDetail();
                }
                return null;
            }
        };
        CREATOR = new android.os.Parcelable.Creator<TuandanDetail>() {
            @Override
            public TuandanDetail createFromParcel(Parcel parcel) {
                return new TuandanDetail(parcel);
            }

            @Override
            public TuandanDetail[] newArray(int n) {
                return new TuandanDetail[n];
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

            // The nested checks map the hashes to fields: 12968 to onlineStatus, 14057 to title,
            // 25128 to productType, 50613 to price and 65281 to dealId. Any other hash is skipped,
            // and a repeated hash overwrites the earlier value.
            if (mark != 12968) {
                if (mark != 14057) {
                    if (mark != 25128) {
                        if (mark != 50613) {
                            if (mark != 65281) {
                                archive.skipAny();
                                continue;
                            }

                            this.dealId = archive.readString();
                            continue;
                        }
                        this.price = archive.readString();
                        continue;
                    }

                    this.productType = archive.readInt();
                    continue;
                }

                this.title = archive.readString();
                continue;
            }

            this.onlineStatus = archive.readInt();
        }

        return;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The order is productType, title, price, onlineStatus, dealId. The constructor below
        // reads in exactly this order, and any mismatch would put the read values into the wrong
        // fields.
        parcel.writeInt(this.productType);
        parcel.writeString(this.title);
        parcel.writeString(this.price);
        parcel.writeInt(this.onlineStatus);
        parcel.writeString(this.dealId);
    }

    public TuandanDetail() {
    }

    private TuandanDetail(Parcel parcel) {
        this.productType = parcel.readInt();
        this.title = parcel.readString();
        this.price = parcel.readString();
        this.onlineStatus = parcel.readInt();
        this.dealId = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
