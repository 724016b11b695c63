/*
 * Pairs a simple deal description with a total receipt count. decode fills both from an archive
 * stream by numeric field id and uses MPSimpleDealInfo.DECODER for the nested deal. writeToParcel
 * and the private constructor copy the two fields through a Parcel, count first and deal second,
 * and both sides must share that order.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class QRReceiptCheckDealInfo implements Parcelable, ArchiveDecoder
{
    public static final InstanceFactory<QRReceiptCheckDealInfo> DECODER;
    public static final Parcelable.Creator<QRReceiptCheckDealInfo> CREATOR;
    public MPSimpleDealInfo simpleDealInfo;
    public int totalReceiptCount;

    @Override
    public void decode(final ArchiveEntry entry) throws ArchiveException {
        int n;
        // Stops when nextFieldId returns zero or less. Without id 53975 totalReceiptCount stays 0,
        // and without id 26303 simpleDealInfo stays null.
        while ((n = entry.nextFieldId()) > 0) {
            switch (n) {
                case 26303: {
                    this.simpleDealInfo = entry.readObject(MPSimpleDealInfo.DECODER);
                    continue;
                }
                case 53975: {
                    this.totalReceiptCount = entry.readInt();
                    continue;
                }
                default: {
                    // Unknown ids are skipped, so the loop moves on to the next id.
                    entry.skipField();
                    continue;
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // The int goes first so the constructor can read it before the nested Parcelable. Swapping
        // the order on only one side would misread both fields.
        parcel.writeInt(this.totalReceiptCount);
        parcel.writeParcelable(this.simpleDealInfo, n);
    }

    static {
        Paladin.record(-8613570714960169896L);
        DECODER = new InstanceFactory<QRReceiptCheckDealInfo>() {
            @Override
            public QRReceiptCheckDealInfo[] createArray(final int n) {
                return new QRReceiptCheckDealInfo[n];
            }

            @Override
            public QRReceiptCheckDealInfo createInstance(final int n) {
                // Returns an instance only for id 44763; any other id yields null.
                if (n == 44763) {
                    return new QRReceiptCheckDealInfo();
                }
                return null;
            }
        };
        CREATOR = new Parcelable.Creator<QRReceiptCheckDealInfo>() {
            @Override
            public QRReceiptCheckDealInfo createFromParcel(final Parcel parcel) {
                return new QRReceiptCheckDealInfo(parcel);
            }

            @Override
            public QRReceiptCheckDealInfo[] newArray(final int n) {
                return new QRReceiptCheckDealInfo[n];
            }
        };
    }

    public QRReceiptCheckDealInfo() {
    }

    private QRReceiptCheckDealInfo(final Parcel parcel) {
        this.totalReceiptCount = parcel.readInt();
        // A null simpleDealInfo written by writeParcelable comes back as null here.
        this.simpleDealInfo = (MPSimpleDealInfo)parcel.readParcelable(new SingleClassLoader(MPSimpleDealInfo.class));
    }
}
