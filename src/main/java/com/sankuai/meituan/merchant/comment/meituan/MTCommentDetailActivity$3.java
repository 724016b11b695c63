/*
 * Loader callbacks that submit a merchant reply and apply its outcome. onCreateLoader snapshots
 * the input text and builds an MTReplyLoader from the current feedback's deal id and feedback id,
 * and onLoadFinished routes the response to handleReplyResult. On success the button, the reply
 * text, the feedback object and the activity result are updated, and the activity closes one
 * second later. On failure only a toast is shown, with the server's message or a fallback.
 */
package com.sankuai.meituan.merchant.comment.meituan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.Analytics;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.MTReplyLoader;
import unnamed.ReplyResult;
import unnamed.UiUtils;

class MTCommentDetailActivity$3
    implements LoaderManager.LoaderCallbacks
{

    /**
     * Text that was sent with the request, kept so that a success shows and stores exactly what
     * was submitted even if the field changes meanwhile.
     */
    private String inputText;
    final MTCommentDetailActivity activity;

    MTCommentDetailActivity$3(MTCommentDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj)
    {
        handleReplyResult(loader, (ApiResponse)obj);
    }

    @Override
    public Loader<ApiResponse<ReplyResult>> onCreateLoader(int id, Bundle args)
    {
        inputText = activity.mInputEt.getText().toString();
        return new MTReplyLoader(activity.instance, activity.feedback.getDealId(), activity.feedback.getFeedbackId(), inputText);
    }

    public void handleReplyResult(Loader<ApiResponse<ReplyResult>> loader, ApiResponse<ReplyResult> apiResponse)
    {
        activity.getSupportLoaderManager().destroyLoader(activity.replyLoaderCallbacks.hashCode());
        if(apiResponse.isSuccess())
            onReplySuccess();
        else
            UiUtils.showToast(activity.instance, apiResponse.getErrorMsg("\u56DE\u590D\u5931\u8D25"));
    }

    private void onReplySuccess()
    {
        activity.mBtnReply.setText("\u4FEE\u6539");
        activity.mReplyContext.setText(inputText);
        activity.feedback.setReply(inputText);
        activity.feedback.setComment(inputText);
        UiUtils.showToast(activity.instance, activity.getResources().getString(R.string.feedback_detail_reply_result));
        Analytics.logEvent(Analytics.FEEDBACKS_MT_REPLIED);
        Intent resultData = new Intent();
        resultData.putExtra("reply_comment", activity.feedback);
        // RESULT_OK with the updated feedback under "reply_comment" goes back to the caller that
        // used start, which asked for a result with request code 1.
        activity.setResult(-1, resultData);
        (new Handler()).postDelayed(new MTCommentDetailActivity$3$1(this), 1000L);
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
        loader.stopLoading();
    }
}
