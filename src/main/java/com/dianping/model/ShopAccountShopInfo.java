/*
 * Holds account and shop details for one shop account, including an int array of module codes, and
 * converts them from a keyed archive or through an Android Parcel. decode maps each key it
 * recognises to a field and skips the rest. writeToParcel and the private constructor share one
 * fixed order of seven values. DECODER and CREATOR are the entry points that archive and Parcel
 * readers use to build instances and arrays.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class ShopAccountShopInfo implements Parcelable, ArchiveDecoder {

    public static final InstanceFactory<ShopAccountShopInfo> DECODER;
    public static final Creator<ShopAccountShopInfo> CREATOR;
    public String interCode;
    public String shopAccountId;
    public String phoneNo;
    public int[] modules;
    public String userTypeStr;
    public String accountName;
    public String shopName;

    static {
        Paladin.c(3198073084301660380L);
        DECODER = new InstanceFactory<ShopAccountShopInfo>() {
            @Override
            public ShopAccountShopInfo[] createArray(int size) {
                return new ShopAccountShopInfo[size];
            }

            @Override
            public ShopAccountShopInfo createInstance(int type) {
                // Only this type code creates an instance; any other returns null.
                if (type == 17765) {
                    return new ShopAccountShopInfo();
                }
                return null;
            }
        };
        CREATOR = new Creator<ShopAccountShopInfo>() {
            @Override
            public ShopAccountShopInfo[] newArray(int size) {
                return new ShopAccountShopInfo[size];
            }

            @Override
            public ShopAccountShopInfo createFromParcel(Parcel in) {
                return new ShopAccountShopInfo(in);
            }
        };
    }

    @Override
    public void decode(ArchiveEntry entry) throws ArchiveException {
        int key = 0;
        // Reads keys until one is zero or negative. Key 1045 maps to phoneNo here as it does in
        // SalesContactsDo, so both types read that field from the same key.
        while (true) {
            key = entry.readKey();
            if (key <= 0)
                break;
            switch (key) {
                case 1045:
                    this.phoneNo = entry.readString();
                    break;
                case 4870:
                    // The whole array is replaced in one read, so a later occurrence of this key
                    // discards the earlier array rather than adding to it.
                    this.modules = entry.readIntArray();
                    break;
                case 8382:
                    this.userTypeStr = entry.readString();
                    break;
                case 11651:
                    this.shopName = entry.readString();
                    break;
                case 19870:
                    this.interCode = entry.readString();
                    break;
                case 52175:
                    this.shopAccountId = entry.readString();
                    break;
                case 54591:
                    this.accountName = entry.readString();
                    break;
                default:
                    // Unlisted keys are passed to skip so the loop can continue with the next key.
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
        // The constructor reads these seven values back in exactly this order. A new field must be
        // added at the same position on both sides.
        out.writeString(this.interCode);
        out.writeString(this.shopAccountId);
        out.writeString(this.phoneNo);
        // writeIntArray accepts null and createIntArray returns null for it, so a modules field
        // that was never set comes back as null.
        out.writeIntArray(this.modules);
        out.writeString(this.userTypeStr);
        out.writeString(this.accountName);
        out.writeString(this.shopName);
    }

    /**
     * Did not set variable initial values.
     */
    public ShopAccountShopInfo() {

    }

    private ShopAccountShopInfo(Parcel in) {
        this.interCode = in.readString();
        this.shopAccountId = in.readString();
        this.phoneNo = in.readString();
        this.modules = in.createIntArray();
        this.userTypeStr = in.readString();
        this.accountName = in.readString();
        this.shopName = in.readString();
    }
}
