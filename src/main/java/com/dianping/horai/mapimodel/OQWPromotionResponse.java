/*
 * Wraps one OQWPromotionDetail as the content of a response that also carries statusCode and
 * errorDescription. Those two fields are not declared here, so they come from OQWResponse. As with
 * the other models, decode reads an archive stream by member hash, writeToParcel and the private
 * constructor exchange int tags ending with -1, and toDPObject and toJson give a DPObject and a
 * JSON form. The nested content is delegated to OQWPromotionDetail in each form, and that class in
 * turn delegates to OQWPromotionItem, so a single call converts the whole tree. Most methods first
 * offer the call to PatchProxy and return its result if a redirect is registered.
 */
package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
import android.os.Parcel;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWPromotionResponse extends OQWResponse {
    /**
     * Static hook for PatchProxy; DECODER and CREATOR shadow it with their own fields of this
     * name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returns an empty response only for id 57656 and null for any other id. decode then fills the
     * empty response.
     */
    public static final ArchiveDecoder<OQWPromotionResponse> DECODER = new ArchiveDecoder<OQWPromotionResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWPromotionResponse createInstance(int i) {
            Object[] args = {Integer.valueOf(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "921933135ccd1e605a8a2fb770bbbd01", 4611686018427387904L)) {
                return (OQWPromotionResponse) PatchProxy.accessDispatch(args, this, redirect, false, "921933135ccd1e605a8a2fb770bbbd01");
            } else if (i == 57656) {
                return new OQWPromotionResponse();
            } else {
                return null;
            }
        }

        public OQWPromotionResponse[] createArray(int i) {
            return new OQWPromotionResponse[i];
        }
    };
    /**
     * Parcel factory; it passes the parcel to the private constructor that reads the tag stream.
     */
    public static final Creator<OQWPromotionResponse> CREATOR = new Creator<OQWPromotionResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWPromotionResponse createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "268c21a0ed0a60a2d1a57682e13e120a", 4611686018427387904L)) {
                return (OQWPromotionResponse) PatchProxy.accessDispatch(args, this, redirect, false, "268c21a0ed0a60a2d1a57682e13e120a");
            }
            return new OQWPromotionResponse(parcel);
        }

        public OQWPromotionResponse[] newArray(int i) {
            return new OQWPromotionResponse[i];
        }
    };
    /**
     * This is null when the stream carries no content member.
     */
    @SerializedName("content")
    public OQWPromotionDetail content;

    /**
     * Reads members until a non-positive hash, so the inherited fields and content can arrive in
     * any order.
     */
    public void decode(ArchiveReader archiveReader) throws ArchiveException {
        Object[] args = {archiveReader};
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3a1f38d680b95d100a83884ae1dd33d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3a1f38d680b95d100a83884ae1dd33d0");
            return;
        }
        // Members are keyed by hash; a non-positive hash ends the object.
        while (true) {
            int memberHash = archiveReader.readMemberHash();
            if (memberHash > 0) {
                if (memberHash != 141) {
                    if (memberHash != 22454) {
                        if (memberHash != 45472) {
                            // Any other member is skipped so that the next hash is read from the
                            // right position.
                            archiveReader.skipAny();
                        } else {
                            this.errorDescription = archiveReader.readString();
                        }
                    } else {
                        // readObject builds the nested detail through OQWPromotionDetail.DECODER,
                        // which then runs OQWPromotionDetail.decode on it.
                        this.content = archiveReader.readObject(OQWPromotionDetail.DECODER);
                    }
                } else {
                    this.statusCode = archiveReader.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Writes statusCode, errorDescription and content as tagged values and then the -1 terminator.
     * The reader accepts these three tags in any order.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "16d2cda27d3e623618dea8ba29c1cd4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "16d2cda27d3e623618dea8ba29c1cd4e");
            return;
        }
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(22454);
        // writeParcelable stores the class name before the object, or a null marker when content
        // is null, so readParcelable needs a class loader able to find that class.
        parcel.writeParcelable(this.content, i);
        parcel.writeInt(-1);
    }

    public int describeContents() {
        return 0;
    }

    public OQWPromotionResponse() {
    }

    private OQWPromotionResponse(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "da6923967d30ed5a6d3f3f45439413b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "da6923967d30ed5a6d3f3f45439413b7");
            return;
        }
        // Tag/value pairs until the -1 terminator written by writeToParcel.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt != 141) {
                    if (readInt != 22454) {
                        if (readInt == 45472) {
                            this.errorDescription = parcel.readString();
                        }
                    } else {
                        // readParcelable uses the SingleClassLoader to resolve the class named in
                        // the stream, and the cast fixes the result's type.
                        this.content = (OQWPromotionDetail) parcel.readParcelable(new SingleClassLoader(OQWPromotionDetail.class));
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
     * Converts each response with toDPObject and keeps null slots as null. A null or zero-length
     * input returns null.
     */
    public static DPObject[] toDPObjectArray(OQWPromotionResponse[] responses) {
        Object[] args = {responses};
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "42900560c6769ab187b9540ec62e5f5c", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "42900560c6769ab187b9540ec62e5f5c");
        } else if (responses == null || responses.length <= 0) {
            return null;
        } else {
            int length = responses.length;
            DPObject[] objects = new DPObject[length];
            int count = responses.length;
            for (int i = 0; i < count; i++) {
                if (responses[i] != null) {
                    objects[i] = responses[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b296595a5c79e01d432ce7052b7eb801", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b296595a5c79e01d432ce7052b7eb801");
        }
        // A null content is stored as a null Content instead of calling toDPObject on it.
        return new DPObject("OQWPromotionResponse").edit().putInt("StatusCode", this.statusCode).putString("ErrorDescription", this.errorDescription).putObject("Content", this.content == null ? null : this.content.toDPObject()).build();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "027b881c093f4b5dc6b010e2017d4eba", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "027b881c093f4b5dc6b010e2017d4eba");
        }
        // Gson serialises the inherited fields along with content, which nests the detail and its
        // items as JSON objects.
        return new Gson().toJson(this);
    }
}
