/*
 * Describes one organisation node (name, id, code, description, flags, level and short name) and
 * implements Parcelable so it can travel in an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types, because a Parcel
 * is read back in sequence without field names. CREATOR links the Parcel constructor to the
 * framework.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgInfo implements Parcelable {

    public String orgName;
    public long orgId;
    public boolean isLeaf;
    public String orgCode;
    public String orgDesc;
    public boolean isDefault;
    public boolean isEnabled;
    public int level;
    public String shortName;

    /**
     * Empty constructor for building an instance field by field, so references start null and
     * numbers start at 0.
     */
    public OrgInfo() {

    }

    /**
     * Parcelable requires this public static CREATOR field, and createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<OrgInfo> CREATOR = new Creator<OrgInfo>() {
        @Override
        public OrgInfo createFromParcel(Parcel in) {
            return new OrgInfo(in);
        }

        @Override
        public OrgInfo[] newArray(int size) {
            return new OrgInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 means the contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orgName);
        dest.writeLong(this.orgId);
        dest.writeString(this.orgCode);
        dest.writeString(this.orgDesc);
        // Booleans are written as single bytes, 1 for true and 0 for false, and the reader treats
        // any non-zero byte as true.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnabled ? (byte) 1 : (byte) 0);
        // isLeaf is written after the other two flags even though it is declared earlier, and the
        // reader must keep this same order.
        dest.writeByte(this.isLeaf ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeString(this.shortName);

    }

    public OrgInfo(Parcel in) {
        this.orgName = in.readString();
        this.orgId = in.readLong();
        this.orgCode = in.readString();
        this.orgDesc = in.readString();
        this.isDefault = in.readByte() != 0;
        this.isEnabled = in.readByte() != 0;
        this.isLeaf = in.readByte() != 0;
        this.level = in.readInt();
        this.shortName = in.readString();
    }
}
