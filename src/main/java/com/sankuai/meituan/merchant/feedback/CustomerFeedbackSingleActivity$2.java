/*
 * Same body as the arrow-container listener; the activity attaches it to the more-labels button,
 * so both controls toggle the same expansion.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

class CustomerFeedbackSingleActivity$2 implements View.OnClickListener {
	final CustomerFeedbackSingleActivity activity;
	
	CustomerFeedbackSingleActivity$2(CustomerFeedbackSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleLabelExpansion();
	}
}
