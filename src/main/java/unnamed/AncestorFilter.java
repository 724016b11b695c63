/*
 * Matches a view exposure node only when it has a parent, is not a ContainerNode itself, and has
 * no ContainerNode anywhere on its parent chain up to the root.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AncestorFilter implements Matcher2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1714640856573279824L);
    }

    /**
     * 没有上层、自身是容器类型或任一上层是容器类型时不匹配
     */
    @Override
    public boolean matches(@NonNull ViewExposureInfo info) {
        Object[] objArr = {info};
        ChangeQuickRedirect changeQuickRedirect = AncestorFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8786824)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8786824)).booleanValue();
        }
        ViewExposureInfo parent = info.getParent();
        if (parent == null) {
            return false;
        }
        if (info instanceof ContainerNode) {
            return false;
        }
        // Walks up through getParent until it reaches a null parent, so the chain must end. The
        // first container ancestor found ends the walk with false.
        while (parent != null) {
            if (parent instanceof ContainerNode) {
                return false;
            }
            parent = parent.getParent();
        }
        return true;
    }
}
