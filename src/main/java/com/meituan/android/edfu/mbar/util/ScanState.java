/*
 * Mutable per-scan counters and flags, plus one static debug switch shared across instances; TAG
 * resolves to the simple class name "ScanState".
 */
package com.meituan.android.edfu.mbar.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScanState {

    static {
        com.meituan.android.paladin.b.a("572a40139f50dfd10b526a824865d2bc");
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String TAG = ScanState.class.getSimpleName();
    public static boolean debug = false;

    public int retryCount;
    public boolean enabled;
    public long timestamp;
    public int frameCount;
    public int errorCount;

    public ScanState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6132757)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6132757);
            return;
        }
        // Apart from enabled = true, these assignments repeat Java's defaults; if the dispatch
        // above returns first, enabled stays false.
        this.retryCount = 0;
        this.enabled = true;
        this.timestamp = 0;
        this.frameCount = 0;
        this.errorCount = 0;
    }
}
