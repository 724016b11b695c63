/*
 * Lets a user type a coupon code on an on-screen digit pad and submit it for verification.
 * initViews wires the ten digit keys, the delete key and the verify key to onClick. onClick
 * splices a digit or a deletion into the text at the cursor, reformats the result with
 * CouponCodeFormatter and restores the cursor. A TextWatcher then resizes the text and enables the
 * verify key once the field holds two characters. A code in the intent URI's coupon query
 * parameter prefills the field through initData, and verify hands the converted text to the
 * inherited verifyCode.
 */
package com.sankuai.merchant.voucher;

import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.annotation.ActivityUrl;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.platform.base.util.CouponCodeFormatter;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.voucher.utils.KeypadLayoutHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@ActivityUrl
public class InputToVerifyActivity extends BaseVerifyActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Static join-point descriptor for executions of onClick, filled once by ajc$preClinit when
     * the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives keypad input only; the window flag set in initViews keeps the system soft keyboard
     * away from it.
     */
    private EditText mCouponCode;
    /**
     * Hidden while the field is empty and shown otherwise; a long press on it clears the field.
     */
    private View mDeleteButton;
    private View mKeyboard;
    /**
     * Clickable only while the field holds at least two characters, and drawn gray otherwise.
     */
    private TextView mVerifyBtn;

    static {
        ajc$preClinit();
    }

    /**
     * Registers onClick's method-execution signature with AspectJ's Factory; onClick builds a
     * JoinPoint from it on each click so it can pass that click to ClickAspect.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("InputToVerifyActivity.java", InputToVerifyActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.voucher.InputToVerifyActivity",
                        "android.view.View", "v", "", "void"), 130);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.voucher_activity_input_to_verify;
    }

    /**
     * 0 marks manual entry; onClick passes the same value to CouponCodeFormatter.setVerifyType,
     * while the scanning screen returns 1.
     */
    @Override
    public int getVerifyType() {
        return 0;
    }

    /**
     * Prefills from a data URI such as one carrying coupon=...: the value is formatted and shown.
     * A missing intent, a missing URI or an empty parameter leaves the field untouched.
     */
    @Override
    public void initData() {
        Uri data;
        String queryParameter;
        // Each PatchProxy.isSupport check asks whether a patch replaces this method; if so,
        // accessDispatch runs the patch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5985f98cdca329255ddc747dc3f2c034", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5985f98cdca329255ddc747dc3f2c034");
        } else if (getIntent() != null && (data = getIntent().getData()) != null && !TextUtils.isEmpty(queryParameter = data.getQueryParameter("coupon"))) {
            setCouponCode(CouponCodeFormatter.formatCode(queryParameter));
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c10d729f53c0f723e2fc10058ccee9e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c10d729f53c0f723e2fc10058ccee9e0");
            return;
        }
        setTitleText(getString(R.string.voucher_input_verify_title));
        // FLAG_ALT_FOCUSABLE_IM: keep the system soft keyboard away, the on-screen digit pad is used instead
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.mKeyboard = findViewById(R.id.voucher_keyboard);
        // Waits for the first layout so the keypad's real height and width, which are zero before
        // layout, can be passed to KeypadLayoutHelper.
        this.mKeyboard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65a53a45a159b547d839f723d8d14917", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65a53a45a159b547d839f723d8d14917");
                    return;
                }
                // The listener removes itself first so the adjustment runs only once.
                // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
                // older removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    InputToVerifyActivity.this.mKeyboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    InputToVerifyActivity.this.mKeyboard.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                KeypadLayoutHelper.adjustKeypadLayout(InputToVerifyActivity.this, InputToVerifyActivity.this.mKeyboard, InputToVerifyActivity.this.mKeyboard.getHeight(), InputToVerifyActivity.this.mKeyboard.getWidth());
            }
        });
        this.mCouponCode = (EditText) findViewById(R.id.coupon_code);
        // The cursor stays visible even though no soft keyboard opens, because onClick inserts and
        // deletes at the cursor position.
        this.mCouponCode.setCursorVisible(true);
        this.mVerifyBtn = (TextView) findViewById(R.id.btn_digit_verify);
        this.mVerifyBtn.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable again. The verify key
        // starts disabled until the TextWatcher sees two characters.
        this.mVerifyBtn.setClickable(false);
        this.mDeleteButton = findViewById(R.id.btn_digit_delete);
        this.mCouponCode.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Runs on every change, including setText from onClick, setCouponCode and onLongClick,
            // so the key states follow the text rather than the button that changed it.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "d8b3ce72b1d18f2487167c87f37b87ee", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "d8b3ce72b1d18f2487167c87f37b87ee");
                } else if (TextUtils.isEmpty(charSequence)) {
                    // The empty field uses 24sp and typed text 30sp.
                    InputToVerifyActivity.this.mCouponCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
                    if (InputToVerifyActivity.this.mDeleteButton != null) {
                        InputToVerifyActivity.this.mDeleteButton.setVisibility(View.GONE);
                    }
                    InputToVerifyActivity.this.mVerifyBtn.setClickable(false);
                    InputToVerifyActivity.this.mVerifyBtn.setBackground(InputToVerifyActivity.this.getResources().getDrawable(R.drawable.voucher_bg_mt_keyboard_verify_gray));
                } else {
                    InputToVerifyActivity.this.mCouponCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
                    if (InputToVerifyActivity.this.mDeleteButton != null) {
                        InputToVerifyActivity.this.mDeleteButton.setVisibility(View.VISIBLE);
                    }
                    // The length counts every character, group spaces included: "1" keeps verify
                    // gray and disabled, while "12" enables it.
                    if (charSequence.length() < 2) {
                        InputToVerifyActivity.this.mVerifyBtn.setClickable(false);
                        InputToVerifyActivity.this.mVerifyBtn.setBackground(InputToVerifyActivity.this.getResources().getDrawable(R.drawable.voucher_bg_mt_keyboard_verify_gray));
                        return;
                    }
                    InputToVerifyActivity.this.mVerifyBtn.setClickable(true);
                    InputToVerifyActivity.this.mVerifyBtn.setBackground(InputToVerifyActivity.this.getResources().getDrawable(R.drawable.voucher_bg_mt_keyboard_verify));
                }
            }
        });
        this.mDeleteButton.setOnClickListener(this);
        this.mDeleteButton.setOnLongClickListener(this);
        // Looks up btn_digit_0 through btn_digit_9 by resource name, so the layout must define all
        // ten ids. onClick reads each key's own label as the digit to insert.
        for (int i = 0; i <= 9; i++) {
            findViewById(getResources().getIdentifier("btn_digit_" + i, "id", getPackageName())).setOnClickListener(this);
        }
    }

    /**
     * Nothing needs restoring when the confirm dialog is cancelled; the entered code stays in the
     * field.
     */
    @Override
    public void onConfirmDialogCancelClick() {
    }

    @Override
    public void onClick(View view) {
        try {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6819e7527d34abe348a5aec540515c0d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6819e7527d34abe348a5aec540515c0d");
                return;
            }
            // The click goes to ClickAspect before any handling, so clicks that later return early
            // are still reported.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            ClickAspect.aspectOf().beforeClick(point, view);
            if (view != null && this.mCouponCode != null) {
                String text = this.mCouponCode.getText().toString();
                // A cursor position of -1 (no cursor) or one beyond the text ends the click
                // without a change, because the substring calls below would throw.
                int selectionStart = this.mCouponCode.getSelectionStart();
                if (selectionStart < 0 || selectionStart > text.length()) {
                    return;
                }
                // The text is split at the cursor. Each branch rewrites only before, so the
                // characters in after are kept.
                String before = text.substring(0, selectionStart);
                String after = text.substring(selectionStart, text.length());
                int id = view.getId();
                // Verify then falls through to the shared tail with before and after unchanged, so
                // the same text is set again reformatted and the cursor returns to where it was.
                if (id == R.id.btn_digit_verify) {
                    CouponCodeFormatter.setVerifyType(0);
                    String code = CouponCodeFormatter.toVerifyCode(this.mCouponCode.getText().toString());
                    AnalyticsTracker.logEvent(null, "verify", null, "click_verify", null, view);
                    verifyCode(code);
                } else if (id == R.id.btn_digit_delete) {
                    // With an empty field or the cursor at the start there is nothing to delete.
                    if (text.length() <= 0 || selectionStart <= 0) {
                        return;
                    }
                    // Trimming before and after dropping one character steps over the two-space
                    // gap. For example, with "1234  5678" and the cursor at 6, before becomes
                    // "1234" and then "123", so the digit ahead of the gap is removed rather than
                    // a space.
                    before = before.trim();
                    if (before.length() > 0) {
                        before = before.substring(0, before.length() - 1).trim();
                    }
                } else {
                    // The digit to insert is the pressed key's label, read before the length cap
                    // is checked.
                    String digit = ((TextView) view).getText().toString();
                    // Caps the raw text at 16 characters, spaces included; with the two-space
                    // groups built below, that holds 12 digits as "1234  5678  9012".
                    if (text.length() >= 16 || selectionStart >= 16) {
                        return;
                    }
                    // separate the digit groups with two spaces
                    before = (before.length() == 4 || before.length() == 10) ? before + "  " + digit : before + digit;
                }
                // The cursor moves to the end of the edited part. Typing 5 into "1234" with the
                // cursor at 4 makes before "1234  5", length 7, so the cursor lands after the 5,
                // clamped to the formatted length.
                int length = before.length();
                String formatted = CouponCodeFormatter.formatCode(before + after);
                this.mCouponCode.setText(formatted);
                this.mCouponCode.setSelection(Math.min(length, formatted.length()));
            }
        } catch (Throwable throwable) {
            // rethrow$ passes the original throwable on without wrapping it.
            throw rethrow$(throwable);
        }
    }

    /**
     * Long press on delete clears the field. Returning false leaves the long press unconsumed, so
     * a click can still follow on release; the field is empty by then, so onClick's delete branch
     * returns at its length check.
     */
    @Override
    public boolean onLongClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "375175355a6661268c97e401aa7dc6e0", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "375175355a6661268c97e401aa7dc6e0")).booleanValue();
        }
        this.mCouponCode.setText((CharSequence) null);
        this.mVerifyBtn.setClickable(false);
        this.mVerifyBtn.setBackground(getResources().getDrawable(R.drawable.voucher_bg_mt_keyboard_verify_gray));
        return false;
    }

    /**
     * Sets the shown code exactly as given, and null or empty clears the field. Nothing happens
     * while the activity is finishing or before initViews has bound the field.
     */
    public void setCouponCode(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "eb4eed597606e563e8bc5b4bf01d9d5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "eb4eed597606e563e8bc5b4bf01d9d5d");
        } else if (isFinishing() || this.mCouponCode == null) {
        } else {
            this.mCouponCode.setText(TextUtils.isEmpty(str) ? "" : str);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60c868b152ace7007b955ba6d29ff45a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60c868b152ace7007b955ba6d29ff45a");
            return;
        }
        // Logs the page view before handing off to super.onResume.
        AnalyticsTracker.logPageView("merchant", this, "c_075yq7w8");
        super.onResume();
    }

    /**
     * Throws any Throwable, checked ones included, without wrapping it: the cast to T is
     * unchecked, so the original object propagates. The RuntimeException return type only lets
     * callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
