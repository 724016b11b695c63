/*
 * Binds the feedback screen's loading view to the activity's mLoad field by resource id, failing
 * when the layout lacks it, and nulls that field again on reset.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class FeedbackActivity$$ViewInjector<T extends FeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load, "field 'mLoad'");
    target.mLoad = finder.castView(view, R.id.load, "field 'mLoad'");
  }

  @Override public void reset(T target) {
    target.mLoad = null;
  }
}
