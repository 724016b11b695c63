/*
 * Describes one settlement option, with a numeric type, a name, a description and a checked flag,
 * and converts it from a keyed archive or to and from an Android Parcel. decode copies the keys it
 * recognises into the public fields. writeToParcel and the private constructor must agree on a
 * fixed order of four values. DECODER and CREATOR are the factories that archive and Parcel
 * readers call to make instances and arrays.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class SettlementTypeItem implements Parcelable, ArchiveDecoder {

    public static final InstanceFactory<SettlementTypeItem> DECODER;
    public static final Creator<SettlementTypeItem> CREATOR;
    public int settlementType;
    public boolean isChecked;
    public String settlementDescription;
    public String settlementName;

    static {
        Paladin.c(-2878555127109421206L);
        DECODER = new InstanceFactory<SettlementTypeItem>() {
            @Override
            public SettlementTypeItem[] createArray(int size) {
                return new SettlementTypeItem[size];
            }

            @Override
            public SettlementTypeItem createInstance(int type) {
                // Only this type code produces an item; other codes return null.
                if (type == 10202) {
                    return new SettlementTypeItem();
                }
                return null;
            }
        };
        CREATOR = new Creator<SettlementTypeItem>() {
            @Override
            public SettlementTypeItem[] newArray(int size) {
                return new SettlementTypeItem[size];
            }

            @Override
            public SettlementTypeItem createFromParcel(Parcel in) {
                return new SettlementTypeItem(in);
            }
        };
    }

    @Override
    public void decode(ArchiveEntry entry) throws ArchiveException {
        int key = 0;
        // A key of zero or less ends the object. Fields whose keys never appear keep their
        // defaults, so on a new item settlementType stays 0 and isChecked stays false.
        while (true) {
            key = entry.readKey();
            if (key <= 0)
                break;
            switch (key) {
                case 11913:
                    this.settlementType = entry.readInt();
                    break;
                case 13779:
                    this.settlementName = entry.readString();
                    break;
                case 47071:
                    this.isChecked = entry.readBoolean();
                    break;
                case 55486:
                    this.settlementDescription = entry.readString();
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
        // The order here is settlementType, isChecked, description, then name, and the constructor
        // reads the same four values in the same order. Swapping the two string writes would swap
        // description and name on the receiving side without any error.
        out.writeInt(this.settlementType);
        out.writeInt(this.isChecked ? 1 : 0);
        out.writeString(this.settlementDescription);
        out.writeString(this.settlementName);
    }

    /**
     * Did not set variable initial values.
     */
    public SettlementTypeItem() {

    }

    private SettlementTypeItem(Parcel in) {
        this.settlementType = in.readInt();
        // isChecked is stored as an int, so only 1 restores true.
        this.isChecked = in.readInt() == 1;
        this.settlementDescription = in.readString();
        this.settlementName = in.readString();
    }
}
