package com.sankuai.meituan.merchant.feedback;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.sankuai.meituan.merchant.model.FeedbackManageInfo;
import com.sankuai.meituan.merchant.mylib.AutoLineAdjustViewGroup;

import java.util.List;

/**
 * Fills the label row of {@link FeedbackMultiFragment}: each label with its count, orange for
 * color 1 and gray for color 2 (other colors are left out), its tag the label.
 */
class FeedbackLabelUtils {

    private FeedbackLabelUtils() {
    }

    static void bindLabels(Activity activity, AutoLineAdjustViewGroup group, FeedbackManageInfo.Multi multi,
                           View.OnClickListener listener) {
        group.removeAllViews();
        List<FeedbackManageInfo.Label> labels = multi.getLabels();
        if (labels == null) {
            return;
        }
        for (FeedbackManageInfo.Label label : labels) {
            Button button;
            if (label.getColor() == 1) {
                button = AutoLineAdjustViewGroup.inflateOrangeLabel(activity, activity.getLayoutInflater());
            } else if (label.getColor() == 2) {
                button = AutoLineAdjustViewGroup.inflateGrayLabel(activity, activity.getLayoutInflater());
            } else {
                continue;
            }
            button.setText(label.getLabel() + " " + label.getFeedbackNum());
            button.setTag(label);
            button.setOnClickListener(listener);
            group.addView(button);
        }
    }
}
