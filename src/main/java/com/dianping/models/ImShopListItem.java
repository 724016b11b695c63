/*
 * Wraps an array of CityShopListItem entries and a firstShop string and carries them through the
 * archive, DPObject, Gson JSON and Parcel forms. The array is handled by CityShopListItem's own
 * DECODER, toDPObjectArray and CREATOR. Unlike the other models shown, this class does not
 * implement Serializable.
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
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class ImShopListItem implements Parcelable, ArchiveDecoder {

    static {
        Paladin.record(-6943700623076623827L);
    }

    public static final InstanceFactory<ImShopListItem> DECODER = new InstanceFactory<ImShopListItem>() {
        @Override
        public ImShopListItem[] createArray(int i) {
            return new ImShopListItem[i];
        }

        @Override
        public ImShopListItem createInstance(int i) {
            // Only the id 44567 gives an instance, and any other id gives null.
            if (i == 44567) {
                return new ImShopListItem();
            }
            return null;
        }
    };

    @SerializedName("shopListData")
    public CityShopListItem[] shopListData;
    @SerializedName("firstShop")
    public String firstShop;

    public static final Creator<ImShopListItem> CREATOR = new Creator<ImShopListItem>() {
        @Override
        public ImShopListItem createFromParcel(Parcel parcel) {
            return new ImShopListItem(parcel);
        }

        @Override
        public ImShopListItem[] newArray(int i) {
            return new ImShopListItem[i];
        }
    };

    /**
     * A null or empty input returns null, and null elements stay null at the same index.
     */
    public static DPObject[] toDPObjectArray(ImShopListItem[] items) {
        if (items != null && items.length > 0) {
            DPObject[] objects = new DPObject[items.length];
            int length = items.length;
            for (int i = 0; i < length; i++) {
                if (items[i] != null) {
                    objects[i] = items[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
        return null;
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            int key = archiveEntry.nextField();
            if (key > 0) {
                // Key 20011 reads firstShop as a string, and key 29176 reads a nested array
                // through CityShopListItem.DECODER. Any other positive key is skipped so later
                // fields stay aligned, and zero or a negative key ends decoding.
                if (key != 20011) {
                    if (key != 29176) {
                        archiveEntry.skipAny();
                    } else {
                        this.shopListData = archiveEntry.readArray(CityShopListItem.DECODER);
                    }
                } else {
                    this.firstShop = archiveEntry.readString();
                }
            } else {
                return;
            }
        }
    }

    public DPObject toDPObject() {
        // Both entries use lowercase keys that match the JSON names, and the array goes through
        // CityShopListItem.toDPObjectArray.
        return new DPObject("ImShopListItem").edit().putArray("shopListData", CityShopListItem.toDPObjectArray(this.shopListData)).putString("firstShop", this.firstShop).generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(29176);
        // The flags argument is passed on to each element; the reader must use createTypedArray
        // with CityShopListItem.CREATOR to match this layout.
        parcel.writeTypedArray(this.shopListData, i);
        parcel.writeInt(20011);
        parcel.writeString(this.firstShop);
        // End marker that the Parcel constructor checks to stop reading.
        parcel.writeInt(-1);
    }

    public ImShopListItem() {
    }

    private ImShopListItem(Parcel parcel) {
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt != 20011) {
                    if (readInt != 29176) {
                        // An unrecognised tag is passed over, and no value is read for it.
                        continue;
                    } else {
                        this.shopListData = parcel.createTypedArray(CityShopListItem.CREATOR);
                    }
                } else {
                    this.firstShop = parcel.readString();
                }
            } else {
                return;
            }
        }
    }
}
