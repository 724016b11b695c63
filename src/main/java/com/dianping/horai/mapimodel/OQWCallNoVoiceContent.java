/*
 * Groups a table-number voice status, one OQWCallNoInstructDetail and an array of
 * OQWTableNoVoiceDetail, and converts the whole group between the archive format, Android Parcels,
 * DPObject and JSON. Each path recurses into the nested types. decode hands their bytes to those
 * classes' DECODERs. The Parcel constructor uses readParcelable and OQWTableNoVoiceDetail.CREATOR.
 * toDPObject calls their toDPObject and toDPObjectArray, and toJson lets Gson walk the nested
 * objects. Keys 46789, 42522 and 7719 tag the status, the instruction and the array in both keyed
 * streams, so each writer and reader must use the same three numbers.
 */
package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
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

public class OQWCallNoVoiceContent implements Parcelable, Archivable {
    /**
     * Shared by the outer class's PatchProxy guards only; DECODER and CREATOR hold their own
     * static field under this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ArchiveDecoder<OQWCallNoVoiceContent> DECODER = new ArchiveDecoder<OQWCallNoVoiceContent>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWCallNoVoiceContent[] createArray(int size) {
            return new OQWCallNoVoiceContent[size];
        }

        @Override
        public OQWCallNoVoiceContent createInstance(int index) {

            Object[] args = new Object[]{new Integer(index)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            // A supported PatchProxy replacement returns its result and skips the index check; the
            // other guarded methods below repeat this pattern.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect1, false, "6f4a8b2c0d4ca8ec65fca2f8b669b9f1", 4611686018427387904L)) {
                return (OQWCallNoVoiceContent) PatchProxy.accessDispatch(args, this, changeQuickRedirect1, false, "6f4a8b2c0d4ca8ec65fca2f8b669b9f1");
            }
            // Index 1111 is the only one that produces an instance; any other value yields null.
            if (index == 1111) {
                return new OQWCallNoVoiceContent();
            }
            return null;
        }

    };

    /**
     * Parcel entry point; the private constructor does the field-by-field reading.
     */
    public static final Creator<OQWCallNoVoiceContent> CREATOR = new Creator<OQWCallNoVoiceContent>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWCallNoVoiceContent[] newArray(int size) {
            return new OQWCallNoVoiceContent[size];
        }

        @Override
        public OQWCallNoVoiceContent createFromParcel(Parcel source) {
            Object[] args = new Object[]{source};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect1, false, "8fd4e4affd00cb437c8bf2cef0334b6f", 4611686018427387904L)) {
                return (OQWCallNoVoiceContent) PatchProxy.accessDispatch(args, this, changeQuickRedirect1, false, "8fd4e4affd00cb437c8bf2cef0334b6f");
            }
            return new OQWCallNoVoiceContent(source);
        }

    };

    @SerializedName("tableNoVoiceStatus")
    public int tableNoVoiceStatus;

    /**
     * Stays null until key 42522 is read; toDPObject then stores a null object under
     * CallNoInstruct.
     */
    @SerializedName("callNoInstruct")
    public OQWCallNoInstructDetail callNoInstruct;

    /**
     * Filled from key 7719 through OQWTableNoVoiceDetail's decoder or CREATOR; it is null until
     * then.
     */
    @SerializedName("tableNoVoice")
    public OQWTableNoVoiceDetail[] tableNoVoice;


    /**
     * Starts with status 0 and both nested fields null; decode or the Parcel constructor fills
     * them.
     */
    public OQWCallNoVoiceContent() {
    }


    /**
     * callNoInstruct is null-checked before its toDPObject call, while the array is passed
     * straight to OQWTableNoVoiceDetail.toDPObjectArray.
     */
    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceContent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f462259160e6c00ff2acd2a920f879d8", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f462259160e6c00ff2acd2a920f879d8");
        }
        return new DPObject("OQWCallNoVoiceContent")
                .edit()
                .putInt("TableNoVoiceStatus", this.tableNoVoiceStatus)
                .putArray("TableNoVoice", OQWTableNoVoiceDetail.toDPObjectArray(this.tableNoVoice))
                .putObject("CallNoInstruct", this.callNoInstruct == null ? null : this.callNoInstruct.toDPObject())
                .generate();
    }


    @Override
    public void decode(ArchiveReader archiveReader) throws ArchiveException {
        Object[] args = new Object[]{archiveReader};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceContent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b32c20f895d777acdc7e7cac4bbad89f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b32c20f895d777acdc7e7cac4bbad89f");
            return;
        }
        // Reads key/value pairs until readFieldKey returns zero or less. The two nested fields are
        // read with the nested classes' DECODERs, so their own decode runs inside this loop.
        // Unknown keys are skipped with skipAny to stay aligned.
        while (true) {
            int index = archiveReader.readFieldKey();
            if (index > 0) {
                switch (index) {
                    case 42522:
                        this.callNoInstruct = archiveReader.readObject(OQWCallNoInstructDetail.DECODER);
                        break;
                    case 46789:
                        this.tableNoVoiceStatus = archiveReader.readInt();
                        break;
                    case 7719:
                        this.tableNoVoice = archiveReader.readArray(OQWTableNoVoiceDetail.DECODER);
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


    private OQWCallNoVoiceContent(Parcel parcel) {

        Object[] args = new Object[]{parcel};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceContent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ceeb006d7dcb59ec776e6b964c7a00e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ceeb006d7dcb59ec776e6b964c7a00e5");
            return;
        }
        while (true) {
            int key = parcel.readInt();
            if (key != -1) {
                switch (key) {
                    case 42522:
                        // readParcelable needs a class loader to resolve the class written by
                        // writeParcelable; here it gets one built from
                        // OQWCallNoInstructDetail.class.
                        this.callNoInstruct = (OQWCallNoInstructDetail) parcel.readParcelable(new SingleClassLoader(OQWCallNoInstructDetail.class));
                        break;
                    case 46789:
                        this.tableNoVoiceStatus = parcel.readInt();
                        break;
                    case 7719:
                        // Pairs with writeTypedArray in writeToParcel; both sides must use a typed
                        // array, not a plain Parcelable array.
                        this.tableNoVoice = parcel.createTypedArray(OQWTableNoVoiceDetail.CREATOR);
                        break;

                }
            } else {
                return;
            }
        }

    }

    /**
     * Writes status, the typed array and the nested object, each after its key, then -1. The flags
     * argument i is passed on to the nested writes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = new Object[]{parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceContent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "25d6ea5248f47cea1a81bef0067ffb38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "25d6ea5248f47cea1a81bef0067ffb38");
            return;
        }
        parcel.writeInt(46789);
        parcel.writeInt(this.tableNoVoiceStatus);
        parcel.writeInt(7719);
        parcel.writeTypedArray(this.tableNoVoice, i);
        parcel.writeInt(42522);
        parcel.writeParcelable(this.callNoInstruct, i);
        parcel.writeInt(-1);

    }


    /**
     * Returns null for null or empty input; otherwise each non-null element becomes its DPObject,
     * which in turn nests the instruction and table-voice DPObjects, and null elements stay null.
     */
    public static DPObject[] toDPObjectArray(OQWCallNoVoiceContent[] array) {
        Object[] args = new Object[]{array};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceContent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "7b0b89dc0ff5d8f68201720b77795649", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "7b0b89dc0ff5d8f68201720b77795649");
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
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceContent.changeQuickRedirect;
        return PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0b269ad2d09c38558853903fdc1e0dc1", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0b269ad2d09c38558853903fdc1e0dc1") : new Gson().toJson(this);
    }
}
