/*
 * Holds a page's index, title and items.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageState {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7251902256693558510L);
    }

    public int pageIndex;
    public String title;
    public PageItem[] items;

    public static int indexOf(PageState state) {
        Object[] objArr = {state};
        ChangeQuickRedirect changeQuickRedirect = PageState.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10274670)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10274670)).intValue();
        }
        // A null state gives -1, so callers can tell a missing page from index 0.
        return state != null ? state.pageIndex : -1;
    }
}
