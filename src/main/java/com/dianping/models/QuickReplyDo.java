/*
 * Holds one quick reply (a name and an int id) together with its group's name and an optional Long
 * group id. It converts that data to a DPObject, to Gson JSON, from an archive stream and to and
 * from an Android Parcel. For the archive, DECODER creates an empty instance that decode then
 * fills member by member. The archive and Parcel formats use the same integer key for each field.
 * Both treat groupId as optional: it is written only when non-null, so an absent key leaves it
 * null.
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

public class QuickReplyDo implements Parcelable, ArchiveDecoder, Serializable {

    /**
     * createInstance returns a new empty object only for hash 43372 and null for any other hash,
     * so a mismatched type hash produces no object rather than one of the wrong type.
     */
    public static final InstanceFactory<QuickReplyDo> DECODER;

    static {
        a.c(-7704732492876650301L);
        DECODER = new InstanceFactory<QuickReplyDo>() {
            @Override
            public QuickReplyDo createInstance(int hash) {
                return hash == 43372 ? new QuickReplyDo() : null;
            }

            @Override
            public QuickReplyDo[] createArray(int size) {
                return new QuickReplyDo[size];
            }
        };
    }

    @SerializedName("groupName")
    public String groupName;

    /**
     * Boxed Long so that a missing group id can be null; toDPObject and writeToParcel check for
     * null before using it.
     */
    @SerializedName("groupId")
    public Long groupId;

    @SerializedName("quickReplyName")
    public String quickReplyName;

    /**
     * Primitive int, so it reads as 0 when neither the archive nor the parcel carries key 27873.
     */
    @SerializedName("quickReplyId")
    public int quickReplyId;

    /**
     * groupId is added in a second edit only when it is non-null, so a missing id leaves the key
     * out of the DPObject instead of storing a value for it.
     */
    public DPObject toDPObject() {
        DPObject dpo = new DPObject("QuickReplyDo").edit().putString("quickReplyName", this.quickReplyName)
                .putInt("quickReplyId", this.quickReplyId)
                .putString("groupName", this.groupName).generate();
        if (this.groupId != null) {
            dpo = dpo.edit().putLong("groupId", this.groupId).generate();
        }
        return dpo;
    }

    public String toJson(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Keeps positions and turns null elements into null slots, e.g. {x, null} gives
     * {x.toDPObject(), null}; a null or zero-length input returns null, not an empty array.
     */
    public static DPObject[] toDPObjectArray(QuickReplyDo[] arr) {
        if (arr != null && arr.length > 0) {
            DPObject[] DPOS = new DPObject[arr.length];
            int i = 0;

            for (int length = arr.length; i < length; i++) {
                if (arr[i] != null) {
                    DPOS[i] = arr[i].toDPObject();
                } else {
                    DPOS[i] = null;
                }
            }

            return DPOS;
        } else {
            return null;
        }
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        while (true) {
            int key;
            if ((key = archive.readMemberHash()) <= 0) {
                return;
            }

            switch (key) {
                case 10802:
                    this.groupName = archive.readString();
                    break;
                case 14453:
                    this.quickReplyName = archive.readString();
                    break;
                case 19079:
                    this.groupId = archive.readLong();
                    break;
                case 27873:
                    this.quickReplyId = archive.readInt();
                    break;
                default:
                    archive.skipAny();
            }
        }

    }

    public QuickReplyDo() {
    }

    // Reads tagged fields until the -1 end marker.
    private QuickReplyDo(Parcel parcel) {
        while (true) {
            int tag;
            if ((tag = parcel.readInt()) == -1) {
                return;
            }

            switch (tag) {
                case 10802:
                    this.groupName = parcel.readString();
                    break;
                case 14453:
                    this.quickReplyName = parcel.readString();
                    break;
                case 19079:
                    this.groupId = parcel.readLong();
                    break;
                case 27873:
                    this.quickReplyId = parcel.readInt();
                    break;
                default:
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(14453);
        parcel.writeString(this.quickReplyName);
        parcel.writeInt(27873);
        parcel.writeInt(this.quickReplyId);
        if (this.groupId != null) {
            parcel.writeInt(19079);
            parcel.writeLong(this.groupId);
        }
        parcel.writeInt(10802);
        parcel.writeString(this.groupName);
        parcel.writeInt(-1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuickReplyDo> CREATOR = new Creator<QuickReplyDo>() {
        @Override
        public QuickReplyDo createFromParcel(Parcel parcel) {
            return new QuickReplyDo(parcel);
        }

        @Override
        public QuickReplyDo[] newArray(int size) {
            return new QuickReplyDo[size];
        }
    };
}
