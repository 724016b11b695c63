/*
 * Holds one record of string, int and long fields and converts it between a keyed archive stream,
 * a DPObject, Gson JSON and an Android Parcel. decode and the private Parcel constructor map the
 * same integer keys to the same fields. writeToParcel writes each of those keys before its value
 * and ends with -1, so the Parcel round trip depends on both sides keeping one table. The class is
 * also Serializable, and every field is a public mutable value with no checks on range or null.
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

public class ImUserInfoDO implements Parcelable, ArchiveDecoder, Serializable {

    public static final InstanceFactory<ImUserInfoDO> DECODER = new InstanceFactory<ImUserInfoDO>() {
        @Override
        public ImUserInfoDO[] createArray(int size) {
            return new ImUserInfoDO[size];
        }

        @Override
        public ImUserInfoDO createInstance(int type) {
            // Returns an instance only for type 63133 and null for any other type, so the archive
            // reader builds this class only for records marked with that type.
            return type == 63133 ? new ImUserInfoDO() : null;
        }
    };
    static {
        a.c(-7239257313384940123L);
    }
    @SerializedName("weChat")
    public String weChat;
    @SerializedName("note")
    public String note;
    @SerializedName("source")
    public String source;
    @SerializedName("phone")
    public String phone;
    @SerializedName("cityName")
    public String cityName;
    @SerializedName("cityId")
    public int cityId;
    @SerializedName("age")
    public int age;
    @SerializedName("clientName")
    public String clientName;
    @SerializedName("clientId")
    public long clientId;
    @SerializedName("sex")
    public int sex;
    @SerializedName("userPicUrl")
    public String userPicUrl;

    /**
     * Maps each element through toDPObject at the same index and keeps null slots as null. A null
     * or empty input gives null, not an empty array.
     */
    public static DPObject[] toDPObjectArray(ImUserInfoDO[] iuidos) {
        if (iuidos != null && iuidos.length > 0) {
            DPObject[] dpArray = new DPObject[iuidos.length];
            int i = 0;
            for (int len = iuidos.length; i < len; i++) {
                if (iuidos[i] != null) {
                    dpArray[i] = iuidos[i].toDPObject();
                } else {
                    dpArray[i] = null;
                }
            }

            return dpArray;
        } else {
            return null;
        }
    }

    @Override
    public void decode(ArchiveEntry entry) throws ArchiveException {
        // Loops over member keys. A repeated key overwrites the earlier value, and absent keys
        // leave the field at null or 0.
        while (true) {
            int key = entry.readMemberKey();
            // Any key of 0 or less ends decoding for this object.
            if (key <= 0) {
                return;
            }
            switch (key) {
                // clientId is the only long field. Its archive read uses readLong, and its Parcel
                // pairing is writeLong/readLong. An int read here would misalign every field after
                // it.
                case 99:
                    this.clientId = entry.readLong();
                    break;
                case 4629:
                    this.userPicUrl = entry.readString();
                    break;
                case 12281:
                    this.weChat = entry.readString();
                    break;
                case 15157:
                    this.phone = entry.readString();
                    break;
                case 17733:
                    this.clientName = entry.readString();
                    break;
                case 23819:
                    this.cityId = entry.readInt();
                    break;
                case 29140:
                    this.cityName = entry.readString();
                    break;
                case 30974:
                    this.age = entry.readInt();
                    break;
                case 41611:
                    this.source = entry.readString();
                    break;
                case 44993:
                    this.note = entry.readString();
                    break;
                case 48231:
                    this.sex = entry.readInt();
                    break;
                // skipAny discards the value of an unmapped key, so extra members in the stream do
                // not stop decoding.
                default:
                    entry.skipAny();
            }

        }
    }

    /**
     * Here the DPObject keys are spelled exactly like the JSON names, so both outputs use one
     * naming.
     */
    public DPObject toDPObject() {
        return (new DPObject("ImUserInfoDO")).edit()
                .putString("weChat", this.weChat)
                .putString("note", this.note)
                .putString("source", this.source)
                .putString("phone", this.phone)
                .putString("cityName", this.cityName)
                .putInt("cityId", this.cityId)
                .putInt("age", this.age)
                .putString("clientName", this.clientName)
                .putLong("clientId", this.clientId)
                .putInt("sex", this.sex)
                .putString("userPicUrl", this.userPicUrl)
                .generate();
    }

    public String toJson() {
        return (new Gson()).toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Every field is written as its key followed by its value; for example, cityId writes
        // 23819 and then the int.
        parcel.writeInt(12281);
        parcel.writeString(this.weChat);
        parcel.writeInt(44993);
        parcel.writeString(this.note);
        parcel.writeInt(41611);
        parcel.writeString(this.source);
        parcel.writeInt(15157);
        parcel.writeString(this.phone);
        parcel.writeInt(29140);
        parcel.writeString(this.cityName);
        parcel.writeInt(23819);
        parcel.writeInt(this.cityId);
        parcel.writeInt(30974);
        parcel.writeInt(this.age);
        parcel.writeInt(17733);
        parcel.writeString(this.clientName);
        parcel.writeInt(99);
        parcel.writeLong(this.clientId);
        parcel.writeInt(48231);
        parcel.writeInt(this.sex);
        parcel.writeInt(4629);
        parcel.writeString(this.userPicUrl);
        // The -1 written last is the only thing that ends the reading loop, so it must remain the
        // final write.
        parcel.writeInt(-1);
    }

    // Reads tagged fields until the -1 terminator.
    private ImUserInfoDO(Parcel parcel) {
        while (true) {
            int key = parcel.readInt();
            if (key == -1) {
                return;
            }

            // The switch selects by key, so field order in the parcel is free as long as each key
            // stays with its value type.
            switch (key) {
                case 99:
                    this.clientId = parcel.readLong();
                    break;
                case 4629:
                    this.userPicUrl = parcel.readString();
                    break;
                case 12281:
                    this.weChat = parcel.readString();
                    break;
                case 15157:
                    this.phone = parcel.readString();
                    break;
                case 17733:
                    this.clientName = parcel.readString();
                    break;
                case 23819:
                    this.cityId = parcel.readInt();
                    break;
                case 29140:
                    this.cityName = parcel.readString();
                    break;
                case 30974:
                    this.age = parcel.readInt();
                    break;
                case 41611:
                    this.source = parcel.readString();
                    break;
                case 44993:
                    this.note = parcel.readString();
                    break;
                case 48231:
                    this.sex = parcel.readInt();
                    break;
            }
        }
    }


    /**
     * createInstance and Gson use this constructor to make an empty instance before it is filled.
     */
    public ImUserInfoDO() {
    }

    /**
     * createFromParcel delegates to the private constructor, and newArray sizes arrays for Parcel
     * typed-array reads.
     */
    public static final Creator<ImUserInfoDO> CREATOR = new Creator<ImUserInfoDO>() {
        @Override
        public ImUserInfoDO createFromParcel(Parcel parcel) {
            return new ImUserInfoDO(parcel);
        }

        @Override
        public ImUserInfoDO[] newArray(int size) {
            return new ImUserInfoDO[size];
        }
    };
}
