package com.sankuai.meituan.merchant.feedback;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/** The views of a row of the deal feedback ranking. */
class DealRankHolder {
    TextView rank;
    TextView dealName;
    ImageView dealType;
    RatingBar ratingBar;
    TextView avgScore;
    TextView feedbackNum;
    TextView dealFeedbackNum;
}
