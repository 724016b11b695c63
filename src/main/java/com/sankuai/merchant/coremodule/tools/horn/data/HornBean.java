/*
 * Holds a key, a single value, a string array and a primary string, and carries them across
 * Android Parcels. The three-argument constructor derives primary from the array and chains to the
 * four-argument one. writeToParcel and the Parcel constructor must write and read the four fields
 * in the same order. CREATOR connects that constructor to the platform's unparceling.
 */
package com.sankuai.merchant.coremodule.tools.horn.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HornBean implements Parcelable {
    /**
     * When a patch is installed here, each PatchProxy check below sends the call to that patch
     * instead of running the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String key;
    private String value;
    private String[] values;
    /**
     * This field has no getter in this class and is read back only when parceling.
     */
    private String primary;

    /**
     * primary defaults to the first array element: values {"a","b"} gives "a", while a null or
     * empty array gives null.
     */
    public HornBean(String key, String value, String[] values) {
        this(key, value, values, values != null && values.length > 0 ? values[0] : null);
        // This check runs after the chained constructor has already assigned all four fields, so a
        // patch here can only add to that work.
        if (PatchProxy.isSupport(new Object[]{key, value, values}, this, changeQuickRedirect, false, "6ab095b4b132a552cd15cac70a0ec05e", 4611686018427387904L, new Class[]{String.class, String.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value, values}, this, changeQuickRedirect, false, "6ab095b4b132a552cd15cac70a0ec05e", new Class[]{String.class, String.class, String[].class}, Void.TYPE);
        }
    }

    public HornBean(String key, String value, String[] values, String primary) {
        if (PatchProxy.isSupport(new Object[]{key, value, values, primary}, this, changeQuickRedirect, false, "bce88ecd8eedca6e43aa12189ccea679", 4611686018427387904L, new Class[]{String.class, String.class, String[].class, String.class}, Void.TYPE)) {
            // The early return skips the assignments below, so under a patch every field stays
            // null unless the patch sets it.
            PatchProxy.accessDispatch(new Object[]{key, value, values, primary}, this, changeQuickRedirect, false, "bce88ecd8eedca6e43aa12189ccea679", new Class[]{String.class, String.class, String[].class, String.class}, Void.TYPE);
            return;
        }
        this.key = key;
        this.value = value;
        this.values = values;
        this.primary = primary;
    }

    public HornBean(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "86dc4d37c108044da9a9b2c361475abe", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "86dc4d37c108044da9a9b2c361475abe", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }

        // Reads must mirror writeToParcel's order (key, value, values, primary); swapping two
        // lines would put each string into the wrong field.
        key = parcel.readString();
        value = parcel.readString();
        // createStringArray returns null when a null array was written, so a null values survives
        // the round trip.
        values = parcel.createStringArray();
        primary = parcel.readString();

    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String[] getValues() {
        return values;
    }

    @Override
    public int describeContents() {

        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "e4be51f40846df177a9e9716feb9b5d9", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "e4be51f40846df177a9e9716feb9b5d9", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        parcel.writeString(key);
        parcel.writeString(value);
        // writeStringArray accepts null and records it, so the reader can restore null rather than
        // an empty array.
        parcel.writeStringArray(values);
        parcel.writeString(primary);
    }

    /**
     * The platform reads this when rebuilding a HornBean from a Parcel; it is assigned once in the
     * static block below.
     */
    public static final Parcelable.Creator<HornBean> CREATOR;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "770f992612931098c6fb6fbb2d5a283a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "770f992612931098c6fb6fbb2d5a283a", new Class[0], Void.TYPE);
            CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object createFromParcel(Parcel parcel) {
                    // Delegates to the typed helper, so the patch check and the construction stay
                    // in one method.
                    return createFromParcelCompat(parcel);
                }

                @Override
                public Object[] newArray(int i) {
                    // Returns an array of the requested length with every slot null, for the
                    // platform to fill.
                    return newHornBeanArray(i);
                }

                public HornBean createFromParcelCompat(Parcel parcel) {
                    // Without a patch, this builds the bean through the Parcel constructor, which
                    // reads the fields in write order.
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "9ec2311d3fa51e53ddcb148d5099d249", 4611686018427387904L, new Class[]{Parcel.class}, HornBean.class) ? (HornBean) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "9ec2311d3fa51e53ddcb148d5099d249", new Class[]{Parcel.class}, HornBean.class) : new HornBean(parcel);
                }

                public HornBean[] newHornBeanArray(int i) {
                    return new HornBean[i];
                }
            };
        }
    }


}
