/*
 * Records a consumed count for one date, as an int and a date string. decode reads both from an
 * ArchiveEntry by field key, and writeToParcel with CREATOR copies them through a Parcel in a
 * fixed order.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 * 每日消费券详情
 */
public class ConsumeDailyListItem implements Parcelable, ArchiveDecoder {
    /**
     * 消费张数
     */
    public int consumedNum;
    /**
     * 时间
     */
    public String date;

    static {
        a.c(-7542187655546132679L);
    }

    public static final InstanceFactory<ConsumeDailyListItem> DECODER = new InstanceFactory<ConsumeDailyListItem>() {
        @Override
        public ConsumeDailyListItem[] createArray(int size) {
            return new ConsumeDailyListItem[size];
        }

        @Override
        public ConsumeDailyListItem createInstance(int type) {
            // Type code 16279 is the only one that builds an instance; others return null.
            if (type == 16279) {
                return new ConsumeDailyListItem();
            }
            return null;
        }
    };

    public ConsumeDailyListItem() {
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            // Key 25582, the same key CommonCurveNodeDo uses for its date, fills date here too.
            // Key 56934 fills consumedNum as an int. Other keys go to skipAny, and a key at or
            // below zero ends decoding. If the entry lacks a field, consumedNum stays 0 and date
            // stays null.
            int k = archiveEntry.nextFieldHash();
            if (k > 0) {
                switch (k) {
                    case 25582:
                        this.date = archiveEntry.readString();
                        break;
                    case 56934:
                        this.consumedNum = archiveEntry.readInt();
                        break;
                    default:
                        archiveEntry.skipAny();
                        break;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The count is written before the date, and the private constructor reads the int and then
        // the string. The Parcel holds no keys, so the two orders must match.
        parcel.writeInt(consumedNum);
        parcel.writeString(date);
    }

    public static final Creator<ConsumeDailyListItem> CREATOR = new Creator<ConsumeDailyListItem>() {
        @Override
        public ConsumeDailyListItem createFromParcel(Parcel source) {
            return new ConsumeDailyListItem(source);
        }

        @Override
        public ConsumeDailyListItem[] newArray(int size) {
            return new ConsumeDailyListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private ConsumeDailyListItem(Parcel parcel) {
        this.consumedNum = parcel.readInt();
        this.date = parcel.readString();
    }
}
