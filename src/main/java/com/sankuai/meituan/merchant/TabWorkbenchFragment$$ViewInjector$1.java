/*
 * Forwards a debounced click to the fragment's poiSelect handler; ButterKnife's
 * DebouncingOnClickListener calls doClick, so rapid repeat taps open the outlet picker at most
 * once.
 */
package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabWorkbenchFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final TabWorkbenchFragment$$ViewInjector injector;
    final TabWorkbenchFragment fragment;

    TabWorkbenchFragment$$ViewInjector$1(TabWorkbenchFragment$$ViewInjector injector,
            TabWorkbenchFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.poiSelect(view);
    }
}
