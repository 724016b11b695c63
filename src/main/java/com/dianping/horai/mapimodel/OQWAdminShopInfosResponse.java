/*
 * Carries a response made of the inherited statusCode and errorDescription plus a content array of
 * OQWShopOpen entries, and converts it between archive, Parcel, DPObject and JSON forms. decode
 * reads members by hash and hands the array to OQWShopOpen.DECODER. writeToParcel writes tag and
 * value pairs ended by -1, and the private parcel constructor reads them back, rebuilding the
 * array with OQWShopOpen.CREATOR. toDPObject nests the entries through
 * OQWShopOpen.toDPObjectArray, and toJson serialises the whole object with Gson.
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

public class OQWAdminShopInfosResponse extends OQWResponse {
    /**
     * Used by the PatchProxy checks in this class's own methods; the DECODER and CREATOR bodies
     * read their own same-named static field. A reported patch replaces the method body with the
     * accessDispatch result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createInstance yields an object only for this response's type hash and null for any other,
     * so the archive reader never receives a different type from this factory.
     */
    public static final ArchiveDecoder<OQWAdminShopInfosResponse> DECODER = new ArchiveDecoder<OQWAdminShopInfosResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWAdminShopInfosResponse[] createArray(int i) {
            return new OQWAdminShopInfosResponse[i];
        }

        @Override
        public OQWAdminShopInfosResponse createInstance(int i) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "3c46a2b588ac7c1fee47d1dea475fe91", 4611686018427387904L)) {
                return (OQWAdminShopInfosResponse) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "3c46a2b588ac7c1fee47d1dea475fe91");
            }
            // Only the hash of this type creates an instance
            if (i == 10481) {
                return new OQWAdminShopInfosResponse();
            }
            return null;
        }
    };
    /**
     * createFromParcel delegates to the private constructor, which relies on the tag, value and -1
     * layout written by writeToParcel.
     */
    public static final Parcelable.Creator<OQWAdminShopInfosResponse> CREATOR = new Parcelable.Creator<OQWAdminShopInfosResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWAdminShopInfosResponse createFromParcel(Parcel parcel) {
            if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "2bd33576b57e1887f8d23d8011e35d7a", 4611686018427387904L)) {
                return (OQWAdminShopInfosResponse) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "2bd33576b57e1887f8d23d8011e35d7a");
            }
            return new OQWAdminShopInfosResponse(parcel);
        }

        @Override
        public OQWAdminShopInfosResponse[] newArray(int i) {
            return new OQWAdminShopInfosResponse[i];
        }
    };
    /**
     * Stays null when the source has no content member. An empty or null array also turns into a
     * null Content entry in toDPObject, because toDPObjectArray returns null for both.
     */
    @SerializedName("content")
    public OQWShopOpen[] content;

    @Override
    public void decode(ArchiveInput input) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, "162340c6d46961f3f336c435f8b95d34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, "162340c6d46961f3f336c435f8b95d34");
            return;
        }
        // Stops when nextMemberHash returns zero or a negative value. Members may arrive in any
        // order, and a repeated hash overwrites the earlier value.
        while (true) {
            int h = input.nextMemberHash();
            if (h <= 0) {
                return;
            }
            if (h == 141) {
                this.statusCode = input.readInt();
            } else if (h == 22454) {
                // Each array element is built and decoded through OQWShopOpen.DECODER, so the
                // nested objects follow that class's own hash rules.
                this.content = input.readArray(OQWShopOpen.DECODER);
            } else if (h != 45472) {
                input.skipValue();
            } else {
                this.errorDescription = input.readString();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "3e896bfa7ff62efbc5a2ff9234648158", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "3e896bfa7ff62efbc5a2ff9234648158");
            return;
        }
        // Writes the inherited status fields first and the typed array last, then -1 as the
        // terminator. For example, statusCode 200 with no error text gives 141, 200, 45472, the
        // string, 22454, the array, -1.
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(22454);
        // writeTypedArray writes each element through its own writeToParcel, passing the same
        // flags on, and the constructor reverses this with createTypedArray.
        parcel.writeTypedArray(this.content, i);
        parcel.writeInt(-1);
    }

    /**
     * The decoder creates the object through this constructor, leaving content and the inherited
     * fields unset until decode runs.
     */
    public OQWAdminShopInfosResponse() {
    }

    private OQWAdminShopInfosResponse(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "414f355c1f84020fdcf731e4bdd6fa5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "414f355c1f84020fdcf731e4bdd6fa5b");
            return;
        }
        // Loops over tag and value pairs until -1. Tags are matched independently, so the written
        // order can change as long as each tag keeps the same value type.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt == 141) {
                this.statusCode = parcel.readInt();
            } else if (readInt == 22454) {
                this.content = parcel.createTypedArray(OQWShopOpen.CREATOR);
            } else if (readInt == 45472) {
                this.errorDescription = parcel.readString();
            }
        }
    }

    /**
     * Maps each response to a DPObject at the same index and keeps null elements as null slots. A
     * null or empty input array returns null.
     */
    public static DPObject[] toDPObjectArray(OQWAdminShopInfosResponse[] responses) {
        if (PatchProxy.isSupport(new Object[]{responses}, null, changeQuickRedirect, true, "7d6411e8669c42db1fd68c7d5168f72d", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{responses}, null, changeQuickRedirect, true, "7d6411e8669c42db1fd68c7d5168f72d");
        } else if (responses == null || responses.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[responses.length];
            int length = responses.length;
            for (int i = 0; i < length; i++) {
                if (responses[i] != null) {
                    objects[i] = responses[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    @Override
    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9dc1a6c09bff640aefc169f2400ab27e", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9dc1a6c09bff640aefc169f2400ab27e");
        }
        // Content is stored as a nested DPObject array built by OQWShopOpen.toDPObjectArray, so
        // its entries carry that class's key names.
        return new DPObject("OQWAdminShopInfosResponse").toBuilder().putInt("StatusCode", this.statusCode).putString("ErrorDescription", this.errorDescription).putArray("Content", OQWShopOpen.toDPObjectArray(this.content)).build();
    }

    @Override
    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82a055011a3402c56436f9206a3568e0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82a055011a3402c56436f9206a3568e0");
        }
        // A fresh Gson serialises the fields, using the SerializedName keys for content.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing in the parcel is a file descriptor.
        return 0;
    }
}
