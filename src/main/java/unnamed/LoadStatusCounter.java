/*
 * Counts how often each LoadJSCodeCacheCallback.LoadStatus occurs, one array slot per enum
 * constant indexed by ordinal. snapshot() freezes a copy of the counts, and subtract() gives the
 * counts that arose since an earlier snapshot. Each method first lets PatchProxy answer the call
 * when a replacement is registered under its id.
 */
package unnamed;

import com.facebook.react.bridge.LoadJSCodeCacheCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public class LoadStatusCounter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One slot per LoadStatus constant, indexed by ordinal().
     */
    public int[] counts;

    /**
     * Immutable by convention: the counter hands it a private copy, so later increments never
     * change it.
     */
    public static class Snapshot {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int[] values;

        public Snapshot(int[] iArr) {
            Object[] objArr = {iArr};
            ChangeQuickRedirect changeQuickRedirect = Snapshot.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5412693)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5412693);
            } else {
                // Stores the given array itself; snapshot() passes a fresh copy, so the snapshot
                // does not share storage with counts.
                this.values = iArr;
            }
        }

        public static int[] getValues(Snapshot snapshot) {
            return snapshot.values;
        }

        public int getCount(LoadJSCodeCacheCallback.LoadStatus loadStatus) {
            Object[] objArr = {loadStatus};
            ChangeQuickRedirect changeQuickRedirect = Snapshot.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13709990)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13709990)).intValue();
            } else if (loadStatus != null) {
                return this.values[loadStatus.ordinal()];
            } else {
                // A null status reads as 0 instead of failing on ordinal().
                return 0;
            }
        }
    }

    static {
        com.meituan.android.paladin.a.c(-96179791528552716L);
    }

    public LoadStatusCounter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoadStatusCounter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11350622)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11350622);
        } else {
            // Sized from values().length, so every enum constant has a slot starting at 0.
            this.counts = new int[LoadJSCodeCacheCallback.LoadStatus.values().length];
        }
    }

    public void increment(LoadJSCodeCacheCallback.LoadStatus loadStatus) {
        Object[] objArr = {loadStatus};
        ChangeQuickRedirect changeQuickRedirect = LoadStatusCounter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5533159)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5533159);
        } else if (loadStatus != null) {
            int[] iArr = this.counts;
            int ordinal = loadStatus.ordinal();
            iArr[ordinal] = iArr[ordinal] + 1;
        }
    }

    public Snapshot snapshot() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoadStatusCounter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13363686)) {
            return (Snapshot) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13363686);
        }
        int[] iArr = this.counts;
        // Copying keeps the snapshot fixed while counts keeps growing.
        return new Snapshot(Arrays.copyOf(iArr, iArr.length));
    }

    public Snapshot subtract(Snapshot snapshot) {
        Object[] objArr = {snapshot};
        ChangeQuickRedirect changeQuickRedirect = LoadStatusCounter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7950499)) {
            return (Snapshot) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7950499);
        }
        // Takes a fresh copy of the current counts and subtracts the earlier values from it in
        // place, leaving counts and the argument unchanged.
        Snapshot snapshot2 = snapshot();
        for (int i = 0; i < Snapshot.getValues(snapshot2).length; i++) {
            // If a status is counted 5 times now and was 3 in the earlier snapshot, the result
            // holds 2 for it.
            Snapshot.getValues(snapshot2)[i] = Snapshot.getValues(snapshot2)[i] - Snapshot.getValues(snapshot)[i];
        }
        return snapshot2;
    }
}
