/*
 * Loads an optional promotion message for the verified order and shows it in the result screen's
 * promotionText. onCreateLoader takes the order id from the bundle. handleResult frees the loader,
 * then decides visibility from the promotion's success code and message.
 */
package com.sankuai.meituan.merchant.verify;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.VerifyPromotion;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.VerifyPromotionLoader;

class SuperResultActivity$1 implements LoaderManager.LoaderCallbacks<ApiResponse<VerifyPromotion>> {
    final SuperResultActivity activity;

    SuperResultActivity$1(SuperResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<ApiResponse<VerifyPromotion>> onCreateLoader(int id, Bundle bundle) {
        // 0 is sent if the bundle lacks "orderid"; SuperResultActivity puts it.
        long orderId = 0L;
        if (bundle.containsKey("orderid"))
            orderId = bundle.getLong("orderid");
        return new VerifyPromotionLoader(this.activity.instance, orderId);
    }

    @Override
    public void onLoadFinished(Loader<ApiResponse<VerifyPromotion>> loader, ApiResponse<VerifyPromotion> response) {
        handleResult(loader, response);
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<VerifyPromotion>> loader) {
        loader.stopLoading();
    }

    public void handleResult(Loader<ApiResponse<VerifyPromotion>> loader, ApiResponse<VerifyPromotion> response) {
        // Frees the loader whose id is the hash code of the activity's loaderCallback.
        this.activity.getSupportLoaderManager().destroyLoader(this.activity.loaderCallback.hashCode());
        // A null or failed response leaves promotionText as the layout set it.
        if (response != null) {
            if (response.isSuccess()) {
                VerifyPromotion promotion = response.getData();
                // Only code 1 with a non-empty message shows the text and logs NEWUSER_SHOW; 0,
                // any other code, or code 1 with an empty message hides it.
                switch (promotion.getSuccess()) {
                    default:
                        this.activity.promotionText.setVisibility(View.GONE);
                        return;
                    case 0:
                        this.activity.promotionText.setVisibility(View.GONE);
                        return;
                    case 1:
                        if (TextUtils.isEmpty(promotion.getMsg())) {
                            this.activity.promotionText.setVisibility(View.GONE);
                            return;
                        }
                        this.activity.promotionText.setText(promotion.getMsg());
                        this.activity.promotionText.setVisibility(View.VISIBLE);
                        AnalyticsEvent.logEvent(AnalyticsEvent.NEWUSER_SHOW);
                }

            }
        }
    }
}
