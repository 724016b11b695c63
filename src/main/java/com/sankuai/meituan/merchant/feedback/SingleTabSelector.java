package com.sankuai.meituan.merchant.feedback;

import android.view.View;

/** The filter buttons of {@link CustomerFeedbackSingleActivity}. */
class SingleTabSelector extends FeedbackTabSelector {
    final CustomerFeedbackSingleActivity activity;

    SingleTabSelector(CustomerFeedbackSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    View.OnClickListener clickListener() {
        return activity.labelClickListener;
    }
}
