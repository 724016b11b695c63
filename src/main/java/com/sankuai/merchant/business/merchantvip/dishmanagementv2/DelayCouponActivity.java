/*
 * Lets the user extend the end dates of an existing dish coupon. onCreate first locks the fields
 * that cannot change, then reads the coupon parcelled into the launching intent under
 * "intent_key_dish", and fills the page only when one was found. Only the receive-end and
 * valid-end views get a click listener. setDatePickRange feeds the coupon's current end times into
 * the inherited picker setup. The bottom button checks the data, stamps the coupon with mPoiId,
 * sends it as Gson JSON through the delayCoupon call, and hands the result to the inherited
 * requestSucc or requestFail.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.api.DishApiProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishCoupon;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.widget.MTDatePicker;

/**
 * 延期优惠券
 */
public class DelayCouponActivity extends BaseCouponEditActivity {

    /**
     * Hot-patch hook shared by every method here: when PatchProxy.isSupport reports a patch for a
     * method's key, the call is forwarded through accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DelayCouponActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bc79082c9ba444d510c75b3329b3d90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8bc79082c9ba444d510c75b3329b3d90", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "beffbfaa9587009612438064bf10be30", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "beffbfaa9587009612438064bf10be30", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs before the coupon is read, so the fields are locked and the button relabelled even
        // when getDishCouponData ends up finishing the activity.
        initViewStatus();
        getDishCouponData();
        // the activity is already finishing when no coupon was passed
        if (mDishCoupon == null) {
            return;
        }
        // Every line in setPageData dereferences mDishCoupon, so it may only run after the null
        // check above.
        setPageData();
    }

    private void setPageData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0491c7c1f2e2ada4b2b261e5ebbcac30", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0491c7c1f2e2ada4b2b261e5ebbcac30", new Class[0], Void.TYPE);
            return;
        }
        mDishNameView.setText(mDishCoupon.getDishName());
        mCouponPriceView.setTextFormEdit(String.valueOf(mDishCoupon.getPromoPrice()));
        // The toggle is checked only when the coupon's type equals 1; it was disabled in
        // initViewStatus, so it shows the value but cannot change it.
        mToggleView.setChecked(mDishCoupon.getType() == 1);
        // Start dates stay fixed; only the end dates below stay editable.
        mReceiveStartView.setEnabled(false);
        mValidStartView.setEnabled(false);
        updateDateView(mDishCoupon);
        // Clears the dish-name row's click listener, so tapping the row runs no handler and the
        // dish cannot be swapped.
        findViewById(R.id.ll_coupon_dish_name_parent).setOnClickListener(null);
        // Only the two end-date views are wired to this activity as click listener, so they are
        // the only dates the user can pick.
        mReceiveEndView.setOnClickListener(this);
        mValidEndView.setOnClickListener(this);
    }

    /**
     * Sets mDishCoupon, or shows an error toast and calls finish() when the intent or its parcel
     * is missing; finish() does not stop onCreate, hence the caller's null check.
     */
    private void getDishCouponData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c85c01c92fcee736f194c4e6b34f54bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c85c01c92fcee736f194c4e6b34f54bf", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            mDishCoupon = (DishCoupon) intent.getParcelableExtra("intent_key_dish");
            if (mDishCoupon == null) {
                ToastUtils2.showToast(this, getString(R.string.dishmanagement_coupon_delay_data_error));
                finish();
            }
        } else {
            ToastUtils2.showToast(this, getString(R.string.dishmanagement_coupon_delay_data_error));
            finish();
        }
    }

    private void initViewStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aef026bc48dc903180eb8e2034ff4df7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aef026bc48dc903180eb8e2034ff4df7", new Class[0], Void.TYPE);
            return;
        }
        // Dish name, price and type toggle are shown read-only; mCouponPriceView uses its own
        // setEnable rather than the View setter.
        mDishNameView.setEnabled(false);
        findViewById(R.id.iv_dish_name_arrow).setVisibility(View.GONE);
        mCouponPriceView.setEnable(false);
        mToggleView.setEnabled(false);
        mBottomBtnView.setText(R.string.dishmanagement_coupon_delay_btn);
    }

    @Override
    public long setDatePickRange(MTDatePicker timePickerDlg, int pickType, long minDate, long maxDate) {
        if (PatchProxy.isSupport(new Object[]{timePickerDlg, new Integer(pickType), new Long(minDate), new Long(maxDate)}, this, changeQuickRedirect, false, "aebc13b55163aeff5ba06250819dec4f", 4611686018427387904L, new Class[]{MTDatePicker.class, Integer.TYPE, Long.TYPE, Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{timePickerDlg, new Integer(pickType), new Long(minDate), new Long(maxDate)}, this, changeQuickRedirect, false, "aebc13b55163aeff5ba06250819dec4f", new Class[]{MTDatePicker.class, Integer.TYPE, Long.TYPE, Long.TYPE}, Long.TYPE)).longValue();
        }
        // Pick type 2 passes the coupon's current getEndTime and type 4 its getVerifyEndTime as
        // the minDate argument. Any other type, and maxDate in every case, passes 0. The base
        // method's return value is passed back unchanged.
        switch (pickType) {
            case 2:
                // Reads mDishCoupon without a null check, so this relies on setPageData having
                // run, which is the only place the end-date views get their listener.
                return super.setDatePickRange(timePickerDlg, pickType, mDishCoupon.getEndTime(), 0);
            case 4:
                return super.setDatePickRange(timePickerDlg, pickType, mDishCoupon.getVerifyEndTime(), 0);
            default:
                return super.setDatePickRange(timePickerDlg, pickType, 0, 0);
        }
    }

    @Override
    public void onBottomBtnClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cda9ec1159d89002d187a97825f34bce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cda9ec1159d89002d187a97825f34bce", new Class[0], Void.TYPE);
            return;
        }
        // Stops before any dialog or request when checkData returns false.
        if (!checkData()) {
            return;
        }
        showProgressDialog(getString(R.string.dishmanagement_loading));
        // Must come before the Gson call below, because the JSON is built from the coupon as it is
        // at that moment; setting mPoiId later would not change what is sent.
        mDishCoupon.setPoiId(mPoiId);
        // The builder ties the request to this activity and sends it on start(); exactly one of
        // the two callbacks below handles the result.
        new ApiRequest.Builder<>(this)
                .setCall(DishApiProvider.getService().delayCoupon(new Gson().toJson(mDishCoupon)))
                .onSuccess(new ApiRequest.SuccessCallback() {
                    // Each anonymous callback has its own patch hook, separate from the
                    // activity's.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void getSuccessData(Object obj) {
                        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "0bccff4f86b3632a839437649b634c4b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "0bccff4f86b3632a839437649b634c4b", new Class[]{Object.class}, Void.TYPE);
                        } else {
                            // Success handling is shared with the base class through requestSucc,
                            // which receives the untyped response object.
                            DelayCouponActivity.this.requestSucc(obj);
                        }
                    }
                })
                .onError(new ApiRequest.ErrorCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void getErrorData(ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "229cbe9b52c0dea1a11e295db86575a5", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "229cbe9b52c0dea1a11e295db86575a5", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        } else {
                            // Errors go to the shared requestFail handler.
                            DelayCouponActivity.this.requestFail(error);
                        }
                    }
                })
                .start();
    }

    @Override
    public CharSequence getTitleText() {
        // Returns the title string unless a patch supplies one.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c39360d6cb9d4a93d9d58111b93ec6db", 4611686018427387904L, new Class[0], CharSequence.class) ? (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c39360d6cb9d4a93d9d58111b93ec6db", new Class[0], CharSequence.class) : getString(R.string.dishmanagement_coupon_delay_title);
    }
}
