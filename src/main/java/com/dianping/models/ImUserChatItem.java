/*
 * Holds one record of string and int fields and moves it between four forms: a keyed archive
 * stream read by decode, a DPObject built by toDPObject, JSON from toJson, and an Android Parcel.
 * The archive stream and the Parcel tag each field with the same integer key, so decode and the
 * private Parcel constructor share one key-to-field table, and writeToParcel emits those same keys
 * followed by -1. DECODER and CREATOR are the static hooks that the archive and Parcel readers
 * call to make instances. Fields not found in the input keep their Java defaults of null or 0.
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

/**
 * 用户聊天记录的实体类
 */
public class ImUserChatItem implements Parcelable, ArchiveDecoder, Serializable {

    /**
     * Factory handed to the archive reader: createArray sizes result arrays, and createInstance
     * supplies the empty object that decode then fills.
     */
    public static final InstanceFactory<ImUserChatItem> DECODER = new InstanceFactory<ImUserChatItem>() {
        @Override
        public ImUserChatItem[] createArray(int size) {
            return new ImUserChatItem[size];
        }

        @Override
        public ImUserChatItem createInstance(int type) {
            // Only the type value 9580 yields an instance; any other type gets null, so a stream
            // tagged for a different class is not decoded into this one.
            return type == 9580 ? new ImUserChatItem() : null;
        }
    };

    @SerializedName("url")
    public String url;

    static {
        a.c(-709471535723982403L);
    }

    @SerializedName("blocked")
    public int blocked;

    @SerializedName("userFace")
    public String userFace;

    @SerializedName("rangeTime")
    public int rangeTime;

    @SerializedName("chatGroupId")
    public int chatGroupId;

    @SerializedName("lastMessgeTimeStr")
    public String lastMessgeTimeStr;

    @SerializedName("branchName")
    public String branchName;

    @SerializedName("shopType")
    public int shopType;

    @SerializedName("chatType")
    public int chatType;

    @SerializedName("lastMessge")
    public String lastMessge;

    @SerializedName("shopLogo")
    public String shopLogo;

    @SerializedName("shopId")
    public String shopId;

    @SerializedName("unReadNum")
    public int unReadNum;

    @SerializedName("userName")
    public String userName;

    @SerializedName("fromShop")
    public String fromShop;

    @SerializedName("userId")
    public String userId;


    /**
     * Converts element by element with toDPObject and keeps positions, so [a, null, b] becomes
     * [dpA, null, dpB].
     */
    public static DPObject[] toDPObjectArray(ImUserChatItem[] array) {
        // A null or zero-length input returns null rather than an empty array, so callers must
        // null-check the result in both cases.
        if (array != null && array.length > 0) {
            DPObject[] dpArray = new DPObject[array.length];
            int i = 0;
            for (int len = array.length; i < len; i++) {
                if (array[i] != null) {
                    dpArray[i] = array[i].toDPObject();
                } else {
                    dpArray[i] = null;
                }
            }

            return dpArray;
        } else {
            return null;
        }
    }

    @Override
    public void decode(ArchiveEntry entry) throws ArchiveException {
        // Reads key/value pairs until the end marker. A field sent twice keeps the later value,
        // and fields never sent keep whatever the object already held.
        while (true) {
            int key = entry.readMemberKey();
            // A key of 0 or below marks the end of this object's members.
            if (key <= 0) {
                return;
            }
            switch (key) {
                case 8020:
                    this.blocked = entry.readInt();
                    break;
                case 14389:
                    this.shopType = entry.readInt();
                    break;
                case 19790:
                    this.url = entry.readString();
                    break;
                case 20249:
                    this.userFace = entry.readString();
                    break;
                case 23625:
                    this.fromShop = entry.readString();
                    break;
                case 29487:
                    this.rangeTime = entry.readInt();
                    break;
                case 31070:
                    this.shopId = entry.readString();
                    break;
                case 34843:
                    this.branchName = entry.readString();
                    break;
                case 36342:
                    this.userId = entry.readString();
                    break;
                case 37603:
                    this.userName = entry.readString();
                    break;
                case 41999:
                    this.unReadNum = entry.readInt();
                    break;
                case 51276:
                    this.lastMessge = entry.readString();
                    break;
                case 55125:
                    this.chatType = entry.readInt();
                    break;
                case 58019:
                    this.shopLogo = entry.readString();
                    break;
                case 60273:
                    this.chatGroupId = entry.readInt();
                    break;
                case 1051:
                    this.lastMessgeTimeStr = entry.readString();
                    break;
                // Unknown keys are consumed with skipAny, so a member this class does not map
                // leaves the read position on the next key.
                default:
                    entry.skipAny();
            }

        }
    }

    /**
     * The DPObject keys differ from the JSON names: all but blocked and chatGroupId start with a
     * capital letter, such as ChatType and LastMessgeTimeStr. Readers of this DPObject must use
     * these exact spellings.
     */
    public DPObject toDPObject() {
        return (new DPObject("ImUserChatItem")).edit()
                .putInt("blocked", this.blocked)
                .putInt("chatGroupId", this.chatGroupId)
                .putInt("ChatType", this.chatType)
                .putString("ShopLogo", this.shopLogo)
                .putInt("ShopType", this.shopType)
                .putString("LastMessge", this.lastMessge)
                .putString("LastMessgeTimeStr", this.lastMessgeTimeStr)
                .putInt("UnReadNum", this.unReadNum)
                .putString("ShopId", this.shopId)
                .putString("UserId", this.userId)
                .putString("FromShop", this.fromShop)
                .putString("UserFace", this.userFace)
                .putString("UserName", this.userName)
                .putString("Url", this.url)
                .putString("BranchName", this.branchName)
                .putInt("RangeTime", this.rangeTime)
                .generate();
    }

    public String toJson() {
        return (new Gson()).toJson(this);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each value follows its int key. The key and the value type must match what the Parcel
        // constructor reads: for example, 8020 then an int for blocked, and 58019 then a string
        // for shopLogo.
        parcel.writeInt(8020);
        parcel.writeInt(this.blocked);
        parcel.writeInt(60273);
        parcel.writeInt(this.chatGroupId);
        parcel.writeInt(55125);
        parcel.writeInt(this.chatType);
        parcel.writeInt(58019);
        parcel.writeString(this.shopLogo);
        parcel.writeInt(14389);
        parcel.writeInt(this.shopType);
        parcel.writeInt(51276);
        parcel.writeString(this.lastMessge);
        parcel.writeInt(1051);
        parcel.writeString(this.lastMessgeTimeStr);
        parcel.writeInt(41999);
        parcel.writeInt(this.unReadNum);
        parcel.writeInt(31070);
        parcel.writeString(this.shopId);
        parcel.writeInt(36342);
        parcel.writeString(this.userId);
        parcel.writeInt(23625);
        parcel.writeString(this.fromShop);
        parcel.writeInt(20249);
        parcel.writeString(this.userFace);
        parcel.writeInt(37603);
        parcel.writeString(this.userName);
        parcel.writeInt(19790);
        parcel.writeString(this.url);
        parcel.writeInt(34843);
        parcel.writeString(this.branchName);
        parcel.writeInt(29487);
        parcel.writeInt(this.rangeTime);
        // The -1 terminator is what stops the reading loop, so it must stay last and no field key
        // may be -1.
        parcel.writeInt(-1);
    }

    // Reads tagged fields until the -1 terminator.
    private ImUserChatItem(Parcel parcel) {
        while (true) {
            int key = parcel.readInt();
            if (key == -1) {
                return;
            }

            // Keys are matched by value, not by position. The write order above can change without
            // breaking reads, as long as each key stays paired with its value type.
            switch (key) {
                case 8020:
                    this.blocked = parcel.readInt();
                    break;
                case 14389:
                    this.shopType = parcel.readInt();
                    break;
                case 19790:
                    this.url = parcel.readString();
                    break;
                case 20249:
                    this.userFace = parcel.readString();
                    break;
                case 23625:
                    this.fromShop = parcel.readString();
                    break;
                case 29487:
                    this.rangeTime = parcel.readInt();
                    break;
                case 31070:
                    this.shopId = parcel.readString();
                    break;
                case 34843:
                    this.branchName = parcel.readString();
                    break;
                case 36342:
                    this.userId = parcel.readString();
                    break;
                case 37603:
                    this.userName = parcel.readString();
                    break;
                case 41999:
                    this.unReadNum = parcel.readInt();
                    break;
                case 51276:
                    this.lastMessge = parcel.readString();
                    break;
                case 55125:
                    this.chatType = parcel.readInt();
                    break;
                case 58019:
                    this.shopLogo = parcel.readString();
                    break;
                case 60273:
                    this.chatGroupId = parcel.readInt();
                    break;
                case 1051:
                    this.lastMessgeTimeStr = parcel.readString();
                    break;
            }


        }
    }

    /**
     * createInstance and Gson use this constructor to build an empty object before its fields are
     * filled.
     */
    public ImUserChatItem() {
    }

    /**
     * Parcel entry point; createFromParcel hands the parcel to the private constructor that reads
     * the tagged stream.
     */
    public static final Creator<ImUserChatItem> CREATOR = new Creator<ImUserChatItem>() {
        @Override
        public ImUserChatItem createFromParcel(Parcel parcel) {
            return new ImUserChatItem(parcel);
        }

        @Override
        public ImUserChatItem[] newArray(int size) {
            return new ImUserChatItem[size];
        }
    };
}
