/*
 * Screen that extends the dates of an existing coupon, reusing the coupon editing base. onCreate
 * locks the dish name, price and type fields and loads the coupon from the intent. The coupon
 * comes from the "intent_key_dish" parcelable or, failing that, the "couponModel" bundle extra.
 * When neither yields one, a toast is shown and the activity finishes. Otherwise the coupon's
 * values fill the read-only fields, start dates are disabled and only the two end-date views react
 * to clicks. Saving sends the coupon through delayCoupon, and clampDateRange swaps in the coupon's
 * own end times as bounds for two date types.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api.MerchantVipDishApiHolder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishCoupon;
import com.sankuai.merchant.platform.fast.widget.MTDatePicker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import unnamed.IntentBundleParser;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;
import unnamed.ToastUtils;

public class DelayCouponActivity extends BaseCouponEditActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8131933406823529782L);
    }

    @Override
    public CharSequence getCouponTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1829275)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1829275);
        }
        return getString(R.string.dishmanagement_coupon_delay_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9772333)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9772333);
            return;
        }
        super.onCreate(savedInstanceState);
        // Fields are locked before loading, so they are disabled even on the path where loading
        // fails and the activity finishes.
        disableFields();
        loadCouponFromIntent();
        // The activity is already finishing when no coupon could be loaded
        if (coupon == null) {
            // Stopping here keeps bindCouponData from dereferencing a null coupon, since finish()
            // does not end onCreate.
            return;
        }
        bindCouponData();
    }

    private void loadCouponFromIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6962386)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6962386);
            return;
        }
        final Intent intent = getIntent();
        // A missing intent gets the same toast and finish as a missing coupon.
        if (intent != null) {
            coupon = intent.getParcelableExtra("intent_key_dish");

            // Fall back to the "couponModel" extra
            if (coupon == null) {
                coupon = IntentBundleParser.getBundleExtraAs(intent, "couponModel", DishCoupon.class);
            }
            if (coupon == null) {
                ToastUtils.showToast(this, getString(R.string.dishmanagement_coupon_delay_data_error));
                // finish() only schedules closing; coupon is still null when control returns,
                // which is why onCreate checks it.
                finish();
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.dishmanagement_coupon_delay_data_error));
            finish();
        }
    }

    private void disableFields() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11635911)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11635911);
            return;
        }
        dishNameView.setEnabled(false);
        // Hiding the arrow goes with disabling the name view, since the dish cannot be changed
        // here.
        findViewById(R.id.iv_dish_name_arrow).setVisibility(View.GONE);
        priceForm.setEnable(false);
        typeToggle.setEnabled(false);

        saveButton.setText(R.string.dishmanagement_coupon_delay_btn);
    }

    private void bindCouponData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11309711)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11309711);
            return;
        }
        dishNameView.setText(coupon.getDishName());
        // The price becomes text through String.valueOf, so the form shows Java's default
        // rendering of the number.
        priceForm.setTextFormEdit(String.valueOf(coupon.getPromoPrice()));
        // Only a type of exactly 1 turns the toggle on; any other value leaves it unchecked.
        typeToggle.setChecked(coupon.getType() == 1);

        // The start dates stay fixed; only the end dates remain editable, and refreshDateViews
        // then shows all four from the coupon.
        receiveStartView.setEnabled(false);
        validStartView.setEnabled(false);
        refreshDateViews(coupon);

        // Clearing the listener stops the dish picker from opening when the name row is tapped.
        findViewById(R.id.ll_coupon_dish_name_parent).setOnClickListener(null);
        // Both end-date views route to this activity's onClick handler, which is defined in the
        // base class.
        receiveEndView.setOnClickListener(this);
        validEndView.setOnClickListener(this);
    }

    @Override
    public void saveCoupon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15113147)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15113147);
            return;
        }

        if (validateForm()) {
            showProgressDialog(getString(R.string.dishmanagement_loading));
            // As on the create screen, the shop id is written onto the coupon before
            // serialization, but the JSON goes to delayCoupon instead of addCoupon.
            coupon.setPoiIdStr(String.valueOf(poiId));

            new MerchantRequest<>(this)
                    .setCall(MerchantVipDishApiHolder.getApiService().delayCoupon(new Gson().toJson(coupon)))
                    .setSuccessListener(new SuccessCallback<Object>() {
                        @Override
                        public void onSuccess(@NonNull Object response) {
                            onSaveSuccess(response);
                        }
                    })
                    .setErrorListener(new ErrorCallback<ApiResponse.Error>() {
                        @Override
                        public void onFail(@Nullable ApiResponse.Error error) {
                            showSaveError(error);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The throwable is dropped; the error display gets null just as for a
                            // failure without an error body.
                            showSaveError(null);
                        }
                    })
                    .execute();
        }
    }

    @Override
    public long clampDateRange(MTDatePicker picker, int dateType, long upper, long lower) {
        if (PatchProxy.isSupport(new Object[]{picker, Integer.valueOf(dateType), Long.valueOf(upper), Long.valueOf(lower)}, this, changeQuickRedirect, 12959494)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{picker, Integer.valueOf(dateType), Long.valueOf(upper), Long.valueOf(lower)}, this, changeQuickRedirect, 12959494);
        }
        // The caller's upper and lower arguments are ignored in every branch, so the lower bound
        // passed on is always 0. For example, dateType 2 with a coupon end time T calls
        // super.clampDateRange(picker, 2, T, 0), dateType 4 uses getVerifyEndTime the same way,
        // and any other type gets 0 for both bounds.
        long result;
        switch (dateType) {
            case 2:
                result = super.clampDateRange(picker, dateType, coupon.getEndTime(), 0);
                break;

            case 4:
                result = super.clampDateRange(picker, dateType, coupon.getVerifyEndTime(), 0);
                break;
            default:
                result = super.clampDateRange(picker, dateType, 0, 0);
        }
        return result;
    }
}
