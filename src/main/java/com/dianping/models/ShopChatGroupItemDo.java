/*
 * Holds sixteen values for a chat group item: ten strings and six ints, including ids for the
 * user, shop, chat group and last message. It converts them to a DPObject and to Gson JSON, reads
 * them from an archive stream and round-trips them through an Android Parcel. DECODER makes an
 * empty instance that decode then fills, and the private Parcel constructor fills one from the
 * tagged values written by writeToParcel. Each field has one integer key shared by the archive and
 * parcel formats. The DPObject and Parcel paths write all sixteen fields every time, with unset
 * values going out as null or 0.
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
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class ShopChatGroupItemDo implements Parcelable, ArchiveDecoder {

    /**
     * createInstance returns a new empty item only for hash 44245 and null otherwise.
     */
    public static final InstanceFactory<ShopChatGroupItemDo> DECODER;

    static {
        a.c(-5536136105277937572L);
        DECODER = new InstanceFactory<ShopChatGroupItemDo>() {
            @Override
            public ShopChatGroupItemDo createInstance(int hash) {
                return hash == 44245 ? new ShopChatGroupItemDo() : null;
            }

            @Override
            public ShopChatGroupItemDo[] createArray(int size) {
                return new ShopChatGroupItemDo[size];
            }
        };
    }

    @SerializedName("branchName")
    public String branchName;

    @SerializedName("lastMessageTimeStr")
    public String lastMessageTimeStr;

    /**
     * Stored as an int independently of lastMessageTimeStr; nothing in this code derives either
     * value from the other.
     */
    @SerializedName("rangeTime")
    public int rangeTime;

    @SerializedName("fromShop")
    public String fromShop;

    @SerializedName("shopLogo")
    public String shopLogo;

    @SerializedName("userFace")
    public String userFace;

    /**
     * A String here, while chatGroupId and lastMessageId are ints. The types must stay as they
     * are, because decode reads each key with either readString or readInt.
     */
    @SerializedName("userId")
    public String userId;

    @SerializedName("chatGroupId")
    public int chatGroupId;

    /**
     * Kept as an int rather than a boolean, and every path copies the number unchanged, so values
     * other than 0 and 1 survive a round trip.
     */
    @SerializedName("blocked")
    public int blocked;

    /**
     * Primitive int, so it is 0 whenever key 3217 is absent from the stream or parcel.
     */
    @SerializedName("unReadNum")
    public int unReadNum;

    @SerializedName("lastMessage")
    public String lastMessage;

    @SerializedName("lastMessageId")
    public int lastMessageId;

    @SerializedName("userName")
    public String userName;

    @SerializedName("cityName")
    public String cityName;

    @SerializedName("shopType")
    public int shopType;

    @SerializedName("shopId")
    public String shopId;


    /**
     * All sixteen fields go into one edit. The puts follow neither the declaration order nor the
     * parcel order, but each one is keyed by name, so their order has no effect on the result.
     */
    public DPObject toDPObject() {
        return new DPObject("ShopChatGroupItemDo").edit().putString("lastMessageTimeStr", this.lastMessageTimeStr)
                .putInt("rangeTime", this.rangeTime).putString("fromShop", this.fromShop)
                .putString("shopLogo", this.shopLogo).putString("userFace", this.userFace)
                .putString("userId", this.userId).putInt("chatGroupId", this.chatGroupId)
                .putInt("blocked", this.blocked).putInt("unReadNum", this.unReadNum)
                .putString("lastMessage", this.lastMessage).putInt("lastMessageId", this.lastMessageId)
                .putString("userName", this.userName).putString("branchName", this.branchName)
                .putString("cityName", this.cityName).putInt("shopType", this.shopType)
                .putString("shopId", this.shopId).generate();
    }


    /**
     * Gson takes key names from the annotations, and by default it omits null strings, so unlike
     * the DPObject and Parcel forms the JSON may hold fewer than sixteen keys.
     */
    public String toJson(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Converts element by element and keeps null slots; a null or empty array returns null, e.g.
     * {a, null, b} gives {a', null, b'}.
     */
    public static DPObject[] toDPObjectArray(ShopChatGroupItemDo[] arr) {
        if (arr != null && arr.length > 0) {
            DPObject[] DPOS = new DPObject[arr.length];
            int i = 0;

            for (int length = arr.length; i < length; i++) {
                if (arr[i] != null) {
                    DPOS[i] = arr[i].toDPObject();
                } else {
                    DPOS[i] = null;
                }
            }

            return DPOS;
        } else {
            return null;
        }
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        while (true) {
            int key;
            if ((key = archive.readMemberHash()) <= 0) {
                return;
            }

            switch (key) {
                case 1723:
                    this.lastMessageId = archive.readInt();
                    break;
                case 3217:
                    this.unReadNum = archive.readInt();
                    break;
                case 3308:
                    this.userName = archive.readString();
                    break;
                case 8020:
                    this.blocked = archive.readInt();
                    break;
                case 9193:
                    this.branchName = archive.readString();
                    break;
                case 13327:
                    this.fromShop = archive.readString();
                    break;
                case 13467:
                    this.shopId = archive.readString();
                    break;
                case 17062:
                    this.shopLogo = archive.readString();
                    break;
                case 29140:
                    this.cityName = archive.readString();
                    break;
                case 38971:
                    this.shopType = archive.readInt();
                    break;
                case 43231:
                    this.userFace = archive.readString();
                    break;
                case 47528:
                    this.lastMessage = archive.readString();
                    break;
                case 51865:
                    this.rangeTime = archive.readInt();
                    break;
                case 57453:
                    this.userId = archive.readString();
                    break;
                case 58549:
                    this.lastMessageTimeStr = archive.readString();
                    break;
                case 60273:
                    this.chatGroupId = archive.readInt();
                    break;
                default:
                    archive.skipAny();
            }
        }

    }

    public ShopChatGroupItemDo() {
    }

    // Reads tagged fields until the -1 end marker.
    private ShopChatGroupItemDo(Parcel parcel) {
        while (true) {
            int tag;
            if ((tag = parcel.readInt()) == -1) {
                return;
            }

            // Uses the same sixteen keys as decode. A new field must get its key here, in decode
            // and in writeToParcel together, or a parcel round trip will lose it.
            switch (tag) {
                case 1723:
                    this.lastMessageId = parcel.readInt();
                    break;
                case 3217:
                    this.unReadNum = parcel.readInt();
                    break;
                case 3308:
                    this.userName = parcel.readString();
                    break;
                case 8020:
                    this.blocked = parcel.readInt();
                    break;
                case 9193:
                    this.branchName = parcel.readString();
                    break;
                case 13327:
                    this.fromShop = parcel.readString();
                    break;
                case 13467:
                    this.shopId = parcel.readString();
                    break;
                case 17062:
                    this.shopLogo = parcel.readString();
                    break;
                case 29140:
                    this.cityName = parcel.readString();
                    break;
                case 38971:
                    this.shopType = parcel.readInt();
                    break;
                case 43231:
                    this.userFace = parcel.readString();
                    break;
                case 47528:
                    this.lastMessage = parcel.readString();
                    break;
                case 51865:
                    this.rangeTime = parcel.readInt();
                    break;
                case 57453:
                    this.userId = parcel.readString();
                    break;
                case 58549:
                    this.lastMessageTimeStr = parcel.readString();
                    break;
                case 60273:
                    this.chatGroupId = parcel.readInt();
                    break;
                default:
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(58549);
        parcel.writeString(this.lastMessageTimeStr);
        parcel.writeInt(51865);
        parcel.writeInt(this.rangeTime);
        parcel.writeInt(13327);
        parcel.writeString(this.fromShop);
        parcel.writeInt(17062);
        parcel.writeString(this.shopLogo);
        parcel.writeInt(43231);
        parcel.writeString(this.userFace);
        parcel.writeInt(57453);
        parcel.writeString(this.userId);
        parcel.writeInt(60273);
        parcel.writeInt(this.chatGroupId);
        parcel.writeInt(8020);
        parcel.writeInt(this.blocked);
        parcel.writeInt(3217);
        parcel.writeInt(this.unReadNum);
        parcel.writeInt(47528);
        parcel.writeString(this.lastMessage);
        parcel.writeInt(1723);
        parcel.writeInt(this.lastMessageId);
        parcel.writeInt(3308);
        parcel.writeString(this.userName);
        parcel.writeInt(9193);
        parcel.writeString(this.branchName);
        parcel.writeInt(29140);
        parcel.writeString(this.cityName);
        parcel.writeInt(38971);
        parcel.writeInt(this.shopType);
        parcel.writeInt(13467);
        parcel.writeString(this.shopId);
        parcel.writeInt(-1);
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel uses the private tag-reading constructor; newArray only allocates, leaving
     * every slot null.
     */
    public static final Creator<ShopChatGroupItemDo> CREATOR = new Creator<ShopChatGroupItemDo>() {
        @Override
        public ShopChatGroupItemDo createFromParcel(Parcel parcel) {
            return new ShopChatGroupItemDo(parcel);
        }

        @Override
        public ShopChatGroupItemDo[] newArray(int size) {
            return new ShopChatGroupItemDo[size];
        }
    };
}
