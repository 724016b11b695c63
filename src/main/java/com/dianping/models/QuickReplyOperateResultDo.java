/*
 * Holds an int code and two strings, errorMsg and data. It converts them to a DPObject and to Gson
 * JSON, reads them from an archive stream through DECODER and decode, and round-trips them through
 * an Android Parcel. The archive and parcel formats share the keys 44483 (code), 37743 (errorMsg)
 * and 61316 (data) and stop at a sentinel, so their readers accept any field order. No field here
 * is optional: the DPObject and Parcel paths write all three every time.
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

public class QuickReplyOperateResultDo implements Parcelable, ArchiveDecoder, Serializable {

    /**
     * A new empty instance is made only for hash 52357; other hashes return null.
     */
    public static final InstanceFactory<QuickReplyOperateResultDo> DECODER;

    static {
        a.c(-4190213841424578531L);
        DECODER = new InstanceFactory<QuickReplyOperateResultDo>() {
            @Override
            public QuickReplyOperateResultDo createInstance(int hash) {
                return hash == 52357 ? new QuickReplyOperateResultDo() : null;
            }

            @Override
            public QuickReplyOperateResultDo[] createArray(int size) {
                return new QuickReplyOperateResultDo[size];
            }
        };
    }

    /**
     * Primitive int, so a stream without key 44483 leaves it at 0, which cannot be told apart from
     * a code of 0 that was actually sent.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("errorMsg")
    public String errorMsg;

    @SerializedName("data")
    public String data;

    /**
     * All three fields go in one edit, and null strings are passed straight to putString.
     */
    public DPObject toDPObject() {
        return new DPObject("QuickReplyOperateResultDo").edit().putString("data", this.data)
                .putString("errorMsg", this.errorMsg).putInt("code", this.code).generate();
    }

    public String toJson(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Keeps positions and maps null elements to null; a null or empty input returns null, e.g. {r}
     * gives {r.toDPObject()} while {} gives null.
     */
    public static DPObject[] toDPObjectArray(QuickReplyOperateResultDo[] arr) {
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
                case 37743:
                    this.errorMsg = archive.readString();
                    break;
                case 44483:
                    this.code = archive.readInt();
                    break;
                case 61316:
                    this.data = archive.readString();
                    break;
                default:
                    archive.skipAny();
            }
        }

    }

    public QuickReplyOperateResultDo() {
    }

    // Reads tagged fields until the -1 end marker.
    private QuickReplyOperateResultDo(Parcel parcel) {
        while (true) {
            int tag;
            if ((tag = parcel.readInt()) == -1) {
                return;
            }

            switch (tag) {
                case 37743:
                    this.errorMsg = parcel.readString();
                    break;
                case 44483:
                    this.code = parcel.readInt();
                    break;
                case 61316:
                    this.data = parcel.readString();
                    break;
                default:
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(61316);
        parcel.writeString(this.data);
        parcel.writeInt(37743);
        parcel.writeString(this.errorMsg);
        parcel.writeInt(44483);
        parcel.writeInt(this.code);
        parcel.writeInt(-1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the private constructor, which fills fields by tag.
     */
    public static final Creator<QuickReplyOperateResultDo> CREATOR = new Creator<QuickReplyOperateResultDo>() {
        @Override
        public QuickReplyOperateResultDo createFromParcel(Parcel parcel) {
            return new QuickReplyOperateResultDo(parcel);
        }

        @Override
        public QuickReplyOperateResultDo[] newArray(int size) {
            return new QuickReplyOperateResultDo[size];
        }
    };
}
