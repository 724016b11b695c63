/*
 * Shows a two-tab header that mirrors and drives a ViewPager of one or two pages. Construction
 * inflates a layout holding a left tab, a right tab and a divider, and wires each tab's click.
 * Nothing reacts until setViewPager is given a pager with an adapter; it then installs a
 * page-change listener, syncs the selection and copies the page titles. After that, both a tab
 * click and a page swipe end in updateSelectedTab, which styles one tab as selected and the other
 * as unselected.
 */
package com.meituan.epassport.core.view.extra;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.merchant.R;

public class TabIndicator  extends LinearLayout  {

    static {
        b.a("fc405cc0fe19b842ed129d293c3eace1");
    }

    /**
     * Slot 0 is the left tab and slot 1 the right; getTab and updateSelectedTab rely on this fixed
     * size of two.
     */
    private TextView[] tabViews;
    private View middleDivider;
    private ViewPager viewPager;

    /**
     * Null until setViewPager gets a pager with an adapter; onTabClicked treats null as "no pager
     * bound".
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Written by updateSelectedTab and reset to -1 for each new pager; nothing else in this class
     * reads it.
     */
    private int currentIndex;

    public TabIndicator(Context context) {
        super(context);
        tabViews = new TextView[2];
        initViews();
    }

    public TabIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tabViews = new TextView[2];
        initViews();
    }

    public TabIndicator(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tabViews = new TextView[2];
        initViews();
    }

    @RequiresApi
    public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        tabViews = new TextView[2];
        initViews();
    }

    private void initViews() {
        // Inflates with this view as parent, so the views found below are children of the
        // indicator itself.
        View root = inflate(getContext(), b.a(R.layout.epassport_pretty_tab_indicator), this);
        tabViews[0] = (TextView) root.findViewById(R.id.left_tab);
        tabViews[1] = (TextView) root.findViewById(R.id.right_tab);
        middleDivider = root.findViewById(R.id.middle_divider);

        bindTabClick(0);
        bindTabClick(1);
    }

    @Nullable
    public TextView getTab(int index) {
        // Only 0 and 1 map to tabs; any other index, such as the -1 from getTab(1 - 2), yields
        // null so callers can bail out.
        if (index >= 0 && index <= 1) {
            return tabViews[index];
        }

        return null;
    }

    private void bindTabClick(final int tabIndex) {
        TextView tabView = getTab(tabIndex);
        if (tabView == null) {
            return;
        }

        // tabIndex is captured per listener, so the left tab always reports 0 and the right tab 1.
        tabView.setOnClickListener(v -> onTabClicked(tabIndex, v));
    }

    private void onTabClicked(int tabIndex, View view) {
        // Ignores clicks until a pager with an adapter is bound; because the listener is created
        // only after viewPager is assigned, viewPager is non-null below.
        if (pageChangeListener == null) {
            return;
        }

        // Restyles the tabs through the listener before scrolling; the animated setCurrentItem may
        // fire onPageSelected again with the same index, which reapplies the same state.
        pageChangeListener.onPageSelected(tabIndex);
        viewPager.setCurrentItem(tabIndex, true);
        updateSelectedTab(tabIndex);
    }

    public void setSelectedTabIndicatorColor(@ColorInt int color) {
    }

    public void setTabTextColors(@ColorInt int color) {
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so it no longer drives this indicator.
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = null;
        this.viewPager = viewPager;
        if (this.viewPager == null || this.viewPager.getAdapter() == null) {
            return;
        }
        //初始化currentIndex
        currentIndex = -1;
        createPageChangeListener();

        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        //初始化选中状态
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());

        final int pageCount = this.viewPager.getAdapter().getCount();
        // With a single page, the right tab and the divider are hidden and only the left tab
        // remains.
        if (pageCount == 1) {
            middleDivider.setVisibility(GONE);
            tabViews[1].setVisibility(GONE);
        }
        //设置pageTitle
        for (int i = 0; i < pageCount; i++) {
            CharSequence pageTitle = viewPager.getAdapter().getPageTitle(i);
            // An empty title keeps the layout's default text; the length check drops titles past
            // the second page, e.g. a third page's title.
            if (!TextUtils.isEmpty(pageTitle) && tabViews.length > i) {
                tabViews[i].setText(pageTitle);
            }
        }
    }

    private void createPageChangeListener() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Pagers with zero pages or more than two pages are ignored, so a swipe to page 3
                // of three leaves the tab styling untouched.
                if (!hasValidPageCount()) {
                    return;
                }
                updateSelectedTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    private void updateSelectedTab(int index) {
        currentIndex = index;

        TextView selectedTab = getTab(index);
        // For index 0 the other tab is 1, and vice versa; for an out-of-range index one lookup is
        // null and the styling is skipped, though currentIndex was already updated.
        TextView unSelectedTab = getTab(1 - index);
        if (selectedTab == null || unSelectedTab == null) {
            return;
        }

        selectedTab.setTextColor(getResources().getColor(R.color.epassport_pw_text));
        // The selected tab is disabled, so clicking it again does nothing; the other tab stays
        // clickable.
        selectedTab.setEnabled(false);
        unSelectedTab.setTextColor(getResources().getColor(R.color.epassport_status_bar_color));
        unSelectedTab.setEnabled(true);
    }

    private boolean hasValidPageCount() {
        if (viewPager.getAdapter() == null) {
            return false;
        }
        final int pageCount = viewPager.getAdapter().getCount();
        // Accepts only 1 or 2 pages, matching the two tab slots.
        return pageCount > 0 && pageCount <= 2;
    }
}
