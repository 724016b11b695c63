/*
 * Keeps a boolean with the moment it was made, read from SystemClock.elapsedRealtime, which counts
 * milliseconds since boot, including sleep, and is unaffected by wall-clock changes.
 */
package unnamed;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimedFlag {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2757160517466383505L);
    }

    public TimedFlag(boolean enabled) {
        Object[] objArr = {new Byte(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11605996)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11605996);
            return;
        }
        this.enabled = enabled;
        // A later elapsedRealtime reading minus this gives the age, e.g. 9000 - 4000 = 5000 ms.
        this.timestampMs = SystemClock.elapsedRealtime();
    }

    public long timestampMs;
    public boolean enabled;
}
