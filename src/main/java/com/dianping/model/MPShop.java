/*
 * Holds a shop's region name, category name, distance, score, address, branch name, shop name and
 * integer shopId. decode loads these from an archive entry, and the Parcel constructor rebuilds
 * them. Distance and score are carried as strings on both paths. decode matches members by hash in
 * any order, while the Parcel side depends on the fixed order in writeToParcel.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class MPShop implements Parcelable, ArchiveDecoder {
    static {
        Paladin.record(-765536920125894440L);
    }

    public static final InstanceFactory<MPShop> DECODER = new InstanceFactory<MPShop>() {
        public MPShop[] createArray(int i) {
            return new MPShop[i];
        }

        public MPShop createInstance(int i) {
            // Returns an empty shop only for its one accepted code, otherwise null.
            if (i == 18634) {
                return new MPShop();
            }

            return null;
        }
    };

    public static final Parcelable.Creator<MPShop> CREATOR = new Parcelable.Creator<MPShop>() {

        public MPShop createFromParcel(Parcel p) {
            return new MPShop(p);
        }

        public MPShop[] newArray(int size) {
            return new MPShop[size];
        }

    };
    public String mainRegionName;
    public String mainCategoryName;
    public String distance;
    public String score;
    public String address;
    public String branchName;
    public String shopName;
    public int shopId;

    /**
     * Each known hash sets one field and unknown members are skipped, until nextMemberHash returns
     * zero or less. The shopName hash matches the one IndexModuleInfo uses for its shopName.
     * Fields that are absent keep null, or 0 for shopId.
     */
    public void decode(ArchiveEntry entry) throws ArchiveException {
        while (true) {
            int type = entry.nextMemberHash();
            if (type <= 0) {
                break;
            }
            switch (type) {
                case 11524:
                    address = entry.readString();
                    break;
                case 11651:
                    shopName = entry.readString();
                    break;
                case 19122:
                    score = entry.readString();
                    break;
                case 26623:
                    mainRegionName = entry.readString();
                    break;
                case 31070:
                    shopId = entry.readInt();
                    break;
                case 34843:
                    branchName = entry.readString();
                    break;
                case 58654:
                    distance = entry.readString();
                    break;
                case 58709:
                    mainCategoryName = entry.readString();
                    break;
                default:
                    entry.skip();
                    break;
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Seven strings are followed by the int shopId. The constructor below reads them in this exact
     * order, so adding or reordering a field has to be done in both places, or later fields will
     * be read from the wrong slots.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mainRegionName);
        out.writeString(mainCategoryName);
        out.writeString(distance);
        out.writeString(score);
        out.writeString(address);
        out.writeString(branchName);
        out.writeString(shopName);
        out.writeInt(shopId);
    }

    public MPShop() {
    }

    /**
     * Mirrors writeToParcel one for one, ending with the int shopId after the seven strings.
     */
    private MPShop(Parcel in) {
        mainRegionName = in.readString();
        mainCategoryName = in.readString();
        distance = in.readString();
        score = in.readString();
        address = in.readString();
        branchName = in.readString();
        shopName = in.readString();
        shopId = in.readInt();
    }

}
