package com.sankuai.meituan.merchant.feedback;

import android.view.View;

/** The filter buttons of {@link CustomerFeedbackMultiActivity}. */
class MultiTabSelector extends FeedbackTabSelector {
    final CustomerFeedbackMultiActivity activity;

    MultiTabSelector(CustomerFeedbackMultiActivity activity) {
        this.activity = activity;
    }

    @Override
    View.OnClickListener clickListener() {
        return activity.labelHelper;
    }
}
