/*
 * Loader callbacks that send the merchant's reply and react to the outcome. onCreateLoader builds
 * the send loader from the activity's dealId, feedbackId and the input field's current text.
 * onLoadFinished casts the result and passes it to onReplyLoaded, which first removes the loader.
 * On success it updates the screen, sets result code 1 and schedules the activity to close. On
 * failure it shows an error toast.
 */
package com.sankuai.meituan.merchant.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.EmptyResult;
import unnamed.ReplySendLoader;
import unnamed.UiUtil;

class EvaluationDetailActivity$4 implements LoaderManager.LoaderCallbacks {
    final EvaluationDetailActivity activity;

    EvaluationDetailActivity$4(final EvaluationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<ApiResponse<EmptyResult>> onCreateLoader(final int n, final Bundle bundle) {
        // The reply text is read when the loader is created, so edits typed after submitting are
        // not part of this request.
        return new ReplySendLoader(this.activity.instance, this.activity.dealId, this.activity.feedbackId, this.activity.mInputEt.getText().toString());
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object o) {
        this.onReplyLoaded(loader, (ApiResponse<EmptyResult>)o);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        loader.stopLoading();
    }

    public void onReplyLoaded(final Loader<ApiResponse<EmptyResult>> loader, final ApiResponse<EmptyResult> apiResponse) {
        this.activity.getSupportLoaderManager().destroyLoader(this.activity.replyLoader.hashCode());
        if (apiResponse.isSuccess()) {
            this.activity.mBtnReply.setText("\u4fee\u6539");
            this.activity.mReplyContext.setText(this.activity.mInputEt.getText().toString());
            UiUtil.showLongToast(this.activity.instance, this.activity.getResources().getString(R.string.feedback_detail_reply_result));
            // Result code 1 goes back to the caller when the activity finishes. The 1000 ms delay
            // keeps the updated reply and the toast on screen before the close.
            this.activity.setResult(1);
            new Handler().postDelayed(new EvaluationDetailActivity$4$1(this), 1000L);
        }
        else {
            // The failure toast shows what getErrorMsg returns for this response, given a fixed
            // default argument. The input keeps its text, so sending can be tried again.
            UiUtil.showLongToast(this.activity.instance, apiResponse.getErrorMsg("\u56de\u590d\u5931\u8d25"));
        }
    }
}
