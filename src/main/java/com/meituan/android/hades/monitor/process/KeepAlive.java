/*
 * Wraps one map from Integer keys to lists of Long values so it can be passed as a Parcelable.
 * writeToParcel writes the whole map as a single value and the Parcel constructor, reached through
 * CREATOR, reads it back as a HashMap, so both sides must keep to that one-value layout.
 */
package com.meituan.android.hades.monitor.process;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.PaladinHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

public class KeepAlive implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinHelper.record(6577262711703075655L);
    }
    public HashMap<Integer, List<Long>> keepAliveTimes;

    public KeepAlive() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7324011)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7324011);
            return;
        }
        // Starts empty, so a new instance has a map ready to fill.
        keepAliveTimes = new HashMap<>();
    }

    public KeepAlive(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 2244085)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 2244085);
            return;
        }
        keepAliveTimes = new HashMap<>();
        // This replaces the empty map from the line above; the class loader of this class is used
        // to resolve the values read from the parcel.
        keepAliveTimes = in.readHashMap(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 12927861)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 12927861);
            return;
        }
        dest.writeMap(keepAliveTimes);
    }

    public static final Creator<KeepAlive> CREATOR = new Creator<KeepAlive>() {
        @Override
        public KeepAlive createFromParcel(Parcel in) {
            return new KeepAlive(in);
        }

        @Override
        public KeepAlive[] newArray(int size) {
            return new KeepAlive[size];
        }
    };

}
