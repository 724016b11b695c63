/*
 * Carries one banner ad: a delivery id, a nested PicAd and a refresh time. decode picks these from
 * a tagged archive through nested tag checks. The parcel methods write and read them as int,
 * parcelable and long, in that order.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class BannerAd implements Parcelable, ArchiveDecoder {
    static {
        Paladin.record(-4364269124559900609L);
    }

    public int deliveryId;

    public PicAd pic;

    public long refreshTime;

    public static final InstanceFactory<BannerAd> DECODER = new InstanceFactory<BannerAd>() {
        @Override
        public BannerAd[] createArray(int count) {
            return new BannerAd[count];
        }

        @Override
        public BannerAd createInstance(int flags) {
            // Only the banner's own flags value yields an instance; others yield null.
            return flags == 17843 ? new BannerAd() : null;
        }
    };
    public static final Parcelable.Creator<BannerAd> CREATOR = new Parcelable.Creator<BannerAd>() {
        @Override
        public BannerAd createFromParcel(Parcel p) {
            return new BannerAd(p);
        }

        @Override
        public BannerAd[] newArray(int size) {
            return new BannerAd[size];
        }
    };

    public BannerAd() {

    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        while (true) {
            int groupId = archive.readTag();
            if (groupId <= 0) {
                return;
            }
            // The nested ifs act as a switch over three tags. The outer match reads pic as an
            // object, the middle one reads deliveryId as an int, and the inner one reads
            // refreshTime as a long. Any other tag is skipped.
            if (groupId != 45451) {
                if (groupId != 47122) {
                    if (groupId != 55559) {
                        archive.skipField();
                    } else {
                        this.refreshTime = archive.readLong();
                    }
                } else {
                    this.deliveryId = archive.readInt();
                }
            } else {
                this.pic = archive.readObject(PicAd.DECODER);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.deliveryId);
        // writeParcelable stores the object's class name along with its data, and a null pic is
        // written as null and read back as null.
        dest.writeParcelable(this.pic, flags);
        dest.writeLong(this.refreshTime);
    }

    private BannerAd(Parcel in) {
        this.deliveryId = in.readInt();
        // readParcelable uses the given ClassLoader to find the class recorded by writeParcelable,
        // and the result is cast to PicAd.
        this.pic = (PicAd) in.readParcelable(new SingleClassLoader(PicAd.class));
        this.refreshTime = in.readLong();
    }
}
