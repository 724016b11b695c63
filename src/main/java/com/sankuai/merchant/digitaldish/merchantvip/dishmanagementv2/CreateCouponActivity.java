/*
 * Screen that creates a new coupon on top of the shared coupon editing base. onCreate relabels the
 * save button, binds a newly built DishCoupon and sets up the customer service view. On save, a
 * form that passes validateForm gets a progress dialog and the shop id stamped on the coupon. The
 * coupon is then sent as JSON through addCoupon, and the result is routed to onSaveSuccess or
 * showSaveError. onResume records page info for statistics before the base resume runs.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api.MerchantVipDishApiHolder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishCoupon;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import unnamed.MerchantStatistics;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;

public class CreateCouponActivity extends BaseCouponEditActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4931507470857177403L);
    }

    @Override
    public CharSequence getCouponTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7621641)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7621641);
        }
        return getString(R.string.dishmanagement_coupon_create_title);
    }

    @Override
    public void saveCoupon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8197841)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8197841);
            return;
        }

        // A form that fails validation sends nothing and shows no progress dialog.
        if (validateForm()) {
            showProgressDialog(getString(R.string.dishmanagement_loading));
            // The numeric shop id is stored as a string on the coupon so it is part of the
            // serialized payload.
            coupon.setPoiIdStr(String.valueOf(poiId));

            // Gson turns the whole coupon object into one JSON string, which is the only argument
            // to the request.
            new MerchantRequest<>(this)
                    .setCall(MerchantVipDishApiHolder.getApiService().addCoupon(new Gson().toJson(coupon)))
                    .setSuccessListener(new SuccessCallback<Object>() {
                        @Override
                        public void onSuccess(@NonNull Object response) {
                            onSaveSuccess(response);
                        }
                    })
                    .setErrorListener(new ErrorCallback<ApiResponse.Error>() {
                        @Override
                        public void onFail(@Nullable ApiResponse.Error error) {
                            // A server-side failure passes its error object, which may itself be
                            // null.
                            showSaveError(error);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The exception is not forwarded, so a transport failure reaches
                            // showSaveError exactly like a failure with no error body.
                            showSaveError(null);
                        }
                    })
                    .execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15506174)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15506174);
            return;
        }
        // The base class's onCreate runs first; the saveButton and customServiceView fields are
        // used only after it.
        super.onCreate(savedInstanceState);
        saveButton.setText(R.string.dishmanagement_coupon_create_btn);
        // A fresh coupon is bound here, so the create screen never takes coupon data from the
        // intent.
        bindCoupon(true, new DishCoupon());
        customServiceView.setServiceUrl("daodianShop_zhinengfuwu_shanghutong_youhuiquan", true, 38);
        customServiceView.setCustomBackgroundResource(R.mipmap.platform_icon_custom_service);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6590972)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6590972);
            return;
        }
        // Page info is set before super.onResume, so it is in place before the base class's resume
        // logic runs.
        MerchantStatistics.setPageInfo("merchant", this, "c_t79v7yk6");
        super.onResume();
    }
}
