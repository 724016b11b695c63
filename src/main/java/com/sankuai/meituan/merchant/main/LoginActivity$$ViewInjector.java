/*
 * Binds LoginActivity's view fields. inject finds each required view by id in source, casts it to
 * the field's type and stores it on the target. It also attaches debouncing click listeners, so
 * logo clicks reach ApiTest and register-button clicks reach register. reset nulls the same view
 * fields afterwards. The text passed with each lookup names the field or method, and Finder uses
 * it in the error it reports when a required view is missing.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity>
  implements Injector<T>
{
  @Override
  public void inject(Finder finder, T target, Object source)
  {
    // EditText, ImageView, TextView and Button fields go through castView, while fields typed as
    // plain View are assigned straight from findRequiredView.
    target.mEditTextUsername = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.login_username, "field 'mEditTextUsername'"), R.id.login_username, "field 'mEditTextUsername'"));
    target.mEditTextPassword = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.login_password, "field 'mEditTextPassword'"), R.id.login_password, "field 'mEditTextPassword'"));
    target.mEditTextCaptcha = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.login_captcha, "field 'mEditTextCaptcha'"), R.id.login_captcha, "field 'mEditTextCaptcha'"));
    target.mCaptcha = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.captcha, "field 'mCaptcha'"), R.id.captcha, "field 'mCaptcha'"));
    target.mCaptchaLayout = ((View)finder.findRequiredView(source, R.id.layout_captcha, "field 'mCaptchaLayout'"));
    target.mLogo = ((View)finder.findRequiredView(source, R.id.logo, "field 'mLogo' and method 'ApiTest'"));
    // mLogo must be assigned before this line, because the listener is attached through the field.
    target.mLogo.setOnClickListener(new LoginActivity$$ViewInjector$1(this, target));
    target.mWarning = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.warning, "field 'mWarning'"), R.id.warning, "field 'mWarning'"));
    target.mClear1 = ((View)finder.findRequiredView(source, R.id.imageView1, "field 'mClear1'"));
    target.mClear2 = ((View)finder.findRequiredView(source, R.id.imageView2, "field 'mClear2'"));
    target.mCall400 = ((View)finder.findRequiredView(source, R.id.call400, "field 'mCall400'"));
    target.mForgetPassword = ((View)finder.findRequiredView(source, R.id.forgetpwd, "field 'mForgetPassword'"));
    target.mLoginBtn = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn'"), R.id.btn_login, "field 'mLoginBtn'"));
    // The register button is looked up only to attach its listener, so it gets no field and reset
    // has nothing to clear for it.
    View registerButton = (View)finder.findRequiredView(source, R.id.btn_register, "method 'register'");
    registerButton.setOnClickListener(new LoginActivity$$ViewInjector$2(this, target));
  }

  @Override
  public void reset(T target)
  {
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
    target.mForgetPassword = null;
    target.mLoginBtn = null;
  }
}
