/*
 * Compound card that shows one user's appeal feedback: user name, level icon, optional star
 * rating, expandable text, date and a one-line source summary. Every constructor inflates the same
 * layout through initViews, which caches the child views and hides the card. bindFeedback later
 * fills those cached views from an AppealFeedback and makes the card visible. Until bindFeedback
 * is called with a non-null feedback, the card stays hidden.
 */
package com.sankuai.merchant.comment.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.appeal.UserLevelIcons;
import com.sankuai.merchant.comment.data.AppealFeedback;

public class AppealCommentCard extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("d5d95c321487910f63cc095d33193793");
    }

    /**
     * Cached from getContext() in initViews and used to resolve the level icon drawable.
     */
    private Context context;
    private TextView feedbackUsername;
    private ImageView userLevel;
    private RatingBar ratingBar;
    private LinearLayout ratingBarLayout;
    private ExpandTextView feedbackContent;
    private TextView commentDate;
    private TextView sourceAndInfo;

    public AppealCommentCard(Context context) {
        super(context);
        // In each constructor, when PatchProxy supports the call, the replacement runs instead and
        // initViews is skipped, so the child view fields stay null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "90ec92a5f837b9b79ffb4e7f43ab1fb4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "90ec92a5f837b9b79ffb4e7f43ab1fb4");
            return;
        }
        initViews();
    }

    public AppealCommentCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "39cea249f37302cb9144b88e5c8f2e00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "39cea249f37302cb9144b88e5c8f2e00");
            return;
        }
        initViews();
    }

    public AppealCommentCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "cd628fe8ff1341a85093b805163aa128", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "cd628fe8ff1341a85093b805163aa128");
            return;
        }
        initViews();
    }

    @TargetApi(21)
    public AppealCommentCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "6a53a36b7ac01987e5e7fbcdc03412ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "6a53a36b7ac01987e5e7fbcdc03412ec");
            return;
        }
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c30dffcf0c9f75c5963f4d6f6197262", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c30dffcf0c9f75c5963f4d6f6197262");
            return;
        }
        this.context = getContext();
        // Inflates with attachToRoot set to true, so the layout's views become children of this
        // card and the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.comment_appeal_card), this, true);
        this.feedbackUsername = (TextView) findViewById(R.id.feedback_username);
        this.userLevel = (ImageView) findViewById(R.id.user_level);
        this.ratingBar = (RatingBar) findViewById(R.id.comment_rating_bar);
        this.ratingBarLayout = (LinearLayout) findViewById(R.id.comment_rating_bar_layout);
        this.feedbackContent = (ExpandTextView) findViewById(R.id.feedback_content);
        this.commentDate = (TextView) findViewById(R.id.comment_date);
        this.sourceAndInfo = (TextView) findViewById(R.id.comment_appeal_source_and_info);
        // Starts hidden so that an unbound card takes no space in its parent.
        setVisibility(GONE);
    }

    /**
     * Binding a null feedback changes nothing, so a card hidden by initViews stays hidden and a
     * card bound earlier keeps its old content.
     */
    public void bindFeedback(AppealFeedback feedback, int position, int from) {
        if (PatchProxy.isSupport(new Object[]{feedback, new Integer(position), new Integer(from)}, this, changeQuickRedirect, false, "97e491d4ae9bf32cce576e420ac3261a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{feedback, new Integer(position), new Integer(from)}, this, changeQuickRedirect, false, "97e491d4ae9bf32cce576e420ac3261a");
        } else if (feedback != null) {
            setVisibility(VISIBLE);
            this.feedbackUsername.setText(feedback.getUserName());
            // UserLevelIcons maps the growth level to a drawable resource id, and that drawable is
            // then loaded from this card's resources.
            this.userLevel.setImageDrawable(this.context.getResources().getDrawable(UserLevelIcons.getLevelIcon(feedback.getGrowthLevel())));
            // When isHasScore is false, the whole rating row is hidden instead of showing an empty
            // bar.
            if (feedback.isHasScore()) {
                this.ratingBarLayout.setVisibility(VISIBLE);
                this.ratingBar.setRating(feedback.getAccurateScore());
            } else {
                this.ratingBarLayout.setVisibility(GONE);
            }
            // Empty or null feedback text hides the expandable view; otherwise the text is passed
            // to setContentText with a null second argument.
            if (TextUtils.isEmpty(feedback.getFeedback())) {
                this.feedbackContent.setVisibility(GONE);
            } else {
                this.feedbackContent.setVisibility(VISIBLE);
                this.feedbackContent.setContentText(feedback.getFeedback(), null);
            }
            // The date row appears only when a time string is present.
            if (!TextUtils.isEmpty(feedback.getFeedbackTime())) {
                this.commentDate.setVisibility(VISIBLE);
                this.commentDate.setText(feedback.getFeedbackTime());
            } else {
                this.commentDate.setVisibility(GONE);
            }
            // The summary is a formatted string resource rendered with Html.fromHtml, so it may
            // carry markup. Its first argument depends on from: 0 gives the first fixed label, 1
            // gives the second, and any other value passes null. Each of the other four fields is
            // replaced by "" when it is null or empty, so, for example, a missing poi name leaves
            // an empty slot rather than the text null.
            this.sourceAndInfo.setText(Html.fromHtml(getContext().getString(R.string.comment_appeal_feedback_info_text, from == 0 ? "美团" : from == 1 ? "点评" : null, TextUtils.isEmpty(feedback.getPoiName()) ? "" : feedback.getPoiName(), TextUtils.isEmpty(feedback.getType()) ? "" : feedback.getType(), TextUtils.isEmpty(feedback.getShowSource()) ? "" : feedback.getShowSource(), TextUtils.isEmpty(feedback.getConsumeTime()) ? "" : feedback.getConsumeTime())));
        }
    }
}
