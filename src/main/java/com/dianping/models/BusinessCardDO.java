/*
 * Models a shop business card with seven public fields that can travel in four forms: read from a
 * tagged archive by decode (on instances made by DECODER), flattened into a DPObject by
 * toDPObject, turned into JSON by Gson, and written to and rebuilt from an Android Parcel through
 * writeToParcel and CREATOR. The archive and Parcel forms identify each field by the same integer
 * tag, so a tag changed in one method must be changed in every method that reads or writes it.
 * toDPObject keys the fields by name instead of by tag. It also implements Serializable.
 */
package com.dianping.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

import java.io.Serializable;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class BusinessCardDO implements Parcelable, ArchiveDecoder, Serializable {
    /**
     * Factory given to archive readers; it supplies the empty instance that decode then fills.
     */
    public static final InstanceFactory<BusinessCardDO> DECODER;
    /**
     * Android's Parcelable creator; createFromParcel hands the parcel to the private constructor,
     * which reads fields until the terminator.
     */
    public static final Creator<BusinessCardDO> CREATOR;
    @SerializedName("shopName")
    public String shopName;
    @SerializedName("cityName")
    public String cityName;
    @SerializedName("phone")
    public String phone;
    @SerializedName("shopId")
    public int shopId;
    @SerializedName("branchName")
    public String branchName;
    @SerializedName("dpShopId")
    public String dpShopId;
    @SerializedName("userPicUrl")
    public String userPicUrl;

    static class DecoderFactory implements InstanceFactory<BusinessCardDO> {
        DecoderFactory() {
        }

        @Override
        public BusinessCardDO[] createArray(int i) {
            return new BusinessCardDO[i];
        }

        @Override
        public BusinessCardDO createInstance(int i) {
            // Only the one class tag checked here produces a new instance; any other value returns
            // null.
            if (i == 47158) {
                return new BusinessCardDO();
            }
            return null;
        }
    }

    static class ParcelCreator implements Creator<BusinessCardDO> {
        ParcelCreator() {
        }

        @Override
        public BusinessCardDO createFromParcel(Parcel parcel) {
            return new BusinessCardDO(parcel);
        }

        @Override
        public BusinessCardDO[] newArray(int i) {
            return new BusinessCardDO[i];
        }
    }

    static {
        a.c(-172435753583132511L);
        DECODER = new DecoderFactory();
        CREATOR = new ParcelCreator();
    }

    /**
     * Converts element by element and keeps positions, so {card, null} becomes {card.toDPObject(),
     * null}. A null or zero-length input returns null, not an empty array.
     */
    public static DPObject[] toDPObjectArray(BusinessCardDO[] cards) {
        if (cards == null || cards.length <= 0) {
            return null;
        }
        DPObject[] objects = new DPObject[cards.length];
        for (int i = 0; i < objects.length; i++) {
            if (cards[i] != null) {
                objects[i] = cards[i].toDPObject();
            } else {
                objects[i] = null;
            }
        }
        return objects;
    }

    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        // Each member is prefixed by its hash; a non-positive hash ends the object.
        while (true) {
            // nextField yields the next field tag. Fields are filled in whatever order their tags
            // arrive, and a field whose tag never appears keeps its default of null or 0.
            int j = archiveEntry.nextField();
            if (j <= 0) {
                return;
            }
            // The shopName tag is tested before the switch; the effect is the same as one more
            // case in it.
            if (j != 46537) {
                switch (j) {
                    case 4629:
                        this.userPicUrl = archiveEntry.readString();
                        break;
                    case 4706:
                        this.dpShopId = archiveEntry.readString();
                        break;
                    case 9193:
                        this.branchName = archiveEntry.readString();
                        break;
                    case 13467:
                        this.shopId = archiveEntry.readInt();
                        break;
                    case 15157:
                        this.phone = archiveEntry.readString();
                        break;
                    case 29140:
                        this.cityName = archiveEntry.readString();
                        break;
                    default:
                        // An unknown tag still has its value skipped, so the next call to
                        // nextField starts at the following tag.
                        archiveEntry.skipAny();
                        break;
                }
            } else {
                this.shopName = archiveEntry.readString();
            }
        }
    }

    public DPObject toDPObject() {
        // Keys are the field names. shopId is stored with putInt and the other six with putString,
        // and null strings are handed to putString unchanged.
        return new DPObject("BusinessCardDO").edit().putString("branchName", this.branchName).putString("phone", this.phone).putString("cityName", this.cityName).putInt("shopId", this.shopId).putString("dpShopId", this.dpShopId).putString("userPicUrl", this.userPicUrl).putString("shopName", this.shopName).generate();
    }

    public String toJson() {
        // Gson writes the instance fields under their @SerializedName keys; the static DECODER and
        // CREATOR are left out because Gson skips static fields by default.
        return new Gson().toJson(this);
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Each value is preceded by its tag, and these tags must equal the ones the Parcel
        // constructor switches on. The closing -1 is the only thing that ends the reading loop, so
        // it has to stay last.
        parcel.writeInt(9193);
        parcel.writeString(this.branchName);
        parcel.writeInt(15157);
        parcel.writeString(this.phone);
        parcel.writeInt(29140);
        parcel.writeString(this.cityName);
        parcel.writeInt(13467);
        // shopId is the one int value here; its reader uses readInt, and reading it with any other
        // method would shift every later read.
        parcel.writeInt(this.shopId);
        parcel.writeInt(4706);
        parcel.writeString(this.dpShopId);
        parcel.writeInt(4629);
        parcel.writeString(this.userPicUrl);
        parcel.writeInt(46537);
        parcel.writeString(this.shopName);
        parcel.writeInt(-1);
    }

    public BusinessCardDO() {
    }

    /**
     * Reads tag and value pairs until it meets -1, so the field order in the parcel need not
     * follow writeToParcel. Example: the ints 13467, 42, -1 set shopId to 42, leave every string
     * null and return.
     */
    private BusinessCardDO(Parcel parcel) {
        // Members are tagged with their hash; -1 marks the end.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt != 46537) {
                switch (readInt) {
                    case 4629:
                        this.userPicUrl = parcel.readString();
                        break;
                    case 4706:
                        this.dpShopId = parcel.readString();
                        break;
                    case 9193:
                        this.branchName = parcel.readString();
                        break;
                    case 13467:
                        this.shopId = parcel.readInt();
                        break;
                    case 15157:
                        this.phone = parcel.readString();
                        break;
                    case 29140:
                        this.cityName = parcel.readString();
                        break;
                    default:
                        break;
                }
            } else {
                this.shopName = parcel.readString();
            }
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
