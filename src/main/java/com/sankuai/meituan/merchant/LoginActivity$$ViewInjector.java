/*
 * Binds the login screen's views to LoginActivity's fields and wires its register button, as
 * ButterKnife's injector for that activity. inject looks up each view by id in source through the
 * finder, casting where the field has a narrower type than View, and reset clears the same twelve
 * fields afterwards.
 */
package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source, and
    // castView then converts the found view to the field's declared type, such as EditText here.
    target.mEditTextUsername = finder.castView(finder.findRequiredView(source, R.id.login_username, "field 'mEditTextUsername'"), R.id.login_username, "field 'mEditTextUsername'");
    target.mEditTextPassword = finder.castView(finder.findRequiredView(source, R.id.login_password, "field 'mEditTextPassword'"), R.id.login_password, "field 'mEditTextPassword'");
    target.mEditTextCaptcha = finder.castView(finder.findRequiredView(source, R.id.login_captcha, "field 'mEditTextCaptcha'"), R.id.login_captcha, "field 'mEditTextCaptcha'");
    target.mCaptcha = finder.castView(finder.findRequiredView(source, R.id.captcha, "field 'mCaptcha'"), R.id.captcha, "field 'mCaptcha'");
    target.mCaptchaLayout = finder.findRequiredView(source, R.id.layout_captcha, "field 'mCaptchaLayout'");
    target.mLogo = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.mWarning = finder.castView(finder.findRequiredView(source, R.id.warning, "field 'mWarning'"), R.id.warning, "field 'mWarning'");
    target.mClear1 = finder.findRequiredView(source, R.id.imageView1, "field 'mClear1'");
    target.mClear2 = finder.findRequiredView(source, R.id.imageView2, "field 'mClear2'");
    target.mCall400 = finder.findRequiredView(source, R.id.call400, "field 'mCall400'");
    target.mForgetpwd = finder.findRequiredView(source, R.id.forgetpwd, "field 'mForgetpwd'");
    target.mLoginBtn = finder.castView(finder.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn'"), R.id.btn_login, "field 'mLoginBtn'");
    // The register button is not stored in a field; it is only looked up so that its click can be
    // forwarded to register.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'register'");
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // quick double tap opens the register screen only once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.register(view);
      }
    };
    view.setOnClickListener(listener);
  }

  /**
   * Clears the twelve view fields that inject filled; the click listener on the register button is
   * left in place.
   */
  @Override public void reset(T target) {
    target.mEditTextUsername = null;
    target.mEditTextPassword = null;
    target.mEditTextCaptcha = null;
    target.mCaptcha = null;
    target.mCaptchaLayout = null;
    target.mLogo = null;
    target.mWarning = null;
    target.mClear1 = null;
    target.mClear2 = null;
    target.mCall400 = null;
    target.mForgetpwd = null;
    target.mLoginBtn = null;
  }
}
