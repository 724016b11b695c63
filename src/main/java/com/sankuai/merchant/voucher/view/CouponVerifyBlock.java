/*
 * Shows one coupon's title and description and lets the merchant choose how many of its coupons to
 * verify with plus and minus buttons. setCoupon copies the count, price and settlement flag from
 * CouponInfo into fields and starts the chosen count at the maximum. Every later change goes
 * through updateView, which clamps verifyCount, enables or disables the buttons, rewrites the tip,
 * the count label and the total price, and passes the count to the registered listener. Click
 * handlers are set at inflation and again on each attach, and cleared on detach. getCount reads
 * the number back from the displayed label, not from the field.
 */
package com.sankuai.merchant.voucher.view;

import android.content.Context;
import com.sankuai.merchant.voucher.view.CouponVerifyBlock.OnCountChangeListener;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics2;
import com.sankuai.merchant.voucher.data.CouponInfo;
import unnamed.UiUtils2;

public class CouponVerifyBlock extends FrameLayout implements View.OnClickListener {

    public View helperLine;
    public TextView detailTitle;
    public TextView detailDesc;
    public TextView extraCouponValue;
    public TextView confirmNumberTips;
    public TextView confirmNumberValue;
    public TextView verifyTip;

    public LinearLayout detailBlock;
    public Button plusButton;
    public Button minusButton;

    public Group extraCouponGroup;
    public Group confirmNumberMaxTipsGroup;

    /**
     * Chosen number of coupons. updateView keeps it between 1 and couponCount, except that a
     * couponCount of 0, as before setCoupon, drives it to 0 because the upper bound is applied
     * last.
     */
    public int verifyCount;
    public int couponCount;
    /**
     * Together with a couponPrice above zero, this decides whether the total settlement price is
     * shown.
     */
    public boolean isCouponVoucher;//是否券结算

    public double couponPrice;

    public OnCountChangeListener countChangeListener;

    /**
     * Called from updateView with the clamped count on every refresh, including the refresh at the
     * end of setCoupon and after each click.
     */
    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    public void setOnCountChangeListener(OnCountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    public CouponVerifyBlock(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CouponVerifyBlock(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponVerifyBlock(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * In the layout editor preview the method returns before inflating, so every child view field
     * stays null there.
     */
    private void initView(Context context) {

        if (isInEditMode()) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.voucher_coupon_view, this, true);
        detailTitle = findViewById(R.id.voucher_coupon_detail_title);
        detailBlock = findViewById(R.id.voucher_coupon_detail_block);
        detailDesc = findViewById(R.id.voucher_coupon_detail_desc);
        extraCouponGroup = findViewById(R.id.voucher_extra_coupon_group);
        confirmNumberMaxTipsGroup = findViewById(R.id.voucher_confirm_number_max_tips_group);
        extraCouponValue = findViewById(R.id.voucher_extra_coupon_value);
        confirmNumberTips = findViewById(R.id.voucher_confirm_number_tips);
        confirmNumberValue = findViewById(R.id.voucher_confirm_number_value);

        plusButton = findViewById(R.id.voucher_confirm_number_plus_button);
        minusButton = findViewById(R.id.voucher_confirm_number_minus_button);
        helperLine = findViewById(R.id.voucher_confirm_helper_line);
        verifyTip = findViewById(R.id.tv_verify_tip);

        UiUtils2.setTouchPadding(plusButton, 10.0f);
        UiUtils2.setTouchPadding(minusButton, 10.0f);

        // Runs before any coupon is bound, while couponCount is still 0: verifyCount ends at 0,
        // both buttons are disabled and the total tip is shown for 0.
        updateView();

        bindListeners();
    }

    /**
     * The lower bound is checked before the upper one. For example, couponCount 3 and verifyCount
     * 2 enable both buttons and format voucher_verify_tip with 3 and 2. verifyCount 3 disables
     * plus and formats voucher_verify_tip_total with 3.
     */
    private void updateView() {
        if (verifyCount <= 1) {
            verifyCount = 1;
            minusButton.setEnabled(false);
        } else {
            minusButton.setEnabled(true);
        }
        if (verifyCount >= couponCount) {
            verifyCount = couponCount;
            plusButton.setEnabled(false);
            // With a single coupon there is nothing to choose, so the tip is hidden; INVISIBLE
            // keeps its space in the layout.
            if (couponCount == 1) {
                verifyTip.setVisibility(View.INVISIBLE);
            } else {
                verifyTip.setVisibility(View.VISIBLE);
                verifyTip.setText(String.format(getContext().getString(R.string.voucher_verify_tip_total), couponCount));
            }
        } else {
            plusButton.setEnabled(true);
            verifyTip.setVisibility(View.VISIBLE);
            verifyTip.setText(String.format(getContext().getString(R.string.voucher_verify_tip), couponCount, verifyCount));
        }
        // Fires even when the count did not change, so listeners must tolerate repeated values.
        if (countChangeListener != null) {
            countChangeListener.onCountChanged(verifyCount);
        }
        confirmNumberValue.setText(String.valueOf(verifyCount));
        // The total is price times count, for example 12.5 × 3 gives "¥ 37.50". Without a positive
        // price the label keeps its previous text.
        if (isCouponVoucher && Double.compare(couponPrice, 0) > 0) {//券结算只有在有结算价的时候显示
            extraCouponValue.setText(String.format("¥ %.2f", (couponPrice * verifyCount)));
        }

        invalidate();
    }

    private void bindListeners() {
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
    }

    /**
     * GONE also removes the block's space from the layout.
     */
    public void setDetailBlockVisible(boolean visible) {
        if (visible) {
            detailBlock.setVisibility(View.VISIBLE);
        } else {
            detailBlock.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定券信息并刷新视图
     */
    public void setCoupon(CouponInfo coupon) {
        // coupon must be non-null; it is dereferenced at once.
        couponCount = coupon.getCouponCount();
        couponPrice = coupon.getCouponPrice();
        isCouponVoucher = coupon.isCouponVoucher();
        detailTitle.setText(coupon.getCouponTitle());
        detailDesc.setText(coupon.getCouponDesc());
        //如果券结算，而且有结算价，则展示
        boolean showExtra = isCouponVoucher && Double.compare(couponPrice, 0) > 0;
        // This method only ever hides the group; reset makes it visible again.
        if (!showExtra) {
            extraCouponGroup.setVisibility(GONE);
        }
        confirmNumberTips.setText(String.format("最多可用 %d 张", couponCount));
        // Both branches start the chosen count at the maximum. Only the settlement branch writes
        // the total price right away.
        if (!isCouponVoucher) {
            verifyCount = couponCount;
            confirmNumberMaxTipsGroup.setVisibility(GONE);

        } else {
            verifyCount = couponCount;
            //不要判断券张数，而是判断是否有券结算价
            if (showExtra) {
                double totalPrice = couponPrice * verifyCount;
                extraCouponValue.setText(String.format("¥ %.2f", totalPrice));
            }
        }
        // Decides the max-tips visibility from the coupon count alone, whichever branch ran above.
        if (hasMultipleCoupons()) {
            confirmNumberMaxTipsGroup.setVisibility(VISIBLE);
        } else {
            confirmNumberMaxTipsGroup.setVisibility(GONE);
        }
        //更新视图
        updateView();
        //如果券结算，而且只有一张券，则减号按钮设置为禁用
        if (couponCount == 1 && isCouponVoucher) {
            minusButton.setEnabled(false);
        }
    }

    /**
     * Undoes what a previous setCoupon turned off (the settlement-price row, the minus button),
     * so the block can be bound to another coupon.
     */
    public void reset() {
        extraCouponGroup.setVisibility(VISIBLE);
        minusButton.setEnabled(true);
    }

    public void bind(CouponInfo coupon) {
        setCoupon(coupon);
    }

    private boolean hasMultipleCoupons() {
        return couponCount > 1;
    }

    @Override
    public void onClick(View v) {
        // The click is logged with the poi id before the count changes. Any manual change also
        // hides the max-tips group. Example: count 3 of 3 at price 12.5 becomes 2, which enables
        // plus and shows "¥ 25.00".
        if (v.getId() == R.id.voucher_confirm_number_minus_button) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("poi_id", UiUtils2.getPoiId());
            Analytics2.writeClickTagWithParams("b_merchant_kz9dnwfa_mc", paramsMap, "c_merchant_el73cukz");
            verifyCount -= 1;
            if (verifyCount < 1) {
                verifyCount = 1;
            }
            confirmNumberMaxTipsGroup.setVisibility(GONE);
            updateView();
        } else if (v.getId() == R.id.voucher_confirm_number_plus_button) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("poi_id", UiUtils2.getPoiId());
            Analytics2.writeClickTagWithParams("b_merchant_ptc9sbjw_mc", paramsMap, "c_merchant_el73cukz");
            // The clamp keeps the count at couponCount even if a click arrives while the button's
            // disabled state has not taken effect.
            verifyCount += 1;
            if (verifyCount > couponCount) {
                verifyCount = couponCount;
            }

            confirmNumberMaxTipsGroup.setVisibility(GONE);
            updateView();
        }
    }

    //隐藏中间的辅助线
    public void hideHelperLine() {
        helperLine.setVisibility(INVISIBLE);
    }

    /**
     * The label is only written by updateView, so this reflects the last refresh. Text that is not
     * an integer, or a negative value, yields 0.
     */
    public int getCount() {
        int count = 0;
        try {
            count = Integer.parseInt(confirmNumberValue.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        return count >= 0 ? count : 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            bindListeners();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Listeners are set again in onAttachedToWindow, so a view that is detached and then
        // attached again still reacts to clicks.
        plusButton.setOnClickListener(null);
        minusButton.setOnClickListener(null);
        super.onDetachedFromWindow();
    }
}
