package com.sankuai.meituan.merchant.feedback;

import android.view.View;

/** A tab of FeedbackDetailActivity: a tap shows that tab's page (the pager's listener does the rest). */
class TabClickListener implements View.OnClickListener {
    final FeedbackDetailActivity activity;
    final int index;

    TabClickListener(FeedbackDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.pager.setCurrentItem(index);
    }
}
