/*
 * Binds the evaluation detail screen's views to the activity's fields and wires its send button,
 * then clears those fields on reset. inject looks up each required view in the source by resource
 * id and casts it to the type of the field it fills. reset only nulls what inject filled, so it
 * belongs after inject. The quoted descriptions name the field or method being bound, for the
 * error raised when a view is missing.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class EvaluationDetailActivity$$ViewInjector<T extends EvaluationDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so an id missing from the source stops binding with an exception that
   * carries that pair's description, and fields bound before it stay set. castView takes the
   * target field's declared type, so a layout view of another class fails at the cast rather than
   * later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_score, "field 'mFeedbackScore'");
    target.mFeedbackScore = finder.castView(view, R.id.feedback_score, "field 'mFeedbackScore'");
    view = finder.findRequiredView(source, R.id.feedback_username, "field 'mFeedbackUsername'");
    target.mFeedbackUsername = finder.castView(view, R.id.feedback_username, "field 'mFeedbackUsername'");
    view = finder.findRequiredView(source, R.id.userlevel, "field 'mUserlevel'");
    target.mUserlevel = finder.castView(view, R.id.userlevel, "field 'mUserlevel'");
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'mFeedbackContent'");
    target.mFeedbackContent = finder.castView(view, R.id.feedback_content, "field 'mFeedbackContent'");
    view = finder.findRequiredView(source, R.id.reply_context, "field 'mReplyContext'");
    target.mReplyContext = finder.castView(view, R.id.reply_context, "field 'mReplyContext'");
    view = finder.findRequiredView(source, R.id.reply, "field 'mReply'");
    target.mReply = finder.castView(view, R.id.reply, "field 'mReply'");
    view = finder.findRequiredView(source, R.id.deal_info, "field 'mDealInfo'");
    target.mDealInfo = finder.castView(view, R.id.deal_info, "field 'mDealInfo'");
    view = finder.findRequiredView(source, R.id.btn_reply, "field 'mBtnReply'");
    target.mBtnReply = finder.castView(view, R.id.btn_reply, "field 'mBtnReply'");
    view = finder.findRequiredView(source, R.id.consumption_time, "field 'mConsumptionTime'");
    target.mConsumptionTime = finder.castView(view, R.id.consumption_time, "field 'mConsumptionTime'");
    view = finder.findRequiredView(source, R.id.evaluation_time, "field 'mEvaluationTime'");
    target.mEvaluationTime = finder.castView(view, R.id.evaluation_time, "field 'mEvaluationTime'");
    view = finder.findRequiredView(source, R.id.input, "field 'mInput'");
    target.mInput = finder.castView(view, R.id.input, "field 'mInput'");
    view = finder.findRequiredView(source, R.id.input_et, "field 'mInputEt'");
    target.mInputEt = finder.castView(view, R.id.input_et, "field 'mInputEt'");
    view = finder.findRequiredView(source, R.id.evaluation_detail, "field 'mEvaluationDetail'");
    target.mEvaluationDetail = finder.castView(view, R.id.evaluation_detail, "field 'mEvaluationDetail'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.load, "field 'mLoad'");
    target.mLoad = finder.castView(view, R.id.load, "field 'mLoad'");
    view = finder.findRequiredView(source, R.id.feedback_detail, "field 'mFeedbackDetail'");
    target.mFeedbackDetail = finder.castView(view, R.id.feedback_detail, "field 'mFeedbackDetail'");
    // relay_btn is looked up only to attach the click listener; no field holds it, so reset below
    // leaves that listener on the view.
    view = finder.findRequiredView(source, R.id.relay_btn, "method 'postReply'");
    view.setOnClickListener(new EvaluationDetailActivity$$ViewInjector$1(this, target));
  }

  /**
   * Nulls the sixteen fields inject assigned, so the activity stops referring to those views; the
   * relay_btn click listener is not removed.
   */
  @Override public void reset(T target) {
    target.mFeedbackScore = null;
    target.mFeedbackUsername = null;
    target.mUserlevel = null;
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
    target.mTitle = null;
    target.mLoad = null;
    target.mFeedbackDetail = null;
  }
}
