/*
 * Holds the tip attached to a chat message: an icon URL, a title and a status. It supports the
 * same four conversions as ImMessageData, namely archive decoding, DPObject, Gson JSON and Android
 * Parcel. ImMessageData embeds it through DECODER when decoding, through toDPObject when building
 * its own DPObject, and through writeParcelable and readParcelable when parceling. Archive keys
 * and parcel tags are the same numbers here, and the status uses the same number that
 * ImMessageData uses for its own tipStatus.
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

public class ImMessageTipDo implements Parcelable, ArchiveDecoder {
    static {
        a.c(-6920116304555444937L);
    }

    public static final InstanceFactory<ImMessageTipDo> DECODER = new InstanceFactory<ImMessageTipDo>() {
        @Override
        public ImMessageTipDo[] createArray(int size) {
            return new ImMessageTipDo[size];
        }

        @Override
        public ImMessageTipDo createInstance(int protocol) {
            // Only this protocol number yields an instance; other values give null, so a
            // mismatched nested record leaves no tip.
            if (protocol == 4264) {
                return new ImMessageTipDo();
            }
            return null;
        }
    };

    public static final Creator<ImMessageTipDo> CREATOR = new Creator<ImMessageTipDo>() {
        @Override
        public ImMessageTipDo createFromParcel(Parcel source) {
            return new ImMessageTipDo(source);
        }

        @Override
        public ImMessageTipDo[] newArray(int size) {
            return new ImMessageTipDo[size];
        }
    };

    public static DPObject[] toDPObjectArray(ImMessageTipDo[] array) {
        if (array == null || array.length <= 0) {
            return null;
        }

        DPObject[] results = new DPObject[array.length];
        for (int i = 0, length = array.length; i < length; i++) {
            results[i] = (array[i] != null) ? array[i].toDPObject() : null;
        }

        return results;
    }

    @SerializedName("tipIconUrl")
    public String tipIconUrl;

    @SerializedName("tipTitle")
    public String tipTitle;

    @SerializedName("tipStatus")
    public int tipStatus;

    /**
     * Leaves all three fields at their defaults for decode to fill.
     */
    public ImMessageTipDo() {
    }

    @Override
    public void decode(ArchiveEntry entry) throws ArchiveException {
        int key;
        // Reads keys until nextFieldKey is not positive. Keys other than the three known ones go
        // to skipField.
        while ((key = entry.nextFieldKey()) > 0) {
            switch (key) {
                case 11737:
                    tipIconUrl = entry.readString();
                    break;
                case 4635:
                    tipTitle = entry.readString();
                    break;
                case 57127:
                    tipStatus = entry.readInt();
                    break;
                default:
                    entry.skipField();
                    break;
            }
        }
    }

    /**
     * Unlike ImMessageData, all three entry names keep the same lowercase spelling as the JSON
     * names.
     */
    public DPObject toDPObject() {
        return new DPObject("ImMessageTipDo")
                .o()
                .putString("tipIconUrl", tipIconUrl)
                .putString("tipTitle", tipTitle)
                .putInt("tipStatus", tipStatus)
                .generate();
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(11737);
        dest.writeString(tipIconUrl);
        dest.writeInt(4635);
        dest.writeString(tipTitle);
        dest.writeInt(57127);
        dest.writeInt(tipStatus);
        // End marker matched by the constructor's -1 case. Without it, that loop would carry on
        // into whatever the parcel holds after this object.
        dest.writeInt(-1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Reads tagged fields until the -1 end marker; unknown tags are ignored.
    private ImMessageTipDo(Parcel source) {
        // Tags may appear in any order, and a repeated tag overwrites the earlier value.
        while (true) {
            int key = source.readInt();

            switch (key) {
                case 11737:
                    tipIconUrl = source.readString();
                    break;
                case 4635:
                    tipTitle = source.readString();
                    break;
                case 57127:
                    tipStatus = source.readInt();
                    break;
                case -1:
                    return;
            }
        }
    }
}
