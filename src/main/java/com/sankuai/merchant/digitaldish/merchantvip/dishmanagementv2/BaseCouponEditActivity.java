/*
 * Edits one DishCoupon for a store whose id and name arrive in the launching intent, and leaves
 * the title text and the save request to subclasses. bindCoupon stores the coupon and fills the
 * form. From then on the type toggle, the date dialogs, the dish-selection result and validateForm
 * all write into that same shared object. Picking a dish starts a child activity with request code
 * 1, and its result sets the coupon's dish and the price form's upper limit. Each of the four date
 * fields opens a picker whose allowed range is clamped against the coupon's other dates. Back,
 * whether the toolbar action or the hardware key, always goes through a confirm dialog.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meituan.android.time.SntpClock;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block.NumberFormView;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishCoupon;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishList;
import com.sankuai.merchant.platform.base.customer.CustomServiceView;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.fast.widget.MTDatePicker;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.ValueUtils;
import unnamed.TextUtils2;
import unnamed.UiUtils2;
import com.sankuai.merchant.platform.base.component.util.DateUtil;
import unnamed.ToastUtils8;
import unnamed.MerchantStatistics;

// 优惠券信息编辑的Activity基类
public abstract class BaseCouponEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A year-only string parsed with the "yyyy" pattern, giving the default upper bound for the
     * date picker when no maximum is passed in.
     */
    private static final String DEFAULT_MAX_DATE = "2100";

    // 从上个页面传过来的门店信息
    public long poiId;
    public String poiName;

    // 兼容以字符串传入的poiId
    public String poiIdStr;

    // UI控件
    public TextView dishNameTitleView;
    public TextView receiveStartView;
    public TextView receiveEndView;
    public TextView validStartView;
    public TextView validEndView;
    public TextView receiveTitleView;
    public TextView validTitleView;
    public ScrollView scrollContent;
    public TextView saveButton;
    public View lineView;
    public TextView poiNameView; // 在哪家店，显示门店名称
    public TextView dishNameView; // 选择优惠券对应的商品，点击进入商品选择列表
    public ToggleButton typeToggle; // 按钮，选择优惠券类型
    public NumberFormView priceForm;
    public EmptyLayout emptyLayout;

    // 数据指针
    public DishCoupon coupon;
    /**
     * The last dish accepted from the selection screen, sent back as the default dish when that
     * screen is reopened.
     */
    public DishList.DishInfo selectedDish;

    public CustomServiceView customServiceView;

    /**
     * Supplied by the subclass and written into the title view during initView.
     */
    public abstract CharSequence getCouponTitle();

    // 优惠券价格必须小于等于dish的price
    // 如果dish的price本身小于0的话，则放过
    private boolean isDishPriceValid(DishList.DishInfo dishInfo) {
        // 如果price是有效输入，就要判断
        String priceInput = priceForm.getValue();
        // A null dish is rejected. A non-numeric or empty price input skips the comparison and
        // passes. Example: dish price 20 with input "25" fails; input "20" passes; a dish priced 0
        // or below accepts any input.
        if (dishInfo == null) {
            return false;
        }
        if (!TextUtils2.isEmpty(priceInput) && isNumeric(priceInput)) {
            float price = Float.parseFloat(priceInput);
            if ((Float.compare(dishInfo.getPrice(), 0) > 0) && !(price <= dishInfo.getPrice())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MerchantStatistics.logView("merchant", this, "b_r9ybzjpc", null, "c_t79v7yk6", null);
        setContentView(com.meituan.android.paladin.a.d(R.layout.dishmanagement_coupon_base_edit_activity));
        // Must run before initView, because initView writes poiName into its view.
        readIntentExtras();
        initView();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        poiId = intent.getLongExtra("intent_key_poi_id", -1);
        poiName = intent.getStringExtra("intent_key_poi_name");
        // The alternate keys "poiName" and "poiIdStr" are read only when the id read above and the
        // name both test as empty.
        if (ValueUtils.isEmptyValue(String.valueOf(poiId)) && TextUtils.isEmpty(poiName)) {
            poiName = getIntent().getStringExtra("poiName");
            poiIdStr = getIntent().getStringExtra("poiIdStr");
            if (!TextUtils.isEmpty(poiIdStr)) {
                poiId = ValueUtils.parseLongOrZero(poiIdStr);
            }
        }

    }

    /**
     * Accepts anything Float.parseFloat accepts, so inputs such as "1e3" or "NaN" also count as
     * numeric.
     */
    private boolean isNumeric(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        try {
            Float.parseFloat(input);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Switches between the highlight colour and the normal text colour; a null view is ignored.
     */
    private void setTextHighlight(TextView textView, boolean isHighlight) {
        if (textView != null) {
            if (isHighlight) {
                textView.setTextColor(getResources().getColor(R.color.color_F76120));
            } else {
                textView.setTextColor(getResources().getColor(R.color.color_333333));
            }
        }
    }

    private void initView() {
        dishNameTitleView = findViewById(R.id.tv_dish_name_title);
        priceForm = findViewById(R.id.tf_coupon_price);
        priceForm.setTextFormUnitPaddingLeft(R.dimen.dp_100);
        // Hides the form's required marker for the price field.
        priceForm.findViewById(R.id.number_form_required).setVisibility(View.GONE);

        receiveTitleView = findViewById(R.id.tv_receive_title);
        validTitleView = findViewById(R.id.tv_valid_title);
        scrollContent = findViewById(R.id.sv_coupon_content);
        saveButton = findViewById(R.id.dm_coupon_save_btn);
        saveButton.setOnClickListener(this);
        lineView = findViewById(R.id.v_line);
        // 显示门店名称
        poiNameView = findViewById(R.id.tv_coupon_poi_name);
        poiNameView.setText(poiName);

        dishNameView = findViewById(R.id.tv_coupon_dish_name);
        // The click listener sits on the whole dish row, not on the name text, and onClick matches
        // the row's id.
        findViewById(R.id.ll_coupon_dish_name_parent).setOnClickListener(this);
        typeToggle = findViewById(R.id.toggle);
        receiveStartView = findViewById(R.id.tv_receive_start);
        receiveEndView = findViewById(R.id.tv_receive_end);
        validStartView = findViewById(R.id.tv_valid_start);
        validEndView = findViewById(R.id.tv_valid_end);
        customServiceView = findViewById(R.id.custom_service);
        customServiceView.setServiceUrl("https://service.example/csCenter/index/SHOP_APP/merchant");

        TextView titleView = findViewById(R.id.title);
        titleView.setText(getCouponTitle());

        emptyLayout = findViewById(R.id.new_empty_layout);
        // Writes type 1 when checked and 0 otherwise straight into the bound coupon. Changes made
        // before a coupon is bound are dropped.
        typeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                if (coupon != null) {
                    coupon.setType(isChecked ? 1 : 0);
                }
            }
        });
    }

    // 校验表单，有错误时标红并提示，返回是否通过
    public boolean validateForm() {
        // Every check runs even after an error, so all faulty sections get highlighted, yet only
        // one toast is shown. The generic message is replaced only by the price errors. With a
        // null coupon nothing is checked and the form passes.
        boolean hasError = false;
        String msg = getString(R.string.dishmanagement_coupon_edit_data_error);
        if (coupon != null) {
            if (coupon.getDishId() == 0) {
                setTextHighlight(dishNameTitleView, true);
                hasError = true;
            } else {
                setTextHighlight(dishNameTitleView, false);
            }

            String priceInput = priceForm.getValue();
            if (!priceForm.isValidInput()) {
                hasError = true;
            } else {
                // If the input can't be parsed, the price stays 0 and is reported as the
                // zero-price error.
                float price = 0;
                try {
                    price = Float.parseFloat(priceInput);
                } catch (Exception ex) {
                }
                if (Float.compare(price, 0) <= 0) {
                    hasError = true;
                    msg = getString(R.string.dishmanagement_coupon_price_zero_error);
                    priceForm.setErrorState();
                } else if ((Float.compare(coupon.getDishPrice(), 0) > 0)// dish price有效
                        && (Float.compare(price, coupon.getDishPrice()) == 1)) { // coupon 的值超过了dish提示高于菜品的价格不能优惠
                    msg = getString(R.string.dishmanagement_coupon_select_dish_error_1);
                    hasError = true;
                    priceForm.setErrorState();
                } else {
                    // The typed price reaches the coupon only here, when it passes, so the coupon
                    // holds the typed price only after validateForm has accepted it.
                    coupon.setPromoPrice(price);
                    priceForm.setNormalState();
                }
            }
            // A time of 0 means unset, so both the receive start and the receive end must be set.
            if ((coupon.getStartTime() == 0) || (coupon.getEndTime() == 0)) {
                setTextHighlight(receiveTitleView, true);
                hasError = true;
            } else {
                setTextHighlight(receiveTitleView, false);
            }
            if ((coupon.getVerifyStartTime() == 0) || (coupon.getVerifyEndTime() == 0)) {
                setTextHighlight(validTitleView, true);
                hasError = true;
            } else {
                setTextHighlight(validTitleView, false);
            }
        }
        if (hasError) {
            ToastUtils8.show(this, msg);
        }
        return !hasError;
    }

    // 根据数据重新绑定View
    public void bindCoupon(boolean showEmptyPrice, DishCoupon coupon) {
        // Keeps the caller's object itself, so later edits change that same instance.
        this.coupon = coupon;
        // 绑定dish信息
        if (coupon != null) {
            // The name is shown only when both the dish id and the dish name are present;
            // otherwise the view keeps its earlier text.
            if ((coupon.getDishId() != 0) && (!TextUtils.isEmpty(coupon.getDishName()))) {
                dishNameView.setText(coupon.getDishName());
            }

            // 绑定优惠价格
            if (UiUtils2.isNearZero(coupon.getPromoPrice())) {
                if (showEmptyPrice) {
                    priceForm.setTextFormEdit("");
                } else {
                    priceForm.setTextFormEdit("0");
                }
            } else {
                // Float text keeps a decimal part, e.g. 10f becomes "10.0" and 12.5f becomes
                // "12.5".
                priceForm.setTextFormEdit(String.valueOf(coupon.getPromoPrice()));
            }
            // 绑定优惠类型
            if (coupon.getType() == 1) {
                typeToggle.setChecked(true);
            } else {
                typeToggle.setChecked(false);
            }
            // The date listeners are attached only here, so the date fields do nothing until a
            // non-null coupon is bound.
            receiveStartView.setOnClickListener(this);
            receiveEndView.setOnClickListener(this);
            validStartView.setOnClickListener(this);
            validEndView.setOnClickListener(this);
            refreshDateViews(coupon);
        }
    }

    /**
     * 优惠券保存失败
     */
    public void showSaveError(ApiResponse.Error error) {
        // A null error means there is no server message, so a generic network message is shown
        // instead.
        hideProgressDialog();
        if (error != null) {
            ToastUtils8.show(this, error.getMessage());
        } else {
            ToastUtils8.show(this, getString(R.string.home_no_network_to_verify));
        }
    }

    /**
     * 优惠券保存成功
     */
    public void onSaveSuccess(Object object) {
        hideProgressDialog();
        // Gives the caller RESULT_OK; the response object is not used.
        setResult(RESULT_OK);
        finish();
    }

    public void setDateText(TextView textView, long time, String defaultString) {
        // 0 is the unset marker, so the placeholder text is shown instead of a date.
        if (time == 0) {
            textView.setText(defaultString);
        } else {
            // Formats in the device's default time zone, showing the day only.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = simpleDateFormat.format(new Date(time));
            textView.setText(dateStr);
        }
    }

    // 设置时间选择器的范围等
    public long clampDateRange(MTDatePicker datePicker, int type, long minDateMillis, long maxDateMillis) {
        // 无限制
        if (minDateMillis == 0) {
            // A minimum of 0 means the earliest pick is now, by the clock this code reads.
            minDateMillis = SntpClock.currentTimeMillis();
        }
        if (maxDateMillis == 0) {
            // A maximum of 0 means January 1 of the default year, in local time.
            maxDateMillis = DateUtil.parse(DEFAULT_MAX_DATE, "yyyy").getTime();
        }
        if (coupon != null) {
            switch (type) {
                case 1: // 领用开始时间
                    // Receive start may be no later than the earliest of verify end, receive end
                    // and verify start, and no earlier than now. Example: verify start in 5 days
                    // and receive end in 10 days give a range from now to 5 days ahead.
                    if (coupon.getVerifyEndTime() != 0) {
                        maxDateMillis = Math.min(maxDateMillis, coupon.getVerifyEndTime());
                    }
                    if (coupon.getEndTime() != 0) {
                        maxDateMillis = Math.min(maxDateMillis, coupon.getEndTime());
                    }
                    if (coupon.getVerifyStartTime() != 0) {
                        maxDateMillis = Math.min(maxDateMillis, coupon.getVerifyStartTime());
                    }
                    maxDateMillis = Math.max(SntpClock.currentTimeMillis(), maxDateMillis);
                    // Because the maximum was just raised to at least now, this always sets the
                    // minimum to now.
                    minDateMillis = Math.min(maxDateMillis, SntpClock.currentTimeMillis());
                    break;
                case 2: // 领用结束时间
                    // Receive end starts at the later of now and receive start, is pulled down to
                    // verify end if that is earlier, and is then raised back to now. Example:
                    // start in 3 days and verify end in 30 days give a range of 3 to 30 days
                    // ahead.
                    if (coupon.getStartTime() != 0) {
                        minDateMillis = Math.max(minDateMillis, coupon.getStartTime());
                    }
                    if (coupon.getVerifyEndTime() != 0) {
                        minDateMillis = Math.min(minDateMillis, coupon.getVerifyEndTime());
                    }
                    minDateMillis = Math.max(SntpClock.currentTimeMillis(), minDateMillis);
                    if (coupon.getVerifyEndTime() != 0) {
                        // When verify end is set, the maximum becomes that date, but never less
                        // than the minimum; otherwise the default year stays.
                        maxDateMillis = Math.max(minDateMillis, coupon.getVerifyEndTime());
                    }
                    break;
                case 3: // 有效时间开始
                    // Verify start uses the same bounds as receive end: after receive start and
                    // now, and up to verify end.
                    if (coupon.getStartTime() != 0) {
                        minDateMillis = Math.max(minDateMillis, coupon.getStartTime());
                    }
                    if (coupon.getVerifyEndTime() != 0) {
                        minDateMillis = Math.min(minDateMillis, coupon.getVerifyEndTime());
                    }
                    minDateMillis = Math.max(SntpClock.currentTimeMillis(), minDateMillis);
                    if (coupon.getVerifyEndTime() != 0) {
                        maxDateMillis = Math.max(minDateMillis, coupon.getVerifyEndTime());
                    }
                    break;
                case 4: // 有效时间结束
                    // Verify end may not be earlier than now, receive start, receive end or verify
                    // start; its maximum stays at the default.
                    if (coupon.getStartTime() != 0) {
                        minDateMillis = Math.max(minDateMillis, coupon.getStartTime());
                    }
                    if (coupon.getEndTime() != 0) {
                        minDateMillis = Math.max(minDateMillis, coupon.getEndTime());
                    }
                    if (coupon.getVerifyStartTime() != 0) {
                        minDateMillis = Math.max(minDateMillis, coupon.getVerifyStartTime());
                    }
                    minDateMillis = Math.max(SntpClock.currentTimeMillis(), minDateMillis);
                    break;
            }
            // The range is applied only when a coupon is bound. The returned minimum is still now
            // when none is bound.
            datePicker.setRange(new Date(minDateMillis), new Date(maxDateMillis));
        }
        return minDateMillis;
    }

    // 展示时间选择器，type的含义如下
    // 1：领用开始时间
    // 2：领用结束时间
    // 3：有效期开始时间
    // 4：有效期结束时间
    public void showDatePicker(final int type) {
        final MTDatePicker datePicker = new MTDatePicker(this);
        // Passing 0 for both bounds makes clampDateRange use its defaults. The returned lower
        // bound becomes the fallback date the picker opens on.
        long defaultTimeMillis = clampDateRange(datePicker, type, 0, 0);

        Calendar calendar = Calendar.getInstance();

        // -1 marks that the chosen field is unset. An already set date is preferred; otherwise the
        // picker opens at the lower bound. The switch reads coupon without a null check.
        long myDefaultTime = -1;
        switch (type) {
            case 1:// 领用开始时间
                if (coupon.getStartTime() != 0) {
                    myDefaultTime = coupon.getStartTime();
                }
                break;
            case 2:
                if (coupon.getEndTime() != 0) {
                    myDefaultTime = coupon.getEndTime();
                }
                break;
            case 3:
                if (coupon.getVerifyStartTime() != 0) {
                    myDefaultTime = coupon.getVerifyStartTime();
                }
                break;
            case 4:
                if (coupon.getVerifyEndTime() != 0) {
                    myDefaultTime = coupon.getVerifyEndTime();
                }
                break;
        }
        if (myDefaultTime == -1) {
            myDefaultTime = defaultTimeMillis;
        }
        calendar.setTimeInMillis(myDefaultTime);
        datePicker.initDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        MTAlertDialog.Builder dialogBuilder = new MTAlertDialog.Builder(BaseCouponEditActivity.this);
        dialogBuilder.setCustomView(datePicker);
        dialogBuilder.setPositiveButton(R.string.dishmanagement_coupon_date_picker_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (type) {
                            case 1:
                                // The picker's temporary calendar holds the date the user chose;
                                // it is written into the field that matches the type.
                                coupon.setStartTime(datePicker.getTempCale().getTimeInMillis());
                                break;
                            case 2:
                                coupon.setEndTime(datePicker.getTempCale().getTimeInMillis());
                                break;
                            case 3:
                                coupon.setVerifyStartTime(datePicker.getTempCale().getTimeInMillis());
                                break;
                            case 4:
                                coupon.setVerifyEndTime(datePicker.getTempCale().getTimeInMillis());
                                break;
                        }
                        // Redraws all four dates, not only the one just changed.
                        refreshDateViews(coupon);
                    }
                });
        // Cancel closes the dialog and leaves the coupon unchanged.
        dialogBuilder.setNegativeButton(R.string.dishmanagement_coupon_date_picker_cancel, null);
        dialogBuilder.showPlain();
    }

    public abstract void saveCoupon();

    public void showExitDialog() {
        // Confirm finishes the screen without setting a result, so the caller gets the default
        // RESULT_CANCELED and edits not yet saved are dropped.
        new MTAlertDialog.Builder(BaseCouponEditActivity.this)
                .setMessage(R.string.dushmanagement_coupon_edit_exit_dialog_msg)
                .setPositiveButton(R.string.dishmanagement_coupon_edit_exit_dialog_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BaseCouponEditActivity.this.finish();
                            }
                        })
                .setNegativeButton(R.string.dishmanagement_coupon_edit_exit_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .showPlain();
    }

    // 将优惠券的各个时间显示到对应的View上，未设置时显示默认文案
    public void refreshDateViews(DishCoupon coupon) {
        // Both start fields share one placeholder, and both end fields share another. The coupon
        // must not be null.
        setDateText(receiveStartView, coupon.getStartTime(),
                getString(R.string.dishmanagement_coupon_start_date));
        setDateText(receiveEndView, coupon.getEndTime(),
                getString(R.string.dishmanagement_coupon_end_date));
        setDateText(validStartView, coupon.getVerifyStartTime(),
                getString(R.string.dishmanagement_coupon_start_date));
        setDateText(validEndView, coupon.getVerifyEndTime(),
                getString(R.string.dishmanagement_coupon_end_date));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the dish selection started in onClick.
        if ((resultCode == RESULT_OK) && (requestCode == 1)) {// 挑选优惠商品
            if (data != null) {
                DishList.DishInfo dish = data.getParcelableExtra("intent_key_dish");
                // 新选择的商品的基本价格不能小于优惠券的价格
                if (isDishPriceValid(dish)) {
                    selectedDish = dish;
                    // The dish's id, name and price are copied into the bound coupon, which must
                    // not be null here.
                    coupon.setDishId(dish.getId());
                    coupon.setDishName(selectedDish.getName());
                    coupon.setDishPrice(selectedDish.getPrice());
                    dishNameView.setText(coupon.getDishName());
                    // A positive dish price caps the price form at that price and puts it in the
                    // error tip. Otherwise the cap is 10000. Example: a dish at 38.5 gives a
                    // maximum of 38.5 and the tip "38.5".
                    if (Float.compare(selectedDish.getPrice(), 0) == 1) {
                        priceForm.setMaxValue(selectedDish.getPrice());
                        priceForm.setTextFormErrorTip(getString(R.string.dishmanagement_coupon_edit_price_error_tip,
                                String.valueOf(selectedDish.getPrice())));
                    } else {
                        priceForm.setMaxValue(10000.0f);
                        priceForm.setTextFormErrorTip(getString(R.string.dishmanagement_coupon_edit_price_error_tip,
                                "10000"));
                    }
                } else {
                    ToastUtils8.show(BaseCouponEditActivity.this,
                            getString(R.string.dishmanagement_coupon_select_dish_error));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dm_coupon_save_btn) {
            MerchantStatistics.logClick("merchant", this, "b_nuwlws64", null, "c_t79v7yk6", view);
            // The subclass decides how the coupon is saved; it later calls onSaveSuccess or
            // showSaveError.
            saveCoupon();
        } else if (id == R.id.ll_coupon_dish_name_parent) {
            Intent selectDishIntent = new Intent(BaseCouponEditActivity.this, SelectDishActivity.class);
            // selectedDish is null until a dish is first accepted. The store id is passed on to
            // the selection screen.
            selectDishIntent.putExtra("intent_key_default_dish", selectedDish);
            selectDishIntent.putExtra("intent_key_poi_id", poiId);
            startActivityForResult(selectDishIntent, 1);
        } else if (id == R.id.tv_receive_start) {
            // The numbers 1 to 4 are the field types read by showDatePicker and clampDateRange.
            showDatePicker(1);
        } else if (id == R.id.tv_receive_end) {
            showDatePicker(2);
        } else if (id == R.id.tv_valid_start) {
            showDatePicker(3);
        } else if (id == R.id.tv_valid_end) {
            showDatePicker(4);
        }
    }

    @Override
    public void back(View view) {
        // The toolbar back action gets the same confirm dialog as the hardware back key.
        showExitDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
            showExitDialog();
            // Returning true consumes the key, so the default back handling, which would finish
            // the screen, does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
