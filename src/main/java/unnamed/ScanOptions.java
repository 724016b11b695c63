/*
 * Scan settings with their defaults: auto focus on, sound on and a retry count of 1, set in the
 * constructor unless PatchProxy takes the call.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScanOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enableAutoFocus;
    public boolean enableSound;
    public int retryCount;

    static {
        Paladin.record(7132571984672869739L);
    }

    public ScanOptions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12240896)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12240896);
            return;
        }
        this.enableAutoFocus = true;
        this.enableSound = true;
        this.retryCount = 1;
    }
}
