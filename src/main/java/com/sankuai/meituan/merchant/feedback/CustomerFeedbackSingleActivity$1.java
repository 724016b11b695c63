/*
 * Click listener that forwards every click to the activity's toggleLabelExpansion, which switches
 * the label area between three lines and unlimited lines.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

class CustomerFeedbackSingleActivity$1 implements View.OnClickListener {
	final CustomerFeedbackSingleActivity activity;
	
	CustomerFeedbackSingleActivity$1(CustomerFeedbackSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleLabelExpansion();
	}
}
