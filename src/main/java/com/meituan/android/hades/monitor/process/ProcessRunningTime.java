/*
 * Passes a map from String keys to Long values through a Parcel. writeToParcel stores it as one
 * map value and CREATOR rebuilds an instance through the Parcel constructor, which reads that map
 * back into a HashMap.
 */
package com.meituan.android.hades.monitor.process;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.PaladinHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ProcessRunningTime implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinHelper.record(-7172637333242810121L);
    }

    public HashMap<String, Long> runningTimes;

    public ProcessRunningTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12901647)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12901647);
            return;
        }
        // The no-argument constructor starts with an empty map ready for entries.
        runningTimes = new HashMap<>();
    }

    public ProcessRunningTime(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 214515)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 214515);
            return;
        }
        // Unlike the no-argument constructor, the field here is set only from the parcel contents,
        // with this class's loader resolving the values.
        runningTimes = in.readHashMap(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 9136362)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 9136362);
            return;
        }
        // The whole map is the only value written, matching the single read in the Parcel
        // constructor.
        dest.writeMap(runningTimes);
    }

    public static final Creator<ProcessRunningTime> CREATOR = new Creator<ProcessRunningTime>() {
        @Override
        public ProcessRunningTime createFromParcel(Parcel in) {
            return new ProcessRunningTime(in);
        }

        @Override
        public ProcessRunningTime[] newArray(int size) {
            return new ProcessRunningTime[size];
        }
    };
}
