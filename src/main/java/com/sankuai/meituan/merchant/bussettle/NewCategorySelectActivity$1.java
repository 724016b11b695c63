/*
 * Loader callbacks that fetch the settle category list. onCreateLoader shows the loading state
 * over the content and returns a SettleCategoryLoader. onLoadFinished casts the result and passes
 * it to handleResponse. handleResponse destroys the loader; on success it shows the content,
 * stores the data on the activity and calls selectDefault; on failure it shows the error state.
 */
package com.sankuai.meituan.merchant.bussettle;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.model.CategoryList;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.SettleCategoryLoader;

class NewCategorySelectActivity$1 implements LoaderManager.LoaderCallbacks {
    final NewCategorySelectActivity activity;

    NewCategorySelectActivity$1(NewCategorySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleResponse(loader, (ApiResponse) data);
    }

    @Override
    public Loader<ApiResponse<CategoryList>> onCreateLoader(int loaderId, Bundle args) {
        this.activity.mLoadView.showLoading(this.activity.mContent);
        return new SettleCategoryLoader(this.activity.instance);
    }

    public void handleResponse(Loader<ApiResponse<CategoryList>> loader, ApiResponse<CategoryList> response) {
        // The activity builds its loaderCallbacks as this very object, so the id being destroyed
        // is this callback's own hash code. Once destroyed, the loader is not kept around to
        // deliver the same result again.
        this.activity.getSupportLoaderManager().destroyLoader(this.activity.loaderCallbacks.hashCode());
        if (response.isSuccess()) {
            this.activity.mLoadView.showContent(this.activity.mContent);
            // categoryList has to be stored before selectDefault runs, because selectDefault reads
            // it and does nothing while it is null.
            this.activity.categoryList = response.getData();
            this.activity.selectDefault();
            return;
        }
        this.activity.mLoadView.showError();
    }

    @Override
    public void onLoaderReset(Loader loader) {
        loader.stopLoading();
    }
}
