/*
 * Describes a group made of text fields, a string array, a nested ImSendUnitDo array and an int
 * type, and converts it between a tagged archive stream (decode), a DPObject (toDPObject), JSON
 * (toJson) and an Android Parcel; the class is also Serializable. The nested units go through
 * ImSendUnitDo's own DECODER, toDPObjectArray and CREATOR, so this class's conversions depend on
 * those of ImSendUnitDo. Nine integer field tags are shared by decode, writeToParcel and the
 * Parcel constructor, which must agree on them. DECODER and CREATOR are the static factories that
 * the archive and Parcel readers call.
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

public class ImSendGroupDo implements Parcelable, ArchiveDecoder, Serializable {

    public static final InstanceFactory<ImSendGroupDo> DECODER;
    public static final Parcelable.Creator<ImSendGroupDo> CREATOR;

    @SerializedName("unitName")
    public String unitName;
    @SerializedName("jsVcName")
    public String jsVcName;
    @SerializedName("picassoDatas")
    public String[] picassoDatas;
    @SerializedName("jsName")
    public String jsName;
    @SerializedName("jsListName")
    public String jsListName;
    @SerializedName("imSendUnits")
    public ImSendUnitDo[] imSendUnits;
    @SerializedName("icon")
    public String icon;
    @SerializedName("desc")
    public String desc;
    @SerializedName("imSendUnitType")
    public int imSendUnitType;

    /**
     * Null or empty input returns null. Each non-null element is converted, and null elements stay
     * null in place.
     */
    public static DPObject[] toDPObjectArray(ImSendGroupDo[] array) {
        if (array != null && array.length > 0) {
            DPObject[] result = new DPObject[array.length];

            for(int i = 0; i < result.length; ++i) {
                if (array[i] != null) {
                    result[i] = array[i].toDPObject();
                } else {
                    result[i] = null;
                }
            }

            return result;
        } else {
            return null;
        }
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        int flags;
        // Reads until a tag of zero or less, and unlisted tags are consumed by skipAny so later
        // fields still line up.
        while ((flags = archive.readMemberHash()) > 0) {
            switch (flags) {
                case 893:
                    this.jsVcName = archive.readString();
                    break;
                case 14378:
                    this.unitName = archive.readString();
                    break;
                case 14948:
                    this.imSendUnitType = archive.readInt();
                    break;
                case 29329:
                    this.desc = archive.readString();
                    break;
                case 39127:
                    this.jsListName = archive.readString();
                    break;
                case 40788:
                    this.jsName = archive.readString();
                    break;
                case 45243:
                    this.icon = archive.readString();
                    break;
                case 48917:
                    // The nested units come from readArray, which is given ImSendUnitDo's DECODER
                    // factory.
                    this.imSendUnits = archive.readArray(ImSendUnitDo.DECODER);
                    break;
                case 55550:
                    this.picassoDatas = archive.readStringArray();
                    break;
                default:
                    archive.skipAny();
            }
        }

    }

    public DPObject toDPObject() {
        // These keys start with a capital letter (UnitName, ImSendUnits and so on), unlike the
        // lower-case names used by the JSON form, so DPObject readers must use the capitalized
        // keys.
        return (new DPObject("ImSendGroupDo")).edit().putString("UnitName", this.unitName).putString("JsVcName", this.jsVcName).putStringArray("PicassoDatas", this.picassoDatas).putString("JsName", this.jsName).putString("JsListName", this.jsListName).putArray("ImSendUnits", ImSendUnitDo.toDPObjectArray(this.imSendUnits)).putString("Icon", this.icon).putString("Desc", this.desc).putInt("ImSendUnitType", this.imSendUnitType).generate();
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the nine fields as tag-value pairs in a fixed order and ends with -1. The reader
        // matches by tag, so the order itself is not required.
        out.writeInt(14378);
        out.writeString(this.unitName);
        out.writeInt(893);
        out.writeString(this.jsVcName);
        out.writeInt(55550);
        // writeStringArray and writeTypedArray record a length before the elements and write a
        // null array as -1. createStringArray and createTypedArray in the constructor read that
        // form back and return null for -1.
        out.writeStringArray(this.picassoDatas);
        out.writeInt(40788);
        out.writeString(this.jsName);
        out.writeInt(39127);
        out.writeString(this.jsListName);
        out.writeInt(48917);
        out.writeTypedArray(this.imSendUnits, flags);
        out.writeInt(45243);
        out.writeString(this.icon);
        out.writeInt(29329);
        out.writeString(this.desc);
        out.writeInt(14948);
        out.writeInt(this.imSendUnitType);
        out.writeInt(-1);
    }

    public ImSendGroupDo() {
    }

    // Each value is preceded by its field tag; -1 ends the record, unknown tags are skipped.
    private ImSendGroupDo(Parcel in) {
        while(true) {
            int flags;
            do {
                // An immediate -1 leaves every field at its default: null strings and arrays, and
                // imSendUnitType 0.
                if ((flags = in.readInt()) == -1) {
                    return;
                }
            } while(flags != 893 && flags != 14378 && flags != 14948 && flags != 29329 && flags != 39127 && flags != 40788 && flags != 45243 && flags != 48917 && flags != 55550);

            if (flags == 893) {
                this.jsVcName = in.readString();
            } else if (flags == 14378) {
                this.unitName = in.readString();
            } else if (flags == 14948) {
                this.imSendUnitType = in.readInt();
            } else if (flags == 29329) {
                this.desc = in.readString();
            } else if (flags == 39127) {
                this.jsListName = in.readString();
            } else if (flags == 40788) {
                this.jsName = in.readString();
            } else if (flags == 45243) {
                this.icon = in.readString();
            } else if (flags == 48917) {
                // Units are rebuilt through ImSendUnitDo.CREATOR, which must read exactly what
                // each unit wrote during writeTypedArray.
                this.imSendUnits = in.createTypedArray(ImSendUnitDo.CREATOR);
            } else {
                // Only the picassoDatas tag remains by this point.
                this.picassoDatas = in.createStringArray();
            }
        }
    }

    static {
        a.c(2244253257201836325L);
        DECODER = new InstanceFactory<ImSendGroupDo>() {
            @Override
            public ImSendGroupDo createInstance(int i) {
                // Only this argument value returns a new instance; any other value returns null.
                return i == 43501 ? new ImSendGroupDo() : null;
            }

            @Override
            public ImSendGroupDo[] createArray(int i) {
                return new ImSendGroupDo[i];
            }
        };
        CREATOR = new Parcelable.Creator<ImSendGroupDo>() {
            @Override
            public ImSendGroupDo createFromParcel(Parcel parcel) {
                return new ImSendGroupDo(parcel);
            }

            @Override
            public ImSendGroupDo[] newArray(int size) {
                return new ImSendGroupDo[size];
            }
        };
    }
}
