/*
 * Holds one chat icon entry (display order, icon type, icon and jump URLs, and a show flag) and
 * converts it between four forms: a tagged archive read by decode, a DPObject from toDPObject, a
 * JSON string from Gson, and an Android Parcel. DECODER supplies new instances to the archive
 * reader, and CREATOR rebuilds instances from a Parcel through the private constructor. In both
 * the archive and the Parcel form, each value follows an int key, so the fields can arrive in any
 * order.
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

public class ImChatIconDO implements Parcelable, ArchiveDecoder {

    /**
     * Android calls this to rebuild an instance from a Parcel; createFromParcel delegates to the
     * private constructor, which reads keyed fields until it meets the -1 end marker.
     */
    public static final Parcelable.Creator<ImChatIconDO> CREATOR;

    public static final InstanceFactory<ImChatIconDO> DECODER;

    @SerializedName("order")
    public int order;
    @SerializedName("iconType")
    public int iconType;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("jumpUrl")
    public String jumpUrl;
    @SerializedName("needShow")
    public boolean needShow;

    static {
        a.c(-6020855024480067394L);

        DECODER = new InstanceFactory<ImChatIconDO>() {
            @Override
            public ImChatIconDO[] createArray(int size) {
                return new ImChatIconDO[size];
            }

            @Override
            public ImChatIconDO createInstance(int tag) {
                // Only tag 20555 yields an instance; any other tag returns null.
                if (tag == 20555) {
                    return new ImChatIconDO();
                }
                return null;
            }
        };

        CREATOR = new Parcelable.Creator<ImChatIconDO>() {
            @Override
            public ImChatIconDO createFromParcel(Parcel source) {
                return new ImChatIconDO(source);
            }

            @Override
            public ImChatIconDO[] newArray(int size) {
                return new ImChatIconDO[size];
            }
        };
    }

    public static DPObject[] toDPObjectArray(ImChatIconDO[] array) {
        // Both a null and an empty input return null rather than an empty array; otherwise the
        // result has the input's length, and null elements stay null at the same index.
        if (array == null || array.length <= 0) {
            return null;
        }
        DPObject[] result = new DPObject[array.length];
        for (int i = 0, n = array.length; i < n; ++i) {
            result[i] = array[i] != null ? array[i].toDPObject() : null;
        }
        return result;
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        // Reads key/value pairs until readMemberHash returns zero or less, so the archive may list
        // the members in any order.
        while (true) {
            int hash = archive.readMemberHash();
            if (hash <= 0) {
                return;
            }
            switch (hash) {
                case 30542:
                    jumpUrl = archive.readString();
                    break;
                case 33055:
                    order = archive.readInt();
                    break;
                case 36695:
                    iconType = archive.readInt();
                    break;
                case 44843:
                    needShow = archive.readBoolean();
                    break;
                case 62363:
                    iconUrl = archive.readString();
                    break;
                default:
                    // The value of an unrecognised key is skipped, so the next key is read from
                    // the right place and extra members in the archive do no harm.
                    archive.skipAny();
                    break;
            }
        }
    }

    public DPObject toDPObject() {
        return new DPObject("ImChatIconDO")
                .o()
                .putInt("order", order)
                .putInt("iconType", iconType)
                .putString("iconUrl", iconUrl)
                .putString("jumpUrl", jumpUrl)
                .putBoolean("needShow", needShow)
                .generate();
    }

    public String toJson() {
        // Gson takes the JSON names from the @SerializedName annotations, which here match the
        // field names.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is preceded by its int key; these keys must stay the same as the cases in the
        // Parcel constructor, or the values will be lost on reading.
        dest.writeInt(33055);
        dest.writeInt(this.order);
        dest.writeInt(36695);
        dest.writeInt(this.iconType);
        dest.writeInt(62363);
        dest.writeString(this.iconUrl);
        dest.writeInt(30542);
        dest.writeString(this.jumpUrl);
        dest.writeInt(44843);
        // The flag is written as the int 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.needShow ? 1 : 0);
        // -1 ends the field list and stops the reading loop in the private constructor.
        dest.writeInt(-1);
    }

    public ImChatIconDO() {
    }

    /**
     * Reads keys and values in any order until it reaches -1; a field whose key never appears
     * keeps its Java default of 0, null or false.
     */
    private ImChatIconDO(Parcel parcel) {
        while (true) {
            int flag = parcel.readInt();
            switch (flag) {
                case 44843:
                    this.needShow = parcel.readInt() == 1;
                    break;
                case 36695:
                    this.iconType = parcel.readInt();
                    break;
                case 62363:
                    this.iconUrl = parcel.readString();
                    break;
                case 30542:
                    this.jumpUrl = parcel.readString();
                    break;
                case 33055:
                    this.order = parcel.readInt();
                    break;
                case -1:
                    return;
            }
        }
    }
}
