/*
 * Holds a heartbeat reply, made of a status code and error description inherited from OQWResponse
 * plus a nested OQWHeartbeatDetail, and converts it between four forms: a tagged archive stream,
 * an Android Parcel, a DPObject and Gson JSON. decode and the private Parcel constructor both loop
 * over integer tags, so fields can arrive in any order and absent ones keep their defaults.
 * writeToParcel and the Parcel constructor must agree on the tags 141, 45472 and 45718 and on the
 * -1 end marker. Every method first asks PatchProxy whether a replacement is registered in
 * changeQuickRedirect, and runs that replacement instead of its own body if one is.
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

public class OQWHeartbeatResponse extends OQWResponse {
    /**
     * Static hook passed to each PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Archive decoder for this type; its createInstance builds an instance only when it is given
     * 18306.
     */
    public static final ArchiveDecoder<OQWHeartbeatResponse> DECODER;
    /**
     * Rebuilds instances from a Parcel through the private Parcel constructor.
     */
    public static final Parcelable.Creator<OQWHeartbeatResponse> CREATOR;

    /**
     * Stays null when neither the archive nor the Parcel carries tag 45718; toDPObject then stores
     * null for it.
     */
    @SerializedName("heartBeatDetail")
    public OQWHeartbeatDetail heartBeatDetail;

    @Override
    public void decode(ArchiveReader decoder) throws ArchiveException {
        Object[] objArr = {decoder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch for decode is registered, it runs in place of the loop below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ec5b067c7401b2999ecd4d0eb7206511", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ec5b067c7401b2999ecd4d0eb7206511");
            return;
        }
        // Reads tag-value pairs until nextFieldTag returns zero or a negative value, which ends
        // this object.
        while (true) {
            int tag = decoder.nextFieldTag();
            if (tag <= 0) {
                return;
            }
            // Tag 141 fills statusCode, 45472 fills errorDescription and 45718 fills the nested
            // detail; any other tag's value is passed over with skipAny, so the reader stays
            // aligned on the next tag.
            if (tag != 141) {
                if (tag != 45472) {
                    if (tag != 45718) {
                        decoder.skipAny();
                    } else {
                        // The nested object is decoded by OQWHeartbeatDetail's own DECODER.
                        this.heartBeatDetail = decoder.readObject(OQWHeartbeatDetail.DECODER);
                    }
                } else {
                    this.errorDescription = decoder.readString();
                }
            } else {
                this.statusCode = decoder.readInt();
            }
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c7998e5ec6db0a9ad60eee950d73744c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c7998e5ec6db0a9ad60eee950d73744c");
            return;
        }
        // Each field is written as a tag followed by its value, so the reading constructor depends
        // on the tag numbers rather than on this order.
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(45718);
        parcel.writeParcelable(this.heartBeatDetail, i);
        // The -1 terminator is what stops the Parcel constructor's loop; leaving it out would make
        // the reader run past this object.
        parcel.writeInt(-1);
    }

    static {
        DECODER = new ArchiveDecoder<OQWHeartbeatResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dianping.archive.ArchiveDecoder
            public OQWHeartbeatResponse[] createArray(int i) {
                return new OQWHeartbeatResponse[i];
            }

            @Override // com.dianping.archive.ArchiveDecoder
            public OQWHeartbeatResponse createInstance(int i) {
                Object[] objArr = {new Integer(i)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f8e49cd5e051a5f9ce64fb35470c800d", 4611686018427387904L)) {
                    return (OQWHeartbeatResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f8e49cd5e051a5f9ce64fb35470c800d");
                } else if (i == 18306) {
                    return new OQWHeartbeatResponse();
                } else {
                    return null;
                }
            }
        };
        CREATOR = new Parcelable.Creator<OQWHeartbeatResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Parcelable.Creator
            public OQWHeartbeatResponse[] newArray(int i) {
                return new OQWHeartbeatResponse[i];
            }

            @Override // android.os.Parcelable.Creator
            public OQWHeartbeatResponse createFromParcel(Parcel parcel) {
                Object[] objArr = {parcel};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                // With no patch, the object is read through the private Parcel constructor.
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3d2e679f1b909f751028e1338d7bb76", 4611686018427387904L) ? (OQWHeartbeatResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3d2e679f1b909f751028e1338d7bb76") : new OQWHeartbeatResponse(parcel);
            }
        };
    }

    /**
     * Empty constructor used by DECODER.createInstance before decode fills the fields.
     */
    public OQWHeartbeatResponse() {
    }

    private OQWHeartbeatResponse(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "af12343d5d267433025b0a1332cf549c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "af12343d5d267433025b0a1332cf549c");
            return;
        }
        // Reads tags until it meets the -1 that writeToParcel appends.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt != 141) {
                if (readInt != 45472) {
                    // A SingleClassLoader for OQWHeartbeatDetail is passed to readParcelable as
                    // the class loader for the nested object.
                    if (readInt == 45718) {
                        this.heartBeatDetail = (OQWHeartbeatDetail) parcel.readParcelable(new SingleClassLoader(OQWHeartbeatDetail.class));
                    }
                } else {
                    this.errorDescription = parcel.readString();
                }
            } else {
                this.statusCode = parcel.readInt();
            }
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static DPObject[] toDPObjectArray(OQWHeartbeatResponse[] responses) {
        Object[] objArr = {responses};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "916b87256efe936fb14a4fea699a85aa", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "916b87256efe936fb14a4fea699a85aa");
        } else if (responses == null || responses.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[responses.length];
            for (int i = 0; i < responses.length; i++) {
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
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5ed2b4cde2548ea82ac7a9b1b366d758", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5ed2b4cde2548ea82ac7a9b1b366d758");
        }
        // The DPObject uses capitalised keys (StatusCode, ErrorDescription, HeartBeatDetail),
        // which differ from the Gson names. A null detail is stored as null instead of being
        // converted.
        return new DPObject("OQWHeartbeatResponse").edit()
                .put("StatusCode", this.statusCode)
                .put("ErrorDescription", this.errorDescription)
                .put("HeartBeatDetail", this.heartBeatDetail == null ? null : this.heartBeatDetail.toDPObject())
                .build();
    }

    @Override
    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // With no patch, a new Gson serialises this object, and the @SerializedName values become
        // the JSON keys.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3395795e3a7f06b9936e01bf7d4abdce", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3395795e3a7f06b9936e01bf7d4abdce") : new Gson().toJson(this);
    }
}
