/*
 * Runs a two-step flow for changing the account's bound phone. In the first step the user verifies
 * the current phone, which is read from the hosting activity's intent, with an SMS code. In the
 * second step the user binds a new phone, with its own SMS code and a selectable country code. The
 * fragment creates a BindPhonePresenter with itself as the view, and the presenter reports back
 * through the success and failure callbacks here. The field currentStep picks both what the bind
 * button does and which pair of fields enables it, and goNextStep moves it from 0 to 1 together
 * with the step header and the flipper. Every Rx subscription is added to the presenter's
 * subscription collection, and the presenter is destroyed in onDestroy.
 */
package com.meituan.epassport.libcore.modules.bindphone;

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
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import unnamed.ErrorConverter;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount.ByAccountDelegate;
import com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount.CustomerAcctDelegate;
import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;
import com.meituan.epassport.libcore.ui.DropDownFactory;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;
import com.meituan.epassport.network.NetworkErrorHandler;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.widgets.StepView;
import com.meituan.epassport.widgets.dropdown.DropDownItem;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;
import com.meituan.epassport.widgets.v2.DialogBuilder;
import com.sankuai.meituan.merchant.R;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements both the bind-phone callback view and CustomerAcctDelegate. Every
 * CustomerAcctDelegate callback is passed straight through to a ByAccountDelegate that shares this
 * fragment's presenter.
 */
public class EPassportReBindPhoneFragment extends BaseFragment implements BindPhoneCallbackView, CustomerAcctDelegate {

    static {
        // Runs once, when the class is loaded, before any instance or layout lookup goes through
        // PaladinResolver.
        PaladinResolver.register("f273ce42cf554bae1f6115f3ca3c359b");
    }

    private SimpleActionBar actionBar;
    private EPassportFormEditText phoneEt;
    private EPassportFormEditText oldPhoneEt;
    private EPassportFormEditText smsCodeEt;
    private EPassportFormEditText oldSmsCodeEt;
    private CountdownButton codeDownButton;
    private CountdownButton oldCodeDownButton;
    private Button bindBut;
    private StepView mStepView;
    private ViewFlipper mFlipper;
    /**
     * 0 means verifying the old phone and 1 means binding the new phone; only goNextStep changes
     * it.
     */
    private int currentStep;
    private BindPhonePresenter presenter;
    private EPassportDropDown interCodeDropDown;
    /**
     * Country code for the new phone, reset to the default in addMobileLeftView and replaced when
     * a dropdown item is picked.
     */
    private int interCode;
    /**
     * Receives the customer-account lookup results started by the inactive-phone link, working
     * with the REBIND work type.
     */
    private CustomerAcctDelegate findCustomerAcctByAcctViewDelegate;

    public EPassportReBindPhoneFragment() {
        currentStep = 0;
    }

    public static EPassportReBindPhoneFragment instance() {
        return new EPassportReBindPhoneFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView, because findView adds subscriptions to it,
        // and the delegate on the next line is given the same instance.
        presenter = new BindPhonePresenter(this);
        findCustomerAcctByAcctViewDelegate = new ByAccountDelegate(this, presenter, WorkType.REBIND, getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(PaladinResolver.resolve(R.layout.epassport_fragment_rebind_phone), container, false);
        findView(view);
        return view;
    }

    private void findView(View view) {
        oldPhoneEt = view.findViewById(R.id.oldPhoneEt);
        // The old phone field only shows the number from the intent, so it is made non-focusable
        // to keep it from being edited.
        oldPhoneEt.getEditText().setFocusable(false);
        oldSmsCodeEt = view.findViewById(R.id.oldSmsCodeEt);
        actionBar = view.findViewById(R.id.action_bar);
        phoneEt = view.findViewById(R.id.phoneEt);
        smsCodeEt = view.findViewById(R.id.smsCodeEt);
        bindBut = view.findViewById(R.id.bindBut);
        bindBut.setBackgroundResource(ThemeConfig.INSTANCE.getButtonBackground());
        mStepView = view.findViewById(R.id.step_header);
        mStepView.setAdapter(new StepView.StepAdapter() {
            public int[] stepTitleIds = new int[]{R.string.epassport_check_previous_phone, R.string.epassport_bind_new_phone};

            @Override
            public String getStepTitle(int index) {
                // Indices past the two titles return null rather than throwing; getCount below is
                // kept equal to the array length.
                if (index < stepTitleIds.length) {
                    return getString(stepTitleIds[index]);
                }
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // A fresh instance starts at 0, so the header shows the first step.
        mStepView.setStepPosition(currentStep);

        mFlipper = view.findViewById(R.id.mFlipper);
        int interCode = getOldInterCode();
        String phoneNum = getOldPhoneNum();
        // For example, an intent inter code of 1 and phone "5550100" display as "+1 5550100"; a
        // missing phone extra would show "null".
        oldPhoneEt.setText("+" + interCode + " " + phoneNum);
        // These views must be created before initViewEvent, whose text-change subscriber calls
        // codeDownButton and would fail if it were still null.
        addOldSmsCodeEtRightView();
        addSmsCodeEtRightView();
        addMobileLeftView();

        initViewEvent();
        TextView btn_phone_inactive = view.findViewById(R.id.btn_phone_inactive);
        // The theme decides whether the inactive-phone link is shown; a tap starts a
        // customer-account query with no argument, and its results come back through the delegate
        // callbacks at the end of the class.
        btn_phone_inactive.setVisibility(ThemeConfig.INSTANCE.isShowPhoneInactive() ? View.VISIBLE : View.GONE);
        btn_phone_inactive.setOnClickListener(view1 -> {
            presenter.queryCustomerAccount(null);
        });
    }

    private void addOldSmsCodeEtRightView() {
        if (oldSmsCodeEt == null) return;
        oldCodeDownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        oldCodeDownButton.setLayoutParams(layoutParams);
        oldCodeDownButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        oldCodeDownButton.setTextSize(14);
        oldCodeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        oldCodeDownButton.setText(getString(R.string.epassport_retrieve_code));
        oldCodeDownButton.setNeedThemeColor(true);
        // throttleFirst drops further taps within one second of a handled tap, so a double tap
        // sends one request. The target is read from the intent again, not parsed from the
        // displayed text.
        presenter.getSubscriptions().add(
                RxView.clicks(oldCodeDownButton)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            presenter.sendSmsCaptchaToOldPhone(getOldInterCode(), getOldPhoneNum());
                        })
        );

        // After the countdown ends, the button becomes tappable again so another code can be
        // requested.
        oldCodeDownButton.setCompletionListener(() -> {
            oldCodeDownButton.setButtonEnabled();
        });
        oldSmsCodeEt.addRightView(oldCodeDownButton);
    }

    private void addSmsCodeEtRightView() {
        if (smsCodeEt == null)
            return;
        codeDownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        codeDownButton.setLayoutParams(layoutParams);
        codeDownButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        codeDownButton.setTextSize(14);
        codeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        codeDownButton.setText(getString(R.string.epassport_retrieve_code));
        codeDownButton.setNeedThemeColor(true);
        presenter.getSubscriptions().add(
                RxView.clicks(codeDownButton)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            // Uses the selected country code and the trimmed new-phone text; the
                            // text watcher in initViewEvent keeps this button disabled until the
                            // phone passes PhoneUtils.isValidPhone.
                            presenter.sendSmsCaptcha(interCode, getPhoneNum());
                        })
        );

        codeDownButton.setCompletionListener(() -> {
            codeDownButton.setButtonEnabled();
        });
        smsCodeEt.addRightView(codeDownButton);
    }

    private void addMobileLeftView() {
        if (phoneEt == null)
            return;
        // Each time the view is built, the code returns to the library default, even if a
        // different one was picked before.
        interCode = com.meituan.epassport.libcore.utils.CountryCodes.defaultInterCode;
        interCodeDropDown = DropDownFactory.createDropDown(getActivity()
                , com.meituan.epassport.libcore.utils.CountryCodes.interCodeItems
                , getString(R.string.epassport_phone_inter_code_default)
                , new DropDownFactory.DropDownItemClickListener() {
                    @Override
                    public void OnItemClick(Object object) {
                        // Only DropDownItem selections change the code and label; any other object
                        // is ignored.
                        if (object instanceof DropDownItem) {
                            DropDownItem item = (DropDownItem) object;
                            interCodeDropDown.setText(item.getText());
                            interCode = item.getCode();
                        }
                    }
                });
        // If the factory returns null, no selector is shown and interCode keeps the default set
        // above.
        if (interCodeDropDown != null) {
            phoneEt.addLeftView(interCodeDropDown);
        }
    }

    private void initViewEvent() {
        actionBar.setLeftImage(view -> {
            getFragmentActivity().finish();
        });
        presenter.getSubscriptions().add(
                RxTextView.textChanges(phoneEt.getEditText())
                        .subscribe(charSequence -> {
                            // RxBinding's textChanges emits the current text on subscribe, so the
                            // button starts disabled while the field is empty.
                            codeDownButton.setEnabled(PhoneUtils.isValidPhone(charSequence.toString()));
                        })
        );
        presenter.getSubscriptions().add(
                RxView.clicks(bindBut)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> {
                            // One button serves both steps: at step 0 it verifies the old phone
                            // with the old SMS code, and at step 1 it binds the new phone with the
                            // new code. The trailing 0 is passed to the presenter as it stands.
                            if (currentStep == 0) {
                                presenter.verifyOldPhoneBySms(getOldInterCode(), getOldPhoneNum(), getOldSMSCaptcha());
                            } else if (currentStep == 1) {
                                presenter.bindPhone(interCode, getPhoneNum(), getSMSCaptcha(), 0);
                            }

                        })
        );
        // The bind button is enabled only when both fields of the current step are filled in
        presenter.getSubscriptions().add(
                Observable.combineLatest(
                        RxTextView.textChanges(oldPhoneEt.getEditText()),
                        RxTextView.textChanges(oldSmsCodeEt.getEditText()),
                        RxTextView.textChanges(phoneEt.getEditText()),
                        RxTextView.textChanges(smsCodeEt.getEditText()),
                        (cs, phone, cs2, phone2) -> {
                            // The lambda's parameters are, in order, old phone, old SMS code, new
                            // phone and new SMS code, whatever their names say. combineLatest
                            // re-evaluates only on a text change, not when currentStep changes,
                            // which is why goNextStep disables the button itself.
                            if (currentStep == 0) {
                                return ResourceUtils.isAllNotEmpty(cs, phone);
                            }
                            return ResourceUtils.isAllNotEmpty(cs2, phone2);
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            bindBut.setEnabled(aBoolean);
                        })
        );
    }

    @Override
    public void onSendSMSCaptchaToOldPhoneSuccess() {
        // The countdown starts only after the send succeeds, so a failed send leaves the button
        // free to tap again.
        if (oldCodeDownButton != null)
            oldCodeDownButton.startCountdown();
    }

    @Override
    public void onSendSMSCaptchaToOldPhoneFailed(Throwable e) {
        // If the activity is finishing, nothing is done. Otherwise the bind-phone hook gets the
        // first chance, and a true return suppresses the default handling. If the hook returns
        // false, the error goes to NetworkErrorHandler, but only when the converted exception is
        // non-null and marked to be shown.
        if (!ActivityUtils2.isActivityFinishing(getActivity())) {
            EpassportException epassportException = ErrorConverter.getInstance().convert(e);
            if (CallbackManager.getInstance().getBindPhoneHook().onSendSmsToOldPhoneFailed(getFragmentActivity(), e)) {
                return;
            }
            if (epassportException != null && epassportException.isShow()) {
                NetworkErrorHandler.handleError(this, e, 0);
            }
        }
    }

    @Override
    public void onSendSMSCaptchaSuccess() {
        // Same pattern as the old-phone button, but for the new phone's code button.
        if (codeDownButton != null)
            codeDownButton.startCountdown();
    }

    @Override
    public void onSendSMSCaptchaFailed(Throwable e) {
        // Same handling as the old-phone send failure, but it calls the hook's onSendSmsFailed.
        if (!ActivityUtils2.isActivityFinishing(getActivity())) {
            EpassportException epassportException = ErrorConverter.getInstance().convert(e);
            if (CallbackManager.getInstance().getBindPhoneHook().onSendSmsFailed(getFragmentActivity(), e)) {
                return;
            }
            if (epassportException != null && epassportException.isShow()) {
                NetworkErrorHandler.handleError(this, e, 0);
            }
        }
    }

    private void goNextStep() {
        // Has no upper bound; it is reached only from onVerifyOldPhoneBySmsSuccess, so it moves
        // from step 0 to 1. The button is disabled because the combined watcher won't re-evaluate
        // for step 1 until one of the fields changes.
        currentStep += 1;
        mStepView.setStepPosition(currentStep);
        mFlipper.showNext();
        bindBut.setText(getString(R.string.epassport_complete));
        bindBut.setEnabled(false);
    }

    @Override
    public void onVerifyOldPhoneBySmsSuccess() {
        ToastUtils2.showToast(getFragmentActivity(), getString(R.string.epassport_mobile_verify_success));
        // The toast comes first, then the flow moves on to the new-phone step.
        goNextStep();

    }

    @Override
    public void onVerifyOldPhoneBySmsFailed(Throwable e) {
        // Same error handling as the SMS failures, but it calls the hook's onVerifyOldPhoneFailed.
        if (!ActivityUtils2.isActivityFinishing(getActivity())) {
            EpassportException epassportException = ErrorConverter.getInstance().convert(e);
            if (CallbackManager.getInstance().getBindPhoneHook().onVerifyOldPhoneFailed(getFragmentActivity(), e)) {
                return;
            }
            if (epassportException != null && epassportException.isShow()) {
                NetworkErrorHandler.handleError(this, e, 0);
            }
        }
    }

    @Override
    public void onCurrentAccountAlreadyBinded(Map<String, String> params, String errmsg) {
        EPassportAlreadyBindPhoneDialog dialog = new EPassportAlreadyBindPhoneDialog();
        Bundle args = new Bundle();
        args.putString("content", errmsg);
        dialog.setArguments(args);
        dialog.setListener(new EPassportAlreadyBindPhoneDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // Confirming resends the same request parameters with forcebind set to "1", and
                // the result returns through the same bind callbacks. Cancelling leaves the user
                // on the current step.
                params.put("forcebind", String.valueOf(1));
                presenter.bindPhoneWithParams(params);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onBindPhoneSuccess(String phone, String captcha) {
        // The global callback is notified before the finishing check, so it runs even when the
        // activity is closing. Its third argument is phone and captcha joined together, for
        // example "5550100" + "1234" becomes "55501001234".
        EPassportSDK.IBindPhoneCallback bindPhoneCallback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (bindPhoneCallback != null) {
            bindPhoneCallback.onBindPhoneSuccess(getFragmentActivity(),
                    AccountGlobal.INSTANCE.getBindPhoneData(), phone + captcha);
        }
        if (!ActivityUtils2.isActivityFinishing(getActivity())) {
            // 业务方自定义响应时，直接return
            if(CallbackManager.getInstance().getBindPhoneHook().onBindPhoneSuccess(getFragmentActivity())){
                return;
            }
            // Without a hook override, the user sees a success toast and the hosting activity
            // closes.
            ToastUtils2.showToast(getFragmentActivity(), getString(R.string.epassport_bind_success));
            getFragmentActivity().finish();
        }
    }

    @Override
    public void onBindPhoneFailed(Throwable e) {
        // As on success, the global failure callback runs first and unconditionally. Unlike the
        // SMS failures, the default handling here is a toast of the exception's message rather
        // than NetworkErrorHandler.
        EPassportSDK.IBindPhoneCallback bindPhoneCallback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (bindPhoneCallback != null) {
            bindPhoneCallback.onBindPhoneFailure(getFragmentActivity(), e);
        }
        if (!ActivityUtils2.isActivityFinishing(getActivity())) {
            EpassportException epassportException = ErrorConverter.getInstance().convert(e);

            if (CallbackManager.getInstance().getBindPhoneHook().onBindPhoneFailed(getFragmentActivity(), e)) {
                return;
            }
            if (epassportException != null && epassportException.isShow()) {
                showToast(epassportException.getShowMessage());
            }
        }
    }

    public void onQueryBindStateSuccess(BizInfoResult bizInfoResult) {
    }

    public void onQueryBindStateFailed(Throwable e) {
    }

    @Override
    public void onHaveQualificationBindSubmit(Throwable e) {
        // Tells the user that the change request was submitted and is waiting for confirmation on
        // the legal representative's or signatory's reserved phone. Acknowledging closes the
        // dialog and the hosting activity.
        DialogBuilder.create(getFragmentActivity()).setTitle(R.string.epassport_phone_bind_fail)
                .setMessage("您的变更申请已提交，我们已将相关信息发送至商家法人/签约人预留手机进行认证，" +
                        "待其完成确认后即可完成变更流程，" +
                        "请耐心等候！")
                .setPositiveButton(R.string.epassport_i_know, dialog -> {
                    dialog.dismiss();
                    getActivity().finish();
                })
                .show();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        this.showProgress(true);
    }

    @Override
    public void hideLoading() {
        this.showProgress(false);
    }

    private String getOldPhoneNum() {
        // Returns null when the intent has no phone extra.
        return getFragmentActivity().getIntent().getStringExtra(CountryCodes.EXTRA_PHONE);
    }

    private int getOldInterCode() {
        // Falls back to the default country code when the intent has no such extra.
        return getFragmentActivity().getIntent().getIntExtra(CountryCodes.EXTRA_INTER_CODE, CountryCodes.getDefaultInterCode());
    }

    private String getPhoneNum() {
        // Trimmed so that stray spaces don't reach validation or the request.
        return phoneEt.getText().trim();
    }

    private String getOldSMSCaptcha() {
        return oldSmsCodeEt.getText().trim();
    }

    private String getSMSCaptcha() {
        return smsCodeEt.getText().trim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after the fragment's own teardown; its subscriptions include
        // every view listener added in this class.
        presenter.destroy();
    }

    @Override
    public void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo info) {
        // This method and the ones below are plain pass-throughs to the ByAccountDelegate, which
        // handles the customer-account flow.
        findCustomerAcctByAcctViewDelegate.onGetCustomerAcctInfoByAcctSuccess(info);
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
    public void onCheckPhoneSuccess(String registerPhone) {
        findCustomerAcctByAcctViewDelegate.onCheckPhoneSuccess(registerPhone);
    }

    @Override
    public void onCheckPhoneFailed(Throwable e) {
        findCustomerAcctByAcctViewDelegate.onCheckPhoneFailed(e);
    }
}
