/*
 * Process-wide registry that maps integer ids to MPJSCallBack objects. getInstance creates the
 * single instance lazily with double-checked locking on a volatile field. addCallback creates a
 * ConcurrentHashMap under the instance lock the first time and then stores the callback.
 * removeCallback does nothing until that map exists, and a repeated id in addCallback replaces the
 * earlier callback.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * js的回调管理类
 */

public class JsCallbackManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The field is volatile so that a thread skipping the lock in getInstance still sees a fully
     * built instance.
     */
    public static volatile JsCallbackManager instance = null;

    /**
     * This stays null until the first addCallback.
     */
    public Map<Integer, MPJSCallBack> callbacks;

    static {
        com.meituan.android.paladin.a.c(-4561072780487213573L);
    }

    public static JsCallbackManager getInstance() {
        ChangeQuickRedirect changeQuickRedirect = JsCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2841579)) {
            return (JsCallbackManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2841579);
        }
        if (instance == null) {
            synchronized (JsCallbackManager.class) {
                if (instance == null) {
                    instance = new JsCallbackManager();
                }
            }
        }

        return instance;
    }

    public void removeCallback(int cbId) {
        ChangeQuickRedirect changeQuickRedirect = JsCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(cbId)}, this, changeQuickRedirect, 3201205)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(cbId)}, this, changeQuickRedirect, 3201205);
            return;
        }
        if (callbacks != null) {
            // An id that is not in the map is ignored.
            callbacks.remove(cbId);
        }
    }

    public void addCallback(MPJSCallBack callback,int cbId) {
        ChangeQuickRedirect changeQuickRedirect = JsCallbackManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{callback, cbId}, this, changeQuickRedirect, 12262070)) {
            PatchProxy.accessDispatch(new Object[]{callback, cbId}, this, changeQuickRedirect, 12262070);
            return;
        }
        synchronized (this) {
            if (callbacks == null) {
                callbacks = new ConcurrentHashMap<>();
            }
        }
        // The put runs outside the lock and relies on ConcurrentHashMap for concurrent writes.
        callbacks.put(cbId,callback);
    }
}
