/*
 * Carries a push-order response made of an inherited status code and error description plus an
 * array of OQWIncrSyncOrderStatus records, and converts it between four forms: a tagged archive
 * stream read by decode, an Android Parcel written by writeToParcel and read back through CREATOR,
 * a DPObject from toDPObject, and a JSON string from toJson. DECODER supplies the empty instance
 * that decode then fills. The nested array is handled by OQWIncrSyncOrderStatus's own DECODER,
 * CREATOR and toDPObjectArray. Both stream formats put an integer field id before each value, so
 * readers pick fields by id rather than by position.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveInput;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWPushOrderResponse extends OQWResponse {
    /**
     * Static patch hook passed to every PatchProxy call in this class; when PatchProxy.isSupport
     * accepts a call, accessDispatch handles it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default creator for Creator interface
     */
    public static final Parcelable.Creator<OQWPushOrderResponse> CREATOR = new Parcelable.Creator<OQWPushOrderResponse>() {
        @Override
        public OQWPushOrderResponse createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "8495a349d2ae3fccba4ffb55038f6823", 4611686018427387904L)) {
                return (OQWPushOrderResponse) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "8495a349d2ae3fccba4ffb55038f6823");
            }
            // Hands the parcel to the private constructor, which reads id/value pairs until the -1
            // terminator.
            return new OQWPushOrderResponse(source);
        }

        @Override
        public OQWPushOrderResponse[] newArray(int size) {
            return new OQWPushOrderResponse[size];
        }
    };
    /**
     * Default decoder for ArchiveDecoder interface
     */
    public static final ArchiveDecoder<OQWPushOrderResponse> DECODER = new ArchiveDecoder<OQWPushOrderResponse>() {
        @Override
        public OQWPushOrderResponse[] createArray(int size) {
            return new OQWPushOrderResponse[size];
        }

        @Override
        public OQWPushOrderResponse createInstance(int type) {
            if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "4231a7191a7f47f6a5bb1b8ed2a20d56", 4611686018427387904L)) {
                return (OQWPushOrderResponse) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "4231a7191a7f47f6a5bb1b8ed2a20d56");
            }
            // Only this one type id yields an instance; any other id returns null, so the archive
            // reader gets no object of this class for it.
            if (type == 0x153D) {
                return new OQWPushOrderResponse();
            }
            return null;
        }
    };

    /**
     * Stays null when its id never appears in the input; Gson writes it under the key
     * syncOrderStatus.
     */
    @SerializedName("syncOrderStatus")
    public OQWIncrSyncOrderStatus[] syncOrderStatus;

    @Override
    public void decode(ArchiveInput in) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "483336135623a91aad23efd4dd534a71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "483336135623a91aad23efd4dd534a71");
            return;
        }
        // Reads ids until nextFieldId returns zero or less, which ends this object; ids may arrive
        // in any order, and a repeated id overwrites the earlier value.
        for (int i = in.nextFieldId(); i > 0; i = in.nextFieldId()) {
            switch (i) {
                case 0x8D: {
                    this.statusCode = in.readInt();// 141
                    break;
                }
                case 0x26B2: {
                    this.syncOrderStatus = in.readArray(OQWIncrSyncOrderStatus.DECODER);// 9906
                    break;
                }
                case 0xB1A0: {
                    this.errorDescription = in.readString();// 45472
                    break;
                }
                // An unknown id has its value skipped, so fields this class does not know neither
                // break decoding nor shift later reads.
                default: {
                    in.skipAny();
                    break;
                }
            }
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "2e13aa0e204629ce6f7ebe9ca59eaf47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "2e13aa0e204629ce6f7ebe9ca59eaf47");
            return;
        }
        // Each value follows its id, and the Parcel constructor dispatches on these ids, so the
        // write order here need not match its case order, but each id written needs a case there.
        dest.writeInt(0x8D);// 141
        dest.writeInt(statusCode);

        dest.writeInt(0xB1A0);// 45472
        dest.writeString(errorDescription);

        dest.writeInt(0x26B2);// 9906
        // writeTypedArray writes a null marker for a null array, and createTypedArray on the read
        // side turns it back into null.
        dest.writeTypedArray(syncOrderStatus, flags);

        // -1 ends the field list, so no field id may ever be -1.
        dest.writeInt(-1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OQWPushOrderResponse() {

    }

    /**
     * Mirrors writeToParcel by reading an id, then its value, until -1; the value after an id is
     * consumed only when a case matches it.
     */
    private OQWPushOrderResponse(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "92c791dea6bd3225149ae00c8b87ad5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "92c791dea6bd3225149ae00c8b87ad5f");
            return;
        }
        int i = in.readInt();
        while (i != -1) {
            switch (i) {
                case 0x8D: {
                    this.statusCode = in.readInt();// 141
                    break;
                }
                case 0xB1A0: {
                    this.errorDescription = in.readString();// 45472
                    break;
                }
                case 0x26B2: {
                    this.syncOrderStatus = in.createTypedArray(OQWIncrSyncOrderStatus.CREATOR);// 9906
                    break;
                }
            }
            i = in.readInt();
        }
    }

    public static DPObject[] toDPObjectArray(OQWPushOrderResponse[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "9b92e1139d112fa5717e3450b1dbc722", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "9b92e1139d112fa5717e3450b1dbc722");
        }
        // Null or zero-length input returns null rather than an empty array, and a null element
        // stays null at its index, so [a, null] becomes [a.toDPObject(), null].
        if (array != null && array.length > 0) {
            DPObject[] dpArray = new DPObject[array.length];
            for (int i = 0, length = array.length; i < length; i++) {
                if (array[i] != null)
                    dpArray[i] = array[i].toDPObject();
                else
                    dpArray[i] = null;
            }
            return dpArray;
        } else {
            return null;
        }
    }

    @Override
    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "073f5d77299602686dce06e7cf7d6cfd", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "073f5d77299602686dce06e7cf7d6cfd");
        }
        // Keys differ in case: the inherited fields go in as StatusCode and ErrorDescription,
        // while the array goes in as syncOrderStatus after conversion by
        // OQWIncrSyncOrderStatus.toDPObjectArray.
        return new DPObject("OQWPushOrderResponse").edit()
                .putInt("StatusCode", this.statusCode)
                .putString("ErrorDescription", this.errorDescription)
                .putArray("syncOrderStatus", OQWIncrSyncOrderStatus.toDPObjectArray(this.syncOrderStatus))
                .build();
    }

    @Override
    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7271072b57ccd8aa5b43cbc1f25348d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7271072b57ccd8aa5b43cbc1f25348d");
        }
        // Gson serializes instance fields, inherited ones included, under their @SerializedName
        // names, and by default skips static fields such as CREATOR and changeQuickRedirect and
        // leaves out null values.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
