/*
 * Holds the reply to a promotion update: the status code and error text kept by OQWResponse, plus
 * a nested OQWUpdatePromotionDetail. It converts that reply between several forms. decode reads it
 * from the tagged archive stream. writeToParcel writes it to an Android Parcel, and CREATOR reads
 * it back through the private Parcel constructor. toDPObject and toJson produce DPObject and Gson
 * JSON output. The archive and Parcel paths use the same integer tags (141 status, 45472 error
 * text, 22454 content), so a tag change must be made in decode, writeToParcel and the Parcel
 * constructor together. Most methods first ask PatchProxy whether the call is redirected, and they
 * run their own body only when it is not.
 */
package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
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

public class OQWUpdatePromotionResponse extends OQWResponse {
    /**
     * Hook read by the PatchProxy checks in this class's own methods; the anonymous DECODER and
     * CREATOR each keep a separate one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Factory the archive reader calls to build instances; createInstance returns a new empty
     * object only for 21758 and null for any other value, and decode then fills the fields.
     */
    public static final ArchiveDecoder<OQWUpdatePromotionResponse> DECODER = new ArchiveDecoder<OQWUpdatePromotionResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.dianping.archive.ArchiveDecoder
        public OQWUpdatePromotionResponse[] createArray(int i) {
            return new OQWUpdatePromotionResponse[i];
        }

        @Override // com.dianping.archive.ArchiveDecoder
        public OQWUpdatePromotionResponse createInstance(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "08e7b5f4f10bd07d6ca546aad46166bb", 4611686018427387904L)) {
                return (OQWUpdatePromotionResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "08e7b5f4f10bd07d6ca546aad46166bb");
            } else if (i == 21758) {
                return new OQWUpdatePromotionResponse();
            } else {
                return null;
            }
        }
    };
    public static final Parcelable.Creator<OQWUpdatePromotionResponse> CREATOR = new Parcelable.Creator<OQWUpdatePromotionResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public OQWUpdatePromotionResponse createFromParcel(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b039161a519370d8b2a425c3c3135160", 4611686018427387904L) ? (OQWUpdatePromotionResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b039161a519370d8b2a425c3c3135160") : new OQWUpdatePromotionResponse(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public OQWUpdatePromotionResponse[] newArray(int i) {
            return new OQWUpdatePromotionResponse[i];
        }
    };
    /**
     * Stays null when no 22454 tag is read. toDPObject then stores a null Content, and
     * writeToParcel passes the null to writeParcelable.
     */
    @SerializedName("content")
    public OQWUpdatePromotionDetail content;

    @Override
    public void decode(ArchiveInput archiveInput) throws ArchiveException {
        Object[] objArr = {archiveInput};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ce15849c3f5c8718d9e1b24422552986", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ce15849c3f5c8718d9e1b24422552986");
            return;
        }
        // Reads tag/value pairs until nextFieldId returns zero or less. A known tag overwrites its
        // field, so the last of any repeated tags wins. Any other tag is skipped, so unrecognised
        // fields do not leave the stream out of step.
        while (true) {
            int fieldId = archiveInput.nextFieldId();
            if (fieldId <= 0) {
                return;
            }
            if (fieldId == 141) {
                this.statusCode = archiveInput.readInt();
            } else if (fieldId == 22454) {
                this.content = archiveInput.readObject(OQWUpdatePromotionDetail.DECODER);
            } else if (fieldId != 45472) {
                archiveInput.skipField();
            } else {
                this.errorDescription = archiveInput.readString();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "33268dafb8f1e4f8895f7299a8e4e579", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "33268dafb8f1e4f8895f7299a8e4e579");
            return;
        }
        // Each field goes out as a tag followed by its value. The trailing -1 is the only thing
        // that ends the reading loop in the Parcel constructor; field order does not matter to
        // that reader.
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(22454);
        parcel.writeParcelable(this.content, i);
        parcel.writeInt(-1);
    }

    public OQWUpdatePromotionResponse() {
    }

    private OQWUpdatePromotionResponse(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4e144ff0c61f0e3b4e66174750114ba0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4e144ff0c61f0e3b4e66174750114ba0");
            return;
        }
        // Loops on tags until the -1 written by writeToParcel. Unlike decode, an unrecognised tag
        // has no value read for it, so the reader stays aligned only while every tag writeToParcel
        // emits is handled here.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt == 141) {
                    this.statusCode = parcel.readInt();
                } else if (readInt != 22454) {
                    if (readInt == 45472) {
                        this.errorDescription = parcel.readString();
                    }
                } else {
                    // Gives readParcelable a class loader for OQWUpdatePromotionDetail so it can
                    // rebuild the nested object written by writeParcelable.
                    this.content = (OQWUpdatePromotionDetail) parcel.readParcelable(new SingleClassLoader(OQWUpdatePromotionDetail.class));
                }
            } else {
                return;
            }
        }
    }

    /**
     * Converts element by element and keeps positions. Null or empty input returns null, not an
     * empty array, and null entries stay null; for example, [a, null] gives [a.toDPObject(),
     * null].
     */
    public static DPObject[] toDPObjectArray(OQWUpdatePromotionResponse[] responses) {
        Object[] objArr = {responses};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f2f2d94fcb2157a0a4c0777e8af2dfd0", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f2f2d94fcb2157a0a4c0777e8af2dfd0");
        }
        if (responses == null || responses.length <= 0) {
            return null;
        }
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

    @Override
    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3a4642de5d80cb791dc83102fdf90644", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3a4642de5d80cb791dc83102fdf90644");
        }
        // Keys here are capitalised (StatusCode, ErrorDescription, Content), unlike the lowercase
        // JSON key. A missing content is stored as a null Content entry rather than left out.
        return new DPObject("OQWUpdatePromotionResponse").edit().putInt("StatusCode", this.statusCode)
                .putString("ErrorDescription", this.errorDescription)
                .putObject("Content", this.content != null ? this.content.toDPObject() : null).build();
    }

    @Override
    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Gson serialises this object's fields, including the inherited ones, and the
        // @SerializedName annotation names the nested detail "content".
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b08704c77a175c6f8e3991384dd7c119", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b08704c77a175c6f8e3991384dd7c119") : new Gson().toJson(this);
    }
}
