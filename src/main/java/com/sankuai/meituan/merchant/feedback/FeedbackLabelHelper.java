package com.sankuai.meituan.merchant.feedback;

import android.view.View;

/** A tap on a label of {@link FeedbackMultiFragment}: opens the feedback of all the shops. */
class FeedbackLabelHelper implements View.OnClickListener {
    final FeedbackMultiFragment fragment;

    FeedbackLabelHelper(FeedbackMultiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.gotoCustomerFeedbackMulti();
        }
    }
}
