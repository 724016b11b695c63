/*
 * Returns the boot-based millisecond clock from SystemClock.elapsedRealtime(), which counts time
 * spent in deep sleep and does not change when the wall clock is set. Before that it asks
 * PatchProxy whether a redirect is registered for this method's id, and if so it returns the
 * redirect's value instead.
 */
package unnamed;

import android.os.SystemClock;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ElapsedClock {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-8015508684046462900L);
    }

    /**
     * 获取当前时间戳，设备上电需引导阶段为0点，调用{@link SystemClock#elapsedRealtime()}获取
     */
    public static long elapsedRealtime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElapsedClock.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6877088)) {
            return (Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6877088);
        }
        return SystemClock.elapsedRealtime();
    }
}
