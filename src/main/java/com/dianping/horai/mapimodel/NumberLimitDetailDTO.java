/*
 * Holds one number-limit record (start and end time strings, a type and a stock count) and
 * converts it between four forms. decode fills the fields from an archive stream by matching each
 * member hash to a field. writeToParcel writes the same fields as tag and value pairs ended by -1,
 * and the private parcel constructor reads them back. toDPObject builds a DPObject with
 * capitalised keys, and toJson passes the object to Gson. DECODER and CREATOR are the factories
 * the archive and Parcel readers call to make instances.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveInput;
import com.dianping.archive.ArchiveSerializable;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NumberLimitDetailDTO implements Parcelable, ArchiveSerializable {
    /**
     * Passed to the PatchProxy checks in this class's own methods; the DECODER and CREATOR bodies
     * read their own static field of the same name instead. When isSupport reports a patch, the
     * method returns the accessDispatch result and skips its normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createInstance returns an instance only for this class's type hash, so the archive reader
     * gets null for any other hash rather than an object of the wrong type.
     */
    public static final ArchiveDecoder<NumberLimitDetailDTO> DECODER = new ArchiveDecoder<NumberLimitDetailDTO>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NumberLimitDetailDTO[] createArray(int i) {
            return new NumberLimitDetailDTO[i];
        }

        @Override
        public NumberLimitDetailDTO createInstance(int i) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "4eea0b63bc3323b4f2cb362aee150b8b", 4611686018427387904L)) {
                return (NumberLimitDetailDTO) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "4eea0b63bc3323b4f2cb362aee150b8b");
            }
            // Only the hash of this type creates an instance
            if (i == 38564) {
                return new NumberLimitDetailDTO();
            }
            // Any other hash, for example 0, gives null.
            return null;
        }
    };
    /**
     * createFromParcel hands the parcel to the private constructor, which expects exactly the tag
     * stream that writeToParcel produces.
     */
    public static final Parcelable.Creator<NumberLimitDetailDTO> CREATOR = new Parcelable.Creator<NumberLimitDetailDTO>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NumberLimitDetailDTO createFromParcel(Parcel parcel) {
            if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "68a0045ec22cdb48289bf5d201891b3f", 4611686018427387904L)) {
                return (NumberLimitDetailDTO) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "68a0045ec22cdb48289bf5d201891b3f");
            }
            return new NumberLimitDetailDTO(parcel);
        }

        @Override
        public NumberLimitDetailDTO[] newArray(int i) {
            return new NumberLimitDetailDTO[i];
        }
    };
    /**
     * Each SerializedName key is the name Gson uses in toJson. The archive and Parcel forms
     * identify the same field by the numeric tags in decode and writeToParcel instead.
     */
    @SerializedName("startTime")
    public String startTime;
    /**
     * Readers assign only the fields whose tags they find, so a missing type or stock stays 0 and
     * a missing time string stays null.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("stock")
    public int stock;
    @SerializedName("endTime")
    public String endTime;

    @Override
    public void decode(ArchiveInput input) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, "6c56b87875db83adf69018a775dbdeca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, "6c56b87875db83adf69018a775dbdeca");
            return;
        }
        // Reads members until nextMemberHash returns zero or a negative value. Stream order does
        // not matter, and a repeated hash overwrites the earlier value.
        while (true) {
            int h = input.nextMemberHash();
            if (h <= 0) {
                return;
            }
            if (h == 324) {
                this.endTime = input.readString();
            } else if (h == 574) {
                this.stock = input.readInt();
            } else if (h == 882) {
                this.type = input.readInt();
            } else if (h != 21160) {
                input.skipValue();
            } else {
                this.startTime = input.readString();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "05cb32f7e450cef30ba22e14aecbdd17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "05cb32f7e450cef30ba22e14aecbdd17");
            return;
        }
        // Each field is written as its tag followed by its value, using the same tags as decode,
        // and -1 marks the end. For example, stock 5 and type 2 give 574, 5, then the endTime tag
        // and string, then the startTime tag and string, then 882, 2, -1.
        parcel.writeInt(574);
        parcel.writeInt(this.stock);
        parcel.writeInt(324);
        parcel.writeString(this.endTime);
        parcel.writeInt(21160);
        parcel.writeString(this.startTime);
        parcel.writeInt(882);
        parcel.writeInt(this.type);
        parcel.writeInt(-1);
    }

    /**
     * DECODER.createInstance uses this constructor before decode fills the fields, so every field
     * starts null or 0.
     */
    public NumberLimitDetailDTO() {
    }

    private NumberLimitDetailDTO(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "0b868c08cdac2c782c31694d807c1851", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "0b868c08cdac2c782c31694d807c1851");
            return;
        }
        // Reads tag and value pairs until the -1 terminator. Each tag is matched on its own, so
        // writeToParcel can reorder its pairs without breaking this loop, provided each tag stays
        // paired with the same value type.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt == 324) {
                this.endTime = parcel.readString();
            } else if (readInt == 574) {
                this.stock = parcel.readInt();
            } else if (readInt == 882) {
                this.type = parcel.readInt();
            } else if (readInt == 21160) {
                this.startTime = parcel.readString();
            }
        }
    }

    /**
     * Converts the array element by element and keeps positions, so [a, null] becomes
     * [a.toDPObject(), null]. A null or zero-length input returns null rather than an empty array.
     */
    public static DPObject[] toDPObjectArray(NumberLimitDetailDTO[] dtos) {
        if (PatchProxy.isSupport(new Object[]{dtos}, null, changeQuickRedirect, true, "64540487045a5f175616124a2335d4ed", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{dtos}, null, changeQuickRedirect, true, "64540487045a5f175616124a2335d4ed");
        } else if (dtos == null || dtos.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[dtos.length];
            int length = dtos.length;
            for (int i = 0; i < length; i++) {
                if (dtos[i] != null) {
                    objects[i] = dtos[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f2264330227d62d7ae5e04e29a205b6", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f2264330227d62d7ae5e04e29a205b6");
        }
        // The DPObject keys Stock, EndTime, StartTime and Type differ in case from both the field
        // names and the JSON keys, so readers of each form must use that form's own spelling.
        return new DPObject("NumberLimitDetailDTO").toBuilder().putInt("Stock", this.stock).putString("EndTime", this.endTime).putString("StartTime", this.startTime).putInt("Type", this.type).build();
    }

    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01709126e44791eceb18876d62de12e3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01709126e44791eceb18876d62de12e3");
        }
        // Creates a new Gson on each call; the output keys come from the SerializedName
        // annotations.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
