/*
 * Describes one script entry (groups, content, content list, hash code, name, a URL and two flags)
 * plus isPresent, and serializes it through Gson names, archive decoding and a tagged Parcel
 * format. decode and the Parcel CREATOR share one set of integer keys. writeToParcel writes each
 * key then its value and closes with -1, and CREATOR reads tag by tag until that marker. This
 * means the order of pairs can change, but a tag and its value type cannot. Picasso reaches this
 * class through DECODER and CREATOR when it reads its js array.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class PicassoJS extends BasicModel {

    static {
        a.c(2866679120094695716L);
    }

    public static final InstanceFactory<PicassoJS> DECODER = new InstanceFactory<PicassoJS>() {
        @Override
        public PicassoJS[] createArray(int i) {
            return new PicassoJS[i];
        }

        @Override
        public PicassoJS createInstance(int i) {
            // Id 33814 yields isPresent true. Any other id still returns an instance, marked with
            // isPresent false.
            if (i == 33814) {
                return new PicassoJS();
            }
            return new PicassoJS(false);
        }
    };

    public static final Parcelable.Creator<PicassoJS> CREATOR = new Parcelable.Creator<PicassoJS>() {
        @Override
        public PicassoJS createFromParcel(Parcel parcel) {
            // Starts from the defaults, so a missing tag leaves, for example, needloadjs false and
            // groups a zero-length array.
            PicassoJS picassoJS = new PicassoJS();
            // 依次读取字段标记和值，-1 表示结束
            while (true) {
                int readInt = parcel.readInt();
                if (readInt == -1) {
                    return picassoJS;
                }
                // Nine tags are recognised. 2633, 43564 and 51521 carry booleans as an int where
                // only 1 means true; 28649 and 40061 carry string arrays; the rest carry single
                // strings. An unrecognised tag is passed over, and the next int is read as a tag.
                if (readInt != 2633) {
                    if (readInt != 3278) {
                        if (readInt != 16167) {
                            if (readInt != 28649) {
                                if (readInt != 31416) {
                                    if (readInt != 40061) {
                                        if (readInt != 43564) {
                                            if (readInt != 49662) {
                                                if (readInt == 51521) {
                                                    picassoJS.isPicassoUrlExist = parcel.readInt() == 1;
                                                }
                                            } else {
                                                picassoJS.picassoUrl = parcel.readString();
                                            }
                                        } else {
                                            picassoJS.needloadjs = parcel.readInt() == 1;
                                        }
                                    } else {
                                        picassoJS.contentList = parcel.createStringArray();
                                    }
                                } else {
                                    picassoJS.name = parcel.readString();
                                }
                            } else {
                                picassoJS.groups = parcel.createStringArray();
                            }
                        } else {
                            picassoJS.hashcode = parcel.readString();
                        }
                    } else {
                        picassoJS.content = parcel.readString();
                    }
                } else {
                    picassoJS.isPresent = parcel.readInt() == 1;
                }
            }
        }

        @Override
        public PicassoJS[] newArray(int i) {
            return new PicassoJS[i];
        }
    };

    @SerializedName("groups")
    public String[] groups;

    @SerializedName("isPicassoUrlExist")
    public boolean isPicassoUrlExist;

    @SerializedName("needloadjs")
    public boolean needloadjs;

    @SerializedName("contentList")
    public String[] contentList;

    @SerializedName("picassoUrl")
    public String picassoUrl;

    @SerializedName("content")
    public String content;

    @SerializedName("hashcode")
    public String hashcode;

    @SerializedName("name")
    public String name;

    /**
     * The cases mirror the Parcel tags, so a key number changed here must change in CREATOR and
     * writeToParcel too. readBoolean serves the three flags, readStringArray the two lists and
     * readString the rest. A key of zero or less returns, and default skips the value of an
     * unknown key.
     */
    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            int i = archiveEntry.readMemberKey();
            if (i <= 0) {
                return;
            }

            switch (i) {
                case 2633:
                    this.isPresent = archiveEntry.readBoolean();
                    break;
                case 3278:
                    this.content = archiveEntry.readString();
                    break;
                case 16167:
                    this.hashcode = archiveEntry.readString();
                    break;
                case 28649:
                    this.groups = archiveEntry.readStringArray();
                    break;
                case 31416:
                    this.name = archiveEntry.readString();
                    break;
                case 40061:
                    this.contentList = archiveEntry.readStringArray();
                    break;
                case 43564:
                    this.needloadjs = archiveEntry.readBoolean();
                    break;
                case 49662:
                    this.picassoUrl = archiveEntry.readString();
                    break;
                case 51521:
                    this.isPicassoUrlExist = archiveEntry.readBoolean();
                    break;
                default:
                    archiveEntry.skipValue();
            }
        }
    }

    /**
     * For example, isPicassoUrlExist true is written as 51521 followed by 1, and CREATOR turns
     * that back into true. The closing -1 must stay last.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(2633);
        parcel.writeInt(this.isPresent ? 1 : 0);
        parcel.writeInt(28649);
        parcel.writeStringArray(this.groups);
        parcel.writeInt(51521);
        parcel.writeInt(this.isPicassoUrlExist ? 1 : 0);
        parcel.writeInt(43564);
        parcel.writeInt(this.needloadjs ? 1 : 0);
        parcel.writeInt(40061);
        parcel.writeStringArray(this.contentList);
        parcel.writeInt(49662);
        parcel.writeString(this.picassoUrl);
        parcel.writeInt(3278);
        parcel.writeString(this.content);
        parcel.writeInt(16167);
        parcel.writeString(this.hashcode);
        parcel.writeInt(31416);
        parcel.writeString(this.name);
        parcel.writeInt(-1);
    }

    /**
     * These defaults keep every reference field non-null: arrays are zero-length and strings are
     * "", while both flags start false.
     */
    public PicassoJS() {
        this.isPresent = true;
        this.groups = new String[0];
        this.isPicassoUrlExist = false;
        this.needloadjs = false;
        this.contentList = new String[0];
        this.picassoUrl = "";
        this.content = "";
        this.hashcode = "";
        this.name = "";
    }

    /**
     * Same defaults as the no-argument constructor except isPresent, which DECODER sets false for
     * ids other than 33814.
     */
    public PicassoJS(boolean isPresent) {
        this.isPresent = isPresent;
        this.groups = new String[0];
        this.isPicassoUrlExist = false;
        this.needloadjs = false;
        this.contentList = new String[0];
        this.picassoUrl = "";
        this.content = "";
        this.hashcode = "";
        this.name = "";
    }
}
