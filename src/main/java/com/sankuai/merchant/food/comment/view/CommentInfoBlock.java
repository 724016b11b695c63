/*
 * Shows one customer feedback as a card: score badge, username, optional level icon, comment text
 * with a fold toggle, images, the merchant reply, and deal and time details. The view starts
 * hidden and stays empty until bindFeedback gets a non-null feedback. bindFeedback fills the
 * shared header, then branches on dataType: 1 and 3 are compact list layouts that fold the text at
 * three lines, and 2 and 4 are detail layouts that show the full text and the deal and time block.
 * The page label chosen there tags both the image block and the fold and unfold tracking events.
 */
package com.sankuai.merchant.food.comment.view;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds.ColorRes;
import com.sankuai.merchant.food.ResIds.DimenRes;
import com.sankuai.merchant.food.ResIds.DrawableRes;
import com.sankuai.merchant.food.ResIds.IdRes;
import com.sankuai.merchant.food.ResIds.LayoutRes;
import com.sankuai.merchant.food.ResIds.StringRes;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.comment.CommentHelper;
import com.sankuai.merchant.food.comment.image.CommentImageBlock;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.component.util.StringUtils;

import java.util.Map;

public class CommentInfoBlock extends LinearLayout {

    private RelativeLayout feedbackContainer;
    private TextView feedbackScore;
    private TextView feedbackUsername;
    private ImageView feedbackUserLevel;
    private TextView feedbackRightLabel;

    private TextView feedbackContent;//评价内容
    private TextView expandButton;

    private CommentImageBlock feedbackImageBlock;

    private LinearLayout mtReplyContainer;
    private TextView replyContent;
    private TextView replyButton;

    private RelativeLayout dealInfoContainer;
    private TextView dealInfo;
    private TextView dealBottom;

    private LinearLayout timeContainer;
    private TextView dealType;
    private TextView feedbackTime;
    private TextView consumptionTime;
    private ImageView dealSource;

    private LinearLayout containerLayout;

    /**
     * Tag for analytics and the image block. It stays "" until bindFeedback sees dataType 1 to 4,
     * and it keeps its last value if a later call passes any other type.
     */
    private String pageLabel;
    private FullyFeedback feedback;
    /**
     * True while the comment text shows every line. updateExpandButton resets it to false each
     * time it shows the toggle.
     */
    private boolean expanded = false;

    public CommentInfoBlock(Context context) {
        super(context);
        initViews();
    }

    public CommentInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        pageLabel = "";
        // Inflating with attachToRoot true puts the layout's views under this block, so each
        // findViewById below searches only this block's own tree.
        LayoutInflater.from(getContext()).inflate(LayoutRes.comment_info_block, this, true);
        // Kept GONE until bindFeedback receives data, so an unbound card takes no space.
        setVisibility(GONE);
        containerLayout = (LinearLayout) findViewById(IdRes.container);

        feedbackContainer = (RelativeLayout) findViewById(IdRes.feedback_container);
        feedbackScore = (TextView) findViewById(IdRes.feedback_score);
        feedbackUsername = (TextView) findViewById(IdRes.feedback_username);
        feedbackUserLevel = (ImageView) findViewById(IdRes.feedback_userlevel);
        feedbackRightLabel = (TextView) findViewById(IdRes.feedback_right_lable);
        feedbackContent = (TextView) findViewById(IdRes.feedback_content);
        expandButton = (TextView) findViewById(IdRes.expand_btn);
        feedbackImageBlock = (CommentImageBlock) findViewById(IdRes.feedback_image_block);
        mtReplyContainer = (LinearLayout) findViewById(IdRes.mt_reply_container);
        replyContent = (TextView) findViewById(IdRes.reply_content);
        dealInfoContainer = (RelativeLayout) findViewById(IdRes.deal_info_container);
        replyButton = (TextView) findViewById(IdRes.reply_btn);
        dealInfo = (TextView) findViewById(IdRes.deal_info);
        dealBottom = (TextView) findViewById(IdRes.deal_bottom);
        timeContainer = (LinearLayout) findViewById(IdRes.time_container);
        dealType = (TextView) findViewById(IdRes.deal_type);
        feedbackTime = (TextView) findViewById(IdRes.feedback_time);
        consumptionTime = (TextView) findViewById(IdRes.consumption_time);
        dealSource = (ImageView) findViewById(IdRes.deal_source);
    }

    /**
     * Ids that are not found in this view tree are skipped without error, so one id list can be
     * shared by layouts that lack some of the views.
     */
    public void setOnClickListeners(OnClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            if (findViewById(viewId) != null) {
                findViewById(viewId).setOnClickListener(listener);
            }
        }
    }

    /**
     * Hands the adapter and this block to the image block, which handles previewing the pictures.
     */
    public void setImagePreview(CommentAdapter adapter) {
        feedbackImageBlock.setImagePreview(adapter, this);
    }

    //设置界面,绑定数据
    public void bindFeedback(FullyFeedback feedback, int dataType) {
        // A null feedback leaves every view, the stored feedback and the visibility as they were,
        // so a card that was never bound stays hidden.
        if (feedback == null) {
            return;
        }

        // Only list types 1 and 3 set the source logo. For types 2 and 4 the logo view keeps
        // whatever visibility and background it already had.
        switch (dataType) {//设置来源 logo
            case 1:
                dealSource.setVisibility(View.VISIBLE);
                dealSource.setBackgroundResource(DrawableRes.food_dp_logo);
                break;
            case 3:
                dealSource.setVisibility(View.VISIBLE);
                dealSource.setBackgroundResource(DrawableRes.food_mt_logo);
                break;
        }

        this.feedback = feedback;
        setVisibility(View.VISIBLE);//显示CommentInfoBlock内容
        /**
         * 最上面星级展示
         */
        double score = feedback.getAvgScore();
        // Draws the formatted score in 14sp and the unit suffix in 10sp through
        // KeyboardUtils.buildSizedText.
        feedbackScore.setText(KeyboardUtils.buildSizedText(StringUtils.formatScore(score),
                KeyboardUtils.getDimensionPx(getContext(), DimenRes.sp_14), "分",
                KeyboardUtils.getDimensionPx(getContext(), DimenRes.sp_10)));
        // The range test includes both ends. For example, 3.0 and 0.0 get the gray badge, while
        // 3.5 and -1.0 fall to the orange one.
        if (3.0 >= score && 0.0 <= score) {
            feedbackScore.setBackgroundResource(DrawableRes.bg_customer_avgscore_gray);//0~3
        } else {
            feedbackScore.setBackgroundResource(DrawableRes.bg_customer_avgscore_orange);
        }
        feedbackUsername.setText(feedback.getUsername());//昵称

        switch (dataType) {//按类型设置点评内容
            case 1:
                bindDpList(feedback);
                pageLabel = "dp_feedback_list";
                break;
            case 2:
                bindDpDetail(feedback);
                pageLabel = "dp_feedback_detail";
                break;
            case 3:
                bindMtList(feedback);
                pageLabel = "mt_feedback_list";
                break;
            case 4:
                bindMtDetail(feedback);
                pageLabel = "mt_feedback_detail";
                break;

        }
        // This runs after the switch, so the image block gets the label that was just chosen. For
        // an unknown dataType it gets the previous label instead.
        feedbackImageBlock.setPageLabel(pageLabel);
    }

    /*以下四个函数设置界面,有相似之处*/
    private void bindDpList(FullyFeedback feedback) {//点评列表数据界面
        //评价等级 不显示
        feedbackUserLevel.setVisibility(View.GONE);
        //评价时间
        feedbackRightLabel.setText(feedback.getFeedbackTime());
        //评价内容
        setCommentView(feedback);
        //评价图片
        feedbackImageBlock.setImageData(feedback.getPicInfo());

        //商家回复 不显示
        mtReplyContainer.setVisibility(GONE);
        // The reply button says reply here because this layout never shows an existing merchant
        // reply.
        replyButton.setText("回复");

        //团购信息，现在取得团购名称
        dealInfo.setText(feedback.getShowSource());
        // List layouts show only the deal name; the bottom line and the time row appear only in
        // the detail layouts.
        dealBottom.setVisibility(GONE);

        timeContainer.setVisibility(GONE);
    }

    private void bindMtList(FullyFeedback feedback) {//美团列表数据界面
        int level = feedback.getGrowthLevel();
        // The level number is mapped to a drawable resource by CommentHelper.getLevelIcon. This
        // path sets the image but never changes the view's visibility.
        feedbackUserLevel.setImageDrawable(getContext().getResources().getDrawable(CommentHelper.getLevelIcon(level)));
        feedbackRightLabel.setText(feedback.getFeedbackTime());//评价时间
        setCommentView(feedback);//评价内容

        feedbackImageBlock.setImageData(feedback.getPicInfo());//评价图片

        setMTReplyContent(feedback);//回复模块

        dealInfo.setText(feedback.getShowSource());
        dealBottom.setVisibility(GONE);
        timeContainer.setVisibility(GONE);
    }

    private void bindMtDetail(FullyFeedback feedback) {//美团详情界面
        int level = feedback.getGrowthLevel();
        feedbackUserLevel.setImageDrawable(getContext().getResources().getDrawable(CommentHelper.getLevelIcon(level)));
        // Detail layouts drop the right-hand time label; setDealInfoAndTime shows the times in its
        // own lines instead.
        feedbackRightLabel.setVisibility(View.GONE);

        // Removing the line limit means the text is never ellipsized, so the fold toggle is hidden
        // for good in this layout.
        feedbackContent.setMaxLines(Integer.MAX_VALUE);//最大行数

        feedbackContent.setText(ActivityUtils.highlightText(feedback.getFeedback(), ColorRes.biz_text_orange));

        expandButton.setVisibility(GONE);//展开按钮

        feedbackImageBlock.setImageData(feedback.getPicInfo());

        setMTReplyContent(feedback);//回复模块

        setDealInfoAndTime(feedback);//deal模块(团购信息) 顶部团购名称
    }

    private void bindDpDetail(FullyFeedback feedback) {
        feedbackUserLevel.setVisibility(View.GONE);
        feedbackRightLabel.setVisibility(View.GONE);

        feedbackContent.setMaxLines(Integer.MAX_VALUE);//最大行数

        feedbackContent.setText(ActivityUtils.highlightText(feedback.getFeedback(), ColorRes.biz_text_orange));

        expandButton.setVisibility(GONE);

        feedbackImageBlock.setImageData(feedback.getPicInfo());

        mtReplyContainer.setVisibility(GONE);//商家回复
        replyButton.setText("回复");

        setDealInfoAndTime(feedback);
    }

    /*回复模块*/
    public void setMTReplyContent(FullyFeedback feedback) {
        // Both null and "" count as no reply.
        boolean r = TextUtils.isEmpty(feedback.getReply());
        if (r) {
            mtReplyContainer.setVisibility(GONE);
            // With no reply the button offers to reply; with an existing reply it switches to
            // modify.
            replyButton.setText("回复");
        } else {
            mtReplyContainer.setVisibility(VISIBLE);
            // The reply is inserted into a string resource and parsed as HTML, so markup in that
            // resource, or in the reply text, is rendered as styled text.
            replyContent.setText(Html.fromHtml(String.format(getContext().getString(StringRes.floor_merchant_reply),
                    feedback.getReply())));

            replyButton.setText("修改");
        }
    }

    /*deal模块(团购信息) 顶部团购名称*/
    private void setDealInfoAndTime(FullyFeedback feedback) {
        // The deal name is shown only when the type text contains the group-buy word and a source
        // name exists. For example, a group-buy type with an empty source still hides the line.
        if (!TextUtils.isEmpty(feedback.getType()) && feedback.getType().contains("团购")) {
            if (!TextUtils.isEmpty(feedback.getShowSource())) {
                dealInfo.setVisibility(VISIBLE);
                dealInfo.setText(feedback.getShowSource());
            } else {
                dealInfo.setVisibility(GONE);
            }
        } else {
            dealInfo.setVisibility(GONE);
        }

        dealBottom.setText(feedback.getPoiName());
        dealType.setText(feedback.getType());

        // Each time line is shown only when its value is non-empty, so a missing consume time
        // collapses its line instead of printing an empty label.
        if (!TextUtils.isEmpty(feedback.getConsumeTime())) {
            consumptionTime.setVisibility(VISIBLE);
            consumptionTime.setText(String.format("消费时间： %s", feedback.getConsumeTime()));
        } else {
            consumptionTime.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(feedback.getFeedbackTime())) {
            feedbackTime.setVisibility(VISIBLE);
            feedbackTime.setText(String.format("评价时间： %s", feedback.getFeedbackTime()));
        } else {
            feedbackTime.setVisibility(GONE);
        }
    }

    /*点评内容*/
    private void setCommentView(FullyFeedback feedback) {
        // Folds the text to three lines before setting it. Whether it was cut off can only be
        // known once the TextView has a Layout.
        feedbackContent.setMaxLines(3);
        feedbackContent.setText(ActivityUtils.highlightText(feedback.getFeedback(), ColorRes.biz_text_orange));
        expandButton.setVisibility(GONE);
        // A Layout already exists when the view has been measured before, for example a reused
        // card. A fresh view has none yet, so the check waits for the next pre-draw pass.
        if (feedbackContent.getLayout() != null) {
            updateExpandButton();
        } else {
            feedbackContent.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * Shared by every setCommentView call that finds no Layout. It removes itself on first use, so
     * it runs once per registration.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            feedbackContent.getViewTreeObserver().removeOnPreDrawListener(this);
            updateExpandButton();
            // Returning false cancels this frame, so the button visibility set above is applied in
            // the next frame rather than a frame later.
            return false;
        }
    };

    private void updateExpandButton() {
        Layout layout = feedbackContent.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            boolean showExpand = false;
            if (lines > 0) {
                // Only the last visible line is checked. A positive ellipsis count there means
                // text was cut at the line limit, which is the only case that shows the toggle.
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    showExpand = true;
                }
            }
            if (showExpand) {
                expandButton.setVisibility(VISIBLE);
                // A new bind always starts folded, so the flag is set to match the three-line
                // limit set in setCommentView.
                expanded = false;
                expandButton.setText("全文");
                expandButton.setOnClickListener(expandClickListener);
            } else {
                expandButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Switches between all lines and three lines, swaps the button text, and sends a fold or
     * unfold event tagged with the current pageLabel.
     */
    private OnClickListener expandClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!expanded) {
                feedbackContent.setMaxLines(Integer.MAX_VALUE);
                expandButton.setText("收起");
                AnalyticsTracker2.track((String) null, pageLabel, (Map) null, "click_unfold", (Map) null);
            } else {
                feedbackContent.setMaxLines(3);
                expandButton.setText("全文");
                AnalyticsTracker2.track((String) null, pageLabel, (Map) null, "click_fold", (Map) null);
            }

            // The flag is flipped after the branch, so each branch reads the state before the
            // click.
            expanded = !expanded;
        }
    };

}
