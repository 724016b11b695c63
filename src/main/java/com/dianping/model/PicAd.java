/*
 * Holds one picture ad's image URL and jump URL, filled either from an archive via decode or from
 * a Parcel via the private constructor. OpenScreenAd nests it and reaches it through this class's
 * DECODER and CREATOR in its own decode and Parcel code.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import java.io.Serializable;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 * 图片广告信息
 */
public class PicAd implements Parcelable, ArchiveDecoder, Serializable {

    static {
        a.c(-4624022290354163444L);
    }

    /**
     * Returns a new instance only for id 35765 and null otherwise.
     */
    public static final InstanceFactory<PicAd> DECODER = new InstanceFactory<PicAd>() {
        @Override
        public PicAd[] createArray(int i) {
            return new PicAd[i];
        }

        @Override
        public PicAd createInstance(int i) {
            if (i == 35765) {
                return new PicAd();
            } else {
                return null;
            }
        }
    };
    public static final Parcelable.Creator<PicAd> CREATOR = new Parcelable.Creator<PicAd>() {
        @Override
        public PicAd createFromParcel(Parcel parcel) {
            return new PicAd(parcel);
        }

        @Override
        public PicAd[] newArray(int i) {
            return new PicAd[i];
        }
    };

    /**
     * 开屏图片地址
     */
    public String picUrl;

    /**
     * 跳转链接 <br>
     */
    public String jumpUrl;

    /**
     * Key 29329 sets picUrl and 30542 sets jumpUrl. Any other positive key has its value skipped,
     * and a key of zero or less ends the loop.
     */
    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        for (; ; ) {
            int i = archiveEntry.readMemberKey();
            if (i <= 0) {
                return;
            }
            if (i == 29329) {
                this.picUrl = archiveEntry.readString();
            } else if (i != 30542) {
                archiveEntry.skipValue();
            } else {
                this.jumpUrl = archiveEntry.readString();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Positional: picUrl then jumpUrl, read back in the same order by the private constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.picUrl);
        parcel.writeString(this.jumpUrl);
    }

    public PicAd() {
    }

    private PicAd(Parcel parcel) {
        this.picUrl = parcel.readString();
        this.jumpUrl = parcel.readString();
    }
}
