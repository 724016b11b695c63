/*
 * Holds one advertisement entry (text, a picture link, a target link and a flag for showing it in
 * the app) and converts it between archive, Parcel, DPObject and JSON forms. decode fills the
 * fields by matching member hashes from an archive stream. writeToParcel writes tag and value
 * pairs ended by -1, which the private parcel constructor reads back; the boolean travels through
 * the Parcel as an int. toDPObject builds a DPObject with capitalised keys, and toJson hands the
 * object to Gson.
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

public class OQWAdvertisingDetail implements Parcelable, ArchiveSerializable {
    /**
     * Consulted by the PatchProxy checks in this class's own methods; DECODER and CREATOR use
     * their own static field with this name. When a patch is reported, the method returns the
     * accessDispatch result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createInstance builds an object only for this class's type hash and returns null otherwise,
     * so arrays decoded through this factory never hold another type.
     */
    public static final ArchiveDecoder<OQWAdvertisingDetail> DECODER = new ArchiveDecoder<OQWAdvertisingDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWAdvertisingDetail[] createArray(int i) {
            return new OQWAdvertisingDetail[i];
        }

        @Override
        public OQWAdvertisingDetail createInstance(int i) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "cff5de7fb15a8e33fceb660ea6504074", 4611686018427387904L)) {
                return (OQWAdvertisingDetail) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "cff5de7fb15a8e33fceb660ea6504074");
            }
            // Only the hash of this type creates an instance
            if (i == 11380) {
                return new OQWAdvertisingDetail();
            }
            return null;
        }
    };
    /**
     * createFromParcel hands off to the private constructor, which reads the tag stream produced
     * by writeToParcel.
     */
    public static final Parcelable.Creator<OQWAdvertisingDetail> CREATOR = new Parcelable.Creator<OQWAdvertisingDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWAdvertisingDetail createFromParcel(Parcel parcel) {
            if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "e79d60f5d470ae7e361b8bf043a3f618", 4611686018427387904L)) {
                return (OQWAdvertisingDetail) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "e79d60f5d470ae7e361b8bf043a3f618");
            }
            return new OQWAdvertisingDetail(parcel);
        }

        @Override
        public OQWAdvertisingDetail[] newArray(int i) {
            return new OQWAdvertisingDetail[i];
        }
    };
    @SerializedName("adRealUrl")
    public String adRealUrl;
    @SerializedName("adText")
    public String adText;
    /**
     * A primitive, so it reads as false whenever the source omits it; the three strings stay null
     * in the same case.
     */
    @SerializedName("showInApp")
    public boolean showInApp;
    @SerializedName("picUrl")
    public String picUrl;

    @Override
    public void decode(ArchiveInput input) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, "4239d8d742f6cb1a75ca0a7b7d34b66e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, "4239d8d742f6cb1a75ca0a7b7d34b66e");
            return;
        }
        // Continues until nextMemberHash returns zero or a negative value. Any member order is
        // accepted, and a later copy of a hash replaces the earlier value.
        while (true) {
            int h = input.nextMemberHash();
            if (h <= 0) {
                return;
            }
            if (h == 11740) {
                this.picUrl = input.readString();
            } else if (h == 21849) {
                this.showInApp = input.readBoolean();
            } else if (h == 40067) {
                this.adText = input.readString();
            } else if (h != 43481) {
                input.skipValue();
            } else {
                this.adRealUrl = input.readString();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "ace2c71c4c8bc1643d1c186533881c8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "ace2c71c4c8bc1643d1c186533881c8d");
            return;
        }
        // Writes each field after its tag and ends with -1. For example, showInApp true with
        // adText "x" gives 21849, 1, 43481, the link, 11740, the picture link, 40067, "x", -1.
        parcel.writeInt(21849);
        // The boolean is written as int 1 or 0 because the constructor compares the read int
        // against 1.
        parcel.writeInt(this.showInApp ? 1 : 0);
        parcel.writeInt(43481);
        parcel.writeString(this.adRealUrl);
        parcel.writeInt(11740);
        parcel.writeString(this.picUrl);
        parcel.writeInt(40067);
        parcel.writeString(this.adText);
        parcel.writeInt(-1);
    }

    /**
     * The archive factory uses this constructor, and decode fills the fields afterwards.
     */
    public OQWAdvertisingDetail() {
    }

    private OQWAdvertisingDetail(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "b29bd5eca991e2a1749f04ed3dd36f1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "b29bd5eca991e2a1749f04ed3dd36f1c");
            return;
        }
        // Reads tag and value pairs until -1. Since each tag is matched on its own, the pair order
        // in writeToParcel can change as long as the tags and value types stay the same.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt == 11740) {
                this.picUrl = parcel.readString();
            } else if (readInt == 21849) {
                // Only 1 maps to true; 0 or any other int reads as false.
                this.showInApp = parcel.readInt() == 1;
            } else if (readInt == 40067) {
                this.adText = parcel.readString();
            } else if (readInt == 43481) {
                this.adRealUrl = parcel.readString();
            }
        }
    }

    /**
     * Converts each entry in place, leaving a null slot for a null element. A null or zero-length
     * array returns null, not an empty array.
     */
    public static DPObject[] toDPObjectArray(OQWAdvertisingDetail[] details) {
        if (PatchProxy.isSupport(new Object[]{details}, null, changeQuickRedirect, true, "e319a247319d9fa6468373b90fceaf68", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{details}, null, changeQuickRedirect, true, "e319a247319d9fa6468373b90fceaf68");
        } else if (details == null || details.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[details.length];
            int length = details.length;
            for (int i = 0; i < length; i++) {
                if (details[i] != null) {
                    objects[i] = details[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "692b3495eb3a3e2f64df37bb8a6b2b8a", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "692b3495eb3a3e2f64df37bb8a6b2b8a");
        }
        // The DPObject stores showInApp with putBoolean rather than as an int, and its capitalised
        // keys differ from both the field names and the JSON keys.
        return new DPObject("OQWAdvertisingDetail").toBuilder().putBoolean("ShowInApp", this.showInApp).putString("AdRealUrl", this.adRealUrl).putString("PicUrl", this.picUrl).putString("AdText", this.adText).build();
    }

    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29c0421f22311f2143310df8a8d939c7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29c0421f22311f2143310df8a8d939c7");
        }
        // Serialises with a new Gson per call; the keys match the SerializedName values on the
        // fields.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object writes no file descriptors into the parcel.
        return 0;
    }
}
