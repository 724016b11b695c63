/*
 * Forwards a debounced click to the fragment's verifyQR handler; ButterKnife's
 * DebouncingOnClickListener calls doClick, so rapid repeat taps do not launch the QR scanner
 * twice.
 */
package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabWorkbenchFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final TabWorkbenchFragment$$ViewInjector injector;
    final TabWorkbenchFragment fragment;

    TabWorkbenchFragment$$ViewInjector$2(TabWorkbenchFragment$$ViewInjector injector,
            TabWorkbenchFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.verifyQR(view);
    }
}
