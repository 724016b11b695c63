/*
 * Loads solution suggestions for the pre-hot tab of BusinessGuideActivity and routes the result
 * back into it. onCreateLoader puts the pre-hot page into its loading state and hides the hot
 * page, then builds the loader from the category control's city and category ids. onLoadFinished
 * casts the result and hands it to handleResponse, which shows either the suggestions or an error.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.sankuai.merchant.food.network.model.SolutionSuggest;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.SolutionSuggestLoader;

class BusinessGuideLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final BusinessGuideActivity activity;

    BusinessGuideLoaderCallbacks(BusinessGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        this.handleResponse(loader, (ApiResponse<SolutionSuggest>) data);
    }

    @Override
    public Loader<ApiResponse<SolutionSuggest>> onCreateLoader(int id, Bundle args) {
        activity.mLoad.showLoading(activity.preHotPage);
        activity.hotPage.setVisibility(View.GONE);
        return new SolutionSuggestLoader(activity, activity.category.getCityId(), activity.category.getCategoryId());
    }

    public void handleResponse(final Loader<ApiResponse<SolutionSuggest>> loader, ApiResponse<SolutionSuggest> response) {
        // Drops the loader registered under this object's hash code before the views are touched.
        activity.getSupportLoaderManager().destroyLoader(hashCode());
        activity.hotPage.setVisibility(View.GONE);
        if (response.isSuccess()) {
            activity.mLoad.showContent(activity.preHotPage);
            activity.showPreHotSuggest(response.getData());
        } else {
            activity.mLoad.showError();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        loader.stopLoading();
    }
}
