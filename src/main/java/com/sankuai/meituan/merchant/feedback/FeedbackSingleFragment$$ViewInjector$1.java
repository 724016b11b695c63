/*
 * Click listener that the view injector puts on the analyze button; Butter Knife's
 * DebouncingOnClickListener drops rapid repeat clicks and passes each accepted click to the
 * fragment's gotoAnalyze.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedbackSingleFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final FeedbackSingleFragment$$ViewInjector injector;
    final FeedbackSingleFragment target;

    FeedbackSingleFragment$$ViewInjector$1(FeedbackSingleFragment$$ViewInjector injector, FeedbackSingleFragment target) {
        super();
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed through unchanged, although gotoAnalyze does not read it.
        this.target.gotoAnalyze(view);
    }
}
