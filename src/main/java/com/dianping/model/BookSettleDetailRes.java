/*
 * Carries a booking settlement breakdown as six display strings: commission, settlement, user
 * payment, merchant discount, dPHuiAmountStr and shop name. decode fills them from a tagged
 * archive stream in whatever order the tags arrive. writeToParcel and the private Parcel
 * constructor copy them through an Android Parcel in one fixed order. DECODER supplies the empty
 * instance that the archive reader then fills by calling decode.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class BookSettleDetailRes implements Parcelable, ArchiveDecoder {

    static {
        a.c(1168919548285540186L);
    }

    public static final InstanceFactory<BookSettleDetailRes> DECODER = new InstanceFactory<BookSettleDetailRes>() {

        @Override
        public BookSettleDetailRes[] createArray(int i) {
            return new BookSettleDetailRes[i];
        }

        @Override
        public BookSettleDetailRes createInstance(int i) {
            // Type id 51104 is the only one accepted; every other id gives null.
            if (i == 51104) {
                return new BookSettleDetailRes();
            }
            return null;
        }

    };

    /**
     佣金Str
     */
    public String commissionAmountStr;
    /**
     结算Str
     */
    public String settleAmountStr;
    /**
     用户实际支付Str
     */
    public String userPayAmountStr;
    /**
     商家优惠金额
     */
    public String merchantDiscountAmount;
    public String dPHuiAmountStr;
    /**
     商家名称
     */
    public String shopName;

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {

        while (true) {
            int nextTag = archiveEntry.nextTag();
            // Each case sets one field, so a repeated tag overwrites the earlier value, and a tag
            // of zero or less ends the loop.
            if (nextTag <= 0)
                break;
            switch (nextTag) {
                case 11651:
                    shopName = archiveEntry.readString();
                    break;
                case 18808:
                    merchantDiscountAmount = archiveEntry.readString();
                    break;
                case 36025:
                    commissionAmountStr = archiveEntry.readString();
                    break;
                case 40056:
                    settleAmountStr = archiveEntry.readString();
                    break;
                case 45765:
                    userPayAmountStr = archiveEntry.readString();
                    break;
                case 51647:
                    dPHuiAmountStr = archiveEntry.readString();
                    break;
                default:
                    // Unrecognised tags are skipped so decoding continues with the tags after
                    // them.
                    archiveEntry.skipUnknown();
                    break;
            }
        }

    }



    public static final Creator<BookSettleDetailRes> CREATOR = new Creator<BookSettleDetailRes>() {

        @Override
        public BookSettleDetailRes createFromParcel(Parcel source) {
            return new BookSettleDetailRes(source);
        }

        @Override
        public BookSettleDetailRes[] newArray(int size) {
            return new BookSettleDetailRes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All six values are strings, so position is the only thing tying writer to reader. This
        // sequence must stay identical to the constructor's, or values land in the wrong fields:
        // swapping the first two lines would show the settlement amount as the commission.
        dest.writeString(commissionAmountStr);
        dest.writeString(settleAmountStr);
        dest.writeString(userPayAmountStr);
        dest.writeString(merchantDiscountAmount);
        dest.writeString(dPHuiAmountStr);
        dest.writeString(shopName);
    }

    public BookSettleDetailRes() {

    }

    private BookSettleDetailRes(Parcel parcel) {
            // Reads back in the writeToParcel order; a null string written there comes back as
            // null.
            commissionAmountStr = parcel.readString();
            settleAmountStr = parcel.readString();
            userPayAmountStr = parcel.readString();
            merchantDiscountAmount = parcel.readString();
            dPHuiAmountStr = parcel.readString();
            shopName = parcel.readString();
    }

}
