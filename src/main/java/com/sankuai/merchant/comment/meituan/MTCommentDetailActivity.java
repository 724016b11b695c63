/*
 * Shows one comment's details, fetched by its id, and lets the merchant write or change a reply to
 * it or open an appeal for it. getDetailLoader supplies the detail request, and
 * convert2FullyFeedback copies the response into the shared FullyFeedback and stores
 * mAppealEntryCode. updatedView reads those two fields and binds them to the views that findView
 * collects. The "from" extra decides whether the reply box opens on its own. A successful reply
 * updates the shown feedback, returns it as the activity result and closes the page after a
 * second, while a successful appeal triggers refresh().
 */
package com.sankuai.merchant.comment.meituan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.comment.BaseCommentDetailActivity;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.comment.data.MTCommentDetail;
import com.sankuai.merchant.comment.view.CommentInfoBlock;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.widget.KeyboardRelativeLayout;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.ColorTextUtils;

import java.util.HashMap;

/**
 * 评价详情页，主要是对评价进行回复、申诉
 */
public class MTCommentDetailActivity extends BaseCommentDetailActivity<MTCommentDetail> implements View.OnClickListener {
    /**
     * Values for the "from" extra. updatedView treats FROM_ITEM as "open with the input hidden".
     * Any other value, FROM_BUTTON included, clicks the reply button automatically.
     */
    public static final int FROM_ITEM = 1;
    public static final int FROM_BUTTON = 2;
    /**
     * Request code used to launch the appeal edit page. onActivityResult refreshes the details
     * only when this code comes back with result code 12.
     */
    public static final int APPEAL_REQUEST_CODE = 100;

    /**
     * Passed to every PatchProxy guard in this class and in its anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, when the class is loaded, and registers this class's key with
        // PaladinResolver. onCreate also uses PaladinResolver to resolve the layout.
        PaladinResolver.register("44d605ea32418da063c70b5f0512ec3d");
    }

    /**
     * Overwritten in onCreate from the intent. If the extra is missing, the default value leads
     * updatedView to open the reply box automatically.
     */
    private int mFrom = FROM_BUTTON;

    private TextView mSendRelayBtn;

    /**
     * Root layout that reports keyboard show and hide events. updatedView listens to it to switch
     * the input bar and the reply button.
     */
    private KeyboardRelativeLayout mEvaluationDetail;

    public CommentInfoBlock mCommentInfoBlock;
    /**
     * Lives inside mCommentInfoBlock, so it can only be found after that block is found.
     */
    public TextView mBtnReply;
    public LinearLayout mInput;
    public EditText mInputEt;
    private TextView mAppealBtn;


    /**
     * Passes only the feedback id and the "from" value. The page loads everything else itself from
     * that id. The caller must be an Activity, because the page is started for a result with
     * request code 1. That lets the caller receive the "reply_comment" extra after a successful
     * reply.
     */
    public static void startActivity(Activity context, MTComment.Feedback feedback, int from) {
        // When PatchProxy reports a patch for this method, the patched code runs and the body
        // below is skipped. Every method in this file starts with the same guard.
        if (PatchProxy.isSupport(new Object[]{context, feedback, new Integer(from)}, null, changeQuickRedirect, true, "1fe5e4da2aa004ad2bc82dda0e0e5603", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, feedback, new Integer(from)}, null, changeQuickRedirect, true, "1fe5e4da2aa004ad2bc82dda0e0e5603");
            return;
        }
        Intent intent = new Intent(context, MTCommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("commentId", feedback.getFeedbackId());
        bundle.putInt("from", from);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1cb73492820484a8dd81c78002c4b4f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1cb73492820484a8dd81c78002c4b4f9");
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(PaladinResolver.resolveLayout(R.layout.comment_mt_detail));

        Intent intent = getIntent();
        // If the extra is missing, the value falls back to FROM_BUTTON.
        mFrom = intent.getIntExtra("from", FROM_BUTTON);
    }


    @Override
    public void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40bb374c14a31aab01c293b23d89a71b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40bb374c14a31aab01c293b23d89a71b");
            return;
        }
        super.findView();
        mEvaluationDetail = (KeyboardRelativeLayout) findViewById(R.id.evaluation_detail);
        mInput = (LinearLayout) findViewById(R.id.input);
        mInputEt = (EditText) findViewById(R.id.input_et);
        mSendRelayBtn = (TextView) findViewById(R.id.send_relay_btn);
        mSendRelayBtn.setOnClickListener(this);
        // The hint is set here, so the empty input shows it even before any details arrive.
        mInputEt.setHint(getString(R.string.feedback_detail_reply_hint));
        mAppealBtn = (TextView) findViewById(R.id.appeal_btn);
        mAppealBtn.setOnClickListener(this);
        mCommentInfoBlock = (CommentInfoBlock) findViewById(R.id.comment_info_block);
        // The reply button is searched for inside the info block rather than in the whole window.
        mBtnReply = (TextView) mCommentInfoBlock.findViewById(R.id.reply_btn);
        // The reply button gets its own listener rather than this, so onClick below only has to
        // handle the send and appeal buttons.
        mBtnReply.setOnClickListener(onReplyClickListener);
    }

    /**
     * Used both for real taps and for the performClick in updatedView. It logs the click, then
     * shows the input bar, focuses the edit box and raises the keyboard. It is a field
     * initializer, so it already exists when findView attaches it.
     */
    public View.OnClickListener onReplyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "de271be3b9a006453a64f266bc7bf1b1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "de271be3b9a006453a64f266bc7bf1b1");
                return;
            }
            mgeClickEvent(v);
            mInput.setVisibility(View.VISIBLE);
            mInputEt.requestFocus();
            ColorUtils.showKeyboard(mInputEt);
        }
    };

    @Override
    public Call<ApiResponse<MTCommentDetail>> getDetailLoader(Context context, long commentId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(commentId)}, this, changeQuickRedirect, false, "cfd7a14db96f999ab3a1b6068f3d7b73", 4611686018427387904L)) {
            return (Call<ApiResponse<MTCommentDetail>>) PatchProxy.accessDispatch(new Object[]{context, new Long(commentId)}, this, changeQuickRedirect, false, "cfd7a14db96f999ab3a1b6068f3d7b73");
        }
        // Only returns the call for the given comment id. The result type MTCommentDetail is what
        // convert2FullyFeedback later receives.
        return CommentApi.getInstance().getMTCommentDetail(commentId);

    }

    @Override
    public void updatedView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "316aed337838f7e806b9ca30dbd4f243", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "316aed337838f7e806b9ca30dbd4f243");
            return;
        }
        // Nothing is bound until a FullyFeedback exists, so an early call leaves the views
        // untouched.
        if (mFullyFeedback == null)
            return;
        final String reply = mFullyFeedback.getReply();
        // An existing reply is copied into the edit box, so modifying starts from the current
        // text. A null or empty reply leaves the box as it is.
        if (!TextUtils.isEmpty(reply))
            mInputEt.setText(reply);
        mCommentInfoBlock.setImagePreview(mImagePreview);
        mCommentInfoBlock.bindFeedback(mFullyFeedback, 4);

        // mAppealEntryCode 0 hides the appeal button. 1 shows it with the appeal label, and 2
        // shows it with the check-state label. Any other value leaves the button as it was.
        switch (mAppealEntryCode) {
            case 0:
                mAppealBtn.setVisibility(View.GONE);
                break;
            case 1:
                mAppealBtn.setVisibility(View.VISIBLE);
                mAppealBtn.setText(getString(R.string.appeal_button_text));
                break;
            case 2:
                mAppealBtn.setVisibility(View.VISIBLE);
                mAppealBtn.setText(getString(R.string.appeal_check_state_text));
                break;
        }

        // While the keyboard is up, the reply button is disabled so it can't reopen the input.
        // When the keyboard goes down, the input bar becomes INVISIBLE, which keeps its space in
        // the layout, and the button is enabled again. Other states change nothing.
        mEvaluationDetail.setOnkbdStateListener(new KeyboardRelativeLayout.KeyboardStateListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "9a4de05c060e605e6425c17ef0648c25", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "9a4de05c060e605e6425c17ef0648c25");
                    return;
                }
                switch (state) {
                    // 键盘弹出
                    case -3:
                        mInput.setVisibility(View.VISIBLE);
                        mBtnReply.setEnabled(false);
                        break;
                    // 键盘收起
                    case -2:
                        mInput.setVisibility(View.INVISIBLE);
                        mBtnReply.setEnabled(true);
                        break;
                    default:
                }
            }
        });
        // With FROM_ITEM the page opens in reading mode. Otherwise performClick runs
        // onReplyClickListener as if the user had tapped reply, opening the input and the keyboard
        // at once.
        if (mFrom == FROM_ITEM) {
            mInput.setVisibility(View.INVISIBLE);
            mBtnReply.setEnabled(true);
        } else {
            mBtnReply.performClick();
        }
    }

    /**
     * Logs a click only for views that are Button instances. The event is picked by comparing the
     * button's label with the reply and modify strings. Any other label logs nothing.
     */
    public void mgeClickEvent(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "25f71168cb153c53440a82de3689d8a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "25f71168cb153c53440a82de3689d8a8");
            return;
        }
        if (!(v instanceof Button)) {
            return;
        }

        String text = ((Button) v).getText().toString();
        if (text.equals(getString(R.string.feedback_detail_reply))) {
            AnalyticsTracker.track(null, "mt_feedback_list", null, "click_reply", null, v);
        } else if (text.equals(getString(R.string.deal_modify))) {
            AnalyticsTracker.track(null, "mt_feedback_list", null, "click_modify", null, v);
        }
    }

    /**
     * Validates before sending. Empty text shows a toast and returns false. Length is counted in
     * chars, so 500 passes and 501 is rejected. On success the request is started and an event is
     * logged; isModify picks the "fix" event over the "reply" event. The true result means the
     * request was started, not that it succeeded.
     */
    private boolean sendReply() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8fd4efc617cba104d719eb611aca5e9", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8fd4efc617cba104d719eb611aca5e9");
        }
        String content = mInputEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ColorUtils.showToast(this, "回复内容不能为空");
            return false;
        }
        if (content.length() > 500) {
            ColorUtils.showToast(this, "评价内容不能超过500字");
            return false;
        }
        requestReply();
        String event = isModify ? "feedbacks_deallist_fix" : "feedbacks_deallist_reply";
        AnalyticsTracker.track(event, event, null, event, null, null);
        return true;
    }

    private void requestReply() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84ebb0dce8964f270f03b17a0b4f4822", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84ebb0dce8964f270f03b17a0b4f4822");
            return;
        }
        // The text is read again here and captured as final. The success handler then stores
        // exactly the text that was sent, even if the box changes while the request runs.
        final String content = mInputEt.getText().toString();
        // The deal id and feedback id come from mFullyFeedback, so this needs the details to have
        // been loaded.
        new MerchantRequest<JsonObject>()
                .setCall(CommentApi.getInstance().sendReply(mFullyFeedback.getDealId(), mFullyFeedback.getFeedbackId(), content))
                .setSuccessListener(new SuccessListener<JsonObject>() {
                    @Override
                    public void onSuccess(@NonNull JsonObject value) {
                        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "7ff8139a8157c5d167a539434b1567d5", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "7ff8139a8157c5d167a539434b1567d5");
                            return;
                        }
                        // The button is relabelled and the reply is written into the shared
                        // feedback. The info block then redraws its reply section from that
                        // feedback.
                        mBtnReply.setText("修改");
                        mFullyFeedback.setReply(content);
                        mFullyFeedback.setComment(content);
                        mCommentInfoBlock.setMTReplyContent(mFullyFeedback);
                        ColorUtils.showToast(MTCommentDetailActivity.this, getResources().getString(R.string.feedback_detail_reply_result));

                        String eventId = "feedbacks_MT_replied";
                        AnalyticsTracker.track(eventId, eventId, null, eventId, null, null);

                        //把带有回复的评价返回给调用方
                        Intent intent = new Intent();
                        // The caller started this page for a result and receives the updated
                        // feedback under "reply_comment" with RESULT_OK.
                        intent.putExtra("reply_comment", mFullyFeedback);
                        MTCommentDetailActivity.this.setResult(Activity.RESULT_OK, intent);

                        // The page stays for 1000 ms, showing the updated reply and the toast, and
                        // then finishes. The isFinishing check skips finish() if the page is
                        // already closing, for example after the user pressed back during the
                        // delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd7a8d6b9506a186ee76d791fafb6494", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd7a8d6b9506a186ee76d791fafb6494");
                                    return;
                                }
                                if (!MTCommentDetailActivity.this.isFinishing())
                                    MTCommentDetailActivity.this.finish();
                            }
                        }, 1000);
                    }
                })
                .setErrorListener(new ErrorListener<ApiResponse.Error>() {
                    @Override
                    public void onError(@Nullable ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "6b6f1f3a5784c79f2fe6455407ef1176", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "6b6f1f3a5784c79f2fe6455407ef1176");
                            return;
                        }
                        // A null error falls back to a fixed failure message. Otherwise the
                        // server's own message is shown.
                        if (error == null) {
                            ColorUtils.showToast(MTCommentDetailActivity.this, "回复失败");
                            return;
                        }
                        ColorUtils.showToast(MTCommentDetailActivity.this, error.getMessage());
                    }

                    @Override
                    public void onError(Throwable cause) {
                        // Failures that produce an exception rather than a server error always
                        // show the fixed failure message.
                        if (PatchProxy.isSupport(new Object[]{cause}, this, changeQuickRedirect, false, "74ad6c50b4b55cb60973753f8611b2e1", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{cause}, this, changeQuickRedirect, false, "74ad6c50b4b55cb60973753f8611b2e1");
                            return;
                        }
                        ColorUtils.showToast(MTCommentDetailActivity.this, "回复失败");
                    }
                })
                .start();
    }

    /**
     * Copies the response fields into the shared FullyFeedback. The feedback id comes from
     * mCommentId rather than from the response. The business reply becomes the reply, which
     * updatedView then preloads into the edit box. As a side effect it stores mAppealEntryCode,
     * which both updatedView and onClick read.
     */
    @Override
    public void convert2FullyFeedback(FullyFeedback feedback, MTCommentDetail commentDetail) {
        if (PatchProxy.isSupport(new Object[]{feedback, commentDetail}, this, changeQuickRedirect, false, "852b8b0ce0aa89d1749a5c4072b57022", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{feedback, commentDetail}, this, changeQuickRedirect, false, "852b8b0ce0aa89d1749a5c4072b57022");
            return;
        }
        feedback.setAvgScore(commentDetail.getScore());
        feedback.setDealTitle(commentDetail.getDealTitle());
        feedback.setUsername(commentDetail.getUsername());
        feedback.setFeedback(commentDetail.getComment());
        feedback.setFeedbackTime(commentDetail.getFeedbackTime());
        feedback.setPrice(commentDetail.getDealPrice());
        feedback.setPoiName(commentDetail.getPoiName());
        feedback.setShowSource(commentDetail.getShowSource());
        feedback.setFeedbackId(mCommentId);
        feedback.setType(commentDetail.getType());
        feedback.setConsumeTime(commentDetail.getConsumeTime());
        feedback.setCommentPictures(commentDetail.getCommentPictures());
        feedback.setGrowthLevel(commentDetail.getUserLevel());
        // 评论的回复
        feedback.setReply(commentDetail.getBizReply());
        mAppealEntryCode = commentDetail.getAppealEntryCode();
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f401ed24c4c251fff9dd41b8dbc6653f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f401ed24c4c251fff9dd41b8dbc6653f");
            return;
        }
        // The keyboard is hidden after every send tap, whether or not validation passed.
        if (v.getId() == R.id.send_relay_btn) {
            sendReply();
            if (mInputEt != null) {
                ColorUtils.hideKeyboard(mInputEt);
            }
        } else if (v.getId() == R.id.appeal_btn) {
            // Code 1 opens the appeal edit page for a result, so a finished appeal can refresh
            // this page. Code 2 only opens the appeal result page. Both log the same complaint
            // click with from = 0, and any other code does nothing.
            switch (mAppealEntryCode) {
                case 1:
                    // The feedback id is turned into a string and sent as the feedbackID query
                    // parameter, along with source=0.
                    Uri appealWebUri = Uri.parse("merchant://merchant.example/appeal/edit").buildUpon()
                            .appendQueryParameter("feedbackID", "" + mFullyFeedback.getFeedbackId())
                            .appendQueryParameter("source", "0")
                            .build();
                    IntentLauncher.launchForResult(this, appealWebUri, MTCommentDetailActivity.APPEAL_REQUEST_CODE);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("from", 0);
                    AnalyticsTracker.track(
                            null, "feedback_detail",
                            null, "click_complaint_button",
                            map, v);
                    break;
                case 2:
                    Uri appealResultUri = Uri.parse("merchant://merchant.example/appeal/result").buildUpon()
                            .appendQueryParameter("feedbackID", "" + mFullyFeedback.getFeedbackId())
                            .appendQueryParameter("source", "0")
                            .build();
                    IntentLauncher.launch(this, appealResultUri);
                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("from", 0);
                    AnalyticsTracker.track(
                            null, "feedback_detail",
                            null, "click_complaint_button",
                            map1, v);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "13bcbed43326ab9cabe9a934f613528e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "13bcbed43326ab9cabe9a934f613528e");
            return;
        }
        // The base class sees every result first. This class only reacts to the appeal page's
        // result.
        super.onActivityResult(requestCode, resultCode, data);
        // 申诉页返回成功后刷新详情
        if (requestCode == APPEAL_REQUEST_CODE && resultCode == 12) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0b2b753a7cd06bc280168cab8780c43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0b2b753a7cd06bc280168cab8780c43");
            return;
        }
        super.onDestroy();
        // Removes this activity from ColorTextUtils after the base cleanup has run.
        ColorTextUtils.unregister(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "406bc3147d81a952c8a9048a5ff2ed74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "406bc3147d81a952c8a9048a5ff2ed74");
            return;
        }
        // The page view is logged before super.onResume, on every resume, so each return to this
        // page counts again.
        AnalyticsTracker.trackPageView("merchant", this, "c_tiuizd72");
        super.onResume();
    }
}
