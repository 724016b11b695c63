/*
 * Holds a user's chat settings: four boolean flags and the strings hint, settingTitle, settingLink
 * and pictureUrl. It converts them among archive, DPObject, Gson JSON and Parcel forms. decode and
 * the Parcel constructor both pick fields by an integer tag, and writeToParcel writes tag and
 * value pairs ending with -1. Booleans travel through the Parcel as ints 1 or 0, and the reader
 * treats only 1 as true.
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

public class ImUserChatConfig implements Parcelable, ArchiveDecoder, Serializable {

    static {
        Paladin.record(-6059078475429472852L);
    }

    public static final InstanceFactory<ImUserChatConfig> DECODER = new InstanceFactory<ImUserChatConfig>() {
        @Override
        public ImUserChatConfig[] createArray(int i) {
            return new ImUserChatConfig[i];
        }

        @Override
        public ImUserChatConfig createInstance(int i) {
            // Gives an instance for the id 12936 only; any other id returns null.
            if (i == 12936) {
                return new ImUserChatConfig();
            }
            return null;
        }
    };

    @SerializedName("functionAllSet")
    public boolean functionAllSet;
    @SerializedName("hint")
    public String hint;
    @SerializedName("settingTitle")
    public String settingTitle;
    @SerializedName("settingLink")
    public String settingLink;
    @SerializedName("pictureUrl")
    public String pictureUrl;
    @SerializedName("hasPermission")
    public boolean hasPermission;
    @SerializedName("guideBubbleShow")
    public boolean guideBubbleShow;
    @SerializedName("allShopsNotOpen")
    public boolean allShopsNotOpen;

    public static final Creator<ImUserChatConfig> CREATOR = new Creator<ImUserChatConfig>() {
        @Override
        public ImUserChatConfig createFromParcel(Parcel parcel) {
            return new ImUserChatConfig(parcel);
        }

        @Override
        public ImUserChatConfig[] newArray(int i) {
            return new ImUserChatConfig[i];
        }
    };

    /**
     * Null or empty input gives null, and each null element stays null at its index.
     */
    public static DPObject[] toDPObjectArray(ImUserChatConfig[] configs) {
        if (configs != null && configs.length > 0) {
            DPObject[] objects = new DPObject[configs.length];
            int length = configs.length;
            for (int i = 0; i < length; i++) {
                if (configs[i] != null) {
                    objects[i] = configs[i].toDPObject();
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
                // Keys 2949, 7242, 13879 and 58887 read booleans, the other four known keys read
                // strings, and unknown keys are skipped so later fields line up.
                switch (key) {
                    case 2949:
                        this.allShopsNotOpen = archiveEntry.readBoolean();
                        break;
                    case 7242:
                        this.guideBubbleShow = archiveEntry.readBoolean();
                        break;
                    case 13879:
                        this.hasPermission = archiveEntry.readBoolean();
                        break;
                    case 17703:
                        this.pictureUrl = archiveEntry.readString();
                        break;
                    case 28247:
                        this.settingLink = archiveEntry.readString();
                        break;
                    case 52721:
                        this.settingTitle = archiveEntry.readString();
                        break;
                    case 57015:
                        this.hint = archiveEntry.readString();
                        break;
                    case 58887:
                        this.functionAllSet = archiveEntry.readBoolean();
                        break;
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
        // The keys mix spellings: the four flags, hint and pictureUrl use the field names as they
        // are, but settingTitle and settingLink are stored as "SettingTitle" and "SettingLink", so
        // readers must use these exact keys.
        return new DPObject("ImUserChatConfig").edit().putBoolean("guideBubbleShow", this.guideBubbleShow).putBoolean("functionAllSet", this.functionAllSet).putBoolean("hasPermission", this.hasPermission).putBoolean("allShopsNotOpen", this.allShopsNotOpen).putString("hint", this.hint).putString("pictureUrl", this.pictureUrl).putString("SettingTitle", this.settingTitle).putString("SettingLink", this.settingLink).generate();
    }

    public String toJson() {
        // Each call creates its own Gson, and key names come from @SerializedName.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(2949);
        // Writes true as 1 and false as 0, because the Parcel constructor reads each flag with
        // readInt and compares it with 1.
        parcel.writeInt(this.allShopsNotOpen ? 1 : 0);
        parcel.writeInt(13879);
        parcel.writeInt(this.hasPermission ? 1 : 0);
        parcel.writeInt(7242);
        parcel.writeInt(this.guideBubbleShow ? 1 : 0);
        parcel.writeInt(58887);
        parcel.writeInt(this.functionAllSet ? 1 : 0);
        parcel.writeInt(57015);
        parcel.writeString(this.hint);
        parcel.writeInt(17703);
        parcel.writeString(this.pictureUrl);
        parcel.writeInt(52721);
        parcel.writeString(this.settingTitle);
        parcel.writeInt(28247);
        parcel.writeString(this.settingLink);
        // The constructor loop ends on this -1.
        parcel.writeInt(-1);
    }

    /**
     * All flags start false and all strings start null.
     */
    public ImUserChatConfig() {
    }

    private ImUserChatConfig(Parcel parcel) {
        while (true) {
            int readInt = parcel.readInt();
            // The sentinel check comes before any value is read, so -1 is never taken as a tag.
            if (readInt == -1) {
                return;
            }
            // value is declared inside the loop, so it is false again for every tag, and a true
            // from one flag cannot carry over into the next. A stored 1 gives true; 0, 2 or any
            // other int gives false.
            boolean value = false;
            switch (readInt) {
                case 2949:
                    if (parcel.readInt() == 1) {
                        value = true;
                    }
                    this.allShopsNotOpen = value;
                    break;
                case 7242:
                    if (parcel.readInt() == 1) {
                        value = true;
                    }
                    this.guideBubbleShow = value;
                    break;
                case 13879:
                    if (parcel.readInt() == 1) {
                        value = true;
                    }
                    this.hasPermission = value;
                    break;
                case 17703:
                    this.pictureUrl = parcel.readString();
                    break;
                case 28247:
                    this.settingLink = parcel.readString();
                    break;
                case 52721:
                    this.settingTitle = parcel.readString();
                    break;
                case 57015:
                    this.hint = parcel.readString();
                    break;
                case 58887:
                    if (parcel.readInt() == 1) {
                        value = true;
                    }
                    this.functionAllSet = value;
                    break;
            }
        }
    }
}
