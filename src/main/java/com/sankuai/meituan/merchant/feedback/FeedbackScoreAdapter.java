package com.sankuai.meituan.merchant.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.model.FeedbackManageInfo;

import java.util.List;

import unnamed.ScoreFormatter;

/** The part scores of a shop (taste, service...): the name and the score, one row each. */
class FeedbackScoreAdapter extends ArrayAdapter<FeedbackManageInfo.SingleScore> {

    FeedbackScoreAdapter(Context context, List<FeedbackManageInfo.SingleScore> scores) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, scores);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        FeedbackManageInfo.SingleScore score = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(score.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(ScoreFormatter.format(score.getScore()));
        return view;
    }
}
