/*
 * Models a record of parent id, type, name and id, plus the isPresent flag it sets and reads, and
 * serializes it three ways: Gson names via SerializedName, archive decoding keyed by member keys,
 * and a tagged Parcel format. writeToParcel emits a tag before each value and ends with -1, and
 * CREATOR loops over those tags. Because of this, the order of pairs on the wire is free, but
 * every tag must match between writer and reader. Both constructors fill the strings with "", so
 * they start non-null.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 * 键值对
 */
public class Pair extends BasicModel {

    static {
        a.c(-2832193842035003510L);
    }

    public static final InstanceFactory<Pair> DECODER = new InstanceFactory<Pair>() {
        @Override
        public Pair[] createArray(int i) {
            return new Pair[i];
        }

        @Override
        public Pair createInstance(int i) {
            // Id 55007 yields a default instance with isPresent true. Any other id yields an
            // instance with isPresent false rather than null.
            if (i == 55007) {
                return new Pair();
            }
            return new Pair(false);
        }
    };


    public static final Parcelable.Creator<Pair> CREATOR = new Parcelable.Creator<Pair>() {
        @Override
        public Pair createFromParcel(Parcel parcel) {
            // Starts from the default constructor, so any tag absent from the parcel leaves that
            // field at its default, such as type 0.
            Pair pair = new Pair();
            // 依次读取字段标记和值，-1 表示结束
            while (true) {
                int readInt = parcel.readInt();
                // -1 is the end marker that writeToParcel writes last, and the loop relies on it
                // to stop.
                if (readInt == -1) {
                    return pair;
                }
                // Tags are the same numbers used as archive member keys in decode. A tag matching
                // none of the five is passed over, and the next int is read as a tag.
                if (readInt != 882) {
                    if (readInt != 2331) {
                        if (readInt != 2633) {
                            if (readInt != 47744) {
                                if (readInt == 61071) {
                                    pair.name = parcel.readString();
                                }
                            } else {
                                pair.parentID = parcel.readString();
                            }
                        } else {
                            // Booleans travel as int 1 or 0, and any value other than 1 reads as
                            // false.
                            pair.isPresent = parcel.readInt() == 1;
                        }
                    } else {
                        pair.iD = parcel.readString();
                    }
                } else {
                    pair.type = parcel.readInt();
                }
            }
        }

        @Override
        public Pair[] newArray(int i) {
            return new Pair[i];
        }
    };

    /**
     * 父id
     */
    @SerializedName("parentID")
    public String parentID;

    /**
     * 类型
     */
    @SerializedName("type")
    public int type;

    /**
     * 名称
     */
    @SerializedName("name")
    public String name;

    /**
     * id
     */
    @SerializedName("iD")
    public String iD;

    /**
     * Uses the same key scheme as the Parcel tags: each recognised key sets one field, a key of
     * zero or less ends decoding, and unknown keys have their value skipped.
     */
    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        for (; ; ) {
            int i = archiveEntry.readMemberKey();
            if (i <= 0) {
                return;
            }
            if (i == 882) {
                this.type = archiveEntry.readInt();
            } else if (i == 2331) {
                this.iD = archiveEntry.readString();
            } else if (i == 2633) {
                this.isPresent = archiveEntry.readBoolean();
            } else if (i == 47744) {
                this.parentID = archiveEntry.readString();
            } else if (i != 61071) {
                archiveEntry.skipValue();
            } else {
                this.name = archiveEntry.readString();
            }
        }
    }

    /**
     * Each value follows its tag, for example 882 followed by the type int. The closing -1 is what
     * lets CREATOR stop.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(2633);
        parcel.writeInt(this.isPresent ? 1 : 0);
        parcel.writeInt(47744);
        parcel.writeString(this.parentID);
        parcel.writeInt(882);
        parcel.writeInt(this.type);
        parcel.writeInt(61071);
        parcel.writeString(this.name);
        parcel.writeInt(2331);
        parcel.writeString(this.iD);
        parcel.writeInt(-1);
    }

    public Pair() {
        this.isPresent = true;
        this.parentID = "";
        this.type = 0;
        this.name = "";
        this.iD = "";
    }

    /**
     * Used by DECODER for ids other than 55007, so the instance is marked absent while the other
     * fields keep the same defaults as the no-argument constructor.
     */
    public Pair(boolean isPresent) {
        this.isPresent = isPresent;
        this.parentID = "";
        this.type = 0;
        this.name = "";
        this.iD = "";
    }
}
