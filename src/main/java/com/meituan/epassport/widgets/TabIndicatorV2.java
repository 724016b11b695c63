/*
 * Two-tab header that follows and drives a ViewPager. The inflated layout supplies a left and a
 * right TextView, stored in tabViews. A click calls onTabClicked, which passes the index to the
 * shared page listener, moves the pager and restyles the tabs. setViewPager replaces that
 * listener, syncs the tabs to the pager's current item and copies page titles into the tabs.
 * Clicks are ignored until setViewPager has received a pager with an adapter.
 */
package com.meituan.epassport.widgets;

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

import com.sankuai.meituan.merchant.R;

public class TabIndicatorV2 extends LinearLayout {

  private TextView[] tabViews;
  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener pageChangeListener;
  private int selectedIndex;
  private View middleDivider;

  public TabIndicatorV2(Context context) {
    super(context);
    // The array has to exist before initViews fills slots 0 and 1.
    tabViews = new TextView[MAX_TAB_COUNT];
    initViews();
  }

  public TabIndicatorV2(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    tabViews = new TextView[MAX_TAB_COUNT];
    initViews();
  }

  public TabIndicatorV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    tabViews = new TextView[MAX_TAB_COUNT];
    initViews();
  }

  @RequiresApi
  public TabIndicatorV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    tabViews = new TextView[MAX_TAB_COUNT];
    initViews();
  }

  private void initViews() {
    inflate(getContext(), R.layout.epassport_pretty_tab_indicator, this);
    tabViews[0] = (TextView) findViewById(R.id.left_tab);
    tabViews[1] = (TextView) findViewById(R.id.right_tab);
    middleDivider = findViewById(R.id.middle_divider);
    bindTabClick(0);
    bindTabClick(1);
  }

  @Nullable
  public TextView getTab(int index) {
    // Only indices 0 and 1 map to tabs. Any other index returns null, and callers use that null to
    // skip the work.
    if (index < 0 || index > 1) {
      return null;
    }
    return tabViews[index];
  }

  private void bindTabClick(final int index) {
    TextView tabView = getTab(index);
    if (tabView == null) {
      return;
    }
    tabView.setOnClickListener(view -> onTabClicked(index, view));
  }

  private void onTabClicked(int index, View targetView) {
    // A null listener means no usable pager is bound, so viewPager may also be null.
    if (null == pageChangeListener) {
      return;
    }
    pageChangeListener.onPageSelected(index);
    viewPager.setCurrentItem(index, true);
    updateSelectedTab(index);
  }

  public void setTabTextColors(@ColorInt int color) {
  }

  public void setSelectedTabIndicatorColor(@ColorInt int color) {
  }

  public void setViewPager(ViewPager viewPager) {
    if (null != this.viewPager && null != pageChangeListener) {
      // Detaching the listener from the previous pager stops it from restyling these tabs.
      this.viewPager.removeOnPageChangeListener(pageChangeListener);
    }
    pageChangeListener = null;
    this.viewPager = viewPager;
    // Without a pager or adapter the listener stays null and the indicator stays inert.
    if (null == this.viewPager || null == this.viewPager.getAdapter()) {
      return;
    }

    selectedIndex = -1;

    createPageListener();
    // Removing before adding keeps the listener from being registered twice.
    viewPager.removeOnPageChangeListener(pageChangeListener);
    viewPager.addOnPageChangeListener(pageChangeListener);
    // Calling the listener directly styles the tabs for the pager's current item right away,
    // without waiting for a page change.
    pageChangeListener.onPageSelected(viewPager.getCurrentItem());

    final int pageCount = this.viewPager.getAdapter().getCount();
    // With a single page, the right tab and the divider are hidden.
    if (pageCount == 1) {
      middleDivider.setVisibility(GONE);
      tabViews[1].setVisibility(GONE);
    }
    for (int i = 0; i < pageCount; i++) {
      CharSequence tabTitle = viewPager.getAdapter().getPageTitle(i);
      // Empty titles keep the layout's text. The length check means only the first two page titles
      // are used.
      if (!TextUtils.isEmpty(tabTitle) && tabViews.length > i) {
        tabViews[i].setText(tabTitle);
      }
    }
  }

  private void createPageListener() {
    pageChangeListener = new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Selections are ignored unless the adapter has one or two pages; with three pages the
        // tabs are not restyled.
        if (!isPageChangeEnabled()) {
          return;
        }
        handlePageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    };
  }

  private void handlePageSelected(int position) {
    updateSelectedTab(position);
  }

  private void updateSelectedTab(int position) {
    selectedIndex = position;
    TextView selectedTab = getTab(position);
    // 1 - position gives the other tab: 0 maps to 1 and 1 maps to 0. Any other position yields a
    // null tab and returns before styling, although selectedIndex already holds the value.
    TextView unselectedTab = getTab(1 - position);
    if (null == selectedTab || null == unselectedTab) {
      return;
    }
    selectedTab.setTextColor(getResources().getColor(R.color.epassport_pw_text));
    // The selected tab is disabled so clicking it again does nothing, and the other tab is
    // re-enabled.
    selectedTab.setEnabled(false);
    unselectedTab.setTextColor(getResources().getColor(R.color.epassport_status_bar_color));
    unselectedTab.setEnabled(true);
  }

  private boolean isPageChangeEnabled() {
    return isTabCountValid();
  }

  private boolean isTabCountValid() {
    if (null == viewPager.getAdapter()) {
      return false;
    }
    int tabCount = viewPager.getAdapter().getCount();
    // The count must be between 1 and MAX_TAB_COUNT (2) inclusive.
    return tabCount > 0 && tabCount <= MAX_TAB_COUNT;
  }

  private static final int MAX_TAB_COUNT = 2;
}
