/*
 * Holds a short deal record: two ints and three strings. It can be filled in two ways: from a
 * keyed archive stream, or from an Android Parcel. DECODER hands out an empty instance that decode
 * then fills. writeToParcel and the private Parcel constructor share one field order, so each
 * reads back exactly what the other wrote.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class MPSimpleDealInfo implements Parcelable, ArchiveDecoder{
    public static final InstanceFactory<MPSimpleDealInfo> DECODER = new InstanceFactory<MPSimpleDealInfo>() {
        @Override
        public MPSimpleDealInfo createInstance(int i) {
            // Only the one class id tested here yields an object; any other id returns null, so a
            // caller must check before decoding into the result.
            if (i == 10379) return new MPSimpleDealInfo();
            else return null;
        }
        @Override
        public MPSimpleDealInfo[] createArray(int i) {
            return new MPSimpleDealInfo[i];
        }
    };

    public int productType;
    public String dealShortName;
    public String dealPrice;
    public String dealName;
    public int dealId;

    static {
        a.c(4865457103836408764L);
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        // Reads members until the stream returns a key of zero or below. A field whose key never
        // shows up keeps its Java default (null or 0), and a repeated key overwrites the earlier
        // value.
        while (true) {
            int i = archiveEntry.nextMemberKey();
            if (i <= 0) {
                return;
            } else switch (i) {
                case 7029:
                    this.dealName = archiveEntry.readString();
                    break;
                case 25128:
                    this.productType = archiveEntry.readInt();
                    break;
                case 48622:
                    this.dealShortName = archiveEntry.readString();
                    break;
                case 60981:
                    this.dealPrice = archiveEntry.readString();
                    break;
                case 65281:
                    this.dealId = archiveEntry.readInt();
                    break;
                // An unrecognised key is skipped instead of rejected, so extra members in the
                // stream neither abort decoding nor shift the fields read after them.
                default:
                    archiveEntry.skipAny();
                    break;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.dealShortName);
        parcel.writeInt(this.productType);
        parcel.writeString(this.dealPrice);
        parcel.writeString(this.dealName);
        parcel.writeInt(this.dealId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public MPSimpleDealInfo() {
    }

    public static final Parcelable.Creator<MPSimpleDealInfo> CREATOR = new Parcelable.Creator<MPSimpleDealInfo>() {

        @Override
        public MPSimpleDealInfo[] newArray(int size) {
            return new MPSimpleDealInfo[size];
        }

        @Override
        public MPSimpleDealInfo createFromParcel(Parcel source) {
            return new MPSimpleDealInfo(source);
        }
    };

    private MPSimpleDealInfo(Parcel in) {
        dealShortName = in.readString();
        productType = in.readInt();
        dealPrice = in.readString();
        dealName = in.readString();
        dealId = in.readInt();
    }
}
