package com.sankuai.meituan.merchant.feedback;

import android.widget.RatingBar;
import android.widget.TextView;

/** The views of a row of the shop feedback ranking. */
class PoiRankHolder {
    TextView rank;
    TextView poiName;
    RatingBar ratingBar;
    TextView avgScore;
    TextView feedbackNum;
}
