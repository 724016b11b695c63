/*
 * Runs the SMS-code step of a password-recovery flow. It shows a masked phone hint, lets the user
 * request a code through a countdown button, and submits the code they enter. Each user action
 * reads the account from EPassportFindPasswordActivity.getLogin2 and passes it to a
 * ForgotPasswordPresenter, which answers through the ForgotPasswordView callbacks implemented
 * here. The customer-account callbacks are handed unchanged to a CustomerAccountPresenter2
 * delegate. The presenter is built in onCreate and must exist before onViewCreated, because that
 * method calls fetchMaskMobile.
 */
package com.meituan.epassport.manage.forgot.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.InputClearText;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

import unnamed.CustomerAccountPresenter2;
import unnamed.CustomerAccountView;
import unnamed.ForgotPasswordPresenter;
import unnamed.IdLookup;
import unnamed.ForgotPasswordView;
import unnamed.PhoneDialer;
import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.SharedRefs;
import unnamed.StatisticsTracker;
import unnamed.TaskCallback4;
import unnamed.ToastUtils6;
import unnamed.WgFactory;

public class EPassportVerifySmsForAccountFragment extends BaseFragment implements ForgotPasswordView {

    /**
     * Launch mode read from the "launch_type" argument, defaulting to 1. Together with the
     * constant 1, it is passed to IdLookup to get the statistics channel id and key.
     */
    public int mMode = 1;

    public ForgotPasswordPresenter mPresenter;
    /**
     * Set only in onAttach, when the host context implements TaskCallback4. Otherwise it stays
     * null and a successful verification does not advance the flow.
     */
    public TaskCallback4 mOnStepCallBack;

    public InputClearText mSmsCodeIct;
    public CountdownButton mCountdownButton;
    public TextView mCallService;
    public TextView mHintTv;
    public Button mCommitBtn;
    public CustomerAccountView findCustomerAcctByAcctViewDelegate;


    public EPassportVerifySmsForAccountFragment() {
    }

    /**
     * Stores type under "launch_type" in the fragment arguments, and onCreate reads it back into
     * mMode. Arguments are kept by the framework when the fragment is recreated, so the mode
     * survives that too.
     */
    public static EPassportVerifySmsForAccountFragment newInstance(final int type) {
        EPassportVerifySmsForAccountFragment fragment = new EPassportVerifySmsForAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("launch_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Completion listener of the countdown button. It re-enables the button when the timer ends,
     * so the user can ask for another code.
     */
    private void enableResend() {
        mCountdownButton.setButtonEnabled();
    }

    private void onCallServiceClicked(View view) {
        PhoneDialer.dial(getActivity(), ParamsManager.INSTANCE.getRequiredParams().getServicePhone());
        StatisticsTracker.trackClick("40629565", "c_fas57u0t", "b_eco_e5cdrrmb_mc");
    }

    /**
     * When the input is empty, only a toast is shown and nothing is saved or sent. Otherwise the
     * code is stored with saveToken first, and then verifySms is called with the account and the
     * same code.
     */
    private void onCommitClicked(View view) {
        String smsCode = mSmsCodeIct.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            final String title = RequestParamsHelper.encrypt("ep_sdk_please_enter_verification_code", getString(R.string.epassport_sms_captcha));
            ToastUtils6.showTextSafely(getContext(), title);
            return;
        }
        EPassportFindPasswordActivity.saveToken(getActivity(), smsCode);
        mPresenter.verifySms(EPassportFindPasswordActivity.getLogin2(getActivity()), smsCode);
    }

    /**
     * The presenter's account lookup result comes back through the onGetCustomerAcctInfoByAcct
     * callbacks, which forward it to the delegate.
     */
    private void onPhoneInactiveClicked(View view) {
        mPresenter.queryCustomerAcctInfo(EPassportFindPasswordActivity.getLogin2(getActivity()));
    }

    /**
     * The click only asks the presenter to send the SMS. The countdown starts later in onSendSms,
     * so a failed send leaves the button unchanged.
     */
    private void requestSms(View view) {
        mPresenter.sendSms(EPassportFindPasswordActivity.getLogin2(getActivity()));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TaskCallback4) {
            mOnStepCallBack = (TaskCallback4) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMode = getArguments().getInt("launch_type", 1);
        }
        // Must come before the delegate line, which takes mPresenter as an argument.
        mPresenter = new ForgotPasswordPresenter(this);
        // Automatic page tracking is turned off for this channel. onStart and onStop report page
        // start and end themselves, using the same id from (mMode, 1).
        StatisticsTracker.disableAutoPageTracking(IdLookup.getChannelId(mMode, 1));
        findCustomerAcctByAcctViewDelegate = new CustomerAccountPresenter2(this, mPresenter, WorkType.FORGET_PASSWORD, getChildFragmentManager());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_fragment_verify_sms_for_account, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * The mobile value is placed under "phoneNumber" for the keyed text. The fallback formats
     * epassport_phone_captcha with the same value.
     */
    @Override
    public void onRequestMaskMobile(String mobile) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phoneNumber", mobile);
        mHintTv.setText(RequestParamsHelper.encryptWithParams("ep_sdk_to_ensure_the_security_of_your_account", map, getString(R.string.epassport_phone_captcha, mobile)));
    }

    @Override
    public void onStart() {
        super.onStart();
        StatisticsTracker.trackPageStart(IdLookup.getChannelId(mMode, 1), IdLookup.getChannelKey(mMode, 1));
    }

    @Override
    public void onStop() {
        super.onStop();
        StatisticsTracker.trackPageEnd(IdLookup.getChannelId(mMode, 1), IdLookup.getChannelKey(mMode, 1));
    }

    @Override
    public void onVerifySuccess() {
        if (mOnStepCallBack != null) {
            mOnStepCallBack.onNextStep();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHintTv = view.findViewById(R.id.hint_tv);
        TextView textView = view.findViewById(R.id.tv_verfiy_code);
        final String verficationCode = RequestParamsHelper.encrypt("ep_sdk_verification_code", ResourceUtils.getString(R.string.epassport_captcha_number));
        textView.setText(verficationCode);
        mSmsCodeIct = view.findViewById(R.id.sms_code_ict);
        final String hint = RequestParamsHelper.encrypt("ep_sdk_please_enter_verification_code", ResourceUtils.getString(R.string.epassport_sms_captcha));
        mSmsCodeIct.setHint(hint);
        mCountdownButton = view.findViewById(R.id.send_verify_code_btn);
        final String captcha = RequestParamsHelper.encrypt("ep_sdk_get_verification_code", ResourceUtils.getString(R.string.epassport_retrieve_code));
        mCountdownButton.setText(captcha);
        mCallService = view.findViewById(R.id.call_service);
        final String contactServiceTip = RequestParamsHelper.encrypt("ep_sdk_encountering_problems_call_business_service", "遇到问题?致电商服");
        mCallService.setText(contactServiceTip);
        mCallService.setTextColor(SharedRefs.oxRef.getThemeTextColor());
        // Resets the button to its idle state before the listeners are attached. A new countdown
        // begins only after the presenter confirms a send.
        mCountdownButton.stopTimer();
        mCountdownButton.setCompletionListener(this::enableResend);
        mCountdownButton.setOnClickListener(this::requestSms);
        mCallService.setOnClickListener(this::onCallServiceClicked);
        mCommitBtn = view.findViewById(R.id.commit_btn);
        mCommitBtn.setText(RequestParamsHelper.encrypt("ep_sdk_next_step", ResourceUtils.getString(R.string.epassport_next_step)));
        mCommitBtn.setBackgroundResource(SharedRefs.oxRef.getButtonBackground());
        mCommitBtn.setOnClickListener(this::onCommitClicked);
        // The mask request is made only once the views exist, since onRequestMaskMobile writes
        // into mHintTv, which is assigned at the top of this method.
        mPresenter.fetchMaskMobile(EPassportFindPasswordActivity.getLogin2(getActivity()));
        TextView activeBtn = view.findViewById(R.id.btn_phone_inactive);
        final String line = RequestParamsHelper.encrypt("ep_sdk_phone_number_disabled_v2", ResourceUtils.getString(R.string.whether_phone_out_of_service));
        activeBtn.setText(line);
        activeBtn.setOnClickListener(this::onPhoneInactiveClicked);
        // The click listener is attached whatever the setting. The setting from SharedRefs.oxRef
        // decides only whether the button is shown.
        activeBtn.setVisibility(SharedRefs.oxRef.isPhoneInactiveEnabled() ? View.VISIBLE : View.GONE);
        // commit button is enabled only while the sms code input is filled
        WgFactory.create().watch(mSmsCodeIct).bindButton(mCommitBtn);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    /**
     * Loading callbacks map directly onto the base fragment's showProgress, false here and true in
     * showLoading.
     */
    @Override
    public void hideLoading() {
        showProgress(false);
    }

    /**
     * This and the next five callbacks pass their arguments to the CustomerAccountPresenter2
     * delegate without handling anything here.
     */
    @Override
    public void onGetCustomerAcctInfoByAcctFailed(Throwable e) {
        findCustomerAcctByAcctViewDelegate.onGetCustomerAcctInfoByAcctFailed(e);

    }

    @Override
    public void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo customerAccountInfo) {
        findCustomerAcctByAcctViewDelegate.onGetCustomerAcctInfoByAcctSuccess(customerAccountInfo);

    }

    @Override
    public void onGetRequestCodeFailed(Throwable e) {
        findCustomerAcctByAcctViewDelegate.onGetRequestCodeFailed(e);

    }

    @Override
    public void onGetRequestCodeSuccess(String account) {
        findCustomerAcctByAcctViewDelegate.onGetRequestCodeSuccess(account);
    }

    @Override
    public void onGetResponseCodeFailed() {
        findCustomerAcctByAcctViewDelegate.onGetResponseCodeFailed();

    }

    @Override
    public void onGetResponseCodeSuccess(String account) {
        findCustomerAcctByAcctViewDelegate.onGetResponseCodeSuccess(account);
    }

    /**
     * Presenter failures for the mask lookup, the SMS send and the verification are all shown with
     * the base fragment's showErrorMsg.
     */
    @Override
    public void onRequestMaskMobileFail(Throwable e) {
        showErrorMsg(e);
    }

    /**
     * Called by the presenter after a send. Starting the countdown here, not in requestSms, ties
     * the timer to an actual send.
     */
    @Override
    public void onSendSms() {
        mCountdownButton.startCountdown();
    }

    @Override
    public void onSendSmsFail(Throwable e) {
        showErrorMsg(e);
    }

    @Override
    public void onVerifyFail(Throwable e) {
        showErrorMsg(e);
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }
}
