package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Defaults are disabled with size 70. The fields are public and can change after construction.
 */
public class LayoutConfig {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enabled;
    public int size;

    public LayoutConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LayoutConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14578682)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14578682);
            return;
        }
        // When a patch takes over the constructor, these lines are skipped and the fields keep
        // Java defaults of false and 0.
        enabled = false;
        size = 70;
    }

    public int getSize() {
        return size;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
