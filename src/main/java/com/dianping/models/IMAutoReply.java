/*
 * Wraps an auto-reply response: a result code, an error message and a nested IMAutoReplyData
 * payload. The payload is carried through each format by IMAutoReplyData itself: its DECODER when
 * reading an archive, its toDPObject when building a DPObject, and Parcelable nesting when writing
 * a Parcel. In the archive and Parcel forms every field is preceded by an integer tag, and
 * writeToParcel must emit exactly the tags the Parcel constructor recognises, ending with -1.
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

public class IMAutoReply implements Parcelable, ArchiveDecoder {
    public static final InstanceFactory<IMAutoReply> DECODER;
    public static final Creator<IMAutoReply> CREATOR;
    @SerializedName("data")
    public IMAutoReplyData data;
    @SerializedName("code")
    public int code;
    @SerializedName("errorMsg")
    public String errorMsg;

    static class DecoderFactory implements InstanceFactory<IMAutoReply> {
        DecoderFactory() {
        }

        @Override
        public IMAutoReply[] createArray(int i) {
            return new IMAutoReply[i];
        }

        @Override
        public IMAutoReply createInstance(int i) {
            // Returns a new instance only for the single class tag checked here, otherwise null.
            if (i == 20656) {
                return new IMAutoReply();
            }
            return null;
        }
    }

    static class ParcelCreator implements Creator<IMAutoReply> {
        ParcelCreator() {
        }

        @Override
        public IMAutoReply createFromParcel(Parcel parcel) {
            return new IMAutoReply(parcel);
        }

        @Override
        public IMAutoReply[] newArray(int i) {
            return new IMAutoReply[i];
        }
    }

    static {
        a.c(-1327689581678672647L);
        DECODER = new DecoderFactory();
        CREATOR = new ParcelCreator();
    }

    /**
     * Same length and order as the input; null elements stay null, and a null or empty array
     * returns null.
     */
    public static DPObject[] toDPObjectArray(IMAutoReply[] replies) {
        if (replies == null || replies.length <= 0) {
            return null;
        }
        DPObject[] objects = new DPObject[replies.length];
        for (int i = 0; i < objects.length; i++) {
            if (replies[i] != null) {
                objects[i] = replies[i].toDPObject();
            } else {
                objects[i] = null;
            }
        }
        return objects;
    }

    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        // Each member is prefixed by its hash; a non-positive hash ends the object.
        while (true) {
            // Tags may come in any order. A tag of zero or below ends the object, so absent fields
            // keep null or 0.
            int j = archiveEntry.nextField();
            if (j <= 0) {
                return;
            }
            if (j != 37743) {
                if (j != 44483) {
                    if (j != 61316) {
                        // An unknown tag has its value skipped so the stream stays aligned on the
                        // next tag.
                        archiveEntry.skipAny();
                    } else {
                        // Reads a whole nested object with IMAutoReplyData's factory; it replaces
                        // any data read before.
                        this.data = archiveEntry.readObject(IMAutoReplyData.DECODER);
                    }
                } else {
                    this.code = archiveEntry.readInt();
                }
            } else {
                this.errorMsg = archiveEntry.readString();
            }
        }
    }

    public DPObject toDPObject() {
        DPObject.Editor editor = new DPObject("IMAutoReply").edit().putString("errorMsg", this.errorMsg);
        IMAutoReplyData replyData = this.data;
        // A null data is stored as a null object under "data" instead of calling toDPObject on it.
        return editor.putObject("data", replyData == null ? null : replyData.toDPObject()).putInt("code", this.code).generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(37743);
        parcel.writeString(this.errorMsg);
        parcel.writeInt(61316);
        // writeParcelable records the object's class name before its fields, or a null marker;
        // this is why the reader needs a class loader.
        parcel.writeParcelable(this.data, i);
        parcel.writeInt(44483);
        parcel.writeInt(this.code);
        parcel.writeInt(-1);
    }

    public IMAutoReply() {
    }

    private IMAutoReply(Parcel parcel) {
        // Members are tagged with their hash; -1 marks the end.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt != 37743) {
                if (readInt != 44483) {
                    if (readInt == 61316) {
                        // readParcelable uses the loader built from IMAutoReplyData.class to
                        // resolve the recorded class name; a null written by writeParcelable reads
                        // back as null, and the cast then passes.
                        this.data = (IMAutoReplyData) parcel.readParcelable(new SingleClassLoader(IMAutoReplyData.class));
                    }
                } else {
                    this.code = parcel.readInt();
                }
            } else {
                this.errorMsg = parcel.readString();
            }
        }
    }

    /**
     * 0: no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }
}
