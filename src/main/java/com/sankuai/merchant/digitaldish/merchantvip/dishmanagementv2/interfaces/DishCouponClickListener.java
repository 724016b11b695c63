/*
 * Callback for three actions on a dish coupon; each method receives the coupon involved and the
 * view that was clicked.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.interfaces;

import android.view.View;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishCoupon;

public interface DishCouponClickListener {

    void onDelayClick(DishCoupon coupon, View v);

    void onDataClick(DishCoupon coupon, View v);

    void onOfflineClick(DishCoupon coupon, View v);
}
