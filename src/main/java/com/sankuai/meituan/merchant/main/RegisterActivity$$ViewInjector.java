/*
 * Binds RegisterActivity's views by id into its fields and attaches click listeners that call its
 * getCaptcha, register and help methods. inject must run once the layout is set, because every
 * lookup is required. reset clears the six view fields again.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.meituan.merchant.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error raised when the required view
    // cannot be found.
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin'");
    target.mLogin = finder.castView(view, R.id.login, "field 'mLogin'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobile'");
    target.mMobile = finder.castView(view, R.id.mobile, "field 'mMobile'");
    view = finder.findRequiredView(source, R.id.captcha, "field 'mCaptcha'");
    target.mCaptcha = finder.castView(view, R.id.captcha, "field 'mCaptcha'");
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'mCaptchaButton' and method 'getCaptcha'");
    target.mCaptchaButton = finder.castView(view, R.id.button_confirm, "field 'mCaptchaButton'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap does not trigger two calls.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.getCaptcha(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mRegisterBtn' and method 'register'");
    target.mRegisterBtn = finder.castView(view, R.id.btn_register, "field 'mRegisterBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.register(p0);
        }
      });
    // The help view is wired only to a method and kept in no field, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.help, "method 'help'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.help(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mLogin = null;
    target.mPassword = null;
    target.mMobile = null;
    target.mCaptcha = null;
    target.mCaptchaButton = null;
    target.mRegisterBtn = null;
  }
}
