/*
 * Holds six string parameters for an upload (file path, host, access key id, policy, upload
 * directory and signature) and moves them between four forms: an archive stream read by decode, an
 * Android Parcel written by writeToParcel and read back by the private Parcel constructor, a
 * DPObject from toDPObject, and a JSON string from Gson. Archive and parcel data are both tagged
 * streams: an integer tag comes before each value, and the readers loop over tags, fill the
 * matching field and stop at an end marker, so the order of values in the stream does not matter.
 * Most methods first offer the call to PatchProxy; when isSupport reports a replacement,
 * accessDispatch runs it and the body below is skipped. Instances come from the public no-argument
 * constructor or from the static factories DECODER and CREATOR.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecodable;
import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWUploadS3ParamDetail implements Parcelable, ArchiveDecodable {
    /**
     * Patch hook that this class's own PatchProxy.isSupport checks read; each anonymous factory
     * below declares a separate field with the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Archive factory: createInstance builds an empty instance only for the exact value 8962 and
     * returns null for any other value, so callers must pass that value. The fields stay null
     * until decode fills them.
     */
    public static final ArchiveDecoder<OQWUploadS3ParamDetail> DECODER = new ArchiveDecoder<OQWUploadS3ParamDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWUploadS3ParamDetail[] createArray(int i) {
            return new OQWUploadS3ParamDetail[i];
        }

        @Override
        public OQWUploadS3ParamDetail createInstance(int i) {
            Object[] params = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "4433679998ef470da19fbeac940811bf", 4611686018427387904L)) {
                return (OQWUploadS3ParamDetail) PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "4433679998ef470da19fbeac940811bf");
            } else if (i == 8962) {
                return new OQWUploadS3ParamDetail();
            } else {
                return null;
            }
        }
    };
    /**
     * Parcel factory that passes the whole parcel to the private constructor, which reads tags
     * until it meets the -1 end marker.
     */
    public static final Parcelable.Creator<OQWUploadS3ParamDetail> CREATOR = new Parcelable.Creator<OQWUploadS3ParamDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWUploadS3ParamDetail[] newArray(int i) {
            return new OQWUploadS3ParamDetail[i];
        }

        @Override
        public OQWUploadS3ParamDetail createFromParcel(Parcel parcel) {
            Object[] params = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "f99e6c621c9aad586a34dbfaa4b8c036", 4611686018427387904L)) {
                return (OQWUploadS3ParamDetail) PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "f99e6c621c9aad586a34dbfaa4b8c036");
            }
            return new OQWUploadS3ParamDetail(parcel);
        }
    };
    /**
     * The SerializedName keys set the JSON names Gson uses in toJson; they are separate from the
     * archive tags and the DPObject keys.
     */
    @SerializedName("filePath")
    public String filePath;
    @SerializedName("host")
    public String host;
    @SerializedName("aWSAccessKeyId")
    public String aWSAccessKeyId;
    @SerializedName("policy")
    public String policy;
    @SerializedName("uploadDir")
    public String uploadDir;
    @SerializedName("signature")
    public String signature;

    @Override
    public void decode(ArchiveReader reader) throws ArchiveException {
        Object[] params = {reader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "440b5bace31db2cb7c5d821b024accf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "440b5bace31db2cb7c5d821b024accf7");
            return;
        }
        // Reads one field id at a time. Zero or a negative id ends the object, each known id
        // stores one string in its field, and any other id is skipped with skipField, so extra
        // fields in the stream do not break decoding. A field missing from the stream keeps its
        // earlier value, which is null on a new instance. Example: ids 27114, then 4087, then 0
        // set host, then signature, then return.
        while (true) {
            int h = reader.readFieldId();
            if (h > 0) {
                if (h != 4087) {
                    if (h != 5088) {
                        if (h != 8064) {
                            if (h != 23177) {
                                if (h != 27114) {
                                    if (h != 52192) {
                                        reader.skipField();
                                    } else {
                                        this.filePath = reader.readString();
                                    }
                                } else {
                                    this.host = reader.readString();
                                }
                            } else {
                                this.aWSAccessKeyId = reader.readString();
                            }
                        } else {
                            this.policy = reader.readString();
                        }
                    } else {
                        this.uploadDir = reader.readString();
                    }
                } else {
                    this.signature = reader.readString();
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
    public void writeToParcel(Parcel parcel, int i) {
        Object[] params = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "3934c2c9fef4794615d37647a50d5579", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "3934c2c9fef4794615d37647a50d5579");
            return;
        }
        // Writes six tag and string pairs and ends with -1. The parcel constructor needs that -1
        // to leave its loop, and each tag must equal the one it checks there, or the string lands
        // in the wrong field or is lost.
        parcel.writeInt(52192);
        parcel.writeString(this.filePath);
        parcel.writeInt(27114);
        parcel.writeString(this.host);
        parcel.writeInt(5088);
        parcel.writeString(this.uploadDir);
        parcel.writeInt(23177);
        parcel.writeString(this.aWSAccessKeyId);
        parcel.writeInt(4087);
        parcel.writeString(this.signature);
        parcel.writeInt(8064);
        parcel.writeString(this.policy);
        parcel.writeInt(-1);
    }

    private OQWUploadS3ParamDetail(Parcel parcel) {
        Object[] params = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "2e1f1a43a4ee819f9b9d6f19e8a73636", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "2e1f1a43a4ee819f9b9d6f19e8a73636");
            return;
        }
        // Mirrors writeToParcel: it reads a tag, and if the tag is not -1 it reads the string that
        // follows into the field tied to that tag. A tag it does not recognise changes no field.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt != 4087) {
                    if (readInt != 5088) {
                        if (readInt != 8064) {
                            if (readInt != 23177) {
                                if (readInt != 27114) {
                                    if (readInt == 52192) {
                                        this.filePath = parcel.readString();
                                    }
                                } else {
                                    this.host = parcel.readString();
                                }
                            } else {
                                this.aWSAccessKeyId = parcel.readString();
                            }
                        } else {
                            this.policy = parcel.readString();
                        }
                    } else {
                        this.uploadDir = parcel.readString();
                    }
                } else {
                    this.signature = parcel.readString();
                }
            } else {
                return;
            }
        }
    }

    public OQWUploadS3ParamDetail() {
    }

    /**
     * Converts each element with toDPObject and keeps positions: a null element becomes a null
     * slot, and a null or empty input array returns null rather than an empty array. Example: [a,
     * null, b] gives [a.toDPObject(), null, b.toDPObject()].
     */
    public static DPObject[] toDPObjectArray(OQWUploadS3ParamDetail[] details) {
        Object[] params = {details};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect2, true, "db1cabf8b5d0a2d384b7010cfbdeb2c6", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(params, null, changeQuickRedirect2, true, "db1cabf8b5d0a2d384b7010cfbdeb2c6");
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
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "52bcefa75aac4d811492980963c2adc2", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "52bcefa75aac4d811492980963c2adc2");
        }
        // Builds a DPObject with the type name OQWUploadS3ParamDetail and keys written with a
        // leading capital (FilePath, Host, AWSAccessKeyId and so on). Null fields are passed to
        // put unchanged.
        return new DPObject("OQWUploadS3ParamDetail").edit().put("FilePath", this.filePath).put("Host", this.host).put("UploadDir", this.uploadDir).put("AWSAccessKeyId", this.aWSAccessKeyId).put("Signature", this.signature).put("Policy", this.policy).build();
    }

    public String toJson() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "72450a627d61fe7a4a7fea524444dd37", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "72450a627d61fe7a4a7fea524444dd37");
        }
        // Gson serialises the public instance fields under their SerializedName keys and, by its
        // default rules, leaves out static fields such as the factories and the patch hook.
        return new Gson().toJson(this);
    }
}
