/*
 * Displays the price breakdown of a one-click payment with coupons. bindDetail formats each amount
 * from OneClickPaymentCouponDetail with %s into its label, and can be called again to replace the
 * values. A tips button toggles an explanation group that starts hidden. The views are looked up
 * once at construction.
 */
package com.sankuai.merchant.voucher.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.voucher.data.OneClickPaymentCouponDetail;

import unnamed.UiUtils2;

public class OneClickPaymentCouponVerifyBlock extends FrameLayout implements View.OnClickListener {


    /**
     * Filled by bindDetail from getTotalOriginalPrice, prefixed with "¥ ".
     */
    public TextView actualConsumptionAmountValue;
    /**
     * Shows only the coupon count in parentheses, from getVoucherNum.
     */
    public TextView discountWithCouponsValue;
    public TextView allOriginalPriceValue;
    public TextView allCouponBuyPriceValue;
    /**
     * Filled from getMaitonPayPrice.
     */
    public TextView customerPaysValue;
    /**
     * Filled from getTotalBuyPrice.
     */
    public TextView actualReceivedValue;//最后实际收款的字段
    public Button actualReceivedTips;//tips按钮
    public Group tipsGroup;
    public TextView maxTipsText;

    public OneClickPaymentCouponVerifyBlock(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public OneClickPaymentCouponVerifyBlock(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneClickPaymentCouponVerifyBlock(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates into this view and sets the tips group to GONE, so the explanation appears only
     * after the first tap on the tips button.
     */
    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.voucher_coupon_one_click_payment_view, this, true);

        actualConsumptionAmountValue = findViewById(R.id.voucher_one_click_payment_actual_consumption_amount_value);
        discountWithCouponsValue = findViewById(R.id.voucher_one_click_payment_discount_with_coupons_value);
        allOriginalPriceValue = findViewById(R.id.voucher_one_click_payment_all_originalPrice);
        allCouponBuyPriceValue = findViewById(R.id.voucher_one_click_payment_all_couponBuyPrice);
        customerPaysValue = findViewById(R.id.voucher_one_click_payment_customer_pays_final_payment_value);
        actualReceivedValue = findViewById(R.id.voucher_one_click_payment_actual_received_value);
        actualReceivedTips = findViewById(R.id.voucher_one_click_payment_actual_received_tips);
        maxTipsText = findViewById(R.id.voucher_confirm_number_max_tips_text);

        tipsGroup = findViewById(R.id.voucher_one_click_payment_tips_group);
        tipsGroup.setVisibility(GONE);

        actualReceivedTips.setOnClickListener(this);
        UiUtils2.setTouchPadding(actualReceivedTips, 10.0f);
    }

    /**
     * 绑定所有的字段
     */
    public void bindDetail(OneClickPaymentCouponDetail detail) {
        //实消总额
        actualConsumptionAmountValue.setText(String.format("¥ %s", detail.getTotalOriginalPrice()));
        //店铺优惠金额(券张数)
        discountWithCouponsValue.setText(String.format("(%s张)", detail.getVoucherNum()));
        //券原价总额
        allOriginalPriceValue.setText(String.format("¥ %s", detail.getTotalVoucherOriginalPrice()));
        //券购买价总计
        allCouponBuyPriceValue.setText(String.format("¥%s", detail.getTotalVoucherBuyPrice()));
        //用户应付补差价
        customerPaysValue.setText(String.format("¥ %s", detail.getMaitonPayPrice()));
        //您实际到账
        actualReceivedValue.setText(String.format("¥ %s", detail.getTotalBuyPrice()));
    }

    @Override
    public void onClick(View v) {
        // Each tap flips GONE and VISIBLE. Any other state, such as INVISIBLE, becomes GONE on the
        // next tap.
        if (v.getId() == R.id.voucher_one_click_payment_actual_received_tips) {
            tipsGroup.setVisibility(tipsGroup.getVisibility() == GONE ? VISIBLE : GONE);
        }
    }
}
