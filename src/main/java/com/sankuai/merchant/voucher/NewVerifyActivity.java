/*
 * Verifies a voucher ticket for one store. The ticket detail, verify type and store id and name
 * come from the launching intent, or from saved state after recreation. The ticket type then picks
 * one of two layouts. Type 1 shows a coupon block whose count gates the submit button, plus an
 * optional extra payment amount toggled by a checkbox whose choice is kept in merchant
 * preferences. Type 2 shows a spend-and-deduct form that enables submit only once the amount
 * reaches the deduction limit. Submitting logs statistics and sends the verify request behind a
 * progress dialog; on success the result screen opens and this one finishes.
 */
package com.sankuai.merchant.voucher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.BaseToolBar;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.voucher.data.NewTicketDetail;
import com.sankuai.merchant.voucher.data.NewVerifyResult;
import com.sankuai.merchant.voucher.view.CouponVerifyBlock;
import com.sankuai.merchant.voucher.view.VerifyMoneyForm;
import com.sankuai.merchant.voucher.view.VoucherKeyboardEditText;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppEnvironment;
import unnamed.SharedPrefsProvider;
import unnamed.StatTracker;
import unnamed.CouponVerifyApis;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import unnamed.ErrorCallback3;
import unnamed.SuccessCallback2;
import unnamed.MerchantStatistics;

public class NewVerifyActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Its type picks the layout in setupViews and decides which count and amount submitVerify
     * sends; it is saved and restored across recreation.
     */
    public NewTicketDetail ticketDetail;
    /**
     * Defaults to 1 when no extra or saved value exists, and is sent unchanged as the
     * "inputmethod" request parameter.
     */
    public int verifyType = 1;
    public long poiId = 0;
    public String poiName = "";
    public VerifyMoneyForm verifyMoneyForm;
    public CouponVerifyBlock couponVerifyBlock;
    public Group discountGroup;
    public Group couponGroup;
    public TextView discountFinalMoney;
    public TextView discountDesc;
    public TextView discountTitle;
    public TextView discountMoney;
    public MerchantButton submitButton;
    public TextView voucherTitle;
    public CheckBox couponCheckBox;
    public TextView couponCheckboxTips;

    /**
     * The extra keys here must match the ones read in onCreate; the detail uses "coupon_detail"
     * here but "coupon_detail_store" in saved state.
     */
    public static Intent buildIntent(Context context, NewTicketDetail ticketDetail, int verifyType, long poiId, String poiName) {
        Intent intent = new Intent(context, NewVerifyActivity.class);
        intent.putExtra("coupon_detail", ticketDetail);
        intent.putExtra("key_type_verify", verifyType);
        intent.putExtra("poiId", poiId);
        intent.putExtra("poiName", poiName);
        return intent;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.voucher_activity_new_verify_v2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority so a recreated screen keeps the same ticket and store rather
        // than rereading the intent.
        if (savedInstanceState != null) {
            ticketDetail = savedInstanceState.getParcelable("coupon_detail_store");
            verifyType = savedInstanceState.getInt("key_type_verify", 1);
            poiId = savedInstanceState.getLong("poiId", 0);
            poiName = savedInstanceState.getString("poiName", "");
        } else {
            ticketDetail = getIntent().getParcelableExtra("coupon_detail");
            verifyType = getIntent().getIntExtra("key_type_verify", 1);
            poiId = getIntent().getLongExtra("poiId", 0);
            poiName = getIntent().getStringExtra("poiName");
        }

        // Passes the field just restored, so setupViews works on the same detail the rest of the
        // screen uses.
        setupViews(ticketDetail);
    }

    private void setupViews(NewTicketDetail ticketDetail) {
        setTitleText(poiName);
        getToolbar().setToolBarStyle(BaseToolBar.ToolbarStyle.STYLE_GRAY);
        voucherTitle = (TextView) findViewById(R.id.voucher_title);
        submitButton = (MerchantButton) findViewById(R.id.verify_form_submit);
        submitButton.setOnClickListener(this);
        discountGroup = (Group) findViewById(R.id.verify_discount_group);
        couponGroup = (Group) findViewById(R.id.verify_coupon_group);
        couponCheckBox = (CheckBox) findViewById(R.id.verify_coupon_checkbox);
        couponCheckboxTips = (TextView) findViewById(R.id.verify_coupon_checkbox_tips);
        couponCheckBox.setOnCheckedChangeListener(this);
        couponCheckboxTips.setOnClickListener(this);
        couponVerifyBlock = (CouponVerifyBlock) findViewById(R.id.verify_money_coupon);
        verifyMoneyForm = (VerifyMoneyForm) findViewById(R.id.verify_money_form);
        // Only for type 1 tickets, the coupon detail and title are hidden while the money keyboard
        // is up, to free space, and shown again when it closes.
        verifyMoneyForm.setOnKeyboardChangeListener(new VoucherKeyboardEditText.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isShown) {
                if (ticketDetail != null && ticketDetail.getType() == 1) {
                    couponVerifyBlock.setDetailBlockVisible(!isShown);
                    voucherTitle.setVisibility(isShown ? View.GONE : View.VISIBLE);
                }
            }
        });
        // Tapping the money form restarts input and logs a click; type 1 is labelled with one type
        // value and every other type with the other.
        verifyMoneyForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyMoneyForm.resetInput();
                Map<String, Object> params = new HashMap<>();
                if (ticketDetail != null) {
                    params.put("type", ticketDetail.getType() == 1 ? "团购" : "商促");
                }
                MerchantStatistics.trackClick("merchant", NewVerifyActivity.this, "b_nvf0w32l", params, "c_jw4l2omr", view);
            }
        });

        discountFinalMoney = (TextView) findViewById(R.id.verify_discount_final_money);
        discountDesc = (TextView) findViewById(R.id.verify_discount_desc);
        discountTitle = (TextView) findViewById(R.id.verify_discount_title);
        discountMoney = (TextView) findViewById(R.id.verify_discount_money);
        switch (ticketDetail.getType()) {
            case 1: {
                NewTicketDetail.NewCouponDetail couponDetail = ticketDetail.getCoupon();
                discountGroup.setVisibility(View.GONE);
                verifyMoneyForm.setVisibility(View.GONE);
                voucherTitle.setText(ticketDetail.getTitle());
                submitButton.setText(R.string.verify_button_confirm_coupon);
                couponVerifyBlock.setCoupon(couponDetail);
                // The submit button stays enabled only while at least one coupon is selected, and
                // the count listener below keeps it in step as the count changes.
                if (couponVerifyBlock.getCount() > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }

                verifyMoneyForm.setDescString(getString(R.string.verify_extra_pay_money));
                couponVerifyBlock.setOnCountChangeListener(new CouponVerifyBlock.OnCountChangeListener() {
                    @Override
                    public void onCountChanged(int count) {
                        if (count == 0) {
                            submitButton.setEnabled(false);
                        } else {
                            submitButton.setEnabled(true);
                        }
                    }
                });

                // The button label switches to the coupon-plus-money text only for an amount
                // strictly above zero; zero or negative keeps the coupon-only text.
                verifyMoneyForm.setOnMoneyChangeListener(new VerifyMoneyForm.MoneyChangeListener() {
                    @Override
                    public void onMoneyChanged(double money) {
                        if (Double.compare(money, 0) > 0) {
                            submitButton.setText(R.string.verify_button_confirm_coupon_and_money);
                        } else {
                            submitButton.setText(R.string.verify_button_confirm_coupon);
                        }
                    }
                });
            }
            break;
            case 2: {
                final NewTicketDetail.NewFullcutDetail deduction = ticketDetail.getDeduction();
                // Starts disabled, because no amount has been entered yet to meet the deduction
                // limit.
                submitButton.setEnabled(false);

                voucherTitle.setVisibility(View.GONE);
                submitButton.setText(R.string.verify_button_confirm_money);
                verifyMoneyForm.setVisibility(View.VISIBLE);
                verifyMoneyForm.setDescString(getString(R.string.verify_consume_final_money));
                verifyMoneyForm.refreshSymbol();
                discountGroup.setVisibility(View.VISIBLE);
                couponGroup.setVisibility(View.GONE);
                // With no deduction data, returning here also skips the checkbox and margin setup
                // at the end of this method.
                if (deduction == null) {
                    return;
                }
                discountMoney.setText(String.format(getString(R.string.voucher_discount_money),
                        deduction.getDiscount()));
                discountDesc.setText(deduction.getDesc());
                discountTitle.setText(deduction.getTitle());
                discountFinalMoney.setText("--");
                // Submit is enabled only when the amount is positive and at least the limit. For
                // example, with limit 100 and discount 20, an amount of 80 shows "--" and stays
                // disabled, while 150 shows 130.
                verifyMoneyForm.setOnMoneyChangeListener(new VerifyMoneyForm.MoneyChangeListener() {
                    @Override
                    public void onMoneyChanged(double money) {
                        if (Double.compare(money, 0) <= 0 || Double.compare(money, deduction.getLimit()) < 0) {
                            discountFinalMoney.setText("--");
                            submitButton.setEnabled(false);
                            return;
                        }
                        if (Double.compare(money, deduction.getLimit()) >= 0) {
                            double finalMoney = money - deduction.getDiscount();
                            // Double.compare yields -1, 0 or 1, so this holds whenever finalMoney
                            // is zero or below. For example, an amount of 50 with discount 60
                            // gives -10, which is shown as 0.01.
                            if (Double.compare(finalMoney, 0) < 0.01) {
                                finalMoney = 0.01;
                            }
                            discountFinalMoney.setText(String.format(getString(R.string.voucher_final_money), finalMoney));
                            submitButton.setEnabled(true);
                        }
                    }
                });
                verifyMoneyForm.resetInput();
            }
            break;
            default:
                break;
        }

        // The listener is registered before this call, so restoring a checked state runs
        // onCheckedChanged, which shows the money form even though the type 1 branch hid it.
        couponCheckBox.setChecked(isCouponMoneySelected());
        int margin = DisplayUtils.dp2px(this, 12.0f);
        int bottom = isCouponMoneySelected() ? 0 : margin;
        setViewMargins(couponCheckBox, DisplayUtils.dp2px(this, 12.0f), DisplayUtils.dp2px(this, 12.0f), 0, bottom);
    }

    /**
     * Margins are changed only when the view's layout params support them; otherwise the call does
     * nothing.
     */
    private void setViewMargins(View view,int left,int top,int right,int bottom){
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    @Override
    public void onResume() {
        // Page info is set before super.onResume so statistics for this visit carry the page id.
        MerchantStatistics.setPageInfo("merchant", NewVerifyActivity.this, "c_jw4l2omr");
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("coupon_detail_store", ticketDetail);
        outState.putInt("key_type_verify", verifyType);
        outState.putLong("poiId", poiId);
        outState.putString("poiName", poiName);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.verify_form_submit) {
            //打点统计
            Map<String, Object> map = new HashMap<>();
            if (ticketDetail != null) {
                map.put("type", ticketDetail.getType() == 1 ? "团购" : "商促");
            }
            map.put("pay_amount", verifyMoneyForm.getInputMoney());
            MerchantStatistics.trackClick("merchant", this, "b_ijz6pha7", map, "c_jw4l2omr", view);
            if (ticketDetail != null && ticketDetail.getType() == 1) {
                Map<String, Object> map1 = new HashMap<>();
                map1.put("verify_count", couponVerifyBlock.getCount());
                map1.put("findCount", ticketDetail.getCoupon() == null ? 0 : ticketDetail.getCoupon().getCount());
                MerchantStatistics.trackEvent("merchant_b_ijz6pha7", map1, "c_jw4l2omr");
            }
            StatTracker.getInstance().event("voucher_new").put("type", "verify_confirm").send(this, false);
            // Statistics are sent before the request, so a confirm event is logged even if the
            // verification later fails.
            submitVerify();
        } else if (view.getId() == R.id.verify_coupon_checkbox_tips) {
            couponCheckBox.setChecked(!couponCheckBox.isChecked());
        }
    }

    private void submitVerify() {
        if (ticketDetail == null) {
            ToastUtils.showToast(this, getString(R.string.voucher_verify_failed));
            return;
        }
        int count;
        // The chosen coupon count is used only for type 1 tickets holding more than one coupon;
        // every other case verifies exactly one.
        if (ticketDetail.getType() == 1 && ticketDetail.getCoupon().getCount() > 1) {
            count = couponVerifyBlock.getCount();
        } else {
            count = 1;
        }

        double currentMoney = 0;
        // The amount is sent for type 2, or for type 1 only when the extra-payment checkbox is
        // checked; otherwise 0 is sent even if the form holds a value.
        if (ticketDetail.getType() == 2 || couponCheckBox.isChecked()) {
            currentMoney = verifyMoneyForm.getInputMoney();
        }

        // The first-tips flag is cleared the first time a type 1 verification is submitted with a
        // positive extra amount.
        if(ticketDetail.getType() == 1 && couponCheckBox.isChecked() && Double.compare(currentMoney, 0) > 0 && isFirstShowTips()) {
            SharedPreferences sp = getSharedPreferences("first_file_verify", Context.MODE_PRIVATE);
            sp.edit().putBoolean("first_show_tips", false).apply();
        }
        Call<ApiResponse<NewVerifyResult>> call = buildVerifyCall(ticketDetail.getCode(), count, currentMoney);
        showProgressDialog(getString(R.string.voucher_verifying_tips));
        SuccessCallback2<NewVerifyResult> successCallback = new SuccessCallback2<NewVerifyResult>() {
            @Override
            public void onSuccess(@NonNull NewVerifyResult newVerifyResult) {
                StatTracker.getInstance().event("voucher_new").put("type", "verify_success").send(NewVerifyActivity.this, false);
                hideProgressDialog();
                // Finishing after opening the result screen keeps Back from returning to an
                // already verified ticket.
                VerifyAndCollectResultActivity.start5(NewVerifyActivity.this, newVerifyResult, poiId, poiName, ticketDetail.getCoupon());
                finish();
            }
        };
        ErrorCallback3 errorCallback = new ErrorCallback3<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                //验证失败
                hideProgressDialog();
                String message = getString(R.string.voucher_verify_failed);
                // A non-empty server message is shown in preference to the generic failure text;
                // onError applies the same rule to the exception message.
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    message = error.getMessage();
                }
                ToastUtils.showToast(NewVerifyActivity.this, message);
            }

            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                String message = getString(R.string.voucher_verify_failed);
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    message = error.getMessage();
                }
                ToastUtils.showToast(NewVerifyActivity.this, message);
            }
        };
        new MerchantRequest<NewVerifyResult>(this).setCall(call).setSuccessListener(successCallback).setErrorListener(errorCallback).execute();
    }

    private Call<ApiResponse<NewVerifyResult>> buildVerifyCall(String code, int count, double currentMoney) {
        Map<String, Object> params = new HashMap<>();
        // Location values are read from the shared location service at request time; the GPS state
        // is sent as "1" or "0".
        params.put("gpsOn", AppEnvironment.getLocationService().isGpsOn() ? "1" : "0");
        params.put("positionAccuracy", AppEnvironment.getLocationService().getAccuracy());
        params.put("ticket", code);
        params.put("poiId", String.valueOf(poiId));
        params.put("verifyNum", String.valueOf(count));
        String longitude = String.valueOf(AppEnvironment.getLocationService().getLongitude());
        String latitude = String.valueOf(AppEnvironment.getLocationService().getLatitude());
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // Unlike the string-valued parameters, payAmt is put as a double and inputmethod as an
        // int.
        params.put("payAmt", currentMoney);
        params.put("inputmethod", verifyType);
        return CouponVerifyApis.getEmeishiService().verifyCouponTicketNew(params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //点击发生在金额输入框之外时，通知输入框处理
        Rect rect = new Rect();
        // Every touch outside the money form's visible area refreshes its symbol, and the event is
        // still dispatched normally afterwards.
        verifyMoneyForm.getGlobalVisibleRect(rect);
        if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            verifyMoneyForm.refreshSymbol();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Resets the label to the plain confirm text for the ticket type, undoing any
        // coupon-plus-money label set by the money listener.
        submitButton.setText(ticketDetail != null && ticketDetail.getType() == 2 ? R.string.verify_button_confirm_money : R.string.verify_button_confirm_coupon);
        MerchantStatistics.trackEvent("b_merchant_z4rkp3pl_mc", null, "c_jw4l2omr");
        // Persisting the choice makes the next opening of this screen start with the same checkbox
        // state via isCouponMoneySelected.
        SharedPrefsProvider.getMerchantPrefsEditor().putBoolean("choose_select_coupon_money", b).apply();
        // Checked clears and shows the money form with no bottom margin under the checkbox;
        // unchecked hides the form and restores a 12dp bottom margin.
        if(b) {
            verifyMoneyForm.clearInput();
            verifyMoneyForm.resetInput();
            verifyMoneyForm.setVisibility(View.VISIBLE);
            setViewMargins(couponCheckBox, DisplayUtils.dp2px(this, 12.0f), DisplayUtils.dp2px(this, 12.0f), 0, 0);
        } else {
            verifyMoneyForm.setVisibility(View.GONE);
            setViewMargins(couponCheckBox, DisplayUtils.dp2px(this, 12.0f), DisplayUtils.dp2px(this, 12.0f), 0, DisplayUtils.dp2px(this, 12.0f));
        }
    }

    private boolean isFirstShowTips() {
        SharedPreferences sp = getSharedPreferences("first_file_verify", Context.MODE_PRIVATE);
        return sp.getBoolean("first_show_tips", true);
    }

    /**
     * Defaults to unchecked when the preference has never been written.
     */
    private boolean isCouponMoneySelected() {
        return SharedPrefsProvider.getMerchantPrefs().getBoolean("choose_select_coupon_money", false);
    }
}
