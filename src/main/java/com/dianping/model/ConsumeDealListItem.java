/*
 * Describes one deal item with eleven fields: id, product type, sold and consumed counts, price
 * and online-time text, name, image link, application document and two boolean flags. decode fills
 * them from an ArchiveEntry by field key. writeToParcel and the private constructor copy them by
 * position through a Parcel, storing the booleans as 1 or 0. DECODER and CREATOR are the factories
 * for the archive and Parcel paths.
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
 * 团购对象列表
 */
public class ConsumeDealListItem implements Parcelable, ArchiveDecoder {
    /**
     * 商品类型
     */
    public int productType;
    /**
     * 申请单据
     */
    public String applyDoc;
    /**
     * 是否刷单
     */
    public boolean clickFarming;
    /**
     * 是否下线
     */
    public boolean offLine;
    /**
     * 图片连接
     */
    public String imageUrl;
    /**
     * 商品ID
     */
    public int dealId;
    /**
     * 消费数量
     */
    public int consumedNum;
    /**
     * 销售数量
     */
    public int soldNum;
    /**
     * 价格
     */
    public String price;
    /**
     * 上线时间
     */
    public String onlineTime;
    /**
     * 团单名称
     */
    public String dealName;

    static {
        a.c(-820983622257608747L);
    }

    public static final InstanceFactory<ConsumeDealListItem> DECODER = new InstanceFactory<ConsumeDealListItem>() {
        @Override
        public ConsumeDealListItem[] createArray(int size) {
            return new ConsumeDealListItem[size];
        }

        @Override
        public ConsumeDealListItem createInstance(int type) {
            // Type code 53173 builds an instance; any other code gives null.
            if (type == 53173) {
                return new ConsumeDealListItem();
            }
            return null;
        }
    };

    public ConsumeDealListItem() {
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            // Cases are ordered by key number, not by field order. Keys shared with other models
            // in this package keep one meaning: 56934 is consumedNum, as in ConsumeDailyListItem
            // and ConsumeShop, and 50613 is price, as in DealGroupReviewOverviewDo. price and
            // onlineTime are read as strings, so no number or date parsing happens here. Unknown
            // keys go to skipAny, and a key at or below zero ends the loop.
            int k = archiveEntry.nextFieldHash();
            if (k > 0) {
                switch (k) {
                    case 5801:
                        this.imageUrl = archiveEntry.readString();
                        break;
                    case 7029:
                        this.dealName = archiveEntry.readString();
                        break;
                    case 7999:
                        this.offLine = archiveEntry.readBoolean();
                        break;
                    case 17349:
                        this.clickFarming = archiveEntry.readBoolean();
                        break;
                    case 17701:
                        this.applyDoc = archiveEntry.readString();
                        break;
                    case 24541:
                        this.soldNum = archiveEntry.readInt();
                        break;
                    case 25128:
                        this.productType = archiveEntry.readInt();
                        break;
                    case 43274:
                        this.onlineTime = archiveEntry.readString();
                        break;
                    case 50613:
                        this.price = archiveEntry.readString();
                        break;
                    case 56934:
                        this.consumedNum = archiveEntry.readInt();
                        break;
                    case 65281:
                        this.dealId = archiveEntry.readInt();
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
        // Writes all eleven values in declaration order. The private constructor must read the
        // same order and types; moving dealId ahead of imageUrl on one side only would shift every
        // later value into the wrong field.
        parcel.writeInt(productType);
        parcel.writeString(applyDoc);
        parcel.writeInt(clickFarming ? 1 : 0);
        parcel.writeInt(offLine ? 1 : 0);
        parcel.writeString(imageUrl);
        parcel.writeInt(dealId);
        parcel.writeInt(consumedNum);
        parcel.writeInt(soldNum);
        parcel.writeString(price);
        parcel.writeString(onlineTime);
        parcel.writeString(dealName);
    }

    public static final Creator<ConsumeDealListItem> CREATOR = new Creator<ConsumeDealListItem>() {
        @Override
        public ConsumeDealListItem createFromParcel(Parcel source) {
            return new ConsumeDealListItem(source);
        }

        @Override
        public ConsumeDealListItem[] newArray(int size) {
            return new ConsumeDealListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private ConsumeDealListItem(Parcel parcel) {
        this.productType = parcel.readInt();
        this.applyDoc = parcel.readString();
        // Only 1 reads back as true, so a flag written as 0 restores false for both clickFarming
        // and offLine.
        this.clickFarming = (parcel.readInt()) == 1;
        this.offLine = (parcel.readInt()) == 1;
        this.imageUrl = parcel.readString();
        this.dealId = parcel.readInt();
        this.consumedNum = parcel.readInt();
        this.soldNum = parcel.readInt();
        this.price = parcel.readString();
        this.onlineTime = parcel.readString();
        this.dealName = parcel.readString();
    }
}
