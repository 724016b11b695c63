/*
 * Pull-to-refresh handler: zeroes the activity's paging cursor nextOffset so the feedback loader
 * fetches the first page again, then restarts that loader.
 */
package com.sankuai.meituan.merchant.feedback;

import com.sankuai.meituan.merchant.mylib.OnRefreshListener;

class CustomerFeedbackSingleActivity$3 implements OnRefreshListener {
	final CustomerFeedbackSingleActivity activity;

	CustomerFeedbackSingleActivity$3(CustomerFeedbackSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.nextOffset = 0;
		activity.startLoader(activity.feedbackCallbacks);
	}
}
