/*
 * Two-tab header for a ViewPager with one or two pages. setViewPager detaches the old page
 * listener, creates and attaches a new one, syncs the tab colours with the current page and copies
 * page titles into the tabs. A tab click runs that same listener and then moves the pager, so
 * clicks do nothing until a pager with an adapter has been set. The selected tab is drawn in the
 * active colour and disabled; colours are only synced from the listener while the adapter reports
 * one or two pages.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class TabIndicator extends LinearLayout {

    static {
        a.c(-6842100095688701537L);
    }

    /**
     * Always two slots: index 0 is the left tab, index 1 the right.
     */
    public TextView[] tabs;
    public View middleDivider;
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageListener;

    public TabIndicator(Context context) {
        super(context);
        tabs = new TextView[2];
        initTabs();
    }

    public TabIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tabs = new TextView[2];
        initTabs();
    }

    public TabIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabs = new TextView[2];
        initTabs();
    }

    private void initTabs() {
        inflate(getContext(), a.d(R.layout.epassport_pretty_tab_indicator), this);
        tabs[0] = findViewById(R.id.left_tab);
        tabs[1] = findViewById(R.id.right_tab);
        middleDivider = findViewById(R.id.middle_divider);

        bindTab(0);
        bindTab(1);
    }

    private void bindTab(final int pos) {
        final TextView tab = getTab(pos);
        if (tab == null) {
            return;
        }
        tab.setOnClickListener(view -> {
            onTabClicked(pos, view);
        });
    }

    private boolean isTabCountValid() {
        if (viewPager.getAdapter() == null) {
            return false;
        }
        int count = viewPager.getAdapter().getCount();
        return count > 0 && count <= 2;
    }

    void onTabClicked(int pos, View view) {
        // pageListener is non-null only after setViewPager received a pager with an adapter, so
        // viewPager is non-null below.
        if (pageListener == null) {
            return;
        }
        // Called directly as well as through the pager, which also holds this listener, so colours
        // update even when the pager fires no callback; updateTabColors then runs again without
        // the page-count check.
        pageListener.onPageSelected(pos);
        viewPager.setCurrentItem(pos, true);
        updateTabColors(pos);
    }

    private void updateTabColors(int pos) {
        TextView activeTab = getTab(pos);
        // 1 - pos gives the other tab, 0 to 1 and 1 to 0; any other pos makes getTab return null
        // and the method stops.
        TextView inactiveTab = getTab(1 - pos);
        if (activeTab == null || inactiveTab == null) {
            return;
        }
        activeTab.setTextColor(getResources().getColor(R.color.epassport_pw_text));
        // Disabling the active tab stops repeated clicks on it.
        activeTab.setEnabled(false);
        inactiveTab.setTextColor(getResources().getColor(R.color.epassport_status_bar_color));
        inactiveTab.setEnabled(true);
    }

    public void setViewPager(ViewPager viewPager) {
        // The old listener is removed first so a replaced pager no longer drives this indicator.
        if (this.viewPager != null && pageListener != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        // Cleared before the early return, so a null or adapter-less pager leaves tab clicks
        // inert.
        pageListener = null;
        this.viewPager = viewPager;
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }

        createPageListener();

        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        // Initial sync: the current page's tab gets the active colour without waiting for a page
        // change.
        pageListener.onPageSelected(viewPager.getCurrentItem());

        int count = this.viewPager.getAdapter().getCount();
        // With one page the right tab and the divider are hidden, and nothing here shows them
        // again if a later pager has two pages.
        if (count == 1) {
            middleDivider.setVisibility(View.GONE);
            tabs[1].setVisibility(View.GONE);
        }
        for (int i = 0; i < count; i++) {
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            // The length check skips titles past the second page, and an empty title keeps the
            // tab's layout text.
            if (!TextUtils.isEmpty(title) && tabs.length > i) {
                tabs[i].setText(title);
            }
        }
    }

    /**
     * True only when an adapter exists and reports 1 or 2 pages; with 3 pages the colours stay as
     * they were.
     */
    public static boolean shouldSyncTabs(TabIndicator indicator){
        return indicator.isTabCountValid();
    }

    public static void syncTabColors(TabIndicator indicator,int pos){
        indicator.updateTabColors(pos);
    }

    public void setTabTextColors(@ColorInt final int textColor) {
        // no ops
    }

    public void setSelectedTabIndicatorColor(@ColorInt final int selectIndicatorColor) {
        // no ops
    }

    private void createPageListener(){
        this.pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float ratio, final int total) {

            }

            @Override
            public void onPageSelected(final int position) {
                if (!shouldSyncTabs(TabIndicator.this)) {
                    return;
                }
                syncTabColors(TabIndicator.this,position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        };
    }

    @Nullable
    public TextView getTab(int pos) {
        // Only 0 and 1 map to tabs; any other position returns null rather than going out of
        // bounds.
        if (pos < 0 || pos > 1) {
            return null;
        }
        return tabs[pos];
    }
}
