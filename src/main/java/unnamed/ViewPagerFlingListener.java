/*
 * Turns a fling on a paging RecyclerView into a smooth scroll to a neighbouring page position.
 * onFling projects the fling's travel with the inherited scroller, scales it by the layout
 * manager's distance ratio, compares it with the page interval, and passes the resulting target to
 * ViewPagerScroller.smoothScrollByPage.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.component.swiper.recyclerview.PagerFlingHelper;
import com.sankuai.waimai.mach.component.swiper.recyclerview.ViewPagerLayoutManager;

public class ViewPagerFlingListener extends PagerFlingHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(4234069610950555556L);
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        Object[] args = {new Integer(velocityX), new Integer(velocityY)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7747978)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 7747978)).booleanValue();
        }
        // Cast without a type check, so any other layout manager type throws ClassCastException; a
        // missing manager or adapter reports the fling as not handled.
        ViewPagerLayoutManager viewPagerLayoutManager = (ViewPagerLayoutManager) this.recyclerView.getLayoutManager();
        if (viewPagerLayoutManager == null) {
            return false;
        }
        if (this.recyclerView.getAdapter() == null) {
            return false;
        }
        // A non-infinite pager sitting exactly at its minimum or maximum offset also returns
        // false.
        if (!viewPagerLayoutManager.isInfinite() && (viewPagerLayoutManager.offset == viewPagerLayoutManager.getMaxOffset() || viewPagerLayoutManager.offset == viewPagerLayoutManager.getMinOffset())) {
            return false;
        }
        int minFlingVelocity = this.recyclerView.getMinFlingVelocity();
        // Flinging from 0 with unbounded limits makes getFinalX and getFinalY the projected travel
        // for these velocities.
        this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        if (viewPagerLayoutManager.orientation == 1 && Math.abs(velocityY) > minFlingVelocity) {
            int position = viewPagerLayoutManager.getCurrentPositionOffset();
            int step = 0;
            // Step becomes 1 only when projected travel times the ratio exceeds interval; a
            // negative velocityY gives a negative finalY, so step stays 0.
            if (this.scroller.getFinalY() * viewPagerLayoutManager.getDistanceRatio() > viewPagerLayoutManager.interval) {
                step = 1;
            }
            // Position 3 with step 1 targets 4, or -4 under reverse layout.
            ViewPagerScroller.smoothScrollByPage(this.recyclerView, viewPagerLayoutManager, viewPagerLayoutManager.getReverseLayout() ? (-position) - step : position + step);
            return true;
        } else if (viewPagerLayoutManager.orientation != 0 || Math.abs(velocityX) <= minFlingVelocity) {
            return true;
        } else {
            int position = viewPagerLayoutManager.getCurrentPositionOffset();
            int step = 0;
            if (this.scroller.getFinalX() * viewPagerLayoutManager.getDistanceRatio() > viewPagerLayoutManager.interval) {
                step = 1;
            }
            // A negative velocityX forces step -1 whatever the distance: position 3 then targets
            // 2, or -2 reversed.
            if (velocityX < 0) {
                step = -1;
            }
            ViewPagerScroller.smoothScrollByPage(this.recyclerView, viewPagerLayoutManager, viewPagerLayoutManager.getReverseLayout() ? (-position) - step : position + step);
            return true;
        }
    }
}
