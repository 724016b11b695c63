/*
 * Screen that shows one review, opens a reply editor and posts the merchant's reply. The review
 * arrives as a serializable intent extra read in onUnsafeUri. showFeedback fills the views from
 * it, picks reply or modify mode from isHasBizReply, and clicks the reply button so the editor
 * opens at once. postReply validates the text and starts a loader that sends it through
 * DPCommentReplyLoader; on success the updated review is returned as the activity result and the
 * screen closes one second later.
 */
package com.sankuai.meituan.merchant.comment.dianping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.comment.BaseCommentDetailActivity;
import com.sankuai.meituan.merchant.data.Analytics;
import com.sankuai.meituan.merchant.model.comment.DPComment;
import com.sankuai.meituan.merchant.model.comment.DPCommentReply;
import com.sankuai.meituan.merchant.mylib.KeyboardRelativeLayout;
import com.sankuai.meituan.merchant.mylib.OnKbdStateListener;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.DPCommentReplyLoader;
import unnamed.UiUtils;

public class DPCommentDetailActivity extends BaseCommentDetailActivity {

  @InjectView(R.id.comment_username)
  TextView mFeedbackUsername;
  @InjectView(R.id.comment_rating_bar)
  RatingBar mRatingBar;
  @InjectView(R.id.comment_time)
  TextView mFeedbackTime;
  @InjectView(R.id.comment_content)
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

  /**
   * Shared by showFeedback, the loader callbacks and the activity result; on success its comment
   * is replaced with the sent text.
   */
  DPComment.Feedback feedback;

  /**
   * Launches with request code 1; after a successful reply the caller receives RESULT_OK with the
   * updated feedback under "reply_comment".
   */
  public static void start(Activity activity, DPComment.Feedback comment) {
    Intent intent = new Intent(activity, DPCommentDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("feedback", comment);
    intent.putExtras(bundle);
    activity.startActivityForResult(intent, 1);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.comment_dp_detail);
    showFeedback();
  }

  private void showFeedback() {
    // Without feedback nothing is filled in and no listeners are attached, so the layout keeps its
    // defaults.
    if (feedback != null) {
      mFeedbackUsername.setText(feedback.getUsername());
      mFeedbackTime.setText(feedback.getFeedbackTime());
      mFeedbackContent.setText(UiUtils.highlight(feedback.getFeedback(), R.color.text_orange));
      // avgScore is a string, so "4.5" sets a rating of 4.5; a null or non-numeric value throws
      // here.
      mRatingBar.setRating(Float.parseFloat(feedback.getAvgScore()));
      if (feedback.isHasBizReply()) {
        mReply.setVisibility(View.VISIBLE);
        mBtnReply.setText("修改");
        // inputFocused marks modify mode, and submitReply later logs a modify event instead of a
        // reply event because of it.
        inputFocused = true;
        if (!TextUtils.isEmpty(feedback.getComment())) {
          mReplyContext.setText(String.format("商家回复: %s", feedback.getComment()));
        }
        mBtnReply.setOnClickListener(replyClickListener);
        mInputEt.setText(feedback.getComment());
      } else {
        mReply.setVisibility(View.GONE);
        mBtnReply.setText("回复");
        inputFocused = false;

        mBtnReply.setOnClickListener(replyClickListener);
        mInputEt.setHint(getString(R.string.feedback_detail_reply_hint));
      }
      mDealInfo.setText(String.valueOf(feedback.getPrice()));
      mConsumptionTime.setVisibility(View.GONE);
      if (!TextUtils.isEmpty(feedback.getFeedbackTime())) {
        mEvaluationTime.setText(String.format("评价时间: %s", feedback.getFeedbackTime()));
      }
      mEvaluationDetail.setOnkbdStateListener(new OnKbdStateListener() {
        @Override
        public void onKbdStateChanged(int stateCode) {
          // Hiding uses INVISIBLE rather than GONE, so the input bar keeps its space; the reply
          // button stays disabled while the keyboard is up.
          switch (stateCode) {
            case -3: // keyboard shown
              mInput.setVisibility(View.VISIBLE);
              mBtnReply.setEnabled(false);
              break;
            case -2: // keyboard hidden
              mInput.setVisibility(View.INVISIBLE);
              mBtnReply.setEnabled(true);
              break;
            default:
              break;
          }
        }
      });
      // Runs replyClickListener right away, so the editor is shown and focused and the keyboard
      // raised as soon as the screen opens.
      mBtnReply.performClick();
    }
  }

  /**
   * Also reached through the injector's debouncing listener. The keyboard is hidden whether or not
   * submitReply accepted the text.
   */
  @OnClick(R.id.relay_btn)
  public void postReply(View v) {
    submitReply();
    if (null != mInputEt) {
      UiUtils.hideKeyboard(mInputEt);
    }
  }

  /**
   * Both modes use this listener; it only reveals and focuses the editor, and sending is left to
   * postReply.
   */
  View.OnClickListener replyClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      mInput.setVisibility(View.VISIBLE);
      mInputEt.requestFocus();
      UiUtils.showKeyboard(mInputEt);
    }
  };

  /**
   * replyText is captured in onCreateLoader and read again in showReplySuccess, so the stored
   * comment is the text actually sent even if the editor changes meanwhile.
   */
  LoaderManager.LoaderCallbacks<ApiResponse<DPCommentReply>> replyLoaderCallbacks =
      new LoaderManager.LoaderCallbacks<ApiResponse<DPCommentReply>>() {

        private String replyText;

        @Override
        public Loader<ApiResponse<DPCommentReply>> onCreateLoader(int id, Bundle args) {
          replyText =  mInputEt.getText().toString();
          return new DPCommentReplyLoader(instance, feedback.getFeedbackId(), replyText);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<DPCommentReply>> loader,
            ApiResponse<DPCommentReply> replyResponse) {
          handleReplyResult(loader, replyResponse);
        }

        public void handleReplyResult(Loader<ApiResponse<DPCommentReply>> loader,
            ApiResponse<DPCommentReply> replyResponse) {
          // Removes the loader registered under this callbacks object's hash code before the
          // result is handled.
          DPCommentDetailActivity.this.getSupportLoaderManager().destroyLoader(this.hashCode());
          // Both the response status and the server's result flag must be true; otherwise the
          // response's error message is shown, with "回复失败" passed as the fallback.
          if (replyResponse.isSuccess() && replyResponse.getData().isResult()) {
            showReplySuccess();

          } else {
            UiUtils.showToast(instance, replyResponse.getErrorMsg("回复失败"));
          }
        }

        private void showReplySuccess() {
          mBtnReply.setText("修改");
          mBtnReply.setVisibility(View.GONE);
          feedback.setComment(replyText);
          mReplyContext.setText(mInputEt.getText().toString());
          UiUtils.showToast(instance, getResources().getString(R.string.feedback_detail_reply_result));
          Intent data = new Intent();
          data.putExtra("reply_comment", feedback);
          setResult(Activity.RESULT_OK, data);
          Analytics.logEvent(Analytics.FEEDBACKS_DP_REPLIED);
          // The Handler binds to the current thread's looper, which is the main thread here, and
          // the delayed finish is skipped if the activity is already finishing.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              if (!isFinishing()) {
                finish();
              }
            }
          }, 1000);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<DPCommentReply>> loader) {
          // On reset the loader is stopped so it delivers no more results.
          loader.stopLoading();
        }
      };

  /**
   * Rejects empty text and text over 500 characters, each with a toast, before starting the
   * loader: a 500-character reply passes and 501 is refused. The return value tells whether
   * sending started.
   */
  private boolean submitReply() {
    String replyText = mInputEt.getText().toString();
    if (TextUtils.isEmpty(replyText)) {
      UiUtils.showToast(instance, "回复内容不能为空");
      return false;
    } else if (replyText.length() > 500) {
      UiUtils.showToast(instance, "评价内容不能超过500字");
      return false;
    } else {
      startLoader(replyLoaderCallbacks);
      Analytics.logEvent(inputFocused ? Analytics.FEEDBACKS_FEEDBACK_MODIFY : Analytics.FEEDBACKS_FEEDBACK_REPLY);
      return true;
    }
  }

  @Override
  protected void onUnsafeUri() {
    // Reads the extra under the same "feedback" key that start writes.
    feedback = (DPComment.Feedback) getIntent().getExtras().getSerializable("feedback");
  }

  @Override
  protected void onSafeUri() {

  }
}
