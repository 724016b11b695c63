/*
 * Holds a voice URL and a status code for a call-number instruction. It converts them between the
 * archive format (DECODER and decode), Android Parcels (writeToParcel, CREATOR and the private
 * Parcel constructor), DPObject (toDPObject and toDPObjectArray) and JSON (toJson). Both keyed
 * streams tag status with 10272 and url with 19790, so writers and readers must agree on these
 * numbers. OQWCallNoVoiceContent nests one of these objects and reaches it through DECODER,
 * through readParcelable and through toDPObject.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.Archivable;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWCallNoInstructDetail implements Parcelable, Archivable {
    /**
     * Passed to every PatchProxy guard in the outer class's own methods; the nested DECODER and
     * CREATOR use their own static field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ArchiveDecoder<OQWCallNoInstructDetail> DECODER = new ArchiveDecoder<OQWCallNoInstructDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWCallNoInstructDetail[] createArray(int size) {
            return new OQWCallNoInstructDetail[size];
        }

        @Override
        public OQWCallNoInstructDetail createInstance(int index) {

            Object[] args = new Object[]{new Integer(index)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            // A registered replacement answers instead of the index check when PatchProxy supports
            // this call; the other guarded methods work the same way.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect1, false, "961a259ac57c13dddb62a377f583bee3", 4611686018427387904L)) {
                return (OQWCallNoInstructDetail) PatchProxy.accessDispatch(args, this, changeQuickRedirect1, false, "961a259ac57c13dddb62a377f583bee3");
            }
            // Only index 24679 produces an empty object for decode to fill; every other index
            // returns null.
            if (index == 24679) {
                return new OQWCallNoInstructDetail();
            }
            return null;
        }

    };

    /**
     * createFromParcel builds the object through the private constructor, which reads keyed pairs
     * up to the -1 marker.
     */
    public static final Creator<OQWCallNoInstructDetail> CREATOR = new Creator<OQWCallNoInstructDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWCallNoInstructDetail[] newArray(int size) {
            return new OQWCallNoInstructDetail[size];
        }

        @Override
        public OQWCallNoInstructDetail createFromParcel(Parcel source) {
            Object[] args = new Object[]{source};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect1, false, "3056d250c17cb78745b57de83f0df91d", 4611686018427387904L)) {
                return (OQWCallNoInstructDetail) PatchProxy.accessDispatch(args, this, changeQuickRedirect1, false, "3056d250c17cb78745b57de83f0df91d");
            }
            return new OQWCallNoInstructDetail(source);
        }

    };

    /**
     * 播报语音链接
     */
    @SerializedName("url")
    public String url;

    /**
     * 播报状态
     */
    @SerializedName("status")
    public int status;

    /**
     * Leaves url null and status 0. Objects from DECODER start this way, and decode keeps these
     * values for any key the archive lacks.
     */
    public OQWCallNoInstructDetail() {
    }


    /**
     * Writes Status and Url keys; url is stored even when it is null, as toDPObject does not check
     * it.
     */
    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoInstructDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ce8d0edc564649b9752be9e153293d66", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ce8d0edc564649b9752be9e153293d66");
        }
        return new DPObject("OQWCallNoInstructDetail")
                .edit()
                .putInt("Status", this.status)
                .putString("Url", this.url)
                .generate();
    }


    @Override
    public void decode(ArchiveReader archiveReader) throws ArchiveException {
        Object[] args = new Object[]{archiveReader};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoInstructDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "dec0bcaf450b393478792213cdc84152", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "dec0bcaf450b393478792213cdc84152");
            return;
        }
        // Reads key/value pairs until readFieldKey gives zero or less. Keys 10272 and 19790 set
        // status and url, and any other key has its value passed over with skipAny so the next key
        // is read correctly.
        while (true) {
            int index = archiveReader.readFieldKey();
            if (index > 0) {
                switch (index) {
                    case 10272:
                        this.status = archiveReader.readInt();
                        break;
                    case 19790:
                        this.url = archiveReader.readString();
                        break;
                    default:
                        archiveReader.skipAny();
                        break;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Unlike OQWBroadcastSetting, sets no defaults first, so a stream without one of the keys
     * leaves that field at 0 or null.
     */
    private OQWCallNoInstructDetail(Parcel parcel) {

        Object[] args = new Object[]{parcel};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoInstructDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9c9fd0466c07a2d5f856b19a7850f050", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9c9fd0466c07a2d5f856b19a7850f050");
            return;
        }
        // Reads keys one by one; the -1 that writeToParcel appends ends the loop.
        while (true) {
            int key = parcel.readInt();
            if (key != -1) {
                switch (key) {
                    case 10272:
                        this.status = parcel.readInt();
                        break;
                    case 19790:
                        this.url = parcel.readString();
                        break;

                }
            } else {
                return;
            }
        }

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = new Object[]{parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoInstructDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bcf7f5fd3578c0b54f8d0f615c308896", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bcf7f5fd3578c0b54f8d0f615c308896");
            return;
        }
        // Writes status, then url, each after its key, then the -1 end marker. The Parcel
        // constructor reads by key, so the order here can change as long as the keys stay the
        // same.
        parcel.writeInt(10272);
        parcel.writeInt(this.status);
        parcel.writeInt(19790);
        parcel.writeString(this.url);
        parcel.writeInt(-1);

    }


    /**
     * Null or empty input returns null instead of an empty array; null elements stay null at the
     * same index, e.g. {x, null, y} gives {x.toDPObject(), null, y.toDPObject()}.
     */
    public static DPObject[] toDPObjectArray(OQWCallNoInstructDetail[] array) {
        Object[] args = new Object[]{array};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoInstructDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "1e5eeb5e170b80bacd7eac6992a8c8e8", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "1e5eeb5e170b80bacd7eac6992a8c8e8");
        }
        if (array != null && array.length > 0) {
            DPObject[] objects = new DPObject[array.length];
            int length = array.length;
            for (int i = 0; i < length; i++) {
                if (array[i] != null) {
                    objects[i] = array[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
        return null;
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoInstructDetail.changeQuickRedirect;
        return PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f22628560311ff13512b5eaa3ad70df8", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f22628560311ff13512b5eaa3ad70df8") : new Gson().toJson(this);
    }
}
