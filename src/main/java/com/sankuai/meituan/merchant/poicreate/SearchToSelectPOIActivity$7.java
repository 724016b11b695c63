/*
 * Loader callbacks that turn the stored latitude and longitude into a readable address for the
 * location bar. onCreateLoader builds an AddressLoader from the activity's coordinates, so it has
 * to start after handleLocation has stored them. handleAddress then hides the locating text and
 * shows either the address or a fixed fallback message.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.sankuai.meituan.merchant.model.AddressResult;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.AddressLoader;

class SearchToSelectPOIActivity$7 implements LoaderManager.LoaderCallbacks<ApiResponse<AddressResult>>{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$7(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    /**
     * 系统中加载器被实例化并开始加载时，回调此方法创建一个加载器对象返回给系统
     */
    @Override
    public Loader<ApiResponse<AddressResult>> onCreateLoader(int i, Bundle bundle) {
        return new AddressLoader(activity.instance, activity.latitude, activity.longitude, 0);
    }

    /**
     * 加载结束后的回调业务处理，data为加载器加载结束后的数据
     */
    @Override
    public void onLoadFinished(Loader<ApiResponse<AddressResult>> stringLoader, ApiResponse<AddressResult> data) {
        handleAddress(stringLoader, data);
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<AddressResult>> stringLoader) {
        stringLoader.stopLoading();
    }

    public void handleAddress(Loader<ApiResponse<AddressResult>> loader, ApiResponse<AddressResult> response) {
        // The loader is destroyed each time, so a later relocation asks for the address of the new
        // coordinates and does not reuse the old result.
        activity.getSupportLoaderManager().destroyLoader(activity.addressCallback.hashCode());
        // A null response, a failed response and a response without data all fall back to the
        // fixed message. Both branches end by replacing the loading view with the location result.
        if (response != null && response.isSuccess() && response.getData() != null) {
            AddressResult addressResult = response.getData();
            activity.mLoadingText.setVisibility(View.GONE);
            // The address is built from city, the character 市, district and detail, in that order.
            // For example, city A, district B and detail C give "A市BC".
            activity.mLocateText.setText(String.format("%s市%s%s", addressResult.getCity(), addressResult.getDistrict(), addressResult.getDetail()));
            activity.mLoadLocate.showContent(activity.mLocateResult);
        } else {
            activity.mLoadingText.setVisibility(View.GONE);
            activity.mLocateText.setText("没有定位出您的具体位置");
            activity.mLoadLocate.showContent(activity.mLocateResult);
        }
    }
}
