/*
 * Wraps an array of QuickReplyDo and carries it through the same four forms its elements use:
 * DPObject, Gson JSON, an archive stream and an Android Parcel. Each path hands the elements to
 * QuickReplyDo's own conversion (toDPObjectArray, DECODER, CREATOR). This class only tags the
 * single array field, using key 61426 in both the archive and the parcel.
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

public class QuickReplyListDo implements Parcelable, ArchiveDecoder, Serializable {

    /**
     * Only hash 41658 produces a new empty list; any other hash gives null.
     */
    public static final InstanceFactory<QuickReplyListDo> DECODER;

    static {
        a.c(392656585813311478L);
        DECODER = new InstanceFactory<QuickReplyListDo>() {
            @Override
            public QuickReplyListDo createInstance(int hash) {
                return hash == 41658 ? new QuickReplyListDo() : null;
            }

            @Override
            public QuickReplyListDo[] createArray(int size) {
                return new QuickReplyListDo[size];
            }
        };
    }

    @SerializedName("quickReplyDoList")
    public QuickReplyDo[] quickReplyDoList;

    /**
     * The element conversion returns null for an empty array as well as a null one, so a list with
     * zero replies goes into the DPObject as a null array, not an empty one.
     */
    public DPObject toDPObject() {
        return new DPObject("QuickReplyListDo").edit()
                .putArray("quickReplyDoList", QuickReplyDo.toDPObjectArray(this.quickReplyDoList)).generate();
    }

    public String toJson(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Same pattern as the element helper: positions are kept, null entries stay null, and a null
     * or empty input returns null.
     */
    public static DPObject[] toDPObjectArray(QuickReplyListDo[] arr) {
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

            if (key != 61426) {
                archive.skipAny();
            } else {
                this.quickReplyDoList = archive.readArray(QuickReplyDo.DECODER);
            }
        }

    }

    public QuickReplyListDo() {
    }

    // Reads tagged fields until the -1 end marker.
    private QuickReplyListDo(Parcel parcel) {
        while (true) {
            int tag;
            if ((tag = parcel.readInt()) == -1) {
                return;
            }

            if (tag == 61426) {
                // Each element is rebuilt by QuickReplyDo.CREATOR; Android's typed-array reader
                // returns null when a null array was written.
                this.quickReplyDoList = parcel.createTypedArray(QuickReplyDo.CREATOR);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(61426);
        parcel.writeTypedArray(this.quickReplyDoList, flags);
        parcel.writeInt(-1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuickReplyListDo> CREATOR = new Creator<QuickReplyListDo>() {
        @Override
        public QuickReplyListDo createFromParcel(Parcel parcel) {
            return new QuickReplyListDo(parcel);
        }

        @Override
        public QuickReplyListDo[] newArray(int size) {
            return new QuickReplyListDo[size];
        }
    };
}
