/*
 * Click listener that the view injector attaches to the QR button. Each click that gets past the
 * debouncing base class is forwarded to TabVerifyFragment.verifyQR.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabVerifyFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final TabVerifyFragment$$ViewInjector injector;
    final TabVerifyFragment fragment;

    TabVerifyFragment$$ViewInjector$2(TabVerifyFragment$$ViewInjector injector, TabVerifyFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.verifyQR(view);
    }
}
