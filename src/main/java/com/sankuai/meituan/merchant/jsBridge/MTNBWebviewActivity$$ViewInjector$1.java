/*
 * Click listener for the close view that forwards each click to the activity's close method; the
 * ButterKnife base class debounces it, so rapid repeated taps are collapsed into one.
 */
package com.sankuai.meituan.merchant.jsBridge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MTNBWebviewActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final MTNBWebviewActivity$$ViewInjector injector;
    final MTNBWebviewActivity target;

    MTNBWebviewActivity$$ViewInjector$1(MTNBWebviewActivity$$ViewInjector injector, MTNBWebviewActivity target) {
        super();
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.close(view);
    }
}
