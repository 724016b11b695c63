/*
 * A FailableInitTask subclass that fixes isEnabled to true and isHidden to false and leaves
 * everything else to subclasses. The constructor passes name and key to the superclass first, then
 * gives PatchProxy a chance to dispatch.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Base for tasks that are always enabled and visible by default.
 */
public abstract class KeyedEnumBase extends FailableInitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KeyedEnumBase(String name, int key) {
        super(name, key);
        if (PatchProxy.isSupport(new Object[]{name, Integer.valueOf(key)}, this, changeQuickRedirect, 3464440)) {
            PatchProxy.accessDispatch(new Object[]{name, Integer.valueOf(key)}, this, changeQuickRedirect, 3464440);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return false;
    }
}
