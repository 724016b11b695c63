package com.sankuai.meituan.merchant.feedback;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituan.merchant.model.FeedbackManageInfo;

/**
 * The taps on the label buttons of {@link FeedbackSingleFragment}: a label (its tag a
 * FeedbackManageInfo.Label) opens the customer feedback filtered by that label, a kind ("all",
 * "bad", "unread", "unreplied" as the tag) opens it filtered by that kind.
 */
class SingleFragmentListener implements View.OnClickListener {
    final FeedbackSingleFragment fragment;

    SingleFragmentListener(FeedbackSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() == null) {
            return;
        }
        Object tag = v.getTag();
        Intent intent = new Intent(fragment.getActivity(), CustomerFeedbackSingleActivity.class);
        if (tag instanceof FeedbackManageInfo.Label) {
            intent.putExtra("labelname", ((FeedbackManageInfo.Label) tag).getLabel());
            intent.putExtra("feedback_labelOrType", true);
        } else if (tag instanceof String) {
            intent.putExtra("labelname", (String) tag);
            intent.putExtra("feedback_labelOrType", false);
        }
        fragment.startActivity(intent);
    }
}
