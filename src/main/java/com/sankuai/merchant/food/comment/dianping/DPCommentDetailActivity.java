/*
 * Shows one comment in detail, with its reply thread, a reply input and an appeal entry. The base
 * class's loader, built by createLoader, fetches the detail, and bindFeedback copies it into the
 * shared feedback object and stores the appeal entry code in state. renderDetail then reads
 * feedback and state to set up the appeal button, the keyboard listener and the view blocks, and
 * finally starts a second loader for the reply list, whose result refreshes the reply floor.
 * finish hands the updated feedback, with its reply count, back to the caller as the activity
 * result.
 */
package com.sankuai.merchant.food.comment.dianping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.comment.AppealDraftActivity;
import com.sankuai.merchant.food.comment.AppealResultDetailActivity;
import com.sankuai.merchant.food.comment.BaseCommentDetailActivity;
import com.sankuai.merchant.comment.data.ReplyInfo;
import com.sankuai.merchant.food.comment.view.CommentInfoBlock;
import com.sankuai.merchant.food.comment.view.FloorReplyBlock;
import com.sankuai.merchant.food.comment.view.ProcessClickEventBlock;
import com.sankuai.merchant.food.network.loader.comment.CommentDetailLoader;
import com.sankuai.merchant.food.network.loader.comment.ReplyListLoader;
import com.sankuai.merchant.food.network.model.comment.DPCommentDetail;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.platform.fast.widget.KeyboardRelativeLayout;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DPCommentDetailActivity extends BaseCommentDetailActivity<DPCommentDetail> {

    private KeyboardRelativeLayout keyboardLayout;
    private FloorReplyBlock floorReplyBlock;
    private CommentInfoBlock commentInfoBlock;
    private ProcessClickEventBlock processClickEventBlock;

    private TextView appealButton;


    /**
     * Builds the reply target from the loaded feedback alone, with an empty user name and follow
     * id 0, and opens the reply input; a posted reply is appended to the floor block through the
     * callback. The view argument is never read, which is why renderDetail can call this with
     * null.
     */
    private View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ReplyInfo replyInfo = new ReplyInfo();
            // The long feedback id is narrowed to int because ReplyInfo takes an int id here.
            replyInfo.setFeedbackId((int) feedback.getFeedbackId());
            replyInfo.setUserName("");
            replyInfo.setFollowId(0);
            processClickEventBlock.showReplyInput(replyInfo, new FloorReplyBlock.ReplyListener() {
                @Override
                public void onReply(View view, ReplyInfo reply) {
                    floorReplyBlock.addReply(reply);
                }
            });
            AnalyticsTracker2.logEvent((String) null, "dp_feedback_detail", (Map) null, "click_reply", (Map) null);
        }
    };

    /**
     * Acts only on taps on the appeal button and branches on state, the appeal entry code from
     * bindFeedback: 1 opens the appeal draft screen for a result with request code 100, and 2
     * opens the appeal result screen with a plain start. For 0 or any other code no intent is
     * built, so nothing is started and no analytics event is logged.
     */
    private View.OnClickListener appealClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == ResIds.IdRes.appeal_btn) {
                int requestCode = -1;
                Intent intent = null;
                switch (state) {
                    case 0:
                        break;
                    case 1:
                        intent = AppealDraftActivity.createIntent(getBaseContext(), feedback.getFeedbackId(), -1,
                                1);
                        requestCode = 100;
                        break;
                    case 2:
                        intent = AppealResultDetailActivity.createIntent(getBaseContext(),
                                feedback.getFeedbackId(), 1);
                        break;
                }
                if (intent != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("from", 1);
                    AnalyticsTracker2.logEvent(null, "feedback_detail", null, "click_complaint_button", params);
                    if (requestCode != -1) {
                        startActivityForResult(intent, requestCode);
                    } else {
                        startActivity(intent);
                    }
                }

            }
        }
    };

    /**
     * Launches for a result with request code 1, so the caller receives the feedback that finish
     * puts into the result intent.
     */
    public static void start(Activity activity, long commentId, int from) {
        Intent intent = new Intent(activity, DPCommentDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("from", from);
        extras.putLong("commentId", commentId);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, 1);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.comment_dp_detail);

        // A missing "from" extra counts as 2, the mode that makes renderDetail open the reply
        // input at once.
        mode = getIntent().getIntExtra("from", 2);
    }

    @Override
    protected void initViews() {
        super.initViews();
        keyboardLayout = (KeyboardRelativeLayout) findViewById(ResIds.IdRes.evaluation_detail);
        floorReplyBlock = (FloorReplyBlock) findViewById(ResIds.IdRes.floor_reply_block);
        commentInfoBlock = (CommentInfoBlock) findViewById(ResIds.IdRes.comment_info_block);
        processClickEventBlock = (ProcessClickEventBlock)
                findViewById(ResIds.IdRes.process_click_event_block);
        appealButton = (TextView) findViewById(ResIds.IdRes.appeal_btn);
        appealButton.setOnClickListener(appealClickListener);
    }

    /**
     * The id received here is used as the comment id for the detail request.
     */
    @Override
    protected Loader<ApiResponse<DPCommentDetail>> createLoader(Context context, long id) {
        return new CommentDetailLoader(context, id);
    }

    @Override
    protected void renderDetail() {
        if (feedback != null) {
            // Only keyboard states -3 and -2 are handled: -3 shows the action block and -2 hides
            // it; any other state leaves its visibility unchanged.
            keyboardLayout.setOnkbdStateListener(new KeyboardRelativeLayout.OnKbdStateListener() {
                @Override
                public void onKbdStateChanged(int state) {
                    switch (state) {
                        case -3:
                            processClickEventBlock.setVisibility(View.VISIBLE);
                            break;
                        case -2:
                            processClickEventBlock.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            // Button visibility matches appealClickListener's cases: codes 1 and 2 show the button
            // with their own labels, and 0 or any unknown code hides it, so a tap can only reach a
            // branch that builds an intent.
            switch (state) {
                case 0:
                    appealButton.setVisibility(View.GONE);
                    break;
                case 1:
                    appealButton.setVisibility(View.VISIBLE);
                    appealButton.setText(getString(ResIds.StringRes.appeal_button_text));
                    break;
                case 2:
                    appealButton.setVisibility(View.VISIBLE);
                    appealButton.setText(getString(ResIds.StringRes.appeal_check_state_text));
                    break;
                default:
                    appealButton.setVisibility(View.GONE);
                    break;

            }

            // In mode 2 the reply input is opened as if the reply button had been tapped, using
            // the listener's null-tolerant path.
            if (mode == 2) {
                replyClickListener.onClick(null);
            }
            processClickEventBlock.setup(this, feedback);
            commentInfoBlock.setOnClickListeners(replyClickListener, ResIds.IdRes.reply_btn);
            commentInfoBlock.setImagePreview(viewHelper);
            commentInfoBlock.bindFeedback(feedback, 2);
            floorReplyBlock.setClickEventBlock(processClickEventBlock);
            floorReplyBlock.bindFeedback(feedback, 2);

            // 加载回复内容
            startLoader(replyLoaderCallbacks);
        }
    }

    @Override
    protected void bindFeedback(FullyFeedback feedback, DPCommentDetail dpCommentDetail) {
        feedback.setAvgScore(dpCommentDetail.getScore());
        feedback.setDealTitle(dpCommentDetail.getDealTitle());
        feedback.setUsername(dpCommentDetail.getUsername());
        feedback.setFeedback(dpCommentDetail.getComment());
        feedback.setFeedbackTime(dpCommentDetail.getFeedbackTime());
        feedback.setPrice(dpCommentDetail.getDealPrice());
        feedback.setPoiName(dpCommentDetail.getPoiName());
        feedback.setShowSource(dpCommentDetail.getShowSource());
        // The id comes from commentId, not from the response, so it always matches the id this
        // screen was opened with.
        feedback.setFeedbackId(commentId);
        feedback.setType(dpCommentDetail.getType());
        feedback.setConsumeTime(dpCommentDetail.getConsumeTime());
        feedback.setLikeCount(dpCommentDetail.getLikeCount());
        feedback.setPicInfo(dpCommentDetail.getPicInfo());
        // 获取状态码
        state = dpCommentDetail.getAppealEntryCode();
    }


    /**
     * Second loader for the reply thread; it reads commentId and the feedback that renderDetail
     * has already checked for null.
     */
    protected LoaderManager.LoaderCallbacks<ApiResponse<List<ReplyInfo>>> replyLoaderCallbacks =
            new LoaderManager.LoaderCallbacks() {
                @Override
                public void onLoadFinished(Loader loader, Object data) {
                    handleResult(loader, (ApiResponse) data);
                }

                @Override
                public Loader<ApiResponse<List<ReplyInfo>>> onCreateLoader(int id, Bundle args) {
                    return new ReplyListLoader(instance, commentId, 200, 0);
                }

                public void handleResult(Loader<ApiResponse<List<ReplyInfo>>> loader,
                              ApiResponse<List<ReplyInfo>> data) {
                    // Destroys the loader under the id equal to this callbacks object's hashCode,
                    // so a later start creates a fresh request instead of getting the cached
                    // result back.
                    getSupportLoaderManager().destroyLoader(replyLoaderCallbacks.hashCode());

                    // A failed or empty response leaves the replies bound from the detail
                    // untouched; only a non-empty success replaces them and rebinds the floor.
                    if (data.isSuccess() && !ListUtil.isEmpty(data.getData())) {
                        feedback.setReplyRecords(data.getData());
                        floorReplyBlock.bindFeedback(feedback, 2);
                    }
                }

                @Override
                public void onLoaderReset(Loader loader) {
                    loader.stopLoading();
                }
            };

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The reply count is recomputed from the records held now, including replies added on this
        // screen; null or empty records give 0. Three loaded records plus one new reply, for
        // example, return a count of 4 under "reply_comment".
        if (ListUtil.isEmpty(feedback.getReplyRecords())) {
            feedback.setReplyCount(0);
        } else {
            feedback.setReplyCount(feedback.getReplyRecords().size());
        }
        intent.putExtra("reply_comment", feedback);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
