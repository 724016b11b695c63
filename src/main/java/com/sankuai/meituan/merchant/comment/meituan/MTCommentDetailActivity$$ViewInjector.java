/*
 * Binds the detail screen's views to the activity's fields, wires the reply click, and later
 * clears those fields again. inject looks up fifteen views by resource id in the given source,
 * casts each one to its field's type and stores it on the target. It then attaches a
 * MTCommentDetailActivity$$ViewInjector$1 to the relay_btn view so its clicks reach postReply.
 * reset nulls the same fifteen fields and leaves that click listener on the view. Every lookup is
 * required, so a layout missing any of these ids fails inside inject rather than leaving a field
 * null.
 */
package com.sankuai.meituan.merchant.comment.meituan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.KeyboardRelativeLayout;
import com.sankuai.meituan.merchant.mylib.LoadView;

/**
 * T is bounded by MTCommentDetailActivity so inject can assign the activity's package-level view
 * fields directly on the target.
 */
public class MTCommentDetailActivity$$ViewInjector<T extends MTCommentDetailActivity> implements ButterKnife.Injector<T>
{

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        // Each line does a required lookup whose description string names the field in the error
        // raised for a missing id, then castView checks the view against the field's type using
        // that same description.
        target.mFeedbackScore = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.feedback_score, "field 'mFeedbackScore'"), R.id.feedback_score, "field 'mFeedbackScore'");
        target.mFeedbackUsername = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.feedback_username, "field 'mFeedbackUsername'"), R.id.feedback_username, "field 'mFeedbackUsername'");
        target.mUserLevel = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.userlevel, "field 'mUserLevel'"), R.id.userlevel, "field 'mUserLevel'");
        target.mFeedbackContent = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.feedback_content, "field 'mFeedbackContent'"), R.id.feedback_content, "field 'mFeedbackContent'");
        target.mReplyContext = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.reply_context, "field 'mReplyContext'"), R.id.reply_context, "field 'mReplyContext'");
        target.mReply = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.reply, "field 'mReply'"), R.id.reply, "field 'mReply'");
        target.mDealInfo = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.deal_info, "field 'mDealInfo'"), R.id.deal_info, "field 'mDealInfo'");
        target.mBtnReply = (Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_reply, "field 'mBtnReply'"), R.id.btn_reply, "field 'mBtnReply'");
        target.mConsumptionTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.consumption_time, "field 'mConsumptionTime'"), R.id.consumption_time, "field 'mConsumptionTime'");
        target.mEvaluationTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.evaluation_time, "field 'mEvaluationTime'"), R.id.evaluation_time, "field 'mEvaluationTime'");
        target.mInput = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.input, "field 'mInput'"), R.id.input, "field 'mInput'");
        target.mInputEt = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.input_et, "field 'mInputEt'"), R.id.input_et, "field 'mInputEt'");
        target.mEvaluationDetail = (KeyboardRelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.evaluation_detail, "field 'mEvaluationDetail'"), R.id.evaluation_detail, "field 'mEvaluationDetail'");
        target.mMtCommentDetailLoad = (LoadView)finder.castView((View)finder.findRequiredView(source, R.id.mt_comment_detail_load, "field 'mMtCommentDetailLoad'"), R.id.mt_comment_detail_load, "field 'mMtCommentDetailLoad'");
        target.mFeedbackDetail = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.feedback_detail, "field 'mFeedbackDetail'"), R.id.feedback_detail, "field 'mFeedbackDetail'");
        ((View)finder.findRequiredView(source, R.id.relay_btn, "method 'postReply'")).setOnClickListener(new MTCommentDetailActivity$$ViewInjector$1(this, target));
    }

    @Override
    public void reset(T target)
    {
        // Nulls every field that inject assigned, so any later use of a view field on the target
        // sees null.
        target.mFeedbackScore = null;
        target.mFeedbackUsername = null;
        target.mUserLevel = null;
        target.mFeedbackContent = null;
        target.mReplyContext = null;
        target.mReply = null;
        target.mDealInfo = null;
        target.mBtnReply = null;
        target.mConsumptionTime = null;
        target.mEvaluationTime = null;
        target.mInput = null;
        target.mInputEt = null;
        target.mEvaluationDetail = null;
        target.mMtCommentDetailLoad = null;
        target.mFeedbackDetail = null;
    }
}
