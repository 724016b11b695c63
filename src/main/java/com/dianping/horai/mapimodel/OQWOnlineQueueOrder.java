/*
 * Carries one queue entry: an int command and a nested OQWQueueOrder. It implements Parcelable and
 * the archive interface a directly rather than extending OQWResponse, so it has no status code or
 * error description. decode reads tag 60661 into command and tag 64138 into the nested order
 * through OQWQueueOrder.DECODER. writeToParcel and the private constructor use the same two tags
 * with a -1 end marker, and toDPObject and toJson produce the other two forms.
 * OQWOnlineOrderResponse holds arrays of this type and calls its DECODER, CREATOR and
 * toDPObjectArray.
 */
package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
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

public class OQWOnlineQueueOrder implements Parcelable, a {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies empty instances and arrays when an enclosing response decodes a list of these
     * entries.
     */
    public static final b<OQWOnlineQueueOrder> DECODER = new b<OQWOnlineQueueOrder>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWOnlineQueueOrder[] createArray(int size) {
            return new OQWOnlineQueueOrder[size];
        }

        @Override
        public OQWOnlineQueueOrder createInstance(int type) {
            if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "13a7daef39b366f1cb5f815c3072d88a", 4611686018427387904L)) {
                return (OQWOnlineQueueOrder) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "13a7daef39b366f1cb5f815c3072d88a");
            }
            // Type 43614 is the only value that produces an instance; every other type returns
            // null.
            if (type == 43614) {
                return new OQWOnlineQueueOrder();
            }
            return null;
        }
    };
    /**
     * Used by createTypedArray in OQWOnlineOrderResponse to rebuild each element from its Parcel
     * data.
     */
    public static final Parcelable.Creator<OQWOnlineQueueOrder> CREATOR = new Parcelable.Creator<OQWOnlineQueueOrder>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWOnlineQueueOrder createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "c0c924a328e00dc701d0126f9645d059", 4611686018427387904L)) {
                return (OQWOnlineQueueOrder) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "c0c924a328e00dc701d0126f9645d059");
            }
            return new OQWOnlineQueueOrder(in);
        }

        @Override
        public OQWOnlineQueueOrder[] newArray(int size) {
            return new OQWOnlineQueueOrder[size];
        }
    };
    /**
     * The nested order, decoded by OQWQueueOrder's own DECODER, and null until tag 64138 is read.
     */
    @SerializedName("oQWQueueOrder")
    public OQWQueueOrder oQWQueueOrder;
    /**
     * Integer tagged 60661; it defaults to 0 when its tag is absent.
     */
    @SerializedName("command")
    public int command;

    /**
     * Reads tags while h() returns a positive value. An if-chain stands in for a switch: 60661
     * sets command, 64138 reads a nested OQWQueueOrder, and anything else goes to g().
     */
    @Override
    public void decode(c reader) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{reader}, this, changeQuickRedirect, false, "304f1d84fdf5d03d2d8f8c13a26f7b84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reader}, this, changeQuickRedirect, false, "304f1d84fdf5d03d2d8f8c13a26f7b84");
        } else {
            int i;
            while ((i = reader.h()) > 0) {
                if (i != 60661) {
                    if (i != 64138) {
                        reader.g();
                    } else {
                        this.oQWQueueOrder = reader.a(OQWQueueOrder.DECODER);
                    }
                } else {
                    this.command = reader.c();
                }
            }
        }
    }

    /**
     * Writes the nested order first, then command, then -1. The constructor dispatches on tags, so
     * this order carries no meaning for reading.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "1d82557ad669369eb8f07f277328f874", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "1d82557ad669369eb8f07f277328f874");
        } else {
            dest.writeInt(64138);
            // writeParcelable stores the object's class name with its data, and a null order is
            // written as a marker that readParcelable later returns as null.
            dest.writeParcelable(this.oQWQueueOrder, flags);
            dest.writeInt(60661);
            dest.writeInt(this.command);
            dest.writeInt(-1);
        }
    }

    public OQWOnlineQueueOrder() {
    }

    /**
     * Reads tags until -1. For the stream 64138, order data, 60661, 3, -1 it rebuilds the nested
     * order and sets command to 3.
     */
    private OQWOnlineQueueOrder(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "549f5070749818f6f40f16652584b31a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "549f5070749818f6f40f16652584b31a");
        } else {
            while (true) {
                int i = in.readInt();
                // -1 marks the end of the written fields
                if (i == -1) {
                    break;
                }
                if (i != 60661) {
                    if (i == 64138) {
                        // The SingleClassLoader is given OQWQueueOrder.class so readParcelable can
                        // resolve the class name stored in the Parcel; the cast relies on that
                        // class being what was written.
                        this.oQWQueueOrder = (OQWQueueOrder) in.readParcelable(new SingleClassLoader(OQWQueueOrder.class));
                    }
                } else {
                    this.command = in.readInt();
                }
            }
        }
    }


    /**
     * Returns one DPObject per element at the same index, keeping nulls, and returns null for a
     * null or empty array. OQWOnlineOrderResponse.toDPObject relies on this for its order list.
     */
    public static DPObject[] toDPObjectArray(OQWOnlineQueueOrder[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "4499cd9841a2ce87451d485297c17bf0", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "4499cd9841a2ce87451d485297c17bf0");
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
     * Builds a DPObject with the keys OQWQueueOrder and Command. The null check keeps an absent
     * nested order as a null value instead of calling toDPObject on null.
     */
    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82152eed76670e4f0d28bade342aa030", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82152eed76670e4f0d28bade342aa030");
        }
        return new DPObject("OQWOnlineQueueOrder").b()
                .b("OQWQueueOrder", this.oQWQueueOrder == null ? null : this.oQWQueueOrder.toDPObject())
                .b("Command", this.command).a();
    }

    /**
     * Zero declares that no file descriptors are present in the written data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86f299557870733508d1d1af317959d3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86f299557870733508d1d1af317959d3");
        }
        return new Gson().toJson((Object) this);
    }
}
