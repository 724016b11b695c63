/*
 * Holds an app configuration response: three nested detail objects (advertising, voice packet and
 * S3 upload parameters) plus a status code and an error description, which are fields inherited
 * from OQWResponse. DECODER and decode rebuild it from an archive stream. CREATOR and the private
 * Parcel constructor rebuild it from what writeToParcel wrote. toDPObject and toDPObjectArray turn
 * it into DPObject records, and toJson renders it with Gson. The Parcel and archive paths use the
 * same integer tag for each field (141, 45472, 1213, 57537, 59091), so a new field needs a
 * matching tag in decode, the Parcel constructor and writeToParcel. Most methods first offer the
 * call to PatchProxy and run their own body only when it declines.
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

public class OQWAppConfigResponse extends OQWResponse {
    /**
     * Starts null. Each method below passes it to PatchProxy.isSupport to decide whether that call
     * is handed to PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Creates instances for the archive reader by class id. Only id 63239 yields a fresh empty
     * response with its fields left for decode; any other id yields null.
     */
    public static final ArchiveDecoder<OQWAppConfigResponse> DECODER = new ArchiveDecoder<OQWAppConfigResponse>() {
        // Shadows the outer field, so the decoder's own methods are checked against this redirect
        // rather than the class-level one.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWAppConfigResponse createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "fab902ae90127a4db28223b3c6670485", 4611686018427387904L)) {
                return (OQWAppConfigResponse) PatchProxy.accessDispatch(args, this, redirect, false, "fab902ae90127a4db28223b3c6670485");
            } else if (i == 63239) {
                return new OQWAppConfigResponse();
            } else {
                return null;
            }
        }

        @Override
        public OQWAppConfigResponse[] createArray(int size) {
            return new OQWAppConfigResponse[size];
        }
    };
    /**
     * Android entry point for unparcelling. Unless PatchProxy takes the call, it delegates to the
     * private constructor, which reads the tag-value stream that writeToParcel produces.
     */
    public static final Parcelable.Creator<OQWAppConfigResponse> CREATOR = new Parcelable.Creator<OQWAppConfigResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWAppConfigResponse[] newArray(int size) {
            return new OQWAppConfigResponse[size];
        }

        @Override
        public OQWAppConfigResponse createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "15eb0b58e6953fcfa522abfdab339578", 4611686018427387904L)) {
                return (OQWAppConfigResponse) PatchProxy.accessDispatch(args, this, redirect, false, "15eb0b58e6953fcfa522abfdab339578");
            }
            return new OQWAppConfigResponse(parcel);
        }
    };
    /**
     * Gson uses these names for the JSON keys. Any of the three details may be null; toDPObject
     * stores a null detail as null, and writeToParcel writes it through writeParcelable, which
     * Android reads back as null.
     */
    @SerializedName("advertisingDetail")
    public OQWAdvertisingDetail advertisingDetail;
    @SerializedName("voicePacketDetail")
    public OQWVoicePacketDetail voicePacketDetail;
    @SerializedName("uploadS3ParamDetail")
    public OQWUploadS3ParamDetail uploadS3ParamDetail;

    /**
     * Returns 0, declaring no special parcel contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Dispatches on the tag before each value, so the order of pairs in the parcel does not
     * matter. Each nested detail is loaded with a SingleClassLoader for its own class. If
     * PatchProxy takes the call, the parcel is not read here at all.
     */
    private OQWAppConfigResponse(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2aef524e7cc78323c3048e94937c9f3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2aef524e7cc78323c3048e94937c9f3c");
            return;
        }
        // Each value is preceded by its tag; -1 marks the end.
        while (true) {
            switch (parcel.readInt()) {
                case -1:
                    return;
                case 141:
                    this.statusCode = parcel.readInt();
                    break;
                case 1213:
                    this.uploadS3ParamDetail = (OQWUploadS3ParamDetail) parcel.readParcelable(new SingleClassLoader(OQWUploadS3ParamDetail.class));
                    break;
                case 45472:
                    this.errorDescription = parcel.readString();
                    break;
                case 57537:
                    this.voicePacketDetail = (OQWVoicePacketDetail) parcel.readParcelable(new SingleClassLoader(OQWVoicePacketDetail.class));
                    break;
                case 59091:
                    this.advertisingDetail = (OQWAdvertisingDetail) parcel.readParcelable(new SingleClassLoader(OQWAdvertisingDetail.class));
                    break;
            }
        }
    }

    /**
     * Used by DECODER.createInstance; the fields declared here start as null.
     */
    public OQWAppConfigResponse() {
    }

    /**
     * Null or empty input gives null rather than an empty array. Otherwise the result keeps the
     * input's length and positions: [a, null, b] becomes [a.toDPObject(), null, b.toDPObject()].
     */
    public static DPObject[] toDPObjectArray(OQWAppConfigResponse[] responses) {
        Object[] args = {responses};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "4c56a3a9eccf7145ff411a0e9d876a86", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "4c56a3a9eccf7145ff411a0e9d876a86");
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

    /**
     * Fills this instance in place and overwrites only fields whose tags appear in the stream. A
     * field absent from the stream keeps its current value, and a repeated tag leaves the last
     * value read.
     */
    @Override
    public void decode(ArchiveInput archiveInput) throws ArchiveException {
        Object[] args = {archiveInput};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e48dd24e97a916e6dcd13b708d699ade", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e48dd24e97a916e6dcd13b708d699ade");
            return;
        }
        // Reads tagged members until a non-positive tag; unknown members are skipped.
        while (true) {
            int tag = archiveInput.readMemberTag();
            if (tag > 0) {
                if (tag != 141) {
                    if (tag != 1213) {
                        if (tag != 45472) {
                            if (tag != 57537) {
                                if (tag != 59091) {
                                    // Any other positive tag has its value consumed so the next
                                    // readMemberTag lands on a tag and not inside this value.
                                    archiveInput.skipAny();
                                } else {
                                    // Nested details are read through each type's own DECODER.
                                    this.advertisingDetail = archiveInput.readObject(OQWAdvertisingDetail.DECODER);
                                }
                            } else {
                                this.voicePacketDetail = archiveInput.readObject(OQWVoicePacketDetail.DECODER);
                            }
                        } else {
                            this.errorDescription = archiveInput.readString();
                        }
                    } else {
                        this.uploadS3ParamDetail = archiveInput.readObject(OQWUploadS3ParamDetail.DECODER);
                    }
                } else {
                    this.statusCode = archiveInput.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Builds a DPObject named OQWAppConfigResponse with capitalized keys. Each nested detail is
     * converted by its own toDPObject, and a null detail goes in as null instead of failing.
     */
    @Override
    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c7014852e3b28eb1626366f5f6b37085", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, redirect, false, "c7014852e3b28eb1626366f5f6b37085");
        }
        return new DPObject("OQWAppConfigResponse").edit().putInt("StatusCode", this.statusCode).putString("ErrorDescription", this.errorDescription).putObject("UploadS3ParamDetail", this.uploadS3ParamDetail == null ? null : this.uploadS3ParamDetail.toDPObject()).putObject("VoicePacketDetail", this.voicePacketDetail == null ? null : this.voicePacketDetail.toDPObject()).putObject("AdvertisingDetail", this.advertisingDetail != null ? this.advertisingDetail.toDPObject() : null).generate();
    }

    /**
     * Gson writes instance fields reflectively under their SerializedName names, inherited ones
     * included. By default it skips static fields, so DECODER, CREATOR and changeQuickRedirect are
     * left out.
     */
    @Override
    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a69eac92e6f110bbe90e5c704d2e3d34", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "a69eac92e6f110bbe90e5c704d2e3d34");
        }
        return new Gson().toJson(this);
    }

    /**
     * Writes each field as a tag followed by its value. The tag order here differs from the read
     * side, which works because the reader switches on each tag.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4aa5eeffbbe04c44ec7f827afd0d0dfb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4aa5eeffbbe04c44ec7f827afd0d0dfb");
            return;
        }
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(1213);
        parcel.writeParcelable(this.uploadS3ParamDetail, flags);
        parcel.writeInt(57537);
        parcel.writeParcelable(this.voicePacketDetail, flags);
        parcel.writeInt(59091);
        parcel.writeParcelable(this.advertisingDetail, flags);
        // The terminator the private constructor stops on; without it that reader would keep
        // taking ints past this object's data.
        parcel.writeInt(-1);
    }
}
