/*
 * Click listener that the view injector puts on the customer feedback entry; each click that
 * passes the debounce opens the fragment's customer feedback screen through gotoCustomerFeedback.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedbackSingleFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final FeedbackSingleFragment$$ViewInjector injector;
    final FeedbackSingleFragment target;

    FeedbackSingleFragment$$ViewInjector$2(FeedbackSingleFragment$$ViewInjector injector, FeedbackSingleFragment target) {
        super();
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The fragment is held strongly, so this listener keeps it reachable for as long as the
        // view keeps the listener.
        this.target.gotoCustomerFeedback(view);
    }
}
