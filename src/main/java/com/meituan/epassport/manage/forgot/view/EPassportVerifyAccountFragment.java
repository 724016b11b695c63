/*
 * Shows the account step of a password-recovery flow. The user enters an account, which is stored
 * on EPassportFindPasswordActivity and sent to an SmsVerifyPresenter to request a verification
 * code. The presenter answers through onVerifySuccess, onVerifyFail and the loading callbacks, and
 * on success the host, if it implements TaskCallback4, is told to move on. The launch mode is read
 * from the arguments in onCreate. Together with the step value 0, it picks the id and key for
 * every StatisticsTracker call. The presenter is created in onCreate and disposed in onDestroy.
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

import com.meituan.android.paladin.a;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ui.InputClearText;
import com.sankuai.meituan.merchant.R;

import unnamed.IdLookup;
import unnamed.TaskCallback4;
import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.SharedRefs;
import unnamed.SmsVerifyPresenter;
import unnamed.StatisticsTracker;
import unnamed.ToastUtils;
import com.meituan.epassport.manage.forgot.contract.VerifyContract;
import unnamed.WgFactory;

public class EPassportVerifyAccountFragment extends BaseFragment implements VerifyContract.VerifyView {

    /**
     * Account field, bound in onViewCreated and read by the commit button's listener.
     */
    public InputClearText mAccountIct;
    public Button mCommitButton;

    public SmsVerifyPresenter mPresenter;
    /**
     * Launch mode, kept at 1 when there are no arguments or no launch_type key.
     */
    public int mMode = 1;
    public TaskCallback4 mOnStepCallBack;


    static {
        a.c(8628821278060516501L);
    }

    public EPassportVerifyAccountFragment() {
    }


    /**
     * Stores LaunchType under launch_type for onCreate to read back; arguments set this way
     * survive fragment recreation.
     */
    public static EPassportVerifyAccountFragment newInstance(int LaunchType) {

        EPassportVerifyAccountFragment fragment = new EPassportVerifyAccountFragment();
        Bundle args = new Bundle();
        args.putInt("launch_type", LaunchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement TaskCallback4, the field stays null, and onVerifySuccess
        // checks for that.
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
        mPresenter = new SmsVerifyPresenter(this);
        // Same channel id that onStart and onStop pass by hand, built from the pair (mMode, 0).
        StatisticsTracker.disableAutoPageTracking(IdLookup.getChannelId(mMode, 0));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.dispose();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // All tracking calls in this fragment pass (mMode, 0) to IdLookup, so they share one
        // channel id and key.
        StatisticsTracker.trackPageStart(IdLookup.getChannelId(mMode, 0), IdLookup.getChannelKey(mMode, 0));
    }

    @Override
    public void onStop() {
        super.onStop();
        StatisticsTracker.trackPageStart(IdLookup.getChannelId(mMode, 0), IdLookup.getChannelKey(mMode, 0));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(a.d(R.layout.epassport_fragment_verfiy_account), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.tv_user_name)).setText(RequestParamsHelper.encrypt("ep_sdk_merchant_account", ResourceUtils.getString(R.string.epassport_pretty_user_name)));
        mAccountIct = (InputClearText) view.findViewById(R.id.account_ict);
        mAccountIct.setHint(RequestParamsHelper.encrypt("ep_sdk_please_enter_merchant_account", ResourceUtils.getString(R.string.epassport_please_input_bus_acc)));
        mCommitButton = (Button) view.findViewById(R.id.commit_btn);
        mCommitButton.setText(RequestParamsHelper.encrypt("ep_sdk_next_step", ResourceUtils.getString(R.string.epassport_next_step)));
        // Button background comes from the shared SharedRefs.oxRef object, as in the reset step.
        mCommitButton.setBackgroundResource(SharedRefs.oxRef.getButtonBackground());

        // An empty account only shows a toast and sends nothing. Otherwise the account is saved on
        // the host activity before the code request, so it is stored even if that request later
        // fails.
        mCommitButton.setOnClickListener(v -> {
            String account = mAccountIct.getText().toString();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showTextSafely(getContext(), RequestParamsHelper.encrypt("ep_sdk_please_enter_merchant_account", getString(R.string.epassport_please_input_bus_acc)));
                return;
            }

            EPassportFindPasswordActivity.saveLogin(getActivity(), account);
            mPresenter.sendVerifyCode(account);
        });

        // Same WgFactory binding of input field to commit button as the reset step uses.
        WgFactory.create().addInput(mAccountIct).bindButton(mCommitButton);
    }

    @Override
    public void onVerifySuccess() {
        // Without an TaskCallback4 host, a successful send changes nothing on screen.
        if (mOnStepCallBack != null) {
            mOnStepCallBack.onNextStep();
        }
    }

    @Override
    public void onVerifyFail(Throwable throwable) {
        showErrorMsg(throwable);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }
}
