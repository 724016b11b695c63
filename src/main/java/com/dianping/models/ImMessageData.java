/*
 * Holds one chat message record and converts it four ways. It is filled from a binary archive by
 * decode, turned into a DPObject by toDPObject, turned into JSON by Gson in toJson, and written to
 * and rebuilt from an Android Parcel. Archive decoding and parceling use the same integer tag for
 * each field, so a field's number in decode, writeToParcel and the Parcel constructor must stay
 * identical. The nested tip and the two send units go through their own types' DECODER, toDPObject
 * and Parcelable code. Fields are public and mutable, and any field missing from the input keeps
 * its Java default of null, 0 or false.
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

public class ImMessageData implements Parcelable, ArchiveDecoder {
    static {
        a.c(-8282395559843349983L);
    }

    /**
     * Factory the archive reader uses to create instances. createInstance returns a fresh, empty
     * object only for the single protocol number it checks. createArray allocates an array of the
     * requested size, and ImMessageList passes this factory to readArray.
     */
    public static final InstanceFactory<ImMessageData> DECODER = new InstanceFactory<ImMessageData>() {
        @Override
        public ImMessageData[] createArray(int size) {
            return new ImMessageData[size];
        }

        @Override
        public ImMessageData createInstance(int protocol) {
            // Any other protocol value returns null instead of an object, so a caller of
            // createInstance must handle a null result.
            if (protocol == 36154) {
                return new ImMessageData();
            }
            return null;
        }
    };

    /**
     * Android Parcelable factory. createFromParcel hands the parcel to the private tag-reading
     * constructor, and newArray returns an array of the given size whose slots are all null.
     */
    public static final Creator<ImMessageData> CREATOR = new Creator<ImMessageData>() {
        @Override
        public ImMessageData createFromParcel(Parcel source) {
            return new ImMessageData(source);
        }

        @Override
        public ImMessageData[] newArray(int size) {
            return new ImMessageData[size];
        }
    };

    /**
     * Converts element by element with toDPObject and keeps each position. A null or zero-length
     * input returns null, not an empty array. A null element stays null at its index, so [x, null]
     * becomes [x.toDPObject(), null].
     */
    public static DPObject[] toDPObjectArray(ImMessageData[] array) {
        if (array == null || array.length <= 0) {
            return null;
        }

        DPObject[] results = new DPObject[array.length];
        for (int i = 0, length = array.length; i < length; i++) {
            results[i] = (array[i] != null) ? array[i].toDPObject() : null;
        }

        return results;
    }

    @SerializedName("avatarJumpUrl")
    public String avatarJumpUrl;

    @SerializedName("messageIdStr")
    public String messageIdStr;

    @SerializedName("content")
    public String content;

    @SerializedName("shopAccountName")
    public String shopAccountName;

    @SerializedName("shopAccountType")
    public int shopAccountType;

    @SerializedName("creator")
    public String creator;

    @SerializedName("messageRead")
    public int messageRead;

    /**
     * Null unless the input carries tip data; toDPObject, toJson and writeToParcel all accept it
     * being null.
     */
    @SerializedName("imMessageTip")
    public ImMessageTipDo imMessageTip;

    @SerializedName("tipStatus")
    public int tipStatus;

    @SerializedName("jsVcName")
    public String jsVcName;

    @SerializedName("preJsName")
    public String preJsName;

    @SerializedName("prePicassoData")
    public String prePicassoData;

    @SerializedName("picassoData")
    public String picassoData;

    @SerializedName("jsName")
    public String jsName;

    @SerializedName("messageSummary")
    public String messageSummary;

    @SerializedName("userFirst")
    public boolean userFirst;

    @SerializedName("messageStatus")
    public int messageStatus;

    @SerializedName("updateTime")
    public String updateTime;

    @SerializedName("message")
    public String message;

    @SerializedName("platformType")
    public int platformType;

    @SerializedName("messageType")
    public int messageType;

    @SerializedName("largeImage")
    public String largeImage;

    @SerializedName("smallImage")
    public String smallImage;

    @SerializedName("msgFormatTime")
    public String msgFormatTime;

    @SerializedName("imSendUnit")
    public ImSendUnitDo imSendUnit;

    /**
     * Same type as imSendUnit, but stored under its own archive key, parcel tag and DPObject name.
     */
    @SerializedName("preSendUnit")
    public ImSendUnitDo preSendUnit;

    @SerializedName("prefixText")
    public String prefixText;

    @SerializedName("postText")
    public String postText;

    @SerializedName("telNo")
    public String telNo;

    @SerializedName("shopName")
    public String shopName;

    @SerializedName("userName")
    public String userName;

    @SerializedName("shopLogo")
    public String shopLogo;

    @SerializedName("branchName")
    public String branchName;

    @SerializedName("shopId")
    public String shopId;

    @SerializedName("userId")
    public String userId;

    @SerializedName("userFace")
    public String userFace;

    @SerializedName("messageId")
    public int messageId;

    /**
     * Leaves every field at its default so decode can assign only the keys that are actually
     * present.
     */
    public ImMessageData() {
    }

    /**
     * Reads field keys until nextFieldKey returns zero or a negative value, and stores each known
     * key's value in its field. Keys may arrive in any order. If a key appears twice, the later
     * value overwrites the earlier one. A partly decoded object keeps whatever was assigned before
     * an ArchiveException is thrown.
     */
    @Override
    public void decode(ArchiveEntry entry) throws ArchiveException {
        int key;
        while ((key = entry.nextFieldKey()) > 0) {
            switch (key) {
                case 33499:
                    avatarJumpUrl = entry.readString();
                    break;
                case 59733:
                    messageIdStr = entry.readString();
                    break;
                case 3278:
                    content = entry.readString();
                    break;
                case 28344:
                    shopAccountName = entry.readString();
                    break;
                case 22796:
                    shopAccountType = entry.readInt();
                    break;
                case 48482:
                    creator = entry.readString();
                    break;
                case 13635:
                    messageRead = entry.readInt();
                    break;
                case 15979:
                    // The nested tip is read by passing ImMessageTipDo.DECODER, the factory for
                    // that type, so its inner keys are matched by ImMessageTipDo.decode and not by
                    // this switch.
                    imMessageTip = entry.readObject(ImMessageTipDo.DECODER);
                    break;
                case 57127:
                    tipStatus = entry.readInt();
                    break;
                case 893:
                    jsVcName = entry.readString();
                    break;
                case 56553:
                    preJsName = entry.readString();
                    break;
                case 6363:
                    prePicassoData = entry.readString();
                    break;
                case 18436:
                    picassoData = entry.readString();
                    break;
                case 40788:
                    jsName = entry.readString();
                    break;
                case 52508:
                    messageSummary = entry.readString();
                    break;
                case 14284:
                    userFirst = entry.readBoolean();
                    break;
                case 22641:
                    messageStatus = entry.readInt();
                    break;
                case 10872:
                    updateTime = entry.readString();
                    break;
                case 3012:
                    message = entry.readString();
                    break;
                case 23932:
                    platformType = entry.readInt();
                    break;
                case 24734:
                    messageType = entry.readInt();
                    break;
                case 18484:
                    largeImage = entry.readString();
                    break;
                case 45661:
                    smallImage = entry.readString();
                    break;
                case 22013:
                    msgFormatTime = entry.readString();
                    break;
                case 6874:
                    imSendUnit = entry.readObject(ImSendUnitDo.DECODER);
                    break;
                case 39342:
                    preSendUnit = entry.readObject(ImSendUnitDo.DECODER);
                    break;
                case 34833:
                    prefixText = entry.readString();
                    break;
                case 22260:
                    postText = entry.readString();
                    break;
                case 15315:
                    telNo = entry.readString();
                    break;
                case 11651:
                    shopName = entry.readString();
                    break;
                case 37603:
                    userName = entry.readString();
                    break;
                case 58019:
                    shopLogo = entry.readString();
                    break;
                case 34843:
                    branchName = entry.readString();
                    break;
                case 31070:
                    shopId = entry.readString();
                    break;
                case 36342:
                    userId = entry.readString();
                    break;
                case 20249:
                    userFace = entry.readString();
                    break;
                case 25343:
                    messageId = entry.readInt();
                    break;
                // Keys not listed here go to skipField instead of being stored, and no field
                // changes for them.
                default:
                    entry.skipField();
                    break;
            }
        }
    }

    /**
     * Builds a DPObject named ImMessageData with one entry per field. Nested objects are converted
     * through their own toDPObject, or passed as null when unset. Entry names are spelled out by
     * hand and do not all match the JSON names. The first six entries and tipStatus start
     * lowercase, while the rest start with a capital; for example, messageRead is put as
     * MessageRead. Code that looks up an entry must use the spelling written here.
     */
    public DPObject toDPObject() {
        return new DPObject("ImMessageData")
                .o()
                .putString("avatarJumpUrl", avatarJumpUrl)
                .putString("messageIdStr", messageIdStr)
                .putString("content", content)
                .putString("shopAccountName", shopAccountName)
                .putInt("shopAccountType", shopAccountType)
                .putString("creator", creator)
                .putInt("MessageRead", messageRead)
                .f("ImMessageTip", imMessageTip == null ? null : imMessageTip.toDPObject())
                .putInt("tipStatus", tipStatus)
                .putString("JsVcName", jsVcName)
                .putString("PreJsName", preJsName)
                .putString("PrePicassoData", prePicassoData)
                .putString("PicassoData", picassoData)
                .putString("JsName", jsName)
                .putString("MessageSummary", messageSummary)
                .putBoolean("UserFirst", userFirst)
                .putInt("MessageStatus", messageStatus)
                .putString("UpdateTime", updateTime)
                .putString("Message", message)
                .putInt("PlatformType", platformType)
                .putInt("MessageType", messageType)
                .putString("LargeImage", largeImage)
                .putString("SmallImage", smallImage)
                .putString("MsgFormatTime", msgFormatTime)
                .f("ImSendUnit", imSendUnit == null ? null : imSendUnit.toDPObject())
                .f("PreSendUnit", preSendUnit == null ? null : preSendUnit.toDPObject())
                .putString("PrefixText", prefixText)
                .putString("PostText", postText)
                .putString("TelNo", telNo)
                .putString("ShopName", shopName)
                .putString("UserName", userName)
                .putString("ShopLogo", shopLogo)
                .putString("BranchName", branchName)
                .putString("ShopId", shopId)
                .putString("UserId", userId)
                .putString("UserFace", userFace)
                .putInt("MessageId", messageId)
                .generate();
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Writes each field as a tag int followed by its value, then closes with -1. The Parcel
     * constructor dispatches on tags, so the write order could change without breaking reads.
     * Every tag must match the one that constructor expects, however, and the -1 must come last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(33499);
        dest.writeString(avatarJumpUrl);
        dest.writeInt(59733);
        dest.writeString(messageIdStr);
        dest.writeInt(3278);
        dest.writeString(content);
        dest.writeInt(28344);
        dest.writeString(shopAccountName);
        dest.writeInt(22796);
        dest.writeInt(shopAccountType);
        dest.writeInt(48482);
        dest.writeString(creator);
        dest.writeInt(13635);
        dest.writeInt(messageRead);
        dest.writeInt(15979);
        // writeParcelable accepts null, and readParcelable then returns null, so an unset tip
        // survives the round trip as null.
        dest.writeParcelable(imMessageTip, flags);
        dest.writeInt(57127);
        dest.writeInt(tipStatus);
        dest.writeInt(893);
        dest.writeString(jsVcName);
        dest.writeInt(56553);
        dest.writeString(preJsName);
        dest.writeInt(6363);
        dest.writeString(prePicassoData);
        dest.writeInt(18436);
        dest.writeString(picassoData);
        dest.writeInt(40788);
        dest.writeString(jsName);
        dest.writeInt(52508);
        dest.writeString(messageSummary);
        dest.writeInt(14284);
        // The flag is written as 1 or 0, and the constructor maps only 1 back to true.
        dest.writeInt(userFirst ? 1 : 0);
        dest.writeInt(22641);
        dest.writeInt(messageStatus);
        dest.writeInt(10872);
        dest.writeString(updateTime);
        dest.writeInt(3012);
        dest.writeString(message);
        dest.writeInt(23932);
        dest.writeInt(platformType);
        dest.writeInt(24734);
        dest.writeInt(messageType);
        dest.writeInt(18484);
        dest.writeString(largeImage);
        dest.writeInt(45661);
        dest.writeString(smallImage);
        dest.writeInt(22013);
        dest.writeString(msgFormatTime);
        dest.writeInt(6874);
        dest.writeParcelable(imSendUnit, flags);
        dest.writeInt(39342);
        dest.writeParcelable(preSendUnit, flags);
        dest.writeInt(34833);
        dest.writeString(prefixText);
        dest.writeInt(22260);
        dest.writeString(postText);
        dest.writeInt(15315);
        dest.writeString(telNo);
        dest.writeInt(11651);
        dest.writeString(shopName);
        dest.writeInt(37603);
        dest.writeString(userName);
        dest.writeInt(58019);
        dest.writeString(shopLogo);
        dest.writeInt(34843);
        dest.writeString(branchName);
        dest.writeInt(31070);
        dest.writeString(shopId);
        dest.writeInt(36342);
        dest.writeString(userId);
        dest.writeInt(20249);
        dest.writeString(userFace);
        dest.writeInt(25343);
        dest.writeInt(messageId);
        // End marker. Every field tag above is positive, so -1 cannot collide with a field tag.
        dest.writeInt(-1);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Reads tagged fields until the -1 end marker; unknown tags are ignored.
    private ImMessageData(Parcel source) {
        // Each pass reads one tag int and then the value that follows it. A known tag assigns a
        // field and -1 returns. The loop keeps no count of fields read, so it depends on the
        // writer appending the end marker.
        while (true) {
            int key = source.readInt();

            switch (key) {
                case 33499:
                    avatarJumpUrl = source.readString();
                    break;
                case 59733:
                    messageIdStr = source.readString();
                    break;
                case 3278:
                    content = source.readString();
                    break;
                case 28344:
                    shopAccountName = source.readString();
                    break;
                case 22796:
                    shopAccountType = source.readInt();
                    break;
                case 48482:
                    creator = source.readString();
                    break;
                case 13635:
                    messageRead = source.readInt();
                    break;
                case 15979:
                    // Rebuilds the nested tip with a SingleClassLoader made from
                    // ImMessageTipDo.class, the type writeToParcel stored under this tag.
                    imMessageTip = source.readParcelable(new SingleClassLoader(ImMessageTipDo.class));
                    break;
                case 57127:
                    tipStatus = source.readInt();
                    break;
                case 893:
                    jsVcName = source.readString();
                    break;
                case 56553:
                    preJsName = source.readString();
                    break;
                case 6363:
                    prePicassoData = source.readString();
                    break;
                case 18436:
                    picassoData = source.readString();
                    break;
                case 40788:
                    jsName = source.readString();
                    break;
                case 52508:
                    messageSummary = source.readString();
                    break;
                case 14284:
                    // Any int other than 1, including 0, gives false.
                    userFirst = source.readInt() == 1;
                    break;
                case 22641:
                    messageStatus = source.readInt();
                    break;
                case 10872:
                    updateTime = source.readString();
                    break;
                case 3012:
                    message = source.readString();
                    break;
                case 23932:
                    platformType = source.readInt();
                    break;
                case 24734:
                    messageType = source.readInt();
                    break;
                case 18484:
                    largeImage = source.readString();
                    break;
                case 45661:
                    smallImage = source.readString();
                    break;
                case 22013:
                    msgFormatTime = source.readString();
                    break;
                case 6874:
                    // Both send units use the same loader type because both fields are
                    // ImSendUnitDo.
                    imSendUnit = source.readParcelable(new SingleClassLoader(ImSendUnitDo.class));
                    break;
                case 39342:
                    preSendUnit = source.readParcelable(new SingleClassLoader(ImSendUnitDo.class));
                    break;
                case 34833:
                    prefixText = source.readString();
                    break;
                case 22260:
                    postText = source.readString();
                    break;
                case 15315:
                    telNo = source.readString();
                    break;
                case 11651:
                    shopName = source.readString();
                    break;
                case 37603:
                    userName = source.readString();
                    break;
                case 58019:
                    shopLogo = source.readString();
                    break;
                case 34843:
                    branchName = source.readString();
                    break;
                case 31070:
                    shopId = source.readString();
                    break;
                case 36342:
                    userId = source.readString();
                    break;
                case 20249:
                    userFace = source.readString();
                    break;
                case 25343:
                    messageId = source.readInt();
                    break;
                // Stops at the marker writeToParcel writes after the last field. The parcel's read
                // position is then just past this object, ready for whatever the caller reads
                // next.
                case -1:
                    return;
            }
        }
    }
}
