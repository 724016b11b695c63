/*
 * Debounced click listener that the injector attaches to the history view. Each click that
 * DebouncingOnClickListener lets through is passed straight to the fragment's verifyHistory, along
 * with the clicked view.
 */
package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabVerifyFragment$$ViewInjector$3 extends DebouncingOnClickListener {
    final TabVerifyFragment$$ViewInjector injector;
    final TabVerifyFragment target;

    TabVerifyFragment$$ViewInjector$3(final TabVerifyFragment$$ViewInjector injector, final TabVerifyFragment target) {
        super();
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(final View view) {
        this.target.verifyHistory(view);
    }
}
