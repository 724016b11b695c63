/*
 * Carries a shop's id, name, branch name and consumed count. decode fills them from an
 * ArchiveEntry by field key, and writeToParcel with the private constructor copies them through a
 * Parcel in one fixed order.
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
 * 消费券支持门店
 */
public class ConsumeShop implements Parcelable, ArchiveDecoder {
    /**
     * 消费张数
     */
    public int consumedNum;
    /**
     * 分店名
     */
    public String branchName;
    /**
     * 店名
     */
    public String shopName;
    /**
     * 店ID
     */
    public int shopId;

    static {
        a.c(25636809520918270L);
    }

    public static final InstanceFactory<ConsumeShop> DECODER = new InstanceFactory<ConsumeShop>() {
        @Override
        public ConsumeShop[] createArray(int size) {
            return new ConsumeShop[size];
        }

        @Override
        public ConsumeShop createInstance(int type) {
            // Only type 42179 yields an instance; other codes return null.
            if (type == 42179) {
                return new ConsumeShop();
            }
            return null;
        }
    };

    public ConsumeShop() {
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            // Keys 11651 and 34843 fill shopName and branchName as strings, 31070 fills shopId,
            // and 56934 fills consumedNum, the same count key the other consume models use.
            // Unlisted keys go to skipAny, and the loop returns at the first key not above zero.
            // Missing ints stay 0 and missing strings stay null.
            int k = archiveEntry.nextFieldHash();
            if (k > 0) {
                switch (k) {
                    case 11651:
                        this.shopName = archiveEntry.readString();
                        break;
                    case 31070:
                        this.shopId = archiveEntry.readInt();
                        break;
                    case 34843:
                        this.branchName = archiveEntry.readString();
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
        // The written order is consumedNum, branchName, shopName, shopId, which differs from the
        // key order in decode. The private constructor reads this same order; swapping the two
        // strings on one side only would show the branch name as the shop name.
        parcel.writeInt(consumedNum);
        parcel.writeString(branchName);
        parcel.writeString(shopName);
        parcel.writeInt(shopId);
    }

    public static final Creator<ConsumeShop> CREATOR = new Creator<ConsumeShop>() {
        @Override
        public ConsumeShop createFromParcel(Parcel source) {
            return new ConsumeShop(source);
        }

        @Override
        public ConsumeShop[] newArray(int size) {
            return new ConsumeShop[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private ConsumeShop(Parcel parcel) {
        this.consumedNum = parcel.readInt();
        this.branchName = parcel.readString();
        this.shopName = parcel.readString();
        this.shopId = parcel.readInt();
    }
}
