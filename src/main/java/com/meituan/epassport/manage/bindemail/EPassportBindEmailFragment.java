/*
 * Shows a form for binding a new email to the account: an email field, an email-code field with a
 * countdown send button, and a finish button. Button taps check the email format and then hand the
 * request to a BindEmailPresenter created in onCreate. The presenter's results come back through
 * the BindEmailView callbacks. For sending codes and binding, SingletonRegistry gets the first
 * chance to handle the result before the fragment falls back to its own toasts, countdown or
 * finish. Page views and finish-button taps are reported to StatisticsTracker with the masked
 * login name taken from the hosting activity's intent.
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

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

import unnamed.BindEmailPresenter;
import unnamed.BindEmailView;
import unnamed.PasswordValidator;
import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import unnamed.RxView;
import unnamed.SharedRefs;
import unnamed.SingletonRegistry;
import unnamed.StatisticsTracker;
import unnamed.TipsDialog;
import unnamed.ToastUtils6;
import unnamed.ViewUtils3;
import unnamed.WgFactory;

/**
 * 绑定新邮箱
 */
public class EPassportBindEmailFragment extends BaseFragment implements BindEmailView {

    public SimpleActionBar actionBar;
    public EPassportFormEditText emailEt;
    public EPassportFormEditText smsCodeEt;
    public Button bindBut;
    /**
     * Created in onCreate and released in onDestroy; both click handlers call it, so it must exist
     * before the view is built.
     */
    public BindEmailPresenter presenter;
    /**
     * Built in addSmsCodeEtRightView rather than inflated, so it stays null if smsCodeEt was not
     * found.
     */
    public CountdownButton codeDownButton;
    /**
     * 实例化一个Fragment
     *
     * @return 当前的fragment
     */
    public static EPassportBindEmailFragment instance() {
        return new EPassportBindEmailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the presenter is ready before any click
        // subscription can fire.
        presenter = new BindEmailPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Paladin.trace(R.layout.epassport_fragment_bind_email), container, false);
        findView(view);
        return view;
    }

    private void addSmsCodeEtRightView() {
        if (smsCodeEt == null) {
            return;
        }
        // The send button lives inside the code field's right side, so its look is set up fully in
        // code here.
        codeDownButton = new CountdownButton(getContext());
        // 110 dp is converted to pixels for the current screen density, which gives a fixed width
        // with the height wrapping its text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils3.dpToPx(getContext(), 110.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        codeDownButton.setLayoutParams(layoutParams);
        codeDownButton.setTextColor(SharedRefs.oxRef.getThemeTextColor());
        codeDownButton.setTextSize(14.0F);
        codeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        codeDownButton.setText(RequestParamsHelper.encrypt("ep_sdk_get_verification_code", ResourceUtils.getString(R.string.epassport_retrieve_code)));

        // throttleFirst passes the first tap and drops any further taps within the next second, so
        // a quick double tap sends only one request. An invalid email shows a toast and sends
        // nothing.
        RxView.clicks(codeDownButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            String emailAddress = getEmailNum();
            if (emailSimple(emailAddress)) {
                presenter.sendEmailCode2(emailAddress);
            }
        });
        // Once the countdown ends, the button is made tappable again so the user can request
        // another code.
        codeDownButton.setCompletionListener(() -> codeDownButton.setButtonEnabled());

        smsCodeEt.addRightView(codeDownButton);
    }

    /**
     * Returns true only for an address PasswordValidator accepts; otherwise it shows the
     * format-error toast and returns false.
     */
    private boolean emailSimple(String emailAddress) {
        if (!PasswordValidator.isValidEmail(emailAddress)) {
            showToast(RequestParamsHelper.encrypt("ep_sdk_the_email_number_format_is_incorrect", ResourceUtils.getString(R.string.epassport_email_format_error)));
            return false;
        }
        return true;
    }

    private String getEmailNum() {
        return emailEt.getText().trim();
    }

    private String getSMSCaptcha() {
        return smsCodeEt.getText().trim();
    }

    /**
     * 布局view
     *
     * @param view fragment布局
     */
    private void findView(View view) {
        actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        actionBar.setTitle(RequestParamsHelper.encrypt("ep_sdk_bind_email", ResourceUtils.getString(R.string.epassport_bind_email)));

        emailEt = (EPassportFormEditText) view.findViewById(R.id.et_email);
        emailEt.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_mailbox", ResourceUtils.getString(R.string.epassport_email_number)));
        emailEt.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_enter_email_address", ResourceUtils.getString(R.string.epassport_input_email_number)));

        smsCodeEt = (EPassportFormEditText) view.findViewById(R.id.et_sms_code);
        smsCodeEt.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_verification_code", ResourceUtils.getString(R.string.epassport_email_code)));
        smsCodeEt.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_enter_email_verification_code", ResourceUtils.getString(R.string.epassport_input_email_code_tips)));

        bindBut = (Button) view.findViewById(R.id.bindBut);
        bindBut.setText(RequestParamsHelper.encrypt("ep_sdk_complete", ResourceUtils.getString(R.string.epassport_complete)));
        bindBut.setBackgroundResource(SharedRefs.oxRef.getButtonBackground());

        // Order matters: initViewEvent's text watcher dereferences codeDownButton, so the button
        // has to be created first.
        addSmsCodeEtRightView();
        initViewEvent();
    }

    /**
     * 加载事件
     */
    private void initViewEvent() {
        actionBar.initBackIcon();
        // RxBinding emits the field's current text as soon as it subscribes, so an empty email
        // field leaves the send button disabled from the start. Any later non-empty text enables
        // it.
        RxTextView.textChanges(emailEt.getEditText()).subscribe((CharSequence charSequence) -> {
            codeDownButton.setEnabled(!TextUtils.isEmpty(charSequence.toString()));
        });
        // Same one-second throttle as the send button. The tracking event below fires on every
        // passed tap, even when the email check fails and no bind request is made.
        RxView.clicks(bindBut).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
            String emailAddress = getEmailNum();
            if (emailSimple(emailAddress)) {
                presenter.bindEmail(emailAddress, getSMSCaptcha(), 0);
            }
            Map<String, Object> params = new HashMap<String, Object>();
            Map<String, Object> custom = new HashMap<>();
            custom.put("accountName", getFragmentActivity().getIntent().getStringExtra("mask_login"));
            params.put("custom", custom);
            StatisticsTracker.trackClickWithParams("43236121", "c_merchant_ke5umtgw", "b_merchant_hecuz7ha_mc", params);
        });
        WgFactory.create().addEditText(emailEt.getEditText()).addEditText(smsCodeEt.getEditText()).bindButton(bindBut);
    }

    /**
     * The presenter passes in the request parameters it used. On confirm, forcebind=1 is added to
     * that same map, which the caller owns, and it is posted again. Cancel leaves the binding
     * unchanged.
     */
    @Override
    public void onCurrentAccountAlreadyBinded(Map<String, String> params, String description) {
        EPassportAlreadyBindEmailDialog dialog = new EPassportAlreadyBindEmailDialog();
        Bundle args = new Bundle();
        args.putString("content", description);
        dialog.setArguments(args);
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
    public void onSendCaptchaFailed(Throwable e) {
        // A true return from the registry means it handled the failure and nothing is shown here.
        // Otherwise only a ServerException produces a toast, and other throwables pass silently.
        if (SingletonRegistry.getInstance().handleSendCaptchaFailed(getFragmentActivity(), e)) {
            //由外部处理
        } else if (e instanceof ServerException) {
            showToast(((ServerException) e).getErrorMsg());
        }
    }

    @Override
    public void onVerifyOldEmailBySmsSuccess() {
    }


    @Override
    public void onVerifyOldEmailBySmsFailed(Throwable e) {
    }

    @Override
    public void onSendCaptchaToOldEmailFailed(Throwable e) {
    }

    @Override
    public void onSendCaptchaToOldEmailSuccess() {
    }

    /**
     * The countdown starts only after the presenter reports that the code was sent, not when the
     * button is tapped.
     */
    @Override
    public void onSendCaptchaSuccess() {
        if (codeDownButton != null) {
            codeDownButton.startCountdown();
        }
    }

    @Override
    public void onBindEmailSuccess(String description) {
        // If no registry handler takes over, a success toast is shown and the host activity is
        // closed, which ends the flow.
        if (SingletonRegistry.getInstance().handleBindEmailSuccess(getFragmentActivity(), description)) {
            //由外部处理
        } else {
            ToastUtils6.showText(getFragmentActivity(), RequestParamsHelper.encrypt("ep_sdk_bind_success", ResourceUtils.getString(R.string.epassport_bind_success)));
            getFragmentActivity().finish();
        }
    }


    @Override
    public void onBindEmailFailed(Throwable e) {
        // Same fallback as for send failures: the registry first, then a toast only for a
        // ServerException.
        if (SingletonRegistry.getInstance().handleBindEmailFailed(getFragmentActivity(), e)) {
            //由外部处理
        } else if (e instanceof ServerException) {
            showToast(((ServerException) e).getErrorMsg());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work after the fragment's own teardown.
        presenter.onDestroy();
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
        // getActivity returns null while the fragment is detached, so callers using this in a late
        // callback could get null.
        return getActivity();
    }

    @Override
    public void onHaveQualificationBindSubmit(Throwable throwable) {
        // Reports that the change request was submitted and is waiting for confirmation elsewhere.
        // The only button dismisses the dialog and closes the activity, so the user leaves the
        // bind screen.
        TipsDialog.create(getFragmentActivity()).setTitle(RequestParamsHelper.encrypt("ep_sdk_bind_failed", ResourceUtils.getString(R.string.epassport_phone_bind_fail)))
                .setMessageText(RequestParamsHelper.encrypt("ep_sdk_change_request_submitted", "您的变更申请已提交，我们已将相关信息发送至商家法人、签约人预留手机进行认证，待其完成确认后即可完成变更流程，请耐心等候！"))
                .setButtonText(RequestParamsHelper.encrypt("ep_sdk_i_know", ResourceUtils.getString(R.string.epassport_i_know)), dialog -> {
                    dialog.dismiss();
                    getActivity().finish();
                })
                .show();
    }

    public void onQueryBindStateSuccess(BizInfoResult result) {

    }

    public void onQueryBindStateFailed(Throwable e) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> custom = new HashMap<>();
        custom.put("accountName", getFragmentActivity().getIntent().getStringExtra("mask_login"));
        params.put("custom", custom);
        // Runs on every onStart, so a page view is recorded each time the screen becomes visible
        // again, not just once. getStringExtra yields null when the intent has no "mask_login"
        // extra, and that null is stored as the accountName.
        StatisticsTracker.trackPageStartWithParams("43236121", "c_merchant_ke5umtgw", params);
    }
}
