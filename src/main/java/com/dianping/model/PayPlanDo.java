/*
 * Carries one payment plan's amount, status, time range, account id, product code, isOld value and
 * plan id, decoded from an archive and passed across a Parcel. decode fills fields by integer
 * member key in any order. The Parcel path is positional: writeToParcel writes four strings then
 * three ints, and the private constructor reads them back in that same sequence. DECODER and
 * CREATOR are the entry points that create instances for the two paths.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class PayPlanDo implements Parcelable, ArchiveDecoder {

    static {
        a.c(9106096376886651705L);
    }

    /**
     * Only id 19734 yields a new instance; any other id returns null.
     */
    public static final InstanceFactory<PayPlanDo> DECODER = new InstanceFactory<PayPlanDo>() {
        @Override
        public PayPlanDo[] createArray(int i) {
            return new PayPlanDo[i];
        }

        @Override
        public PayPlanDo createInstance(int i) {
            if (i == 19734) {
                return new PayPlanDo();
            } else {
                return null;
            }
        }
    };

    public static final Parcelable.Creator<PayPlanDo> CREATOR = new Parcelable.Creator<PayPlanDo>() {
        @Override
        public PayPlanDo createFromParcel(Parcel parcel) {
            return new PayPlanDo(parcel);
        }

        @Override
        public PayPlanDo[] newArray(int i) {
            return new PayPlanDo[i];
        }
    };

    /** 打款金额 **/
    public String amountStr;

    /** 银行付款状态 **/
    public String payStatusStr;

    /** 预打款时间范围 **/
    public String settleTimeRangeStr;

    /** 银行账户id **/
    public String accountId;

    /** 产品码 **/
    public int productCode;

    public int isOld;

    /** 付款计划id **/
    public int payPlanId;

    /**
     * Loops until readMemberKey returns zero or less. Each case stores one value using the reader
     * that matches its type: readString for the text fields and readInt for the numbers. The
     * default branch skips the value of an unrecognised key so the next key is read from the right
     * place. Keys may arrive in any order, and a repeated key overwrites the earlier value.
     */
    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            int key = archiveEntry.readMemberKey();
            if (key <= 0) {
                return;
            }

            switch (key) {
                case 13383:
                    this.isOld = archiveEntry.readInt();
                    break;
                case 18125:
                    this.settleTimeRangeStr = archiveEntry.readString();
                    break;
                case 19942:
                    this.payPlanId = archiveEntry.readInt();
                    break;
                case 24024:
                    this.payStatusStr = archiveEntry.readString();
                    break;
                case 35686:
                    this.amountStr = archiveEntry.readString();
                    break;
                case 36133:
                    this.productCode = archiveEntry.readInt();
                    break;
                case 54915:
                    this.accountId = archiveEntry.readString();
                    break;
                default:
                    archiveEntry.skipValue();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with the private constructor: the strings amountStr,
     * payStatusStr, settleTimeRangeStr and accountId, then the ints productCode, isOld and
     * payPlanId. Adding a field means placing it at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.amountStr);
        parcel.writeString(this.payStatusStr);
        parcel.writeString(this.settleTimeRangeStr);
        parcel.writeString(this.accountId);
        parcel.writeInt(this.productCode);
        parcel.writeInt(this.isOld);
        parcel.writeInt(this.payPlanId);
    }

    public PayPlanDo() {
    }

    /**
     * Must read exactly the sequence writeToParcel writes. A mismatch shifts every later value,
     * for example reading an int where a string was written.
     */
    private PayPlanDo(Parcel parcel) {
        this.amountStr = parcel.readString();
        this.payStatusStr = parcel.readString();
        this.settleTimeRangeStr = parcel.readString();
        this.accountId = parcel.readString();
        this.productCode = parcel.readInt();
        this.isOld = parcel.readInt();
        this.payPlanId = parcel.readInt();
    }
}
