/*
 * Runs a screen where the user enters a phone number, picks a calling code, requests an SMS code
 * and binds that phone. onCreate creates a BindPhonePresenter, onCreateView builds and wires the
 * views, and clicks are sent to the presenter, which answers through the BindPhoneView callbacks
 * here. A successful SMS send starts the countdown button. Bind results go first to the
 * SingletonRegistry handler and fall back to a toast, plus finishing the activity on success, only
 * when that handler returns false. If the account is already bound, a confirm dialog resubmits the
 * same parameters with forcebind set to 1.
 */
package com.meituan.epassport.manage.bindphone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;
import com.sankuai.meituan.merchant.R;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

import unnamed.SharedRefs;
import unnamed.RequestParamsHelper;
import com.jakewharton.rxbinding.widget.RxTextView;
import unnamed.ToastUtils6;
import unnamed.WgFactory;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.DropDownUtils;
import unnamed.ViewUtils3;
import unnamed.BindPhoneView;
import unnamed.PasswordValidator;
import unnamed.BindPhonePresenter;
import unnamed.CountryCodes;
import unnamed.RxView;
import unnamed.TipsDialog;
import unnamed.SingletonRegistry;
import unnamed.InterCodeItem;

/**
 * 绑定手机
 */
public class EPassportBindPhoneFragment extends BaseFragment implements BindPhoneView {

    static {
        Paladin.record(-3862856776790969227L);
    }

    public SimpleActionBar actionBar;
    public EPassportFormEditText phoneEt;
    public EPassportFormEditText smsCodeEt;
    public Button bindBut;
    public CountdownButton codeDownButton;

    public EPassportDropDown interCodeDropDown;
    /**
     * Calling code sent with every SMS and bind request; it becomes 86 when the drop-down is built
     * and changes when the user selects an item.
     */
    public int interCode;

    public BindPhonePresenter presenter;


    public static EPassportBindPhoneFragment instance() {
        return new EPassportBindPhoneFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before onCreateView, so the click subscriptions set up in
        // findView always find it non-null.
        presenter = new BindPhonePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Paladin.trace(R.layout.epassport_fragment_bind_phone), container, false);
        // findView must run on the inflated view before it is returned, because it assigns every
        // view field that the callbacks later use.
        findView(view);
        return view;
    }

    private void addMobileLeftView() {
        if (phoneEt == null) {
            return;
        }
        // Setting 86 before the drop-down exists means a request made without ever opening the
        // list still carries a code.
        interCode = 86;
        interCodeDropDown = DropDownUtils.createDropDown(getActivity(), CountryCodes.COUNTRY_CODES,
                getString(R.string.epassport_phone_inter_code_default), ve -> {
                    // 选中区号后更新显示文字和区号
                    if (ve instanceof InterCodeItem) {
                        interCodeDropDown.setText(((InterCodeItem) ve).getDisplayText());
                        // Only InterCodeItem selections update the label and interCode; any other
                        // selected value leaves both unchanged.
                        interCode = ((InterCodeItem) ve).getCode();
                    }
                });
        phoneEt.addLeftView(interCodeDropDown);
    }

    /**
     * Builds the countdown button inside the SMS field. Clicks are throttled to one per second and
     * call requestNewSmsCode with the current interCode and trimmed phone number; nothing is built
     * if smsCodeEt is null.
     */
    private void addSmsCodeEtRightView() {
        if (smsCodeEt == null) {
            return;
        }
        codeDownButton = new CountdownButton(getContext());
        // The width is fixed at 110 dp, converted to pixels, and the height wraps content, so the
        // button keeps one size whatever its label text is.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils3.dpToPx(getContext(), 110.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        codeDownButton.setLayoutParams(params);
        codeDownButton.setTextColor(SharedRefs.oxRef.getTextColor());
        codeDownButton.setTextSize(14);
        codeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        codeDownButton.setText(RequestParamsHelper.encrypt("ep_sdk_get_verification_code", ResourceUtils.getString(R.string.epassport_retrieve_code)));
        /**
         * 获取验证码
         */
        RxView.clicks(codeDownButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> presenter.requestNewSmsCode(interCode, getPhoneNum()));
        // When the countdown ends the button is enabled again; the phone-number listener in
        // initViewEvent also toggles its enabled state as the text changes.
        codeDownButton.setCompletionListener(() -> codeDownButton.setButtonEnabled());
        smsCodeEt.addRightView(codeDownButton);
    }

    @Override
    public void showLoading() {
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

    /**
     * These query, request-code, response-code, old-phone and customer-account callbacks are left
     * empty, so those presenter results cause no change on this screen.
     */
    public void onQueryBindStateSuccess(BizInfoResult bizInfoResult) {
    }

    public void onQueryBindStateFailed(Throwable t) {

    }

    @Override
    public void onGetRequestCodeSuccess(String requestCode) {
    }

    @Override
    public void onGetRequestCodeFailed(Throwable t) {
    }

    @Override
    public void onGetResponseCodeSuccess(String responseCode) {

    }

    @Override
    public void onGetResponseCodeFailed() {

    }

    @Override
    public void onSendSMSCaptchaSuccess() {
        // The null check matters because codeDownButton is only created when smsCodeEt was found.
        if (codeDownButton != null) {
            codeDownButton.startCountdown();
        }
    }

    @Override
    public void onSendSMSCaptchaFailed(Throwable t) {
        /**
         * parse the server error
         */
        if (!SingletonRegistry.getInstance().handleSendSmsCaptchaFailed(getFragmentActivity(), t)) {
            // When the registry handler returns false, only a ServerException shows its server
            // message; any other Throwable produces no message here.
            if (t instanceof ServerException) {
                String serverErrorString = ((ServerException) t).getErrorMsg();
                showToast(serverErrorString);
            }
        }
    }

    private String getPhoneNum() {
        // Leading and trailing spaces are removed before the value is sent, so " 123 " is
        // submitted as "123".
        return phoneEt.getText().trim();
    }

    private String getSMSCaptcha() {
        return smsCodeEt.getText().trim();
    }

    @Override
    public void onBindPhoneSuccess(String bindType, String bizCode) {
        if (!SingletonRegistry.getInstance().handleBindPhoneSuccess(getFragmentActivity(), bindType, bizCode)) {
            // success message
            ToastUtils6.showTextSafely(getFragmentActivity(), RequestParamsHelper.encrypt("ep_sdk_bind_success", ResourceUtils.getString(R.string.epassport_bind_success)));
            // The activity is finished only in this fallback branch; when the registry handler
            // returns true, the activity stays open.
            getFragmentActivity().finish();
        }
    }

    @Override
    public void onBindPhoneFailed(Throwable t) {
        if (!SingletonRegistry.getInstance().handleBindPhoneFailed(getFragmentActivity(), t)) {
            if (t instanceof ServerException) {
                String errorString = ((ServerException) t).getErrorMsg();
                showToast(errorString);
            }
        }
    }

    @Override
    public void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo custAcctInfo) {

    }

    @Override
    public void onGetCustomerAcctInfoByAcctFailed(Throwable t) {

    }

    @Override
    public void onSendSMSCaptchaToOldPhoneSuccess() {

    }

    @Override
    public void onSendSMSCaptchaToOldPhoneFailed(Throwable t) {

    }

    @Override
    public void onVerifyOldPhoneBySmsSuccess() {

    }

    @Override
    public void onVerifyOldPhoneBySmsFailed(Throwable t) {

    }

    @Override
    public void onCurrentAccountAlreadyBinded(Map<String, String> params, String message) {
        EPassportAlreadyBindPhoneDialog dialog = new EPassportAlreadyBindPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", message);
        dialog.setArguments(bundle);
        dialog.setListener(new EPassportAlreadyBindPhoneDialog.Listener() {
            @Override
            public void onConfirm() {
                // forcebind=1 is put into the same map the presenter passed in, and that map is
                // resubmitted. onCancel does nothing, so the screen stays as it was.
                params.put("forcebind", String.valueOf(1));
                presenter.bindNewPhone(params);
            }

            @Override
            public void onCancel() {
            }
        });

        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onHaveQualificationBindSubmit(Throwable t) {
        // The bind did not complete directly. The dialog's single button dismisses it and then
        // finishes the activity, so the user leaves this screen.
        TipsDialog
                .create(getFragmentActivity())
                .setTitle(RequestParamsHelper.encrypt("ep_sdk_bind_failed", ResourceUtils.getString(R.string.epassport_phone_bind_fail)))
                .setMessageText(RequestParamsHelper.encrypt("ep_sdk_change_request_submitted", "您的变更申请已提交，我们已将相关信息发送至商家法人、签约人预留手机进行认证，待其完成确认后即可完成变更流程，请耐心等候！"))
                .setButtonText(RequestParamsHelper.encrypt("ep_sdk_i_know", ResourceUtils.getString(R.string.epassport_i_know)), pAlertDialog -> {
                    pAlertDialog.dismiss();
                    getActivity().finish();
                })
                .show();
    }

    /**
     * The order matters: fields are assigned first, addMobileLeftView and addSmsCodeEtRightView
     * need phoneEt and smsCodeEt, and initViewEvent needs codeDownButton, which is created by the
     * step before it.
     */
    private void findView(View view) {
        actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        actionBar.setTitle(RequestParamsHelper.encrypt("ep_sdk_bind_phone_number", ResourceUtils.getString(R.string.epassport_bind_phone)));
        phoneEt = view.findViewById(R.id.phoneEt);
        phoneEt.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_phone_number", "手机号"));
        phoneEt.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_input_phone_number", "输入手机号"));
        smsCodeEt = view.findViewById(R.id.smsCodeEt);
        smsCodeEt.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_verification_code", "验证码"));
        smsCodeEt.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_input_sms_verification_code", "输入短信验证码"));
        bindBut = view.findViewById(R.id.bindBut);
        bindBut.setText(RequestParamsHelper.encrypt("ep_sdk_complete", ResourceUtils.getString(R.string.epassport_complete)));
        bindBut.setBackgroundResource(SharedRefs.oxRef.getButtonBackground());
        addMobileLeftView();
        addSmsCodeEtRightView();
        initViewEvent();
    }

    /**
     * RxTextView.textChanges emits the current text when subscribed, so the code button starts
     * disabled while the phone field is empty. It stays enabled only while PasswordValidator
     * accepts the text.
     */
    private void initViewEvent() {
        actionBar.initBackIcon();
        // 手机号合法时才可获取验证码
        RxTextView.textChanges(phoneEt.getEditText())
                .subscribe(charSequence -> codeDownButton.setEnabled(PasswordValidator.isPhoneNumberValid(charSequence.toString())));

        // Bind clicks are throttled to one per second and submit interCode, the trimmed phone and
        // the trimmed SMS code, with 0 as the last argument. A forced rebind instead goes through
        // bindNewPhone in the already-bound dialog.
        RxView.clicks(bindBut)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> presenter.submitBindPhone(interCode, getPhoneNum(), getSMSCaptcha(), 0));
        WgFactory.create()
                .addEditText(phoneEt.getEditText())
                .addEditText(smsCodeEt.getEditText())
                .bindButton(bindBut);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's onDestroy is called after the fragment's own onDestroy, so the presenter
        // learns the fragment is gone.
        presenter.onDestroy();
    }
}
