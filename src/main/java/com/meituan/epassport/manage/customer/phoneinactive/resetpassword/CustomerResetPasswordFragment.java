/*
 * Runs the set-password step: the user types a new password twice and taps next. Taps are
 * throttled, checked locally, and then sent with the activity's account id to a
 * PasswordVerifyPresenter. The presenter reports back through the VerifyListener methods here:
 * loading, failure or success. On success the password that was sent is stored through
 * CustomerViewModelUtils, and the host, which must implement TaskCallback4, is told to move to the
 * next step. The click subscription lives in compositeSubscription and is released in onDestroy.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.manage.customer.view.StepStatusView;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;

import unnamed.CustomerViewModelUtils;
import unnamed.PasswordValidator;
import unnamed.PasswordVerifyPresenter;
import unnamed.TaskCallback4;
import unnamed.StringPairListener;
import unnamed.ViewUtils3;
import unnamed.ToastHelper;
import unnamed.VerifyListener;
import unnamed.RxView;

public class CustomerResetPasswordFragment extends BaseFragment implements VerifyListener {

    static {
        Paladin.record(-583582134238204414L);
    }

    /**
     * Created in the instance initializer, so it exists before initView adds to it.
     */
    public CompositeSubscription compositeSubscription;
    public StringPairListener iPresenter;
    public Button nextBtn;
    public TextView newPwdTv;
    public TextView confirmTv;
    public TaskCallback4 stepListener;
    /**
     * Holds the exact value passed to the presenter, so that onVerifySuccess stores what was
     * verified.
     */
    private String pendingPassword;

    {
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * Checks run in a fixed order, and the first one that fails shows its toast and returns false.
     * Example: "abc" against "abd" reports the mismatch rather than a length error, because length
     * is only checked once both fields match.
     */
    private boolean checkParams() {
        if (TextUtils.isEmpty(ViewUtils3.getTextOf(newPwdTv))) {
            showToast("请输入新密码");
            return false;
        }

        if (TextUtils.isEmpty(ViewUtils3.getTextOf(confirmTv))) {
            showToast("请确认密码");
            return false;
        }

        if (!TextUtils.equals(ViewUtils3.getTextOf(newPwdTv), ViewUtils3.getTextOf(confirmTv))) {
            showToast("两次输入密码不同，请重新输入");
            return false;
        }
        // The three rule checks look only at the new password, which by this point equals the
        // confirmation.
        if (!PasswordValidator.isLengthValid(ViewUtils3.getTextOf(newPwdTv))) {
            showToast(R.string.epassport_password_length_error);
            return false;
        }
        if (!PasswordValidator.isCharsValid(ViewUtils3.getTextOf(newPwdTv))) {
            showToast(R.string.epassport_password_chars_error);
            return false;
        }
        if (!PasswordValidator.isComplexityValid(ViewUtils3.getTextOf(newPwdTv))) {
            showToast(R.string.epassport_password_complexity_error);
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.resolve(R.layout.customer_reset_password_layout), container, false);
    }

    private void initStepView(View view) {
        StepStatusView stepView = view.findViewById(R.id.step_view);
        stepView.setFirstStepText(R.string.customer_set_password);
    }

    private void initView(View view) {
        initStepView(view);

        nextBtn = view.findViewById(R.id.next_btn);
        newPwdTv = view.findViewById(R.id.new_pwd);
        confirmTv = view.findViewById(R.id.confirm_pwd);

        // throttleFirst lets the first tap through and drops further taps for one second. Example:
        // taps at 0 ms, 400 ms and 1200 ms call setPassword at 0 ms and 1200 ms only.
        compositeSubscription.add(RxView.clicks(nextBtn).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> setPassword()));
    }

    private void setPassword() {
        if (checkParams()) {
            pendingPassword = ViewUtils3.getTextOf(newPwdTv);
            // iPresenter is set in onCreate, which runs before onViewCreated wires the button, so
            // it is never null here.
            iPresenter.onPair(CustomerViewModelUtils.getAccountId(getActivity())
                    , pendingPassword);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement TaskCallback4, or this cast throws ClassCastException.
        stepListener = (TaskCallback4) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is given this fragment as its VerifyListener, which is how loading,
        // failure and success calls come back.
        iPresenter = new PasswordVerifyPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes the throttled click stream and leaves the composite empty but still
        // usable.
        compositeSubscription.clear();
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

    @Override
    public void onVerifyFailed(Throwable e) {
        // Only a ServerException carries a server message. Every other error falls back to the
        // fixed failure toast.
        ServerException serverException = null;
        if (e instanceof ServerException) {
            serverException = (ServerException) e;
        }
        ToastHelper.showToast(getContext(), serverException == null ? "密码设置失败" : serverException.getErrorMsg());
    }

    @Override
    public void onVerifySuccess() {
        // Saves the password sent with the request, not the field's text when the reply arrives.
        CustomerViewModelUtils.setPassword(getActivity(), pendingPassword);
        // The null check covers callbacks that arrive when stepListener was never assigned.
        if (stepListener != null) stepListener.onNextStep();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.customer_set_password);
        initView(view);
    }
}
