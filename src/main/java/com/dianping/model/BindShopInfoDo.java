/*
 * Holds a bound shop's name and numeric id. decode fills the two fields from a tagged archive
 * stream. writeToParcel and the private Parcel constructor copy the same two fields through an
 * Android Parcel. DECODER builds the empty instance that the archive reader then fills by calling
 * decode.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class BindShopInfoDo implements Parcelable, ArchiveDecoder {

    static {
        a.c(1715823472257300235L);
    }

    public static final InstanceFactory<BindShopInfoDo> DECODER = new InstanceFactory<BindShopInfoDo>() {

        @Override
        public BindShopInfoDo[] createArray(int i) {
            return new BindShopInfoDo[i];
        }

        @Override
        public BindShopInfoDo createInstance(int i) {
            // Only type id 15603 yields an instance; any other id returns null, so callers must
            // expect null.
            if (i == 15603) {
                return new BindShopInfoDo();
            }
            return null;
        }

    };

    /**
     绑定的门店名称
     */
    public String shopName;
    /**
     绑定的门店DPID
     */
    public int shopId;

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {

        while (true) {
            int nextTag = archiveEntry.nextTag();
            // A tag of zero or below ends the stream; fields whose tags never appear keep their
            // defaults, null for shopName and 0 for shopId.
            if (nextTag <= 0)
                break;
            switch (nextTag) {
                case 11651:
                    shopName = archiveEntry.readString();
                    break;
                case 31070:
                    shopId = archiveEntry.readInt();
                    break;
                default:
                    // Unknown tags are skipped rather than rejected, so decoding carries on past
                    // them.
                    archiveEntry.skipUnknown();
                    break;
            }
        }

    }



    public static final Creator<BindShopInfoDo> CREATOR = new Creator<BindShopInfoDo>() {

        @Override
        public BindShopInfoDo createFromParcel(Parcel source) {
            return new BindShopInfoDo(source);
        }

        @Override
        public BindShopInfoDo[] newArray(int size) {
            return new BindShopInfoDo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name first, then id: the Parcel constructor reads in exactly this order.
        dest.writeString(shopName);
        dest.writeInt(shopId);
    }

    public BindShopInfoDo() {

    }

    private BindShopInfoDo(Parcel parcel) {
            shopName = parcel.readString();
            shopId = parcel.readInt();
    }

}
