/*
 * Binds the seven view fields of a FeedbackPoiRankActivity to views looked up by id in the given
 * source, and clears them again. inject asks the ButterKnife finder for each id as a required
 * view, passing a description that names the field for its error. It then uses castView to convert
 * the view to the field's type. reset nulls all seven fields so the activity stops holding those
 * views.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class FeedbackPoiRankActivity$$ViewInjector<T extends FeedbackPoiRankActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mTitle = finder.castView((View) finder.findRequiredView(source, R.id.feedback_deal_title, "field 'mTitle'"), R.id.feedback_deal_title, "field 'mTitle'");
    target.mLayoutTab = finder.castView((View) finder.findRequiredView(source, R.id.layout_tab, "field 'mLayoutTab'"), R.id.layout_tab, "field 'mLayoutTab'");
    // mLayoutWrapper and mDivider1 are declared as plain View, so they are assigned without
    // castView.
    target.mLayoutWrapper = (View) finder.findRequiredView(source, R.id.layout_wrapper, "field 'mLayoutWrapper'");
    target.mDivider1 = (View) finder.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
    target.mContent = finder.castView((View) finder.findRequiredView(source, R.id.layout_content, "field 'mContent'"), R.id.layout_content, "field 'mContent'");
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
    target.mLoad = finder.castView((View) finder.findRequiredView(source, R.id.load, "field 'mLoad'"), R.id.load, "field 'mLoad'");
  }

  @Override public void reset(T target) {
    target.mTitle = null;
    target.mLayoutTab = null;
    target.mLayoutWrapper = null;
    target.mDivider1 = null;
    target.mContent = null;
    target.mListView = null;
    target.mLoad = null;
  }
}
