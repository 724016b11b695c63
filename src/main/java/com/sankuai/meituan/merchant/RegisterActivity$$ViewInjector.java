/*
 * Binds RegisterActivity's views to its fields and wires its two buttons to its methods. inject
 * looks up each required view by id and casts it to the field type, and the description string
 * names the field in the lookup error. reset sets the same six fields back to null.
 */
package com.sankuai.meituan.merchant;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.meituan.merchant.mylib.MTFormEditText;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity>
    implements ButterKnife.Injector<T>
{

    @Override
    public void reset(T target)
    {
        // After reset the activity no longer holds these views, and any use of the fields before
        // the next inject finds null.
        target.mLogin = null;
        target.mPassword = null;
        target.mMobile = null;
        target.mCaptcha = null;
        target.mCaptchaButton = null;
        target.mRegsiterBtn = null;
    }

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        target.mLogin = (MTFormEditText)finder.castView((View)finder.findRequiredView(source, R.id.login, "field 'mLogin'"), R.id.login, "field 'mLogin'");
        target.mPassword = (MTFormEditText)finder.castView((View)finder.findRequiredView(source, R.id.password, "field 'mPassword'"), R.id.password, "field 'mPassword'");
        target.mMobile = (MTFormEditText)finder.castView((View)finder.findRequiredView(source, R.id.mobile, "field 'mMobile'"), R.id.mobile, "field 'mMobile'");
        target.mCaptcha = (MTFormEditText)finder.castView((View)finder.findRequiredView(source, R.id.captcha, "field 'mCaptcha'"), R.id.captcha, "field 'mCaptcha'");
        // The button is looked up once and serves as both the field value and the click source.
        View captchaView = (View)finder.findRequiredView(source, R.id.button_confirm, "field 'mCaptchaButton' and method 'getCaptcha'");
        target.mCaptchaButton = (Button)finder.castView(captchaView, R.id.button_confirm, "field 'mCaptchaButton'");
        // Debounced, so repeated quick taps reach getCaptcha only once.
        captchaView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.getCaptcha(view);
            }

        });
        View registerView = (View)finder.findRequiredView(source, R.id.btn_register, "field 'mRegsiterBtn' and method 'register'");
        target.mRegsiterBtn = (Button)finder.castView(registerView, R.id.btn_register, "field 'mRegsiterBtn'");
        // Debounced in the same way, forwarding to register.
        registerView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.register(view);
            }

        });
    }
}
