/*
 * Groups several ad resources: arrays of open-screen and banner ads, one ProtocolAd, and two
 * ToastAd values, one of them named myPageToast. decode reads each part from an archive stream by
 * numeric field id and delegates to that part's own DECODER. The Parcel pair flattens all five
 * into one sequence, and each nested type handles its own fields. The private constructor must
 * read that sequence in the same order it was written.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class ResourceAd implements Parcelable, ArchiveDecoder
{
    public static final InstanceFactory<ResourceAd> DECODER;
    public static final Parcelable.Creator<ResourceAd> CREATOR;
    public OpenScreenAd[] openScreenAd;
    public BannerAd[] bannerAd;
    public ProtocolAd protocolAd;
    public ToastAd toastAd;
    public ToastAd myPageToast;

    @Override
    public void decode(final ArchiveEntry entry) throws ArchiveException {
        int n;
        // Loops until nextFieldId returns zero or less. toastAd and myPageToast share
        // ToastAd.DECODER but use different ids, 3043 and 48918, so each keeps its own value.
        while ((n = entry.nextFieldId()) > 0) {
            switch (n) {
                case 64634: {
                    this.protocolAd = entry.readObject(ProtocolAd.DECODER);
                    continue;
                }
                case 48918: {
                    this.myPageToast = entry.readObject(ToastAd.DECODER);
                    continue;
                }
                case 3043: {
                    this.toastAd = entry.readObject(ToastAd.DECODER);
                    continue;
                }
                case 34270: {
                    this.openScreenAd = entry.readArray(OpenScreenAd.DECODER);
                    continue;
                }
                case 64781: {
                    this.bannerAd = entry.readArray(BannerAd.DECODER);
                    continue;
                }
                default: {
                    // Skipping unknown ids keeps the stream aligned for the parts that follow.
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
        // The order is toastAd, openScreenAd, bannerAd, protocolAd, then myPageToast. Because the
        // two ToastAd values sit at either end, reordering only one side would hand one toast's
        // data to the other or misread the arrays.
        parcel.writeParcelable(this.toastAd, n);
        parcel.writeTypedArray(this.openScreenAd, n);
        parcel.writeTypedArray(this.bannerAd, n);
        parcel.writeParcelable(this.protocolAd, n);
        parcel.writeParcelable(this.myPageToast, n);
    }

    static {
        Paladin.record(3930462171057096559L);
        DECODER = new InstanceFactory<ResourceAd>() {
            @Override
            public ResourceAd[] createArray(final int n) {
                return new ResourceAd[n];
            }

            @Override
            public ResourceAd createInstance(final int n) {
                // Only id 64109 produces an instance; otherwise the factory returns null.
                if (n == 64109) {
                    return new ResourceAd();
                }
                return null;
            }
        };
        CREATOR = new Parcelable.Creator<ResourceAd>() {
            @Override
            public ResourceAd createFromParcel(final Parcel parcel) {
                return new ResourceAd(parcel);
            }

            @Override
            public ResourceAd[] newArray(final int n) {
                return new ResourceAd[n];
            }
        };
    }

    public ResourceAd() {
    }

    private ResourceAd(final Parcel parcel) {
        // Reads in writeToParcel's order. Null objects and null arrays written above come back as
        // null.
        this.toastAd = (ToastAd)parcel.readParcelable(new SingleClassLoader(ToastAd.class));
        this.openScreenAd = parcel.createTypedArray(OpenScreenAd.CREATOR);
        this.bannerAd = parcel.createTypedArray(BannerAd.CREATOR);
        this.protocolAd = (ProtocolAd)parcel.readParcelable(new SingleClassLoader(ProtocolAd.class));
        this.myPageToast = (ToastAd)parcel.readParcelable(new SingleClassLoader(ToastAd.class));
    }
}
