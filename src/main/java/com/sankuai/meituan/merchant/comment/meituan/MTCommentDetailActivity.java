/*
 * Shows a single customer comment and lets the merchant post a reply to it or edit one. The
 * comment arrives either as a serialized feedback extra put there by start, or, for a matching URI
 * path, as a commentId that detailLoaderCallbacks loads and converts with toFeedback. bindFeedback
 * fills the views from feedback, chooses reply or edit mode, and opens the input at once by
 * clicking the reply button. postReply validates the typed text and starts replyLoaderCallbacks,
 * whose success updates feedback and returns it to the caller as the activity result.
 */
package com.sankuai.meituan.merchant.comment.meituan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.comment.BaseCommentDetailActivity;
import com.sankuai.meituan.merchant.comment.CommentUtils;
import com.sankuai.meituan.merchant.data.Analytics;
import com.sankuai.meituan.merchant.model.comment.MTComment;
import com.sankuai.meituan.merchant.model.comment.MTCommentDetail;
import com.sankuai.meituan.merchant.mylib.KeyboardRelativeLayout;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.NumberUtils;
import unnamed.ReplyResult;
import unnamed.UiUtils;

public class MTCommentDetailActivity extends BaseCommentDetailActivity {

    /**
     * The comment on screen; null until it is set from the extra or from a loaded detail, and
     * updated in place after a successful reply.
     */
    MTComment.Feedback feedback;
    /**
     * Raw commentId query parameter, set only on the URI path; toFeedback parses it into the
     * feedback id.
     */
    String commentId;

    @InjectView(R.id.feedback_score)
    TextView mFeedbackScore;
    @InjectView(R.id.feedback_username)
    TextView mFeedbackUsername;
    @InjectView(R.id.userlevel)
    ImageView mUserLevel;
    @InjectView(R.id.feedback_content)
    TextView mFeedbackContent;
    @InjectView(R.id.reply_context)
    TextView mReplyContext;
    @InjectView(R.id.reply)
    RelativeLayout mReply;
    @InjectView(R.id.deal_info)
    TextView mDealInfo;
    @InjectView(R.id.btn_reply)
    Button mBtnReply;
    @InjectView(R.id.consumption_time)
    TextView mConsumptionTime;
    @InjectView(R.id.evaluation_time)
    TextView mEvaluationTime;
    @InjectView(R.id.input)
    LinearLayout mInput;
    @InjectView(R.id.input_et)
    EditText mInputEt;
    @InjectView(R.id.evaluation_detail)
    KeyboardRelativeLayout mEvaluationDetail;
    @InjectView(R.id.mt_comment_detail_load)
    LoadView mMtCommentDetailLoad;
    @InjectView(R.id.feedback_detail)
    LinearLayout mFeedbackDetail;

    /**
     * Request code 1 lets the caller pick out the RESULT_OK and "reply_comment" extra that are set
     * after a successful reply.
     */
    public static void start(Activity fromActivity, MTComment.Feedback feedback) {
        Intent comment_detail = new Intent(fromActivity, MTCommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("feedback", feedback);
        comment_detail.putExtras(bundle);
        fromActivity.startActivityForResult(comment_detail, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_mt_detail);
    }

    @Override
    protected void onSafeUri() {
        String path = getIntentUri().getPath();
        // String.matches must match the whole path; any other path closes the screen without
        // loading.
        if (path.matches("/comment/meituan/reply?")) {
            commentId = getIntentUri().getQueryParameter("commentId");
            startLoader(detailLoaderCallbacks);
        } else {
            finish();
        }
    }

    @Override
    protected void onUnsafeUri() {
        // If the extras lack "feedback", getSerializable gives null and bindFeedback then does
        // nothing.
        feedback = (MTComment.Feedback) getIntent().getExtras().getSerializable("feedback");
        bindFeedback();
    }

    /**
     * 解析评价详情数据并显示
     */
    final void bindFeedback() {
        if (feedback == null) return;
        mFeedbackScore.setText(UiUtils.buildSizedText(NumberUtils.formatDecimal(feedback.getAvgScore()), 14, "分", 10));

        // Scores from 0.0 to 3.0 inclusive get the gray badge and everything else gets orange: 3.0
        // is gray, 3.5 is orange, and a negative score is orange too.
        if (3.0 >= feedback.getAvgScore() && 0.0 <= feedback.getAvgScore())
            mFeedbackScore.setBackgroundResource(R.mipmap.bg_customer_avgscore_gray);
        else
            mFeedbackScore.setBackgroundResource(R.mipmap.bg_customer_avgscore_orange);

        mFeedbackUsername.setText(feedback.getUsername());

        mUserLevel.setImageDrawable(getResources().getDrawable(CommentUtils.getLevelIconRes(feedback.getGrowthLevel())));

        mFeedbackContent.setText(UiUtils.highlightText(feedback.getFeedback(),
                R.color.text_orange));

        // With no reply yet, the reply box is hidden and the button offers a new reply; otherwise
        // the existing reply is shown and preloaded into the input for editing.
        if (TextUtils.isEmpty(feedback.getReply())) {
            mReply.setVisibility(View.GONE);
            mBtnReply.setText("回复");
            // submitReply later reads inputFocused to choose between the modify and reply
            // analytics events.
            inputFocused = false;// 回复
            mBtnReply.setOnClickListener(replyClickListener);
            mInputEt.setHint(getString(R.string.feedback_detail_reply_hint));
        } else {
            mReply.setVisibility(View.VISIBLE);
            mBtnReply.setText("修改");
            inputFocused = true;// 修改
            if (!TextUtils.isEmpty(feedback.getReply()))
                mReplyContext.setText(String.format("商家回复: %s", feedback.getReply()));
            mBtnReply.setOnClickListener(replyClickListener);
            mInputEt.setText(feedback.getReply());
        }
        mDealInfo.setText(CommentUtils.getDealInfo(feedback));
        // Consumption time is always hidden here, and the evaluation time is filled only when it
        // is present.
        mConsumptionTime.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(feedback.getFeedbackTime()))
            mEvaluationTime.setText(String.format("评价时间： %s", feedback.getFeedbackTime()));
        mEvaluationDetail.setOnkbdStateListener(new MTCommentDetailActivity$1(this));
        // This click runs replyClickListener, so the input opens and the keyboard shows as soon as
        // the comment is bound.
        mBtnReply.performClick();
    }

    /**
     * Used in both modes; it only opens the input, while sending goes through postReply on
     * relay_btn.
     */
    View.OnClickListener replyClickListener = new MTCommentDetailActivity$2(this);

    // 校验输入内容后提交回复
    private boolean submitReply() {
        String comment = mInputEt.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            UiUtils.showToast(instance, "回复内容不能为空");
            return false;
        }
        // A 500-character reply passes and a 501-character one is rejected, with length counted in
        // UTF-16 units; either rejection returns before any loader starts.
        if (comment.length() > 500) {
            UiUtils.showToast(instance, "评价内容不能超过500字");
            return false;
        }
        startLoader(replyLoaderCallbacks);
        // Logged when the request starts, not when it succeeds.
        Analytics.logEvent(inputFocused ? Analytics.FEEDBACKS_FEEDBACK_MODIFY : Analytics.FEEDBACKS_FEEDBACK_REPLY);
        return true;
    }

    @OnClick(R.id.relay_btn)
    public void postReply(View v) {
        // The keyboard is hidden whether or not validation passed; the returned flag is ignored.
        submitReply();
        if (mInputEt != null)
            UiUtils.hideSoftInput(mInputEt);
    }

    LoaderManager.LoaderCallbacks<ApiResponse<ReplyResult>> replyLoaderCallbacks = new MTCommentDetailActivity$3(this);

    /**
     * 通过URI中的评价id加载评价详情
     */
    LoaderManager.LoaderCallbacks<ApiResponse<MTCommentDetail>> detailLoaderCallbacks = new MTCommentDetailActivity$4(this);

    /**
     * Copies the detail's fields into a new Feedback, so bindFeedback and the reply loader can use
     * it the same way as a feedback passed through start.
     */
    final MTComment.Feedback toFeedback(MTCommentDetail mtCommentDetail) {
        MTComment.Feedback feedback = new MTComment.Feedback();
        feedback.setAvgScore(mtCommentDetail.getScore());
        feedback.setDealTitle(mtCommentDetail.getDealTitle());
        feedback.setUsername(mtCommentDetail.getUsername());
        feedback.setGrowthLevel(mtCommentDetail.getUserLevel());
        feedback.setFeedback(mtCommentDetail.getComment());
        feedback.setReply(mtCommentDetail.getBizReply());
        feedback.setFeedbackTime(feedback.getFeedbackTime());
        feedback.setType(mtCommentDetail.getType());
        feedback.setPrice(Double.valueOf(mtCommentDetail.getDealPrice()));
        feedback.setPoiName(mtCommentDetail.getPoiName());
        // The feedback id, which the reply loader sends, is set only when commentId is all digits.
        if (TextUtils.isDigitsOnly(commentId)) {
            feedback.setFeedbackId(Long.parseLong(commentId));
        }
        return feedback;
    }
}
