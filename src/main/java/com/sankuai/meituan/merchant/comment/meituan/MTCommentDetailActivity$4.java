/*
 * Loader callbacks that fetch one comment's detail by the activity's commentId and display it.
 * onCreateLoader puts the load view into its loading state over the detail container before
 * building the MTCommentDetailLoader. When loading finishes, the loader is destroyed by its own
 * id. A success converts the data with toFeedback and binds it, while a failure shows the empty
 * state with the server's message or a fallback.
 */
package com.sankuai.meituan.merchant.comment.meituan;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.model.comment.MTCommentDetail;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.MTCommentDetailLoader;

class MTCommentDetailActivity$4
    implements LoaderManager.LoaderCallbacks
{

    final MTCommentDetailActivity activity;

    MTCommentDetailActivity$4(MTCommentDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj)
    {
        handleDetailResult(loader, (ApiResponse)obj);
    }

    @Override
    public Loader<ApiResponse<MTCommentDetail>> onCreateLoader(int id, Bundle args)
    {
        activity.mMtCommentDetailLoad.showLoading(activity.mFeedbackDetail);
        return new MTCommentDetailLoader(activity.instance, activity.commentId);
    }

    public void handleDetailResult(Loader<ApiResponse<MTCommentDetail>> loader, ApiResponse<MTCommentDetail> apiResponse)
    {
        activity.getSupportLoaderManager().destroyLoader(loader.getId());
        if(apiResponse.isSuccess())
        {
            activity.mMtCommentDetailLoad.showContent(activity.mFeedbackDetail);
            activity.feedback = activity.toFeedback(apiResponse.getData());
            // feedback must be assigned before this call, because bindFeedback returns early when
            // it is null.
            activity.bindFeedback();
        } else
        {
            activity.mMtCommentDetailLoad.showNone();
            activity.mMtCommentDetailLoad.setNoneText(apiResponse.getErrorMsg("\u83B7\u53D6\u8BC4\u4EF7\u4FE1\u606F\u5931\u8D25"));
        }
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
        loader.stopLoading();
    }
}
