/*
 * Holds a chat group type as an int code and a name, and moves that pair between an archive stream
 * (decode), a DPObject (toDPObject), JSON (Gson), Java serialization and an Android Parcel. decode
 * and the Parcel constructor dispatch on the same two field tags that writeToParcel emits, with
 * each value preceded by its tag and the list ended by -1.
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
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class ChatGroupTypeDTO implements Parcelable, ArchiveDecoder, Serializable {
    public static final InstanceFactory<ChatGroupTypeDTO> DECODER;
    public static final Creator<ChatGroupTypeDTO> CREATOR;
    @SerializedName("type")
    public int type;
    @SerializedName("typeName")
    public String typeName;

    static class DecoderFactory implements InstanceFactory<ChatGroupTypeDTO> {
        DecoderFactory() {
        }

        @Override
        public ChatGroupTypeDTO[] createArray(int i) {
            return new ChatGroupTypeDTO[i];
        }

        @Override
        public ChatGroupTypeDTO createInstance(int i) {
            // A new instance comes only for the one class tag checked here; any other value gives
            // null.
            if (i == 28808) {
                return new ChatGroupTypeDTO();
            }
            return null;
        }
    }

    static class ParcelCreator implements Creator<ChatGroupTypeDTO> {
        ParcelCreator() {
        }

        @Override
        public ChatGroupTypeDTO createFromParcel(Parcel parcel) {
            return new ChatGroupTypeDTO(parcel);
        }

        @Override
        public ChatGroupTypeDTO[] newArray(int i) {
            return new ChatGroupTypeDTO[i];
        }
    }

    static {
        a.c(-4896623280640261606L);
        DECODER = new DecoderFactory();
        CREATOR = new ParcelCreator();
    }

    /**
     * The output has the input's length and order; null elements stay null, and a null or empty
     * input returns null.
     */
    public static DPObject[] toDPObjectArray(ChatGroupTypeDTO[] dtos) {
        if (dtos == null || dtos.length <= 0) {
            return null;
        }
        DPObject[] objects = new DPObject[dtos.length];
        for (int i = 0; i < objects.length; i++) {
            if (dtos[i] != null) {
                objects[i] = dtos[i].toDPObject();
            } else {
                objects[i] = null;
            }
        }
        return objects;
    }

    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        // Each member is prefixed by its hash; a non-positive hash ends the object.
        while (true) {
            // Tags may come in any order. A tag of zero or below ends this object, and a field
            // whose tag is absent keeps 0 or null.
            int j = archiveEntry.nextField();
            if (j <= 0) {
                return;
            }
            if (j != 34632) {
                if (j != 36620) {
                    // The value behind an unknown tag is skipped so that the reader sits on the
                    // following tag.
                    archiveEntry.skipAny();
                } else {
                    this.type = archiveEntry.readInt();
                }
            } else {
                this.typeName = archiveEntry.readString();
            }
        }
    }

    public DPObject toDPObject() {
        // typeName and type are stored under their field names, not their tags.
        return new DPObject("ChatGroupTypeDTO").edit().putString("typeName", this.typeName).putInt("type", this.type).generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public void writeToParcel(Parcel parcel, int i) {
        // typeName is written before type, but the constructor accepts either order; only the tag
        // values and the closing -1 must match it.
        parcel.writeInt(34632);
        parcel.writeString(this.typeName);
        parcel.writeInt(36620);
        parcel.writeInt(this.type);
        parcel.writeInt(-1);
    }

    public ChatGroupTypeDTO() {
    }

    /**
     * Loops until it reads -1. Trace: the ints 36620, 3, -1 set type to 3, leave typeName null and
     * return.
     */
    private ChatGroupTypeDTO(Parcel parcel) {
        // Members are tagged with their hash; -1 marks the end.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt != 34632) {
                if (readInt == 36620) {
                    this.type = parcel.readInt();
                }
            } else {
                this.typeName = parcel.readString();
            }
        }
    }

    /**
     * 0 signals that no file descriptors are in the parcel.
     */
    public int describeContents() {
        return 0;
    }
}
