/*
 * Click listener that the view injector puts on the deal rank entry; each debounced click goes to
 * the fragment's gotoDealRank, which logs an event and then opens the deal ranking.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedbackSingleFragment$$ViewInjector$3 extends DebouncingOnClickListener {
    final FeedbackSingleFragment$$ViewInjector injector;
    final FeedbackSingleFragment target;

    FeedbackSingleFragment$$ViewInjector$3(FeedbackSingleFragment$$ViewInjector injector, FeedbackSingleFragment target) {
        super();
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The view argument is passed through, but gotoDealRank starts its activity without
        // reading it.
        this.target.gotoDealRank(view);
    }
}
