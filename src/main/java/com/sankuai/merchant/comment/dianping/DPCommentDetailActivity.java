/*
 * Shows one customer comment, lets the merchant reply to it, and offers an appeal entry, all
 * through a shared mFullyFeedback. getDetailLoader supplies the request for the comment detail.
 * convert2FullyFeedback copies the response into mFullyFeedback and stores the appeal entry code.
 * updatedView relies on both being set when it binds the blocks, shows the appeal button and
 * starts the floor-reply loader, whose callbacks replace the reply records. finish recomputes the
 * reply count from those records and hands the feedback back to the caller as the activity result.
 */
package com.sankuai.merchant.comment.dianping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.AppealDraftActivity;
import com.sankuai.merchant.comment.AppealResultDetailActivity;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.comment.BaseCommentDetailActivity;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.data.DPCommentDetail;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.comment.data.ReplyInfo;
import com.sankuai.merchant.comment.loader.DPCommentDetailLoader;
import com.sankuai.merchant.comment.loader.FloorReplyListLoader;
import com.sankuai.merchant.comment.view.CommentInfoBlock;
import com.sankuai.merchant.comment.view.FloorReplyBlock;
import com.sankuai.merchant.comment.view.ProcessClickEventBlock;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.fast.widget.KeyboardRelativeLayout;

import java.util.HashMap;
import java.util.List;

/**
 * The reply click listener, appeal listener and floor-reply loader callbacks are fields, so each
 * is created once per activity and reused every time updatedView runs.
 */
public class DPCommentDetailActivity extends BaseCommentDetailActivity<DPCommentDetail> {
    /**
     * Each method below first asks PatchProxy.isSupport with this field. When it answers true,
     * accessDispatch handles the call and the local body is skipped. Nested classes carry their
     * own field of the same name for the same check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CommentInfoBlock mCommentInfoBlock;
    private KeyboardRelativeLayout mEvaluationDetail;

    public ProcessClickEventBlock mProcessClickEventBlock;
    public FloorReplyBlock mFloorReplyBlock;
    private TextView mAppealButton;

    /**
     * Starts a reply to the main comment rather than to a floor reply. updatedView also calls it
     * directly with a null view when mFrom is 2.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "48356175c5616e41c80978674c0f8246", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "48356175c5616e41c80978674c0f8246", new Class[]{View.class}, Void.TYPE);
            } else {
                ReplyInfo replyInfo = new ReplyInfo();
                // The cast keeps only the low 32 bits of the long feedback id, because ReplyInfo
                // takes an int here.
                replyInfo.setFeedbackId((int) mFullyFeedback.getFeedbackId());
                replyInfo.setUserName("");    // 回复主评论 没有回复对象
                replyInfo.setFollowId(0);    // 主评论 Id
                // The input block calls back with the reply that was submitted.
                mProcessClickEventBlock.showReplyInput(replyInfo, new FloorReplyBlock.ReplyClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view, ReplyInfo info) {
                        if (PatchProxy.isSupport(new Object[]{view, info}, this, changeQuickRedirect, false, "bb7df135b2feb572d3ceb3ee42421b43", 4611686018427387904L, new Class[]{View.class, ReplyInfo.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view, info}, this, changeQuickRedirect, false, "bb7df135b2feb572d3ceb3ee42421b43", new Class[]{View.class, ReplyInfo.class}, Void.TYPE);
                        } else {
                            // Appending to the floor block shows the new reply at once, without
                            // reloading the list from the server.
                            mFloorReplyBlock.addReply(info);
                        }
                    }
                });

                // The view passed to the tracker is null when this listener was triggered from
                // updatedView instead of by a tap.
                AnalyticsTracker.trackClick(null, "dp_feedback_detail", null, "click_reply", null, view);
            }
        }
    };


    /**
     * Opens the appeal screen that matches mAppealEntryCode, which convert2FullyFeedback sets from
     * the server response.
     */
    private View.OnClickListener mAppealBtnOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5f6fdda6dd7589e4e935ca3be468c98e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5f6fdda6dd7589e4e935ca3be468c98e", new Class[]{View.class}, Void.TYPE);
            } else if (v.getId() == R.id.appeal_btn) {
                Intent intent = null;
                // -1 marks "no result expected". Only the draft branch replaces it, so the draft
                // screen is started for a result while the status screen is not.
                int requestCode = -1;
                switch (mAppealEntryCode) {
                    case 1://草稿箱
                        intent = AppealDraftActivity.getIntent(getBaseContext(), mFullyFeedback.getFeedbackId(), -1, 1);
                        requestCode = 100;
                        break;
                    case 2://申诉状态
                        intent = AppealResultDetailActivity.getIntent(getBaseContext(), mFullyFeedback.getFeedbackId(), 1);
                        break;
                }
                // For any code other than 1 or 2, intent stays null, so the tap does nothing and
                // is not tracked.
                if (intent != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("from", 1);
                    AnalyticsTracker.trackClick(null, "feedback_detail", null, "click_complaint_button", map, v);
                    if (requestCode != -1) {
                        startActivityForResult(intent, requestCode);
                    } else {
                        startActivity(intent);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d3e7691b003577ab3a9d42782fb3e934", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d3e7691b003577ab3a9d42782fb3e934", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // The layout is set after super.onCreate, so views looked up later in findView come
            // from comment_dp_detail.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.comment_dp_detail);
            // When the extra is missing, mFrom defaults to 2, and updatedView then opens the reply
            // input straight away. The static startActivity helper always puts the value it is
            // given.
            mFrom = getIntent().getIntExtra("from", 2);
        }
    }

    @Override
    public void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "746ee64c0164b805b79af44173273d11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "746ee64c0164b805b79af44173273d11", new Class[0], Void.TYPE);
        } else {
            // The base class lookup runs first. The appeal button listener is attached once here,
            // while the reply button listener is attached in updatedView.
            super.findView();
            mEvaluationDetail = (KeyboardRelativeLayout) findViewById(R.id.evaluation_detail);
            mFloorReplyBlock = (FloorReplyBlock) findViewById(R.id.floor_reply_block);
            mCommentInfoBlock = (CommentInfoBlock) findViewById(R.id.comment_info_block);
            mProcessClickEventBlock = (ProcessClickEventBlock) findViewById(R.id.process_click_event_block);
            mAppealButton = (TextView) findViewById(R.id.appeal_btn);
            mAppealButton.setOnClickListener(mAppealBtnOnClickListener);
        }
    }

    @Override
    public Call<ApiResponse<DPCommentDetail>> getDetailLoader(Context context, long feedbackId) {
        // Only builds the request for the given feedback id; the context argument is not used.
        return PatchProxy.isSupport(new Object[]{context, new Long(feedbackId)}, this, changeQuickRedirect, false, "c21135788685d0710cfbb2f6419ab1c7", 4611686018427387904L, new Class[]{Context.class, long.class}, Call.class) ? (Call) PatchProxy.accessDispatch(new Object[]{context, new Long(feedbackId)}, this, changeQuickRedirect, false, "c21135788685d0710cfbb2f6419ab1c7", new Class[]{Context.class, long.class}, Call.class) : CommentApi.getInstance().getDPCommentDetail(feedbackId);
    }

    @Override
    public void updatedView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af62fb95c260a2ad1d175899aa6eda79", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af62fb95c260a2ad1d175899aa6eda79", new Class[0], Void.TYPE);
            return;
        }
        // Until the detail has been converted there is nothing to bind, so no block is touched and
        // no reply loader starts.
        if (mFullyFeedback == null) {
            return;
        }
        // Keyboard state -3 shows the process block and -2 hides it. Any other state leaves its
        // visibility unchanged.
        mEvaluationDetail.setOnkbdStateListener(new KeyboardRelativeLayout.KeyboardStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onKeyBoardStateChange(int state) {
                if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "dcbeecae7b3988d6a0ef099b41b39720", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "dcbeecae7b3988d6a0ef099b41b39720", new Class[]{Integer.TYPE}, Void.TYPE);
                } else {
                    switch (state) {
                        case -3:
                            mProcessClickEventBlock.setVisibility(View.VISIBLE);
                            break;
                        case -2:
                            mProcessClickEventBlock.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        });
        //状态显示：0.不显示，1.显示草稿箱，2.显示申诉进度
        switch (mAppealEntryCode) {
            case 0:
                mAppealButton.setVisibility(View.GONE);
                break;
            case 1:
                mAppealButton.setVisibility(View.VISIBLE);
                mAppealButton.setText(getString(R.string.appeal_button_text));
                break;
            case 2:
                mAppealButton.setVisibility(View.VISIBLE);
                mAppealButton.setText(getString(R.string.appeal_check_state_text));
                break;
            // Unknown codes hide the button, matching case 0, so the appeal listener never sees a
            // code it does not handle.
            default:
                mAppealButton.setVisibility(View.GONE);
                break;
        }

        // 直接打开回复输入
        if (mFrom == 2) {
            mOnClickListener.onClick(null);
        }

        // The process block gets this activity and the feedback, and the floor block is handed the
        // same process block on the next lines.
        mProcessClickEventBlock.setActivityAndFeedback(this, mFullyFeedback);

        mCommentInfoBlock.setChildClickListener(mOnClickListener, R.id.reply_btn);
        //大众点评设置图片预览
        mCommentInfoBlock.setImagePreview(mImagePreview);
        // The feedback is bound after the child listener and image preview are set.
        mCommentInfoBlock.bindFeedback(mFullyFeedback, 2);
        mFloorReplyBlock.setClickEventBlock(mProcessClickEventBlock);
        mFloorReplyBlock.setFeedback(mFullyFeedback, 2);

        // The floor replies are fetched only after the blocks are bound. Their result is written
        // back into mFullyFeedback by mFloorReplyBlockCallBacks.
        startLoader(mFloorReplyBlockCallBacks);
    }

    @Override
    public void convert2FullyFeedback(FullyFeedback fullyFeedback, DPCommentDetail businessFeedback) {
        if (PatchProxy.isSupport(new Object[]{fullyFeedback, businessFeedback}, this, changeQuickRedirect, false, "66231c15dfd5e9424041e654ef167fee", 4611686018427387904L, new Class[]{FullyFeedback.class, DPCommentDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fullyFeedback, businessFeedback}, this, changeQuickRedirect, false, "66231c15dfd5e9424041e654ef167fee", new Class[]{FullyFeedback.class, DPCommentDetail.class}, Void.TYPE);
            return;
        }
        // Fields are copied one by one from the response into the shared feedback object that
        // every block reads.
        fullyFeedback.setAvgScore(businessFeedback.getScore());
        fullyFeedback.setDealTitle(businessFeedback.getDealTitle());
        fullyFeedback.setUsername(businessFeedback.getUsername());
        fullyFeedback.setFeedback(businessFeedback.getComment());
        fullyFeedback.setFeedbackTime(businessFeedback.getFeedbackTime());
        fullyFeedback.setPrice(businessFeedback.getDealPrice());
        fullyFeedback.setPoiName(businessFeedback.getPoiName());
        fullyFeedback.setShowSource(businessFeedback.getShowSource());
        // The id comes from mCommentId, not from the response, so it always matches the id this
        // activity was opened with.
        fullyFeedback.setFeedbackId(mCommentId);
        fullyFeedback.setType(businessFeedback.getType());
        fullyFeedback.setConsumeTime(businessFeedback.getConsumeTime());
        fullyFeedback.setLikeCount(businessFeedback.getLikeCount());
        fullyFeedback.setCommentPictures(businessFeedback.getCommentPictures());
        // Stored on the activity rather than on the feedback object, and read by updatedView and
        // the appeal listener.
        mAppealEntryCode = businessFeedback.getAppealEntryCode();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "985341430e87c42affa464d5c020558b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "985341430e87c42affa464d5c020558b", new Class[0], Void.TYPE);
        } else {
            Intent intent = new Intent();
            // The count is rebuilt from the loaded or appended records. For example, three records
            // give a reply count of 3, and an empty list gives 0, so the caller sees the current
            // number.
            if (CollectionUtils2.isEmpty(mFullyFeedback.getReplyRecords())) {
                mFullyFeedback.setReplyCount(0);
            } else {
                mFullyFeedback.setReplyCount(mFullyFeedback.getReplyRecords().size());
            }
            // The caller started this screen for a result, so it receives the updated feedback
            // under "reply_comment" with RESULT_OK.
            intent.putExtra("reply_comment", mFullyFeedback);
            setResult(Activity.RESULT_OK, intent);
            super.finish();
        }
    }

    /**
     * Loads the floor replies of the comment identified by mCommentId and pushes them into
     * mFloorReplyBlock.
     */
    protected LoaderManager.LoaderCallbacks<ApiResponse<List<ReplyInfo>>> mFloorReplyBlockCallBacks =
            new LoaderManager.LoaderCallbacks<ApiResponse<List<ReplyInfo>>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Loader<ApiResponse<List<ReplyInfo>>> onCreateLoader(int i, Bundle bundle) {
                    // The loader is built for mCommentId with the arguments 200 and 0.
                    return PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "8911123358f06154096c9fa39985e074", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class) ? (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "8911123358f06154096c9fa39985e074", new Class[]{Integer.TYPE, Bundle.class}, Loader.class) : new FloorReplyListLoader(instance, mCommentId, 200, 0);
                }

                @Override
                public void onLoadFinished(Loader<ApiResponse<List<ReplyInfo>>> loader, ApiResponse<List<ReplyInfo>> apiResponse) {
                    if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "b7fd0cd8cf57d2ad873398c2dfa3f5ef", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "b7fd0cd8cf57d2ad873398c2dfa3f5ef", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                        return;
                    }
                    // The loader is removed as soon as it delivers, so the manager does not keep
                    // it for another delivery.
                    getSupportLoaderManager().destroyLoader(mFloorReplyBlockCallBacks.hashCode());
                    // A failed or empty response keeps the existing reply records and leaves the
                    // block unchanged.
                    if (apiResponse.isSuccess() && !CollectionUtils2.isEmpty(apiResponse.getData())) {
                        mFullyFeedback.setReplyRecords(apiResponse.getData());
                        // The block is rebound with the same second argument used in updatedView.
                        mFloorReplyBlock.setFeedback(mFullyFeedback, 2);
                    }
                }

                @Override
                public void onLoaderReset(Loader<ApiResponse<List<ReplyInfo>>> loader) {
                    if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "f28d3d44324b6327a917211cddfba26c", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "f28d3d44324b6327a917211cddfba26c", new Class[]{Loader.class}, Void.TYPE);
                    } else {
                        // On reset, any load still running is stopped, so no late result reaches
                        // the activity.
                        loader.stopLoading();
                    }
                }
            };


    /**
     * The only extras set are "from", which controls the automatic reply input, and "commentId".
     * The screen is started for a result so the caller gets the feedback that finish returns.
     */
    public static void startActivity(Activity activity, long feedbackId, int from) {
        if (PatchProxy.isSupport(new Object[]{activity, new Long(feedbackId), new Integer(from)}, null, changeQuickRedirect, true, "3891a549e6d39265b2e6b9a5e3adaf7d", 4611686018427387904L, new Class[]{Activity.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Long(feedbackId), new Integer(from)}, null, changeQuickRedirect, true, "3891a549e6d39265b2e6b9a5e3adaf7d", new Class[]{Activity.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, DPCommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putLong("commentId", feedbackId);
        intent.putExtras(bundle);
        // Request code 1 is the one the caller's result handler must check for.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void  onResume(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58db5224918d0809f103cbd291914f33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58db5224918d0809f103cbd291914f33", new Class[0], Void.TYPE);
        } else {
            // The page view is recorded before super.onResume runs.
            AnalyticsTracker.trackPageView("merchant",this,"c_tggx8co6");
            super.onResume();
        }
    }
}
