/*
 * Keeps one pending callback per request code and hands an activity result to the callback
 * registered for its code, once. registerCallback stores the callback, and dispatchActivityResult
 * removes it before calling it. Each public method first offers its arguments to PatchProxy and
 * returns early if a patch handles the call.
 */
package unnamed;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityResultDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6761536160909961234L);
    }

    /**
     * Maps each request code to its waiting callback. ConcurrentHashMap rejects null values, which
     * is why registerCallback skips a null callback.
     */
    public Map<Integer, ResultCallback3> callbacks;

    public ActivityResultDispatcher() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ActivityResultDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15277141)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15277141);
            return;
        }
        callbacks = new ConcurrentHashMap<>();
    }

    /**
     * 分发 Activity 的结果。
     *
     * @param requestCode 请求码。
     * @param resultCode  返回码。
     * @param data        返回的数据。
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {

        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = ActivityResultDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5672980)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5672980);
            return;
        }
        // Using remove rather than get makes each callback one-shot: a second result for the same
        // code, or a code never registered, finds null and is dropped.
        ResultCallback3 callback = callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
        }

    }

    /**
     * 注册回调方法。
     *
     * @param requestCode 请求码。
     * @param callback    回调方法。
     */
    public void registerCallback(int requestCode, ResultCallback3 callback) {
        Object[] objArr = {new Integer(requestCode), callback};
        ChangeQuickRedirect changeQuickRedirect = ActivityResultDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3335106)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3335106);
            return;
        }
        // A null callback is ignored and leaves any callback already stored for this code in
        // place; a non-null one replaces it.
        if (callback != null) {
            callbacks.put(requestCode, callback);
        }
    }

}
