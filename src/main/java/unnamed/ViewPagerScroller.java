/*
 * Smoothly scrolls a RecyclerView by the distance its ViewPagerLayoutManager gives for an item
 * position, along the axis that matches the manager's orientation.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.component.swiper.recyclerview.ViewPagerLayoutManager;

public class ViewPagerScroller {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2535023538488164173L);
    }

    /**
     * Static helper; a patched dispatch replaces the whole scroll, and a null recyclerView or
     * layoutManager makes the call a silent no-op.
     */
    public static void smoothScrollByPage(RecyclerView recyclerView,
                                          ViewPagerLayoutManager layoutManager,
                                          int curItemPos) {
        // Robust hot-patch dispatch
        Object[] args = {recyclerView, layoutManager, Integer.valueOf(curItemPos)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4351307)) {
            PatchProxy.accessDispatch(args, null, redirect, 4351307);
            return;
        }
        if (recyclerView == null || layoutManager == null) {
            return;
        }
        // The value from layoutManager.v for curItemPos is used directly as the scroll distance; a
        // negative value scrolls backwards.
        int offset = layoutManager.v(curItemPos);
        // Vertical managers scroll on y only, any other orientation on x only; an offset of 300
        // gives smoothScrollBy(0, 300) when vertical and smoothScrollBy(300, 0) otherwise.
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            recyclerView.smoothScrollBy(0, offset);
        } else {
            recyclerView.smoothScrollBy(offset, 0);
        }
    }

}
