/*
 * Carries a response with a status code, an error description and a masterIp string, and moves it
 * between four forms: the archive stream read by decode, an Android Parcel, a DPObject and JSON.
 * DECODER supplies empty instances for decode to fill. CREATOR rebuilds instances from a Parcel
 * through the private constructor, which reads the stream writeToParcel writes. Each stream keys a
 * field by the same integer tag (141 statusCode, 45472 errorDescription, 37775 masterIp), so
 * changing a tag means changing decode, writeToParcel and the Parcel constructor together.
 */
package com.dianping.horai.mapimodel;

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

public class OQWMultiLoginCfgReponse extends OQWResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Factory handed to the archive reader: createInstance gives an empty object for decode to
     * fill, and createArray sizes arrays of this type.
     */
    public static final b<OQWMultiLoginCfgReponse> DECODER = new b<OQWMultiLoginCfgReponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWMultiLoginCfgReponse[] createArray(int size) {
            return new OQWMultiLoginCfgReponse[size];
        }

        @Override
        public OQWMultiLoginCfgReponse createInstance(int type) {
            // When PatchProxy reports a registered replacement for this method, accessDispatch
            // runs it and its result is returned instead of the body below; the same guard recurs
            // in several methods here.
            if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "00c18d9482ef2ae47118e2934a92b36d", 4611686018427387904L)) {
                return (OQWMultiLoginCfgReponse) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "00c18d9482ef2ae47118e2934a92b36d");
            }
            // Only type 28318 yields an instance; any other type returns null, leaving the caller
            // no object to decode into.
            if (type == 28318) {
                return new OQWMultiLoginCfgReponse();
            }
            return null;
        }
    };
    /**
     * Rebuilds an instance by passing a Parcel written by writeToParcel to the private
     * constructor.
     */
    public static final Parcelable.Creator<OQWMultiLoginCfgReponse> CREATOR = new Parcelable.Creator<OQWMultiLoginCfgReponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWMultiLoginCfgReponse createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "2704b3723327c8627fc14313994398d1", 4611686018427387904L)) {
                return (OQWMultiLoginCfgReponse) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "2704b3723327c8627fc14313994398d1");
            }
            return new OQWMultiLoginCfgReponse(in);
        }

        @Override
        public OQWMultiLoginCfgReponse[] newArray(int size) {
            return new OQWMultiLoginCfgReponse[size];
        }
    };
    /**
     * Called masterIp in Gson JSON and MasterIp in the DPObject, and tagged 37775 in both the
     * archive and Parcel streams.
     */
    @SerializedName("masterIp")
    public String masterIp;

    /**
     * Reads tags from the reader until h() returns zero or less, reading each known tag's value
     * into its field. Tags may therefore arrive in any order, a repeated tag keeps its last value,
     * and a field whose tag never appears keeps its prior value.
     */
    @Override
    public void decode(c reader) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{reader}, this, changeQuickRedirect, false, "91b1dd7103c3d04dbca1b31878d89cd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reader}, this, changeQuickRedirect, false, "91b1dd7103c3d04dbca1b31878d89cd3");
        } else {
            int i;
            while ((i = reader.h()) > 0) {
                switch (i) {
                    case 141: {
                        this.statusCode = reader.c();
                        break;
                    }
                    case 37775: {
                        this.masterIp = reader.f();
                        break;
                    }
                    case 45472: {
                        this.errorDescription = reader.f();
                        break;
                    }
                    // Any tag other than the three handled above goes to g(), and no field
                    // changes.
                    default: {
                        reader.g();
                    }
                }
            }
        }
    }

    /**
     * Writes each field as an int tag followed by its value. The write order (statusCode,
     * errorDescription, masterIp) need not match the reader's case order, because the reader
     * dispatches on tags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "55469abbb97c87c257bdddbcbaffb0c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "55469abbb97c87c257bdddbcbaffb0c2");
        } else {
            dest.writeInt(141);
            dest.writeInt(this.statusCode);
            dest.writeInt(45472);
            dest.writeString(this.errorDescription);
            dest.writeInt(37775);
            dest.writeString(this.masterIp);
            // The -1 sentinel ends this object's data; without it the constructor's loop would
            // keep reading past it.
            dest.writeInt(-1);
        }
    }

    public OQWMultiLoginCfgReponse() {
    }

    /**
     * Reads int tags until the -1 sentinel, reading one value per known tag. For the stream 141,
     * 200, 45472, "ok", 37775, "x", -1 it sets statusCode to 200, errorDescription to "ok" and
     * masterIp to "x", then stops.
     */
    private OQWMultiLoginCfgReponse(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "84eb02279777e6915d32367bf46d1443", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "84eb02279777e6915d32367bf46d1443");
        } else {
            while (true) {
                int i = in.readInt();
                // -1 marks the end of the written fields
                if (i == -1) {
                    break;
                }
                switch (i) {
                    case 141: {
                        this.statusCode = in.readInt();
                        break;
                    }
                    case 37775: {
                        this.masterIp = in.readString();
                        break;
                    }
                    case 45472: {
                        this.errorDescription = in.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Converts each element with toDPObject at the same index, and null elements stay null. A null
     * or empty input returns null rather than an empty array, so [r, null] becomes
     * [r.toDPObject(), null] but [] becomes null.
     */
    public static DPObject[] toDPObjectArray(OQWMultiLoginCfgReponse[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "68ab7549efa4d695face7af070e45e09", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "68ab7549efa4d695face7af070e45e09");
        } else if (array == null || array.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[array.length];
            int length = array.length;
            for (int i = 0; i < length; i++) {
                if (array[i] != null) {
                    objects[i] = array[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    /**
     * Builds a DPObject named after this class, adding StatusCode, ErrorDescription and MasterIp
     * through one b(key, value) call each between the b() and a() calls.
     */
    @Override
    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47288e8ebc9513c01fd7a0a5cb2c7abf", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47288e8ebc9513c01fd7a0a5cb2c7abf");
        }
        return new DPObject("OQWMultiLoginCfgReponse").b().b("StatusCode", this.statusCode)
                .b("ErrorDescription", this.errorDescription).b("MasterIp", this.masterIp).a();
    }

    /**
     * Zero tells Android that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b5f4f712a7f47e5292c2080566d4669", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b5f4f712a7f47e5292c2080566d4669");
        }
        return new Gson().toJson((Object) this);
    }
}
