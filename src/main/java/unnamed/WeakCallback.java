/*
 * Base for callbacks that must not keep their JS handler alive. The handler is held only through a
 * weak reference, and dispatch forwards to the subclass's onResult only while that handler still
 * exists or when none was given.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public abstract class WeakCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public WeakReference<Object> ref;

    public WeakCallback(Object jsHandler) {
        Object[] args = new Object[]{jsHandler};
        ChangeQuickRedirect changeQuickRedirect = WeakCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9824663)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9824663);
            return;
        }

        if (jsHandler != null) {
            // Stays null for a null handler, which dispatch treats as unbound and always delivers
            // to.
            ref = new WeakReference<>(jsHandler);
        }
    }

    public void dispatch(boolean success, T data, String errorMessage) {
        // success is boxed as a Byte, 1 or 0, for the patch argument array.
        Object[] args = new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data, errorMessage};
        ChangeQuickRedirect changeQuickRedirect = WeakCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4901701)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4901701);
            return;
        }

        // When a handler was bound but has since been garbage-collected, neither branch runs and
        // the result is dropped without calling onResult.
        if (ref != null && ref.get() != null) {
            onResult(success, data, errorMessage);
        }
        // 未绑定持有者时直接回调
        else if (ref == null) {
            onResult(success, data, errorMessage);
        }
    }

    public abstract void onResult(boolean success, T t, String errorMessage);
}
