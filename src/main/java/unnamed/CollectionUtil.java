/*
 * Null-tolerant emptiness checks for lists and maps, plus a Handler bound to the main looper that
 * is created once when the class is initialised.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class CollectionUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built from Looper.getMainLooper in the static block, so it posts to the main thread
     * whichever thread first loads this class.
     */
    public static Handler mainHandler;

    static {
        com.meituan.android.paladin.a.c(8185784212734000840L);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * True for null or for a list with no elements, false otherwise, unless a PatchProxy redirect
     * supplies the answer.
     */
    public static <T> boolean isListEmpty(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 9464805)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 9464805)).booleanValue();
        } else if (list == null || list.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as isListEmpty for maps: null counts as empty, otherwise Map.isEmpty decides.
     */
    public static boolean isMapEmpty(Map map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 8094753)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 8094753)).booleanValue();
        } else if (map == null) {
            return true;
        } else {
            return map.isEmpty();
        }
    }
}
