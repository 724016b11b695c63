/*
 * Holds one rectification submission record: an error type, dish and POI ids, name, price, selling
 * flag, picture ids, picture URLs, proof URLs, a text description and a from-type, and carries it
 * across Android Parcels. Fields are filled through setters and parcelled in one fixed order by
 * writeToParcel, which the Parcel constructor reads back in that same order. CREATOR builds
 * instances from a Parcel through that constructor. No setter checks ranges or nulls.
 */
package com.sankuai.merchant.digitaldish.rectification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RectificationSubmitData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Plain int; setErrorType accepts any value without checking it.
     */
    private int errorType;
    private int id;
    private int poiId;
    private String name;
    private double price;
    private boolean sellStatus;
    /**
     * Boxed Integers, parcelled with writeList and readList rather than as a string list like the
     * two lists below.
     */
    private List<Integer> picIds;
    private List<String> picUrls;
    private List<String> picProofs;
    private String textDesc;
    private int fromType;

    static {
        b.a("988c0ce2c18164e1abdd804fbb090435");
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    /**
     * When PatchProxy reports support, the patch handles the call and price is not assigned here;
     * otherwise the value is stored as given, with no rounding or sign check.
     */
    public void setPrice(double price) {
        Object[] args = {new Double(price)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d0bdc6fe03c4dea997124c5e3665004c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d0bdc6fe03c4dea997124c5e3665004c");
        } else {
            this.price = price;
        }
    }

    public boolean isSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(boolean sellStatus) {
        this.sellStatus = sellStatus;
    }

    public List<Integer> getPicIds() {
        return picIds;
    }

    public void setPicIds(List<Integer> picIds) {
        this.picIds = picIds;
    }

    public List<String> getPicProofs() {
        return picProofs;
    }

    public void setPicProofs(List<String> picProofs) {
        this.picProofs = picProofs;
    }

    public String getTextDesc() {
        return textDesc;
    }

    public void setTextDesc(String textDesc) {
        this.textDesc = textDesc;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public RectificationSubmitData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format: errorType, id, poiId, name, price as a double,
     * sellStatus as one byte, picIds, picUrls, picProofs, textDesc, fromType. The Parcel
     * constructor must read in this exact order; inserting a field in only one of the two
     * misaligns every field after it. When PatchProxy reports support, the patch writes instead.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4b057929abac3c88e86ad9f1d7114460", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4b057929abac3c88e86ad9f1d7114460");
            return;
        }
        parcel.writeInt(this.errorType);
        parcel.writeInt(this.id);
        parcel.writeInt(this.poiId);
        parcel.writeString(this.name);
        parcel.writeDouble(this.price);
        // The flag travels as byte 1 for true and 0 for false.
        parcel.writeByte(this.sellStatus ? (byte) 1 : (byte) 0);
        // writeList tags each element with its type, so picIds must hold only values Parcel can
        // write; Integers qualify.
        parcel.writeList(this.picIds);
        parcel.writeStringList(this.picUrls);
        parcel.writeStringList(this.picProofs);
        parcel.writeString(this.textDesc);
        parcel.writeInt(this.fromType);
    }

    public RectificationSubmitData(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9d91a45f04d38d85bbc7f51d9ddd0ec6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9d91a45f04d38d85bbc7f51d9ddd0ec6");
            return;
        }
        this.errorType = parcel.readInt();
        this.id = parcel.readInt();
        this.poiId = parcel.readInt();
        this.name = parcel.readString();
        this.price = parcel.readDouble();
        // Only byte 0 reads as false and any other byte reads as true; nonZero is simply the
        // constant true.
        boolean nonZero = true;
        this.sellStatus = parcel.readByte() == 0 ? false : nonZero;
        // readList adds into the list it is given, so a fresh empty list is made first; the
        // Integer class loader is passed to resolve the elements.
        this.picIds = new ArrayList<>();
        parcel.readList(this.picIds, Integer.class.getClassLoader());
        // createStringArrayList returns null when writeStringList was given null, so a null
        // picUrls or picProofs stays null, and an empty list stays empty.
        this.picUrls = parcel.createStringArrayList();
        this.picProofs = parcel.createStringArrayList();
        this.textDesc = parcel.readString();
        this.fromType = parcel.readInt();
    }

    /**
     * Android finds this by the name CREATOR. createFromParcel goes through readParcel, which a
     * PatchProxy patch may take over before it falls back to the Parcel constructor; newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<RectificationSubmitData> CREATOR = new Creator<RectificationSubmitData>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public RectificationSubmitData createFromParcel(Parcel parcel) {
            return readParcel(parcel);
        }

        public RectificationSubmitData readParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "b41ff648c07bf8a6e15ca3a2deeb27e7", 4611686018427387904L)) {
                return (RectificationSubmitData) PatchProxy.accessDispatch(args, this, redirect, false, "b41ff648c07bf8a6e15ca3a2deeb27e7");
            }
            return new RectificationSubmitData(parcel);
        }

        @Override
        public RectificationSubmitData[] newArray(int size) {
            return makeArray(size);
        }

        public RectificationSubmitData[] makeArray(int size) {
            return new RectificationSubmitData[size];
        }
    };
}
