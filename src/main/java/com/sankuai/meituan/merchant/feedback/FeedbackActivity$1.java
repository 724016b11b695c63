/*
 * Loader callbacks that fetch the merchant's feedback management info and choose which fragment
 * shows it. onCreateLoader shows the loading state and builds the loader from the activity.
 * onLoadFinished casts the result and passes it to onFeedbackLoaded, which removes the loader
 * first. It then hands the single or multi payload to the activity's showFragment, or shows the
 * empty state with an error text.
 */
package com.sankuai.meituan.merchant.feedback;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.sankuai.meituan.merchant.model.FeedbackManageInfo;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.FeedbackManageInfoLoader;

class FeedbackActivity$1 implements LoaderManager.LoaderCallbacks {
    final FeedbackActivity activity;

    FeedbackActivity$1(final FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<ApiResponse<FeedbackManageInfo>> onCreateLoader(final int n, final Bundle bundle) {
        this.activity.mLoad.showLoading(new View[0]);
        return new FeedbackManageInfoLoader(this.activity.instance);
    }

    public void onFeedbackLoaded(final Loader<ApiResponse<FeedbackManageInfo>> loader, final ApiResponse<FeedbackManageInfo> apiResponse) {
        // The id destroyed is the hashCode of the activity's loaderCallbacks, the same object this
        // instance is.
        this.activity.getSupportLoaderManager().destroyLoader(this.activity.loaderCallbacks.hashCode());
        // A success flag and non-null data are both required. Anything else shows the empty state
        // with the text getErrorMsg returns for a fixed default argument.
        if (apiResponse.isSuccess() && apiResponse.getData() != null) {
            final FeedbackManageInfo feedbackManageInfo = apiResponse.getData();
            final boolean multi = feedbackManageInfo.isMulti();
            this.activity.mLoad.hideLoading();
            // isMulti picks the tag and which argument is filled: tag_01 with the single item, or
            // tag_02 with the multi item, the other being null. If the chosen item is itself null,
            // showFragment falls back to the empty state.
            if (!multi) {
                this.activity.showFragment("tag_01", feedbackManageInfo.getSingle(), null);
            }
            else {
                this.activity.showFragment("tag_02", null, feedbackManageInfo.getMulti());
            }
        }
        else {
            this.activity.mLoad.showNone();
            this.activity.mLoad.setNoneText(apiResponse.getErrorMsg("\u52a0\u8f7d\u6570\u636e\u5931\u8d25"));
        }
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object o) {
        this.onFeedbackLoaded(loader, (ApiResponse<FeedbackManageInfo>)o);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        loader.stopLoading();
    }
}
