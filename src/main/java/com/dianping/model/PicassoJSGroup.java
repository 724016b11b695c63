/*
 * Names a group and lists its script entries as strings, plus the isPresent flag, and serializes
 * them through Gson names, archive decoding and a tagged Parcel format. writeToParcel emits
 * isPresent, jsList and groupName, each behind its tag, and ends with -1. CREATOR reads tags until
 * -1, and decode reads archive keys until one is zero or less; both dispatch on the same three
 * numbers.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class PicassoJSGroup extends BasicModel {

    static {
        a.c(5316591848830056604L);
    }

    public static final InstanceFactory<PicassoJSGroup> DECODER = new InstanceFactory<PicassoJSGroup>() {
        @Override
        public PicassoJSGroup[] createArray(int i) {
            return new PicassoJSGroup[i];
        }

        @Override
        public PicassoJSGroup createInstance(int i) {
            // Id 60716 yields isPresent true. Other ids yield an instance with isPresent false.
            if (i == 60716) {
                return new PicassoJSGroup();
            }
            return new PicassoJSGroup(false);
        }
    };

    public static final Parcelable.Creator<PicassoJSGroup> CREATOR = new Parcelable.Creator<PicassoJSGroup>() {
        @Override
        public PicassoJSGroup createFromParcel(Parcel parcel) {
            PicassoJSGroup picassoJSGroup = new PicassoJSGroup();
            // 依次读取字段标记和值，-1 表示结束
            while (true) {
                int readInt = parcel.readInt();
                if (readInt == -1) {
                    return picassoJSGroup;
                }
                // Tag 2633 reads an int where 1 means true, 10802 reads a string, and 57053 reads
                // a string array. Other tags are passed over.
                if (readInt != 2633) {
                    if (readInt != 10802) {
                        if (readInt == 57053) {
                            picassoJSGroup.jsList = parcel.createStringArray();
                        }
                    } else {
                        picassoJSGroup.groupName = parcel.readString();
                    }
                } else {
                    picassoJSGroup.isPresent = parcel.readInt() == 1;
                }
            }
        }

        @Override
        public PicassoJSGroup[] newArray(int i) {
            return new PicassoJSGroup[i];
        }
    };

    @SerializedName("jsList")
    public String[] jsList;

    @SerializedName("groupName")
    public String groupName;

    /**
     * The nested checks send 2633 to isPresent, 10802 to groupName and 57053 to jsList. Any other
     * positive key has its value skipped so the next key is read in place. Fields whose keys are
     * absent keep their constructor defaults.
     */
    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            int i = archiveEntry.readMemberKey();
            if (i <= 0) {
                return;
            }

            if (i != 2633) {
                if (i != 10802) {
                    if (i != 57053) {
                        archiveEntry.skipValue();
                    } else {
                        this.jsList = archiveEntry.readStringArray();
                    }
                } else {
                    this.groupName = archiveEntry.readString();
                }
            } else {
                this.isPresent = archiveEntry.readBoolean();
            }
        }
    }

    /**
     * Writes jsList before groupName. CREATOR matches by tag, so the order is free, but the -1 end
     * marker must be last.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(2633);
        parcel.writeInt(this.isPresent ? 1 : 0);
        parcel.writeInt(57053);
        parcel.writeStringArray(this.jsList);
        parcel.writeInt(10802);
        parcel.writeString(this.groupName);
        parcel.writeInt(-1);
    }

    /**
     * jsList starts zero-length and groupName starts as "", so a group with no decoded data still
     * returns non-null values.
     */
    public PicassoJSGroup() {
        this.isPresent = true;
        this.jsList = new String[0];
        this.groupName = "";
    }

    public PicassoJSGroup(boolean isPresent) {
        this.isPresent = isPresent;
        this.jsList = new String[0];
        this.groupName = "";
    }
}
