package com.sankuai.meituan.merchant.feedback;

import android.view.View;

/**
 * A tap on a filter button of {@link CustomerFeedbackMultiActivity}: a kind sets the filter and
 * drops the label, a label sets the label; the list then loads again from the first page.
 */
class MultiLabelClickListener implements View.OnClickListener {
    final CustomerFeedbackMultiActivity activity;

    MultiLabelClickListener(CustomerFeedbackMultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        activity.feedbackRequester.selectButton(v);
        int kind = FeedbackLabelBuilder.indexOf(tag);
        if (kind >= 0) {
            activity.labelFilter = kind;
            activity.filterParams.setLabel(null);
        } else {
            activity.labelFilter = 0;
            activity.filterParams.setLabel(tag);
        }
        activity.feedbackOffset = 0;
        activity.startLoader(activity.feedbackLoaderCallbacks);
    }
}
