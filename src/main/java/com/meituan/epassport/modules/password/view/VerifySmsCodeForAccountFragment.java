/*
 * Runs one step of a password-recovery flow: it shows a masked phone number, sends an SMS code and
 * submits the code the user types for checking. The presenter makes the requests and reports back
 * through this view's callbacks. A string map, passed in through setMap, is shared by the SMS
 * send, the mask lookup and the verification. Verification adds an "sms_code" entry to it, so
 * setMap must be called before the view is built or the commit button is pressed. On success the
 * flow moves on through the step callback. Customer-account lookup results are forwarded unchanged
 * to a delegate.
 */
package com.meituan.epassport.modules.password.view;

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
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.InputClearText;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount.ByAccountDelegate;
import com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount.CustomerAcctDelegate;
import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;
import com.meituan.epassport.modules.password.BidUtils;
import com.meituan.epassport.modules.password.contract.StepCallback;
import com.meituan.epassport.modules.password.contract.VerifySmsForAccountContract;
import com.meituan.epassport.modules.password.presenter.PasswordPresenter;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.ToastUtils2;
import com.sankuai.meituan.merchant.R;

import java.util.Map;

public class VerifySmsCodeForAccountFragment extends BaseFragment implements VerifySmsForAccountContract.PasswordView {


    private TextView mHintTv;
    private InputClearText mSmsCodeIct;
    private CountdownButton mCountdownButton;
    private Button mCommitBtn;

    private Map<String, String> mMap;
    private StepCallback mOnStepCallBack;
    private PasswordPresenter mPresenter;

    /**
     * Launch mode, read from the arguments. It is only used to build the tracking ids through
     * BidUtils.bid and BidUtils.mgeTraceId.
     */
    private int mMode;

    private CustomerAcctDelegate findCustomerAcctByAcctViewDelegate;

    /**
     * Defaults the mode to 1, so an instance created without arguments behaves like
     * newInstance(1).
     */
    public VerifySmsCodeForAccountFragment() {
        mMode = 1;
    }


    /**
     * Puts the mode into the fragment arguments under "launch_type", where the framework keeps it
     * across fragment recreation.
     */
    public static VerifySmsCodeForAccountFragment newInstance(int mode) {
        VerifySmsCodeForAccountFragment fragment = new VerifySmsCodeForAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("launch_type", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the arguments lack "launch_type", the mode falls back to 1.
        if (getArguments() != null) {
            mMode = getArguments().getInt("launch_type", 1);
        }

        mPresenter = new PasswordPresenter(this);
        EventTracker.trackPageCreate(BidUtils.bid(mMode, 1));

        // The delegate is given the presenter just created, so the presenter must be built first.
        this.findCustomerAcctByAcctViewDelegate = new ByAccountDelegate(this, mPresenter, WorkType.FORGET_PASSWORD, getChildFragmentManager());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_v2_fragment_verify_sms_for_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHintTv = view.findViewById(R.id.hint_tv);
        mSmsCodeIct = view.findViewById(R.id.sms_code_ict);
        mCountdownButton = view.findViewById(R.id.send_verify_code_btn);
        mCountdownButton.cancelCountdown();

        // When the countdown finishes, the button is enabled again so the user can ask for another
        // code.
        mCountdownButton.setCompletionListener(() -> mCountdownButton.setButtonEnabled());

        // The countdown does not start on the click itself; it starts only when the presenter
        // reports a successful send through onSendSms.
        mCountdownButton.setOnClickListener((v -> mPresenter.sendSms(mMap)));


        mCommitBtn = view.findViewById(R.id.commit_btn);

        mCommitBtn.setBackgroundResource(ThemeConfig.getButtonBackground());
        // With an empty input, a toast is shown and no request is made. Otherwise the code is
        // written into the shared map, replacing any earlier attempt, and the whole map is sent
        // for verification.
        mCommitBtn.setOnClickListener(v -> {
            String smsCode = mSmsCodeIct.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils2.showToast(getContext(), getString(R.string.epassport_sms_captcha));
                return;
            }
            mMap.put("sms_code", smsCode);
            mPresenter.verifySmsCode(mMap);
        });

        TextView phoneInactiveView = view.findViewById(R.id.btn_phone_inactive);
        // Casts the host to V2FindPasswordActivity to get the login used for the account lookup,
        // so this link needs that activity as host.
        phoneInactiveView.setOnClickListener(v -> mPresenter.findCustomerAcctByAcct(V2FindPasswordActivity.getLogin((V2FindPasswordActivity) getActivity())));
        // The link is shown only when the theme config turns the feature on.
        phoneInactiveView.setVisibility(ThemeConfig.isPhoneInactiveEnabled() ? View.VISIBLE : View.GONE);
        // Asks for the masked mobile as soon as the views exist; onRequestMaskMobile then puts it
        // into the hint text.
        mPresenter.requestMaskMobile(mMap);
    }

    @Override
    public void onSendSms() {
        mCountdownButton.startCountdown();
    }

    @Override
    public void onSendSmsFail(Throwable e) {
        showErrorMsg(e);
    }

    @Override
    public void onRequestMaskMobile(String mobile) {
        mHintTv.setText(getString(R.string.epassport_phone_captcha, mobile));
    }

    @Override
    public void onRequestMaskMobileFail(Throwable e) {
        showErrorMsg(e);
    }

    @Override
    public void onVerifySuccess() {
        // With no step callback set, a successful verification leaves the screen unchanged.
        if (mOnStepCallBack != null) {
            mOnStepCallBack.onNext();
        }
    }

    @Override
    public void onVerifyFail(Throwable e) {
        showErrorMsg(e);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    /**
     * No loading indicator is shown, both here and in hideLoading.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setMap(Map<String, String> map) {
        // Keeps the caller's map object itself, so the "sms_code" entry added on commit is visible
        // to whoever passed the map in.
        mMap = map;
    }

    @Override
    public Map<String, String> getMap() {
        return mMap;
    }

    public void setOnStepCallBack(StepCallback onStepCallBack) {
        this.mOnStepCallBack = onStepCallBack;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the same bid and trace id as onStop, so the start and stop events match up.
        EventTracker.trackPageStart(
                BidUtils.bid(mMode, 1),
                BidUtils.mgeTraceId(mMode, 1));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventTracker.trackPageStop(
                BidUtils.bid(mMode, 1),
                BidUtils.mgeTraceId(mMode, 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the presenter when the fragment is destroyed; the null check covers the case
        // where onCreate did not set it.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo customerAccountInfo) {
        // Each account-lookup callback, from here to the end, passes its result straight to the
        // ByAccountDelegate.
        findCustomerAcctByAcctViewDelegate.onGetCustomerAcctInfoByAcctSuccess(customerAccountInfo);
    }

    @Override
    public void onGetCustomerAcctInfoByAcctFailed(Throwable e) {
        findCustomerAcctByAcctViewDelegate.onGetCustomerAcctInfoByAcctFailed(e);
    }

    @Override
    public void onGetRequestCodeSuccess(String requestCode) {
        findCustomerAcctByAcctViewDelegate.onGetRequestCodeSuccess(requestCode);
    }

    @Override
    public void onGetRequestCodeFailed(Throwable e) {
        findCustomerAcctByAcctViewDelegate.onGetRequestCodeFailed(e);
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
    public void onCheckPhoneSuccess(String responseCode) {
        findCustomerAcctByAcctViewDelegate.onCheckPhoneSuccess(responseCode);
    }

    @Override
    public void onCheckPhoneFailed(Throwable e) {
        findCustomerAcctByAcctViewDelegate.onCheckPhoneFailed(e);
    }
}
