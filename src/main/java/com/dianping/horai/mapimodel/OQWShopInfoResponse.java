/*
 * Response wrapper that adds one OQWShopInfoDetail field, content, to the statusCode and
 * errorDescription it gets from OQWResponse. Like the detail class, it is built by DECODER (type
 * code 36906) followed by decode, or by CREATOR, and written by writeToParcel, toDPObject or
 * toJson. Tags 141, 45472 and 22454 mark status, error text and content in both the archive and
 * the parcel form. The nested content is handled through OQWShopInfoDetail's own machinery: its
 * DECODER in decode, its own parcel format via writeParcelable and readParcelable, and its
 * toDPObject.
 */
package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWShopInfoResponse extends OQWResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Creates an empty response only for type code 36906; any other code gives null.
     */
    public static final ArchiveDecoder<OQWShopInfoResponse> DECODER = new ArchiveDecoder<OQWShopInfoResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopInfoResponse[] createArray(int size) {
            return new OQWShopInfoResponse[size];
        }

        @Override
        public OQWShopInfoResponse createInstance(int typeCode) {
            Object[] objArr = {new Integer(typeCode)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "25b85a66aa424836a86e72b056a3adf5", 4611686018427387904L)) {
                return (OQWShopInfoResponse) PatchProxy.accessDispatch(objArr, this, redirect, false, "25b85a66aa424836a86e72b056a3adf5");
            } else if (typeCode == 36906) {
                return new OQWShopInfoResponse();
            } else {
                return null;
            }
        }
    };
    /**
     * Parcelable factory that passes the parcel to the private constructor.
     */
    public static final Parcelable.Creator<OQWShopInfoResponse> CREATOR = new Parcelable.Creator<OQWShopInfoResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopInfoResponse createFromParcel(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "4b3e50e5061e72ab5aa0cac8ece41d75", 4611686018427387904L)) {
                return (OQWShopInfoResponse) PatchProxy.accessDispatch(objArr, this, redirect, false, "4b3e50e5061e72ab5aa0cac8ece41d75");
            }
            return new OQWShopInfoResponse(parcel);
        }

        @Override
        public OQWShopInfoResponse[] newArray(int size) {
            return new OQWShopInfoResponse[size];
        }
    };
    /**
     * Null until a content field is read; toDPObject checks for null before converting it.
     */
    @SerializedName("content")
    public OQWShopInfoDetail content;

    @Override
    public void decode(ArchiveReader reader) throws ArchiveException {
        Object[] objArr = {reader};
        ChangeQuickRedirect changeQuickRedirect = OQWShopInfoResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7a13da7980ca03ffd245f4ace1245ae4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7a13da7980ca03ffd245f4ace1245ae4");
            return;
        }
        while (true) {
            int h = reader.readFieldId();
            if (h > 0) {
                if (h != 141) {
                    if (h != 22454) {
                        if (h != 45472) {
                            reader.skipValue();
                        } else {
                            this.errorDescription = reader.readString();
                        }
                    } else {
                        this.content = reader.readObject(OQWShopInfoDetail.DECODER);
                    }
                } else {
                    this.statusCode = reader.readInt();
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

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] objArr = {parcel, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = OQWShopInfoResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0fd17b63a72f51c471998c1e5d3cc912", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0fd17b63a72f51c471998c1e5d3cc912");
            return;
        }
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(22454);
        // writeParcelable records the object's class name along with its data, and the reading
        // side loads that class through the SingleClassLoader built for OQWShopInfoDetail.
        parcel.writeParcelable(this.content, flags);
        parcel.writeInt(-1);
    }

    /**
     * Does no setup of its own; DECODER calls it and decode then fills the fields.
     */
    public OQWShopInfoResponse() {
    }

    /**
     * Mirror of writeToParcel: reads tag ints until -1 and routes 141, 22454 and 45472 to their
     * fields. Example: the ints 141, 200, -1 set statusCode to 200 and leave content and
     * errorDescription unset.
     */
    private OQWShopInfoResponse(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect = OQWShopInfoResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "494f935ccb646c6f6afcafbc4dd151c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "494f935ccb646c6f6afcafbc4dd151c3");
            return;
        }
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt != 141) {
                    if (readInt != 22454) {
                        if (readInt == 45472) {
                            this.errorDescription = parcel.readString();
                        }
                    } else {
                        // readParcelable is given a SingleClassLoader built for OQWShopInfoDetail,
                        // which it uses to load the class named in the parcel.
                        this.content = (OQWShopInfoDetail) parcel.readParcelable(new SingleClassLoader(OQWShopInfoDetail.class));
                    }
                } else {
                    this.statusCode = parcel.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Same rule as OQWShopInfoDetail.toDPObjectArray: null for a null or empty input, and
     * otherwise one entry per position, with null elements kept as null.
     */
    public static DPObject[] toDPObjectArray(OQWShopInfoResponse[] responses) {
        Object[] objArr = new Object[1];
        int i = 0;
        objArr[0] = responses;
        ChangeQuickRedirect changeQuickRedirect = OQWShopInfoResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a0edbb131fc9adb8aa85fcee112aa234", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a0edbb131fc9adb8aa85fcee112aa234");
        } else if (responses == null || responses.length <= 0) {
            return null;
        } else {
            DPObject[] dPObjectArr = new DPObject[responses.length];
            int length = responses.length;
            int i2 = 0;
            while (i < length) {
                if (responses[i] != null) {
                    dPObjectArr[i2] = responses[i].toDPObject();
                } else {
                    dPObjectArr[i2] = null;
                }
                i++;
                i2++;
            }
            return dPObjectArr;
        }
    }

    @Override
    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWShopInfoResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "40be201a2d948c2860e2e9b2c0306ef0", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "40be201a2d948c2860e2e9b2c0306ef0");
        }
        // Content is converted only when present, so a missing detail is stored as a null Content
        // object instead of raising an exception.
        return new DPObject("OQWShopInfoResponse").edit().putInt("StatusCode", this.statusCode).putString("ErrorDescription", this.errorDescription).putObject("Content", this.content == null ? null : this.content.toDPObject()).generate();
    }

    @Override
    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWShopInfoResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b40b66a2fa627b6281ce2bbf85bca504", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b40b66a2fa627b6281ce2bbf85bca504");
        }
        // Gson reflects over the inherited fields too, and serialises the nested content by
        // reflection, not by calling OQWShopInfoDetail.toJson.
        return new Gson().toJson(this);
    }
}
