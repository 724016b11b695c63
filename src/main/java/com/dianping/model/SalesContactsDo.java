/*
 * Holds one sales contact record and moves it between two encodings. decode fills the public
 * fields from an archive stream keyed by numeric field codes, while writeToParcel and the private
 * Parcel constructor copy the same seventeen fields through an Android Parcel. DECODER lets
 * archive readers create instances and arrays of this type, and CREATOR does the same for Parcel
 * readers. Both paths write straight into the public fields, so after decode any field the archive
 * lacks keeps the Java default left by the empty constructor.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class SalesContactsDo implements Parcelable, ArchiveDecoder {

    public static final InstanceFactory<SalesContactsDo> DECODER;
    public static final Creator<SalesContactsDo> CREATOR;
    public String peerId;
    public String pubId;
    public boolean hasDX;
    public String phoneNo;
    public String title;
    public String name;
    public boolean hasPhone;
    public String[] managingShops;
    public String complaintUrl;
    public String workingTime;
    public String agentCompany;
    public String responsibility;
    public String dialNo;
    public String misId;
    public String shopIds;
    public boolean needCheckPhone;
    public boolean hasQw;

    static {
        Paladin.c(4962927040596312552L);
        DECODER = new InstanceFactory<SalesContactsDo>() {
            @Override
            public SalesContactsDo[] createArray(int size) {
                return new SalesContactsDo[size];
            }

            @Override
            public SalesContactsDo createInstance(int type) {
                // Only this one type code yields an instance; any other code returns null rather
                // than an object.
                if (type == 24356) {
                    return new SalesContactsDo();
                }
                return null;
            }
        };
        CREATOR = new Creator<SalesContactsDo>() {
            @Override
            public SalesContactsDo[] newArray(int size) {
                return new SalesContactsDo[size];
            }

            @Override
            public SalesContactsDo createFromParcel(Parcel in) {
                return new SalesContactsDo(in);
            }
        };
    }

    @Override
    public void decode(ArchiveEntry entry) throws ArchiveException {
        int key = 0;
        // Reads key and value pairs until readKey returns zero or a negative number, which ends
        // this object. Keys may arrive in any order, and a repeated key overwrites the earlier
        // value. For example, keys 14057, 61071, then 0 set title and name and stop, leaving every
        // other field as it was.
        while (true) {
            key = entry.readKey();
            if (key <= 0)
                break;
            switch (key) {
                case 1045:
                    this.phoneNo = entry.readString();
                    break;
                case 1094:
                    this.pubId = entry.readString();
                    break;
                case 6271:
                    this.peerId = entry.readString();
                    break;
                case 14057:
                    this.title = entry.readString();
                    break;
                case 20057:
                    this.needCheckPhone = entry.readBoolean();
                    break;
                case 23431:
                    this.hasQw = entry.readBoolean();
                    break;
                case 26739:
                    this.managingShops = entry.readStringArray();
                    break;
                case 26794:
                    this.hasDX = entry.readBoolean();
                    break;
                case 33244:
                    this.misId = entry.readString();
                    break;
                case 40079:
                    this.dialNo = entry.readString();
                    break;
                case 42098:
                    this.hasPhone = entry.readBoolean();
                    break;
                case 44172:
                    this.responsibility = entry.readString();
                    break;
                case 45487:
                    this.shopIds = entry.readString();
                    break;
                case 50608:
                    this.agentCompany = entry.readString();
                    break;
                case 60269:
                    this.complaintUrl = entry.readString();
                    break;
                case 61071:
                    this.name = entry.readString();
                    break;
                case 62048:
                    this.workingTime = entry.readString();
                    break;
                // Keys not listed here go to skip, so unknown fields leave this object unchanged
                // and the loop goes on with the next key.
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
        // The write order is the format. The Parcel constructor must read the same seventeen
        // values in exactly this sequence, or every later field is read from the wrong slot.
        out.writeString(this.peerId);
        out.writeString(this.pubId);
        // Booleans are written as ints: 1 for true and 0 for false.
        out.writeInt(this.hasDX ? 1 : 0);
        out.writeString(this.phoneNo);
        out.writeString(this.title);
        out.writeString(this.name);
        out.writeInt(this.hasPhone ? 1 : 0);
        // A null array is allowed here; createStringArray in the constructor returns null for it.
        out.writeStringArray(this.managingShops);
        out.writeString(this.complaintUrl);
        out.writeString(this.workingTime);
        out.writeString(this.agentCompany);
        out.writeString(this.responsibility);
        out.writeString(this.dialNo);
        out.writeString(this.misId);
        out.writeString(this.shopIds);
        out.writeInt(this.needCheckPhone ? 1 : 0);
        out.writeInt(this.hasQw ? 1 : 0);
    }

    /**
     * Did not set variable initial values.
     */
    public SalesContactsDo() {

    }

    private SalesContactsDo(Parcel in) {
        this.peerId = in.readString();
        this.pubId = in.readString();
        // Only the value 1 reads back as true, so any other int, including the 0 written for
        // false, yields false.
        this.hasDX = in.readInt() == 1;
        this.phoneNo = in.readString();
        this.title = in.readString();
        this.name = in.readString();
        this.hasPhone = in.readInt() == 1;
        this.managingShops = in.createStringArray();
        this.complaintUrl = in.readString();
        this.workingTime = in.readString();
        this.agentCompany = in.readString();
        this.responsibility = in.readString();
        this.dialNo = in.readString();
        this.misId = in.readString();
        this.shopIds = in.readString();
        this.needCheckPhone = in.readInt() == 1;
        this.hasQw = in.readInt() == 1;
    }
}
