/*
 * Card view that shows one appeal review: score badge, user name, level icon, review text, deal
 * type, source logo, store name and times. Every constructor inflates the layout into the card,
 * looks up the child views and leaves the card hidden. bindFeedback fills the children and makes
 * the card visible, but only when it is given a non-null feedback.
 */
package com.sankuai.merchant.food.comment.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.comment.CommentHelper;
import com.sankuai.merchant.food.comment.data.AppealFeedback;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.component.util.StringUtils;

/**
 * 申诉使用的评价卡片
 */
public class AppealCommentCard extends LinearLayout {

    private TextView scoreView; //评分
    private TextView usernameView; // 用户名
    private ImageView levelView; // 用户等级图标
    private TextView contentView; // 评价内容
    private TextView typeView; // 订单类型
    private ImageView sourceView; // 美团点评标识
    private TextView appealLabelView; // 申诉标签
    private TextView infoView; // 来源信息
    private TextView bottomView; // 门店名称
    private TextView consumeTimeView; // 消费时间
    private TextView feedbackTimeView; //评价时间

    /**
     * Cached from getContext() in initViews and used to fetch the level drawable.
     */
    private Context context;

    public AppealCommentCard(Context context) {
        super(context);
        initViews();
    }

    public AppealCommentCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AppealCommentCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AppealCommentCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        context = getContext();
        LayoutInflater.from(getContext()).inflate(R.layout.appeal_comment_card, this, true);

        scoreView = (TextView) findViewById(R.id.feedback_score);
        usernameView = (TextView) findViewById(R.id.feedback_username);
        levelView = (ImageView) findViewById(R.id.userlevel);
        typeView = (TextView) findViewById(R.id.deal_type);
        sourceView = (ImageView) findViewById(R.id.deal_source);
        appealLabelView = (TextView) findViewById(R.id.appeal_lable);
        contentView = (TextView) findViewById(R.id.feedback_content);
        infoView = (TextView) findViewById(R.id.deal_info);
        bottomView = (TextView) findViewById(R.id.deal_bottom);
        consumeTimeView = (TextView) findViewById(R.id.consumption_time);
        feedbackTimeView = (TextView) findViewById(R.id.feedback_time);
        // Starts hidden so an unbound card takes no space until bindFeedback receives data.
        setVisibility(View.GONE);
    }

    public void bindFeedback(AppealFeedback feedback, int status, int type) {
        // A null feedback changes nothing: a card that was never bound stays hidden, and one bound
        // earlier keeps its previous content and visibility.
        if (feedback != null) {
            setVisibility(View.VISIBLE);
            scoreView.setText(KeyboardUtils.formatWithUnit(StringUtils.formatDecimal(feedback.getScore()), 14, "分", 10));
            // Scores from 0 to 3 inclusive get the grey badge, so 2.5 is grey, while 4.0 and any
            // negative score are orange.
            if (3 >= feedback.getScore() && 0 <= feedback.getScore()) {
                scoreView.setBackgroundResource(R.mipmap.bg_customer_avgscore_gray);
            } else {
                scoreView.setBackgroundResource(R.mipmap.bg_customer_avgscore_orange);
            }
            usernameView.setText(feedback.getUserName());
            levelView.setImageDrawable(context.getResources().getDrawable(CommentHelper.getGrowthLevelIcon(feedback.getGrowthLevel())));
            contentView.setText(ActivityUtils.highlightText(feedback.getFeedback(), R.color.biz_text_orange));
            // getType() must not be null here. Only types containing 团购 show the source line and,
            // when the time is present, the consumption time; any other type hides both rows.
            if (feedback.getType().contains("团购")) {
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(feedback.getShowSource());
                if (!TextUtils.isEmpty(feedback.getConsumeTime())) {
                    consumeTimeView.setVisibility(View.VISIBLE);
                    consumeTimeView.setText(String.format("消费时间： %s", feedback.getConsumeTime()));
                } else {
                    consumeTimeView.setVisibility(View.GONE);
                }
            } else {
                infoView.setVisibility(GONE);
                consumeTimeView.setVisibility(GONE);
            }
            typeView.setText(feedback.getType());
            bottomView.setText(feedback.getPoiName());
            // The review time row is hidden when the time is null or empty, and otherwise shown
            // with the 评价时间 prefix.
            if (!TextUtils.isEmpty(feedback.getFeedbackTime())) {
                feedbackTimeView.setVisibility(View.VISIBLE);
                feedbackTimeView.setText(String.format("评价时间： %s", feedback.getFeedbackTime()));
            } else {
                feedbackTimeView.setVisibility(View.GONE);
            }
            // Type 0 sets the food_mt_logo background and type 1 sets food_dp_logo; any other
            // value leaves the logo as it was, which on a reused card may be the previous one.
            switch (type) {
                case 0:
                    sourceView.setBackgroundResource(R.drawable.food_mt_logo);
                    break;
                case 1:
                    sourceView.setBackgroundResource(R.drawable.food_dp_logo);
                    break;
            }
        }
    }








}
