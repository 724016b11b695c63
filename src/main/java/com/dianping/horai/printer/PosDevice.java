/*
 * Holds a POS device's name, brand and integer status, and carries the name and brand through an
 * Android Parcel. writeToParcel writes name, then deviceBrand. The Parcel constructor, reached
 * through CREATOR, reads them back in the same order, so the two must always change together. The
 * constructors, the static initializer, createFromParcel and writeToParcel first ask PatchProxy
 * whether a loaded patch handles the call. If one does, the patch runs and the local body is
 * skipped.
 */
package com.dianping.horai.printer;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PosDevice implements Parcelable {
    /**
     * Patch hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept only in memory: the accessors set and read it, but writeToParcel and the Parcel
     * constructor never touch it.
     */
    private int Status;
    private String deviceBrand;
    private String name;

    public static final Parcelable.Creator<PosDevice> CREATOR;

    static {
        Parcelable.Creator<PosDevice> creator = null;
        // If a patch takes over the static initializer, creator keeps its null value, so CREATOR
        // ends up null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3f7f9b371c66e262188d8e96a7981a85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3f7f9b371c66e262188d8e96a7981a85", new Class[0], Void.TYPE);
        } else {
            creator = new Parcelable.Creator<PosDevice>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public PosDevice createFromParcel(Parcel parcel) {
                    // Unless a patch handles it, this builds the object with the Parcel
                    // constructor, which reads name and then deviceBrand.
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "39e466030ed904404f16b74941473abf", 4611686018427387904L, new Class[]{Parcel.class}, PosDevice.class) ? (PosDevice) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "39e466030ed904404f16b74941473abf", new Class[]{Parcel.class}, PosDevice.class) : new PosDevice(parcel);
                }

                public PosDevice[] newArray(int i) {
                    return new PosDevice[i];
                }
            };
        }
        CREATOR = creator;
    }

    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getDeviceBrand() {
        return this.deviceBrand;
    }

    public String getName() {
        return this.name;
    }

    public int getStatus() {
        return this.Status;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int i) {
        this.Status = i;
    }

    public PosDevice(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "36cb4310127093b03d7a16f2ff13252f", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "36cb4310127093b03d7a16f2ff13252f", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // The read order must mirror writeToParcel: name first, then deviceBrand. Changing the
        // order on only one side would swap the two values.
        this.name = parcel.readString();
        this.deviceBrand = parcel.readString();
    }

    public PosDevice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e3601dfaf72fbb8ecd4358b91e6ad0b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e3601dfaf72fbb8ecd4358b91e6ad0b", new Class[0], Void.TYPE);
        }
    }

    public PosDevice(String name, String deviceBrand) {
        if (PatchProxy.isSupport(new Object[]{name, deviceBrand}, this, changeQuickRedirect, false, "ee44eed992efc064b7125d69711b3d6c", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, deviceBrand}, this, changeQuickRedirect, false, "ee44eed992efc064b7125d69711b3d6c", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        this.name = name;
        this.deviceBrand = deviceBrand;
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "de089e59d5f50bbacb7dea83462a3e57", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "de089e59d5f50bbacb7dea83462a3e57", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Writes name and then deviceBrand; the flags argument i is not used.
        parcel.writeString(this.name);
        parcel.writeString(this.deviceBrand);
    }
}
