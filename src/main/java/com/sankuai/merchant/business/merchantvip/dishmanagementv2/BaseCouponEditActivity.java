/*
 * Drives a dish-coupon edit screen. The merchant picks a dish in a separate picker activity, types
 * a coupon price, flips a type toggle and chooses four dates (receive start/end, valid start/end);
 * each date picker's allowed range is narrowed by the dates already chosen. onCreate reads the
 * store id and name from the intent and binds the views; a subclass then hands in the coupon
 * through initPageData, which fills the form and enables the date fields. From that point the
 * toggle, the pickers and the dish result all write into the shared mDishCoupon. checkData,
 * requestSucc and requestFail are not called anywhere in this class, and every method first lets
 * PatchProxy run a registered replacement instead of its own body.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2;

import android.app.Activity;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.block.NumberFormView;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishCoupon;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishList;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;
import com.sankuai.merchant.coremodule.tools.util.DateUtils2;
import com.sankuai.merchant.coremodule.tools.util.DecimalFormatUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.coremodule.ui.widget.MTDatePicker;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Subclasses supply the title and the save action; the back key and back(View) both go through the
 * exit confirmation dialog.
 */
public abstract class BaseCouponEditActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String INTENT_KEY_POI_ID = "intent_key_poi_id";
    public static final String INTENT_KEY_POI_NAME = "intent_key_poi_name";
    public static final String INTENT_KEY_DISH = "intent_key_dish";
    /**
     * The four DATE_TYPE values match the literal 1 to 4 used by onClick, showDatePicker,
     * setDatePickRange and the picker's confirm handler, so renumbering them means changing those
     * switches too.
     */
    protected static final int DATE_TYPE_RECEIVE_START = 1;
    protected static final int DATE_TYPE_RECEIVE_END = 2;
    protected static final int DATE_TYPE_VALID_START = 3;
    protected static final int DATE_TYPE_VALID_END = 4;
    /**
     * Request code for the dish picker, checked again in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_DISH = 1;
    /**
     * Read from the intent in handleIntent, -1 when the extra is absent, and passed on to the dish
     * picker.
     */
    protected int mPoiId;
    protected String mPoiName;
    protected ScrollView mCouponContentView;
    protected TextView mBottomBtnView;
    protected View mBtnDividerView;
    protected TextView mPoiNameView;
    protected TextView mDishNameView;
    protected TextView mDishNameTitleView;
    protected NumberFormView mCouponPriceView;
    protected TextView mReceiveTitleView;
    protected TextView mReceiveStartView;
    protected TextView mReceiveEndView;
    protected TextView mValidTitleView;
    protected TextView mValidStartView;
    protected TextView mValidEndView;
    protected ToggleButton mToggleView;
    protected EmptyLayout mEmptyLayout;
    /**
     * Shared edit target, null until initPageData runs; the toggle listener, the date dialogs, the
     * dish result and checkData all read or write it.
     */
    protected DishCoupon mDishCoupon;
    private DishList.DishInfo mSelectDishInfo; // 选菜页回传的已选择菜品

    public BaseCouponEditActivity() {
        // The constructor does nothing beyond the patch check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80be889384b333e25fb963f40718a5a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80be889384b333e25fb963f40718a5a0", new Class[0], Void.TYPE);
        }
    }

    /**
     * Called from onClick when the bottom button is tapped, after the click is tracked.
     */
    public abstract void onBottomBtnClick();

    /**
     * Read once, from initView during onCreate, to fill the title view.
     */
    public abstract CharSequence getTitleText();

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "7686f4b7f3601213b067bd20a643840c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "7686f4b7f3601213b067bd20a643840c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // handleIntent must run before initView, because initView puts mPoiName into the
        // store-name view.
        super.onCreate(bundle);
        AnalyticsTracker.trackView("merchant", this, "b_r9ybzjpc", null, "c_t79v7yk6", null);
        setContentView(R.layout.dishmanagement_coupon_base_edit_activity);
        handleIntent();
        initView();
    }

    private void handleIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1eb1ff04061710d5d26845a8b31fadfa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1eb1ff04061710d5d26845a8b31fadfa", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        // The literal keys are the same strings as INTENT_KEY_POI_ID and INTENT_KEY_POI_NAME; the
        // name may be null when the extra is missing.
        this.mPoiId = intent.getIntExtra("intent_key_poi_id", -1);
        this.mPoiName = intent.getStringExtra("intent_key_poi_name");
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1cbd05d1ba285e496290bd11ef82a9cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1cbd05d1ba285e496290bd11ef82a9cc", new Class[0], Void.TYPE);
            return;
        }
        this.mDishNameTitleView = (TextView) findViewById(R.id.tv_dish_name_title);
        this.mCouponPriceView = (NumberFormView) findViewById(R.id.tf_coupon_price);
        this.mCouponPriceView.setTextFormUnitPaddingLeft(com.sankuai.merchant.R.dimen.dp_100);
        // Hides the required marker on the price field.
        this.mCouponPriceView.findViewById(R.id.number_form_required).setVisibility(View.GONE);
        this.mReceiveTitleView = (TextView) findViewById(R.id.tv_receive_title);
        this.mValidTitleView = (TextView) findViewById(R.id.tv_valid_title);
        this.mCouponContentView = (ScrollView) findViewById(R.id.sv_coupon_content);
        this.mBottomBtnView = (TextView) findViewById(R.id.dm_coupon_save_btn);
        // The activity itself is the click listener for the bottom button and the dish row; the
        // four date views are wired later, in initPageData.
        this.mBottomBtnView.setOnClickListener(this);
        this.mBtnDividerView = findViewById(R.id.v_line);
        this.mPoiNameView = (TextView) findViewById(R.id.tv_coupon_poi_name);
        this.mPoiNameView.setText(this.mPoiName);
        this.mDishNameView = (TextView) findViewById(R.id.tv_coupon_dish_name);
        findViewById(R.id.ll_coupon_dish_name_parent).setOnClickListener(this);
        this.mToggleView = (ToggleButton) findViewById(com.dianping.horai.R.id.toggle);
        this.mReceiveStartView = (TextView) findViewById(R.id.tv_receive_start);
        this.mReceiveEndView = (TextView) findViewById(R.id.tv_receive_end);
        this.mValidStartView = (TextView) findViewById(R.id.tv_valid_start);
        this.mValidEndView = (TextView) findViewById(R.id.tv_valid_end);
        CustomServiceView customServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.R.id.custom_service);
        customServiceView.setServiceUrl("https://support.example/csCenter/index/shop/merchant");
        TextView textView = (TextView) findViewById(com.meituan.uuid.R.id.title);
        textView.setText(getTitleText());
        this.mEmptyLayout = (EmptyLayout) findViewById(R.id.new_empty_layout);
        // Maps the toggle onto the coupon type: checked writes 1, unchecked writes 0. While no
        // coupon is loaded the change is ignored.
        this.mToggleView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "31e7e1df28cb71a51c76830263a83e6a", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "31e7e1df28cb71a51c76830263a83e6a", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                } else if (BaseCouponEditActivity.this.mDishCoupon != null) {
                    BaseCouponEditActivity.this.mDishCoupon.setType(b ? 1 : 0);
                }
            }
        });
    }

    /**
     * Stores the coupon and copies it into the form. When it is null nothing is filled and the
     * date views get no click listener. z only matters when ColorParser.isZero reports the promo
     * price as zero: true leaves the price field empty, false shows "0". A non-zero price is shown
     * through String.valueOf, so 12.5f appears as "12.5".
     */
    public void initPageData(boolean z, DishCoupon dishCoupon) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), dishCoupon}, this, changeQuickRedirect, false, "156a416ee91b6c81cfc2019b988eacc4", 4611686018427387904L, new Class[]{Boolean.TYPE, DishCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), dishCoupon}, this, changeQuickRedirect, false, "156a416ee91b6c81cfc2019b988eacc4", new Class[]{Boolean.TYPE, DishCoupon.class}, Void.TYPE);
            return;
        }
        this.mDishCoupon = dishCoupon;
        if (this.mDishCoupon != null) {
            // The dish name is shown only for a non-zero id with a non-empty name; otherwise the
            // view keeps whatever text the layout gave it.
            if (dishCoupon.getDishId() != 0 && !TextUtils.isEmpty(dishCoupon.getDishName())) {
                this.mDishNameView.setText(dishCoupon.getDishName());
            }
            if (ColorParser.isZero(this.mDishCoupon.getPromoPrice())) {
                if (z) {
                    this.mCouponPriceView.setTextFormEdit("");
                } else {
                    this.mCouponPriceView.setTextFormEdit("0");
                }
            } else {
                this.mCouponPriceView.setTextFormEdit(String.valueOf(dishCoupon.getPromoPrice()));
            }
            // Only type 1 checks the toggle. Any other value unchecks it, and the toggle listener
            // then writes 0 back if that changes the state.
            if (this.mDishCoupon.getType() == 1) {
                this.mToggleView.setChecked(true);
            } else {
                this.mToggleView.setChecked(false);
            }
            // Date clicks are enabled only once a coupon exists, since showDatePicker and its
            // confirm handler read and write mDishCoupon without a null check.
            this.mReceiveStartView.setOnClickListener(this);
            this.mReceiveEndView.setOnClickListener(this);
            this.mValidStartView.setOnClickListener(this);
            this.mValidEndView.setOnClickListener(this);
            updateDateView(dishCoupon);
        }
    }

    /**
     * Refreshes all four date texts from the given coupon, so a single call after any date change
     * keeps every view in step.
     */
    public void updateDateView(DishCoupon dishCoupon) {
        if (PatchProxy.isSupport(new Object[]{dishCoupon}, this, changeQuickRedirect, false, "d7f7362bd8678a6d1df898eb254ff1bd", 4611686018427387904L, new Class[]{DishCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishCoupon}, this, changeQuickRedirect, false, "d7f7362bd8678a6d1df898eb254ff1bd", new Class[]{DishCoupon.class}, Void.TYPE);
            return;
        }
        setDateView(this.mReceiveStartView, dishCoupon.getStartTime(), getString(R.string.dishmanagement_coupon_start_date));
        setDateView(this.mReceiveEndView, dishCoupon.getEndTime(), getString(R.string.dishmanagement_coupon_end_date));
        setDateView(this.mValidStartView, dishCoupon.getVerifyStartTime(), getString(R.string.dishmanagement_coupon_start_date));
        setDateView(this.mValidEndView, dishCoupon.getVerifyEndTime(), getString(R.string.dishmanagement_coupon_end_date));
    }

    /**
     * Opens a dialog holding a date picker for date type i (1 to 4). The picker starts on the
     * field's current value, or on the lower bound from setDatePickRange when the field is 0.
     * Confirm writes the picked day's millis into that field; cancel leaves the coupon alone.
     */
    public void showDatePicker(final int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "e9f8c80a8623e6fae967458c5cee6cf7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "e9f8c80a8623e6fae967458c5cee6cf7", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        final MTDatePicker mTDatePicker = new MTDatePicker(this);
        // Passing 0 for both bounds makes setDatePickRange use its defaults, which are the current
        // SNTP time and the start of year 2100.
        long datePickRange = setDatePickRange(mTDatePicker, i, 0L, 0L);
        Calendar calendar = Calendar.getInstance();
        // -1 marks that the chosen field is unset (0), so the computed lower bound is used as the
        // starting date.
        long j = -1;
        switch (i) {
            case 1:
                if (this.mDishCoupon.getStartTime() != 0) {
                    j = this.mDishCoupon.getStartTime();
                    break;
                }
                break;
            case 2:
                if (this.mDishCoupon.getEndTime() != 0) {
                    j = this.mDishCoupon.getEndTime();
                    break;
                }
                break;
            case 3:
                if (this.mDishCoupon.getVerifyStartTime() != 0) {
                    j = this.mDishCoupon.getVerifyStartTime();
                    break;
                }
                break;
            case 4:
                if (this.mDishCoupon.getVerifyEndTime() != 0) {
                    j = this.mDishCoupon.getVerifyEndTime();
                    break;
                }
                break;
        }
        if (j != -1) {
            datePickRange = j;
        }
        calendar.setTimeInMillis(datePickRange);
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH, which is the
        // triple setDate expects here.
        mTDatePicker.setDate(calendar.get(1), calendar.get(2), calendar.get(5));
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setCustomView(mTDatePicker);
        builder.setPositiveButton(R.string.dishmanagement_coupon_date_picker_confirm, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i2) {
                if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i2)}, this, changeQuickRedirect, false, "d3beb83cc899e8b52a0d93df16ce4834", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i2)}, this, changeQuickRedirect, false, "d3beb83cc899e8b52a0d93df16ce4834", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // i is the date type captured when the dialog was built, so each dialog writes
                // only the field it was opened for.
                switch (i) {
                    case 1:
                        BaseCouponEditActivity.this.mDishCoupon.setStartTime(mTDatePicker.getTempCale().getTimeInMillis());
                        break;
                    case 2:
                        BaseCouponEditActivity.this.mDishCoupon.setEndTime(mTDatePicker.getTempCale().getTimeInMillis());
                        break;
                    case 3:
                        BaseCouponEditActivity.this.mDishCoupon.setVerifyStartTime(mTDatePicker.getTempCale().getTimeInMillis());
                        break;
                    case 4:
                        BaseCouponEditActivity.this.mDishCoupon.setVerifyEndTime(mTDatePicker.getTempCale().getTimeInMillis());
                        break;
                }
                // All four views are redrawn, not only the edited one; placeholders come back for
                // fields that are still 0.
                BaseCouponEditActivity.this.updateDateView(BaseCouponEditActivity.this.mDishCoupon);
            }
        });
        // A null listener just closes the dialog, so cancelling changes nothing.
        builder.setNegativeButton(R.string.dishmanagement_coupon_date_picker_cancel, null);
        builder.show();
    }

    /**
     * Works out the selectable window for date type i, sets it on the picker when a coupon exists,
     * and returns the lower bound. Zero for j or j2 means "use the default": current SNTP time for
     * the start, year 2100 for the end. Coupon fields that are 0 count as unset and add no limit.
     */
    public long setDatePickRange(MTDatePicker mTDatePicker, int i, long j, long j2) {
        if (PatchProxy.isSupport(new Object[]{mTDatePicker, new Integer(i), new Long(j), new Long(j2)}, this, changeQuickRedirect, false, "e8605f8143ae75672eb9e16395380481", 4611686018427387904L, new Class[]{MTDatePicker.class, Integer.TYPE, Long.TYPE, Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{mTDatePicker, new Integer(i), new Long(j), new Long(j2)}, this, changeQuickRedirect, false, "e8605f8143ae75672eb9e16395380481", new Class[]{MTDatePicker.class, Integer.TYPE, Long.TYPE, Long.TYPE}, Long.TYPE)).longValue();
        }
        long j3 = j == 0 ? SntpClock.currentTimeMillis() : j;
        long time = j2 == 0 ? DateUtils2.parse("2100", "yyyy").getTime() : j2;
        if (this.mDishCoupon != null) {
            // In the examples below, times are written as plain day counts.
            switch (i) {
                case 1:
                    // Receive start: the upper bound is the earliest of the default end, valid
                    // end, receive end and valid start.
                    if (this.mDishCoupon.getVerifyEndTime() != 0) {
                        time = Math.min(time, this.mDishCoupon.getVerifyEndTime());
                    }
                    if (this.mDishCoupon.getEndTime() != 0) {
                        time = Math.min(time, this.mDishCoupon.getEndTime());
                    }
                    if (this.mDishCoupon.getVerifyStartTime() != 0) {
                        time = Math.min(time, this.mDishCoupon.getVerifyStartTime());
                    }
                    // The window is [now, max(now, bound)]. Example: with now=100, receive end=120
                    // and valid start=115, the bound is 115 and the window is [100,115]. If every
                    // limit lies before now, say 90, the window collapses to [100,100].
                    long max = Math.max(SntpClock.currentTimeMillis(), time);
                    j3 = Math.min(max, SntpClock.currentTimeMillis());
                    time = max;
                    break;
                case 2:
                    // Receive end and valid start (cases 2 and 3) use the same steps. The lower
                    // bound is raised to receive start, capped at valid end and never allowed
                    // below now. The upper bound becomes the larger of that lower bound and valid
                    // end, or stays at 2100 when valid end is unset.
                    if (this.mDishCoupon.getStartTime() != 0) {
                        j3 = Math.max(j3, this.mDishCoupon.getStartTime());
                    }
                    if (this.mDishCoupon.getVerifyEndTime() != 0) {
                        j3 = Math.min(j3, this.mDishCoupon.getVerifyEndTime());
                    }
                    // Example: now=100, receive start=110, valid end=130 gives lower 110 and upper
                    // 130. With valid end=105 instead, the lower bound is capped to 105 and the
                    // upper bound is also 105.
                    j3 = Math.max(SntpClock.currentTimeMillis(), j3);
                    if (this.mDishCoupon.getVerifyEndTime() != 0) {
                        time = Math.max(j3, this.mDishCoupon.getVerifyEndTime());
                    }
                    break;
                case 3:
                    if (this.mDishCoupon.getStartTime() != 0) {
                        j3 = Math.max(j3, this.mDishCoupon.getStartTime());
                    }
                    if (this.mDishCoupon.getVerifyEndTime() != 0) {
                        j3 = Math.min(j3, this.mDishCoupon.getVerifyEndTime());
                    }
                    j3 = Math.max(SntpClock.currentTimeMillis(), j3);
                    if (this.mDishCoupon.getVerifyEndTime() != 0) {
                        time = Math.max(j3, this.mDishCoupon.getVerifyEndTime());
                    }
                    break;
                case 4:
                    // Valid end: the lower bound is the latest of now, receive start, receive end
                    // and valid start, and the upper bound stays at the default.
                    if (this.mDishCoupon.getStartTime() != 0) {
                        j3 = Math.max(j3, this.mDishCoupon.getStartTime());
                    }
                    if (this.mDishCoupon.getEndTime() != 0) {
                        j3 = Math.max(j3, this.mDishCoupon.getEndTime());
                    }
                    if (this.mDishCoupon.getVerifyStartTime() != 0) {
                        j3 = Math.max(j3, this.mDishCoupon.getVerifyStartTime());
                    }
                    j3 = Math.max(j3, SntpClock.currentTimeMillis());
                    break;
            }
            // Without a coupon the picker keeps its own range, but the default start is still
            // returned and used as the initial date.
            mTDatePicker.setRange(new Date(j3), new Date(time));
        }
        return j3;
    }

    /**
     * A 0 timestamp shows the placeholder str. Any other value is shown as yyyy-MM-dd through a
     * new SimpleDateFormat, which uses the device's default time zone.
     */
    public void setDateView(TextView textView, long j, String str) {
        if (PatchProxy.isSupport(new Object[]{textView, new Long(j), str}, this, changeQuickRedirect, false, "2033b941df89dafd07294ef84e8cee1a", 4611686018427387904L, new Class[]{TextView.class, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Long(j), str}, this, changeQuickRedirect, false, "2033b941df89dafd07294ef84e8cee1a", new Class[]{TextView.class, Long.TYPE, String.class}, Void.TYPE);
        } else if (j == 0) {
            textView.setText(str);
        } else {
            textView.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(j)));
        }
    }

    public void showExitTipsDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7867b4ff6f772f9863ba9fa32cd4f56b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7867b4ff6f772f9863ba9fa32cd4f56b", new Class[0], Void.TYPE);
        } else {
            // Confirm finishes the activity without saving and without setting a result; cancel
            // only dismisses the dialog.
            new MTAlertDialog.Builder(this).setMessage(R.string.dushmanagement_coupon_edit_exit_dialog_msg).setPositiveButton(R.string.dishmanagement_coupon_edit_exit_dialog_confirm, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "14242445f41c582b33db07c506557be8", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "14242445f41c582b33db07c506557be8", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    } else {
                        BaseCouponEditActivity.this.finish();
                    }
                }
            }).setNegativeButton(R.string.dishmanagement_coupon_edit_exit_dialog_cancel, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "c9a7fceb1a6d2fd24153425216bb2fb2", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "c9a7fceb1a6d2fd24153425216bb2fb2", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    } else {
                        dialogInterface.dismiss();
                    }
                }
            }).show();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect, false, "36168b0a63ea3482f8ed4c2473658aa0", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect, false, "36168b0a63ea3482f8ed4c2473658aa0", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        } else {
            showExitTipsDialog();
            return true;
        }
    }

    @Override
    public void back(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "10f95b1b590d70d60d74f44258fc280b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "10f95b1b590d70d60d74f44258fc280b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Sends this back action through the same confirmation dialog as the hardware back key.
        showExitTipsDialog();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "34a5f11a9eff419c3dd482cbf0a7a96a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "34a5f11a9eff419c3dd482cbf0a7a96a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dispatches on view id. The date views reach this method only after initPageData has
        // attached the listener.
        int id = view.getId();
        if (id == R.id.dm_coupon_save_btn) {
            AnalyticsTracker.trackClick("merchant", this, "b_nuwlws64", null, "c_t79v7yk6", view);
            onBottomBtnClick();
        } else if (id == R.id.ll_coupon_dish_name_parent) {
            // The picker receives the last accepted dish as its default and the store id; its
            // result arrives in onActivityResult under REQUEST_CODE_SELECT_DISH.
            Intent intent = new Intent(this, SelectDishActivity.class);
            // mSelectDishInfo stays null until a dish has been accepted from the picker.
            intent.putExtra("intent_key_default_dish", this.mSelectDishInfo);
            intent.putExtra("intent_key_poi_id", this.mPoiId);
            startActivityForResult(intent, REQUEST_CODE_SELECT_DISH);
        } else if (id == R.id.tv_receive_start) {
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
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "4b75778d1f7424d99768d7d497ac3598", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "4b75778d1f7424d99768d7d497ac3598", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(i, i2, intent);
        // REQUEST_CODE_SELECT_DISH is the dish picker started from onClick. A rejected dish
        // leaves the current selection and the coupon unchanged, and shows a toast.
        if (i2 == Activity.RESULT_OK) {
            switch (i) {
                case REQUEST_CODE_SELECT_DISH:
                    if (intent != null) {
                        // The picker returns the dish under "intent_key_dish", the same string as
                        // INTENT_KEY_DISH.
                        DishList.DishInfo dishInfo = (DishList.DishInfo) intent.getParcelableExtra("intent_key_dish");
                        if (checkSelectDishInfoValid(dishInfo)) {
                            this.mSelectDishInfo = dishInfo;
                            // An accepted dish copies its id, name and price into the coupon, so
                            // later checks compare the coupon price with this price.
                            this.mDishCoupon.setDishId(this.mSelectDishInfo.getId());
                            this.mDishCoupon.setDishName(this.mSelectDishInfo.getName());
                            this.mDishCoupon.setDishPrice(this.mSelectDishInfo.getPrice());
                            this.mDishNameView.setText(this.mDishCoupon.getDishName());
                            // A positive dish price becomes the price field's maximum and appears
                            // in its error tip; a price of 25.0 gives a tip built from "25.0". A
                            // zero or negative price falls back to a maximum of 10000.
                            if (Float.compare(this.mSelectDishInfo.getPrice(), 0.0f) == 1) {
                                this.mCouponPriceView.setMaxValue(this.mSelectDishInfo.getPrice());
                                this.mCouponPriceView.setTextFormErrorTip(getString(R.string.dishmanagement_coupon_edit_price_error_tip, String.valueOf(this.mSelectDishInfo.getPrice())));
                                return;
                            }
                            this.mCouponPriceView.setMaxValue(10000.0f);
                            this.mCouponPriceView.setTextFormErrorTip(getString(R.string.dishmanagement_coupon_edit_price_error_tip, "10000"));
                            return;
                        }
                        ToastUtils2.show(this, getString(R.string.dishmanagement_coupon_select_dish_error));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Rejects only a null dish, or a dish whose positive price is below a numeric price already
     * typed. An empty field (as DecimalFormatUtil.isEmpty reports it), a non-numeric entry or a
     * dish price of 0 or less always passes. Example: typed "30" with a dish at 25 fails, while
     * typed "20" passes.
     */
    private boolean checkSelectDishInfoValid(DishList.DishInfo dishInfo) {
        if (PatchProxy.isSupport(new Object[]{dishInfo}, this, changeQuickRedirect, false, "5c2a53b31cb815e79609f182929392f6", 4611686018427387904L, new Class[]{DishList.DishInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dishInfo}, this, changeQuickRedirect, false, "5c2a53b31cb815e79609f182929392f6", new Class[]{DishList.DishInfo.class}, Boolean.TYPE)).booleanValue();
        }
        String value_2 = this.mCouponPriceView.getTextValue();
        return dishInfo != null && (DecimalFormatUtil.isEmpty(value_2) || !isNum(value_2) || Float.compare(dishInfo.getPrice(), 0.0f) <= 0 || Float.parseFloat(value_2) <= dishInfo.getPrice());
    }

    public void requestFail(ApiResponse.Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "8d7dc5a0d9757476f587962ecde95e82", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "8d7dc5a0d9757476f587962ecde95e82", new Class[]{ApiResponse.Error.class}, Void.TYPE);
            return;
        }
        // The progress dialog is hidden first. The toast shows the error's message, or a
        // no-network string when error is null.
        hideProgressDialog();
        if (error != null) {
            ToastUtils2.show(this, error.getMessage());
        } else {
            ToastUtils2.show(this, getString(com.dianping.horai.R.string.home_no_network_to_verify));
        }
    }

    public void requestSucc(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "ba3f6e760232c612997172c399709422", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "ba3f6e760232c612997172c399709422", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The progress dialog is hidden before the activity closes.
        hideProgressDialog();
        // RESULT_OK tells the caller that the save went through.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Checks every field, not only the first bad one, so each faulty title is recolored in one
     * pass; it returns true when nothing was flagged. With no coupon loaded nothing is checked and
     * the result is true. Only a price that passes every check is written back as the promo price.
     */
    public boolean checkData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1668c416cbba2c221a04ad52af6b984b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1668c416cbba2c221a04ad52af6b984b", new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean z = false;
        // Generic message; the two price checks below may replace it with something more specific.
        String string = getString(R.string.dishmanagement_coupon_edit_data_error);
        if (this.mDishCoupon != null) {
            if (this.mDishCoupon.getDishId() == 0) {
                setErrorStatus(this.mDishNameTitleView, true);
                z = true;
            } else {
                setErrorStatus(this.mDishNameTitleView, false);
            }
            String value_2 = this.mCouponPriceView.getTextValue();
            // When the price view reports itself invalid, the form is flagged with the generic
            // message and the view's state is left as it is.
            if (this.mCouponPriceView.isValid()) {
                float f = 0.0f;
                try {
                    // A value that cannot be parsed stays at 0 and so gets the zero-price error.
                    f = Float.parseFloat(value_2);
                } catch (Exception e) {
                }
                if (Float.compare(f, 0.0f) <= 0) {
                    string = getString(R.string.dishmanagement_coupon_price_zero_error);
                    this.mCouponPriceView.setErrorState();
                    z = true;
                } else if (Float.compare(this.mDishCoupon.getDishPrice(), 0.0f) <= 0 || Float.compare(f, this.mDishCoupon.getDishPrice()) != 1) {
                    this.mDishCoupon.setPromoPrice(f);
                    this.mCouponPriceView.setNormalState();
                } else {
                    string = getString(R.string.dishmanagement_coupon_select_dish_error_1);
                    this.mCouponPriceView.setErrorState();
                    z = true;
                }
            } else {
                z = true;
            }
            // Both dates of a pair must be non-zero; the order of start and end is not checked
            // here, since the picker ranges already limit it.
            if (this.mDishCoupon.getStartTime() == 0 || this.mDishCoupon.getEndTime() == 0) {
                setErrorStatus(this.mReceiveTitleView, true);
                z = true;
            } else {
                setErrorStatus(this.mReceiveTitleView, false);
            }
            if (this.mDishCoupon.getVerifyStartTime() == 0 || this.mDishCoupon.getVerifyEndTime() == 0) {
                setErrorStatus(this.mValidTitleView, true);
                z = true;
            } else {
                setErrorStatus(this.mValidTitleView, false);
            }
        }
        // A single toast carries whichever message was set last, even when several fields failed.
        if (z) {
            ToastUtils2.show(this, string);
        }
        return !z;
    }

    /**
     * Recolors a section title: the error color when z is true, the normal text color otherwise. A
     * null view is skipped.
     */
    private void setErrorStatus(TextView textView, boolean z) {
        if (PatchProxy.isSupport(new Object[]{textView, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f96abc37f079c0abd0b8b8d1af5ec196", 4611686018427387904L, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f96abc37f079c0abd0b8b8d1af5ec196", new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE);
        } else if (textView != null) {
            if (z) {
                textView.setTextColor(getResources().getColor(com.sankuai.merchant.R.color.color_F76120));
            } else {
                textView.setTextColor(getResources().getColor(com.sankuai.merchant.R.color.color_333333));
            }
        }
    }

    /**
     * Returns false for null or empty input and for anything Float.parseFloat rejects. Forms that
     * parser accepts, such as " 1.5" or "1e3", count as numbers.
     */
    private boolean isNum(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "32bb569dc6aa327bfda1a94737f9e7d7", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "32bb569dc6aa327bfda1a94737f9e7d7", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            Float.parseFloat(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
