/*
 * Holds one bank card's verify and payment status, account id, business types, card number and
 * bank name. These are decoded from a tagged archive and passed through Android parcels. decode
 * maps each known tag to one field, and writeToParcel and the private Parcel constructor move the
 * seven fields in one shared order.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class BankcardItem implements Parcelable, ArchiveDecoder {
    static {
        Paladin.record(-2332845817634486840L);
    }

    public String verifyStatus;
    public int verifyStatusCode;
    public int paymentStatusCode;
    public int accountID;
    public int[] bizType;
    public String bankCardNum;
    public String bankName;

    public static final InstanceFactory<BankcardItem> DECODER = new InstanceFactory<BankcardItem>() {
        @Override
        public BankcardItem[] createArray(int count) {
            return new BankcardItem[count];
        }

        @Override
        public BankcardItem createInstance(int flags) {
            // Returns a card only for its one flags value; other values produce null.
            return flags == 38533 ? new BankcardItem() : null;
        }
    };
    public static final Parcelable.Creator<BankcardItem> CREATOR = new Parcelable.Creator<BankcardItem>() {
        @Override
        public BankcardItem createFromParcel(Parcel p) {
            return new BankcardItem(p);
        }

        @Override
        public BankcardItem[] newArray(int size) {
            return new BankcardItem[size];
        }
    };

    public BankcardItem() {

    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        while (true) {
            // Each pass reads a tag. Zero or less ends the entry, and an unknown tag is skipped so
            // that later tags stay readable.
            int groupId = archive.readTag();
            if (groupId <= 0) {
                return;
            }
            switch (groupId) {
                case 2986:
                    // bizType is the only array field and is read with readIntArray. When its tag
                    // is absent, it stays null.
                    this.bizType = archive.readIntArray();
                    break;
                case 4413:
                    this.paymentStatusCode = archive.readInt();
                    break;
                case 19968:
                    this.bankName = archive.readString();
                    break;
                case 22525:
                    this.verifyStatusCode = archive.readInt();
                    break;
                case 31873:
                    this.verifyStatus = archive.readString();
                    break;
                case 35798:
                    this.bankCardNum = archive.readString();
                    break;
                case 53603:
                    this.accountID = archive.readInt();
                    break;
                default:
                    archive.skipField();
                    break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is status text, the two status codes, account id, bizType, card number, then
        // bank name, and the constructor reads in this same order.
        dest.writeString(this.verifyStatus);
        dest.writeInt(this.verifyStatusCode);
        dest.writeInt(this.paymentStatusCode);
        dest.writeInt(this.accountID);
        // writeIntArray accepts a null bizType, and the constructor's createIntArray gives null
        // back, so an absent array survives the round trip.
        dest.writeIntArray(this.bizType);
        dest.writeString(this.bankCardNum);
        dest.writeString(this.bankName);
    }

    /**
     * Field order must match writeToParcel exactly, because Parcel values are read back by
     * position, not by name.
     */
    private BankcardItem(Parcel in) {
        this.verifyStatus = in.readString();
        this.verifyStatusCode = in.readInt();
        this.paymentStatusCode = in.readInt();
        this.accountID = in.readInt();
        this.bizType = in.createIntArray();
        this.bankCardNum = in.readString();
        this.bankName = in.readString();
    }
}
