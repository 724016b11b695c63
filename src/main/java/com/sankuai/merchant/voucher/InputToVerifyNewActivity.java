/*
 * Activity where a merchant keys a coupon code on an on-screen digit pad and submits it for
 * verification. start and startWithTrackParams encode the code and optional JSON tracking data
 * into a deep link, and parseIntentData reads the same query keys back to prefill the field. The
 * digit, delete and verify keys all go to onClick, which edits the text around the cursor and
 * reformats it with UiUtils2.formatWithSpaces. A TextWatcher keeps the delete key and the verify
 * button in step with the text, and verify hands the space-free code to a CouponVerifyDelegate
 * created in onCreate. Each top-level method first offers its arguments to PatchProxy and, when a
 * redirect accepts them, returns the dispatched result instead of running its body.
 */
package com.sankuai.merchant.voucher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.voucher.data.ScanPhotoTrackParamsData;
import com.sankuai.merchant.voucher.view.AddDesktopWidgetsTextView;

import unnamed.ActivityTrace;
import unnamed.AppWidgetUtils;
import unnamed.CouponVerifyDelegate;
import unnamed.DigitKeyboardLayout;
import unnamed.EventTracker4;
import unnamed.JsonUtils7;
import unnamed.LoadingView2;
import unnamed.LogUtils8;
import unnamed.MerchantStatistics;
import unnamed.ShieldLogger;
import unnamed.ToastUtils8;
import unnamed.UiUtils2;
import unnamed.UriRouter;

public class InputToVerifyNewActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Patch redirect shared by all methods of the class; while it is null, PatchProxy.isSupport
     * declines and every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public View keyboardView;
    public EditText couponEditText;
    public View deleteButton;
    public TextView verifyButton;
    public TextView storeNameView;
    /**
     * Filled only by parseIntentData from the link's verify_page_track_params value, and null when
     * that value is absent or fails to parse; it is sent along with every verification.
     */
    public ScanPhotoTrackParamsData trackParams;

    /**
     * Created in onCreate after the views and intent data are set up; submitVerify ignores taps
     * while it is null, and onDestroy clears its callback.
     */
    public CouponVerifyDelegate verifyPresenter;
    public LinearLayout openCameraLayout;

    static {
        com.meituan.android.paladin.a.c(-2507879607074621818L);
    }

    /**
     * Opens this screen through a merchant-scheme deep link with the code in the coupon query
     * parameter rather than through an explicit Intent, so parseIntentData must read the same key
     * names.
     */
    public static void startWithTrackParams(Context context, String couponCode, ScanPhotoTrackParamsData scanPhotoTrackParams) {
        Object[] objArr = {context, couponCode, scanPhotoTrackParams};
        ChangeQuickRedirect changeQuickRedirect = InputToVerifyNewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8543340)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8543340);
            return;
        }
        Uri.Builder uriBuilder = new Uri.Builder().scheme("merchant").authority("e.meituan.com").path("verify/inputVerify").appendQueryParameter("coupon", couponCode);
        if (scanPhotoTrackParams != null) {
            try {
                // If the tracking data cannot be serialized, the failure is only logged and the
                // link still opens, carrying just the coupon.
                uriBuilder.appendQueryParameter("verify_page_track_params", JsonUtils7.toJson(scanPhotoTrackParams));
            } catch (Exception e) {
                LogUtils8.d("%s %s", "InputToVerifyNewActivity", "scanPhotoTrackParams fail");
            }
        }
        Uri uri = uriBuilder.build();
        Bundle bundle = new Bundle();
        bundle.putString("coupon", couponCode);
        UriRouter.openUriDefault(context, uri);
    }

    /**
     * Receives the code with all whitespace already removed by onClick, so the display spacing
     * never reaches the delegate.
     */
    private void submitVerify(String coupon) {
        Object[] objArr = {coupon};
        ChangeQuickRedirect changeQuickRedirect = InputToVerifyNewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8537848)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8537848);
            return;
        }
        CouponVerifyDelegate couponVerifyDelegate = this.verifyPresenter;
        if (couponVerifyDelegate != null) {
            couponVerifyDelegate.verifyCodeWithTrack(coupon, this.trackParams);
        }
    }

    private void initStoreName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InputToVerifyNewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6716900)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6716900);
            return;
        }
        String poiId = UiUtils2.getPoiId();
        String poiName = UiUtils2.getPoiName();
        // An empty POI id shows a toast and calls finish(); finish() does not leave this method,
        // so the store name step below still runs.
        if (TextUtils.isEmpty(poiId)) {
            ToastUtils8.showToast(this, getString(R.string.voucher_wrong_poi_data_tips));
            finish();
        }
        if (!TextUtils.isEmpty(poiName)) {
            this.storeNameView.setText(poiName);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InputToVerifyNewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6599061)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6599061);
        }
        return com.meituan.android.paladin.a.d(R.layout.voucher_activity_input_to_verify);
    }

    /**
     * Must run after initViews, because setCouponCode writes into couponEditText and silently does
     * nothing while it is null. Intents without a data Uri leave the field empty and trackParams
     * null.
     */
    public void parseIntentData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InputToVerifyNewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16015443)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16015443);
            return;
        }
        if (getIntent() == null) {
            return;
        }
        Uri data = getIntent().getData();
        if (data == null) {
            return;
        }
        String verifyPageTrackParams = data.getQueryParameter("verify_page_track_params");
        if (!TextUtils.isEmpty(verifyPageTrackParams)) {
            try {
                // Invalid JSON resets trackParams to null instead of aborting, so the prefilled
                // coupon below is still applied.
                this.trackParams = JsonUtils7.fromJson(verifyPageTrackParams, ScanPhotoTrackParamsData.class);
            } catch (Exception e) {
                this.trackParams = null;
            }
        }
        String coupon = data.getQueryParameter("coupon");
        if (TextUtils.isEmpty(coupon)) {
            return;
        }
        // The incoming code is spaced the same way onClick spaces typed digits, and setting it
        // fires the TextWatcher, which enables verify once there are two or more characters.
        setCouponCode(UiUtils2.formatWithSpaces(coupon));
    }

    /**
     * Does nothing while the activity is finishing or before the field exists; a null or empty
     * code becomes "", which clears the field and, through the TextWatcher, disables verify.
     */
    public void setCouponCode(String coupon) {
        Object[] objArr = {coupon};
        ChangeQuickRedirect changeQuickRedirect = InputToVerifyNewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7676082)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7676082);
            return;
        }
        if (!isFinishing()) {
            EditText editText = this.couponEditText;
            if (editText != null) {
                if (TextUtils.isEmpty(coupon)) {
                    coupon = "";
                }
                editText.setText(coupon);
            }
        }
    }

    public void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InputToVerifyNewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7986090)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7986090);
            return;
        }
        setTitleText(getString(R.string.voucher_input_verify_title));
        final AppWidgetUtils instance = AppWidgetUtils.INSTANCE;
        // The widget prompt in the title bar, and its exposure event, appear only while no desktop
        // widget has been added; tapping it opens the widget guide link and reports a click event.
        if (!instance.isWidgetAdded(this)) {
            instance.postMV("b_merchant_q1cmnypq_mv", "c_075yq7w8");
            final AddDesktopWidgetsTextView addDesktopWidgetsTextView = new AddDesktopWidgetsTextView(this);
            setTitleRightView(addDesktopWidgetsTextView, new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    try {
                        UriRouter.openUriDefault(InputToVerifyNewActivity.this, Uri.parse("merchant://e.meituan.com/mrn?mrn_biz=mc&mrn_entry=merchant-biz-component&mrn_component=widgetGuideAndroid"));
                        AppWidgetUtils.INSTANCE.postMC("b_merchant_q1cmnypq_mc", "c_075yq7w8");
                    } catch (Throwable e) {
                        ShieldLogger.instance.logWarn("InputToVerifyNewActivity", "startActivity error: " + e.getMessage());
                    }
                }
            });
        }
        // FLAG_ALT_FOCUSABLE_IM keeps the system soft
        // keyboard from covering the on-screen digit pad, which is the only input path handled
        // here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        View findViewById = findViewById(R.id.voucher_keyboard);
        this.keyboardView = findViewById;
        // The pad's height and width are zero until the first layout pass, so the pad is sized
        // inside this callback, which removes itself first so the sizing runs only once.
        findViewById.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                InputToVerifyNewActivity.this.keyboardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                DigitKeyboardLayout.layoutDigitKeyboard(InputToVerifyNewActivity.this, InputToVerifyNewActivity.this.keyboardView, InputToVerifyNewActivity.this.keyboardView.getHeight(), InputToVerifyNewActivity.this.keyboardView.getWidth());
            }
        });
        this.storeNameView = (TextView) findViewById(R.id.tv_current_store_name);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.btn_open_camera_ll);
        this.openCameraLayout = linearLayout;
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                EventTracker4.report("b_merchant_44usq480_mc", "c_075yq7w8", false, null);
                ScanToVerifyNewV2Activity.launch(InputToVerifyNewActivity.this);
            }
        });
        EditText editText = (EditText) findViewById(R.id.coupon_code);
        this.couponEditText = editText;
        editText.setCursorVisible(true);
        TextView textView = (TextView) findViewById(R.id.btn_digit_verify);
        this.verifyButton = textView;
        textView.setOnClickListener(this);
        // Verify starts disabled; only the TextWatcher below, onLongClick and the empty-text path
        // re-evaluate it.
        this.verifyButton.setClickable(false);
        this.deleteButton = findViewById(R.id.btn_digit_delete);
        this.couponEditText.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Worked states: empty text gives 24sp, hides delete and greys out verify; one
                // character such as "5" gives 26sp and shows delete but keeps verify grey; two or
                // more, such as "51", enable verify. Length here counts the formatting spaces too.
                if (TextUtils.isEmpty(charSequence)) {
                    // The field shows 24sp while empty
                    // and 26sp once it has text.
                    InputToVerifyNewActivity.this.couponEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
                    if (InputToVerifyNewActivity.this.deleteButton != null) {
                        InputToVerifyNewActivity.this.deleteButton.setVisibility(View.GONE);
                    }
                    InputToVerifyNewActivity.this.verifyButton.setClickable(false);
                    InputToVerifyNewActivity.this.verifyButton.setBackground(InputToVerifyNewActivity.this.getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.voucher_bg_mt_keyboard_verify_gray)));
                    return;
                }
                InputToVerifyNewActivity.this.couponEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
                if (InputToVerifyNewActivity.this.deleteButton != null) {
                    InputToVerifyNewActivity.this.deleteButton.setVisibility(View.VISIBLE);
                }
                if (charSequence.length() < 2) {
                    InputToVerifyNewActivity.this.verifyButton.setClickable(false);
                    InputToVerifyNewActivity.this.verifyButton.setBackground(InputToVerifyNewActivity.this.getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.voucher_bg_mt_keyboard_verify_gray)));
                    return;
                }
                InputToVerifyNewActivity.this.verifyButton.setClickable(true);
                InputToVerifyNewActivity.this.verifyButton.setBackground(InputToVerifyNewActivity.this.getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.voucher_bg_mt_keyboard_verify)));
            }
        });
        this.deleteButton.setOnClickListener(this);
        this.deleteButton.setOnLongClickListener(this);
        // All ten digit keys are found by the resource names btn_digit_0 to btn_digit_9 and share
        // onClick, which inserts the key's label text as the digit.
        for (int i = 0; i <= 9; i++) {
            findViewById(getResources().getIdentifier("btn_digit_" + i, "id", getPackageName())).setOnClickListener(this);
        }
    }

    @Override // android.app.Activity
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        // Trace is opened before the patch check, so both exit paths must call
        // ActivityTrace.end().
        ActivityTrace.begin();
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect = InputToVerifyNewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14219585)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14219585);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Request code 1 with RESULT_OK clears the entered code. Any other result leaves it
        // untouched.
        if (i == 1 && i2 == Activity.RESULT_OK) {
            setCouponCode("");
        }
        ActivityTrace.end();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = InputToVerifyNewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7918580)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7918580);
            return;
        }
        if (view == null || this.couponEditText == null) {
            return;
        }
        String obj = this.couponEditText.getText().toString();
        // The code without whitespace is both the submitted value and the measure for the
        // 13-character cap on new digits.
        String tryDecode = UiUtils2.removeWhitespace(obj);
        // The cursor is an index into the spaced text; an index outside the text leaves every key
        // without effect.
        int selectionStart = this.couponEditText.getSelectionStart();
        if (selectionStart < 0 || selectionStart > obj.length()) {
            return;
        }
        // Only the part before the cursor is edited; the part after is re-attached afterwards, and
        // the new cursor lands at the end of the edited part.
        String substring = obj.substring(0, selectionStart);
        String substring2 = obj.substring(selectionStart);
        int id = view.getId();
        if (id == R.id.btn_digit_verify) {
            UiUtils2.saveInputMethod(0);
            MerchantStatistics.sendEventLog(null, "verify", null, "click_verify", null, view);
            submitVerify(tryDecode);
        } else if (id == R.id.btn_digit_delete) {
            // Delete trims the text before the cursor, drops its last character and trims again,
            // so a separator left in front of it goes too. Example: "1234  5" with the cursor at 7
            // becomes "1234" with the cursor at 4. Nothing happens when the field is empty or the
            // cursor is at 0.
            if (obj.length() > 0 && selectionStart > 0) {
                String trim = substring.trim();
                if (trim.length() > 0) {
                    trim = trim.substring(0, trim.length() - 1).trim();
                }
                substring = trim;
            } else {
                return;
            }
        } else {
            String charSequence = ((TextView) view).getText().toString();
            // Once the space-free code holds 13 characters, further digits are ignored; delete and
            // verify still work.
            if (tryDecode.length() >= 13) {
                return;
            }
            // At group boundaries the new digit is preceded by a two-space separator
            if (selectionStart != 4 && selectionStart != 10 && selectionStart != 16) {
                substring = String.format("%s%s", substring, charSequence);
            } else {
                substring = String.format("%s", substring + "  " + charSequence);
            }
        }
        // The edited prefix length is measured before reformatting and then clamped to the
        // formatted length, so setSelection never gets an index past the end of the text.
        int length = substring.length();
        String format = UiUtils2.formatWithSpaces(substring + substring2);
        this.couponEditText.setText(format);
        this.couponEditText.setSelection(Math.min(length, format.length()));
    }

    @Override // android.app.Activity
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = InputToVerifyNewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10819959)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10819959);
            return;
        }
        super.onCreate(bundle);
        // Views must exist before parseIntentData fills the field, and the delegate is attached
        // last, after initStoreName may already have called finish().
        initViews();
        parseIntentData();
        initStoreName();
        CouponVerifyDelegate couponVerifyDelegate = new CouponVerifyDelegate();
        this.verifyPresenter = couponVerifyDelegate;
        // Only showProgressDialog and hide reach the activity's progress dialog; show does nothing
        // and getProgress always reports 0.
        couponVerifyDelegate.attach(this, new LoadingView2() {
            @Override // unnamed.LoadingView2
            public int getProgress() {
                return 0;
            }

            @Override // unnamed.LoadingView2
            public void show() {
            }

            @Override // unnamed.LoadingView2
            public void showProgressDialog(String str) {
                InputToVerifyNewActivity.this.showProgressDialog(str, false);
            }

            @Override // unnamed.LoadingView2
            public void hide() {
                InputToVerifyNewActivity.this.hideProgressDialog();
            }
        });
    }

    @Override // android.app.Activity
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InputToVerifyNewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4246879)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4246879);
            return;
        }
        super.onDestroy();
        CouponVerifyDelegate couponVerifyDelegate = this.verifyPresenter;
        if (couponVerifyDelegate != null) {
            // After the activity is destroyed, the delegate's callback is cleared when the
            // delegate exists.
            couponVerifyDelegate.clearCallback();
        }
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = InputToVerifyNewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5499681)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5499681);
        }
        // Long-pressing delete clears the whole code and greys out verify directly, as well as
        // through the TextWatcher.
        this.couponEditText.setText((CharSequence) null);
        this.verifyButton.setClickable(false);
        this.verifyButton.setBackground(getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.voucher_bg_mt_keyboard_verify_gray)));
        // Returning false leaves the long press unconsumed, so the click on release still reaches
        // onClick, which finds the field empty and returns.
        return false;
    }

    @Override // android.app.Activity
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InputToVerifyNewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2301855)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2301855);
            return;
        }
        // Page info for statistics is set before super.onResume() runs.
        MerchantStatistics.setPageInfo("merchant", this, "c_075yq7w8");
        super.onResume();
    }

    public static void start(Context context, String couponCode) {
        Object[] objArr = {context, couponCode};
        ChangeQuickRedirect changeQuickRedirect = InputToVerifyNewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9611464)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9611464);
        } else {
            // Plain start sends no tracking data, so the link carries only the coupon and
            // trackParams stays null on the opened screen.
            startWithTrackParams(context, couponCode, null);
        }
    }
}
