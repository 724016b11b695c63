/*
 * Holds a hasAccess flag, a displayType int and two strings, accessTip and tipsOverChatInputBox.
 * It converts them between a Parcel, the archive reader, a DPObject and JSON. It also implements
 * Serializable; its fields are primitives and Strings, so Java serialization can write them all.
 * Both readers dispatch on tags, 7707, 27001, 34950 and 36146, stop at an end marker, and leave
 * fields whose tag is absent at false, 0 or null.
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

public class ImAccess implements Parcelable, ArchiveDecoder, Serializable {
    static {
        a.c(-3466627130213065680L);
    }

    public ImAccess() {
    }

    /**
     * Reads tag and value pairs until -1. Every known tag reads a value of the type writeToParcel
     * wrote for it, and the order of the tags is free.
     */
    private ImAccess(final Parcel parcel) {
        while (true) {
            final int int1 = parcel.readInt();
            if (int1 == -1) {
                break;
            }
            if (int1 != 7707) {
                if (int1 != 27001) {
                    if (int1 != 34950) {
                        if (int1 != 36146) {
                            continue;
                        }
                        this.displayType = parcel.readInt();
                    } else {
                        // The parcel carries the flag as an int. Only 1 becomes true, so 0 or any
                        // other value, such as 2, reads as false; writeToParcel writes 1 or 0 to
                        // match.
                        final int int2 = parcel.readInt();
                        boolean hasAccess = true;
                        if (int2 != 1) {
                            hasAccess = false;
                        }
                        this.hasAccess = hasAccess;
                    }
                } else {
                    this.accessTip = parcel.readString();
                }
            } else {
                this.tipsOverChatInputBox = parcel.readString();
            }
        }
    }

    /**
     * Keeps length and positions, and null elements stay null. A null or empty input gives null
     * rather than an empty array.
     */
    public static DPObject[] toDPObjectArray(final ImAccess[] array) {
        if (array == null || array.length <= 0) {
            return null;
        }
        final DPObject[] array2 = new DPObject[array.length];
        for (int length = array.length, i = 0; i < length; ++i) {
            if (array[i] != null) {
                array2[i] = array[i].toDPObject();
            } else {
                array2[i] = null;
            }
        }
        return array2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void decode(final ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            final int j = archiveEntry.nextField();
            if (j <= 0) {
                break;
            }
            if (j != 7707) {
                if (j != 27001) {
                    if (j != 34950) {
                        if (j != 36146) {
                            archiveEntry.skipAny();
                        } else {
                            this.displayType = archiveEntry.readInt();
                        }
                    } else {
                        this.hasAccess = archiveEntry.readBoolean();
                    }
                } else {
                    this.accessTip = archiveEntry.readString();
                }
            } else {
                this.tipsOverChatInputBox = archiveEntry.readString();
            }
        }
    }

    public DPObject toDPObject() {
        // All four fields are always added: strings even when null, displayType as 0 and hasAccess
        // as false when unset.
        return new DPObject("ImAccess").edit().putString("tipsOverChatInputBox", this.tipsOverChatInputBox).putInt("displayType", this.displayType).putBoolean("hasAccess", this.hasAccess).putString("accessTip", this.accessTip).generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // Writes tipsOverChatInputBox, displayType, hasAccess and accessTip, each after its tag,
        // and ends with -1.
        parcel.writeInt(7707);
        parcel.writeString(this.tipsOverChatInputBox);
        parcel.writeInt(36146);
        parcel.writeInt(this.displayType);
        parcel.writeInt(34950);
        final int hasAccess = this.hasAccess ? 1 : 0;
        parcel.writeInt(hasAccess);
        parcel.writeInt(27001);
        parcel.writeString(this.accessTip);
        parcel.writeInt(-1);
    }

    public static final InstanceFactory<ImAccess> DECODER = new InstanceFactory<ImAccess>() {
        @Override
        public ImAccess[] createArray(final int n) {
            return new ImAccess[n];
        }

        @Override
        public ImAccess createInstance(final int n) {
            // Only 15873 produces an instance; other values return null.
            if (n == 15873) {
                return new ImAccess();
            }
            return null;
        }
    };
    public static final Parcelable.Creator<ImAccess> CREATOR = new Parcelable.Creator<ImAccess>() {
        @Override
        public ImAccess createFromParcel(final Parcel parcel) {
            return new ImAccess(parcel);
        }

        @Override
        public ImAccess[] newArray(final int n) {
            return new ImAccess[n];
        }
    };
    @SerializedName("accessTip")
    public String accessTip;
    @SerializedName("displayType")
    public int displayType;
    @SerializedName("hasAccess")
    public boolean hasAccess;
    @SerializedName("tipsOverChatInputBox")
    public String tipsOverChatInputBox;
}
