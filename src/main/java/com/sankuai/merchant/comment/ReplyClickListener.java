package com.sankuai.merchant.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sankuai.merchant.comment.data.DPComment;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.comment.meituan.MTCommentDetailActivity;

/**
 * The reply button of a comment row: opens the comment's detail page as opened from the button
 * (from = 2, {@link MTCommentDetailActivity#FROM_BUTTON}), where the reply editor is open; the
 * page answers with request code 1 as its own startActivity does. The other platform's detail
 * page is named by its class name, with the extras its startActivity puts ("from", "commentId").
 */
public class ReplyClickListener<T> implements View.OnClickListener {
    private static final int FROM_BUTTON = 2;
    private static final String DP_DETAIL = "com.sankuai.merchant.comment.dianping.DPCommentDetailActivity";

    private final Activity activity;
    private final T item;

    public ReplyClickListener(Activity activity, T item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (activity == null || item == null) {
            return;
        }
        if (item instanceof MTComment.Feedback) {
            MTCommentDetailActivity.startActivity(activity, (MTComment.Feedback) item, FROM_BUTTON);
        } else if (item instanceof DPComment.Feedback) {
            Intent intent = new Intent();
            intent.setClassName(activity, DP_DETAIL);
            Bundle bundle = new Bundle();
            bundle.putInt("from", FROM_BUTTON);
            bundle.putLong("commentId", ((DPComment.Feedback) item).getFeedbackId());
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1);
        }
    }
}
