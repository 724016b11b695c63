/*
 * Retry handler for the load view's error state: it resets paging to the first page and restarts
 * the feedback loader, the same way pull-to-refresh does.
 */
package com.sankuai.meituan.merchant.feedback;

import com.sankuai.meituan.merchant.mylib.ReloadListener;

class CustomerFeedbackSingleActivity$5 implements ReloadListener {
	final CustomerFeedbackSingleActivity activity;

	CustomerFeedbackSingleActivity$5(CustomerFeedbackSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void reload() {
		activity.nextOffset = 0;
		activity.startLoader(activity.feedbackCallbacks);
	}
}
