/*
 * Describes one page of a paged deal-group result: record count, start and next-start indexes, an
 * end flag, an empty-state message and a query id. It extends ResultList and overrides decode,
 * writeToParcel and describeContents for these six fields. decode fills them from archive keys,
 * and the Parcel writer and private constructor move them in one shared order.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class MarketDealGroupDoResponse extends ResultList {
    public static final InstanceFactory<MarketDealGroupDoResponse> DECODER = new InstanceFactory<MarketDealGroupDoResponse>() {
        @Override
        public MarketDealGroupDoResponse createInstance(int i) {
            // Any id other than the single matched one produces null.
            if (i == 63529) return new MarketDealGroupDoResponse();
            else return null;
        }
        @Override
        public MarketDealGroupDoResponse[] createArray(int i) {
            return new MarketDealGroupDoResponse[i];
        }
    };

    public String queryID;
    public String emptyMsg;
    public int recordCount;
    public int startIndex;
    public int nextStartIndex;
    public boolean isEnd;

    static {
        a.c(3016598900865434178L);
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        // Reads until a non-positive key arrives. For example, a stream holding only the
        // start-index and end-flag members sets those two and leaves recordCount and
        // nextStartIndex at 0 and both strings null.
        while (true) {
            int i = archiveEntry.nextMemberKey();
            if (i <= 0) {
                return;
            } else switch (i) {
                case 3851:
                    this.isEnd = archiveEntry.readBoolean();
                    break;
                case 6013:
                    this.recordCount = archiveEntry.readInt();
                    break;
                case 11655:
                    this.queryID = archiveEntry.readString();
                    break;
                case 22275:
                    this.nextStartIndex = archiveEntry.readInt();
                    break;
                case 42085:
                    this.emptyMsg = archiveEntry.readString();
                    break;
                case 43620:
                    this.startIndex = archiveEntry.readInt();
                    break;
                // Unknown members are consumed and ignored so that decoding continues past them.
                default:
                    archiveEntry.skipAny();
                    break;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.recordCount);
        parcel.writeInt(this.startIndex);
        parcel.writeInt(this.isEnd ? 1 : 0);
        parcel.writeInt(this.nextStartIndex);
        parcel.writeString(this.emptyMsg);
        parcel.writeString(this.queryID);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public MarketDealGroupDoResponse() {
    }

    public static final Parcelable.Creator<MarketDealGroupDoResponse> CREATOR = new Parcelable.Creator<MarketDealGroupDoResponse>() {

        @Override
        public MarketDealGroupDoResponse[] newArray(int size) {
            return new MarketDealGroupDoResponse[size];
        }

        @Override
        public MarketDealGroupDoResponse createFromParcel(Parcel source) {
            return new MarketDealGroupDoResponse(source);
        }
    };

    private MarketDealGroupDoResponse(Parcel in) {
        recordCount = in.readInt();
        startIndex = in.readInt();
        // The end flag was written as 1 or 0, so 1 restores true and anything else restores false.
        isEnd = in.readInt() == 1 ? true : false;
        nextStartIndex = in.readInt();
        emptyMsg = in.readString();
        queryID = in.readString();
    }
}
