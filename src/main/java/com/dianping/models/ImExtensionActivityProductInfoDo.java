/*
 * Holds product details for an extension activity: a name, a product code and a send-unit type
 * int. It converts them between a keyed archive, a DPObject, JSON through Gson and an Android
 * Parcel. DECODER and CREATOR are what the parent ImExtensionActivityDo uses to build this object
 * when it decodes its archive or reads a Parcel, so each change to the keys here must keep
 * writeToParcel, the Parcel constructor and decode in step.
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

public class ImExtensionActivityProductInfoDo implements Parcelable, ArchiveDecoder, Serializable {

    public static final Parcelable.Creator<ImExtensionActivityProductInfoDo> CREATOR;

    public static final InstanceFactory<ImExtensionActivityProductInfoDo> DECODER;

    @SerializedName("imSendUnitType")
    public int imSendUnitType;
    @SerializedName("productCode")
    public int productCode;
    @SerializedName("productName")
    public String productName;

    static {
        a.c(-8521418116606893228L);

        DECODER = new InstanceFactory<ImExtensionActivityProductInfoDo>() {
            @Override
            public ImExtensionActivityProductInfoDo[] createArray(int size) {
                return new ImExtensionActivityProductInfoDo[size];
            }

            @Override
            public ImExtensionActivityProductInfoDo createInstance(int tag) {
                // Only tag 16197 creates an instance; any other tag returns null.
                if (tag == 16197) {
                    return new ImExtensionActivityProductInfoDo();
                }
                return null;
            }
        };

        CREATOR = new Parcelable.Creator<ImExtensionActivityProductInfoDo>() {
            @Override
            public ImExtensionActivityProductInfoDo createFromParcel(Parcel source) {
                return new ImExtensionActivityProductInfoDo(source);
            }

            @Override
            public ImExtensionActivityProductInfoDo[] newArray(int size) {
                return new ImExtensionActivityProductInfoDo[size];
            }
        };
    }

    public static DPObject[] toDPObjectArray(ImExtensionActivityProductInfoDo[] array) {
        // Both null and empty arrays return null; every other array maps one to one, with null
        // elements kept as null.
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
        // Reads key/value pairs until readMemberHash returns zero or less, assigning each value by
        // its key whatever order the archive uses.
        while (true) {
            int hash = archive.readMemberHash();
            if (hash <= 0) {
                return;
            }
            switch (hash) {
                case 14948:
                    imSendUnitType = archive.readInt();
                    break;
                case 22916:
                    productName = archive.readString();
                    break;
                case 36133:
                    productCode = archive.readInt();
                    break;
                default:
                    // The value of an unknown key is skipped, which keeps the next readMemberHash
                    // aligned.
                    archive.skipAny();
                    break;
            }
        }
    }

    public DPObject toDPObject() {
        // The DPObject keys are capitalised names that differ from the JSON names used by Gson.
        return new DPObject("ImExtensionActivityProductInfoDo")
                .o()
                .putString("ProductName", this.productName)
                .putInt("ProductCode", this.productCode)
                .putInt("ImSendUnitType", this.imSendUnitType)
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
        // Each field goes out as its int key and then its value; the reader has to know the same
        // three keys.
        dest.writeInt(22916);
        dest.writeString(this.productName);
        dest.writeInt(36133);
        dest.writeInt(this.productCode);
        dest.writeInt(14948);
        dest.writeInt(this.imSendUnitType);
        // -1 stops the reading loop in the private constructor.
        dest.writeInt(-1);
    }

    public ImExtensionActivityProductInfoDo() {
    }

    /**
     * Matches each key to a field until it reads -1; a field that is never sent keeps its default
     * of 0 or null.
     */
    private ImExtensionActivityProductInfoDo(Parcel parcel) {
        while (true) {
            int flag = parcel.readInt();
            switch (flag) {
                case 14948:
                    this.imSendUnitType = parcel.readInt();
                    break;
                case 22916:
                    this.productName = parcel.readString();
                    break;
                case 36133:
                    this.productCode = parcel.readInt();
                    break;
                case -1:
                    return;
            }
        }
    }
}
