/*
 * Groups a sub type, a delivery id, a boolean flag and optional ButtonAd and PicAd objects, filled
 * from an archive stream or from an Android Parcel. decode matches each member hash to one field
 * and lets the nested types' DECODER objects read their own parts. The Parcel path writes and
 * reads the five fields in one fixed order. It uses SingleClassLoader so that each nested
 * Parcelable resolves to its expected class.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class ToastAd implements Parcelable, ArchiveDecoder {
    public static final InstanceFactory<ToastAd> DECODER;
    public static final android.os.Parcelable.Creator<ToastAd> CREATOR;
    public ButtonAd button;
    public int deliveryId;
    public boolean hasBtn;
    public PicAd pic;
    public int subType;

    static {
        a.c(8033063095501498330L);
        DECODER = new InstanceFactory<ToastAd>() {
            @Override
            public ToastAd[] createArray(int n) {
                return new ToastAd[n];
            }

            @Override
            public ToastAd createInstance(int n) {
                // Only type code 22024 returns a ToastAd; other codes return null.
                if (n == 22024) {
                    return new ToastAd();
                }
                return null;
            }
        };
        CREATOR = new android.os.Parcelable.Creator<ToastAd>() {
            @Override
            public ToastAd createFromParcel(Parcel parcel) {
                return new ToastAd(parcel);
            }

            @Override
            public ToastAd[] newArray(int n) {
                return new ToastAd[n];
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

            // Each known hash reads one field. The continue in the first case and the break in the
            // others both lead to the next loop pass, so they behave the same. Unknown members
            // fall to skipAny, and a repeated hash overwrites the earlier value.
            switch (mark) {
                case 12602: {
                    this.subType = archive.readInt();
                    continue;
                }
                case 33382: {
                    this.hasBtn = archive.readBoolean();
                    break;
                }
                case 35536: {
                    this.button = archive.readObject(ButtonAd.DECODER);
                    break;
                }
                case 45451: {
                    this.pic = archive.readObject(PicAd.DECODER);
                    break;
                }
                case 47122: {
                    this.deliveryId = archive.readInt();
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
        // The order is subType, hasBtn, button, pic, deliveryId, and the constructor reads the
        // fields in exactly this order.
        parcel.writeInt(this.subType);
        // The flag is written as 1 or 0, and the constructor treats only 1 as true.
        parcel.writeInt(this.hasBtn ? 1 : 0);
        parcel.writeParcelable(this.button, flag);
        parcel.writeParcelable(this.pic, flag);
        parcel.writeInt(this.deliveryId);
    }

    public ToastAd() {
    }

    private ToastAd(Parcel parcel) {
        this.subType = parcel.readInt();
        this.hasBtn = parcel.readInt() == 1 ? true : false;
        // readParcelable looks up the class named in the parcel through this loader. The loader
        // returns ButtonAd.class when the name matches and otherwise uses ClassLoader's normal
        // lookup. A null written by writeParcelable comes back as null.
        this.button = parcel.readParcelable(new SingleClassLoader(ButtonAd.class));
        this.pic = parcel.readParcelable(new SingleClassLoader(PicAd.class));
        this.deliveryId = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
