/*
 * Holds a description and an integer type and moves them between four forms: an archive stream
 * read by decode, a DPObject from toDPObject, an Android Parcel, and Gson JSON. DECODER supplies
 * blank instances that decode then fills. writeToParcel and the private Parcel constructor share
 * the integer tags 65215 for desc and 36620 for type, with -1 ending the record, so the two must
 * stay in step.
 */
package com.dianping.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class UserInfoFiledDO implements Parcelable, ArchiveDecoder {

    static {
        Paladin.record(4207161278719543055L);
    }

    /**
     * createInstance returns a new empty object only for type code 15693 and null for any other
     * code.
     */
    public static final InstanceFactory<UserInfoFiledDO> DECODER = new InstanceFactory<UserInfoFiledDO>() {
        @Override
        public UserInfoFiledDO[] createArray(int size) {
            return new UserInfoFiledDO[size];
        }

        @Override
        public UserInfoFiledDO createInstance(int type) {
            if (type == 15693) {
                return new UserInfoFiledDO();
            }
            return null;
        }
    };

    /**
     * Keeps each index and turns null elements into null slots. A null or zero-length input gives
     * null rather than an empty array.
     */
    public static DPObject[] toDPObjectArray(UserInfoFiledDO[] uifdos) {
        DPObject[] objArray = null;
        if (uifdos != null && uifdos.length > 0) {
            objArray = new DPObject[uifdos.length];
            for (int i = 0, n = objArray.length; i < n; i++) {
                if (uifdos[i] != null) {
                    objArray[i] = uifdos[i].toDPObject();
                } else {
                    objArray[i] = null;
                }
            }
        }
        return objArray;
    }

    @SerializedName("desc")
    public String desc;

    @SerializedName("type")
    public int type;

    /**
     * Loops until nextMemberHash returns zero or less. skipAny consumes unknown members so later
     * ones are still read in place. A field that never appears keeps its default: null for desc, 0
     * for type.
     */
    @Override
    public void decode(ArchiveEntry decoder) throws ArchiveException {
        int hash;
        while ((hash = decoder.nextMemberHash()) > 0) {
            switch (hash) {
                case 65215:
                    this.desc = decoder.readString();
                    break;
                case 36620:
                    this.type = decoder.readInt();
                    break;
                default:
                    decoder.skipAny();
                    break;
            }
        }
    }

    public DPObject toDPObject() {
        // The DPObject keys are field-name strings, not the numeric hashes that decode reads.
        return new DPObject("UserInfoFiledDO").builder()
                .putString("desc", this.desc)
                .putInt("type", this.type)
                .generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes desc under tag 65215 and type under tag 36620, each followed by its value.
        dest.writeInt(65215);
        dest.writeString(this.desc);
        dest.writeInt(36620);
        dest.writeInt(this.type);
        // Ends the record; the constructor stops reading when it meets -1.
        dest.writeInt(-1);
    }

    public static final Creator<UserInfoFiledDO> CREATOR = new Creator<UserInfoFiledDO>() {
        @Override
        public UserInfoFiledDO createFromParcel(Parcel in) {
            return new UserInfoFiledDO(in);
        }

        @Override
        public UserInfoFiledDO[] newArray(int size) {
            return new UserInfoFiledDO[size];
        }
    };

    public UserInfoFiledDO() {

    }

    private UserInfoFiledDO(Parcel src) {
        int i;
        // Reads a tag, then the value that belongs to it, until the tag is -1. For example, the
        // sequence 36620, 5, -1 sets type to 5 and leaves desc null.
        while ((i = src.readInt()) != -1) {
            switch (i) {
                case 65215:
                    this.desc = src.readString();
                    break;
                case 36620:
                    this.type = src.readInt();
                    break;
            }
        }
    }
}
