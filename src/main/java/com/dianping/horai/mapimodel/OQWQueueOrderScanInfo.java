/*
 * Carries two fields, orderViewId and scanOrderStatus, and converts them between four forms.
 * decode reads the archive decoder stream, writeToParcel and the private constructor behind
 * CREATOR handle an Android Parcel, and toDPObject and toJson produce a DPObject and JSON. Parcel
 * data is a sequence of int tags, each followed by its field value and closed by -1. The
 * constructor switches on tags, so field order may vary but the tag set must match the writer.
 * Each method with a PatchProxy check returns the dispatched result when a patch is reported and
 * skips its own body.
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

public class OQWQueueOrderScanInfo implements Parcelable, a {

    /**
     * Handle handed to every PatchProxy check made by this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<OQWQueueOrderScanInfo> CREATOR = new Parcelable.Creator<OQWQueueOrderScanInfo>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWQueueOrderScanInfo createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "09b38cd616c666bd83bcdc1bf1dd1f9b", 4611686018427387904L)) {
                 return (OQWQueueOrderScanInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "09b38cd616c666bd83bcdc1bf1dd1f9b");
             } else {
                 return new OQWQueueOrderScanInfo(in);
             }
        }

        public OQWQueueOrderScanInfo[] newArray(int size) {
            return new OQWQueueOrderScanInfo[size];
        }
    };

    public static final b<OQWQueueOrderScanInfo> DECODER = new b<OQWQueueOrderScanInfo>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWQueueOrderScanInfo[] createArray(int length) {
            return new OQWQueueOrderScanInfo[length];
        }

        // Only one type value produces a new empty instance; every other value returns null, which
        // callers must expect.
        public OQWQueueOrderScanInfo createInstance(int type) {
            if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "9330904e7de40b9d3657098b83190b8a", 4611686018427387904L)) {
                 return (OQWQueueOrderScanInfo) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "9330904e7de40b9d3657098b83190b8a");
             } else if (type == 51641) {
                return new OQWQueueOrderScanInfo();
            } else {
                return null;
            }
        }
    };

    /**
     * Stays null when its tag is absent from the decoder or Parcel input; writeString accepts
     * null, so a null id still round-trips through the Parcel.
     */
    @SerializedName("orderViewId")
    public String orderViewId;
    /**
     * Defaults to 0 when its tag is absent, so a status of 0 cannot be told apart from a missing
     * one.
     */
    @SerializedName("scanOrderStatus")
    public int scanOrderStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Pulls tags from decoder.h() until it returns zero or less. The id tag reads a string into
     * orderViewId and the status tag reads an int into scanOrderStatus. Any other tag goes to
     * decoder.g() before the next tag is fetched. Decoding the same tag twice keeps the later
     * value.
     */
    public void decode(c decoder) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{decoder}, this, changeQuickRedirect, false, "5084cf8baca358ff7b4e49fc2e3198f6", 4611686018427387904L)) {
             PatchProxy.accessDispatch(new Object[]{decoder}, this, changeQuickRedirect, false, "5084cf8baca358ff7b4e49fc2e3198f6");
             return;
         }
        int n, i;
        for (n = decoder.h(); n > 0; n = decoder.h()) {
            i = n;
            switch (i) {
                case 56950:
                    orderViewId = decoder.f();
                    break;
                case 18294:
                    scanOrderStatus = decoder.c();
                    break;
                default:
                    decoder.g();
                    break;
            }
        }
    }

    public void writeToParcel(Parcel out, int flags) {
        if (PatchProxy.isSupport(new Object[]{out, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "ccd5b35f36de17016deb9011028bd042", 4611686018427387904L)) {
             PatchProxy.accessDispatch(new Object[]{out, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "ccd5b35f36de17016deb9011028bd042");
             return;
         }
        // Status is written before the id, giving two tag/value pairs plus the terminator; the
        // reader does not depend on this order.
        out.writeInt(18294);
        out.writeInt(this.scanOrderStatus);
        out.writeInt(56950);
        out.writeString(this.orderViewId);
        // Sentinel that stops the constructor's while loop; the reader has no other way to know
        // where this object's data ends.
        out.writeInt(-1);
    }

    public OQWQueueOrderScanInfo() {
    }

    /**
     * Consumes tag/value pairs until it reads -1. Only the two tags written by writeToParcel
     * assign a field. Any other tag falls through the switch without reading its value, so the
     * next int is taken as a tag.
     */
    private OQWQueueOrderScanInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "36842dbafcf49f1f1e14913c7c64d8f7", 4611686018427387904L)) {
             PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "36842dbafcf49f1f1e14913c7c64d8f7");
             return;
         }
        int m;
        while ((m = in.readInt()) != -1) {
            switch (m) {
                case 56950:
                    this.orderViewId = in.readString();
                    break;
                case 18294:
                    this.scanOrderStatus = in.readInt();
                    break;
            }
        }
    }

    /**
     * Null or zero-length input gives null, not an empty array; otherwise the output has the same
     * length with null entries kept in place, e.g. [a, null, b] gives [a.toDPObject(), null,
     * b.toDPObject()].
     */
    public static DPObject[] toDPObjectArray(OQWQueueOrderScanInfo[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "8d021888db479e344b34365014f362bf", 4611686018427387904L)) {
             return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "8d021888db479e344b34365014f362bf");
         }
        if (array != null && array.length > 0) {
            DPObject[] dpArray = new DPObject[array.length];
            for (int i = 0; i < array.length; i++) {
                if (array[i] != null) {
                    dpArray[i] = array[i].toDPObject();
                } else {
                    dpArray[i] = null;
                }
            }
            return dpArray;
        }
        return null;
    }

    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ef8d14c7fdd0fe8e13cc6ecd7456462", 4611686018427387904L)) {
             return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ef8d14c7fdd0fe8e13cc6ecd7456462");
         }
        // The DPObject is named after the class and its two fields go to the chained calls under
        // capitalized keys, with ScanOrderStatus passed before OrderViewId.
        return new DPObject("OQWQueueOrderScanInfo").b().b("ScanOrderStatus", this.scanOrderStatus).b("OrderViewId", this.orderViewId).a();
    }

    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72d5d124c1224f2433e8a42237b21f87", 4611686018427387904L)) {
             return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72d5d124c1224f2433e8a42237b21f87");
         }
        // Gson takes the keys from @SerializedName, so the JSON uses orderViewId and
        // scanOrderStatus; a null orderViewId is left out under Gson's default settings.
        return new Gson().toJson(this);
    }
}
