/*
 * Connects a BusinessActivity to the views of its inflated layout. inject looks up each view by id
 * through the finder on source, casts it to the type of the matching field and stores it on
 * target. It then attaches debounced click listeners that send the three metric tab views to
 * switchTab and the poi view to showCompare. reset later sets the same fields back to null. inject
 * must run after the layout exists, since every lookup is required.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.LineChartView;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MTLineView;
import com.sankuai.meituan.merchant.mylib.MarkTextView;

/**
 * T is bounded by BusinessActivity so the field assignments and handler calls below compile
 * against its package-private members.
 */
public class BusinessActivity$$ViewInjector<T extends BusinessActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails rather than returning null when the id is absent from source. The
      // quoted text names the field in that failure message, and castView uses it the same way if
      // the view is not of the field's type.
      view = (View) finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
      target.mLlRoot = (LinearLayout) finder.castView(view, R.id.ll_root, "field 'mLlRoot'");
      view = (View) finder.findRequiredView(source, R.id.datacenter_pv, "field 'mDataPv'");
      target.mDataPv = (TextView) finder.castView(view, R.id.datacenter_pv, "field 'mDataPv'");
      view = (View) finder.findRequiredView(source, R.id.datacenter_sales, "field 'mDataSales'");
      target.mDataSales = (TextView) finder.castView(view, R.id.datacenter_sales, "field 'mDataSales'");
      view = (View) finder.findRequiredView(source, R.id.datacenter_consumes, "field 'mDataConsume'");
      target.mDataConsume = (TextView) finder.castView(view, R.id.datacenter_consumes, "field 'mDataConsume'");
      view = (View) finder.findRequiredView(source, R.id.layout_overview, "field 'mLayoutOverview'");
      // Fields declared as plain View take the found view directly, with no castView step.
      target.mLayoutOverview = view;
      view = (View) finder.findRequiredView(source, R.id.layout_tab, "field 'mLayoutTab'");
      target.mLayoutTab = view;
      view = (View) finder.findRequiredView(source, R.id.layout_desc, "field 'mLayoutDesc'");
      target.mLayoutDesc = view;
      // This description names both the field and the handler because the same view feeds mTabPv
      // and the switchTab listener attached below.
      view = (View) finder.findRequiredView(source, R.id.tab_pvs, "field 'mTabPv' and method 'switchTab'");
      target.mTabPv = (TextView) finder.castView(view, R.id.tab_pvs, "field 'mTabPv'");
      // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
      // double tap does not switch tabs twice.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clicked
          ) {
            // The clicked view is passed on because switchTab reads the chosen metric from its
            // tag.
            target.switchTab(clicked);
          }
        });
      view = (View) finder.findRequiredView(source, R.id.tab_sales, "field 'mTabSale' and method 'switchTab'");
      target.mTabSale = (TextView) finder.castView(view, R.id.tab_sales, "field 'mTabSale'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clicked
          ) {
            target.switchTab(clicked);
          }
        });
      view = (View) finder.findRequiredView(source, R.id.tab_consumes, "field 'mTabConsume' and method 'switchTab'");
      target.mTabConsume = (TextView) finder.castView(view, R.id.tab_consumes, "field 'mTabConsume'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clicked
          ) {
            target.switchTab(clicked);
          }
        });
      view = (View) finder.findRequiredView(source, R.id.chart, "field 'mLineChart'");
      target.mLineChart = (LineChartView) finder.castView(view, R.id.chart, "field 'mLineChart'");
      view = (View) finder.findRequiredView(source, R.id.datacenter_day, "field 'mTvDayData'");
      target.mTvDayData = (TextView) finder.castView(view, R.id.datacenter_day, "field 'mTvDayData'");
      view = (View) finder.findRequiredView(source, R.id.layout_content, "field 'mScroll'");
      target.mScroll = view;
      view = (View) finder.findRequiredView(source, R.id.load, "field 'mLoad'");
      target.mLoad = (LoadView) finder.castView(view, R.id.load, "field 'mLoad'");
      view = (View) finder.findRequiredView(source, R.id.hscroll, "field 'mHScroll'");
      target.mHScroll = (HorizontalScrollView) finder.castView(view, R.id.hscroll, "field 'mHScroll'");
      view = (View) finder.findRequiredView(source, R.id.line, "field 'mLine'");
      target.mLine = (MTLineView) finder.castView(view, R.id.line, "field 'mLine'");
      view = (View) finder.findRequiredView(source, R.id.layout_bottom, "field 'mBottom'");
      target.mBottom = view;
      view = (View) finder.findRequiredView(source, R.id.tab_poi, "field 'tabPoi'");
      target.tabPoi = (MarkTextView) finder.castView(view, R.id.tab_poi, "field 'tabPoi'");
      view = (View) finder.findRequiredView(source, R.id.tab_guide, "field 'tabGuide'");
      target.tabGuide = (MarkTextView) finder.castView(view, R.id.tab_guide, "field 'tabGuide'");
      // The poi view is wired only for clicks; no field holds it, so reset has nothing to clear
      // for it.
      view = (View) finder.findRequiredView(source, R.id.poi, "method 'showCompare'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clicked
          ) {
            target.showCompare(clicked);
          }
        });
    }

    /**
     * Clears every field that inject assigned, in the same order; the click listeners stay
     * attached to the views themselves.
     */
    @Override public void reset(T target) {
      target.mLlRoot = null;
      target.mDataPv = null;
      target.mDataSales = null;
      target.mDataConsume = null;
      target.mLayoutOverview = null;
      target.mLayoutTab = null;
      target.mLayoutDesc = null;
      target.mTabPv = null;
      target.mTabSale = null;
      target.mTabConsume = null;
      target.mLineChart = null;
      target.mTvDayData = null;
      target.mScroll = null;
      target.mLoad = null;
      target.mHScroll = null;
      target.mLine = null;
      target.mBottom = null;
      target.tabPoi = null;
      target.tabGuide = null;
    }
  }
