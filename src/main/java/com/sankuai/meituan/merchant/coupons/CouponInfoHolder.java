/*
 * Bundles one image view and five text views so they can be stored and passed around as a single
 * object.
 */
package com.sankuai.meituan.merchant.coupons;

import android.widget.ImageView;
import android.widget.TextView;

class CouponInfoHolder {
    ImageView thumbnailView;
    TextView titleView;
    TextView priceView;
    TextView countView;
    TextView statusView;
    TextView dateView;
}
