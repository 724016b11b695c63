/*
 * Carries one boolean, firstOpen, and converts it between an archive stream, an Android Parcel, a
 * DPObject and JSON. Its archive and parcel readers loop over integer tags and stop at an end
 * marker, and most methods first try PatchProxy before running their own body.
 * OQWValidateCodeResponse reads it as a nested value through this DECODER and through
 * readParcelable.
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

public class OQWValidateCodeMsg implements Parcelable, ArchiveDecodable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Archive factory: createInstance returns a fresh instance only for the exact value 40574 and
     * null for any other value. The new object has firstOpen false until decode sets it.
     */
    public static final ArchiveDecoder<OQWValidateCodeMsg> DECODER = new ArchiveDecoder<OQWValidateCodeMsg>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWValidateCodeMsg[] createArray(int i) {
            return new OQWValidateCodeMsg[i];
        }

        @Override
        public OQWValidateCodeMsg createInstance(int i) {
            Object[] params = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "61bc40bffa78fee7b6cd240ec9dfcb02", 4611686018427387904L)) {
                return (OQWValidateCodeMsg) PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "61bc40bffa78fee7b6cd240ec9dfcb02");
            } else if (i == 40574) {
                return new OQWValidateCodeMsg();
            } else {
                return null;
            }
        }
    };
    public static final Parcelable.Creator<OQWValidateCodeMsg> CREATOR = new Parcelable.Creator<OQWValidateCodeMsg>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWValidateCodeMsg[] newArray(int i) {
            return new OQWValidateCodeMsg[i];
        }

        @Override
        public OQWValidateCodeMsg createFromParcel(Parcel parcel) {
            Object[] params = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "458ad98da857a7ddcd6725d2d802ffaa", 4611686018427387904L)) {
                return (OQWValidateCodeMsg) PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "458ad98da857a7ddcd6725d2d802ffaa");
            }
            return new OQWValidateCodeMsg(parcel);
        }
    };
    @SerializedName("firstOpen")
    public boolean firstOpen;

    @Override
    public void decode(ArchiveReader reader) throws ArchiveException {
        Object[] params = {reader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "ed5ea744ca21cc3f982b97581c79d0c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "ed5ea744ca21cc3f982b97581c79d0c8");
            return;
        }
        // Reads field ids until a value of zero or less. Id 37617 reads a boolean into firstOpen,
        // and every other id is skipped with skipField so that unknown fields are consumed and
        // reading stays in step. If 37617 never appears, firstOpen keeps its previous value.
        while (true) {
            int h = reader.readFieldId();
            if (h <= 0) {
                return;
            }
            if (h != 37617) {
                reader.skipField();
            } else {
                this.firstOpen = reader.readBoolean();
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
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "d307a9d2e144c7591246cfe4f1f39f5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "d307a9d2e144c7591246cfe4f1f39f5c");
            return;
        }
        // Parcel has no boolean write here, so the flag is stored as an int: true becomes 1 and
        // false becomes 0. The closing -1 is the end marker the parcel constructor waits for.
        parcel.writeInt(37617);
        parcel.writeInt(this.firstOpen ? 1 : 0);
        parcel.writeInt(-1);
    }

    private OQWValidateCodeMsg(Parcel parcel) {
        Object[] params = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "d8c6123143250635faeaf57e48a55c6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "d8c6123143250635faeaf57e48a55c6b");
            return;
        }
        while (true) {
            int readInt = parcel.readInt();
            // Stops at the -1 marker written by writeToParcel. Only tag 37617 is matched, and then
            // the next int is read as the flag.
            if (readInt == -1) {
                return;
            }
            if (readInt == 37617) {
                // Only exactly 1 reads back as true. 0, or any other int, gives false, so the 1/0
                // pair written above round-trips: true → 1 → true, false → 0 → false.
                this.firstOpen = parcel.readInt() == 1;
            }
        }
    }

    public OQWValidateCodeMsg() {
    }

    /**
     * Maps each message to its DPObject in the same position, leaving null where the element is
     * null. A null or zero-length array returns null, not an empty array.
     */
    public static DPObject[] toDPObjectArray(OQWValidateCodeMsg[] msgs) {
        Object[] params = {msgs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect2, true, "e4d5b534a5ca4a83fbd4ed14a3c4f008", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(params, null, changeQuickRedirect2, true, "e4d5b534a5ca4a83fbd4ed14a3c4f008");
        } else if (msgs == null || msgs.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[msgs.length];
            int length = msgs.length;
            for (int i = 0; i < length; i++) {
                if (msgs[i] != null) {
                    objects[i] = msgs[i].toDPObject();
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
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "d859a6a6e63d5e89f2f541e9b02d543f", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "d859a6a6e63d5e89f2f541e9b02d543f");
        }
        // The key here is the lowercase "firstOpen", the same as the JSON name. Because the field
        // is a primitive, an instance that was never decoded contributes false.
        return new DPObject("OQWValidateCodeMsg").edit().put("firstOpen", this.firstOpen).build();
    }

    public String toJson() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect2, false, "c4a5480f6dc5537c9d788fd0844de727", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, changeQuickRedirect2, false, "c4a5480f6dc5537c9d788fd0844de727");
        }
        // Produces JSON such as {"firstOpen":true}, using the SerializedName key. Static members
        // are left out under Gson's default rules.
        return new Gson().toJson(this);
    }
}
