/*
 * Runs the "set a new password" step of a multi-step flow: it reads a new and a confirming
 * password, checks them locally, and sends the new one with the account id to a presenter. The
 * presenter reports back through the IResetPasswordView callbacks. On success, the accepted
 * password is saved into CustomerViewModelUtils for the host activity and the host is asked to
 * move to the next step. Lifecycle order matters: onAttach takes the host as StepListener,
 * onCreate builds the presenter, and onViewCreated wires the button.
 */
package com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.resetpassword;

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

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.libcore.modules.customerplatform.StepListener;
import com.meituan.epassport.libcore.modules.customerplatform.view.StepStatusView;
import com.meituan.epassport.manage.customer.phoneinactive.resetpassword.IResetPasswordPresenter;
import com.meituan.epassport.manage.customer.phoneinactive.resetpassword.IResetPasswordView;
import com.meituan.epassport.manage.customer.phoneinactive.resetpassword.ResetPasswordPresenter;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;
import unnamed.CustomerViewModelUtils;

/*
    Feature:设置新密码
 */
public class CustomerResetPasswordFragment extends BaseFragment implements IResetPasswordView {
    private TextView newPwdTv;
    private TextView confirmTv;
    private Button nextBtn;
    /**
     * Built in the constructor so it already exists when initView adds the button subscription. It
     * is cleared in onDestroy.
     */
    private CompositeSubscription compositeSubscription;

    private StepListener stepListener;
    private IResetPasswordPresenter iPresenter;
    /**
     * Holds the exact value sent with the last verify request, so onVerifySuccess stores that
     * value even if the field has since been edited.
     */
    private String pendingPassword;

    public CustomerResetPasswordFragment(){
        compositeSubscription = new CompositeSubscription();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before onViewCreated wires the button, so setPassword never runs without a
        // presenter.
        iPresenter = new ResetPasswordPresenter(this);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.customer_reset_password_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.customer_set_password);
        initView(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement StepListener, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        stepListener=(StepListener)context;
    }

    private void initView(View view){
        initStepView(view);
        nextBtn=(Button)view.findViewById(R.id.next_btn);
        newPwdTv=(TextView)view.findViewById(R.id.new_pwd);
        confirmTv=(TextView)view.findViewById(R.id.confirm_pwd);

        // throttleFirst lets the first emission through and drops any others for one second. Two
        // taps at 0 ms and 400 ms therefore send a single verify request.
        compositeSubscription.add(com.jakewharton.rxbinding.view.b.a(nextBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid ->  setPassword()));
    }

    private void initStepView(View view){
        StepStatusView stepStatusView=(StepStatusView)view.findViewById(R.id.step_view);
        stepStatusView.setFirstStepText(R.string.customer_set_password);
    }

    private void setPassword(){
        // Nothing is sent, and pendingPassword keeps its old value, when any check fails.
        if(checkParams()){
            pendingPassword = ViewUtils.getTextString(newPwdTv);
            iPresenter.verifyPassword2(CustomerViewModelUtils.getAccountId(getActivity()),
                    pendingPassword);
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast shows. With "abc" and
     * "abd", the mismatch message appears even if both values would also break the password rule.
     */
    private boolean checkParams() {
        if (TextUtils.isEmpty(ViewUtils.getTextString(newPwdTv))) {
            showToast("请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(ViewUtils.getTextString(confirmTv))) {
            showToast("请确认密码");
            return false;
        }
        if (!TextUtils.equals(ViewUtils.getTextString(newPwdTv), ViewUtils.getTextString(confirmTv))) {
            showToast("两次输入密码不同，请重新输入");
            return false;
        }

        if(!PhoneUtils.isValidPassword(ViewUtils.getTextString(newPwdTv))){
            showToast(R.string.epassport_password_rule);
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes the button stream so it can no longer call setPassword or the
        // presenter after destruction. The composite stays usable.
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
    public void onVerifySuccess() {
        // The password is stored only after the server accepts it. It is the value sent with the
        // request, not the field's text when this callback runs.
        CustomerViewModelUtils.setPassword(getActivity(),pendingPassword);
        // Guarded so a success callback arriving while no listener is set only stores the
        // password.
        if (stepListener != null) {
            stepListener.gotoNextStep();
        }
    }

    @Override
    public void onVerifyFailed(Throwable e) {
        // Only a ServerException carries a server message to show. Any other throwable gets the
        // fixed fallback text, and pendingPassword is not saved in either case.
        ServerException serverException = null;
        if (e instanceof ServerException) {
            serverException = (ServerException) e;
        }
        ToastUtils2.showToast(getContext(), serverException == null ? "密码设置失败" : serverException.getErrorMsg());
    }
}
