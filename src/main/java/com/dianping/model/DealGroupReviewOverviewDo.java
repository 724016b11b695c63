/*
 * Summarizes reviews for one deal group: its id, short title, sale start date, price, review count
 * and average score. decode maps archive keys to these fields, and the Parcel methods copy them in
 * declaration order. Price, date and score are kept as strings, so no numeric or date conversion
 * happens in this class.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class DealGroupReviewOverviewDo implements Parcelable, ArchiveDecoder {
    public int dealGroupId;
    public String dealGroupShortTitle;
    public String saleBeginDate;
    public String price;
    public int reviewAmount; //没有评价的是0
    /**
     * Held as a string, so numeric comparison or sorting needs it parsed first.
     */
    public String avgScore;

    static {
        a.c(954306749450572426L);
    }

    public static final InstanceFactory<DealGroupReviewOverviewDo> DECODER = new InstanceFactory<DealGroupReviewOverviewDo>() {
        @Override
        public DealGroupReviewOverviewDo[] createArray(int size) {
            return new DealGroupReviewOverviewDo[size];
        }

        @Override
        public DealGroupReviewOverviewDo createInstance(int type) {
            // Type code 7263 is the only one that builds an instance; others return null.
            if (type == 7263) {
                return new DealGroupReviewOverviewDo();
            }
            return null;
        }
    };

    public DealGroupReviewOverviewDo() {
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            // Key 760 fills reviewAmount, 28306 dealGroupId, 24015 avgScore, 50613 price, 59624
            // saleBeginDate and 63235 dealGroupShortTitle. A field the entry omits keeps its
            // default, so reviewAmount is 0 both when the entry sends 0 and when the key is
            // absent. Other keys go to skipAny, and a key at or below zero ends the loop.
            int k = archiveEntry.nextFieldHash();
            if (k > 0) {
                switch (k) {
                    case 760:
                        this.reviewAmount = archiveEntry.readInt();
                        break;
                    case 24015:
                        this.avgScore = archiveEntry.readString();
                        break;
                    case 28306:
                        this.dealGroupId = archiveEntry.readInt();
                        break;
                    case 50613:
                        this.price = archiveEntry.readString();
                        break;
                    case 59624:
                        this.saleBeginDate = archiveEntry.readString();
                        break;
                    case 63235:
                        this.dealGroupShortTitle = archiveEntry.readString();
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
        // Writes in the order id, title, sale date, price, review count, score. The private
        // constructor reads the same sequence with matching int and string reads, so both must
        // change together.
        parcel.writeInt(dealGroupId);
        parcel.writeString(dealGroupShortTitle);
        parcel.writeString(saleBeginDate);
        parcel.writeString(price);
        parcel.writeInt(reviewAmount);
        parcel.writeString(avgScore);
    }

    public static final Creator<DealGroupReviewOverviewDo> CREATOR = new Creator<DealGroupReviewOverviewDo>() {
        @Override
        public DealGroupReviewOverviewDo createFromParcel(Parcel source) {
            return new DealGroupReviewOverviewDo(source);
        }

        @Override
        public DealGroupReviewOverviewDo[] newArray(int size) {
            return new DealGroupReviewOverviewDo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private DealGroupReviewOverviewDo(Parcel parcel) {
        this.dealGroupId = parcel.readInt();
        this.dealGroupShortTitle = parcel.readString();
        this.saleBeginDate = parcel.readString();
        this.price = parcel.readString();
        this.reviewAmount = parcel.readInt();
        this.avgScore = parcel.readString();
    }
}
