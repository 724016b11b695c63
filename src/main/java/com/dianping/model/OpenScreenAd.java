/*
 * Holds one open-screen ad's fields and moves them through two channels: decode fills the fields
 * from an archive entry keyed by integer member keys, while writeToParcel and the private Parcel
 * constructor carry them across a Parcel in a fixed positional order. DECODER builds instances for
 * the archive path and CREATOR for the Parcel path. The pic array of PicAd is handled by PicAd's
 * own DECODER and CREATOR, so the two classes must stay in step.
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
 * 开屏广告信息
 */
public class OpenScreenAd implements Parcelable, ArchiveDecoder, Serializable {

    static {
        a.c(2936300701707101839L);
    }

    /**
     * Factory used by archive decoding. It yields an instance only when the given id is 55210 and
     * returns null for any other id, so a caller passing a different id gets no object.
     */
    public static final InstanceFactory<OpenScreenAd> DECODER = new InstanceFactory<OpenScreenAd>() {
        @Override
        public OpenScreenAd[] createArray(int i) {
            return new OpenScreenAd[i];
        }

        @Override
        public OpenScreenAd createInstance(int i) {
            if (i == 55210) {
                return new OpenScreenAd();
            } else {
                return null;
            }
        }
    };

    public static final Parcelable.Creator<OpenScreenAd> CREATOR = new Parcelable.Creator<OpenScreenAd>() {
        @Override
        public OpenScreenAd createFromParcel(Parcel parcel) {
            return new OpenScreenAd(parcel);
        }

        @Override
        public OpenScreenAd[] newArray(int i) {
            return new OpenScreenAd[i];
        }
    };

    /**
     * 开屏广告子id <br>
     * 标志广告类型
     */
    public int subType;

    /**
     * 开屏业务交付单ID
     */
    public int deliveryId;

    /**
     * 活动开始时间 <br>
     */
    public String beginTime;

    /**
     * 活动结束时间
     */
    public String endTime;

    /**
     * 显示时长
     */
    public String showTime;

    /**
     * Pic广告数据
     */
    public PicAd[] pic;

    /**
     * Reads key/value pairs until readMemberKey returns zero or less. Each known key sets one
     * field, and any other key has its value skipped so that later keys stay aligned. A field
     * whose key never appears keeps its previous value, which on a fresh instance is null for the
     * strings and the pic array.
     */
    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        // 按字段哈希逐个读取，直到结束标记
        for (; ; ) {
            int i = archiveEntry.readMemberKey();
            if (i <= 0) {
                return;
            }
            switch (i) {
                case 795:
                    this.beginTime = archiveEntry.readString();
                    break;
                case 12455:
                    this.showTime = archiveEntry.readString();
                    break;
                case 12602:
                    this.subType = archiveEntry.readInt();
                    break;
                case 45451:
                    this.pic = archiveEntry.readArray(PicAd.DECODER);
                    break;
                case 47122:
                    this.deliveryId = archiveEntry.readInt();
                    break;
                case 51835:
                    this.endTime = archiveEntry.readString();
                    break;
                default:
                    archiveEntry.skipValue();
                    break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields by position with no tags, so the order here must match the private Parcel
     * constructor exactly. For example, moving endTime before beginTime would swap the two on the
     * reading side. Nested PicAd items are written through their own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.subType);
        parcel.writeInt(this.deliveryId);
        parcel.writeString(this.beginTime);
        parcel.writeString(this.endTime);
        parcel.writeString(this.showTime);
        parcel.writeTypedArray(this.pic, i);
    }

    public OpenScreenAd() {
    }

    /**
     * Reads in the same order writeToParcel wrote: two ints, then three strings, then the typed
     * PicAd array.
     */
    private OpenScreenAd(Parcel parcel) {
        this.subType = parcel.readInt();
        this.deliveryId = parcel.readInt();
        this.beginTime = parcel.readString();
        this.endTime = parcel.readString();
        this.showTime = parcel.readString();
        this.pic = parcel.createTypedArray(PicAd.CREATOR);
    }
}
