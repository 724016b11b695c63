/*
 * Holds a HashMap from Long keys to ScreenshotOptions together with a capacity value. Both are set
 * in the constructor unless PatchProxy dispatches the constructor to a replacement.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class SessionCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long capacity;
    public HashMap<Long, ScreenshotOptions> cacheEntries;

    public SessionCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SessionCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9795702)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9795702);
            return;
        }
        this.cacheEntries = new HashMap<>();
        // The capacity starts at 100; nothing in this class reads it or limits the map by it.
        this.capacity = 100;
    }
    static {
        com.meituan.android.paladin.a.c(-5756588240924546912L);
    }
}
