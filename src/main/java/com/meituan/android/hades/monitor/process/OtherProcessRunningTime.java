/*
 * Carries a map from String keys to Long values across a Parcel. The whole map is written as one
 * value by writeToParcel and read back into a HashMap by the Parcel constructor that CREATOR
 * calls, so reading and writing must stay in step if fields are added.
 */
package com.meituan.android.hades.monitor.process;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.PaladinHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class OtherProcessRunningTime implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinHelper.record(-3712416579551602773L);
    }
    public HashMap<String, Long> runningTimes;

    public OtherProcessRunningTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1771745)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1771745);
            return;
        }
        // Begins empty so entries can be added without a null check.
        runningTimes = new HashMap<>();
    }

    public OtherProcessRunningTime(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 8260066)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 8260066);
            return;
        }
        runningTimes = new HashMap<>();
        // The map read from the parcel takes the place of the empty one made just before.
        runningTimes = in.readHashMap(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 3104824)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 3104824);
            return;
        }
        // Any field added to the class must also be written here and read back in the same order
        // in the Parcel constructor.
        dest.writeMap(runningTimes);
    }

    public static final Creator<OtherProcessRunningTime> CREATOR = new Creator<OtherProcessRunningTime>() {
        @Override
        public OtherProcessRunningTime createFromParcel(Parcel in) {
            return new OtherProcessRunningTime(in);
        }

        @Override
        public OtherProcessRunningTime[] newArray(int size) {
            return new OtherProcessRunningTime[size];
        }
    };

}
