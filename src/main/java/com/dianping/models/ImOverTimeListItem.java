/*
 * Wraps one array of OverTimeItem and converts it between a tagged archive stream, a DPObject,
 * JSON and an Android Parcel. Each conversion hands the elements to OverTimeItem: decode uses
 * OverTimeItem.DECODER, toDPObject uses OverTimeItem.toDPObjectArray, and the Parcel path uses
 * OverTimeItem.CREATOR. The single field tag is shared by decode, writeToParcel and the Parcel
 * constructor.
 */
package com.dianping.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class ImOverTimeListItem implements Parcelable, ArchiveDecoder {

    public static final InstanceFactory<ImOverTimeListItem> DECODER;
    public static final Parcelable.Creator<ImOverTimeListItem> CREATOR;

    @SerializedName("overTimeData")
    public OverTimeItem[] overTimeData;

    /**
     * Null or empty input yields null, and null elements map to null slots.
     */
    public static DPObject[] toDPObjectArray(ImOverTimeListItem[] array) {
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
        while ((flags = archive.readMemberHash()) > 0) {
            switch (flags) {
                case 62446:
                    // The elements come from archive.readArray, which is given OverTimeItem's
                    // DECODER factory.
                    this.overTimeData = archive.readArray(OverTimeItem.DECODER);
                    break;
                default:
                    archive.skipAny();
            }
        }

    }

    public DPObject toDPObject() {
        // The element array is converted by OverTimeItem.toDPObjectArray before it is stored under
        // overTimeData.
        return (new DPObject("ImOverTimeListItem")).edit().putArray("overTimeData", OverTimeItem.toDPObjectArray(this.overTimeData)).generate();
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
        out.writeInt(62446);
        // writeTypedArray writes the element count and then each element's own parcel data. A null
        // array is written as a -1 count, which createTypedArray turns back into null.
        out.writeTypedArray(this.overTimeData, flags);
        out.writeInt(-1);
    }

    public ImOverTimeListItem() {
    }

    // Each value is preceded by its field tag; -1 ends the record, unknown tags are skipped.
    private ImOverTimeListItem(Parcel in) {
        while(true) {
            int flags;
            do {
                if ((flags = in.readInt()) == -1) {
                    return;
                }
            } while(flags != 62446);

            // Elements are rebuilt with OverTimeItem.CREATOR, which must read exactly what
            // writeTypedArray wrote for each element.
            this.overTimeData = in.createTypedArray(OverTimeItem.CREATOR);
        }
    }

    static {
        a.c(-7235148736799289742L);
        DECODER = new InstanceFactory<ImOverTimeListItem>() {
            @Override
            public ImOverTimeListItem createInstance(int i) {
                // Only this argument value returns a new instance; all other values return null.
                return i == 56645 ? new ImOverTimeListItem() : null;
            }

            @Override
            public ImOverTimeListItem[] createArray(int i) {
                return new ImOverTimeListItem[i];
            }
        };
        CREATOR = new Parcelable.Creator<ImOverTimeListItem>() {
            @Override
            public ImOverTimeListItem createFromParcel(Parcel parcel) {
                return new ImOverTimeListItem(parcel);
            }

            @Override
            public ImOverTimeListItem[] newArray(int size) {
                return new ImOverTimeListItem[size];
            }
        };
    }
}
