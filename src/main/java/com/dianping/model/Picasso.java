/*
 * Bundles a group string, two string lists, a data string and an array of PicassoJS entries,
 * together with the isPresent flag, and moves them through Gson names, archive decoding and a
 * tagged Parcel format. decode and CREATOR use the same integer keys. writeToParcel emits each key
 * before its value and ends with -1, so CREATOR can loop until it sees that marker. Nested js
 * entries go through PicassoJS's DECODER and CREATOR. Both constructors give every array a
 * zero-length value and every string "", so fields missing from the input are non-null.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class Picasso extends BasicModel {

    static {
        a.c(-4060371373525034972L);
    }

    public static final InstanceFactory<Picasso> DECODER = new InstanceFactory<Picasso>() {
        @Override
        public Picasso[] createArray(int i) {
            return new Picasso[i];
        }

        @Override
        public Picasso createInstance(int i) {
            // Id 2744 gives a default instance with isPresent true. Any other id gives one with
            // isPresent false, never null.
            if (i == 2744) {
                return new Picasso();
            }
            return new Picasso(false);
        }
    };

    public static final Parcelable.Creator<Picasso> CREATOR = new Parcelable.Creator<Picasso>() {
        @Override
        public Picasso createFromParcel(Parcel parcel) {
            // Fields whose tags do not appear keep the constructor defaults, such as zero-length
            // arrays.
            Picasso picasso = new Picasso();
            // 依次读取字段标记和值，-1 表示结束
            while (true) {
                int readInt = parcel.readInt();
                if (readInt == -1) {
                    return picasso;
                }
                // Each tag selects the reader that matches what writeToParcel wrote after it: an
                // int for isPresent, a string array for 3067 and 53733, a typed PicassoJS array
                // for 3401, and strings for 61316 and 62367.
                if (readInt != 2633) {
                    if (readInt != 3067) {
                        if (readInt != 3401) {
                            if (readInt != 53733) {
                                if (readInt != 61316) {
                                    if (readInt == 62367) {
                                        picasso.group = parcel.readString();
                                    }
                                } else {
                                    picasso.data = parcel.readString();
                                }
                            } else {
                                picasso.datalist = parcel.createStringArray();
                            }
                        } else {
                            picasso.js = parcel.createTypedArray(PicassoJS.CREATOR);
                        }
                    } else {
                        picasso.fuck64kdatalist = parcel.createStringArray();
                    }
                } else {
                    picasso.isPresent = parcel.readInt() == 1;
                }
            }
        }

        @Override
        public Picasso[] newArray(int i) {
            return new Picasso[i];
        }
    };

    @SerializedName("group")
    public String group;

    /**
     * Decoded from archive key 3067 and written under the same Parcel tag.
     */
    @SerializedName("fuck64kdatalist")
    public String[] fuck64kdatalist;

    /**
     * js信息
     */
    @SerializedName("js")
    public PicassoJS[] js;

    @SerializedName("datalist")
    public String[] datalist;

    @SerializedName("data")
    public String data;

    /**
     * Keys are checked in ascending order. Unrecognised positive keys have their value skipped,
     * and a key of zero or less ends decoding. A key seen twice overwrites the first value.
     */
    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        for (; ; ) {
            int i = archiveEntry.readMemberKey();
            if (i <= 0) {
                return;
            }
            if (i == 2633) {
                this.isPresent = archiveEntry.readBoolean();
            } else if (i == 3067) {
                this.fuck64kdatalist = archiveEntry.readStringArray();
            } else if (i == 3401) {
                this.js = archiveEntry.readArray(PicassoJS.DECODER);
            } else if (i == 53733) {
                this.datalist = archiveEntry.readStringArray();
            } else if (i == 61316) {
                this.data = archiveEntry.readString();
            } else if (i != 62367) {
                archiveEntry.skipValue();
            } else {
                this.group = archiveEntry.readString();
            }
        }
    }

    /**
     * Writes group before the arrays, but CREATOR finds each value by its tag, so order is free.
     * Only the tag/value pairing and the closing -1 must be kept.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(2633);
        parcel.writeInt(this.isPresent ? 1 : 0);
        parcel.writeInt(62367);
        parcel.writeString(this.group);
        parcel.writeInt(3067);
        parcel.writeStringArray(this.fuck64kdatalist);
        parcel.writeInt(3401);
        // Passes the flags through to each PicassoJS's own writeToParcel.
        parcel.writeTypedArray(this.js, i);
        parcel.writeInt(53733);
        parcel.writeStringArray(this.datalist);
        parcel.writeInt(61316);
        parcel.writeString(this.data);
        parcel.writeInt(-1);
    }

    public Picasso() {
        this.isPresent = true;
        this.group = "";
        this.fuck64kdatalist = new String[0];
        this.js = new PicassoJS[0];
        this.datalist = new String[0];
        this.data = "";
    }

    /**
     * Used by DECODER for ids other than 2744.
     */
    public Picasso(boolean isPresent) {
        this.isPresent = isPresent;
        this.group = "";
        this.fuck64kdatalist = new String[0];
        this.js = new PicassoJS[0];
        this.datalist = new String[0];
        this.data = "";
    }
}
