package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Preloaded IM data of the pages that are not chatpage (their ids lack the "chatpage-preload-"
 * prefix, see WMIMApi), kept by preload id until the page takes or clears it.
 */
public final class PreloadUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ConcurrentHashMap<String, Map<String, Object>> preloadResults = new ConcurrentHashMap<>();

    static {
        com.meituan.android.paladin.a.c(-2230186439515204795L);
    }

    /** Takes the result of the id: the page owns it from here on, and a second call gets null. */
    public static Map<String, Object> getPreloadResult(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, null, changeQuickRedirect, 7306411)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{id}, null, changeQuickRedirect, 7306411);
        }
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return preloadResults.remove(id);
    }

    /** A copy of the result of the id, which stays stored; an empty map when there is none. */
    public static Map<String, Object> peekPreloadResult(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, null, changeQuickRedirect, 1559823)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{id}, null, changeQuickRedirect, 1559823);
        }
        Map<String, Object> result = TextUtils.isEmpty(id) ? null : preloadResults.get(id);
        return result != null ? new HashMap<>(result) : new HashMap<String, Object>();
    }

    public static void clearPreloadResult(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, null, changeQuickRedirect, 12049776)) {
            PatchProxy.accessDispatch(new Object[]{id}, null, changeQuickRedirect, 12049776);
            return;
        }
        if (!TextUtils.isEmpty(id)) {
            preloadResults.remove(id);
        }
    }
}
