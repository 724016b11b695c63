/*
 * Runs a two-step screen for rebinding an email: the user first proves control of the current
 * email with a code, then enters a new email and its code to bind it. The fragment builds the
 * form, passes clicks to a BindEmailPresenter created in onCreate, and receives results through
 * the BindEmailView callbacks. currentStep (0 or 1) is the shared state: the main button's click
 * handler and its enable check both branch on it, and goNextStep advances it once the old email is
 * verified. Failure callbacks first offer the error to a handler from SingletonRegistry and show
 * their own toast only when that handler returns false. Every Rx subscription is added to the
 * presenter's subscription collection.
 */
package com.meituan.epassport.manage.bindemail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.manage.StepView;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.ActivityUtils5;
import unnamed.BindEmailPresenter;
import unnamed.BindEmailView;
import unnamed.PasswordValidator;
import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.SharedRefs;
import unnamed.SingletonRegistry;
import unnamed.StatisticsTracker;
import unnamed.TipsDialog;
import unnamed.ToastUtils6;
import unnamed.ViewUtils3;
import com.jakewharton.rxbinding.widget.RxTextView;
import unnamed.RxView;

/**
 * Implements BindEmailView so the presenter can report loading state, code sending, verification
 * and binding results back to this screen.
 */
public class EPassportReBindEmailFragment extends BaseFragment implements BindEmailView {
    static {
        Paladin.register(2330723873212422440L);
    }

    public EPassportFormEditText oldEmailEt;
    public EPassportFormEditText emailEt;
    public EPassportFormEditText oldEmailCodeEt;
    public EPassportFormEditText emailCodeEt;
    /**
     * Built in code rather than inflated, by addSmsCodeEtRightView during findView, so it is null
     * until the view exists; the captcha-success callback checks for that.
     */
    public CountdownButton codeDownButton;
    public CountdownButton oldCodeDownButton;
    /**
     * Assigned in onCreate, which runs before onCreateView, so findView can already register
     * subscriptions with it.
     */
    public BindEmailPresenter presenter;
    public Button bindBut;
    public SimpleActionBar actionBar;
    public StepView mStepView;
    public ViewFlipper mFlipper;
    /**
     * 0 while the old email is being verified and 1 while the new one is bound; only goNextStep
     * changes it.
     */
    public int currentStep = 0;

    public static EPassportReBindEmailFragment instance() {
        return new EPassportReBindEmailFragment();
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

    @Override
    public void onBindEmailSuccess(String responesData) {
        // Does nothing when the host activity is no longer usable. The registered handler gets the
        // response first; only if it returns false does the fragment show a success toast and
        // finish the activity.
        if (!ActivityUtils5.isActivityInvalid(getActivity())) {
            if (!SingletonRegistry.getBindEmailHandler().handleBindEmailSuccess(getFragmentActivity(), responesData)) {
                ToastUtils6.showText(getFragmentActivity(), RequestParamsHelper.encrypt("ep_sdk_bind_success", ResourceUtils.getString(R.string.epassport_bind_success)));
                getFragmentActivity().finish();
            }
        }
    }

    @Override
    public void onBindEmailFailed(Throwable throwable) {
        if (!ActivityUtils5.isActivityInvalid(getActivity())) {
            // When the handler declines, only a ServerException produces a toast; any other
            // throwable is not shown here.
            if (!SingletonRegistry.getBindEmailHandler().handleBindEmailFailed(getFragmentActivity(), throwable)) {
                if (throwable instanceof ServerException) {
                    showToast(((ServerException) throwable).getErrorMsg());
                }
            }
        }
    }

    /**
     * Called when the account already has a binding. Confirming puts forcebind=1 into the same
     * params map and resubmits it through presenter.postBindEmail; cancelling does nothing, so the
     * user stays on the form.
     */
    @Override
    public void onCurrentAccountAlreadyBinded(final Map<String, String> params, String content) {
        EPassportAlreadyBindEmailDialog dialog = new EPassportAlreadyBindEmailDialog();
        Bundle ars = new Bundle();
        ars.putString("content", content);
        dialog.setArguments(ars);
        dialog.setListener(new EPassportAlreadyBindEmailDialog.AlreadyBindEmailListener() {
            @Override
            public void onConfirm() {
                params.put("forcebind", String.valueOf(1));
                presenter.postBindEmail(params);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onHaveQualificationBindSubmit(Throwable throwable) {
        // The throwable is not read; the dialog's button dismisses it and then finishes the host
        // activity.
        TipsDialog.create(getFragmentActivity()).setTitle(RequestParamsHelper.encrypt("ep_sdk_bind_failed", ResourceUtils.getString(R.string.epassport_phone_bind_fail))).setMessageText(RequestParamsHelper.encrypt("ep_sdk_change_request_submitted", "您的变更申请已提交，我们已将相关信息发送至商家法人、签约人预留手机进行认证，待其完成确认后即可完成变更流程，请耐心等候！")).setButtonText(RequestParamsHelper.encrypt("ep_sdk_i_know", ResourceUtils.getString(R.string.epassport_i_know)), tipsDialog -> {
            tipsDialog.dismiss();
            getActivity().finish();
        }).show();
    }

    /**
     * Empty body, so a bind-state query result changes nothing on this screen.
     */
    public void onQueryBindStateSuccess(BizInfoResult bizInfoResult) {
    }

    public void onQueryBindStateFailed(Throwable throwable) {
    }

    @Override
    public void onVerifyOldEmailBySmsSuccess() {
        // After the toast the screen moves from step 0 to step 1.
        ToastUtils6.showText(getFragmentActivity(), RequestParamsHelper.encrypt("ep_sdk_email_verification_successful", ResourceUtils.getString(R.string.epassport_email_verify_success)));
        goNextStep();
    }

    @Override
    public void onVerifyOldEmailBySmsFailed(Throwable throwable) {
        if (!ActivityUtils5.isActivityInvalid(getActivity())) {
            if (!SingletonRegistry.getVerifyEmailHandler().handleVerifyOldEmailFailed(getFragmentActivity(), throwable)) {
                if (throwable instanceof ServerException) {
                    showToast(((ServerException) throwable).getErrorMsg());
                }
            }
        }
    }

    @Override
    public void onSendCaptchaSuccess() {
        // Guards against the callback arriving before findView has created the button.
        if (codeDownButton != null) {
            codeDownButton.startCountdown();
        }
    }

    @Override
    public void onSendCaptchaFailed(Throwable throwable) {
        if (!ActivityUtils5.isActivityInvalid(getActivity())) {
            if (!SingletonRegistry.getBindEmailHandler().handleSendCaptchaFailed(getFragmentActivity(), throwable)) {
                if (throwable instanceof ServerException) {
                    showToast(((ServerException) throwable).getErrorMsg());
                }
            }
        }
    }

    @Override
    public void onSendCaptchaToOldEmailSuccess() {
        // Starts the countdown on the old-email button only, leaving the new-email button
        // untouched.
        if (oldCodeDownButton != null) {
            oldCodeDownButton.startCountdown();
        }
    }

    @Override
    public void onSendCaptchaToOldEmailFailed(Throwable error) {
        if (!ActivityUtils5.isActivityInvalid(getActivity())) {
            if (!SingletonRegistry.getBindEmailHandler().handleSendCaptchaToOldEmailFailed(getFragmentActivity(), error)) {
                if (error.getMessage() != null) {
                    showToast(error.getMessage());
                }
                if (error instanceof ServerException) {
                    showToast(((ServerException) error).getErrorMsg());
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before onCreateView, because findView and the helpers it calls use the
        // presenter.
        presenter = new BindEmailPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is passed through Paladin.resolve before inflating, and all views are
        // looked up and wired before the root is returned.
        View inflate = inflater.inflate(Paladin.resolve(R.layout.epassport_fragment_rebind_email), container, false);
        findView(inflate);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work when the fragment goes away.
        presenter.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a page view each time the fragment starts, tagged with the masked login name
        // from the intent's "mask_login" extra; the click handlers below build the same payload.
        HashMap<String, Object> labInfo = new HashMap<>();
        HashMap<String, Object> customParam = new HashMap<>();
        customParam.put("accountName", getFragmentActivity().getIntent().getStringExtra("mask_login"));
        labInfo.put("custom", customParam);
        StatisticsTracker.trackPageStartWithParams("43236121", "c_merchant_ke5umtgw", labInfo);
    }

    private void findView(View inflate) {
        oldEmailEt = inflate.findViewById(R.id.et_old_email);
        // The old email is only displayed: it is filled from the intent and cannot take focus for
        // editing.
        oldEmailEt.getEditText().setFocusable(false);
        oldEmailEt.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_mailbox", ResourceUtils.getString(R.string.epassport_email_number)));
        oldEmailCodeEt = inflate.findViewById(R.id.et_old_sms_code);
        oldEmailCodeEt.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_verification_code", ResourceUtils.getString(R.string.epassport_email_code)));
        oldEmailCodeEt.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_enter_email_verification_code", ResourceUtils.getString(R.string.epassport_input_email_code_tips)));

        actionBar = inflate.findViewById(R.id.action_bar);
        actionBar.setTitle(RequestParamsHelper.encrypt("ep_sdk_bind_email", ResourceUtils.getString(R.string.epassport_bind_email)));
        emailEt = inflate.findViewById(R.id.et_email);
        emailEt.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_mailbox", ResourceUtils.getString(R.string.epassport_email_number)));
        emailEt.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_enter_email_address", ResourceUtils.getString(R.string.epassport_input_email_number)));

        emailCodeEt = inflate.findViewById(R.id.et_sms_code);
        emailCodeEt.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_verification_code", ResourceUtils.getString(R.string.epassport_email_code)));
        emailCodeEt.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_enter_email_verification_code", ResourceUtils.getString(R.string.epassport_input_email_code_tips)));

        bindBut = inflate.findViewById(R.id.bindBut);
        bindBut.setText(RequestParamsHelper.encrypt("ep_sdk_next_step", ResourceUtils.getString(R.string.epassport_next_step)));
        bindBut.setBackgroundResource(SharedRefs.themeConfig.getButtonBackground());
        mStepView = inflate.findViewById(R.id.step_header);

        // Two steps; getTitle returns null for any position past the titles array, e.g. position
        // 2.
        mStepView.setAdapter(new StepView.StepAdapter() {
            String[] titles = {
                    RequestParamsHelper.encrypt("ep_sdk_verify_the_original_email_address", ResourceUtils.getString(R.string.epassport_check_previous_email)),
                    RequestParamsHelper.encrypt("ep_sdk_bind_a_new_email_address", ResourceUtils.getString(R.string.epassport_bind_new_email)),
            };

            @Override
            public String getTitle(int position) {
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

        // Shows the header at the current step, which is 0 on first creation.
        mStepView.setStepPosition(currentStep);
        mFlipper = inflate.findViewById(R.id.mFlipper);
        oldEmailEt.setText(getOldEmailNum());
        // Both code buttons must exist before initViewEvent, because its text-change subscription
        // calls codeDownButton.setEnabled.
        addOldSmsCodeEtRightView();
        addSmsCodeEtRightView();
        initViewEvent();

    }

    /**
     * 添加验证码的点击事件，并且添加到输入框
     */
    private void addSmsCodeEtRightView() {
        if (emailCodeEt == null) {
            return;
        }
        // The button is 110dp wide (converted to pixels), centred vertically, transparent and
        // themed, and sits at the right edge of the new-email code field.
        codeDownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils3.dpToPx(getContext(), 110.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        codeDownButton.setLayoutParams(layoutParams);
        codeDownButton.setTextColor(SharedRefs.themeConfig.getTextColor());
        codeDownButton.setTextSize(14);
        codeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        codeDownButton.setText(RequestParamsHelper.encrypt("ep_sdk_get_verification_code", ResourceUtils.getString(R.string.epassport_retrieve_code)));
        codeDownButton.setNeedThemeColor(true);
        // throttleFirst keeps only the first click in each one-second window. The typed address is
        // validated first; an invalid one shows a format toast and no code is requested.
        presenter.getSubscriptions().add(RxView.clicks(codeDownButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(ignore -> {
            String emailNum = getEmailNum();
            if (emailSimple(emailNum)) {
                presenter.sendEmailCode2(emailNum);
            }
        }));
        // When the countdown ends the button is re-enabled so another code can be requested.
        codeDownButton.setCompletionListener(() -> {
            codeDownButton.setButtonEnabled();
        });
        emailCodeEt.addRightView(codeDownButton);

    }

    /**
     * 添加验证码的点击事件，并且添加到输入框
     */
    private void addOldSmsCodeEtRightView() {
        if (oldEmailCodeEt == null) {
            return;
        }
        oldCodeDownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils3.dpToPx(getContext(), 110.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        oldCodeDownButton.setLayoutParams(layoutParams);
        oldCodeDownButton.setTextColor(SharedRefs.themeConfig.getTextColor());
        oldCodeDownButton.setTextSize(14);
        oldCodeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        oldCodeDownButton.setText(RequestParamsHelper.encrypt("ep_sdk_get_verification_code", ResourceUtils.getString(R.string.epassport_retrieve_code)));
        oldCodeDownButton.setNeedThemeColor(true);
        presenter.getSubscriptions().add(RxView.clicks(oldCodeDownButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(ignore -> {
            // No address is passed; the old email's code is requested by the presenter without
            // input from this screen.
            presenter.sendOldEmailCode2();
        }));
        oldCodeDownButton.setCompletionListener(() -> {
            oldCodeDownButton.setButtonEnabled();
        });
        oldEmailCodeEt.addRightView(oldCodeDownButton);

    }

    /**
     * 事件初始化
     */
    private void initViewEvent() {
        actionBar.initBackIcon();

        // The new-email code button is enabled only while the new email field has text, e.g.
        // clearing the field disables it again.
        presenter.getSubscriptions().add(RxTextView.textChanges(emailEt.getEditText()).subscribe(s -> codeDownButton.setEnabled(!(TextUtils.isEmpty(s.toString())))));
        // One button serves both steps; the branch on currentStep decides whether it verifies the
        // old email code or submits the new binding.
        presenter.getSubscriptions().add(RxView.clicks(bindBut).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
            if (currentStep == 0) {
                // Step 0 sends the trimmed old-email code; success moves to step 1 through
                // onVerifyOldEmailBySmsSuccess.
                presenter.verifyOldEmailCode2(getOldEmailCaptcha());
                HashMap<String, Object> labInfo = new HashMap<>();
                HashMap<String, Object> customParam = new HashMap<>();
                customParam.put("accountName", getFragmentActivity().getIntent().getStringExtra("mask_login"));
                labInfo.put("custom", customParam);
                StatisticsTracker.trackClickWithParams("43236121", "c_merchant_ke5umtgw", "b_merchant_uqc4ep5j_mc", labInfo);
            } else if (currentStep == 1) {
                String emailNum = getEmailNum();
                if (emailSimple(emailNum)) {
                    // The final argument is 0 here; a forced rebind goes through
                    // onCurrentAccountAlreadyBinded instead. The click is tracked below even when
                    // the email fails validation.
                    presenter.bindEmail(emailNum, getCodeCaptcha(), 0);
                }
                HashMap<String, Object> labInfo = new HashMap<>();
                HashMap<String, Object> customParam = new HashMap<>();
                customParam.put("accountName", getFragmentActivity().getIntent().getStringExtra("mask_login"));
                labInfo.put("custom", customParam);
                StatisticsTracker.trackClickWithParams("43236121", "c_merchant_ke5umtgw", "b_merchant_w7fzk38v_mc", labInfo);
            }
        }));

        // combineLatest emits only after each of the four fields has emitted once, then recomputes
        // on any change. The step decides which pair must be non-empty: at step 0 the old email
        // and its code, at step 1 the new email and its code.
        presenter.getSubscriptions().add(Observable.combineLatest(RxTextView.textChanges(oldEmailEt.getEditText()), RxTextView.textChanges(oldEmailCodeEt.getEditText()), RxTextView.textChanges(emailEt.getEditText()), RxTextView.textChanges(emailCodeEt.getEditText()), (oldEmailNum, oldEmailCaptch, emailNum, emailCaptch) -> {
            if (currentStep == 0) {
                return ResourceUtils.allNotEmpty(oldEmailNum, oldEmailCaptch);
            } else {
                return ResourceUtils.allNotEmpty(emailNum, emailCaptch);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(b -> bindBut.setEnabled(b)));

    }

    /**
     * 下一步
     */
    private void goNextStep() {
        // Pre-increment so the header receives the new value, e.g. 0 becomes 1, and the flipper
        // moves to the child for the new email.
        mStepView.setStepPosition(++currentStep);
        mFlipper.showNext();
        bindBut.setText(RequestParamsHelper.encrypt("ep_sdk_complete", ResourceUtils.getString(R.string.epassport_complete)));
        // The button stays disabled until a text change makes the combineLatest check run again
        // and find both step-1 fields filled.
        bindBut.setEnabled(false);
    }

    /**
     * 验证邮箱格式
     */
    private boolean emailSimple(String emailNum) {
        // Validity is decided by PasswordValidator.isValidEmail; on failure a format-error toast
        // is shown and false tells the caller not to send anything.
        if (!PasswordValidator.isValidEmail(emailNum)) {
            showToast(RequestParamsHelper.encrypt("ep_sdk_the_email_number_format_is_incorrect", ResourceUtils.getString(R.string.epassport_email_format_error)));
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     */
    private String getCodeCaptcha() {
        // Trimmed so stray spaces around the code are not submitted.
        return emailCodeEt.getText().trim();
    }

    /**
     * 获取原邮箱验证码
     */
    private String getOldEmailCaptcha() {
        return oldEmailCodeEt.getText().trim();
    }

    /**
     * 原来的邮箱
     */
    private String getOldEmailNum() {
        // Comes from the host activity's "email_num" intent extra, not from the form.
        return getFragmentActivity().getIntent().getStringExtra("email_num");
    }

    /**
     * 获取邮箱地址
     */
    private String getEmailNum() {
        // Trimmed before validation and before it is sent, so surrounding spaces do not make a
        // valid address fail.
        return emailEt.getText().trim();
    }

}
