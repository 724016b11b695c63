package com.sankuai.meituan.merchant.feedback;

import android.view.View;

/**
 * A tap on a filter button of {@link CustomerFeedbackSingleActivity}: a kind sets the filter type
 * and drops the label, a label sets the label; the list then loads again from the first page.
 */
class SingleLabelClickListener implements View.OnClickListener {
    final CustomerFeedbackSingleActivity activity;

    SingleLabelClickListener(CustomerFeedbackSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        activity.labelSelector.selectButton(v);
        int kind = FeedbackLabelBuilder.indexOf(tag);
        if (kind >= 0) {
            activity.filterType = kind;
            activity.queryParams.setLabel(null);
        } else {
            activity.filterType = 0;
            activity.queryParams.setLabel(tag);
        }
        activity.nextOffset = 0;
        activity.startLoader(activity.feedbackCallbacks);
    }
}
