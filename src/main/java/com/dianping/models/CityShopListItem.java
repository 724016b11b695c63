/*
 * Represents one entry of a city shop list: an item with an id and a name, an optional parent id,
 * a selected flag and nested ShopItem children. It offers the same four conversions as the other
 * models here (archive decode, DPObject, Gson JSON and Parcel), and each conversion of childItems
 * is handed to ShopItem through its DECODER, toDPObjectArray or CREATOR. Each archive or Parcel
 * value is preceded by an integer tag, and the tags in writeToParcel must match those the
 * constructor checks. Unlike BusinessCardDO it does not implement Serializable.
 */
package com.dianping.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class CityShopListItem implements Parcelable, ArchiveDecoder {
    public static final InstanceFactory<CityShopListItem> DECODER;
    public static final Creator<CityShopListItem> CREATOR;
    @SerializedName("itemName")
    public String itemName;
    @SerializedName("selected")
    public boolean selected;
    @SerializedName("itemId")
    public String itemId;
    /**
     * Stays null when the input carries no childItems tag.
     */
    @SerializedName("childItems")
    public ShopItem[] childItems;
    @SerializedName("parentItemId")
    public String parentItemId;

    static class DecoderFactory implements InstanceFactory<CityShopListItem> {
        DecoderFactory() {
        }

        @Override
        public CityShopListItem[] createArray(int i) {
            return new CityShopListItem[i];
        }

        @Override
        public CityShopListItem createInstance(int i) {
            // Only the one class tag checked here yields a new instance; any other value returns
            // null.
            if (i == 25343) {
                return new CityShopListItem();
            }
            return null;
        }
    }

    static class ParcelCreator implements Creator<CityShopListItem> {
        ParcelCreator() {
        }

        @Override
        public CityShopListItem createFromParcel(Parcel parcel) {
            return new CityShopListItem(parcel);
        }

        @Override
        public CityShopListItem[] newArray(int i) {
            return new CityShopListItem[i];
        }
    }

    static {
        a.c(-2372616275567805901L);
        DECODER = new DecoderFactory();
        CREATOR = new ParcelCreator();
    }

    /**
     * Keeps positions: a null element maps to a null entry. A null or zero-length input returns
     * null.
     */
    public static DPObject[] toDPObjectArray(CityShopListItem[] items) {
        if (items == null || items.length <= 0) {
            return null;
        }
        DPObject[] objects = new DPObject[items.length];
        for (int i = 0; i < objects.length; i++) {
            if (items[i] != null) {
                objects[i] = items[i].toDPObject();
            } else {
                objects[i] = null;
            }
        }
        return objects;
    }

    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        // Each member is prefixed by its hash; a non-positive hash ends the object.
        while (true) {
            // Each pass reads one tag and its value. A tag of zero or below ends the object, and
            // absent fields keep their defaults (null, false).
            int j = archiveEntry.nextField();
            if (j <= 0) {
                return;
            }
            switch (j) {
                case 30356:
                    this.parentItemId = archiveEntry.readString();
                    break;
                case 39819:
                    // The nested array is read with ShopItem's factory, so the children are built
                    // as ShopItem instances.
                    this.childItems = archiveEntry.readArray(ShopItem.DECODER);
                    break;
                case 45617:
                    this.itemId = archiveEntry.readString();
                    break;
                case 46494:
                    this.selected = archiveEntry.readBoolean();
                    break;
                case 60946:
                    this.itemName = archiveEntry.readString();
                    break;
                default:
                    // Skipping the value of an unknown tag keeps the next nextField call aligned.
                    archiveEntry.skipAny();
                    break;
            }
        }
    }

    public DPObject toDPObject() {
        // childItems goes through ShopItem.toDPObjectArray before it is stored, and selected is
        // stored with putBoolean.
        return new DPObject("CityShopListItem").edit().putString("itemId", this.itemId).putString("itemName", this.itemName).putString("parentItemId", this.parentItemId).putArray("childItems", ShopItem.toDPObjectArray(this.childItems)).putBoolean("selected", this.selected).generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(45617);
        parcel.writeString(this.itemId);
        parcel.writeInt(60946);
        parcel.writeString(this.itemName);
        parcel.writeInt(30356);
        parcel.writeString(this.parentItemId);
        parcel.writeInt(39819);
        // writeTypedArray writes the length (or -1 for a null array) and then each child; the
        // constructor reads it back with createTypedArray and ShopItem.CREATOR, so the two must
        // stay paired.
        parcel.writeTypedArray(this.childItems, i);
        parcel.writeInt(46494);
        // The flag travels as an int, 1 for true and 0 for false.
        parcel.writeInt(this.selected ? 1 : 0);
        parcel.writeInt(-1);
    }

    public CityShopListItem() {
    }

    /**
     * Reads tag and value pairs in any order until it meets -1.
     */
    private CityShopListItem(Parcel parcel) {
        // Members are tagged with their hash; -1 marks the end.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt != 30356) {
                if (readInt != 39819) {
                    if (readInt != 45617) {
                        if (readInt != 46494) {
                            if (readInt == 60946) {
                                this.itemName = parcel.readString();
                            }
                        } else {
                            // Only an exact 1 restores true. Trace: the tag 46494 followed by 2
                            // sets selected to false.
                            boolean z = true;
                            if (parcel.readInt() != 1) {
                                z = false;
                            }
                            this.selected = z;
                        }
                    } else {
                        this.itemId = parcel.readString();
                    }
                } else {
                    // A length of -1, written for a null array, reads back as null, so a missing
                    // childItems stays null.
                    this.childItems = parcel.createTypedArray(ShopItem.CREATOR);
                }
            } else {
                this.parentItemId = parcel.readString();
            }
        }
    }

    public int describeContents() {
        return 0;
    }
}
