/*
 * Carries an order record, eight strings plus a long messageId, across four forms: a tagged
 * archive stream read by decode, a DPObject from toDPObject, JSON from Gson, and an Android
 * Parcel; the class is also Serializable. Each field has one integer tag shared by decode,
 * writeToParcel and the Parcel constructor, and those three places must agree tag for tag.
 * writeToParcel emits the fields in a fixed order, but both readers dispatch on the tag, so they
 * accept the fields in any order. DECODER and CREATOR are the static factories that the archive
 * and Parcel readers call.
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
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class ImOrderDO implements Parcelable, ArchiveDecoder, Serializable {

    public static final InstanceFactory<ImOrderDO> DECODER;
    public static final Parcelable.Creator<ImOrderDO> CREATOR;

    @SerializedName("userName")
    public String userName;
    @SerializedName("phone")
    public String phone;
    @SerializedName("branchName")
    public String branchName;
    @SerializedName("shopName")
    public String shopName;
    @SerializedName("shopId")
    public String shopId;
    @SerializedName("messageId")
    public long messageId;
    @SerializedName("orderDesc")
    public String orderDesc;
    @SerializedName("orderStatus")
    public String orderStatus;
    @SerializedName("amount")
    public String amount;

    /**
     * Gives null, not an empty array, for null or empty input, and maps each null element to a
     * null slot so indexes match the input.
     */
    public static DPObject[] toDPObjectArray(ImOrderDO[] array) {
        if (array != null && array.length > 0) {
            DPObject[] result = new DPObject[array.length];

            for(int i = 0; i < result.length; ++i) {
                if (array[i] != null) {
                    result[i] = array[i].toDPObject();
                } else {
                    result[i] = null;
                }
            }

            return result;
        } else {
            return null;
        }
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        int flags;
        // Loops until readMemberHash yields zero or less, and unknown tags go to skipAny so later
        // fields are still found. messageId is the only field read with readLong, so its tag must
        // stay routed to readLong and not to readString.
        while ((flags = archive.readMemberHash()) > 0) {
            switch (flags) {
                case 3308:
                    this.userName = archive.readString();
                    break;
                case 9193:
                    this.branchName = archive.readString();
                    break;
                case 13467:
                    this.shopId = archive.readString();
                    break;
                case 15157:
                    this.phone = archive.readString();
                    break;
                case 19038:
                    this.orderDesc = archive.readString();
                    break;
                case 29129:
                    this.orderStatus = archive.readString();
                    break;
                case 35241:
                    this.messageId = archive.readLong();
                    break;
                case 46537:
                    this.shopName = archive.readString();
                    break;
                case 64482:
                    this.amount = archive.readString();
                    break;
                default:
                    archive.skipAny();
            }
        }

    }

    public DPObject toDPObject() {
        // Every field is stored under the same name it has in the JSON form, with messageId stored
        // as a long.
        return (new DPObject("ImOrderDO")).edit().putString("phone", this.phone).putString("branchName", this.branchName).putString("shopName", this.shopName).putString("shopId", this.shopId).putLong("messageId", this.messageId).putString("orderDesc", this.orderDesc).putString("orderStatus", this.orderStatus).putString("amount", this.amount).putString("userName", this.userName).generate();
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Tag-value pairs are written in a fixed sequence ending with -1. The constructor does not
        // depend on this sequence, only on each tag being followed by a value of the matching
        // type.
        out.writeInt(15157);
        out.writeString(this.phone);
        out.writeInt(9193);
        out.writeString(this.branchName);
        out.writeInt(46537);
        out.writeString(this.shopName);
        out.writeInt(13467);
        out.writeString(this.shopId);
        out.writeInt(35241);
        // messageId is written as a long to match readLong in the constructor; writing it as an
        // int would shift every later read.
        out.writeLong(this.messageId);
        out.writeInt(19038);
        out.writeString(this.orderDesc);
        out.writeInt(29129);
        out.writeString(this.orderStatus);
        out.writeInt(64482);
        out.writeString(this.amount);
        out.writeInt(3308);
        out.writeString(this.userName);
        out.writeInt(-1);
    }

    public ImOrderDO() {
    }

    // Each value is preceded by its field tag; -1 ends the record, unknown tags are skipped.
    private ImOrderDO(Parcel in) {
        while(true) {
            int flags;
            do {
                // A -1 tag returns at once, so a record holding only the end marker leaves all
                // strings null and messageId at 0.
                if ((flags = in.readInt()) == -1) {
                    return;
                }
            } while(flags != 3308 && flags != 9193 && flags != 13467 && flags != 15157 && flags != 19038 && flags != 29129 && flags != 35241 && flags != 46537 && flags != 64482);
            if (flags == 3308) {
                this.userName = in.readString();
            } else if (flags == 9193) {
                this.branchName = in.readString();
            } else if (flags == 13467) {
                this.shopId = in.readString();
            } else if (flags == 15157) {
                this.phone = in.readString();
            } else if (flags == 19038) {
                this.orderDesc = in.readString();
            } else if (flags == 29129) {
                this.orderStatus = in.readString();
            } else if (flags == 35241) {
                this.messageId = in.readLong();
            } else if (flags == 46537) {
                this.shopName = in.readString();
            } else {
                this.amount = in.readString();
            }
        }
    }

    static {
        a.c(2121124522922532277L);
        DECODER = new InstanceFactory<ImOrderDO>() {
            @Override
            public ImOrderDO createInstance(int i) {
                // Only this one argument value produces an instance; any other value yields null.
                return i == 54236 ? new ImOrderDO() : null;
            }

            @Override
            public ImOrderDO[] createArray(int i) {
                return new ImOrderDO[i];
            }
        };
        CREATOR = new Parcelable.Creator<ImOrderDO>() {
            @Override
            public ImOrderDO createFromParcel(Parcel parcel) {
                return new ImOrderDO(parcel);
            }

            @Override
            public ImOrderDO[] newArray(int size) {
                return new ImOrderDO[size];
            }
        };
    }
}
