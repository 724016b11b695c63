/*
 * Shows one comment in detail, lets the merchant write or edit a reply, and exposes an appeal
 * entry. createLoader supplies the detail loader. bindFeedback copies the loaded detail into the
 * shared feedback object and sets state from the appeal entry code, and renderDetail draws from
 * that feedback and state. The reply button reveals the input and keyboard. The send button
 * validates the text and starts the reply loader. On success, the comment block is updated, the
 * edited feedback is returned as RESULT_OK, and the screen closes after one second. The appeal
 * button opens either the draft screen, whose result code 12 triggers a reload, or the result
 * screen, depending on state.
 */
package com.sankuai.merchant.food.comment.meituan;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.comment.AppealDraftActivity;
import com.sankuai.merchant.food.comment.AppealResultDetailActivity;
import com.sankuai.merchant.food.comment.BaseCommentDetailActivity;
import com.sankuai.merchant.food.comment.view.CommentInfoBlock;
import com.sankuai.merchant.food.network.loader.comment.CommentDetailLoader;
import com.sankuai.merchant.food.network.loader.comment.CommentReplyLoader;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.food.network.model.comment.MTCommentDetail;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.fast.widget.KeyboardRelativeLayout;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;

public class MTCommentDetailActivity extends BaseCommentDetailActivity<MTCommentDetail> implements View.OnClickListener {

    /**
     * Puts the comment id and the "from" source in the extras and starts for result with request
     * code 1, so the caller gets the replied feedback back through onActivityResult.
     */
    public static void start(Activity activity, MTComment.Feedback feedback, int from) {
        Intent intent = new Intent(activity, MTCommentDetailActivity.class);
        Bundle b = new Bundle();
        b.putLong("commentId", feedback.getFeedbackId());
        b.putInt("from", from);
        intent.putExtras(b);
        activity.startActivityForResult(intent, 1);
    }

    private KeyboardRelativeLayout keyboardLayout;
    private TextView relay_edit_btn;
    private LinearLayout inputedit;
    private EditText inputed_editText;
    private TextView btn_relay_btn;
    private TextView btn_appeal;

    /*
    顶部评价区域
     */
    private CommentInfoBlock commentInfoBlock;
    /**
     * The entry source: 1 opens the screen with the reply input hidden. Any other value, including
     * the default 2, opens the input automatically in renderDetail.
     */
    private int fromSource = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.comment_mt_detail);
        // A missing "from" extra keeps the default of 2.
        fromSource = getIntent().getIntExtra("from", 2);
    }

    @Override
    protected void initViews() {
        super.initViews();
        keyboardLayout = (KeyboardRelativeLayout) findViewById(ResIds.IdRes.evaluation_detail);
        inputedit = (LinearLayout) findViewById(ResIds.IdRes.input);
        inputed_editText = (EditText) findViewById(ResIds.IdRes.input_et);
        btn_relay_btn = (TextView) findViewById(ResIds.IdRes.send_relay_btn);
        btn_relay_btn.setOnClickListener(this);
        inputed_editText.setHint(getString(ResIds.StringRes.feedback_detail_reply_hint));
        //申诉按钮
        btn_appeal = (TextView) findViewById(ResIds.IdRes.appeal_btn);
        btn_appeal.setOnClickListener(this);
        //评论部分
        commentInfoBlock = (CommentInfoBlock) findViewById(ResIds.IdRes.comment_info_block);
        // The reply button lives inside the comment block's layout, so it is looked up from
        // commentInfoBlock rather than from the activity.
        relay_edit_btn = (TextView) commentInfoBlock.findViewById(ResIds.IdRes.reply_btn);
        relay_edit_btn.setOnClickListener(replyClickListener);
    }

    @Override
    protected Loader<ApiResponse<MTCommentDetail>> createLoader(Context context, long commentId) {
        return new CommentDetailLoader(context, commentId);
    }

    @Override
    protected void renderDetail() {
        if (feedback != null) {
            //回填已有回复
            String tmpReply = feedback.getReply();
            // Prefills any existing reply so the merchant edits it instead of retyping it. An
            // empty reply leaves the hint visible.
            if (!TextUtils.isEmpty(tmpReply)) {
                inputed_editText.setText(tmpReply);
            }
            commentInfoBlock.setImagePreview(viewHelper);
            commentInfoBlock.bindFeedback(feedback, 4);
            //处理申诉按钮的状态
            switch (state) {
                case 0:
                    btn_appeal.setVisibility(View.GONE);
                    break;
                case 1:
                    //申诉按钮
                    btn_appeal.setVisibility(View.VISIBLE);
                    btn_appeal.setText(getString(ResIds.StringRes.appeal_button_text));
                    break;
                case 2:
                    //查看申诉状态按钮
                    btn_appeal.setVisibility(View.VISIBLE);
                    btn_appeal.setText(getString(ResIds.StringRes.appeal_check_state_text));
                    break;
                default:
                    break;
            }
            //输入键盘状态
            keyboardLayout.setOnkbdStateListener(new KeyboardRelativeLayout.OnKeyboardStateListener() {
                @Override
                public void onKeyboardStateChanged(int i) {
                    // -3 means the keyboard was shown and -2 that it was hidden. The reply button
                    // is disabled while the input is visible, so it cannot be pressed again until
                    // the keyboard closes. Other codes change nothing.
                    switch (i) {
                        case -3://显示输入框
                            inputedit.setVisibility(View.VISIBLE);
                            relay_edit_btn.setEnabled(false);
                            break;
                        case -2://隐藏输入框
                            inputedit.setVisibility(View.INVISIBLE);
                            relay_edit_btn.setEnabled(true);
                            break;
                    }
                }
            });
            if (fromSource == 1) {
                //隐藏输入框
                inputedit.setVisibility(View.INVISIBLE);
                relay_edit_btn.setEnabled(true);
            } else {
                // Simulates a tap on the reply button, which runs replyClickListener to show the
                // input, focus it and open the keyboard, and also passes the tap through
                // trackButtonClick.
                relay_edit_btn.performClick();
            }
        }
    }

    View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            trackButtonClick(v);
            inputedit.setVisibility(View.VISIBLE);
            inputed_editText.requestFocus();
            KeyboardUtils.showKeyboard(inputed_editText);
        }
    };

    /**
     * Logs only when the view is a Button, matching its current label against the reply and modify
     * strings. A label that matches neither, or a view that is not a Button, logs nothing.
     */
    private void trackButtonClick(View v) {
        if (v instanceof Button) {
            String title = ((Button) v).getText().toString();
            if (title.equals(getString(ResIds.StringRes.feedback_detail_reply))) {
                AnalyticsTracker2.logEvent(null, "mt_feedback_list", null, "click_reply", null);
            } else if (title.equals(getString(ResIds.StringRes.deal_modify))) {
                AnalyticsTracker2.logEvent(null, "mt_feedback_list", null, "click_modify", null);
            }
        }
    }

    /**
     * Rejects empty text and text longer than 500 characters with a toast. For example, 500
     * characters pass and 501 fail. Otherwise it starts the reply request and tracks it as a
     * modify or a reply, based on commentLoaded.
     */
    private boolean submitReply() {
        final String content = inputed_editText.getText().toString();
        //非空校验
        if (TextUtils.isEmpty(content)) {
            KeyboardUtils.showToast((Activity) instance, "回复内容不能为空");
            return false;
        }
        //长度校验
        if (content.length() > 500) {
            KeyboardUtils.showToast((Activity) instance, "评价内容不能超过500字");
            return false;
        }
        // The text is read again in onCreateLoader, so the request sends whatever the field holds
        // at loader creation.
        startLoader(loaderCallbacks2);
        AnalyticsTracker.track(commentLoaded ? AnalyticsTracker.FEEDBACKS_FEEDBACK_MODIFY : AnalyticsTracker.FEEDBACKS_FEEDBACK_REPLY);
        return true;
    }

    @Override
    protected void bindFeedback(FullyFeedback feedback, MTCommentDetail commentDetail) {
        feedback.setAvgScore(commentDetail.getScore());
        feedback.setDealTitle(commentDetail.getDealTitle());
        feedback.setUsername(commentDetail.getUsername());
        feedback.setFeedback(commentDetail.getComment());
        feedback.setFeedbackTime(commentDetail.getFeedbackTime());
        feedback.setPrice(commentDetail.getDealPrice());
        feedback.setPoiName(commentDetail.getPoiName());
        feedback.setShowSource(commentDetail.getShowSource());
        // The id comes from the activity's commentId field, not from the loaded detail.
        feedback.setFeedbackId(commentId);
        feedback.setType(commentDetail.getType());
        feedback.setConsumeTime(commentDetail.getConsumeTime());
        feedback.setPicInfo(commentDetail.getPicInfo());
        feedback.setGrowthLevel(commentDetail.getUserLevel());
        feedback.setReply(commentDetail.getBizReply());
        // state drives both the appeal button's label in renderDetail and the target screen in
        // onClick.
        state = commentDetail.getAppealEntryCode();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResIds.IdRes.send_relay_btn) {
            //提交回复
            submitReply();
            // The keyboard is hidden whether or not validation passed.
            if (inputed_editText != null) {
                KeyboardUtils.hideKeyboard(inputed_editText);
            }
        } else if (view.getId() == ResIds.IdRes.appeal_btn) {
            //处理申诉按钮点击
            Intent intent = null;
            // -1 marks a plain startActivity with no result expected. Only the draft screen uses
            // 100, so only it can trigger the reload in onActivityResult.
            int requestCode = -1;
            switch (state) {
                case 0:
                    break;
                case 1:
                    intent = AppealDraftActivity.createIntent(getBaseContext(), feedback.getFeedbackId(), -1, 0);
                    requestCode = 100;
                    break;
                case 2:
                    intent = AppealResultDetailActivity.createIntent(getBaseContext(), feedback.getFeedbackId(), 0);
                    break;
                default:
                    break;
            }
            // When state is 0 or unknown, no intent is built, so nothing is opened and no click
            // event is logged.
            if (intent != null) {
                HashMap<String, Object> valLab = new HashMap<>();
                valLab.put("from", 0);
                AnalyticsTracker2.logEvent(null, "feedback_detail", null, "click_complaint_button", valLab);
                if (requestCode != -1) {
                    startActivityForResult(intent, requestCode);
                } else {
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the detail only when the draft screen returns result code 12, so the appeal
        // button reflects the new appeal state.
        if (requestCode == 100 && resultCode == 12) {
            loadData();
        }
    }

    LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>> loaderCallbacks2 = new LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>>() {

        // Holds the exact text sent with the request, so onReplySuccess stores what the server
        // received even if the field changes in the meantime.
        private String replyText;

        @Override
        public Loader<ApiResponse<JsonObject>> onCreateLoader(int id, Bundle args) {
            replyText = inputed_editText.getText().toString();
            return new CommentReplyLoader(instance, feedback.getDealId(), feedback.getFeedbackId(),
                    replyText);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<JsonObject>> loader, ApiResponse<JsonObject> data) {
            handleResponse(loader, data);
        }

        public void handleResponse(Loader<ApiResponse<JsonObject>> loader, ApiResponse<JsonObject> response) {
            // Removes the loader registered under this callbacks object's hash code, so a later
            // send does not reuse the finished loader.
            MTCommentDetailActivity.this.getSupportLoaderManager().destroyLoader(loaderCallbacks2.hashCode());
            if (response.isSuccess()) {
                onReplySuccess();
            } else {
                // Shows the server's error message, or the default failure text when the server
                // gives none.
                KeyboardUtils.showToast((Activity) instance, response.getErrorMsg("回复失败"));
            }
        }

        private void onReplySuccess() {
            relay_edit_btn.setText("修改");
            // The same text is stored as both reply and comment before the block redraws its reply
            // area from feedback.
            feedback.setReply(replyText);
            feedback.setComment(replyText);
            commentInfoBlock.setMTReplyContent(feedback);
            KeyboardUtils.showToast((Activity) instance, getResources()
                    .getString(ResIds.StringRes.feedback_detail_reply_result));
            AnalyticsTracker.track(AnalyticsTracker.FEEDBACKS_MT_REPLIED);
            Intent intent = new Intent();
            // Returns the updated feedback under "reply_comment" to the screen that called
            // start().
            intent.putExtra("reply_comment", feedback);
            setResult(Activity.RESULT_OK, intent);
            // Leaves the success toast on screen for one second before closing. The isFinishing
            // check skips finish if the activity is already closing.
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
        public void onLoaderReset(Loader<ApiResponse<JsonObject>> loader) {
            loader.stopLoading();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.release(this);
    }
}
