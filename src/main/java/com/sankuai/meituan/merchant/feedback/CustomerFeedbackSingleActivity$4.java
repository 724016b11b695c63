/*
 * Load-more handler for the feedback list: it restarts the feedback loader with the current
 * nextOffset, which the adapter returned for the previous page, so the next page follows on.
 */
package com.sankuai.meituan.merchant.feedback;

import com.sankuai.meituan.merchant.mylib.ActionCallback;

class CustomerFeedbackSingleActivity$4 implements ActionCallback {
	final CustomerFeedbackSingleActivity activity;

	CustomerFeedbackSingleActivity$4(CustomerFeedbackSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		// unread filter: restart from the first page
		if (activity.filterType == 2) {
			activity.nextOffset = 0;
		}
		activity.startLoader(activity.feedbackCallbacks);
	}
}
