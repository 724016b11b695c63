/*
 * Holds a group's name and optional Long id. It reads them from an archive stream through DECODER
 * and decode, writes them to Gson JSON, and round-trips them through an Android Parcel. Both
 * binary formats tag name with 31416 and groupId with 19079 and end at a sentinel, so the readers
 * accept fields in any order.
 */
package com.dianping.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

import java.io.Serializable;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class QuickReplyGroupDO implements Parcelable, ArchiveDecoder, Serializable {

    /**
     * createInstance gives a fresh, empty instance only for hash 20827; any other hash gives null.
     */
    public static final InstanceFactory<QuickReplyGroupDO> DECODER;

    static {
        a.c(4577255419313922224L);
        DECODER = new InstanceFactory<QuickReplyGroupDO>() {
            @Override
            public QuickReplyGroupDO createInstance(int hash) {
                return hash == 20827 ? new QuickReplyGroupDO() : null;
            }

            @Override
            public QuickReplyGroupDO[] createArray(int size) {
                return new QuickReplyGroupDO[size];
            }
        };
    }

    /**
     * Boxed so that an absent id stays null on every read path instead of turning into 0.
     */
    @SerializedName("groupId")
    public Long groupId;

    @SerializedName("name")
    public String name;

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        while (true) {
            int key;
            if ((key = archive.readMemberHash()) <= 0) {
                return;
            }

            switch (key) {
                case 19079:
                    this.groupId = archive.readLong();
                    break;
                case 31416:
                    this.name = archive.readString();
                    break;
                default:
                    archive.skipAny();
            }
        }

    }

    /**
     * Gson takes the keys "groupId" and "name" from the annotations, and by default it leaves a
     * null field out of the output.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public QuickReplyGroupDO() {
    }

    // Reads tagged fields until the -1 end marker.
    private QuickReplyGroupDO(Parcel parcel) {
        while (true) {
            int tag;
            if ((tag = parcel.readInt()) == -1) {
                return;
            }

            switch (tag) {
                case 19079:
                    this.groupId = parcel.readLong();
                    break;
                case 31416:
                    this.name = parcel.readString();
                    break;
                default:
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(31416);
        parcel.writeString(this.name);
        if (this.groupId != null) {
            parcel.writeInt(19079);
            parcel.writeLong(this.groupId);
        }
        parcel.writeInt(-1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel hands the parcel to the private tag-reading constructor; newArray only
     * allocates.
     */
    public static final Creator<QuickReplyGroupDO> CREATOR = new Creator<QuickReplyGroupDO>() {
        @Override
        public QuickReplyGroupDO createFromParcel(Parcel parcel) {
            return new QuickReplyGroupDO(parcel);
        }

        @Override
        public QuickReplyGroupDO[] newArray(int size) {
            return new QuickReplyGroupDO[size];
        }
    };
}
