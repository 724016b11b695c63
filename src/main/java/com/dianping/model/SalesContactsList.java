/*
 * Wraps a list of sales contacts with two link strings and a tip block, and either decodes it from
 * a keyed archive or copies it through an Android Parcel. Each nested value is handled by its own
 * type. The archive path reads contacts through SalesContactsDo.DECODER and the tip through
 * TipInfoList.DECODER. The Parcel path relies on SalesContactsDo.CREATOR and on TipInfoList's own
 * parceling. DECODER and CREATOR are the factories that readers of each format use.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class SalesContactsList implements Parcelable, ArchiveDecoder {

    public static final InstanceFactory<SalesContactsList> DECODER;
    public static final Creator<SalesContactsList> CREATOR;
    public SalesContactsDo[] list;
    public String myComplaintUrl;
    public String customerServiceUrl;
    public TipInfoList tip;

    static {
        Paladin.c(-3541734506925492024L);
        DECODER = new InstanceFactory<SalesContactsList>() {
            @Override
            public SalesContactsList[] createArray(int size) {
                return new SalesContactsList[size];
            }

            @Override
            public SalesContactsList createInstance(int type) {
                if (type == 61150) {
                    return new SalesContactsList();
                }
                return null;
            }
        };
        CREATOR = new Creator<SalesContactsList>() {
            @Override
            public SalesContactsList[] newArray(int size) {
                return new SalesContactsList[size];
            }

            @Override
            public SalesContactsList createFromParcel(Parcel in) {
                return new SalesContactsList(in);
            }
        };
    }

    @Override
    public void decode(ArchiveEntry entry) throws ArchiveException {
        int key = 0;
        while (true) {
            key = entry.readKey();
            if (key <= 0)
                break;
            switch (key) {
                case 9370:
                    // Each element is built by SalesContactsDo.DECODER, so every array entry runs
                    // through that class's own key loop.
                    this.list = entry.readArray(SalesContactsDo.DECODER);
                    break;
                case 12189:
                    this.myComplaintUrl = entry.readString();
                    break;
                case 22193:
                    this.customerServiceUrl = entry.readString();
                    break;
                case 49306:
                    this.tip = entry.readObject(TipInfoList.DECODER);
                    break;
                default:
                    entry.skip();
            }
        }
        return;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeTypedArray writes each contact through SalesContactsDo.writeToParcel. The
        // constructor must read it back at this same position with createTypedArray and the same
        // CREATOR.
        out.writeTypedArray(list, flags);
        out.writeString(this.myComplaintUrl);
        out.writeString(this.customerServiceUrl);
        // writeParcelable records the tip's class name before its contents, which is why the
        // constructor reads it with readParcelable and a class loader rather than with a typed
        // creator.
        out.writeParcelable(this.tip, flags);
    }

    /**
     * Did not set variable initial values.
     */
    public SalesContactsList() {

    }

    private SalesContactsList(Parcel in) {
        this.list = in.createTypedArray(SalesContactsDo.CREATOR);
        this.myComplaintUrl = in.readString();
        this.customerServiceUrl = in.readString();
        // The loader passed here is built for TipInfoList only, and the cast expects the parcel to
        // hold that type or null.
        this.tip = (TipInfoList) in.readParcelable(new SingleClassLoader(TipInfoList.class));
    }
}
