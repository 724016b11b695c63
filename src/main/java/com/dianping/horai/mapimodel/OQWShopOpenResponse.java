/*
 * Holds the reply to a request that opens a shop: the inherited status code and error text plus a
 * nested OQWShopOpenMsg. An instance is filled in one of two ways: DECODER hands out an empty
 * object for type code 1699 and the archive reader then calls decode, or CREATOR rebuilds one from
 * the tag stream that writeToParcel produced. toDPObject and toJson turn a filled instance back
 * out, and toDPObjectArray does the same for an array. Most methods first ask PatchProxy.isSupport
 * whether the call is redirected and, if so, return the result of PatchProxy.accessDispatch
 * instead of running their own body.
 */
package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.Unarchiver;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWShopOpenResponse extends OQWResponse {
    /**
     * Passed to PatchProxy.isSupport by each guarded instance and static method of this class; the
     * anonymous DECODER and CREATOR each keep their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ArchiveDecoder<OQWShopOpenResponse> DECODER = new ArchiveDecoder<OQWShopOpenResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Returns a new empty object only when the type code is 1699 and null for any other code;
        // the fields stay at their defaults until decode runs on the result.
        @Override
        public OQWShopOpenResponse createInstance(int type) {
            Object[] args = {new Integer(type)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "3bc2046a3dc71c839094a4c10d8b1e52", 4611686018427387904L)) {
                return (OQWShopOpenResponse) PatchProxy.accessDispatch(args, this, redirect, false, "3bc2046a3dc71c839094a4c10d8b1e52");
            } else if (type == 1699) {
                return new OQWShopOpenResponse();
            } else {
                return null;
            }
        }

        @Override
        public OQWShopOpenResponse[] createArray(int size) {
            return new OQWShopOpenResponse[size];
        }
    };

    public static final Parcelable.Creator<OQWShopOpenResponse> CREATOR = new Parcelable.Creator<OQWShopOpenResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Delegates to the private Parcel constructor, which reads the tags written by
        // writeToParcel until it meets -1.
        @Override
        public OQWShopOpenResponse createFromParcel(Parcel source) {
            Object[] args = {source};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "7c1befc9345079443895059846993085", 4611686018427387904L)) {
                return (OQWShopOpenResponse) PatchProxy.accessDispatch(args, this, redirect, false, "7c1befc9345079443895059846993085");
            }
            return new OQWShopOpenResponse(source);
        }

        @Override
        public OQWShopOpenResponse[] newArray(int size) {
            return new OQWShopOpenResponse[size];
        }
    };
    /**
     * Stays null when neither the archive nor the parcel carries tag 26872; toDPObject then stores
     * null under ShopOpenMsg instead of converting it.
     */
    @SerializedName("shopOpenMsg")
    public OQWShopOpenMsg shopOpenMsg;

    @Override
    public void decode(Unarchiver unarchiver) throws ArchiveException {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy accepts the call, the redirected code replaces the whole tag loop and
        // this object is filled only by that code.
        if (PatchProxy.isSupport(new Object[]{unarchiver}, this, redirect, false, "d0d85fd9fb471dd9b869c0336a9b66ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{unarchiver}, this, redirect, false, "d0d85fd9fb471dd9b869c0336a9b66ef");
            return;
        }
        // Reads tagged fields until a non-positive tag ends the object; unknown tags are skipped.
        while (true) {
            int flag = unarchiver.nextField();
            if (flag > 0) {
                switch (flag) {
                    case 45472:
                        this.errorDescription = unarchiver.readString();
                        break;
                    case 141:
                        this.statusCode = unarchiver.readInt();
                        break;
                    case 26872:
                        // The nested message is built through OQWShopOpenMsg.DECODER, so it is
                        // created and decoded by that class's own rules.
                        this.shopOpenMsg = unarchiver.readObject(OQWShopOpenMsg.DECODER);
                        break;
                    default:
                        // Consumes the unknown field's value so that the next nextField call lands
                        // on the following tag instead of inside that value.
                        unarchiver.skipAny();
                        break;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, redirect, false, "87a2d3769da72d57b3f9ce179eaa7043", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, redirect, false, "87a2d3769da72d57b3f9ce179eaa7043");
            return;
        }
        // Each field is written as a tag followed by its value; -1 marks the end.
        dest.writeInt(141);
        dest.writeInt(this.statusCode);
        dest.writeInt(45472);
        dest.writeString(this.errorDescription);
        dest.writeInt(26872);
        // Android's writeParcelable records the object's class with it and accepts null; the
        // constructor reads it back with readParcelable, which needs a class loader that can find
        // OQWShopOpenMsg.
        dest.writeParcelable(this.shopOpenMsg, flags);
        dest.writeInt(-1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OQWShopOpenResponse() {
    }

    /**
     * Reads tag and value pairs in any order until -1; the switch has no default case, so each tag
     * written by writeToParcel needs a case here, or its value would be read as the next tag.
     */
    private OQWShopOpenResponse(Parcel in) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{in}, this, redirect, false, "80c91ecde10ebc1b5084d29f9bdf34f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, redirect, false, "80c91ecde10ebc1b5084d29f9bdf34f0");
            return;
        }
        while (true) {
            int flag = in.readInt();
            if (flag != -1) {
                switch (flag) {
                    case 45472:
                        this.errorDescription = in.readString();
                        break;
                    case 141:
                        this.statusCode = in.readInt();
                        break;
                    case 26872:
                        this.shopOpenMsg = (OQWShopOpenMsg) in.readParcelable(new SingleClassLoader(OQWShopOpenMsg.class));
                        break;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns null, not an empty array, for a null or zero-length input; otherwise the result has
     * the same length and null entries stay null at their index, e.g. [a, null] becomes
     * [a.toDPObject(), null].
     */
    public static DPObject[] toDPObjectArray(OQWShopOpenResponse[] array) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{array}, null, redirect, true, "1c2d39d39e9f9f916b3ad5bb636bef4d", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, redirect, true, "1c2d39d39e9f9f916b3ad5bb636bef4d");
        } else if (array == null || array.length <= 0) {
            return null;
        } else {
            DPObject[] dpObjects = new DPObject[array.length];
            int length = array.length;
            for (int i = 0; i < length; i++) {
                if (array[i] != null) {
                    dpObjects[i] = array[i].toDPObject();
                } else {
                    dpObjects[i] = null;
                }
            }
            return dpObjects;
        }
    }

    @Override
    public DPObject toDPObject() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "6da073619da985b4458cf64b76c11af5", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "6da073619da985b4458cf64b76c11af5");
        }
        // DPObject keys are capitalised (StatusCode, ErrorDescription), unlike the field names
        // that toJson writes, so code reading either form must use the matching key.
        DPObject.Editor editor = new DPObject("OQWShopOpenResponse").edit().putInt("StatusCode", this.statusCode).putString("ErrorDescription", this.errorDescription);
        OQWShopOpenMsg msg = this.shopOpenMsg;
        return editor.putObject("ShopOpenMsg", msg == null ? null : msg.toDPObject()).build();
    }

    @Override
    public String toJson() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "1aa81a651b19231477a8d3455fe21f21", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1aa81a651b19231477a8d3455fe21f21");
        }
        // Gson writes every non-static, non-transient field, including the inherited statusCode
        // and errorDescription; the static changeQuickRedirect is left out.
        return new Gson().toJson(this);
    }
}
