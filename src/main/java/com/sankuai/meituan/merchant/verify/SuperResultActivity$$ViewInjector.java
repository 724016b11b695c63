/*
 * Binds SuperResultActivity's two buttons. finder.findRequiredView looks up btn_confirm and
 * btn_back in source and attaches listeners that call continueVerify and backIndex on target. The
 * text argument names the bound method for the error raised when a view is missing. No view fields
 * are stored, so reset has nothing to clear.
 */
package com.sankuai.meituan.merchant.verify;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class SuperResultActivity$$ViewInjector<T extends SuperResultActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.btn_confirm, "method 'continueVerify'");
        view.setOnClickListener(new SuperResultActivity$$ViewInjector$1(this, target));
        view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'backIndex'");
        view.setOnClickListener(new SuperResultActivity$$ViewInjector$2(this, target));
    }

    @Override
    public void reset(T target) {
    }
}
