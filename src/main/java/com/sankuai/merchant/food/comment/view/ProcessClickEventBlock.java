/*
 * A reply input strip and a delete-confirmation flow for replies in a comment floor. Both send
 * their request through the host activity's support LoaderManager, with the loader id taken from
 * the hashCode of the matching callbacks object. setup must run before any send or delete, because
 * both flows use mActivity. showReplyInput records the reply target and shows the strip. The send
 * button checks the text, and the reply loader then posts it; on success the listener receives a
 * locally built ReplyInfo. confirmDelete asks for confirmation before the delete loader runs, and
 * both flows share one progress overlay that is created lazily.
 */
package com.sankuai.merchant.food.comment.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.comment.data.ReplyInfo;
import com.sankuai.merchant.food.comment.dianping.DPCommentDetailActivity;
import com.sankuai.merchant.food.network.loader.comment.ReplyCreateLoader;
import com.sankuai.merchant.food.network.loader.comment.ReplyDeleteLoader;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.util.ToastUtils;
import com.sankuai.merchant.platform.base.component.ui.widget.CommonDialog;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * @desc 跟楼层相关的控件
 */
public class ProcessClickEventBlock extends LinearLayout implements View.OnClickListener {
    /**
     * Host activity whose LoaderManager runs both requests and which owns the delete dialog; it is
     * assigned only in setup.
     */
    private DPCommentDetailActivity mActivity;
    /**
     * Feedback whose id is sent with each new reply and copied into the locally built reply.
     */
    private FullyFeedback mFullyFeedback;
      /*
   * 进度条，作为dialog的覆盖层展示
   */

    private ProgressBar mFloatProgressBar;


    /**
     * 点击回复
     */
    private EditText mInputEditText;
    private TextView mSendButton;
    /**
     * Receives the locally built reply once the server confirms it; it is replaced on each
     * showReplyInput call.
     */
    private FloorReplyBlock.ReplyListener mReplyCallback;
    /**
     * All three constructors end in initView, so every instance has the same child views and
     * starts hidden.
     */
    public ProcessClickEventBlock(Context context) {
        super(context);
        initView();

    }

    public ProcessClickEventBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProcessClickEventBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated with attachToRoot true, so the findViewById calls below search this
     * view. The strip stays GONE until showReplyInput makes it visible.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.floor_reply_input_block, this, true);
        setVisibility(GONE);
        mInputEditText = (EditText) findViewById(ResIds.IdRes.input_et);
        mSendButton = (TextView) findViewById(ResIds.IdRes.send_relay_btn);
        mSendButton.setOnClickListener(this);
    }


    /**
     * On the first call, the progress_bar layout is inflated into the activity's
     * android.R.id.content frame so it covers the whole screen; later calls only toggle its
     * visibility. If the context is not an Activity, nothing is shown, and the next call tries
     * again.
     */
    private void setFloatProgressBarVisibility(int status) {
        if (mFloatProgressBar != null) {
            mFloatProgressBar.setVisibility(status);
        } else {
            if (getContext() instanceof Activity) {
                FrameLayout contentView = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
                ((Activity) getContext()).getLayoutInflater().inflate(ResIds.LayoutRes.progress_bar, contentView, true);
                mFloatProgressBar = (ProgressBar) contentView.findViewById(ResIds.IdRes.float_progress_bar);
                mFloatProgressBar.setVisibility(status);
            }
        }
    }



    @Override
    public void onClick(View v) {
        // The keyboard is hidden after submitReply whether or not the text passed the checks.
        if (v.getId() == ResIds.IdRes.send_relay_btn) {
            submitReply();
            if (mInputEditText != null) {
                KeyboardUtils.hideSoftInput(mInputEditText);
            }
        }
    }

    /**
     * Rejects empty text and text over 500 characters with a toast; for example, 500 characters
     * pass and 501 are refused. restartLoader builds a fresh loader even if one with the same id
     * already exists. onClick ignores the boolean result.
     */
    private boolean submitReply() {
        String content = mInputEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getContext(), "回复内容不能为空");
            return false;
        }
        if (content.length() > 500) {
            ToastUtils.show(getContext(), "评价内容不能超过500字");
            return false;
        }
        // The same hashCode id is passed to destroyLoader in handleReplyResult, so each finished
        // request is torn down before the next one.
        mActivity.getSupportLoaderManager().restartLoader(replyLoaderCallbacks.hashCode(), null, replyLoaderCallbacks);
        return true;
    }
  /**
   * Must be called before any send or delete; it stores the host activity and the feedback the
   * replies belong to.
   */
  public void setup(DPCommentDetailActivity activity, FullyFeedback fullyFeedback) {
        mActivity = activity;
        mFullyFeedback = fullyFeedback;
    }


    //////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////begin:点击回复////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////
    public void showReplyInput(ReplyInfo replyInfo, FloorReplyBlock.ReplyListener callback) {
        // Shows the strip, puts the target's user name in the hint, and opens the keyboard. The
        // stored target is later read by onCreateLoader.
        setVisibility(View.VISIBLE);
        this.mReplyCallback = callback;
        mInputEditText.setHint(getResources().getString(ResIds.StringRes.floor_input_hint, replyInfo.getUserName()));
        mInputEditText.requestFocus();
        KeyboardUtils.showSoftInput(mInputEditText);
        mReplyTarget = replyInfo;

    }

    /**
     * Cleared after a successful reply, so a later send is ignored until showReplyInput sets a new
     * target.
     */
    private ReplyInfo mReplyTarget;
    private ReplyInfo mDeleteTarget;
    private LoaderManager.LoaderCallbacks<ApiResponse<ReplyInfo>> replyLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<ReplyInfo>>() {

        // Built in onCreateLoader and completed with the server's reply id in handleReplyResult,
        // so both callbacks share it.
        ReplyInfo reply;
        String content;

        @Override
        public Loader<ApiResponse<ReplyInfo>> onCreateLoader(int id, Bundle args) {
            // With no target, no loader is created and no progress overlay is shown.
            if (mReplyTarget == null) {
                return null;
            }
            //进度条
            setFloatProgressBarVisibility(VISIBLE);

            // The text is read again here, when the loader is created, rather than passed in from
            // submitReply.
            content = mInputEditText.getText().toString();

            reply = new ReplyInfo();
            reply.setContent(content);
            reply.setFeedbackId(mFullyFeedback.getFeedbackId());
            // The author name is a fixed string, and the follow fields link the new reply to the
            // reply it answers.
            reply.setUserName("商家");
            reply.setFollowUserName(mReplyTarget.getUserName());
            reply.setFollowId(mReplyTarget.getReplyId());

            return new ReplyCreateLoader(getContext(), mReplyTarget.getReplyId(), mFullyFeedback.getFeedbackId(), content);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<ReplyInfo>> loader, ApiResponse<ReplyInfo> data) {
            handleReplyResult(loader, data);
        }

        /**
         * 处理回复结果
         *
         * @param loader
         * @param resp
         */
        public void handleReplyResult(Loader<ApiResponse<ReplyInfo>> loader, ApiResponse<ReplyInfo> resp) {
            //隐藏进度条
            setFloatProgressBarVisibility(GONE);
            // Destroying the loader stops a cached result from being delivered again and lets the
            // next send start a new request.
            mActivity.getSupportLoaderManager().destroyLoader(replyLoaderCallbacks.hashCode());
            // Success needs both the success flag and non-null data. On failure, the input text is
            // kept and the server message is shown, or the given fallback text if there is none.
            if (resp.isSuccess() && resp.getData() != null) {
                mReplyTarget = null;
                reply.setReplyId(resp.getData().getReplyId());
                // The listener gets null as its first argument and the completed local reply as
                // the second.
                mReplyCallback.onReply(null, reply);
                content = null;
                mInputEditText.getText().clear();
            } else {
                ToastUtils.show(getContext(), resp.getErrorMsg("回复失败"));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<ReplyInfo>> loader) {
            loader.stopLoading();
        }
    };
    //////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////end:点击回复//////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////


    //////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////begin:点击删除////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////
    private FloorReplyBlock.DeleteListener mDeleteCallback;
    /**
     * Stores the callback and the target, then shows a dialog that can only be closed with its
     * buttons. A second call before confirming replaces both the callback and the target.
     */
    public void confirmDelete(ReplyInfo replyInfo, FloorReplyBlock.DeleteListener callback) {
        mDeleteCallback = callback;
        final CommonDialog.Builder builder = new CommonDialog.Builder(mActivity);
        builder.setMessage("删除此条回复");
        mDeleteTarget = replyInfo;
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing and starting the load only when the activity is still alive keeps the
                // dialog from being touched on a finishing activity.
                if (dialog != null && mActivity != null && !mActivity.isFinishing()) {
                    dialog.dismiss();
                    mActivity.getSupportLoaderManager().restartLoader(deleteLoaderCallbacks.hashCode(), null, deleteLoaderCallbacks);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null && mActivity != null && !mActivity.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        builder.setCancelable(false);
        builder.show(false);
    }
    /**
     * The loader reads mDeleteTarget when it is created, so the target in effect at confirmation
     * time is the one deleted.
     */
    private LoaderManager.LoaderCallbacks<ApiResponse<String>> deleteLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<String>>() {

        @Override
        public Loader<ApiResponse<String>> onCreateLoader(int id, Bundle args) {
            setFloatProgressBarVisibility(VISIBLE);
            return new ReplyDeleteLoader(getContext(), mDeleteTarget.getReplyId());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<String>> arg0, ApiResponse<String> resp) {
            handleDeleteResult(arg0, resp);
        }

        /**
         * 处理删除结果
         */
        public void handleDeleteResult(Loader<ApiResponse<String>> loader, ApiResponse<String> resp) {
            //隐藏进度条
            setFloatProgressBarVisibility(GONE);
            // Torn down with the same hashCode id, so the next confirmation starts a new request.
            mActivity.getSupportLoaderManager().destroyLoader(deleteLoaderCallbacks.hashCode());
            // Only the success flag is checked; the string data in the response is not used.
            if (resp.isSuccess()) {
                mDeleteCallback.onDelete(null, mDeleteTarget);
            } else {
                ToastUtils.show(getContext(), resp.getErrorMsg("删除失败"));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<String>> loader) {
            loader.stopLoading();
        }
    };
    //////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////end:点击删除//////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////

}
