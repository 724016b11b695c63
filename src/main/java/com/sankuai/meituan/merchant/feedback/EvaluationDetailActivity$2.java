/*
 * Loader callbacks that fetch one evaluation's detail and fill the screen with it. onCreateLoader
 * shows the loading state over the detail panel and builds the loader from the activity's
 * feedbackId. onLoadFinished casts the raw result and hands it to onDetailLoaded, which removes
 * the loader and then either shows the empty state or renders the data.
 */
package com.sankuai.meituan.merchant.feedback;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.model.EvaluationDetail;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.EvaluationDetailLoader;

class EvaluationDetailActivity$2 implements LoaderManager.LoaderCallbacks {
    final EvaluationDetailActivity activity;

    EvaluationDetailActivity$2(final EvaluationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<ApiResponse<EvaluationDetail>> onCreateLoader(final int n, final Bundle bundle) {
        this.activity.mLoad.showLoading(this.activity.mFeedbackDetail);
        return new EvaluationDetailLoader(this.activity.instance, this.activity.feedbackId);
    }

    public void onDetailLoaded(final Loader<ApiResponse<EvaluationDetail>> loader, final ApiResponse<EvaluationDetail> apiResponse) {
        // Destroys the loader registered under the detail callbacks' hashCode before using the
        // result. Only a null payload leads to the empty state.
        this.activity.getSupportLoaderManager().destroyLoader(this.activity.detailLoader.hashCode());
        if (apiResponse.getData() == null) {
            this.activity.mLoad.showNone();
        }
        else {
            // showDetailFor reaches the private showDetail, which ends by opening the reply input,
            // so the content is revealed with the input already up.
            EvaluationDetailActivity.showDetailFor(this.activity, apiResponse.getData());
            this.activity.mLoad.showContent(this.activity.mFeedbackDetail);
        }
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object o) {
        this.onDetailLoaded(loader, (ApiResponse<EvaluationDetail>)o);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        loader.stopLoading();
    }
}
