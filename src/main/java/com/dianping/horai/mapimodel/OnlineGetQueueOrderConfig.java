/*
 * Holds two boolean flags and an array of NumberLimitDetailDTO, and converts them between an
 * Android Parcel, the archive stream read by decode, a DPObject and Gson JSON. The Parcel path and
 * the archive path use the same tags: 2643 for supportOnlineGetOrder, 27155 for numberLimitDetails
 * and 53605 for numberLimitSwitch. Nested details are handled by NumberLimitDetailDTO's CREATOR,
 * DECODER and toDPObjectArray. DECODER creates objects only for type 63426, and decode then fills
 * them. Each method defers to PatchProxy when it reports a replacement.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.a;
import com.dianping.archive.b;
import com.dianping.archive.c;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnlineGetQueueOrderConfig implements Parcelable, a {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null. A Parcel carries a null typed array back as null, and toDPObject passes it to
     * NumberLimitDetailDTO.toDPObjectArray as it is.
     */
    @SerializedName("numberLimitDetails")
    public NumberLimitDetailDTO[] numberLimitDetails;
    @SerializedName("numberLimitSwitch")
    public boolean numberLimitSwitch;
    @SerializedName("supportOnlineGetOrder")
    public boolean supportOnlineGetOrder;

    public OnlineGetQueueOrderConfig() {
    }

    /**
     * Reads tags until -1, accepting them in any order. Booleans arrive as ints, and only 1 gives
     * true. For example, 53605 followed by 2 sets numberLimitSwitch to false.
     */
    private OnlineGetQueueOrderConfig(Parcel in) {
        Object[] params = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "801c1cd24318d14ed844c3994ec70ff5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "801c1cd24318d14ed844c3994ec70ff5");
            return;
        }
        while (true) {
            int readInt = in.readInt();
            if (readInt == -1) {
                return;
            }
            switch (readInt) {
                case 2643:
                    this.supportOnlineGetOrder = in.readInt() == 1;
                    break;
                case 27155:
                    // Reads the length written by writeTypedArray and then each element through
                    // NumberLimitDetailDTO.CREATOR, so both sides must use typed-array calls.
                    this.numberLimitDetails = in.createTypedArray(NumberLimitDetailDTO.CREATOR);
                    break;
                case 53605:
                    this.numberLimitSwitch = in.readInt() == 1;
                    break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the tags in the order 27155, 53605, 2643, each followed by its value, then -1. With
     * no details and both flags true, the parcel holds 27155, the null-array length, 53605, 1,
     * 2643, 1, -1.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] params = {out, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "b4a371b1fde74fbdec5770d8c852058b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "b4a371b1fde74fbdec5770d8c852058b");
            return;
        }
        out.writeInt(27155);
        // flags is passed on so that each nested NumberLimitDetailDTO is written with the same
        // Parcelable flags.
        out.writeTypedArray(this.numberLimitDetails, flags);
        out.writeInt(53605);
        out.writeInt(this.numberLimitSwitch ? 1 : 0);
        out.writeInt(2643);
        out.writeInt(this.supportOnlineGetOrder ? 1 : 0);
        out.writeInt(-1);
    }

    @Override // com.dianping.archive.a
    public void decode(c in) throws ArchiveException {
        Object[] params = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "f8579d836b5902e9a2fa1bb654c9571b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "f8579d836b5902e9a2fa1bb654c9571b");
            return;
        }
        while (true) {
            int readMemberHash16 = in.h();
            if (readMemberHash16 > 0) {
                switch (readMemberHash16) {
                    case 2643:
                        this.supportOnlineGetOrder = in.b();
                        break;
                    case 27155:
                        this.numberLimitDetails = in.b(NumberLimitDetailDTO.DECODER);
                        break;
                    case 53605:
                        this.numberLimitSwitch = in.b();
                        break;
                    default:
                        in.g();
                        break;
                }
            } else {
                return;
            }
        }
    }

    /**
     * createInstance returns null for any type other than 63426, so callers must check the result
     * for null.
     */
    public static final b<OnlineGetQueueOrderConfig> DECODER = new b<OnlineGetQueueOrderConfig>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OnlineGetQueueOrderConfig[] createArray(int size) {
            return new OnlineGetQueueOrderConfig[size];
        }

        @Override
        public OnlineGetQueueOrderConfig createInstance(int type) {
            Object[] params = {new Integer(type)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, false, "4904211d89c88959e94a37cf61ffa494", 4611686018427387904L)) {
                return (OnlineGetQueueOrderConfig) PatchProxy.accessDispatch(params, this, redirect, false, "4904211d89c88959e94a37cf61ffa494");
            } else if (type != 63426) {
                return null;
            } else {
                return new OnlineGetQueueOrderConfig();
            }
        }
    };
    public static final Parcelable.Creator<OnlineGetQueueOrderConfig> CREATOR = new Parcelable.Creator<OnlineGetQueueOrderConfig>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OnlineGetQueueOrderConfig[] newArray(int size) {
            return new OnlineGetQueueOrderConfig[size];
        }

        @Override
        public OnlineGetQueueOrderConfig createFromParcel(Parcel inParcel) {
            Object[] params = {inParcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, false, "3a58b47f2ae09f15876f6a2dca1f9cec", 4611686018427387904L)) {
                return (OnlineGetQueueOrderConfig) PatchProxy.accessDispatch(params, this, redirect, false, "3a58b47f2ae09f15876f6a2dca1f9cec");
            }
            return new OnlineGetQueueOrderConfig(inParcel);
        }
    };

    /**
     * Keeps positions and keeps null elements as null. A null or zero-length array returns null,
     * not an empty array.
     */
    public static DPObject[] toDPObjectArray(OnlineGetQueueOrderConfig[] array) {
        Object[] params = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "d22e606be7ca7f4933248883a0cfd65d", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(params, null, redirect, true, "d22e606be7ca7f4933248883a0cfd65d");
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

    public DPObject toDPObject() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "81ccff9ac6aacb437068b887136011c3", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(params, this, redirect, false, "81ccff9ac6aacb437068b887136011c3");
        }
        // The DPObject keys are capitalised (NumberLimitDetails, NumberLimitSwitch,
        // SupportOnlineGetOrder), unlike the Gson names, and the details go through
        // NumberLimitDetailDTO.toDPObjectArray.
        return new DPObject("OnlineGetQueueOrderConfig").b().b("NumberLimitDetails", NumberLimitDetailDTO.toDPObjectArray(this.numberLimitDetails)).b("NumberLimitSwitch", this.numberLimitSwitch).b("SupportOnlineGetOrder", this.supportOnlineGetOrder).a();
    }

    public String toJson() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "29c6d38a75653dae28289d87af45b773", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "29c6d38a75653dae28289d87af45b773");
        }
        // Gson skips the static changeQuickRedirect, so the JSON carries only the three annotated
        // fields under their @SerializedName names.
        return new Gson().toJson(this);
    }
}
