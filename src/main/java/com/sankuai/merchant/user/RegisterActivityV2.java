/*
 * Runs a phone-number sign-up screen: the user picks a dialling code, enters a mobile number,
 * requests an SMS code, types it in, accepts the privacy terms and submits. SMS sending and
 * sign-up go through the SignUpPresenter, which reports back through the SignUpCallback2 methods.
 * Submitting first asks a service whether the device location lies in an available city, and only
 * on that request's success calls the presenter to sign up. Button enablement is recomputed from
 * both inputs and the privacy box on every edit, and after each successful send a one-minute
 * SmsCountDownTimer drives the captcha button's label. Clicks, views and outcomes are reported to
 * MerchantStatistics under one page id.
 */
package com.sankuai.merchant.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.widget.MTToast;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.fast.widget.dropdown.OneLevelDropDown;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.user.data.SettleAvailableCity;
import com.sankuai.merchant.user.utils.HistoryAccountCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AgreementText;
import unnamed.AppEnvironment;
import unnamed.AreaCodeData;
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import unnamed.FormFieldValidator;
import unnamed.OnItemClickListener;
import unnamed.MerchantStatistics;
import unnamed.ScreenUtils12;
import unnamed.SignUpCallback2;
import unnamed.SignUpPresenter;
import unnamed.TextUtils2;
import unnamed.ToastUtils;
import unnamed.TreeItem;
import unnamed.UiUtils2;
import unnamed.UriRouter;

/**
 * Implements TextChangeListener so both inputs can share afterTextChange, and SignUpCallback2 so
 * the presenter can report SMS and sign-up results back to this activity.
 */
public class RegisterActivityV2 extends BaseActivity implements EPassportFormEditText.TextChangeListener, SignUpCallback2 {

    /**
     * Each method below first asks PatchProxy whether a replacement is registered for its numeric
     * id; if one is, accessDispatch runs instead and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1657290871183720701L);
    }
    /**
     * Shown in the country drop-down at start; it has to agree with the initial areaCode of 86 set
     * in the constructor, because the drop-down only changes areaCode when an item is picked.
     */
    public static String defaultCountryCode = "+86";
    /**
     * Created in onCreate after initView, so the callbacks and the lifecycle forwarding in onPause
     * and onDestroy assume onCreate has already run.
     */
    public SignUpPresenter presenter;

    public EPassportFormEditText phoneInput;
    public EPassportFormEditText captchaInput;
    public TextView getCaptchaButton;
    public MerchantButton submitButton;
    public TextView loginLink;
    public CheckBox privacyCheckBox;
    public TextView privacyText;
    public TextView privacyErrorMsg;
    /**
     * Holds the running countdown; it is replaced after each successful send and cancelled in
     * onDestroy.
     */
    public SmsCountDownTimer countDownTimer;
    /**
     * Generated once in the constructor and passed as the page key when the customer-service click
     * is logged.
     */
    public String pageInfoKey;
    /**
     * Numeric dialling code sent with both the SMS request and the sign-up request; it starts at
     * 86 and is overwritten by the getDepth() value of the chosen drop-down item.
     */
    public int areaCode;

    public RegisterActivityV2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4077203)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4077203);
            return;
        }
        this.pageInfoKey = AppUtil.generatePageInfoKey(this);
        areaCode = 86;
    }

    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9176385)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9176385);
        }
        return com.meituan.android.paladin.a.d(R.layout.activity_register_v2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14966931)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14966931);
            return;
        }
        super.onCreate(savedInstanceState);

        // initView has to run before the key listener below, since it is what assigns captchaInput
        // from the layout.
        initView();

        presenter = new SignUpPresenter(this);
        // Pressing Enter in the captcha field submits the form the same way the submit button
        // does; see onEnterKey.
        captchaInput.setOnKeyListener((v, keyCode, event) -> onEnterKey(v, keyCode, event));
    }

    /**
     * 页面埋点唯一标示
     */
    public String getPageName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1293562)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1293562);
        }
        // Used as the page name in the clickRegbutton event logs for both the failed and the
        // successful sign-up outcome.
        return "registerpage";
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // Returns this activity so the presenter can reach a FragmentActivity through the callback
        // interface.
        return this;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12284599)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12284599);
            return;
        }
        // Cancelling first stops further onTick and onFinish calls from touching the captcha
        // button of a destroyed activity; the presenter is released after the base class teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16447937)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16447937);
            return;
        }
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6484649)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6484649);
            return;
        }
        // Uses the same page id that every click and view event in this class reports under.
        MerchantStatistics.setPageInfo("merchant", this, "c_khdxj3iw");
        super.onResume();
    }

    /**
     * Reports a click on an input's label with the label text under the key "text"; called from
     * the statistics listeners of both inputs.
     */
    private void trackInputLabel(View view, String label) {
        if (PatchProxy.isSupport(new Object[]{view, label}, this, changeQuickRedirect, 12699966)) {
            PatchProxy.accessDispatch(new Object[]{view, label}, this, changeQuickRedirect, 12699966);
            return;
        }
        Map<String, Object> valLab = new HashMap<>();
        valLab.put("text", label);
        MerchantStatistics.writeClick("merchant", this, "b_5k5rcnj6", valLab, "c_khdxj3iw", view);
    }


    private void requestSmsCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7250149)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7250149);
            return;
        }
        // An invalid number ends the call here, before any progress dialog is shown or any request
        // is sent.
        if (!FormFieldValidator.validateMobile(phoneInput)) {
            return;
        }

        // Spaces are stripped before sending, so an entry like "123 4567" is sent as "1234567".
        String mobile = phoneInput.getText().replace(" ", "");
        // The dialog stays up until onSendSmsSuccess or onSendSmsFailed hides it.
        showProgressDialog(getString(R.string.user_biz_register_getting_msg_num));
        presenter.sendSmsCode(areaCode, mobile);

    }

    /**
     * Prefers the server error's own message; a null error, or one whose getMessage() is empty,
     * yields defaultMessage instead.
     */
    private String getErrorMessage(ApiResponse.Error error, String defaultMessage) {

        if (PatchProxy.isSupport(new Object[]{error, defaultMessage}, this, changeQuickRedirect, 4372195)) {
            return (String) PatchProxy.accessDispatch(new Object[]{error, defaultMessage}, this, changeQuickRedirect, 4372195);
        }

        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        } else {
            return defaultMessage;
        }


    }


    /**
     * Reached through onSendSmsFailed. Only a ServerException with a non-empty message shows its
     * own text; null, any other Throwable, or an empty message all show the generic send-failure
     * string. No countdown starts on this path, so the captcha button keeps its current state.
     */
    private void handleSendSmsError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 3707054)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 3707054);
            return;
        }

        hideProgressDialog();
        ServerException exception;
        String msg;

        if (error != null && error instanceof ServerException) {
            exception = (ServerException) error;
        } else {
            exception = null;
        }
        if (exception == null) {
            msg = getString(R.string.user_biz_register_send_num_fail);
        } else if (!TextUtils.isEmpty(exception.message)) {
            msg = exception.message;
        } else {
            msg = getString(R.string.user_biz_register_send_num_fail);
        }

        ToastUtils.showErrorToast(this, msg, true);

    }

    /**
     * Hides the send dialog, confirms with a toast and moves focus to the captcha field; the focus
     * request is skipped when the activity is already finishing.
     */
    private void showSendSmsSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11169522)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11169522);
            return;
        }
        hideProgressDialog();

        ToastUtils.showToast(this, getString(R.string.user_biz_register_send_num_success));

        if (!isFinishing()) {
            captchaInput.requestFocus();
        }

    }

    /**
     * Shared failure path for the city check and for sign-up: hides the dialog, re-enables the
     * submit button that validateAndCheckCity disabled, shows the message, logs clickRegbutton
     * with isSuccess 0, and logs a view event carrying the message text.
     */
    private void showSignUpFailure(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 5077258)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 5077258);
            return;
        }

        hideProgressDialog();
        submitButton.setEnabled(true);
        MTToast.makeFail(this, msg).showShort();
        ArrayMap<String, Object> valLabSign = new ArrayMap<String, Object>();
        valLabSign.put("isSuccess", 0);
        MerchantStatistics.sendEventLog(null, getPageName(), valLabSign, "clickRegbutton", null, null);
        Map<String, Object> valLab = new HashMap<>();
        valLab.put("text", msg);
        MerchantStatistics.writeView("merchant", this, "b_18byvor7", valLab, "c_khdxj3iw", null);
    }

    /**
     * Builds the dialling-code drop-down placed to the left of the phone input, filled from
     * AreaCodeData.items and preselected with defaultCountryCode under unique code 0.
     */
    private View createCountryDropDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12046943)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12046943);
        }

        List<TreeItem> data = AreaCodeData.items;

        final OneLevelDropDown dropDown = new OneLevelDropDown(this);
        dropDown.setData(data);
        dropDown.setText(defaultCountryCode);
        dropDown.setUniqueCode(0, defaultCountryCode);

        // The arrow is a 12 dp square and the padding is 5 dp, both converted to pixels for this
        // screen.
        final int arrowWidth = ScreenUtils12.dpToPx(this, 12.0F);
        final int padding = ScreenUtils12.dpToPx(this, 5.0F);
        dropDown.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Drawable arrow = android.support.v4.content.ContextCompat.getDrawable(this,
                com.meituan.android.paladin.a.d(R.drawable.platform_fast_dropdown_arrow));
        // The arrow is optional and the drop-down shows without it if the drawable can't be
        // loaded; bounds have to be set because setCompoundDrawables uses the drawable's bounds
        // exactly as given.
        if (arrow != null) {
            arrow.setBounds(0, 0, arrowWidth, arrowWidth);
            dropDown.setCompoundDrawables(null, null, arrow, null);
        }

        dropDown.setCompoundDrawablePadding(padding);
        dropDown.setPadding(padding, padding, padding, padding);
        dropDown.setOnClickListener(v -> onCountryClicked(dropDown, v));
        dropDown.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object p) {
                // Items that are not TreeItem are ignored; a TreeItem sets the displayed text to
                // its tag and areaCode to its getDepth() value.
                if (p instanceof TreeItem) {
                    TreeItem i = (TreeItem) p;
                    dropDown.setText(i.getTag());
                    areaCode = i.getDepth();
                }
            }
        });
        return dropDown;
    }

    /**
     * Opens the foodmain route with NEW_TASK and CLEAR_TASK, so the existing task, this screen
     * included, is cleared and Back does not return to registration.
     */
    private void openFoodMain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16292627)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16292627);
            return;
        }
        UriRouter.openUriWithFlags(
                this,
                new Uri.Builder()
                        .scheme("merchant")
                        .authority("merchant.example")
                        .path("foodmain")
                        .build(),
                null,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
    }

    /**
     * Wired to the toolbar icon in initView; opens the customer-service route with arguments from
     * UiUtils2.buildCustomerServiceArgs, then logs the click against pageInfoKey.
     */
    void openCustomService(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 11891648)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 11891648);
            return;
        }
        Uri uri = Uri.parse("merchant://merchant.example/customService");
        Bundle bundle = UiUtils2.buildCustomerServiceArgs("daodianShop_zhinengfuwu_register_mtshopapp", true, 13);

        UriRouter.openUriWithBundle(this, uri, bundle);

        MerchantStatistics.writeClick("merchant", pageInfoKey, "b_8rwhgse9", null, "c_khdxj3iw", view);

    }

    /**
     * The click is logged before requestSmsCode validates the number, so rejected attempts are
     * counted as well.
     */
    void onGetCaptchaClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 7481351)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 7481351);
            return;
        }
        MerchantStatistics.writeClick("merchant", this, "b_6cnnp1ox", null, "c_khdxj3iw", view);
        requestSmsCode();
    }

    /**
     * Logs the click, then runs the same validation and city check that pressing Enter in the
     * captcha field triggers.
     */
    void onSubmitClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 13811954)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 13811954);
            return;
        }
        MerchantStatistics.writeClick("merchant", this, "b_455jvu9a", null, "c_khdxj3iw", view);
        validateAndCheckCity();
    }

    /**
     * Logs the click, then opens the login page without closing this screen.
     */
    void onLoginLinkClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 2797262)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 2797262);
            return;
        }
        MerchantStatistics.writeClick("merchant", this, "b_1qhq5r0a", null, "c_khdxj3iw", view);
        UriRouter.openLoginPage(this);
    }

    /**
     * Wires the screen: a customer-service icon on the toolbar, the views from the layout, a
     * captcha button built in code and placed inside the captcha input, the country drop-down
     * inside the phone input, the listeners and the privacy agreement text. It has to run before
     * anything reads the view fields.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10388160)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10388160);
            return;
        }

        ImageView customServiceView = new ImageView(getApplicationContext());
        customServiceView.setImageResource(R.mipmap.platform_icon_custom_service);
        customServiceView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The icon is 24 dp wide and 40 dp tall with a 10 dp end margin, all converted to pixels.
        final int margin = ScreenUtils12.dpToPx(getApplicationContext(), 10.0F);
        final int w = ScreenUtils12.dpToPx(getApplicationContext(), 24.0F);
        final int h = ScreenUtils12.dpToPx(getApplicationContext(), 40.0F);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(w, h);
        lp.setMarginEnd(margin);
        customServiceView.setLayoutParams(lp);

        getToolbar().setRightView(customServiceView, this::openCustomService);

        phoneInput = findViewById(R.id.user_register_phone);
        captchaInput = findViewById(R.id.user_register_captcha);
        submitButton = findViewById(R.id.user_register_button_submit);
        loginLink = findViewById(R.id.user_register_login);
        privacyCheckBox = findViewById(R.id.cb_privacy_check);
        privacyText = findViewById(R.id.tv_privacy_check_text);
        privacyErrorMsg = findViewById(R.id.tv_privacy_error_msg);

        // The login prompt string is parsed as HTML before display, so any markup in the resource
        // is rendered rather than shown as text.
        loginLink.setText(Html.fromHtml(getString(R.string.user_register_submit_login)));

        getCaptchaButton = new TextView(this);
        // The double-brace subclass of LayoutParams only sets vertical-centre gravity so the
        // button lines up inside the input row.
        getCaptchaButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        {{
            gravity = Gravity.CENTER_VERTICAL;
        }});
        getCaptchaButton.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.user_color_get_captcha));
        // Starts disabled; updateButtonState enables it once the phone input reports valid
        // content.
        getCaptchaButton.setEnabled(false);
        getCaptchaButton.setTextSize(14);
        getCaptchaButton.setText(R.string.user_register_get_captcha_text);

        captchaInput.addRightView(getCaptchaButton);
        phoneInput.addLeftView(createCountryDropDown());


        getCaptchaButton.setOnClickListener(this::onGetCaptchaClicked);
        submitButton.setOnClickListener(this::onSubmitClicked);
        loginLink.setOnClickListener(this::onLoginLinkClicked);

        // Both inputs share this activity as their text listener, so an edit in either one reruns
        // updateButtonState through afterTextChange.
        phoneInput.setTextChangeListener(this);
        phoneInput.setStatisticsListener(this::onPhoneLabelReport);

        captchaInput.setTextChangeListener(this);
        captchaInput.setStatisticsListener(this::onCaptchaLabelReport);

        // LinkMovementMethod lets the link spans in the agreement text respond to taps; without
        // it, tapping them does nothing.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(AgreementText.buildPlainAgreementText(this, "我已阅读并同意 《商家助手隐私政策》和《商家助手商户服务协议》"));
        UiUtils2.expandTouchArea(privacyCheckBox, 15f);

        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box clears the privacy error that validateAndCheckCity shows;
                // unchecking leaves the error hidden until the next submit, and both cases refresh
                // the buttons.
                if (isChecked && privacyErrorMsg != null) {
                    privacyErrorMsg.setVisibility(View.GONE);
                }
                updateButtonState();
            }
        });



    }

    /**
     * Toggles the list: a tap on a drop-down that is already selected only clears its selected
     * state, and any other tap opens the list. It is static because it only touches its arguments.
     */
    static void onCountryClicked(OneLevelDropDown dropDown, View v) {
        if (PatchProxy.isSupport(new Object[]{dropDown, v}, null, changeQuickRedirect, 12407793)) {
            PatchProxy.accessDispatch(new Object[]{dropDown, v}, null, changeQuickRedirect, 12407793);
            return;
        }
        if (v.isSelected()) {
            v.setSelected(false);
        } else {
            dropDown.show();
        }
    }

    /**
     * Only the ACTION_DOWN of the Enter key submits, and returning true consumes it. Every other
     * key or action, including Enter's ACTION_UP, returns false so normal input handling
     * continues.
     */
    boolean onEnterKey(View view, int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, 3220877)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, 3220877);
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            validateAndCheckCity();
            return true;
        }
        return false;
    }

    /**
     * Success path of the city check: it hides that request's progress dialog and starts sign-up
     * through the presenter with the current areaCode; the result arrives in onSignUpSuccess or
     * onSignUpFailed.
     */
    void sendSignUpRequest(String mobile, String captcha, SettleAvailableCity cityResp) {
        if (PatchProxy.isSupport(new Object[]{mobile, captcha, cityResp}, this, changeQuickRedirect, 4159597)) {
            PatchProxy.accessDispatch(new Object[]{mobile, captcha, cityResp}, this, changeQuickRedirect, 4159597);
            return;
        }
        hideProgressDialog();
        presenter.signUpWithSms(areaCode, mobile, captcha);
    }

    /**
     * Runs on submit and on Enter. All three checks (mobile number, privacy box, non-blank
     * captcha) always run, so every failing field shows its error at once; any failure gives one
     * toast and one view event, then stops. Otherwise it disables submit, shows a progress dialog
     * and asks the service for settled-city availability at the current location before signing
     * up.
     */
    private void validateAndCheckCity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8455722)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8455722);
            return;
        }
        boolean isValided = FormFieldValidator.validateMobile(phoneInput);

        if (!privacyCheckBox.isChecked()) {
            privacyErrorMsg.setVisibility(View.VISIBLE);
            isValided = false;
        } else {
            privacyErrorMsg.setVisibility(View.GONE);
        }

        final String captcha = captchaInput.getText();

        if (TextUtils2.isBlank(captcha)) {
            // The captcha field gets its own error message and error state in addition to the
            // shared toast below.
            captchaInput.setErrorMsg(getString(R.string.user_biz_register_vm_null));
            captchaInput.setErrorViewState();
            isValided = false;
        }

        if (!isValided) {
            ToastUtils.showToast(this, getString(R.string.user_biz_register_error));
            MerchantStatistics.writeView("merchant", this, "b_3cdu3ayr", null, "c_khdxj3iw", null);
            return;
        }

        final String mobile = phoneInput.getText().replace(" ", "");

        // The location is turned into text and parsed back to doubles. If either parse throws,
        // both coordinates end at 0.0, because dLng keeps its 0.0 initial value and the catch
        // resets dLat; for example, lat "31.2" with an unparseable lng gives (0.0, 0.0). Longitude
        // is passed first to the service.
        final String lat = String.valueOf(AppEnvironment.getLocationService().getLatitude());
        final String lng = String.valueOf(AppEnvironment.getLocationService().getLongitude());
        double dLat;
        double dLng = 0.0;
        try {
            dLat = Double.parseDouble(lat);
            dLng = Double.parseDouble(lng);
        } catch (NumberFormatException e) {
            // 解析失败时纬度按 0 处理
            dLat = 0.0;
        }

        showProgressDialog(getString(R.string.user_biz_register_posting_data));
        // Disabled to block repeat submits while the request runs; showSignUpFailure turns it back
        // on.
        submitButton.setEnabled(false);

        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this)
                .setCall(AgreementText.getMeishiService().getSettledCityAvailable(dLng, dLat))
                .setSuccessCallback(cityResp -> sendSignUpRequest(mobile, captcha, cityResp)))
                .setErrorCallback(new ErrorCallback<ApiResponse.Error>() {

                    // onFail receives the API error object and uses its message when non-empty;
                    // onError covers thrown failures and always uses the generic sign-up failure
                    // text.
                    @Override
                    public void onFail(@Nullable ApiResponse.Error response) {
                        String msg = getErrorMessage(response, getString(R.string.user_biz_register_fail));
                        showSignUpFailure(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showSignUpFailure(getString(R.string.user_biz_register_fail));
                    }
                })).execute();

    }

    /**
     * Called from afterTextChange and from the privacy box listener; it recomputes both buttons
     * from the current state each time rather than tracking changes.
     */
    private void updateButtonState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2329634)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2329634);
            return;
        }
        // Submit is enabled only when both inputs hold text and the privacy box is checked.
        // The captcha button follows the phone input alone.
        if (!phoneInput.isContentValid() || !captchaInput.isContentValid() || !privacyCheckBox.isChecked()) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }

        // During a countdown a phone edit can enable the captcha button here, and the next onTick
        // disables it again within a second.
        if (!phoneInput.isContentValid()) {
            getCaptchaButton.setEnabled(false);
        } else {
            getCaptchaButton.setEnabled(true);
        }
    }

    /**
     * Progress on this screen is shown with showProgressDialog and hideProgressDialog around each
     * request instead.
     */
    @Override
    public void showLoading() {
        // 不支持此方法
    }

    @Override
    public void hideLoading() {
        // 不支持此方法
    }

    /**
     * Presenter callback; handleSendSmsError hides the dialog and picks the message to show.
     */
    @Override
    public void onSendSmsFailed(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 13818751)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 13818751);
            return;
        }
        handleSendSmsError(throwable);
    }

    /**
     * Any running timer is cancelled before a new one starts, so two timers never write to the
     * captcha button at once, and each successful send restarts the full 60 seconds.
     */
    @Override
    public void onSendSmsSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11567527)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11567527);
            return;
        }
        showSendSmsSuccess();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SmsCountDownTimer(this);
        countDownTimer.start();
    }

    /**
     * Error code 1047 from a ServerException opens a dialog offering login or a different number
     * and returns without calling showSignUpFailure, so no toast or failure events are logged for
     * it. Other server errors use their message when non-empty; every other case uses the generic
     * failure text.
     */
    @Override
    public void onSignUpFailed(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 7877390)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 7877390);
            return;
        }
        String msg;
        if (throwable != null && throwable instanceof ServerException) {
            ServerException exception = (ServerException) throwable;
            if (exception.getErrorCode() == 1047) {
                showDialog(getString(R.string.user_biz_register_mobile_used));
                return;
            } else {
                if (TextUtils.isEmpty(exception.message)) {
                    msg = getString(R.string.user_biz_register_fail);
                } else {
                    msg = exception.message;
                }
            }
        } else {
            msg = getString(R.string.user_biz_register_fail);
        }
        showSignUpFailure(msg);
    }

    @Override
    public void onSignUpSuccess(TokenBaseModel tokenModel) {
        if (PatchProxy.isSupport(new Object[]{tokenModel}, this, changeQuickRedirect, 11144887)) {
            PatchProxy.accessDispatch(new Object[]{tokenModel}, this, changeQuickRedirect, 11144887);
            return;
        }
        // Only a model with a non-null access token is handled: it is stored, handed to
        // UserManager, and the account login is added to history when a business account is
        // present. Success is then toasted and logged, the main screen opens and this activity
        // finishes. A null model or token returns with no visible change.
        if (tokenModel != null && tokenModel.getAccessToken() != null) {
            com.meituan.epassport.base.datastore.a.D(tokenModel);
            UserManager.getInstance().updateModelAndInfo(AppEnvironment.getApplication(), tokenModel, null);
            if (tokenModel.getBizAcct() != null) {
                HistoryAccountCache.addHistory(tokenModel.getBizAcct().getLogin());
            }
            ToastUtils.showToast(this, getString(R.string.user_biz_register_success));
            MerchantStatistics.sendEventLog("register_complete", "register_complete", null, "register_complete", null, null);
            ArrayMap<String, Object> valLabSign = new ArrayMap<String, Object>();
            valLabSign.put("isSuccess", 1);
            MerchantStatistics.sendEventLog(null, getPageName(), valLabSign, "clickRegbutton", null, null);
            openFoodMain();
            finish();
        }

    }

    /**
     * Two-button dialog: the first button opens the login page, and the second has no listener.
     * The integers passed with each button are left as given.
     */
    private void showDialog(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 4054402)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 4054402);
            return;
        }
        new BaseDialog.Builder<>()
                .setTitleRes(R.string.user_biz_dialog_title)
                .setMessage(msg)
                .addButtonRes(R.string.user_biz_register_to_login, 1,
                        new BaseDialog.ButtonClickListener() {
                            @Override
                            public void onClick4(BaseDialog dialog) {
                                UriRouter.openLoginPage(RegisterActivityV2.this);
                            }
                        })
                .addButtonText("更换手机号", 0, null)
                .create().show(this);
    }

    /**
     * Fired by both inputs on every edit; refreshes both buttons.
     */
    @Override
    public void afterTextChange(Editable editable) {
        if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, 12611762)) {
            PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, 12611762);
            return;
        }
        updateButtonState();
    }

    /**
     * Set as the phone input's statistics listener; reports its current label text.
     */
    private void onPhoneLabelReport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10835514)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10835514);
            return;
        }
        trackInputLabel(phoneInput, phoneInput.getTextLabel());
    }

    /**
     * Set as the captcha input's statistics listener; reports its current label text.
     */
    private void onCaptchaLabelReport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3943634)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3943634);
            return;
        }
        trackInputLabel(captchaInput, captchaInput.getTextLabel());
    }

    /**
     * Drives the captcha button for 60 seconds in 1-second ticks after each successful send. It
     * holds the activity weakly, so a pending timer does not keep a destroyed activity reachable,
     * and each callback returns quietly once the reference is cleared.
     */
    private static class SmsCountDownTimer extends CountDownTimer {

        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<RegisterActivityV2> activityRef;

        public SmsCountDownTimer(RegisterActivityV2 activity) {
            // Counts down 60000 ms in total, calling onTick every 1000 ms.
            super(60 * 1000, 1000);
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 6199352)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 6199352);
                return;
            }
            activityRef = new WeakReference<>(activity);
        }

        /**
         * At the end the button shows the resend string, its colour returns to the normal captcha
         * colour and it is enabled again.
         */
        @Override
        public void onFinish() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4983916)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4983916);
                return;
            }
            if (activityRef == null) {
                return;
            }
            RegisterActivityV2 activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.getCaptchaButton.setText(activity.getString(R.string.user_biz_register_reget_mv));
            activity.getCaptchaButton.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.user_color_get_captcha));
            activity.getCaptchaButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, 1001535)) {
                PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, 1001535);
                return;
            }
            if (activityRef == null) {
                return;
            }
            RegisterActivityV2 activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Each tick greys out and disables the button, which also undoes any enable that
            // updateButtonState made in the meantime.
            activity.getCaptchaButton.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.color_999999));
            activity.getCaptchaButton.setEnabled(false);

            // The seconds shown are the whole seconds left, truncated: 59600 ms shows "59" and 999
            // ms shows "0".
            activity.getCaptchaButton.setText(String.format(activity.getString(R.string.user_biz_register_reget_mv_time), String.valueOf(millisUntilFinished / 1000)));
        }
    }
}
