package com.sankuai.meituan.merchant.feedback;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.EvaluationDetail;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of customer feedback: the user, the score, the time, the deal, the comment and the
 * merchant's reply (hidden when there is none).
 */
class CustomerFeedbackAdapter extends BaseListAdapter<EvaluationDetail> {

    CustomerFeedbackAdapter(Activity activity, List<EvaluationDetail> feedbacks) {
        super(activity, R.layout.customer_feedback_row,
                feedbacks == null ? new ArrayList<EvaluationDetail>() : feedbacks);
    }

    /** Shows these feedbacks only; returns how many there are (the next page's offset). */
    int setFeedbacks(List<EvaluationDetail> feedbacks) {
        return setItems(feedbacks);
    }

    /** Adds a page of feedbacks; returns how many there are now. */
    int appendFeedbacks(List<EvaluationDetail> feedbacks) {
        int count = addItems(feedbacks);
        notifyDataSetChanged();
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.customer_feedback_row, parent, false);
        EvaluationDetail item = getItem(position);
        ((TextView) view.findViewById(R.id.username)).setText(item.getUsername());
        ((RatingBar) view.findViewById(R.id.ratingbar)).setRating((float) item.getScore());
        ((TextView) view.findViewById(R.id.feedback_time)).setText(item.getFeedbackTime());
        ((TextView) view.findViewById(R.id.deal_title)).setText(item.getDealTitle());
        ((TextView) view.findViewById(R.id.comment)).setText(item.getComment());
        TextView reply = (TextView) view.findViewById(R.id.reply);
        if (TextUtils.isEmpty(item.getBizreply())) {
            reply.setVisibility(View.GONE);
        } else {
            reply.setVisibility(View.VISIBLE);
            reply.setText("商家回复：" + item.getBizreply());
        }
        return view;
    }
}
