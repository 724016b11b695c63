/*
 * Renders one customer review card (score, user name, level icon, text, pictures, merchant reply,
 * and the deal and time rows) and binds it from a FullyFeedback in one of four modes chosen by an
 * int. bindFeedback fills the shared header, then hands off to a mode-specific binder that decides
 * which rows are shown. The two list modes cap the text at three lines, and setCommentView with
 * setExpandBtn decides, once a layout exists, whether a "全文" (full text) toggle is needed. The
 * expanded flag and pageLabel are shared by the click listener, the pre-draw listener and
 * bindFeedback, and pageLabel is sent with the analytics events. Most methods first offer the call
 * to PatchProxy and skip their own body when the dispatch takes it.
 */
package com.sankuai.merchant.comment.view;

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
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.appeal.UserLevelIcons;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.comment.image.CommentImageBlock;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.utils.ColorTextUtils;
import com.sankuai.merchant.platform.utils.ScoreUtils;

public class CommentInfoBlock extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True while the comment text is shown at full length. setExpandBtn resets it to false
     * whenever it shows the toggle, and the click listener flips it after each tap.
     */
    public TextView contentText;
    public TextView expandBtn;
    public boolean expanded;
    /**
     * Analytics page name. It stays empty until bindFeedback picks one from the mode, then goes
     * with fold and unfold clicks and to the image block.
     */
    public String pageLabel;
    private CommentImageBlock imageBlock;
    private ImageView dealSourceIcon;
    private TextView dealBottom;
    private TextView dealInfo;
    private TextView dealType;
    private TextView feedbackTime;
    private TextView consumptionTime;
    private TextView rightLabel;
    private LinearLayout timeContainer;
    private TextView replyBtn;
    private TextView replyContent;
    private LinearLayout replyContainer;
    private ImageView userLevelIcon;
    private TextView scoreText;
    private TextView usernameText;
    /**
     * One-shot hook that setCommentView registers when the text has no layout yet. It unregisters
     * itself, runs setExpandBtn, and cancels the pending draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Tap handler for the expand button, attached by setExpandBtn. It toggles the text between no
     * line limit and three lines.
     */
    private View.OnClickListener clickListener;

    static {
        // Registers this class with PaladinResolver when the class loads.
        PaladinResolver.record("94ca3c21c4ff171ab0499d19937f2158");
    }

    /**
     * Constructor for views built in code. Like the two below, it resets the fold state, builds
     * both listeners and inflates the layout; when the PatchProxy dispatch takes the call, none of
     * that runs.
     */
    public CommentInfoBlock(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "2be488745bb4f1f5f0ff4c23dd045889", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "2be488745bb4f1f5f0ff4c23dd045889");
            return;
        }
        this.expanded = false;
        this.pageLabel = "";
        this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.ViewTreeObserver.OnPreDrawListener
            public boolean onPreDraw() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "8b688a18562e94dcebc0b7fa8b6dc020", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, false, "8b688a18562e94dcebc0b7fa8b6dc020")).booleanValue();
                }
                // Removing itself first keeps this to one check per registration; left registered,
                // it would run again before every later frame.
                CommentInfoBlock.this.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                CommentInfoBlock.this.setExpandBtn();
                // Returning false cancels this draw pass, so the next pass shows the expand button
                // with its updated visibility.
                return false;
            }
        };
        this.clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "4561fb48a29c5ae1c75abc0c9d3fdab7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "4561fb48a29c5ae1c75abc0c9d3fdab7");
                    return;
                }
                // Unfolding lifts the line cap and relabels the button "收起" (collapse); folding
                // goes back to three lines and "全文". Example: with expanded false, a tap shows
                // every line and logs click_unfold under the current pageLabel.
                if (!CommentInfoBlock.this.expanded) {
                    CommentInfoBlock.this.contentText.setMaxLines(Integer.MAX_VALUE);
                    CommentInfoBlock.this.expandBtn.setText("收起");
                    AnalyticsTracker.trackClick(null, CommentInfoBlock.this.pageLabel, null, "click_unfold", null, view);
                } else {
                    CommentInfoBlock.this.contentText.setMaxLines(3);
                    CommentInfoBlock.this.expandBtn.setText("全文");
                    AnalyticsTracker.trackClick(null, CommentInfoBlock.this.pageLabel, null, "click_fold", null, view);
                }
                // The flag flips after either branch, so the next tap takes the other one.
                CommentInfoBlock.this.expanded = !CommentInfoBlock.this.expanded;
            }
        };
        initViews();
    }

    /**
     * Constructor used for layout inflation; its body matches the single-argument one.
     */
    public CommentInfoBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "24050d565bc796ec7c382c4bae6bf9ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "24050d565bc796ec7c382c4bae6bf9ed");
            return;
        }
        this.expanded = false;
        this.pageLabel = "";
        this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.ViewTreeObserver.OnPreDrawListener
            public boolean onPreDraw() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "8b688a18562e94dcebc0b7fa8b6dc020", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, false, "8b688a18562e94dcebc0b7fa8b6dc020")).booleanValue();
                }
                CommentInfoBlock.this.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                CommentInfoBlock.this.setExpandBtn();
                return false;
            }
        };
        this.clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "4561fb48a29c5ae1c75abc0c9d3fdab7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "4561fb48a29c5ae1c75abc0c9d3fdab7");
                    return;
                }
                if (!CommentInfoBlock.this.expanded) {
                    CommentInfoBlock.this.contentText.setMaxLines(Integer.MAX_VALUE);
                    CommentInfoBlock.this.expandBtn.setText("收起");
                    AnalyticsTracker.trackClick(null, CommentInfoBlock.this.pageLabel, null, "click_unfold", null, view);
                } else {
                    CommentInfoBlock.this.contentText.setMaxLines(3);
                    CommentInfoBlock.this.expandBtn.setText("全文");
                    AnalyticsTracker.trackClick(null, CommentInfoBlock.this.pageLabel, null, "click_fold", null, view);
                }
                CommentInfoBlock.this.expanded = !CommentInfoBlock.this.expanded;
            }
        };
        initViews();
    }

    /**
     * Constructor with a default style attribute; its body matches the other two.
     */
    public CommentInfoBlock(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "03504182244e9a5cf7eb6cfd2d0a46ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "03504182244e9a5cf7eb6cfd2d0a46ba");
            return;
        }
        this.expanded = false;
        this.pageLabel = "";
        this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.ViewTreeObserver.OnPreDrawListener
            public boolean onPreDraw() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "8b688a18562e94dcebc0b7fa8b6dc020", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, false, "8b688a18562e94dcebc0b7fa8b6dc020")).booleanValue();
                }
                CommentInfoBlock.this.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                CommentInfoBlock.this.setExpandBtn();
                return false;
            }
        };
        this.clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "4561fb48a29c5ae1c75abc0c9d3fdab7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "4561fb48a29c5ae1c75abc0c9d3fdab7");
                    return;
                }
                if (!CommentInfoBlock.this.expanded) {
                    CommentInfoBlock.this.contentText.setMaxLines(Integer.MAX_VALUE);
                    CommentInfoBlock.this.expandBtn.setText("收起");
                    AnalyticsTracker.trackClick(null, CommentInfoBlock.this.pageLabel, null, "click_unfold", null, view);
                } else {
                    CommentInfoBlock.this.contentText.setMaxLines(3);
                    CommentInfoBlock.this.expandBtn.setText("全文");
                    AnalyticsTracker.trackClick(null, CommentInfoBlock.this.pageLabel, null, "click_fold", null, view);
                }
                CommentInfoBlock.this.expanded = !CommentInfoBlock.this.expanded;
            }
        };
        initViews();
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "d5e13bd359061e4cb521984a6a7a7844", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "d5e13bd359061e4cb521984a6a7a7844");
            return;
        }
        // Inflates the card into this view itself (attach is true), so the findViewById calls
        // below find the children directly.
        LayoutInflater.from(getContext()).inflate(PaladinResolver.resolve(R.layout.comment_info_block), this, true);
        // The card stays hidden until bindFeedback receives a non-null feedback.
        setVisibility(View.GONE);
        this.scoreText = (TextView) findViewById(R.id.feedback_score);
        this.usernameText = (TextView) findViewById(R.id.feedback_username);
        this.userLevelIcon = (ImageView) findViewById(R.id.feedback_userlevel);
        this.rightLabel = (TextView) findViewById(R.id.feedback_right_lable);
        this.contentText = (TextView) findViewById(R.id.feedback_content);
        this.expandBtn = (TextView) findViewById(R.id.expand_btn);
        this.imageBlock = (CommentImageBlock) findViewById(R.id.feedback_image_block);
        this.replyContainer = (LinearLayout) findViewById(R.id.mt_reply_container);
        this.replyContent = (TextView) findViewById(R.id.reply_content);
        this.replyBtn = (TextView) findViewById(R.id.reply_btn);
        this.dealInfo = (TextView) findViewById(R.id.deal_info);
        this.dealBottom = (TextView) findViewById(R.id.deal_bottom);
        this.timeContainer = (LinearLayout) findViewById(R.id.time_container);
        this.dealType = (TextView) findViewById(R.id.deal_type);
        this.feedbackTime = (TextView) findViewById(R.id.feedback_time);
        this.consumptionTime = (TextView) findViewById(R.id.consumption_time);
        this.dealSourceIcon = (ImageView) findViewById(R.id.deal_source);
    }

    /** Sets the click listener of the child view with the given id (e.g. the reply button). */
    public void setChildClickListener(View.OnClickListener listener, int childId) {
        // An id that is not found in this card is ignored.
        View child = findViewById(childId);
        if (child != null) {
            child.setOnClickListener(listener);
        }
    }

    /**
     * Forwards the loader to the image block together with this card.
     */
    public void setImagePreview(ImageLoader2 imageLoader2) {
        Object[] objArr = {imageLoader2};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "d2efd2aec6f2bfdc16affaf56d0db222", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "d2efd2aec6f2bfdc16affaf56d0db222");
        } else {
            this.imageBlock.setImagePreview(imageLoader2, this);
        }
    }

    /**
     * Binding entry point. A null feedback leaves the card untouched, and hidden if it was never
     * bound. Modes 1 to 4 each pick a binder and a page label; any other value binds only the
     * header and keeps the previous pageLabel.
     */
    public void bindFeedback(FullyFeedback fullyFeedback, int i) {
        Object[] objArr = {fullyFeedback, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "03c799815a6cd39bf412bd8e6f718fd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "03c799815a6cd39bf412bd8e6f718fd5");
            return;
        }
        if (fullyFeedback == null) {
            return;
        }
        // Only modes 1 and 3 set a source logo; the other modes do not touch the icon.
        switch (i) {
            case 1:
                this.dealSourceIcon.setVisibility(View.VISIBLE);
                this.dealSourceIcon.setBackgroundResource(R.mipmap.ic_dp_logo);
                break;
            case 3:
                this.dealSourceIcon.setVisibility(View.VISIBLE);
                this.dealSourceIcon.setBackgroundResource(R.mipmap.ic_mt_logo);
                break;
        }
        setVisibility(View.VISIBLE);
        double avgScore = fullyFeedback.getAvgScore();
        // The score text is the formatted average at 14sp, followed by "分" (points) at 10sp.
        this.scoreText.setText(ColorUtils.buildSizedText(ScoreUtils.formatScore(avgScore), ColorUtils.getDimension(getContext(), R.dimen.sp_14), "分", ColorUtils.getDimension(getContext(), R.dimen.sp_10)));
        // Scores from 0 to 3 inclusive get the gray badge, and anything above 3 or below 0 gets
        // orange. Examples: 3.0 is gray, 3.5 is orange, -1 is orange.
        if (3.0d >= avgScore && 0.0d <= avgScore) {
            this.scoreText.setBackgroundResource(R.mipmap.bg_customer_avgscore_gray);
        } else {
            this.scoreText.setBackgroundResource(R.mipmap.bg_customer_avgscore_orange);
        }
        this.usernameText.setText(fullyFeedback.getUsername());
        switch (i) {
            case 1:
                bindDpFeedbackList(fullyFeedback);
                this.pageLabel = "dp_feedback_list";
                break;
            case 2:
                bindDpFeedbackDetail(fullyFeedback);
                this.pageLabel = "dp_feedback_detail";
                break;
            case 3:
                bindMtFeedbackList(fullyFeedback);
                this.pageLabel = "mt_feedback_list";
                break;
            case 4:
                bindMtFeedbackDetail(fullyFeedback);
                this.pageLabel = "mt_feedback_detail";
                break;
        }
        // This runs after the switch, so the image block gets the label the mode just set.
        this.imageBlock.setPageLabel(this.pageLabel);
    }

    /**
     * Mode 1 shows no level icon, puts the review time in the right label, folds the text, hides
     * the reply row, and keeps only the source line below.
     */
    private void bindDpFeedbackList(FullyFeedback fullyFeedback) {
        Object[] objArr = {fullyFeedback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "6b9b781573102531da4e937f370cf032", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "6b9b781573102531da4e937f370cf032");
            return;
        }
        this.userLevelIcon.setVisibility(View.GONE);
        this.rightLabel.setText(fullyFeedback.getFeedbackTime());
        setCommentView(fullyFeedback);
        this.imageBlock.setImageData(fullyFeedback.getCommentPictures());
        this.replyContainer.setVisibility(View.GONE);
        // This mode never shows a reply row, so the button always reads "回复" (reply).
        this.replyBtn.setText("回复");
        this.dealInfo.setText(fullyFeedback.getShowSource());
        this.dealBottom.setVisibility(View.GONE);
        this.timeContainer.setVisibility(View.GONE);
    }

    /**
     * Mode 3 works like mode 1 but adds a growth-level icon and shows the merchant reply row when
     * a reply exists.
     */
    private void bindMtFeedbackList(FullyFeedback fullyFeedback) {
        Object[] objArr = {fullyFeedback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "14553949603c6b3a4738934e3a1568ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "14553949603c6b3a4738934e3a1568ad");
            return;
        }
        // UserLevelIcons maps the growth level to a drawable resource id.
        this.userLevelIcon.setImageDrawable(getContext().getResources().getDrawable(UserLevelIcons.getLevelIcon(fullyFeedback.getGrowthLevel())));
        this.rightLabel.setText(fullyFeedback.getFeedbackTime());
        setCommentView(fullyFeedback);
        this.imageBlock.setImageData(fullyFeedback.getCommentPictures());
        setMTReplyContent(fullyFeedback);
        this.dealInfo.setText(fullyFeedback.getShowSource());
        this.dealBottom.setVisibility(View.GONE);
        this.timeContainer.setVisibility(View.GONE);
    }

    /**
     * Mode 4 shows the full text with no toggle, plus the level icon, the reply row, and the deal
     * and time rows.
     */
    private void bindMtFeedbackDetail(FullyFeedback fullyFeedback) {
        Object[] objArr = {fullyFeedback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "cc6a2308631bcabc980a170f54b9eebc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "cc6a2308631bcabc980a170f54b9eebc");
            return;
        }
        this.userLevelIcon.setImageDrawable(getContext().getResources().getDrawable(UserLevelIcons.getLevelIcon(fullyFeedback.getGrowthLevel())));
        this.rightLabel.setVisibility(View.GONE);
        // Detail modes show every line and hide the toggle, so the pre-draw check is never
        // registered on this path.
        this.contentText.setMaxLines(Integer.MAX_VALUE);
        this.contentText.setText(ColorTextUtils.highlight(getContext(), fullyFeedback.getFeedback(), R.color.biz_text_orange));
        this.expandBtn.setVisibility(View.GONE);
        this.imageBlock.setImageData(fullyFeedback.getCommentPictures());
        setMTReplyContent(fullyFeedback);
        setDealInfoAndTime(fullyFeedback);
    }

    /**
     * Mode 2 works like mode 4 but without the level icon or the reply row.
     */
    private void bindDpFeedbackDetail(FullyFeedback fullyFeedback) {
        Object[] objArr = {fullyFeedback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "e3b42bb46fa89bca1ac97bf723cde7ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "e3b42bb46fa89bca1ac97bf723cde7ae");
            return;
        }
        this.userLevelIcon.setVisibility(View.GONE);
        this.rightLabel.setVisibility(View.GONE);
        this.contentText.setMaxLines(Integer.MAX_VALUE);
        this.contentText.setText(ColorTextUtils.highlight(getContext(), fullyFeedback.getFeedback(), R.color.biz_text_orange));
        this.expandBtn.setVisibility(View.GONE);
        this.imageBlock.setImageData(fullyFeedback.getCommentPictures());
        this.replyContainer.setVisibility(View.GONE);
        this.replyBtn.setText("回复");
        setDealInfoAndTime(fullyFeedback);
    }

    /**
     * Shows the reply row only for a non-empty reply, rendered through the floor_merchant_reply
     * format string as HTML; the button then reads "修改" (edit) instead of "回复". The feedback
     * passed in must not be null.
     */
    public void setMTReplyContent(FullyFeedback fullyFeedback) {
        Object[] objArr = {fullyFeedback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "742647361e228d55d2af7be9acaa47d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "742647361e228d55d2af7be9acaa47d0");
        } else if (TextUtils.isEmpty(fullyFeedback.getReply())) {
            this.replyContainer.setVisibility(View.GONE);
            this.replyBtn.setText("回复");
        } else {
            this.replyContainer.setVisibility(View.VISIBLE);
            this.replyContent.setText(Html.fromHtml(String.format(getContext().getString(R.string.floor_merchant_reply), fullyFeedback.getReply())));
            this.replyBtn.setText("修改");
        }
    }

    /**
     * Fills the rows used only in detail modes: the source line, the poi name, the type, and the
     * two labeled times. Each time row is hidden when its value is empty.
     */
    private void setDealInfoAndTime(FullyFeedback fullyFeedback) {
        Object[] objArr = {fullyFeedback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "088df1b258f78b96c6be0b252466c57d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "088df1b258f78b96c6be0b252466c57d");
            return;
        }
        // The source line appears only when the type contains "团购" (group buy) and the source is
        // non-empty. Example: a type such as "团购评价" with source "A" shows "A"; any other type, or
        // an empty source, hides the line.
        if (TextUtils.isEmpty(fullyFeedback.getType()) || !fullyFeedback.getType().contains("团购")) {
            this.dealInfo.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(fullyFeedback.getShowSource())) {
            this.dealInfo.setVisibility(View.GONE);
        } else {
            this.dealInfo.setVisibility(View.VISIBLE);
            this.dealInfo.setText(fullyFeedback.getShowSource());
        }
        this.dealBottom.setText(fullyFeedback.getPoiName());
        this.dealType.setText(fullyFeedback.getType());
        if (!TextUtils.isEmpty(fullyFeedback.getConsumeTime())) {
            this.consumptionTime.setVisibility(View.VISIBLE);
            this.consumptionTime.setText(String.format("消费时间： %s", fullyFeedback.getConsumeTime()));
        } else {
            this.consumptionTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(fullyFeedback.getFeedbackTime())) {
            this.feedbackTime.setVisibility(View.VISIBLE);
            this.feedbackTime.setText(String.format("评价时间： %s", fullyFeedback.getFeedbackTime()));
            // This return skips the hide below once the review time is shown.
            return;
        }
        this.feedbackTime.setVisibility(View.GONE);
    }

    /**
     * Folds the text to three lines and hides the toggle, then decides whether the toggle is
     * needed. The check runs at once if the TextView already has a layout, and otherwise on the
     * next pre-draw.
     */
    private void setCommentView(FullyFeedback fullyFeedback) {
        Object[] objArr = {fullyFeedback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "12f491904e8cc33577b081bfaad635c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "12f491904e8cc33577b081bfaad635c5");
            return;
        }
        this.contentText.setMaxLines(3);
        this.contentText.setText(ColorTextUtils.highlight(getContext(), fullyFeedback.getFeedback(), R.color.biz_text_orange));
        this.expandBtn.setVisibility(View.GONE);
        if (this.contentText.getLayout() != null) {
            setExpandBtn();
        } else {
            // Before the first layout there are no line counts to read, so the check waits for
            // preDrawListener.
            this.contentText.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        }
    }

    /**
     * Shows the toggle only when the three-line layout cut text off, and does nothing while there
     * is no layout. It also resets the state to folded, because it runs right after setCommentView
     * has capped the text at three lines.
     */
    public void setExpandBtn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b1037080f3354a4abc5451dda6c7d903", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "b1037080f3354a4abc5451dda6c7d903");
            return;
        }
        Layout layout = this.contentText.getLayout();
        if (layout == null) {
            return;
        }
        int lineCount = layout.getLineCount();
        // The text is truncated when its last visible line is ellipsized
        boolean ellipsized = false;
        // Example: a comment that needs five lines, capped at three, leaves an ellipsis on line
        // three, so the button shows "全文"; a two-line comment or empty text has none, so the
        // button stays hidden. This relies on the TextView being set to ellipsize.
        if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
            ellipsized = true;
        }
        if (ellipsized) {
            this.expandBtn.setVisibility(View.VISIBLE);
            this.expanded = false;
            this.expandBtn.setText("全文");
            // The listener is attached only here, so taps have an effect only after a cut-off has
            // been found.
            this.expandBtn.setOnClickListener(this.clickListener);
            return;
        }
        this.expandBtn.setVisibility(View.GONE);
    }
}
