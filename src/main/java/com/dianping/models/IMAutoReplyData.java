/*
 * Holds auto-reply settings: two ints, openReply and overTime, and three messages for online,
 * offline and over-time replies. It is the payload nested in IMAutoReply and offers the same
 * conversions: archive decode, DPObject, Gson JSON and Parcel. Both reading paths test each
 * incoming tag against a chain of comparisons, so each of the five tags appears in decode,
 * writeToParcel and the Parcel constructor and must stay identical in all three.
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

public class IMAutoReplyData implements Parcelable, ArchiveDecoder {
    public static final InstanceFactory<IMAutoReplyData> DECODER;
    public static final Creator<IMAutoReplyData> CREATOR;
    @SerializedName("onlineMsg")
    public String onlineMsg;
    @SerializedName("overTime")
    public int overTime;
    @SerializedName("offlineMsg")
    public String offlineMsg;
    @SerializedName("overTimeMsg")
    public String overTimeMsg;
    @SerializedName("openReply")
    public int openReply;

    static class DecoderFactory implements InstanceFactory<IMAutoReplyData> {
        DecoderFactory() {
        }

        @Override
        public IMAutoReplyData[] createArray(int i) {
            return new IMAutoReplyData[i];
        }

        @Override
        public IMAutoReplyData createInstance(int i) {
            // A new instance is made only for the one class tag checked here; any other value
            // returns null.
            if (i == 10695) {
                return new IMAutoReplyData();
            }
            return null;
        }
    }

    static class ParcelCreator implements Creator<IMAutoReplyData> {
        ParcelCreator() {
        }

        @Override
        public IMAutoReplyData createFromParcel(Parcel parcel) {
            return new IMAutoReplyData(parcel);
        }

        @Override
        public IMAutoReplyData[] newArray(int i) {
            return new IMAutoReplyData[i];
        }
    }

    static {
        a.c(6491392042473221445L);
        DECODER = new DecoderFactory();
        CREATOR = new ParcelCreator();
    }

    /**
     * Element by element, keeping positions; a null element gives a null entry, and a null or
     * empty array gives null.
     */
    public static DPObject[] toDPObjectArray(IMAutoReplyData[] datas) {
        if (datas == null || datas.length <= 0) {
            return null;
        }
        DPObject[] objects = new DPObject[datas.length];
        for (int i = 0; i < objects.length; i++) {
            if (datas[i] != null) {
                objects[i] = datas[i].toDPObject();
            } else {
                objects[i] = null;
            }
        }
        return objects;
    }

    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        // Each member is prefixed by its hash; a non-positive hash ends the object.
        while (true) {
            // Tags may come in any order. A tag of zero or below ends the object, and fields whose
            // tags never appear keep null or 0.
            int j = archiveEntry.nextField();
            if (j <= 0) {
                return;
            }
            if (j != 429) {
                if (j != 11568) {
                    if (j != 24513) {
                        if (j != 26184) {
                            if (j != 33494) {
                                // The value behind an unknown tag is skipped so the next tag can
                                // be read.
                                archiveEntry.skipAny();
                            } else {
                                this.onlineMsg = archiveEntry.readString();
                            }
                        } else {
                            this.overTime = archiveEntry.readInt();
                        }
                    } else {
                        this.offlineMsg = archiveEntry.readString();
                    }
                } else {
                    this.overTimeMsg = archiveEntry.readString();
                }
            } else {
                this.openReply = archiveEntry.readInt();
            }
        }
    }

    public DPObject toDPObject() {
        // The two ints are stored with putInt and the three messages with putString, all under
        // their field names.
        return new DPObject("IMAutoReplyData").edit().putInt("openReply", this.openReply).putInt("overTime", this.overTime).putString("overTimeMsg", this.overTimeMsg).putString("offlineMsg", this.offlineMsg).putString("onlineMsg", this.onlineMsg).generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The two ints are written first and the three strings after, each behind its tag. The
        // constructor accepts any order, but each tag must be followed by a value of the type the
        // constructor reads for it.
        parcel.writeInt(429);
        parcel.writeInt(this.openReply);
        parcel.writeInt(26184);
        parcel.writeInt(this.overTime);
        parcel.writeInt(11568);
        parcel.writeString(this.overTimeMsg);
        parcel.writeInt(24513);
        parcel.writeString(this.offlineMsg);
        parcel.writeInt(33494);
        parcel.writeString(this.onlineMsg);
        // -1 is the only value that ends the constructor's loop, so it must be written last.
        parcel.writeInt(-1);
    }

    public IMAutoReplyData() {
    }

    /**
     * Loops until it reads -1. Trace: the ints 429, 1, 26184, 30, -1 set openReply to 1 and
     * overTime to 30 and leave the three messages null.
     */
    private IMAutoReplyData(Parcel parcel) {
        // Members are tagged with their hash; -1 marks the end.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt != 429) {
                if (readInt != 11568) {
                    if (readInt != 24513) {
                        if (readInt != 26184) {
                            if (readInt == 33494) {
                                this.onlineMsg = parcel.readString();
                            }
                        } else {
                            this.overTime = parcel.readInt();
                        }
                    } else {
                        this.offlineMsg = parcel.readString();
                    }
                } else {
                    this.overTimeMsg = parcel.readString();
                }
            } else {
                this.openReply = parcel.readInt();
            }
        }
    }

    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }
}
