/*
 * Forwards a debounced click to the fragment's payReceipt handler; ButterKnife's
 * DebouncingOnClickListener calls doClick, so rapid repeat taps do not open the payment QR page
 * twice.
 */
package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabWorkbenchFragment$$ViewInjector$4 extends DebouncingOnClickListener {
    final TabWorkbenchFragment$$ViewInjector injector;
    final TabWorkbenchFragment fragment;

    TabWorkbenchFragment$$ViewInjector$4(TabWorkbenchFragment$$ViewInjector injector,
            TabWorkbenchFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.payReceipt(view);
    }
}
