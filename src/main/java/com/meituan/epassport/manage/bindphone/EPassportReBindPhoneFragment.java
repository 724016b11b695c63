/*
 * A two-step phone rebinding screen: step 0 checks the current phone with an SMS code, and step 1
 * binds a new phone number with its country code and its own SMS code. The two pages sit in a
 * ViewFlipper, and the field currentStep decides both what the single bottom button submits and
 * which fields gate its enabled state. BindPhonePresenter does the network work and calls back
 * through the BindPhoneView methods; a successful old-phone check advances the step. The old phone
 * and its country code are read from the hosting activity's intent extras "inter_code" and
 * "phone_num". Customer-account callbacks are forwarded to a CustomerAccountPresenter2 delegate.
 */
package com.meituan.epassport.manage.bindphone;

import android.view.Gravity;
import com.meituan.epassport.utils.ResourceUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.manage.StepView;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.ActivityUtils5;
import unnamed.BindPhonePresenter;
import unnamed.BindPhoneView;
import unnamed.CountryCodes;
import unnamed.CustomerAccountPresenter2;
import unnamed.CustomerAccountView;
import unnamed.DropDownUtils;
import unnamed.InterCodeItem;
import unnamed.PasswordValidator;
import unnamed.PhoneInterCodes;
import unnamed.RequestParamsHelper;
import unnamed.RxView;
import unnamed.SharedRefs;
import unnamed.SingletonRegistry;
import unnamed.StatisticsTracker;
import unnamed.TipsDialog;
import unnamed.ToastUtils6;
import unnamed.ViewUtils3;

/**
 * 重绑手机
 */
public class EPassportReBindPhoneFragment extends BaseFragment implements BindPhoneView {

    static {
        // Runs once when the class is loaded and passes a fixed identifier to Paladin.record.
        Paladin.record(3502213794485315411L);
    }

    /**
     * Handles the customer-account lookup results that this view receives; it is created in
     * onCreate with WorkType.REBIND and the child fragment manager.
     */
    public CustomerAccountView findCustomerAcctByAcctViewDelegate;


    /**
     * Takes no arguments bundle, because the old phone data is read from the activity intent each
     * time it is needed.
     */
    public static EPassportReBindPhoneFragment instance() {
        return new EPassportReBindPhoneFragment();
    }

    public ViewFlipper mFlipper;
    public EPassportFormEditText oldPhoneEt;
    public EPassportFormEditText oldSmsCodeEt;
    public EPassportFormEditText phoneEt;
    public EPassportFormEditText smsCodeEt;
    public Button bindBut;
    public SimpleActionBar actionBar;
    public BindPhonePresenter presenter;
    public CountdownButton codeDownButton;
    public CountdownButton oldCodeDownButton;
    //步骤bar
    public StepView mStepView;
    /**
     * 0 while the old phone is being verified and 1 while the new phone is being bound; only
     * goNextStep changes it.
     */
    public int currentStep = 0;
    /**
     * Country code for the new phone; addMobileLeftView sets it to 86 and the drop-down selection
     * overwrites it.
     */
    public int interCode;
    /**
     * Account id of the signed-in SDK account, set in onCreateView and sent as "accountId" in
     * every tracking event here.
     */
    public int bizAcctId;
    public EPassportDropDown interCodeDropDown;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView, because findView and initViewEvent add
        // their Rx subscriptions to presenter.getSubscriptions().
        presenter = new BindPhonePresenter(this);
        findCustomerAcctByAcctViewDelegate = new CustomerAccountPresenter2(this, presenter, WorkType.REBIND, getChildFragmentManager());
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paladin.trace wraps the layout id before inflation; the fields are then bound from the
        // inflated view.
        View view = inflater.inflate(Paladin.trace(R.layout.epassport_fragment_rebind_phone), container, false);
        findView(view);
        bizAcctId = EPassportSdkManager.getAccount().getBizAcctId();
        return view;
    }

    private void findView(View view) {
        oldPhoneEt = view.findViewById(R.id.oldPhoneEt);
        // The old number is display-only, so its edit text cannot take focus.
        oldPhoneEt.getEditText().setFocusable(false);
        oldPhoneEt.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_phone_number",/*手机号*/"\u624b\u673a\u53f7"));
        oldSmsCodeEt = view.findViewById(R.id.oldSmsCodeEt);
        oldSmsCodeEt.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_verification_code",/*验证码*/"\u9a8c\u8bc1\u7801"));
        oldSmsCodeEt.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_input_sms_verification_code",/*输入短信验证码*/"\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801"));
        actionBar = view.findViewById(R.id.action_bar);
        actionBar.setTitle(RequestParamsHelper.encrypt("ep_sdk_bind_phone_number",ResourceUtils.getString(R.string.epassport_bind_phone)));
        phoneEt = view.findViewById(R.id.phoneEt);
        phoneEt.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_phone_number",/*手机号*/"\u624b\u673a\u53f7"));
        phoneEt.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_input_phone_number",/*输入手机号*/"\u8f93\u5165\u624b\u673a\u53f7"));
        smsCodeEt = view.findViewById(R.id.smsCodeEt);
        smsCodeEt.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_verification_code",/*验证码*/"\u9a8c\u8bc1\u7801"));
        smsCodeEt.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_input_sms_verification_code",/*输入短信验证码*/"\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801"));
        bindBut = view.findViewById(R.id.bindBut);
        bindBut.setText(RequestParamsHelper.encrypt("ep_sdk_next_step",ResourceUtils.getString(R.string.epassport_next_step)));
        bindBut.setBackgroundResource(SharedRefs.oxRef.getButtonBackground());
        mStepView = view.findViewById(R.id.step_header);
        mStepView.setAdapter(new StepView.StepAdapter() {
            // Two step titles, indexed by step position 0 and 1, each taken from
            // RequestParamsHelper.encrypt with a key and a fallback string.
            String[] titles = {
                    RequestParamsHelper.encrypt("ep_sdk_verify_original_phone_number",ResourceUtils.getString(R.string.epassport_check_previous_phone)),
                    RequestParamsHelper.encrypt("ep_sdk_bind_new_phone_number",ResourceUtils.getString(R.string.epassport_bind_new_phone))
            };
            @Override
            public String getTitle(int position) {
                // Positions past the end of titles get null instead of an index exception.
                if (position < titles.length) {
                    return titles[position];
                }
                return null;
            }
            @Override
            public int getCount() {
                return 2;
            }
        });
        // currentStep is still 0 here, so the header starts on the first step.
        mStepView.setStepPosition(currentStep);
        mFlipper=view.findViewById(R.id.mFlipper);
        int oldInterCode = getOldInterCode();
        String phoneNum = getOldPhoneNum();
        // Shows the old number as "+code number", for example code 86 and number 12345 gives "+86
        // 12345".
        oldPhoneEt.setText("+" + oldInterCode + " " + phoneNum);

        addOldSmsCodeEtRightView();
        addSmsCodeEtRightView();
        addMobileLeftView();
        // Must run after addSmsCodeEtRightView, because the phone text listener in initViewEvent
        // enables codeDownButton.
        initViewEvent();
        TextView inactivePhone = view.findViewById(R.id.btn_phone_inactive);
        // The "phone out of service" entry appears only when
        // SharedRefs.oxRef.isPhoneInactiveEnabled() returns true.
        inactivePhone.setVisibility(SharedRefs.oxRef.isPhoneInactiveEnabled() ? View.VISIBLE : View.GONE);
        inactivePhone.setText(RequestParamsHelper.encrypt("ep_sdk_phone_number_disabled_v2",ResourceUtils.getString(R.string.whether_phone_out_of_service)));
        inactivePhone.setOnClickListener(v -> {
            // Starts a customer-account query with a null argument; its results come back through
            // the onGetCustomerAcctInfoByAcct callbacks, which pass them to the delegate.
            presenter.queryCustomerAcctInfo(null);
            HashMap<String, Object> labParamsMap = new HashMap<>();
            HashMap<String, Object> bidMap = new HashMap<>();
            bidMap.put("accountId", bizAcctId);
            labParamsMap.put("custom", bidMap);
            StatisticsTracker.trackClickWithParams("42229329","c_merchant_hdslfe9k","b_merchant_ldjrloo2_mc",labParamsMap);
        });
    }

    /**
     * Adds a countdown button to the right of the old-phone code field that requests an SMS for
     * the old number from the intent.
     */
    private void addOldSmsCodeEtRightView() {
        if (oldSmsCodeEt == null) {
            return;
        }
        oldCodeDownButton = new CountdownButton(getContext());
        // 110dp wide.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtils3.dpToPx(getContext(), 110.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        oldCodeDownButton.setLayoutParams(lp);
        oldCodeDownButton.setTextColor(SharedRefs.oxRef.getThemeColor());
        oldCodeDownButton.setTextSize(14.0f);
        oldCodeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        oldCodeDownButton.setText(RequestParamsHelper.encrypt("ep_sdk_get_verification_code", ResourceUtils.getString(R.string.epassport_retrieve_code)));
        oldCodeDownButton.setNeedThemeColor(true);
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap sends one SMS request.
        presenter.getSubscriptions().add(RxView.clicks(oldCodeDownButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> presenter.requestOldSmsCode(getOldInterCode(), getOldPhoneNum())));
        // When the countdown ends the button becomes clickable again; the countdown itself starts
        // only in onSendSMSCaptchaToOldPhoneSuccess.
        oldCodeDownButton.setCompletionListener(() -> oldCodeDownButton.setButtonEnabled());
        oldSmsCodeEt.addRightView( oldCodeDownButton);
    }
    /**
     * Same as addOldSmsCodeEtRightView, but the request uses the new phone text and the selected
     * interCode, and the countdown starts in onSendSMSCaptchaSuccess.
     */
    private void addSmsCodeEtRightView() {
        if (smsCodeEt == null) {
            return;
        }
        codeDownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtils3.dpToPx(getContext(), 110.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        codeDownButton.setLayoutParams(lp);
        codeDownButton.setTextColor(SharedRefs.oxRef.getThemeColor());
        codeDownButton.setTextSize(14.0f);
        codeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        codeDownButton.setText(RequestParamsHelper.encrypt("ep_sdk_get_verification_code", ResourceUtils.getString(R.string.epassport_retrieve_code)));
        codeDownButton.setNeedThemeColor(true);
        presenter.getSubscriptions().add(RxView.clicks(codeDownButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> presenter.requestNewSmsCode(interCode,getPhoneNum())));
        codeDownButton.setCompletionListener(() -> codeDownButton.setButtonEnabled());
        smsCodeEt.addRightView( codeDownButton);
    }

    /**
     * Puts a country-code drop-down to the left of the new phone field and keeps interCode in step
     * with the chosen item.
     */
    private void addMobileLeftView() {
        if (phoneEt == null) {
            return;
        }
        interCode = 86;
        // The listener ignores any selected object that is not an InterCodeItem, so interCode
        // keeps its earlier value.
        interCodeDropDown = DropDownUtils.createDropDown(getActivity(), CountryCodes.COUNTRY_CODES, getString(R.string.epassport_phone_inter_code_default), o -> {
            if(o instanceof InterCodeItem) {
                InterCodeItem item = (InterCodeItem) o;
                interCodeDropDown.setText(item.getDisplayName());
                interCode = item.getInterCode();
            }
        });
        // createDropDown may return null, in which case no left view is added and interCode stays
        // 86.
        if (interCodeDropDown != null) {
            phoneEt.addLeftView(interCodeDropDown);
        }
    }

    /**
     * Read from the intent on every call; when "inter_code" is absent the value from
     * PhoneInterCodes.getCurrentInterCode() is used.
     */
    private int getOldInterCode() {
        return getFragmentActivity().getIntent().getIntExtra("inter_code", PhoneInterCodes.getCurrentInterCode());
    }
    private String getOldPhoneNum() {
        // Returns null when the intent has no "phone_num" extra, and that value is passed on as
        // is.
        return getFragmentActivity().getIntent().getStringExtra("phone_num");
    }
    /**
     * The three text getters trim surrounding whitespace before the values are validated or sent.
     */
    private String getOldSMSCaptcha() {
        return oldSmsCodeEt.getText().trim();
    }
    private String getPhoneNum() {
        return phoneEt.getText().trim();
    }
    private String getSMSCaptcha() {
        return smsCodeEt.getText().trim();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work, including the subscriptions this fragment added to
        // it.
        presenter.onDestroy();
    }

    private void initViewEvent() {
        actionBar.initBackIcon();
        // The new-phone code button is enabled only while the typed text passes
        // PasswordValidator.isValidPhone.
        presenter.getSubscriptions().add(RxTextView.textChanges(phoneEt.getEditText()).subscribe(ch -> {
            codeDownButton.setEnabled(PasswordValidator.isValidPhone(ch.toString()));
        }));
        presenter.getSubscriptions().add(RxView.clicks(bindBut).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            // On step 0 the button verifies the old phone's code; on step 1 it submits the new
            // phone, its code and interCode. Each step logs its own click event.
            if (currentStep == 0) {
                presenter.verifyOldPhoneBySms(getOldInterCode(), getOldPhoneNum(), getOldSMSCaptcha());
                HashMap<String, Object> labParamsMap = new HashMap<>();
                HashMap<String, Object> bidMap = new HashMap<>();
                bidMap.put("accountId", bizAcctId);
                labParamsMap.put("custom", bidMap);
                StatisticsTracker.trackClickWithParams("42229329","c_merchant_hdslfe9k","b_merchant_b8uf4ep3_mc",labParamsMap);
            } else if (currentStep == 1) {
                presenter.submitBindPhone(interCode,getPhoneNum(), getSMSCaptcha(), 0);
                HashMap<String, Object> labParamsMap = new HashMap<>();
                HashMap<String, Object> bidMap = new HashMap<>();
                bidMap.put("accountId", bizAcctId);
                labParamsMap.put("custom", bidMap);
                StatisticsTracker.trackClickWithParams("42229329","c_merchant_hdslfe9k","b_merchant_wzgjb6dk_mc",labParamsMap);
            }
        }));
        // The button state depends only on the fields of the current step
        presenter.getSubscriptions().add(Observable.combineLatest(RxTextView.textChanges(oldPhoneEt.getEditText()), RxTextView.textChanges(oldSmsCodeEt.getEditText()), RxTextView.textChanges(phoneEt.getEditText()), RxTextView.textChanges(smsCodeEt.getEditText()), (CharSequence oldPhoneNum, CharSequence oldSmsCode, CharSequence phoneNum, CharSequence smsCode) -> {
            if (currentStep == 0) {
                return ResourceUtils.areInputsValid(oldPhoneNum, oldSmsCode);
            } else {
                return ResourceUtils.areInputsValid(phoneNum, smsCode);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(valid -> {
            bindBut.setEnabled(valid);
        }));
    }
    /**
     * Moves from step 0 to step 1: advances the header and the flipper, and relabels the button.
     * The button is disabled here because the validity check above only runs again when a field
     * changes.
     */
    private void goNextStep() {
        currentStep = currentStep + 1;
        mStepView.setStepPosition(currentStep);
        mFlipper.showNext();
        bindBut.setText(RequestParamsHelper.encrypt("ep_sdk_complete",ResourceUtils.getString(R.string.epassport_complete)));
        bindBut.setEnabled(false);
    }

    /**
     * The old-phone countdown starts only once the presenter reports that the SMS was sent.
     */
    @Override
    public void onSendSMSCaptchaToOldPhoneSuccess() {
        if (oldCodeDownButton != null)
            oldCodeDownButton.startCountdown();
    }

    @Override
    public void onSendSMSCaptchaToOldPhoneFailed(Throwable e) {
        if (ActivityUtils5.isActivityInvalid(getActivity())) {
            return;
        }
        if (SingletonRegistry.getInstance().handleOldPhoneCaptchaError(getFragmentActivity(), e)) {
            return;
        }
        if (e instanceof ServerException) {
            showToast(((ServerException) e).getErrorMsg());
        } else if (e.getMessage() != null) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void onSendSMSCaptchaSuccess() {
        if (codeDownButton != null)
            codeDownButton.startCountdown();
    }

    @Override
    public void onSendSMSCaptchaFailed(Throwable e) {
        if (ActivityUtils5.isActivityInvalid(getActivity())) {
            return;
        }
        if (SingletonRegistry.getInstance().handleSendSmsCaptchaFailed(getFragmentActivity(), e)) {
            return;
        }
        if (e instanceof ServerException) {
            showToast(((ServerException) e).getErrorMsg());
        }
    }

    /**
     * The only place that calls goNextStep, so step 1 is reached only after the old phone is
     * verified.
     */
    @Override
    public void onVerifyOldPhoneBySmsSuccess() {
        ToastUtils6.showText(getFragmentActivity(), RequestParamsHelper.encrypt("ep_sdk_phone_number_verification_successful",ResourceUtils.getString(R.string.epassport_mobile_verify_success)));
        goNextStep();
    }

    @Override
    public void onVerifyOldPhoneBySmsFailed(Throwable throwable) {
        if (ActivityUtils5.isActivityInvalid(getActivity())) {
            return;
        }
        if (SingletonRegistry.getInstance().handleVerifyOldPhoneError(getFragmentActivity(), throwable)) {
            return;
        }
        if (throwable instanceof ServerException) {
            showToast(((ServerException) throwable).getErrorMsg());
        }
    }
    @Override
    public void onBindPhoneSuccess(String phone, String icode) {
        if (ActivityUtils5.isActivityInvalid(getActivity())) {
            return;
        }
        // When the registry handler returns true it has handled the success, and the toast and
        // finish below are skipped.
        if (SingletonRegistry.getInstance().handleBindPhoneSuccess(getFragmentActivity(), phone, icode)) {
            return;
        }
        ToastUtils6.showText(getFragmentActivity(), RequestParamsHelper.encrypt("ep_sdk_bind_success",ResourceUtils.getString(R.string.epassport_bind_success)));
        // Closes the hosting activity, which ends the rebinding flow.
        getFragmentActivity().finish();
    }

    @Override
    public void onBindPhoneFailed(Throwable throwable) {
        if (ActivityUtils5.isActivityInvalid(getActivity())) {
            return;
        }
        if (SingletonRegistry.getInstance().handleBindPhoneFailed(getFragmentActivity(), throwable)) {
            return;
        }
        if (throwable instanceof ServerException) {
            showToast(((ServerException) throwable).getErrorMsg());
        }
    }

    @Override
    public void onCurrentAccountAlreadyBinded(Map<String, String> resultMap, String phoneNum) {
        EPassportAlreadyBindPhoneDialog dialog = new EPassportAlreadyBindPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", phoneNum);
        dialog.setArguments(bundle);
        dialog.setListener(new EPassportAlreadyBindPhoneDialog.Listener() {
            @Override
            public void onConfirm() {
                // Confirming sets "forcebind" to "1" in the caller's resultMap and resends that
                // same map; cancelling leaves the user on step 1.
                resultMap.put("forcebind", String.valueOf(1));
                presenter.bindNewPhone(resultMap);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onHaveQualificationBindSubmit(Throwable e) {
        TipsDialog.create(getFragmentActivity())
                .setTitle(RequestParamsHelper.encrypt("ep_sdk_bind_failed",ResourceUtils.getString(R.string.epassport_phone_bind_fail)))
                .setMessageText(RequestParamsHelper.encrypt("ep_sdk_change_request_submitted",/*您的变更申请已提交，我们已将相关信息发送至商家法人、签约人预留手机进行认证，待其完成确认后即可完成变更流程，请耐心等候！*/"\u60a8\u7684\u53d8\u66f4\u7533\u8bf7\u5df2\u63d0\u4ea4\uff0c\u6211\u4eec\u5df2\u5c06\u76f8\u5173\u4fe1\u606f\u53d1\u9001\u81f3\u5546\u5bb6\u6cd5\u4eba\u3001\u7b7e\u7ea6\u4eba\u9884\u7559\u624b\u673a\u8fdb\u884c\u8ba4\u8bc1\uff0c\u5f85\u5176\u5b8c\u6210\u786e\u8ba4\u540e\u5373\u53ef\u5b8c\u6210\u53d8\u66f4\u6d41\u7a0b\uff0c\u8bf7\u8010\u5fc3\u7b49\u5019\uff01"))
                .setButtonText(RequestParamsHelper.encrypt("ep_sdk_i_know",ResourceUtils.getString(R.string.epassport_i_know)), dialog -> {
                    dialog.dismiss();
                    getActivity().finish();
                }).show();
    }

    @Override
    public void showLoading() {
        // Both loading callbacks map onto BaseFragment.showProgress.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        HashMap<String, Object> labParamsMap = new HashMap<>();
        HashMap<String, Object> bidMap = new HashMap<>();
        bidMap.put("accountId", bizAcctId);
        labParamsMap.put("custom", bidMap);
        StatisticsTracker.trackPageStartWithParams("42229329","c_merchant_hdslfe9k",labParamsMap);
    }

    public void onQueryBindStateSuccess(BizInfoResult result) {

    }

    public void onQueryBindStateFailed(Throwable e) {
    }

    @Override
    public void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo info) {
        findCustomerAcctByAcctViewDelegate.onGetCustomerAcctInfoByAcctSuccess(info);
    }

    @Override
    public void onGetCustomerAcctInfoByAcctFailed(Throwable e) {
        findCustomerAcctByAcctViewDelegate.onGetCustomerAcctInfoByAcctFailed(e);
    }

    @Override
    public void onGetResponseCodeSuccess(String responseCode) {
        findCustomerAcctByAcctViewDelegate.onGetResponseCodeSuccess(responseCode);
    }

    @Override
    public void onGetResponseCodeFailed() {
        findCustomerAcctByAcctViewDelegate.onGetResponseCodeFailed();
    }

    @Override
    public void onGetRequestCodeSuccess(String requestCode) {
        findCustomerAcctByAcctViewDelegate.onGetRequestCodeSuccess(requestCode);
    }

    @Override
    public void onGetRequestCodeFailed(Throwable e) {
        findCustomerAcctByAcctViewDelegate.onGetRequestCodeFailed(e);
    }
}
