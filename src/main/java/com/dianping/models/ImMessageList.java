/*
 * Holds a list of chat messages together with a few list-level numbers, a headline and an access
 * object. It converts the same four ways as its elements: archive decoding, DPObject, Gson JSON
 * and Android Parcel. The message array is handed element by element to ImMessageData, using its
 * DECODER for archive arrays, its toDPObjectArray for the DPObject form and its CREATOR for
 * parcels. Archive keys and parcel tags are the same numbers, and a parcel record ends with -1.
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

public class ImMessageList implements Parcelable, ArchiveDecoder, Serializable {
    static {
        a.c(-3600394771102222740L);
    }

    public static final InstanceFactory<ImMessageList> DECODER = new InstanceFactory<ImMessageList>() {
        @Override
        public ImMessageList[] createArray(int size) {
            return new ImMessageList[size];
        }

        @Override
        public ImMessageList createInstance(int protocol) {
            // Only this protocol number yields an instance; every other value gives null.
            if (protocol == 52282) {
                return new ImMessageList();
            }
            return null;
        }
    };

    public static final Creator<ImMessageList> CREATOR = new Creator<ImMessageList>() {
        @Override
        public ImMessageList createFromParcel(Parcel source) {
            return new ImMessageList(source);
        }

        @Override
        public ImMessageList[] newArray(int size) {
            return new ImMessageList[size];
        }
    };

    /**
     * Same rule as ImMessageData.toDPObjectArray: null or empty input returns null, and null
     * elements stay null at their index.
     */
    public static DPObject[] toDPObjectArray(ImMessageList[] array) {
        if (array == null || array.length <= 0) {
            return null;
        }

        DPObject[] results = new DPObject[array.length];
        for (int i = 0, length = array.length; i < length; i++) {
            results[i] = (array[i] != null) ? array[i].toDPObject() : null;
        }

        return results;
    }

    @SerializedName("imAccess")
    public ImAccess imAccess;

    @SerializedName("chatType")
    public int chatType;

    @SerializedName("headLine")
    public String headLine;

    @SerializedName("shopType")
    public int shopType;

    @SerializedName("messageList")
    public ImMessageData[] messageList;

    @SerializedName("rangeTime")
    public int rangeTime;

    public ImMessageList() {
    }

    @Override
    public void decode(ArchiveEntry entry) throws ArchiveException {
        int key;
        // Loops while nextFieldKey is positive. Unknown keys go to skipField, and a repeated key
        // overwrites the earlier value.
        while ((key = entry.nextFieldKey()) > 0) {
            switch (key) {
                case 54855:
                    imAccess = entry.readObject(ImAccess.DECODER);
                    break;
                case 55125:
                    chatType = entry.readInt();
                    break;
                case 42817:
                    headLine = entry.readString();
                    break;
                case 14389:
                    shopType = entry.readInt();
                    break;
                case 24190:
                    // The array is read with ImMessageData.DECODER, whose createInstance accepts
                    // only that type's protocol number.
                    messageList = entry.readArray(ImMessageData.DECODER);
                    break;
                case 29487:
                    rangeTime = entry.readInt();
                    break;
                default:
                    entry.skipField();
                    break;
            }
        }
    }

    /**
     * Passes MessageList through ImMessageData.toDPObjectArray, so an empty message array is
     * stored as null, the same as a missing one. imAccess is also passed as null when unset.
     */
    public DPObject toDPObject() {
        return new DPObject("ImMessageList")
                .o()
                .f("imAccess", imAccess == null ? null : imAccess.toDPObject())
                .putInt("ChatType", chatType)
                .putString("HeadLine", headLine)
                .putInt("ShopType", shopType)
                .c("MessageList", ImMessageData.toDPObjectArray(messageList))
                .putInt("RangeTime", rangeTime)
                .generate();
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(54855);
        dest.writeParcelable(imAccess, flags);
        dest.writeInt(55125);
        dest.writeInt(chatType);
        dest.writeInt(42817);
        dest.writeString(headLine);
        dest.writeInt(14389);
        dest.writeInt(shopType);
        dest.writeInt(24190);
        // writeTypedArray writes the length and then each element, or -1 for a null array.
        // createTypedArray consumes that -1 inside its own case, so it is never read as the
        // record's end marker, which is only checked where a tag is expected.
        dest.writeTypedArray(messageList, flags);
        dest.writeInt(29487);
        dest.writeInt(rangeTime);
        // Closes the record and must stay after every field.
        dest.writeInt(-1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Reads tagged fields until the -1 end marker; unknown tags are ignored.
    private ImMessageList(Parcel source) {
        while (true) {
            int key = source.readInt();

            switch (key) {
                case 54855:
                    imAccess = source.readParcelable(new SingleClassLoader(ImAccess.class));
                    break;
                case 55125:
                    chatType = source.readInt();
                    break;
                case 42817:
                    headLine = source.readString();
                    break;
                case 14389:
                    shopType = source.readInt();
                    break;
                case 24190:
                    // Uses ImMessageData.CREATOR, so each element is rebuilt by that class's tag
                    // loop, which stops at its own -1.
                    messageList = source.createTypedArray(ImMessageData.CREATOR);
                    break;
                case 29487:
                    rangeTime = source.readInt();
                    break;
                case -1:
                    return;
            }
        }
    }
}
