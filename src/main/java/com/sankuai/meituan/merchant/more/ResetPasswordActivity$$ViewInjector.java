/*
 * Binds ResetPasswordActivity's views by id. inject looks up each required view in source, casts
 * it to the field's type and assigns it, then routes the confirm button's clicks to resetPassword;
 * reset nulls the same four fields. The quoted descriptions appear in the error raised when a
 * required id is missing from the layout.
 */
package com.sankuai.meituan.merchant.more;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.meituan.merchant.R;

public class ResetPasswordActivity$$ViewInjector<T extends com.sankuai.meituan.merchant.more.ResetPasswordActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    target.edtOriginPassword = finder.castView((View) finder.findRequiredView(source, R.id.originPassword, "field 'edtOriginPassword'"), R.id.originPassword, "field 'edtOriginPassword'");
    target.edtNewPassword = finder.castView((View) finder.findRequiredView(source, R.id.newPassword, "field 'edtNewPassword'"), R.id.newPassword, "field 'edtNewPassword'");
    target.edtConfirmPassword = finder.castView((View) finder.findRequiredView(source, R.id.confirmPassword, "field 'edtConfirmPassword'"), R.id.confirmPassword, "field 'edtConfirmPassword'");
    View view;
    // The confirm button is looked up only once but used twice: it is stored as mConfirmBtn and it
    // is the source of the debounced click listener.
    view = finder.findRequiredView(source, R.id.btn_confirmReset, "field 'mConfirmBtn' and method 'resetPassword'");
    target.mConfirmBtn = finder.castView(view, R.id.btn_confirmReset, "field 'mConfirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.resetPassword(clicked);
      }
    });
  }

  @Override public void reset(T target) {
    target.edtOriginPassword = null;
    target.edtNewPassword = null;
    target.edtConfirmPassword = null;
    target.mConfirmBtn = null;
  }
}
