/*
 * Wires the fragment's three tappable views to their handlers. It finds verify_poiselect,
 * verify_qr and verify_history in source and gives each one a debounced listener. Those listeners
 * call poiSelect, verifyQR or verifyHistory. findRequiredView fails if any of the views is
 * missing, and reset does nothing.
 */
package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.ButterKnife;

public class TabVerifyFragment$$ViewInjector<T extends TabVerifyFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
        final View view = (View) finder.findRequiredView(source, R.id.verify_poiselect, "method 'poiSelect'");
        view.setOnClickListener(new TabVerifyFragment$$ViewInjector$1(this, target));
        ((View) finder.findRequiredView(source, R.id.verify_qr, "method 'verifyQR'")).setOnClickListener(new TabVerifyFragment$$ViewInjector$2(this, target));
        ((View) finder.findRequiredView(source, R.id.verify_history, "method 'verifyHistory'")).setOnClickListener(new TabVerifyFragment$$ViewInjector$3(this, target));
    }

    @Override
    public void reset(final T fragment) {
    }
}
