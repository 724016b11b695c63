/*
 * Declares callbacks for offline, delay and data actions on a dish coupon, each receiving the
 * coupon and the view.
 */
package unnamed;

import android.view.View;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishCoupon;

public interface DishCouponClickListener {

    void onOfflineClick(DishCoupon coupon, View view);

    void onDelayClick(DishCoupon coupon, View view);

    void onDataClick(DishCoupon coupon, View view);

}
