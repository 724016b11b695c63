package com.sankuai.merchant.coremodule.passport.utils;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class LoginAdsPageChangeListener implements ViewPager.OnPageChangeListener{

    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView[] dots;

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // A patched implementation, if present, handles the selection and the rest is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16187)){
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16187);
            return;
        }
        // With no dots set there is nothing to highlight, and the modulo below would divide by
        // zero.
        if(dots == null || dots.length == 0) {
            return;
        }
        // The pager position can be larger than the dot count; modulo wraps it. For example,
        // position 7 with 3 dots gives dot 1.
        int current_pos = position % dots.length;
        Map<String, Object> map = new HashMap<>();
        // The wrapped dot index, not the raw pager position, is logged as the page.
        map.put("page", current_pos);
        AnalyticsTracker.logEvent(null, "start_page", map, "click_settle", null);
        // Leaves exactly one dot green, the one at current_pos, and turns every other dot white.
        for (int i = 0; i < dots.length; i++) {
            dots[current_pos].setImageResource(R.drawable.login_pager_dot_green);
            if (current_pos != i) {
                dots[i].setImageResource(R.drawable.login_pager_dot_white);
            }
        }
    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     * <p/>
     * <p>The onPageScrollStateChanged is called possibly several times on state change.
     * How the call is distributed in time depends on how and what state is switched.
     * There is no contract for this distribution at the moment.</p>
     *
     * @param state The new scroll state.
     * @see ViewPager
     * #SCROLL_STATE_IDLE
     * #SCROLL_STATE_DRAGGING
     * #SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
