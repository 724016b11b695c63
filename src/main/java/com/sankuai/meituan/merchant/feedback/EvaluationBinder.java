package com.sankuai.meituan.merchant.feedback;

import android.app.Activity;
import android.widget.Button;

import com.sankuai.meituan.merchant.model.FeedbackManageInfo;
import com.sankuai.meituan.merchant.mylib.AutoLineAdjustViewGroup;

/**
 * Fills the evaluation row of {@link FeedbackSingleFragment}: all feedback and the bad feedback,
 * each with its count, as buttons whose tag names the kind ("all", "bad") for the listener.
 */
class EvaluationBinder {

    private EvaluationBinder() {
    }

    static void bind(Activity activity, AutoLineAdjustViewGroup group, FeedbackManageInfo.Single data,
                     SingleFragmentListener listener) {
        group.removeAllViews();
        FeedbackManageInfo.FeedbackNums nums = data.getFeedbackNums();
        if (nums == null) {
            return;
        }
        Button all = AutoLineAdjustViewGroup.inflateOrangeLabel(activity, activity.getLayoutInflater());
        all.setText("全部 " + nums.getFeedbackNum());
        all.setTag("all");
        all.setOnClickListener(listener);
        group.addView(all);

        Button bad = AutoLineAdjustViewGroup.inflateGrayLabel(activity, activity.getLayoutInflater());
        bad.setText("差评 " + nums.getBadNum());
        bad.setTag("bad");
        bad.setOnClickListener(listener);
        group.addView(bad);
    }
}
