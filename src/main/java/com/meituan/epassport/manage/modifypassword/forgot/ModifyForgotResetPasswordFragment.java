/*
 * Second step of the forgot-password flow: the user types a new password twice and commits it. The
 * commit click runs checks for matching inputs, length, allowed characters and complexity, and
 * shows a toast for the first one that fails. When all pass, it hands the step index and phone
 * from the shared ViewModel, plus the new password, to the presenter and logs a click event. The
 * presenter answers through the ResetPasswordView callbacks here. On success the account is logged
 * out, and only when logout completes is the host told to finish.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.content.Context;
import android.content.Intent;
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
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.ui.PrettyPasswordInputText;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.manage.StepView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

import unnamed.ActivityUtils5;
import unnamed.WgFactory;
import unnamed.LogoutCallback;
import unnamed.PasswordValidator;
import unnamed.ReportCallback;
import unnamed.ResetPasswordPresenter;
import unnamed.SharedRefs;
import unnamed.SingletonRegistry;
import unnamed.StatisticsTracker;
import unnamed.TaskCallback4;

public class ModifyForgotResetPasswordFragment extends BaseFragment implements ResetPasswordView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Button commitBtn;
    public PrettyPasswordInputText confirmInputText;
    public String firstTip;
    /**
     * Set in onAttach from the host activity, and used only to end the flow after a successful
     * reset and logout.
     */
    public TaskCallback4 iStepCallback;
    /**
     * Created in onCreate and released in onDestroy. It receives the reset request and reports
     * back through showLoading, hideLoading and the success and failure callbacks.
     */
    public ReportCallback iResetPasswordPresenter;
    public PrettyPasswordInputText passwordInputText;
    public String secondTip;

    static {
        Paladin.register(4435021558967336852L);
    }

    private void initStepView(StepView stepView) {
        Object[] objArr = {stepView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14958284)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14958284);
            return;
        }
        // The adapter hard-codes two titles to match getCount. For any index of 2 or more,
        // getTitle returns null instead of throwing.
        stepView.setAdapter(new StepView.StepAdapter() {
            String[] titles = {"验证手机号", "修改密码"};

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public String getTitle(int i) {
                if (i < this.titles.length) {
                    return this.titles[i];
                }
                return null;
            }
        });
        // Position 1 matches the index of the second title, marking this screen as the password
        // step.
        stepView.setStepPosition(1);
    }

    private void parseIntent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14947365)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14947365);
            return;
        }
        // This runs from onAttach, so both tips are read from the activity's intent before
        // onViewCreated uses them. A missing extra leaves the field null, and the layout's own
        // text then stays.
        Intent intent = getActivity().getIntent();
        this.firstTip = intent.getStringExtra("first_tips");
        this.secondTip = intent.getStringExtra("second_tips");
    }

    private void sendRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15084389)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15084389);
        } else {
            // The step index and phone come from the shared ViewModel, where the earlier step
            // wrote them. Only the first password field is sent, because the click handler has
            // already checked that it equals the confirmation.
            this.iResetPasswordPresenter.report(EPassportModifyForgotPasswordActivity.getStepIndex(getActivity()), EPassportModifyForgotPasswordActivity.getPhone(getActivity()), this.passwordInputText.getText().toString());
        }
    }

    @Override
    public void onAttach(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7030050)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7030050);
            return;
        }
        super.onAttach(context);
        // If the host does not implement TaskCallback4 the field stays null, and
        // onResetPasswordSuccess then does nothing after a successful reset.
        if (context instanceof TaskCallback4) {
            this.iStepCallback = (TaskCallback4) context;
        }
        parseIntent();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {bundle};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9621146)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9621146);
            return;
        }
        super.onCreate(bundle);
        // The presenter exists before any view or click, so the reset callbacks and onDestroy can
        // use it without a null check.
        this.iResetPasswordPresenter = new ResetPasswordPresenter(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12767654)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12767654);
        }
        return layoutInflater.inflate(Paladin.resolveLayout(R.layout.epassport_forgot_reset_password_fragment), viewGroup, false);
    }

    void onCommitClick(View view) {
        ChangeQuickRedirect changeQuickRedirect3 = ModifyForgotResetPasswordFragment.changeQuickRedirect;
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, 9345073)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, 9345073);
        } else if (!TextUtils.equals(this.passwordInputText.getText().toString(), this.confirmInputText.getText().toString())) {
            this.showToast("确认密码与密码不一致");
        } else if (!PasswordValidator.isLengthValid(this.passwordInputText.getText().toString())) {
            this.showToast(R.string.epassport_password_length_error);
        } else if (!PasswordValidator.hasValidChars(this.passwordInputText.getText().toString())) {
            this.showToast(R.string.epassport_password_chars_error);
        } else if (!PasswordValidator.isComplexEnough(this.passwordInputText.getText().toString())) {
            this.showToast(R.string.epassport_password_complexity_error);
        } else {
            // The request goes out first. The click event, tagged with the current account's
            // business account id, is logged only after all checks have passed.
            this.sendRequest();
            HashMap hashMap = new HashMap();
            HashMap hashMap2 = new HashMap();
            hashMap2.put("accountId", EPassportSdkManager.getAccount().getBizAcctId());
            hashMap.put("custom", hashMap2);
            StatisticsTracker.trackClickWithParams("42229325", "c_merchant_6opqtz8l", "b_merchant_yhgozvjx_mc", hashMap);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {view, bundle};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12946838)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12946838);
            return;
        }
        super.onViewCreated(view, bundle);
        initStepView((StepView) view.findViewById(R.id.step_view));
        this.passwordInputText = (PrettyPasswordInputText) view.findViewById(R.id.new_password_ict);
        this.confirmInputText = (PrettyPasswordInputText) view.findViewById(R.id.confirm_password_ict);
        Button button = (Button) view.findViewById(R.id.commit_btn);
        this.commitBtn = button;
        // The button background comes from the shared theme.
        button.setBackgroundResource(SharedRefs.theme.getButtonBackground());
        this.commitBtn.setOnClickListener(new ResetPasswordClickListener(this));
        // The commit button starts disabled. Its enabled state is then left to the watcher bound
        // to both inputs at the end of this method.
        this.commitBtn.setEnabled(false);
        ((SimpleActionBar) view.findViewById(R.id.action_bar)).initBackIcon();
        // Each tip replaces the layout text only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(this.firstTip)) {
            ((TextView) view.findViewById(R.id.first_tips)).setText(this.firstTip);
        }
        if (!TextUtils.isEmpty(this.secondTip)) {
            ((TextView) view.findViewById(R.id.second_tips)).setText(this.secondTip);
        }
        WgFactory.create().watch(this.passwordInputText).watch(this.confirmInputText).bindButton(this.commitBtn);
    }

    @Override
    public void onResetPasswordSuccess() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16043761)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16043761);
        } else if (!ActivityUtils5.isInvalid(getActivity()) && !SingletonRegistry.getInstance().handleSuccess(getActivity()) && this.iStepCallback != null) {
            // Logout is asynchronous. The confirmation toast and the call that ends the flow wait
            // for onComplete, and a message sent to onMessage is ignored.
            EPassportSdkManager.logout(getContext(), new LogoutCallback() {
                @Override
                public void onComplete() {
                    ModifyForgotResetPasswordFragment.this.showToast("修改成功，该账号已强制登出");
                    ModifyForgotResetPasswordFragment.this.iStepCallback.onFinish();
                }

                @Override
                public void onMessage(String str) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6688760)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6688760);
            return;
        }
        super.onDestroy();
        // The presenter is released after the fragment's own teardown.
        this.iResetPasswordPresenter.onDestroy();
    }

    @Override
    public void onResetPasswordFailed(Throwable th) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {th};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14896422)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14896422);
        } else if (!ActivityUtils5.isInvalid(getActivity()) && !SingletonRegistry.getInstance().handleFailure(getActivity(), th) && (th instanceof ServerException)) {
            showToast(((ServerException) th).getErrorMsg());
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5106343)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5106343);
        }
        // The presenter reaches the host activity through this method.
        return getActivity();
    }

    @Override
    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6823737)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6823737);
        } else {
            // The presenter brackets the request with showLoading and hideLoading, which toggle
            // the base fragment's progress indicator.
            showProgress(true);
        }
    }

    @Override
    public void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8887972)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8887972);
        } else {
            showProgress(false);
        }
    }
}
