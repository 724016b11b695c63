/*
 * Carries one rectification submission: an error type, an id and poiId, a name, a price, a sell
 * status, lists of picture ids, picture URLs and proof pictures, a text description and a
 * from-type. As a Parcelable, writeToParcel and the Parcel constructor, reached through CREATOR,
 * must move all eleven fields in the same order. The list getters return the stored list objects,
 * so changes a caller makes to them show up in this object and in what is later written to a
 * parcel.
 */
package com.sankuai.merchant.business.rectification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RectificationSubmitData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<RectificationSubmitData> CREATOR;
    private int errorType;
    private int fromType;
    private int id;
    private String name;
    private List<Integer> picIds;
    private List<String> picProofs;
    private List<String> picUrls;
    private int poiId;
    private double price;
    private boolean sellStatus;
    private String textDesc;

    static {
        // Because CREATOR is final, this branch still has to assign it, so it sets null and builds
        // no creator object.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3cc4e4e1b036422be0603502b3688a62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3cc4e4e1b036422be0603502b3688a62", new Class[0], Void.TYPE);
            CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<RectificationSubmitData>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.os.Parcelable.Creator
                public RectificationSubmitData createFromParcel(Parcel parcel) {
                    // Builds the result through the Parcel constructor, or returns the cast result
                    // of accessDispatch when PatchProxy reports support.
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "932c0c3bc3bd49417ae01480a5f03101", 4611686018427387904L, new Class[]{Parcel.class}, RectificationSubmitData.class) ? (RectificationSubmitData) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "932c0c3bc3bd49417ae01480a5f03101", new Class[]{Parcel.class}, RectificationSubmitData.class) : new RectificationSubmitData(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public RectificationSubmitData[] newArray(int i) {
                    return new RectificationSubmitData[i];
                }
            };
        }
    }

    public RectificationSubmitData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57281707cb644b0de37dca8082c49276", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57281707cb644b0de37dca8082c49276", new Class[0], Void.TYPE);
        }
    }

    public RectificationSubmitData(Parcel parcel) {
        // z only supplies the false operand for the sellStatus read below.
        boolean z = false;
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "f91bead127b636fbc4ba5d4c72eb844d", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "f91bead127b636fbc4ba5d4c72eb844d", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // Read order mirrors writeToParcel: three ints, name, price, a sell-status byte, the
        // picture-id list, two string lists, textDesc, then fromType.
        this.errorType = parcel.readInt();
        this.id = parcel.readInt();
        this.poiId = parcel.readInt();
        this.name = parcel.readString();
        this.price = parcel.readDouble();
        // Any nonzero byte gives true; writeToParcel only writes 1 or 0.
        this.sellStatus = parcel.readByte() != 0 ? true : z;
        // readList appends into an existing list, so a fresh ArrayList must exist first; a null
        // picIds passed to writeList comes back here as an empty list rather than null.
        this.picIds = new ArrayList();
        // Integer's class loader lets the boxed ids be read back as Integer values.
        parcel.readList(this.picIds, Integer.class.getClassLoader());
        // createStringArrayList builds a new list and returns null when null was written, so a
        // null picUrls or picProofs stays null across the round trip.
        this.picUrls = parcel.createStringArrayList();
        this.picProofs = parcel.createStringArrayList();
        this.textDesc = parcel.readString();
        this.fromType = parcel.readInt();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public int getErrorType() {
        return this.errorType;
    }

    public int getFromType() {
        return this.fromType;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Integer> getPicIds() {
        return this.picIds;
    }

    public List<String> getPicProofs() {
        return this.picProofs;
    }

    public List<String> getPicUrls() {
        return this.picUrls;
    }

    public int getPoiId() {
        return this.poiId;
    }

    public double getPrice() {
        return this.price;
    }

    public String getTextDesc() {
        return this.textDesc;
    }

    public boolean isSellStatus() {
        return this.sellStatus;
    }

    public void setErrorType(int i) {
        this.errorType = i;
    }

    public void setFromType(int i) {
        this.fromType = i;
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPicIds(List<Integer> list) {
        this.picIds = list;
    }

    public void setPicProofs(List<String> list) {
        this.picProofs = list;
    }

    public void setPicUrls(List<String> list) {
        this.picUrls = list;
    }

    public void setPoiId(int i) {
        this.poiId = i;
    }

    /**
     * The only setter routed through PatchProxy; when the call is dispatched, price is not
     * assigned here.
     */
    public void setPrice(double d) {
        if (PatchProxy.isSupport(new Object[]{new Double(d)}, this, changeQuickRedirect, false, "7d524719ba09c54e134a47eccd92b903", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(d)}, this, changeQuickRedirect, false, "7d524719ba09c54e134a47eccd92b903", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            this.price = d;
        }
    }

    public void setSellStatus(boolean z) {
        this.sellStatus = z;
    }

    public void setTextDesc(String str) {
        this.textDesc = str;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "2e22caa30d794ed872c112d67acd45a0", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "2e22caa30d794ed872c112d67acd45a0", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeInt(this.errorType);
        parcel.writeInt(this.id);
        parcel.writeInt(this.poiId);
        parcel.writeString(this.name);
        parcel.writeDouble(this.price);
        // The boolean is stored as a single byte, 1 for true and 0 for false.
        parcel.writeByte(this.sellStatus ? (byte) 1 : (byte) 0);
        // writeList writes each element's value type along with it, which readList needs in order
        // to rebuild the Integer ids.
        parcel.writeList(this.picIds);
        parcel.writeStringList(this.picUrls);
        parcel.writeStringList(this.picProofs);
        parcel.writeString(this.textDesc);
        parcel.writeInt(this.fromType);
    }
}
