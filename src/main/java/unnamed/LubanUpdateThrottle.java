/*
 * Rate-limits LubanService updates per scope: recordUpdateTime stamps a scope with the current
 * time, and throttledUpdate forwards an update only for scopes already stamped and only once the
 * static interval has passed since the stamp, re-stamping when it fires. Every method first asks
 * PatchProxy whether a patch replaces it and, if so, dispatches there and returns.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.luban.LubanService;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LubanUpdateThrottle {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds, shared by all instances because it is static; 300000 is five minutes.
     */
    public static int interval = 300000;
    public ConcurrentHashMap<String, Long> lastUpdateTimes;

    static {
        Paladin.record(-7595886259883773461L);
    }

    public LubanUpdateThrottle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1473930)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1473930);
            return;
        }
        lastUpdateTimes = new ConcurrentHashMap<>();
    }

    public void throttledUpdate(String scope, Map<String, String> params) {
        Object[] objArr = {scope, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9151911)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9151911);
            return;
        }
        // A scope never passed to recordUpdateTime is ignored, so recording must come first.
        if (TextUtils.isEmpty(scope) || !lastUpdateTimes.containsKey(scope)) {
            return;
        }
        long lastUpdateTime = lastUpdateTimes.get(scope) == null ? 0 : lastUpdateTimes.get(scope);
        // Example with 300000: stamped at T, a call at T+200000 is dropped and one at T+300001
        // updates and re-stamps. The second test also requires the stored time to exceed the
        // interval.
        if ((currentTime() - lastUpdateTime) > interval && interval < lastUpdateTime) {
            lastUpdateTimes.put(scope, currentTime());
            LubanService.instance().update(scope, params);
        }
    }

    private long currentTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11715276)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11715276);
        }
        return System.currentTimeMillis();
    }

    public void recordUpdateTime(String scope) {
        Object[] objArr = {scope};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4133404)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4133404);
            return;
        }
        // Overwrites any earlier stamp; a null scope makes ConcurrentHashMap throw
        // NullPointerException.
        lastUpdateTimes.put(scope, currentTime());
    }

    public void setInterval(int interval) {
        LubanUpdateThrottle.interval = interval;
    }
}
