/*
 * Static holder of a shared LruCache with a maximum size of 1024, which is 1024 entries under the
 * default size of one per entry. It also holds an expire time that starts at 300 and is changed
 * through setExpireTime.
 */
package unnamed;

import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RouteCacheConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static LruCache cache;
    public static long expireTime;

    static {
        com.meituan.android.paladin.a.c(4518449603924669974L);
        cache = new LruCache(1024);
        expireTime = 300L;
    }

    /**
     * The argument is unboxed, so a null Long throws NullPointerException.
     */
    public static void setExpireTime(Long l) {
        Object[] objArr = {l};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13659610)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13659610);
        } else {
            expireTime = l.longValue();
        }
    }
}
