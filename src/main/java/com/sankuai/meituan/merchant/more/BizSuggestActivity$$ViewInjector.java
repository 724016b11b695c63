/*
 * Binds the six views of the feedback form to the target's fields by resource id: inject looks up
 * each required view in source and casts it to its field's type, and reset nulls the same six
 * fields.
 */
package com.sankuai.meituan.merchant.more;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class BizSuggestActivity$$ViewInjector<T extends BizSuggestActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups fail at once when the id is missing, and the quoted field name is the text
    // used to report that failure.
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.role1, "field 'mRole1'");
    target.mRole1 = finder.castView(view, R.id.role1, "field 'mRole1'");
    view = finder.findRequiredView(source, R.id.role2, "field 'mRole2'");
    target.mRole2 = finder.castView(view, R.id.role2, "field 'mRole2'");
    view = finder.findRequiredView(source, R.id.role3, "field 'mRole3'");
    target.mRole3 = finder.castView(view, R.id.role3, "field 'mRole3'");
    view = finder.findRequiredView(source, R.id.role4, "field 'mRole4'");
    target.mRole4 = finder.castView(view, R.id.role4, "field 'mRole4'");
  }

  /**
   * Clearing every bound field drops the target's references to the views it was given.
   */
  @Override public void reset(T target) {
    target.mContent = null;
    target.mPhone = null;
    target.mRole1 = null;
    target.mRole2 = null;
    target.mRole3 = null;
    target.mRole4 = null;
  }
}
