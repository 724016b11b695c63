/*
 * Wraps an array of ImExtensionActivityDo entries and carries it through a keyed archive, a
 * DPObject, JSON and an Android Parcel. Each conversion hands the elements to the matching
 * ImExtensionActivityDo member (DECODER, toDPObjectArray, CREATOR), so the element type sets the
 * format of every item.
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

public class ImExtensionActivityListDo implements Parcelable, ArchiveDecoder, Serializable {

    public static final Parcelable.Creator<ImExtensionActivityListDo> CREATOR;

    public static final InstanceFactory<ImExtensionActivityListDo> DECODER;

    @SerializedName("list")
    public ImExtensionActivityDo[] list;

    static {
        a.c(5961979226238684799L);

        DECODER = new InstanceFactory<ImExtensionActivityListDo>() {
            @Override
            public ImExtensionActivityListDo[] createArray(int size) {
                return new ImExtensionActivityListDo[size];
            }

            @Override
            public ImExtensionActivityListDo createInstance(int tag) {
                // Only tag 43936 returns a new instance; any other tag returns null.
                if (tag == 43936) {
                    return new ImExtensionActivityListDo();
                }
                return null;
            }
        };

        CREATOR = new Parcelable.Creator<ImExtensionActivityListDo>() {
            @Override
            public ImExtensionActivityListDo createFromParcel(Parcel source) {
                return new ImExtensionActivityListDo(source);
            }

            @Override
            public ImExtensionActivityListDo[] newArray(int size) {
                return new ImExtensionActivityListDo[size];
            }
        };
    }

    public static DPObject[] toDPObjectArray(ImExtensionActivityListDo[] array) {
        // Null or empty input yields null; null elements become null entries at the same
        // positions.
        if (array == null || array.length <= 0) {
            return null;
        }
        DPObject[] result = new DPObject[array.length];
        for (int i = 0, n = array.length; i < n; ++i) {
            result[i] = array[i] != null ? array[i].toDPObject() : null;
        }
        return result;
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        // Reads keys until readMemberHash returns zero or less; the one known key fills list
        // through ImExtensionActivityDo.DECODER.
        while (true) {
            int hash = archive.readMemberHash();
            if (hash <= 0) {
                return;
            }
            switch (hash) {
                case 9370:
                    list = archive.readArray(ImExtensionActivityDo.DECODER);
                    break;
                default:
                    // Values under other keys are skipped so that decoding can go on.
                    archive.skipAny();
                    break;
            }
        }
    }

    public DPObject toDPObject() {
        // An empty list is stored as null here as well, because
        // ImExtensionActivityDo.toDPObjectArray returns null for a zero-length array.
        return new DPObject("ImExtensionActivityListDo")
                .o()
                .c("List", ImExtensionActivityDo.toDPObjectArray(this.list))
                .generate();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(9370);
        // Elements are written without class names, so reading needs ImExtensionActivityDo.CREATOR
        // to rebuild them.
        dest.writeTypedArray(this.list, flags);
        // -1 ends the stream for the reading constructor.
        dest.writeInt(-1);
    }

    public ImExtensionActivityListDo() {
    }

    /**
     * Loops until it reads -1; if the list key never appears, list stays null.
     */
    private ImExtensionActivityListDo(Parcel parcel) {
        while (true) {
            int flag = parcel.readInt();
            switch (flag) {
                case 9370:
                    this.list = parcel.createTypedArray(ImExtensionActivityDo.CREATOR);
                    break;
                case -1:
                    return;
            }
        }
    }
}
