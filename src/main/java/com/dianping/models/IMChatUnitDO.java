/*
 * Holds one array of ImChatIconDO icons and converts it between archive, DPObject, JSON and Parcel
 * forms. Every conversion of the array is handed to ImChatIconDO: its DECODER when decoding, its
 * toDPObjectArray for the DPObject, and its CREATOR when rebuilding from a Parcel. Only one field
 * tag is used; it is written before the icons and followed by -1.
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
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class IMChatUnitDO implements Parcelable, ArchiveDecoder {
    public static final InstanceFactory<IMChatUnitDO> DECODER;
    public static final Creator<IMChatUnitDO> CREATOR;
    @SerializedName("icons")
    public ImChatIconDO[] icons;

    static class DecoderFactory implements InstanceFactory<IMChatUnitDO> {
        DecoderFactory() {
        }

        @Override
        public IMChatUnitDO[] createArray(int i) {
            return new IMChatUnitDO[i];
        }

        @Override
        public IMChatUnitDO createInstance(int i) {
            // Only the single class tag checked here yields a new instance; anything else gives
            // null.
            if (i == 59308) {
                return new IMChatUnitDO();
            }
            return null;
        }
    }

    static class ParcelCreator implements Creator<IMChatUnitDO> {
        ParcelCreator() {
        }

        @Override
        public IMChatUnitDO createFromParcel(Parcel parcel) {
            return new IMChatUnitDO(parcel);
        }

        @Override
        public IMChatUnitDO[] newArray(int i) {
            return new IMChatUnitDO[i];
        }
    }

    static {
        a.c(7205223592047245795L);
        DECODER = new DecoderFactory();
        CREATOR = new ParcelCreator();
    }

    /**
     * Keeps length and order; null units map to null entries, and a null or empty array returns
     * null.
     */
    public static DPObject[] toDPObjectArray(IMChatUnitDO[] units) {
        if (units == null || units.length <= 0) {
            return null;
        }
        DPObject[] objects = new DPObject[units.length];
        for (int i = 0; i < objects.length; i++) {
            if (units[i] != null) {
                objects[i] = units[i].toDPObject();
            } else {
                objects[i] = null;
            }
        }
        return objects;
    }

    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        // Each member is prefixed by its hash; a non-positive hash ends the object.
        while (true) {
            // A tag of zero or below ends the object; without the icons tag, icons stays null.
            int j = archiveEntry.nextField();
            if (j <= 0) {
                return;
            }
            if (j != 22252) {
                // Any tag other than the icons tag has its value skipped so the reader stays
                // aligned.
                archiveEntry.skipAny();
            } else {
                // Reads the whole array with ImChatIconDO's factory, so each element is built as
                // an ImChatIconDO.
                this.icons = archiveEntry.readArray(ImChatIconDO.DECODER);
            }
        }
    }

    public DPObject toDPObject() {
        // The icons are converted by ImChatIconDO.toDPObjectArray and stored under "icons".
        return new DPObject("IMChatUnitDO").edit().putArray("icons", ImChatIconDO.toDPObjectArray(this.icons)).generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(22252);
        // writeTypedArray writes the length (or -1 for null) followed by each icon; the
        // constructor must read it back with createTypedArray and ImChatIconDO.CREATOR.
        parcel.writeTypedArray(this.icons, i);
        parcel.writeInt(-1);
    }

    public IMChatUnitDO() {
    }

    /**
     * Reads tags until -1 and fills icons only when the icons tag appears; a null array written as
     * length -1 reads back as null.
     */
    private IMChatUnitDO(Parcel parcel) {
        // Members are tagged with their hash; -1 marks the end.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt == 22252) {
                    this.icons = parcel.createTypedArray(ImChatIconDO.CREATOR);
                }
            } else {
                return;
            }
        }
    }

    /**
     * 0: no file descriptors are in the parcel.
     */
    public int describeContents() {
        return 0;
    }
}
