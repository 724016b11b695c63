/*
 * Extends OQWResponse with one OQWCallNoVoiceDetail content field, and fills that field together
 * with the inherited statusCode and errorDescription from one archive stream or one Parcel record.
 * decode and the Parcel constructor handle all three fields themselves, with no call to the
 * superclass. The nested detail is read through OQWCallNoVoiceDetail.DECODER from the archive. In
 * a Parcel it is written whole with writeParcelable, so the detail's own tag layout sits inside
 * this record. toDPObject and toJson override the superclass versions and emit all three values,
 * with the content converted through OQWCallNoVoiceDetail.toDPObject.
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

public class OQWCallNoVoiceResponse extends OQWResponse {
    /**
     * Redirect for the PatchProxy checks in this class's own methods; the anonymous DECODER and
     * CREATOR have separate fields.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 返回内容
    @SerializedName("content")
    public OQWCallNoVoiceDetail content;

    /**
     * Accepts only type tag 56975 and returns null otherwise; a non-null instance is then filled
     * by decode.
     */
    public static final ArchiveDecoder<OQWCallNoVoiceResponse> DECODER = new ArchiveDecoder<OQWCallNoVoiceResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWCallNoVoiceResponse createInstance(int tag) {
            Object[] args = {new Integer(tag)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "6d1f2695b0093088129a4712091c9948", 4611686018427387904L)) {
                return (OQWCallNoVoiceResponse) PatchProxy.accessDispatch(args, this, redirect, false, "6d1f2695b0093088129a4712091c9948");
            } else if (tag == 56975) {
                return new OQWCallNoVoiceResponse();
            } else {
                return null;
            }
        }

        @Override
        public OQWCallNoVoiceResponse[] createArray(int i) {
            return new OQWCallNoVoiceResponse[i];
        }
    };

    /**
     * Rebuilds a response through the private Parcel constructor, which must mirror writeToParcel.
     */
    public static final Parcelable.Creator<OQWCallNoVoiceResponse> CREATOR = new Parcelable.Creator<OQWCallNoVoiceResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWCallNoVoiceResponse createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "1e7a99164052ae840931c355e03e4acd", 4611686018427387904L)) {
                return (OQWCallNoVoiceResponse) PatchProxy.accessDispatch(args, this, redirect, false, "1e7a99164052ae840931c355e03e4acd");
            }
            return new OQWCallNoVoiceResponse(parcel);
        }

        @Override
        public OQWCallNoVoiceResponse[] newArray(int i) {
            return new OQWCallNoVoiceResponse[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void decode(ArchiveReader archiveReader) throws ArchiveException {
        Object[] args = {archiveReader};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e972772ab1f02ac0ae6e51f3a7733a97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e972772ab1f02ac0ae6e51f3a7733a97");
            return;
        }
        // 按字段标记逐个读取，标记不大于 0 时结束
        while (true) {
            int h = archiveReader.readFieldTag();
            if (h > 0) {
                // Tag 141 fills the inherited statusCode, 22454 fills the content and 45472 fills
                // the inherited errorDescription; skipField passes over any other tag so the next
                // tag read lines up.
                if (h != 141) {
                    if (h != 22454) {
                        if (h != 45472) {
                            archiveReader.skipField();
                        } else {
                            this.errorDescription = archiveReader.readString();
                        }
                    } else {
                        // The nested detail runs its own decode loop until its own end tag, and
                        // only then does this loop read its next tag.
                        this.content = archiveReader.readObject(OQWCallNoVoiceDetail.DECODER);
                    }
                } else {
                    this.statusCode = archiveReader.readInt();
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6d0eb1c492ff9e8e25673724b0afb4df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6d0eb1c492ff9e8e25673724b0afb4df");
            return;
        }
        // Writes the inherited status code and error description first and then the content; the
        // constructor accepts these tags in any order.
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(22454);
        // writeParcelable stores the detail's class name and then calls its writeToParcel, so the
        // nested record carries its own -1 terminator before this record's -1.
        parcel.writeParcelable(this.content, i);
        // Closing marker that ends the constructor loop for the outer record.
        parcel.writeInt(-1);
    }

    /**
     * Leaves content null; statusCode and errorDescription keep whatever defaults OQWResponse
     * gives them until decode or the Parcel constructor assigns them.
     */
    public OQWCallNoVoiceResponse() {
    }

    private OQWCallNoVoiceResponse(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "455e31fd4b01aca6779fc02ada7e4f5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "455e31fd4b01aca6779fc02ada7e4f5f");
            return;
        }
        // 每个字段前有一个标记，-1 表示结束
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                // Branches on the same three tags that writeToParcel emits, and stops at -1.
                if (readInt != 141) {
                    if (readInt != 22454) {
                        if (readInt == 45472) {
                            this.errorDescription = parcel.readString();
                        }
                    } else {
                        // The class loader resolves the class name stored by writeParcelable, and
                        // the result is cast to OQWCallNoVoiceDetail; a null content written
                        // earlier comes back as null.
                        this.content = (OQWCallNoVoiceDetail) parcel.readParcelable(new SingleClassLoader(OQWCallNoVoiceDetail.class));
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
     * Same contract as the detail and item versions: a null or empty input gives null, and
     * otherwise each non-null response is converted in place while null slots stay null.
     */
    public static DPObject[] toDPObjectArray(OQWCallNoVoiceResponse[] responses) {
        Object[] args = {responses};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "c445df40d22031e50701c895b696862e", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "c445df40d22031e50701c895b696862e");
        } else if (responses == null || responses.length <= 0) {
            return null;
        } else {
            int i = 0;
            DPObject[] objects = new DPObject[responses.length];
            for (OQWCallNoVoiceResponse response : responses) {
                if (response != null) {
                    objects[i] = response.toDPObject();
                } else {
                    objects[i] = null;
                }
                i++;
            }
            return objects;
        }
    }

    @Override
    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8f2a55ab4e9aa1774a598071b274c149", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8f2a55ab4e9aa1774a598071b274c149");
        }
        // The content becomes a nested DPObject through OQWCallNoVoiceDetail.toDPObject, or null
        // when content is null; the inherited fields use the keys StatusCode and ErrorDescription.
        return new DPObject("OQWCallNoVoiceResponse").edit().putInt("StatusCode", this.statusCode).putString("ErrorDescription", this.errorDescription).putObject("Content", this.content == null ? null : this.content.toDPObject()).build();
    }

    @Override
    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "918e878397e6990ae9a1f863b57a0ef7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "918e878397e6990ae9a1f863b57a0ef7");
        }
        // new Gson().toJson(this) serialises the runtime class, so both the content object and the
        // inherited status fields appear in the output.
        return new Gson().toJson(this);
    }
}
