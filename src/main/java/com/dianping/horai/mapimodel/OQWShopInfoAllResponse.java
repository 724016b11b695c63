/*
 * Carries the full shop-information reply, with the status code and error description from
 * OQWResponse plus six nested detail objects (print template, shop info, shop config, promotion,
 * queue version message and POS version). It converts these between forms the same way as the
 * other response types. decode maps archive field ids to fields, writeToParcel and the private
 * Parcel constructor exchange key/value pairs ended by -1, and toDPObject and toJson build a
 * DPObject tree or Gson JSON. Most methods first ask PatchProxy whether a replacement is installed
 * and return its result if one is.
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

public class OQWShopInfoAllResponse extends OQWResponse {
    /**
     * Hook that this class's methods pass to PatchProxy.isSupport; the normal body runs only when
     * isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Factory the archive layer calls to create an empty instance, or an array, before decode
     * populates it.
     */
    public static final ArchiveDecoder<OQWShopInfoAllResponse> DECODER = new ArchiveDecoder<OQWShopInfoAllResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopInfoAllResponse createInstance(int token) {
            Object[] objArr = {new Integer(token)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "df5406c16980bc83554a3a357881efd4", 4611686018427387904L)) {
                return (OQWShopInfoAllResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "df5406c16980bc83554a3a357881efd4");
            } else if (token != 27539) {
                return null;
            } else {
                return new OQWShopInfoAllResponse();
            }
        }

        @Override
        public OQWShopInfoAllResponse[] createArray(int count) {
            return new OQWShopInfoAllResponse[count];
        }
    };

    /**
     * Parcelable factory that hands the parcel to the private constructor, which reads the keyed
     * stream from writeToParcel.
     */
    public static final Parcelable.Creator<OQWShopInfoAllResponse> CREATOR = new Parcelable.Creator<OQWShopInfoAllResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopInfoAllResponse createFromParcel(Parcel source) {
            Object[] objArr = {source};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "92a237d153f3083aa9abc623a21ae854", 4611686018427387904L)) {
                return (OQWShopInfoAllResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "92a237d153f3083aa9abc623a21ae854");
            }
            return new OQWShopInfoAllResponse(source);
        }

        @Override
        public OQWShopInfoAllResponse[] newArray(int size) {
            return new OQWShopInfoAllResponse[size];
        }
    };
    /**
     * Print template, under field key 59699 in the archive and the parcel; it stays null when
     * absent.
     */
    @SerializedName(alternate = {}, value = "templatePrintDo")
    public OQWQueueTemplatePrint templatePrintDo;
    /**
     * Shop info detail, under field key 56133.
     */
    @SerializedName(alternate = {}, value = "oQWShopInfoDetail")
    public OQWShopInfoDetail oQWShopInfoDetail;
    /**
     * Shop configuration detail, under field key 37815; it is decoded with the same
     * OQWShopConfigDetail.DECODER as the content of the single-config reply.
     */
    @SerializedName(alternate = {}, value = "oQWShopConfigDetail")
    public OQWShopConfigDetail oQWShopConfigDetail;
    /**
     * Promotion detail, under field key 24224.
     */
    @SerializedName(alternate = {}, value = "oQWPromotionDetail")
    public OQWPromotionDetail oQWPromotionDetail;
    /**
     * Queue version message, under field key 22290.
     */
    @SerializedName(alternate = {}, value = "oQWQueueVersionMsg")
    public OQWQueueVersionMsg oQWQueueVersionMsg;
    /**
     * POS version, under field key 2600.
     */
    @SerializedName(alternate = {}, value = "oQWPosVersion")
    public OQWPosVersion oQWPosVersion;

    @Override
    public void decode(ArchiveReader reader)
            throws ArchiveException {
        Object[] objArr = {reader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "40002d0987a50b2a75ce864e4086cb29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "40002d0987a50b2a75ce864e4086cb29");
            return;
        }
        // Reads keys until readFieldKey returns zero or less and dispatches each one to its field.
        // 141 and 45472 read an int and a string into the inherited fields, and each of the six
        // object keys is read with the matching type's DECODER. Any other positive key is passed
        // to skipField so that later fields remain aligned. For example, the keys 2600, 777, 37815
        // and then 0 fill oQWPosVersion, skip 777, fill oQWShopConfigDetail and return; the other
        // four objects stay null.
        while (true) {
            int next = reader.readFieldKey();
            if (next > 0) {
                if (next == 141) {
                    this.statusCode = reader.readInt();
                } else if (next == 2600) {
                    this.oQWPosVersion = reader.readObject(OQWPosVersion.DECODER);
                } else if (next == 22290) {
                    this.oQWQueueVersionMsg = reader.readObject(OQWQueueVersionMsg.DECODER);
                } else if (next == 56133) {
                    this.oQWShopInfoDetail = reader.readObject(OQWShopInfoDetail.DECODER);
                } else if (next == 59699) {
                    this.templatePrintDo = reader.readObject(OQWQueueTemplatePrint.DECODER);
                } else if (next == 24224) {
                    this.oQWPromotionDetail = reader.readObject(OQWPromotionDetail.DECODER);
                } else if (next == 37815) {
                    this.oQWShopConfigDetail = reader.readObject(OQWShopConfigDetail.DECODER);
                } else if (next != 45472) {
                    reader.skipField();
                } else {
                    this.errorDescription = reader.readString();
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "16c0838c2d56c9522c86b51af4b32bdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "16c0838c2d56c9522c86b51af4b32bdc");
            return;
        }
        // Writes a fixed sequence of key/value pairs: 141, 45472, 59699, 2600, 22290, 24224, 37815
        // and 56133. Each object goes through writeParcelable, so a null field is written as well.
        // The reader matches fields by key, not by position, so the order can differ from decode's
        // dispatch order.
        out.writeInt(141);
        out.writeInt(this.statusCode);
        out.writeInt(45472);
        out.writeString(this.errorDescription);
        out.writeInt(59699);
        out.writeParcelable(this.templatePrintDo, flags);
        out.writeInt(2600);
        out.writeParcelable(this.oQWPosVersion, flags);
        out.writeInt(22290);
        out.writeParcelable(this.oQWQueueVersionMsg, flags);
        out.writeInt(24224);
        out.writeParcelable(this.oQWPromotionDetail, flags);
        out.writeInt(37815);
        out.writeParcelable(this.oQWShopConfigDetail, flags);
        out.writeInt(56133);
        out.writeParcelable(this.oQWShopInfoDetail, flags);
        // This -1 is the only thing that stops the loop in the Parcel constructor, so it has to be
        // written last.
        out.writeInt(-1);
    }

    public OQWShopInfoAllResponse() {
    }

    /**
     * Reads int keys until it reaches -1 and reads the value that follows each known key. Each
     * object is loaded through a SingleClassLoader bound to its own class and then cast to that
     * type. The input must be laid out as writeToParcel writes it, because a key this loop does
     * not know reads no value.
     */
    private OQWShopInfoAllResponse(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "02ab7358f9a7e672bc3a58d4c2feea22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "02ab7358f9a7e672bc3a58d4c2feea22");
            return;
        }
        while (true) {
            int readInt = in.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt == 141) {
                this.statusCode = in.readInt();
            } else if (readInt == 2600) {
                this.oQWPosVersion = (OQWPosVersion) in.readParcelable(new SingleClassLoader(OQWPosVersion.class));
            } else if (readInt == 22290) {
                this.oQWQueueVersionMsg = (OQWQueueVersionMsg) in.readParcelable(new SingleClassLoader(OQWQueueVersionMsg.class));
            } else if (readInt == 56133) {
                this.oQWShopInfoDetail = (OQWShopInfoDetail) in.readParcelable(new SingleClassLoader(OQWShopInfoDetail.class));
            } else if (readInt == 59699) {
                this.templatePrintDo = (OQWQueueTemplatePrint) in.readParcelable(new SingleClassLoader(OQWQueueTemplatePrint.class));
            } else if (readInt == 24224) {
                this.oQWPromotionDetail = (OQWPromotionDetail) in.readParcelable(new SingleClassLoader(OQWPromotionDetail.class));
            } else if (readInt != 37815) {
                if (readInt == 45472) {
                    this.errorDescription = in.readString();
                }
            } else {
                this.oQWShopConfigDetail = (OQWShopConfigDetail) in.readParcelable(new SingleClassLoader(OQWShopConfigDetail.class));
            }
        }
    }

    /**
     * Converts the elements one by one with toDPObject and keeps their positions, leaving a null
     * slot for each null element. A null or zero-length array returns null, so callers must handle
     * null rather than an empty array.
     */
    public static DPObject[] toDPObjectArray(OQWShopInfoAllResponse[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "16151fb41e5f17f5159b5df83d57341c", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "16151fb41e5f17f5159b5df83d57341c");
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
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a336b853d7f456ca857d360197f65c3d", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a336b853d7f456ca857d360197f65c3d");
        }
        // Builds a DPObject named "OQWShopInfoAllResponse" with StatusCode, ErrorDescription and
        // one key for each nested object. Each object is converted through its own toDPObject, and
        // a null object is stored as null. The print template's key is "templatePrintDo", while
        // the other five use the capitalised type name; code that reads these DPObjects has to use
        // these exact keys.
        return new DPObject("OQWShopInfoAllResponse").builder()
                .putInt("StatusCode", this.statusCode)
                .putString("ErrorDescription", this.errorDescription)
                .putObject("templatePrintDo", this.templatePrintDo == null ? null : this.templatePrintDo.toDPObject())
                .putObject("OQWPosVersion", this.oQWPosVersion == null ? null : this.oQWPosVersion.toDPObject())
                .putObject("OQWQueueVersionMsg", this.oQWQueueVersionMsg == null ? null : this.oQWQueueVersionMsg.toDPObject())
                .putObject("OQWPromotionDetail", this.oQWPromotionDetail == null ? null : this.oQWPromotionDetail.toDPObject())
                .putObject("OQWShopConfigDetail", this.oQWShopConfigDetail == null ? null : this.oQWShopConfigDetail.toDPObject())
                .putObject("OQWShopInfoDetail", this.oQWShopInfoDetail != null ? this.oQWShopInfoDetail.toDPObject() : null)
                .build();
    }

    @Override
    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "706b5752b97d2e7046cc84a37d5018e5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "706b5752b97d2e7046cc84a37d5018e5");
        }
        // Gson serializes the fields by reflection, using the SerializedName values such as
        // "oQWShopInfoDetail"; a new Gson instance is created on every call.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
