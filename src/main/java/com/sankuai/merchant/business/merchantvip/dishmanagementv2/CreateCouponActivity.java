/*
 * Screen for creating a dish coupon, built on BaseCouponEditActivity. onCreate sets the bottom
 * button label and starts the form from an empty DishCoupon through initPageData(true, ...). A
 * bottom button press validates with checkData, shows a progress dialog, copies the poi id onto
 * the coupon, serialises it to JSON with Gson and sends it through addCoupon. The success and
 * error callbacks hand the outcome to requestSucc or requestFail, and onResume records a page view
 * before the base resume runs.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2;

import android.os.Bundle;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.api.DishApiProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishCoupon;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public class CreateCouponActivity extends BaseCouponEditActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CreateCouponActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f070b03837d7a2f4c2e06f068162f9bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f070b03837d7a2f4c2e06f068162f9bd", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3eafed755e45d2f693a5dc27a6ff4240", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3eafed755e45d2f693a5dc27a6ff4240", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Follows super.onCreate, which must have set mBottomBtnView before this line uses it.
        mBottomBtnView.setText(R.string.dishmanagement_coupon_create_btn);
        initPageData(true, new DishCoupon());
    }

    @Override
    public void onBottomBtnClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8018ada464ece5e1aa0140e0837dd172", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8018ada464ece5e1aa0140e0837dd172", new Class[0], Void.TYPE);
        } else if (checkData()) {
            showProgressDialog(getString(R.string.dishmanagement_loading));
            // The poi id is copied onto the coupon just before serialising, so the JSON body
            // carries the current mPoiId.
            mDishCoupon.setPoiId(mPoiId);
            // The whole coupon is sent as one JSON string that Gson builds from its fields, and
            // start issues the request.
            new ApiRequest.Builder<>(this).setCall(DishApiProvider.getService().addCoupon(new Gson().toJson(mDishCoupon))).onSuccess(new ApiRequest.SuccessCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getSuccessData(Object result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "6eaad1f72581e064dd478c05ffbffe84", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "6eaad1f72581e064dd478c05ffbffe84", new Class[]{Object.class}, Void.TYPE);
                    } else {
                        // Both callbacks only forward to the activity, so success and failure
                        // handling lives in requestSucc and requestFail.
                        CreateCouponActivity.this.requestSucc(result);
                    }
                }
            }).onError(new ApiRequest.ErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getErrorData(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "a56daa9b985806d93c7b0ca4646e8086", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "a56daa9b985806d93c7b0ca4646e8086", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        CreateCouponActivity.this.requestFail(error);
                    }
                }
            }).start();
        }
    }

    @Override
    public CharSequence getTitleText() {
        // The title is read from a string resource each time the base class asks for it.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a968196ca0de2312fa3b5950ce4c2e74", 4611686018427387904L, new Class[0], CharSequence.class) ? (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a968196ca0de2312fa3b5950ce4c2e74", new Class[0], CharSequence.class) : getString(R.string.dishmanagement_coupon_create_title);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "057d5231032abd02d6a0fd95130dfc1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "057d5231032abd02d6a0fd95130dfc1e", new Class[0], Void.TYPE);
            return;
        }
        // The page id is recorded ahead of super.onResume on every resume, so each return to the
        // screen is tracked again.
        AnalyticsTracker.trackPage("merchant", this, "c_t79v7yk6");
        super.onResume();
    }
}
