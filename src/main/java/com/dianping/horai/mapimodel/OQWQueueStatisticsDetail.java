/*
 * Holds four int values for a shop: online, dining and total order counts plus shopId. It converts
 * them between four forms: the archive decoder stream in decode, an Android Parcel via
 * writeToParcel and the private constructor used by CREATOR, a DPObject, and JSON. The Parcel
 * layout is tag, value, tag, value, and so on, closed by -1, and the constructor matches tags
 * rather than positions. Each method with a PatchProxy check hands the call to a patch when
 * isSupport is true and otherwise runs its own body.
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

public class OQWQueueStatisticsDetail implements Parcelable, a {

    /**
     * Handle given to every PatchProxy check made by this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<OQWQueueStatisticsDetail> CREATOR = new Parcelable.Creator<OQWQueueStatisticsDetail>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        // Delegates to the private Parcel constructor unless the PatchProxy check supplies the
        // result instead.
        public OQWQueueStatisticsDetail createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "b36c44329bc19e23ab36e95d77094c87", 4611686018427387904L)) {
                 return (OQWQueueStatisticsDetail) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "b36c44329bc19e23ab36e95d77094c87");
             } else {
                 return new OQWQueueStatisticsDetail(in);
             }
        }

        public OQWQueueStatisticsDetail[] newArray(int size) {
            return new OQWQueueStatisticsDetail[size];
        }
    };

    public static final b<OQWQueueStatisticsDetail> DECODER = new b<OQWQueueStatisticsDetail>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWQueueStatisticsDetail[] createArray(int length) {
            return new OQWQueueStatisticsDetail[length];
        }

        // Returns a new empty instance only for the one accepted type value; any other value
        // returns null.
        public OQWQueueStatisticsDetail createInstance(int type) {
            if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "381e57bda1cac32c28c3ea90c3af24be", 4611686018427387904L)) {
                 return (OQWQueueStatisticsDetail) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "381e57bda1cac32c28c3ea90c3af24be");
             } else if (type == 28310) {
                return new OQWQueueStatisticsDetail();
            } else {
                return null;
            }
        }
    };

    /**
     * Like the other three ints, this stays 0 when its tag is absent from the input, so a 0 count
     * and a missing count look the same.
     */
    @SerializedName("totalOnlineOrderCount")
    public int totalOnlineOrderCount;
    @SerializedName("totalDiningOrderCount")
    public int totalDiningOrderCount;
    @SerializedName("totalOrderCount")
    public int totalOrderCount;
    @SerializedName("shopId")
    public int shopId;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Loops while decoder.h() yields a positive tag. Each of the four known tags reads one int
     * with decoder.c() into its field, and any other tag goes to decoder.g(). No field is derived
     * from another here, so totalOrderCount is kept exactly as decoded.
     */
    public void decode(c decoder) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{decoder}, this, changeQuickRedirect, false, "33554cb7802ab5109a124e662d45c803", 4611686018427387904L)) {
             PatchProxy.accessDispatch(new Object[]{decoder}, this, changeQuickRedirect, false, "33554cb7802ab5109a124e662d45c803");
             return;
         }
        int n, i;
        for (n = decoder.h(); n > 0; n = decoder.h()) {
            i = n;
            switch (i) {
                case 49603:
                    totalDiningOrderCount = decoder.c();
                    break;
                case 57949:
                    totalOnlineOrderCount = decoder.c();
                    break;
                case 48907:
                    totalOrderCount = decoder.c();
                    break;
                case 31070:
                    shopId = decoder.c();
                    break;
                default:
                    decoder.g();
                    break;
            }
        }
    }

    /**
     * Writes four tag/value pairs and the closing -1, 9 ints in all. The dining count comes first,
     * but the reader does not rely on that order.
     */
    public void writeToParcel(Parcel out, int flags) {
        if (PatchProxy.isSupport(new Object[]{out, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "9ee4e02169bd0fe0ea6a76076289e751", 4611686018427387904L)) {
             PatchProxy.accessDispatch(new Object[]{out, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "9ee4e02169bd0fe0ea6a76076289e751");
             return;
         }
        out.writeInt(49603);
        out.writeInt(this.totalDiningOrderCount);
        out.writeInt(57949);
        out.writeInt(this.totalOnlineOrderCount);
        out.writeInt(48907);
        out.writeInt(this.totalOrderCount);
        out.writeInt(31070);
        out.writeInt(this.shopId);
        // Terminator checked by the constructor's while condition; without it the reader would run
        // past this object's data.
        out.writeInt(-1);
    }

    public OQWQueueStatisticsDetail() {
    }

    /**
     * Reads ints as tags until -1. Each of the four tags known to writeToParcel is followed by one
     * int value. An unknown tag matches no case and its value is not consumed, so adding a field
     * means updating this switch together with writeToParcel.
     */
    private OQWQueueStatisticsDetail(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "0c5b0b83008be18ad130fa1673649e63", 4611686018427387904L)) {
             PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "0c5b0b83008be18ad130fa1673649e63");
             return;
         }
        int m;
        while ((m = in.readInt()) != -1) {
            switch (m) {
                case 49603:
                    this.totalDiningOrderCount = in.readInt();
                    break;
                case 57949:
                    this.totalOnlineOrderCount = in.readInt();
                    break;
                case 48907:
                    this.totalOrderCount = in.readInt();
                    break;
                case 31070:
                    this.shopId = in.readInt();
                    break;
            }
        }
    }

    /**
     * Returns null for null or empty input; otherwise maps each slot to its own DPObject and keeps
     * null slots, so input of length 2 with one null gives length 2 with one null.
     */
    public static DPObject[] toDPObjectArray(OQWQueueStatisticsDetail[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "ea6ce563f088e8202ec3961bf14fdf3e", 4611686018427387904L)) {
             return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "ea6ce563f088e8202ec3961bf14fdf3e");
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "690a6ff6850f16342fd2d91d5aaa4399", 4611686018427387904L)) {
             return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "690a6ff6850f16342fd2d91d5aaa4399");
         }
        // Builds a DPObject named after the class and passes the four ints to the chained calls
        // under capitalized keys; shopId stays an int, the same type as the counts.
        return new DPObject("OQWQueueStatisticsDetail").b().b("TotalDiningOrderCount", this.totalDiningOrderCount).b("TotalOnlineOrderCount", this.totalOnlineOrderCount).b("TotalOrderCount", this.totalOrderCount).b("ShopId", this.shopId).a();
    }

    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a63d8c711f449214133c2797eca0e2a", 4611686018427387904L)) {
             return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a63d8c711f449214133c2797eca0e2a");
         }
        // Gson uses the @SerializedName names, for example totalOrderCount, and writes every int
        // field even when it is 0.
        return new Gson().toJson(this);
    }
}
