package com.sankuai.meituan.merchant.feedback;

import android.app.Activity;
import android.widget.Button;

import com.sankuai.meituan.merchant.model.CustomerFeedback;
import com.sankuai.meituan.merchant.mylib.AutoLineAdjustViewGroup;

/**
 * The kind buttons above a customer feedback list: all, bad, unread and unreplied, with the counts
 * the answer gives; their tags are {@link #TAGS}.
 */
class FeedbackLabelBuilder {
    /** The kinds, in the order of the screens' filter types (0 all, 1 bad, 2 unread, 3 unreplied). */
    static final String[] TAGS = {"all", "bad", "unread", "unreplied"};

    private FeedbackLabelBuilder() {
    }

    /** The filter type of a kind tag, -1 for anything else (a label). */
    static int indexOf(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    static void populateLabels(Activity activity, AutoLineAdjustViewGroup group, CustomerFeedback data,
                               FeedbackTabSelector selector) {
        group.removeAllViews();
        CustomerFeedback.FeedbackNums nums = data.getFeedbackNums();
        String[] names = {"全部", "差评", "未读", "未回复"};
        for (int i = 0; i < TAGS.length; i++) {
            Button button = AutoLineAdjustViewGroup.inflateBlueLabel(activity, activity.getLayoutInflater());
            String count = "";
            if (nums != null) {
                if (i == 0) {
                    count = " " + nums.getFeedbackNum();
                } else if (i == 2) {
                    count = " " + nums.getUnreadNum();
                } else if (i == 3) {
                    count = " " + nums.getUnreplyNum();
                }
            }
            button.setText(names[i] + count);
            button.setTag(TAGS[i]);
            group.addView(button);
            selector.addButton(button);
        }
    }
}
