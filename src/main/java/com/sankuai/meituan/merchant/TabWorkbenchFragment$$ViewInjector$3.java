/*
 * Forwards a debounced click to the fragment's verifyHistory handler; ButterKnife's
 * DebouncingOnClickListener calls doClick, so rapid repeat taps do not open the history screen
 * twice.
 */
package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabWorkbenchFragment$$ViewInjector$3 extends DebouncingOnClickListener {
    final TabWorkbenchFragment$$ViewInjector injector;
    final TabWorkbenchFragment fragment;

    TabWorkbenchFragment$$ViewInjector$3(TabWorkbenchFragment$$ViewInjector injector,
            TabWorkbenchFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.verifyHistory(view);
    }
}
