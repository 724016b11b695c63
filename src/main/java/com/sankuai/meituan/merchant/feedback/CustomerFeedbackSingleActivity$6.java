/*
 * Click listener on the deal dropdown that only records an analytics event; it does not change the
 * query, since selection is handled by the item listener the deals callbacks install.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import com.sankuai.meituan.merchant.data.AnalyticsEvent;

class CustomerFeedbackSingleActivity$6 implements View.OnClickListener {
	final CustomerFeedbackSingleActivity activity;

	CustomerFeedbackSingleActivity$6(CustomerFeedbackSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AnalyticsEvent.logNewsClick(AnalyticsEvent.FEEDBACKS_ANALYSE_DEALSIFT);
	}
}
