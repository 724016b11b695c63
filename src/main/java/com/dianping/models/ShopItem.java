/*
 * Holds one shop item (item ID, parent item ID, name and a selected flag) and moves it between
 * four forms: an archive stream read by decode, a DPObject built by toDPObject, an Android Parcel,
 * and JSON from Gson. The archive reader gets a blank instance from DECODER and then fills it by
 * calling decode. writeToParcel and the private Parcel constructor share one integer tag per
 * field, so the two must change together. Each tag is followed by its value, and -1 closes the
 * record.
 */
package com.dianping.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class ShopItem implements Parcelable, ArchiveDecoder {

    static {
        Paladin.record(5853127049080425942L);
    }

    /**
     * createInstance builds an empty ShopItem only for type code 11273 and returns null for any
     * other code, so callers have to handle null.
     */
    public static final InstanceFactory<ShopItem> DECODER = new InstanceFactory<ShopItem>() {
        @Override
        public ShopItem[] createArray(int size) {
            return new ShopItem[size];
        }

        @Override
        public ShopItem createInstance(int type) {
            if (type == 11273) {
                return new ShopItem();
            }
            return null;
        }
    };

    /**
     * Converts each element to a DPObject at the same index and leaves null slots as null. It
     * returns null, not an empty array, when the input is null or has length zero.
     */
    public static DPObject[] toDPObjectArray(ShopItem[] shopItems) {
        DPObject[] objArray = null;
        if (shopItems != null && shopItems.length > 0) {
            objArray = new DPObject[shopItems.length];
            for (int i = 0, n = objArray.length; i < n; i++) {
                if (shopItems[i] != null) {
                    objArray[i] = shopItems[i].toDPObject();
                } else {
                    objArray[i] = null;
                }
            }
        }
        return objArray;
    }

    @SerializedName("itemId")
    public String itemId;

    @SerializedName("parentItemId")
    public String parentItemId;

    @SerializedName("selected")
    public boolean selected;

    @SerializedName("itemName")
    public String itemName;

    /**
     * Reads member hashes until nextMemberHash returns zero or less. Each known hash fills one
     * field, and skipAny consumes any unknown member so the next hash read stays aligned. Fields
     * missing from the stream keep their current values.
     */
    @Override
    public void decode(ArchiveEntry decoder) throws ArchiveException {
        int hash;
        while ((hash = decoder.nextMemberHash()) > 0) {
            switch (hash) {
                case 45617:
                    this.itemId = decoder.readString();
                    break;
                case 30356:
                    this.parentItemId = decoder.readString();
                    break;
                case 60946:
                    this.itemName = decoder.readString();
                    break;
                case 46494:
                    this.selected = decoder.readBoolean();
                    break;
                default:
                    decoder.skipAny();
                    break;
            }
        }
    }

    public DPObject toDPObject() {
        // The keys here are plain field-name strings, separate from the numeric hashes used by
        // decode and the Parcel tags.
        return new DPObject("ShopItem").builder()
                .putString("parentItemId", this.parentItemId)
                .putBoolean("selected", this.selected)
                .putString("itemName", this.itemName)
                .putString("itemId", this.itemId)
                .generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written as its tag and then its value. The constructor matches fields by
        // tag rather than by position, so a tag written here must equal the case that reads it.
        dest.writeInt(30356);
        dest.writeString(this.parentItemId);
        dest.writeInt(46494);
        // Writes the boolean as 1 or 0; the reader treats only 1 as true.
        dest.writeInt(this.selected ? 1 : 0);
        dest.writeInt(60946);
        dest.writeString(this.itemName);
        dest.writeInt(45617);
        dest.writeString(this.itemId);
        // The -1 terminator is what stops the constructor's read loop.
        dest.writeInt(-1);
    }

    public static final Creator<ShopItem> CREATOR = new Creator<ShopItem>() {
        @Override
        public ShopItem createFromParcel(Parcel in) {
            return new ShopItem(in);
        }

        @Override
        public ShopItem[] newArray(int size) {
            return new ShopItem[size];
        }
    };

    public ShopItem() {

    }

    private ShopItem(Parcel src) {
        int i;
        // Reads tag/value pairs until a -1 tag. For example, tag 46494 followed by int 1 sets
        // selected to true, and tag 45617 followed by a string sets itemId.
        while ((i = src.readInt()) != -1) {
            switch (i) {
                case 45617:
                    this.itemId = src.readString();
                    break;
                case 30356:
                    this.parentItemId = src.readString();
                    break;
                case 60946:
                    this.itemName = src.readString();
                    break;
                case 46494:
                    this.selected = src.readInt() == 1 ? true : false;
                    break;
            }
        }
    }
}
