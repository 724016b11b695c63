/*
 * Carries one shop message, made of six strings and the int unReadNum, and converts it among
 * archive, DPObject, Gson JSON and Parcel forms. decode and the private Parcel constructor map the
 * same integer tags to the same fields, and tag 14057 for title is the same number ImSendUnitDo
 * uses. writeToParcel emits tag and value pairs and closes with -1, which the Parcel constructor
 * needs in order to stop. Fields stay null or zero until a reader sets them.
 */
package com.dianping.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;

import java.io.Serializable;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class ImShopMessage implements Parcelable, ArchiveDecoder, Serializable {

    static {
        Paladin.record(-8480164028316494511L);
    }

    public static final InstanceFactory<ImShopMessage> DECODER = new InstanceFactory<ImShopMessage>() {
        @Override
        public ImShopMessage[] createArray(int i) {
            return new ImShopMessage[i];
        }

        @Override
        public ImShopMessage createInstance(int i) {
            // Returns an instance only for the id 44546 and null otherwise, so the result must be
            // checked before decode.
            if (i == 44546) {
                return new ImShopMessage();
            }
            return null;
        }
    };

    @SerializedName("unReadNum")
    public int unReadNum;
    @SerializedName("skipUrl")
    public String skipUrl;
    @SerializedName("gaLabel")
    public String gaLabel;
    @SerializedName("title")
    public String title;
    @SerializedName("picUrl")
    public String picUrl;
    @SerializedName("updateTime")
    public String updateTime;
    @SerializedName("message")
    public String message;

    public static final Creator<ImShopMessage> CREATOR = new Creator<ImShopMessage>() {
        @Override
        public ImShopMessage createFromParcel(Parcel parcel) {
            return new ImShopMessage(parcel);
        }

        @Override
        public ImShopMessage[] newArray(int i) {
            return new ImShopMessage[i];
        }
    };

    /**
     * Null or empty input yields null, and null entries are kept as null in the same slots.
     */
    public static DPObject[] toDPObjectArray(ImShopMessage[] messages) {
        if (messages != null && messages.length > 0) {
            DPObject[] objects = new DPObject[messages.length];
            int length = messages.length;
            for (int i = 0; i < length; i++) {
                if (messages[i] != null) {
                    objects[i] = messages[i].toDPObject();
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
            // Each positive key selects one field. Only 41999 (unReadNum) is read as an int, and
            // every other known key is read as a string. Zero or a negative key ends the loop.
            int key = archiveEntry.nextField();
            if (key > 0) {
                switch (key) {
                    case 3012:
                        this.message = archiveEntry.readString();
                        break;
                    case 10872:
                        this.updateTime = archiveEntry.readString();
                        break;
                    case 11740:
                        this.picUrl = archiveEntry.readString();
                        break;
                    case 14057:
                        this.title = archiveEntry.readString();
                        break;
                    case 18343:
                        this.gaLabel = archiveEntry.readString();
                        break;
                    case 30823:
                        this.skipUrl = archiveEntry.readString();
                        break;
                    case 41999:
                        this.unReadNum = archiveEntry.readInt();
                        break;
                    // Skipping the unknown value keeps the reader aligned on the next field.
                    default:
                        archiveEntry.skipAny();
                        break;
                }
            } else {
                return;
            }
        }
    }

    public DPObject toDPObject() {
        // The DPObject uses capitalised keys such as "UnReadNum" and "SkipUrl", not the JSON
        // names.
        return new DPObject("ImShopMessage").edit().putString("UpdateTime", this.updateTime).putString("Message", this.message).putInt("UnReadNum", this.unReadNum).putString("SkipUrl", this.skipUrl).putString("GaLabel", this.gaLabel).putString("Title", this.title).putString("PicUrl", this.picUrl).generate();
    }

    public String toJson() {
        // Builds a new Gson per call, and output keys follow @SerializedName.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order differs from the order of the reader's switch, which is fine because
        // the reader goes by tag; what must match is the value type per tag, an int after 41999
        // and a string after every other tag.
        parcel.writeInt(10872);
        parcel.writeString(this.updateTime);
        parcel.writeInt(3012);
        parcel.writeString(this.message);
        parcel.writeInt(41999);
        parcel.writeInt(this.unReadNum);
        parcel.writeInt(30823);
        parcel.writeString(this.skipUrl);
        parcel.writeInt(18343);
        parcel.writeString(this.gaLabel);
        parcel.writeInt(14057);
        parcel.writeString(this.title);
        parcel.writeInt(11740);
        parcel.writeString(this.picUrl);
        // The -1 marker stops the constructor's loop.
        parcel.writeInt(-1);
    }

    public ImShopMessage() {
    }

    private ImShopMessage(Parcel parcel) {
        // For a parcel holding 10872, "t", 3012, "m", -1, this loop sets updateTime to "t", then
        // message to "m", then returns.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                switch (readInt) {
                    case 3012:
                        this.message = parcel.readString();
                        break;
                    case 10872:
                        this.updateTime = parcel.readString();
                        break;
                    case 11740:
                        this.picUrl = parcel.readString();
                        break;
                    case 14057:
                        this.title = parcel.readString();
                        break;
                    case 18343:
                        this.gaLabel = parcel.readString();
                        break;
                    case 30823:
                        this.skipUrl = parcel.readString();
                        break;
                    case 41999:
                        this.unReadNum = parcel.readInt();
                        break;
                }
            } else {
                return;
            }
        }
    }
}
