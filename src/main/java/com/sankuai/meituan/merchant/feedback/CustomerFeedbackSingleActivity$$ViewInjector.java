/*
 * Binds the activity's four annotated view fields to views found by id in the inflated layout,
 * casting each to the field's type. inject must run after the layout is set, because a missing id
 * fails inside findRequiredView. reset drops the references so the activity no longer holds the
 * views.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class CustomerFeedbackSingleActivity$$ViewInjector<T extends com.sankuai.meituan.merchant.feedback.CustomerFeedbackSingleActivity> implements ButterKnife.Injector<T> {
  /**
   * The description strings name the field, so a lookup or cast failure reports which binding
   * broke.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deal_select, "field 'dealSelector'");
    target.dealSelector = finder.castView(view, R.id.deal_select, "field 'dealSelector'");
    view = finder.findRequiredView(source, R.id.load, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.load, "field 'loadView'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.noneItem, "field 'none'");
    target.none = finder.castView(view, R.id.noneItem, "field 'none'");
  }

  @Override public void reset(T target) {
    target.dealSelector = null;
    target.loadView = null;
    target.listView = null;
    target.none = null;
  }
}
