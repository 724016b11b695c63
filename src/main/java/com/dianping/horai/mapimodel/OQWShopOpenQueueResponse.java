/*
 * Wraps an OQWShopOpen as content next to the statusCode and errorDescription inherited from
 * OQWResponse, and converts the whole response between an archive stream, an Android Parcel, a
 * DPObject and JSON. Both the stream path and the Parcel path hand the nested content to
 * OQWShopOpen, through its DECODER and through writeParcelable/readParcelable, so changes to
 * OQWShopOpen's formats carry into this class. writeToParcel emits marker-value pairs ended by -1.
 * Most methods begin with a PatchProxy.isSupport check that can hand the call to accessDispatch.
 */
package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.b;
import com.dianping.archive.c;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWShopOpenQueueResponse extends OQWResponse {
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Archive factory for this response type; createArray returns a typed array of the requested
     * length.
     */
    public static final b<OQWShopOpenQueueResponse> DECODER = new b<OQWShopOpenQueueResponse>() {
         public static ChangeQuickRedirect changeQuickRedirect;
         @Override
         public OQWShopOpenQueueResponse[] createArray(int len) {
               return new OQWShopOpenQueueResponse[len];
         }
         @Override
         public OQWShopOpenQueueResponse createInstance(int type) {
             Object[] objArr = {new Integer(type)};
             ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
             if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b598a6bdcc1071df95e81b38e81ecda9", 4611686018427387904L)) {
                 return (OQWShopOpenQueueResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b598a6bdcc1071df95e81b38e81ecda9");
             } else if (type == 30456) {
                 return new OQWShopOpenQueueResponse();
             } else {
                 return null;
             }
         }
    };
    /**
     * Nested shop record; stays null when neither the stream nor the parcel supplies it.
     */
    @SerializedName("content")
    public OQWShopOpen content;

    @Override
    public void decode(c reader) throws ArchiveException {
        Object[] objArr = {reader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4f4a052f21dd1bf9d061974952d4fb4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4f4a052f21dd1bf9d061974952d4fb4d");
            return;
        }
        // Loops while reader.h() is positive. 141 sets statusCode from reader.c(), 45472 sets
        // errorDescription from reader.f(), and 22454 sets content by passing OQWShopOpen.DECODER
        // to reader.a. Any other value is followed by reader.g().
        for (int flag = reader.h(); flag > 0; flag = reader.h()) {
            if (flag != 141) {
                if (flag != 22454) {
                    if (flag != 45472) {
                        reader.g();
                    } else {
                        this.errorDescription = reader.f();
                    }
                } else {
                    this.content = reader.a(OQWShopOpen.DECODER);
                }
            } else {
                this.statusCode = reader.c();
            }
        }
    }

    @Override
    public int describeContents() {
        // 0, as nothing in the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "76ea32e5fefd16e8231545f40c08b4e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "76ea32e5fefd16e8231545f40c08b4e9");
            return;
        }
        // Inherited fields go first, then content. Each value follows its marker, and the Parcel
        // constructor relies on the markers, not on this order.
        out.writeInt(141);
        out.writeInt(this.statusCode);
        out.writeInt(45472);
        out.writeString(this.errorDescription);
        out.writeInt(22454);
        // writeParcelable stores content's class name and then content's own writeToParcel output,
        // or a null marker when content is null, so a missing content comes back as null.
        out.writeParcelable(this.content, flags);
        // -1 closes the record for the reading loop.
        out.writeInt(-1);
    }

    /**
     * Used by DECODER.createInstance; content starts null and the inherited fields keep their
     * defaults.
     */
    public OQWShopOpenQueueResponse() {
    }

	/**
	 * Rebuilds responses through the private Parcel constructor.
	 */
	public static final Parcelable.Creator<OQWShopOpenQueueResponse> CREATOR = new Parcelable.Creator<OQWShopOpenQueueResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public OQWShopOpenQueueResponse createFromParcel(Parcel source) {
                Object[] objArr = {source};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0f88ffa98ddd3b923d1ea442159ab358", 4611686018427387904L)) {
                    return (OQWShopOpenQueueResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0f88ffa98ddd3b923d1ea442159ab358");
                }
                return new OQWShopOpenQueueResponse(source);
            }
            @Override
            public OQWShopOpenQueueResponse[] newArray(int size) {
                return new OQWShopOpenQueueResponse[size];
            }
    };

    private OQWShopOpenQueueResponse(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ac67e74bdd847c03f4d642479f22b2db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ac67e74bdd847c03f4d642479f22b2db");
            return;
        }
        // Reads marker-value pairs until -1: 141 then an int gives statusCode, 45472 then a string
        // gives errorDescription, and 22454 then a nested parcelable gives content.
        while (true) {
            int readInt = in.readInt();
            int flag = readInt;
            if (readInt != -1) {
                if (flag != 141) {
                    if (flag != 22454) {
                        if (flag == 45472) {
                            this.errorDescription = in.readString();
                        }
                    } else {
                        // readParcelable gets a class loader built from OQWShopOpen.class and uses
                        // it to resolve the class name that writeParcelable stored; a null marker
                        // yields null content.
                        this.content = (OQWShopOpen) in.readParcelable(new SingleClassLoader(OQWShopOpen.class));
                    }
                } else {
                    this.statusCode = in.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Null or empty input gives null, and null elements stay null at the same index; each non-null
     * element brings its nested content through toDPObject.
     */
    public static DPObject[] toDPObjectArray(OQWShopOpenQueueResponse[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d702768b983d6ba34d48601005c963a4", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d702768b983d6ba34d48601005c963a4");
        } else if (array == null || array.length <= 0) {
            return null;
        } else {
            DPObject[] dpobjects = new DPObject[array.length];
            for (int i = 0; i < array.length; i++) {
                if (array[i] != null) {
                    dpobjects[i] = array[i].toDPObject();
                } else {
                    dpobjects[i] = null;
                }
            }
            return dpobjects;
        }
    }

    @Override
    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f781f71e51a5615e9fd38484bf99c315", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f781f71e51a5615e9fd38484bf99c315");
        }
		// Content is converted by OQWShopOpen.toDPObject, or passed as null when absent, so a
		// response with statusCode 0 and no content yields StatusCode 0, the ErrorDescription as
		// set, and a null Content.
		return new DPObject("OQWShopOpenQueueResponse")
            .b()
            .b("StatusCode", this.statusCode)
            .b("ErrorDescription", this.errorDescription)
            .b("Content", this.content == null ? null : this.content.toDPObject())
            .a();
    }

    @Override
    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9aca4a1ee4e949847b1c06d78da3e28b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9aca4a1ee4e949847b1c06d78da3e28b");
        }
        // Gson writes content as a nested object using OQWShopOpen's @SerializedName names, and
        // includes the inherited fields as OQWResponse declares them.
        return new Gson().toJson(this);
    }
}
