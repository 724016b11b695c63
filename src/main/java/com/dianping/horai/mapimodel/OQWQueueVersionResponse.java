/*
 * Extends OQWResponse with one nested OQWQueueVersionMsg and converts the whole response between
 * archive, Parcel, DPObject and JSON forms. The decode and Parcel code read the inherited
 * statusCode and errorDescription under the same tags as the base class. A third tag carries
 * versionMsg, whose value is handed to the message's own DECODER or its Parcel support. Because
 * decode(ArchiveReader) is overridden here, the chain of decode overloads in OQWResponse ends in
 * this method for instances of this class.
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

public class OQWQueueVersionResponse extends OQWResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Archive factory. Only type id 30808 gives an instance; any other id returns null.
     */
    public static final ArchiveDecoder<OQWQueueVersionResponse> DECODER = new ArchiveDecoder<OQWQueueVersionResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWQueueVersionResponse[] createArray(int size) {
            return new OQWQueueVersionResponse[size];
        }

        @Override
        public OQWQueueVersionResponse createInstance(int type) {
            Object[] objArr = {Integer.valueOf(type)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "1c966b0910502ec5f245d328937b8f59", 4611686018427387904L)) {
                return (OQWQueueVersionResponse) PatchProxy.accessDispatch(objArr, this, redirect, false, "1c966b0910502ec5f245d328937b8f59");
            } else if (type == 30808) {
                return new OQWQueueVersionResponse();
            } else {
                return null;
            }
        }
    };

    /**
     * Rebuilds the response from a Parcel through the private Parcel constructor.
     */
    public static final Parcelable.Creator<OQWQueueVersionResponse> CREATOR = new Parcelable.Creator<OQWQueueVersionResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWQueueVersionResponse createFromParcel(Parcel in) {
            Object[] objArr = {in};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "0a7fd94d79e859554e617acfc462a56f", 4611686018427387904L)) {
                return (OQWQueueVersionResponse) PatchProxy.accessDispatch(objArr, this, redirect, false, "0a7fd94d79e859554e617acfc462a56f");
            }
            return new OQWQueueVersionResponse(in);
        }

        @Override
        public OQWQueueVersionResponse[] newArray(int size) {
            return new OQWQueueVersionResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stays null until decode or the Parcel constructor meets its tag. toDPObject and
     * writeToParcel both accept a null value.
     */
    @SerializedName("versionMsg") public OQWQueueVersionMsg versionMsg;

    /**
     * Follows the same rules as the base version: null or empty input returns null, and null
     * elements stay null at their index. Each element goes through this class's toDPObject, so its
     * nested message is included.
     */
    public static DPObject[] toDPObjectArray(OQWQueueVersionResponse[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect = OQWQueueVersionResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2e2b6c1137fa49b84d2015e09fd23e7c", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2e2b6c1137fa49b84d2015e09fd23e7c");
        } else if (array == null || array.length <= 0) {
            return null;
        } else {
            DPObject[] dPObjectArr = new DPObject[array.length];
            int length = array.length;
            for (int i = 0; i < length; i++) {
                if (array[i] != null) {
                    dPObjectArr[i] = array[i].toDPObject();
                } else {
                    dPObjectArr[i] = null;
                }
            }
            return dPObjectArr;
        }
    }

    @Override
    public void decode(ArchiveReader in) throws ArchiveException {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = OQWQueueVersionResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d20c6a7d79e48ea86e39ddd74c174c7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d20c6a7d79e48ea86e39ddd74c174c7f");
            return;
        }
        // Reads members until readMemberHash returns zero or less. Tags 141 and 45472 fill the
        // inherited fields. Tag 53619 decodes a nested message through OQWQueueVersionMsg.DECODER.
        // Any other tag is skipped with skipAny so the later members stay readable.
        while (true) {
          int i = in.readMemberHash();
          if (i > 0) {
            if (i == 141) {
              this.statusCode = in.readInt();
            } else if (i != 45472) {
              if (i != 53619) {
                in.skipAny();
              } else {
                this.versionMsg = in.readObject(OQWQueueVersionMsg.DECODER);
              }
            } else {
              this.errorDescription = in.readString();
            }
          } else {
            return;
          }
        }
    }

    @Override
    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWQueueVersionResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bd5dd5d369ed13a618bed2f89754112f", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bd5dd5d369ed13a618bed2f89754112f");
        }
        // The nested message becomes a nested DPObject under the key VersionMsg. When versionMsg
        // is null, null is stored under that key instead of calling toDPObject on it.
        return new DPObject("OQWQueueVersionResponse").edit().putInt("StatusCode", this.statusCode).putString("ErrorDescription", this.errorDescription).putObject("VersionMsg", this.versionMsg == null ? null : this.versionMsg.toDPObject()).build();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect = OQWQueueVersionResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b357c348e31318157e06f3ba0f557c64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b357c348e31318157e06f3ba0f557c64");
            return;
        }
        // Writes the two inherited fields first, under the tags the base class uses. Then comes
        // the message through writeParcelable, which records its class name before its own tag
        // stream, or writes a null marker when versionMsg is null. The final -1 closes the stream.
        out.writeInt(141);
        out.writeInt(this.statusCode);
        out.writeInt(45472);
        out.writeString(this.errorDescription);
        out.writeInt(53619);
        out.writeParcelable(this.versionMsg, flags);
        out.writeInt(-1);
    }

    public OQWQueueVersionResponse() {
    }

    private OQWQueueVersionResponse(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = OQWQueueVersionResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "993582f4158902928b9c12d95e0348de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "993582f4158902928b9c12d95e0348de");
            return;
        }
        // Reads tags until -1. For tag 53619 the nested message is read with a SingleClassLoader
        // built on OQWQueueVersionMsg.class, which readParcelable uses as the loader for the
        // recorded class name. A null marker leaves versionMsg null.
        while (true) {
          int i = in.readInt();
          if (i != -1) {
            if (i == 141) {
              this.statusCode = in.readInt();
            } else if (i != 45472) {
              if (i == 53619) {
                this.versionMsg = (OQWQueueVersionMsg) in.readParcelable(new SingleClassLoader(OQWQueueVersionMsg.class));
              }
            } else {
              this.errorDescription = in.readString();
            }
          } else {
            return;
          }
        }
    }

    @Override
    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWQueueVersionResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3a7afbcb6bcec496ca10d04b441b89f8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3a7afbcb6bcec496ca10d04b441b89f8");
        }
        // The JSON holds the inherited statusCode and errorDescription, plus versionMsg as a
        // nested object, each under its SerializedName key.
        return new Gson().toJson(this);
    }
}
