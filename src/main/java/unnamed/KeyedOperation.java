/*
 * Base for Boolean-valued ProcessSafeOperation subclasses identified by a string key: the key
 * given to the constructor is reported as getFilePath, and both the general error fallback and the
 * lock-error fallback return FALSE, so a failed operation or a failed lock reports false. The
 * constructor and fallbacks can be redirected through PatchProxy.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class KeyedOperation extends ProcessSafeOperation<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KeyedOperation(String key) {
        Object[] args = new Object[]{key};
        ChangeQuickRedirect changeQuickRedirect = KeyedOperation.changeQuickRedirect;
        // When a redirect handles the constructor, key is not assigned here, so getFilePath
        // returns null unless the redirect sets it.
        if (!PatchProxy.isSupport(args, this, changeQuickRedirect, 16086835)) {
            this.key = key;
        } else {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16086835);
        }
    }

    @Override
    public String getFilePath() {
        return this.key;
    }

    @Override
    public Boolean fallbackOnError() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KeyedOperation.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14363837)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14363837);
        }
        return Boolean.FALSE;
    }

    @Override
    public Boolean fallbackOnLockError() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KeyedOperation.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15843277)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15843277);
        }
        return Boolean.FALSE;
    }

    public String key;
}
