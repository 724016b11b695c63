/*
 * Binds the settings screen's five toggle rows and their container to the target's fields by
 * resource id. inject finds each view as required and casts it to its field's type, and reset
 * nulls the same six fields.
 */
package com.sankuai.meituan.merchant.more;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class PushSettingActivity$$ViewInjector<T extends PushSettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails at once when the id is absent from source, and the quoted field name
    // is the text used to report it.
    view = finder.findRequiredView(source, R.id.l_push_open, "field 'mLPushOpen'");
    target.mLPushOpen = finder.castView(view, R.id.l_push_open, "field 'mLPushOpen'");
    view = finder.findRequiredView(source, R.id.l_push_payment, "field 'mLPushPayment'");
    target.mLPushPayment = finder.castView(view, R.id.l_push_payment, "field 'mLPushPayment'");
    view = finder.findRequiredView(source, R.id.l_push_dealstatus, "field 'mLPushDealstatus'");
    target.mLPushDealstatus = finder.castView(view, R.id.l_push_dealstatus, "field 'mLPushDealstatus'");
    view = finder.findRequiredView(source, R.id.l_push_feedback, "field 'mLPushFeedback'");
    target.mLPushFeedback = finder.castView(view, R.id.l_push_feedback, "field 'mLPushFeedback'");
    view = finder.findRequiredView(source, R.id.l_push_notice, "field 'mLPushNotice'");
    target.mLPushNotice = finder.castView(view, R.id.l_push_notice, "field 'mLPushNotice'");
    // Unlike the five toggles, this field is the layout that wraps the per-type toggles, and it is
    // cast to a LinearLayout.
    view = finder.findRequiredView(source, R.id.l_push_layout, "field 'mLPushLayout'");
    target.mLPushLayout = finder.castView(view, R.id.l_push_layout, "field 'mLPushLayout'");
  }

  /**
   * Nulling the six fields releases the target's hold on the views.
   */
  @Override public void reset(T target) {
    target.mLPushOpen = null;
    target.mLPushPayment = null;
    target.mLPushDealstatus = null;
    target.mLPushFeedback = null;
    target.mLPushNotice = null;
    target.mLPushLayout = null;
  }
}
