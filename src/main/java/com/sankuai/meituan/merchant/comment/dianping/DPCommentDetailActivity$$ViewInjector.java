/*
 * ButterKnife binder for DPCommentDetailActivity. inject looks up each required view by id in the
 * source, casts it to its field's type and assigns it, failing with the quoted field description
 * if a view is absent. It also attaches a debouncing click listener to relay_btn that forwards the
 * click to target.postReply. reset nulls every injected field, but the relay_btn listener stays
 * attached.
 */
package com.sankuai.meituan.merchant.comment.dianping;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.meituan.merchant.R;

public class DPCommentDetailActivity$$ViewInjector<T extends DPCommentDetailActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // castView checks the found view against the field's declared type, and the description string
    // names the field in the error when the view is missing or has the wrong class.
    target.mFeedbackUsername = finder.castView((View) finder.findRequiredView(source, R.id.comment_username, "field 'mFeedbackUsername'"), R.id.comment_username, "field 'mFeedbackUsername'");
    target.mRatingBar = finder.castView((View) finder.findRequiredView(source, R.id.comment_rating_bar, "field 'mRatingBar'"), R.id.comment_rating_bar, "field 'mRatingBar'");
    target.mFeedbackTime = finder.castView((View) finder.findRequiredView(source, R.id.comment_time, "field 'mFeedbackTime'"), R.id.comment_time, "field 'mFeedbackTime'");
    target.mFeedbackContent = finder.castView((View) finder.findRequiredView(source, R.id.comment_content, "field 'mFeedbackContent'"), R.id.comment_content, "field 'mFeedbackContent'");
    target.mReplyContext = finder.castView((View) finder.findRequiredView(source, R.id.reply_context, "field 'mReplyContext'"), R.id.reply_context, "field 'mReplyContext'");
    target.mReply = finder.castView((View) finder.findRequiredView(source, R.id.reply, "field 'mReply'"), R.id.reply, "field 'mReply'");
    target.mDealInfo = finder.castView((View) finder.findRequiredView(source, R.id.deal_info, "field 'mDealInfo'"), R.id.deal_info, "field 'mDealInfo'");
    target.mBtnReply = finder.castView((View) finder.findRequiredView(source, R.id.btn_reply, "field 'mBtnReply'"), R.id.btn_reply, "field 'mBtnReply'");
    target.mConsumptionTime = finder.castView((View) finder.findRequiredView(source, R.id.consumption_time, "field 'mConsumptionTime'"), R.id.consumption_time, "field 'mConsumptionTime'");
    target.mEvaluationTime = finder.castView((View) finder.findRequiredView(source, R.id.evaluation_time, "field 'mEvaluationTime'"), R.id.evaluation_time, "field 'mEvaluationTime'");
    target.mInput = finder.castView((View) finder.findRequiredView(source, R.id.input, "field 'mInput'"), R.id.input, "field 'mInput'");
    target.mInputEt = finder.castView((View) finder.findRequiredView(source, R.id.input_et, "field 'mInputEt'"), R.id.input_et, "field 'mInputEt'");
    target.mEvaluationDetail = finder.castView((View) finder.findRequiredView(source, R.id.evaluation_detail, "field 'mEvaluationDetail'"), R.id.evaluation_detail, "field 'mEvaluationDetail'");
    ((View) finder.findRequiredView(source, R.id.relay_btn, "method 'postReply'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled on the main thread, so a quick double tap calls postReply once.
        @Override public void doClick(View p0) {
          target.postReply(p0);
        }
      });
  }

  @Override
  public void reset(T target) {
    // Nulling each field drops the activity's references to the views once they are no longer
    // needed.
    target.mFeedbackUsername = null;
    target.mRatingBar = null;
    target.mFeedbackTime = null;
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
  }
}
