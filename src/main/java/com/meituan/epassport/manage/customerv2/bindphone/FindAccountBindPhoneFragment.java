/*
 * Drives one step of a wizard that rebinds a phone number to an account: the user picks a country
 * code, enters a new number and an SMS code, and submits. View setup runs in onViewCreated and
 * builds the country-code drop-down and the countdown button before the listeners are wired,
 * because the listeners refer to those widgets. User actions go to a NewPhonePresenter, which
 * reports back through the ChangePhoneView callbacks here. The hosting activity must implement
 * ProgressListener2, which receives previous- and next-step calls. Every method first offers its
 * call to PatchProxy and runs its own body only when no redirect is taken.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.manage.bindphone.EPassportAlreadyBindPhoneDialog;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AccountInfoStorage;
import unnamed.ChangePhoneView;
import unnamed.CountryCodes;
import unnamed.CustomerEventReporter;
import unnamed.DropDownUtils;
import unnamed.InterCodeItem;
import unnamed.NewPhonePresenter;
import unnamed.ProgressListener2;
import unnamed.TipsDialog;
import unnamed.ToastUtils6;
import unnamed.RxView;
import unnamed.WgFactory;

/**
 * Acts as the view for NewPhonePresenter and keeps the form state, interCode and phoneNum, in
 * fields so the SMS request, the submit and the success dialog all see the same values.
 */
public class FindAccountBindPhoneFragment extends BaseFragment implements ChangePhoneView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Country calling code sent with every request; set to 86 when the drop-down is built and
     * replaced by the code of any InterCodeItem the user selects.
     */
    public int interCode;
    public TextView nextBtn;
    public TextView preBtn;
    public EPassportDropDown interCodeDropDown;
    public CustomerFormEditText authCode;
    public CountdownButton codeDownButton;
    public CustomerFormEditText personPhone;
    /**
     * Digits-only phone number, captured when the SMS button or the next button is pressed and
     * shown later in the success dialog.
     */
    public String phoneNum;
    public TextView tip;
    /**
     * Created in onCreate, so it exists before any view callback can reach it.
     */
    public NewPhonePresenter iPresenter;
    /**
     * Taken from the attached context; stays null if onAttach has not run, which is why each use
     * checks for null.
     */
    public ProgressListener2 stepListener;

    static {
        Paladin.record(-8726684585506169853L);
    }

    @Override
    public void onAttach(Context context) {
        // When a redirect is registered for this method, the call and its arguments are handed to
        // PatchProxy and the body below is skipped; the same guard opens every method in the
        // class.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10390625)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10390625);
            return;
        }

        super.onAttach(context);
        // The cast requires the host activity to implement ProgressListener2; any other host makes
        // attach throw ClassCastException.
        stepListener = (ProgressListener2) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4519400)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4519400);
            return;
        }

        super.onCreate(savedInstanceState);
        iPresenter = new NewPhonePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 8910303)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 8910303);
        }

        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(Paladin.resolve(R.layout.customer_find_account_change_phone_layout), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 6777281)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 6777281);
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        // initView must run before initListener, because the listeners use codeDownButton and the
        // inputs that initView creates and looks up.
        initView(view);
        initListener();
    }

    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 15663065)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 15663065);
            return;
        }

        personPhone = view.findViewById(R.id.person_phone_edit);
        authCode = view.findViewById(R.id.auth_code_edit);
        tip = view.findViewById(R.id.find_account_tips_content);
        preBtn = view.findViewById(R.id.pre_btn);
        nextBtn = view.findViewById(R.id.next_btn);
        // Fills in the hint text and tip visibility from the stored account role before the
        // drop-down and countdown button are attached.
        showView();
        showMobileLeftView();
        addCaptchaFormRightView();
    }

    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12253232)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12253232);
            return;
        }

        // throttleFirst passes only the first tap in each one-second window, so a double tap moves
        // back one step only.
        RxView.clicks(preBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (stepListener != null) {
                stepListener.onPreviousStep();
            }
        });

        // Also throttled to one submit per second, which stops a quick double tap from sending the
        // bind request twice.
        RxView.clicks(nextBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            String authCodeText = authCode.getText();
            // Spaces are removed before use, so an entry of "138 0000 0000" is sent as
            // "13800000000".
            phoneNum = personPhone.getText().replace(" ", "");
            // An empty phone or empty code stops the submit with a toast and makes no request.
            if (TextUtils.isEmpty(authCodeText) || TextUtils.isEmpty(phoneNum)) {
                ToastUtils6.showText(getContext(), getString(R.string.find_account_legal_person_error));
                return;
            }
            // The boolean argument is true only when the stored work type is FORGET_PASSWORD; the
            // user id and identity type also come from AccountInfoStorage.
            iPresenter.submitBindPhone(AccountInfoStorage.getUserId(getFragmentActivity()), AccountInfoStorage.getIdentityType(getFragmentActivity()), interCode, phoneNum, authCodeText, AccountInfoStorage.getWorkType(getFragmentActivity()) == WorkType.FORGET_PASSWORD, 0);
        });

        // Links the SMS button's enabled state to the phone input, so a code can be requested only
        // once a number is present.
        WgFactory.create().watch(personPhone.getEditText()).enableWhenFilled(codeDownButton);
        // The next button is linked to both inputs at once and needs the phone and the code
        // filled.
        WgFactory.create().watch(personPhone.getEditText()).watch(authCode.getEditText()).enableWhenFilled(nextBtn);
    }

    private void showView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12339747)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12339747);
            return;
        }

        // Role 1 gets a different hint for the phone input and shows the tip text; every other
        // role hides the tip with GONE, so it takes no space.
        if (AccountInfoStorage.getAccountRole(getFragmentActivity()) == 1) {
            personPhone.setContentViewHint("请输入负责人新手机号码");
            tip.setVisibility(View.VISIBLE);
        } else {
            personPhone.setContentViewHint("请输入新手机号码");
            tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCurrentAccountAlreadyBinded(Map<String, Object> params, String desc) {
        if (PatchProxy.isSupport(new Object[]{params, desc}, this, changeQuickRedirect, 7196976)) {
            PatchProxy.accessDispatch(new Object[]{params, desc}, this, changeQuickRedirect, 7196976);
            return;
        }

        // Opened when the server reports that the number is already bound; desc is passed in the
        // "content" argument for the dialog to show.
        EPassportAlreadyBindPhoneDialog dialog = new EPassportAlreadyBindPhoneDialog();
        Bundle args = new Bundle();
        args.putString("content", desc);
        dialog.setArguments(args);
        dialog.setListener(new EPassportAlreadyBindPhoneDialog.Listener() {
            @Override
            public void onConfirm() {
                // 强制绑定
                params.put("forceBind", String.valueOf(1));
                // The same request params are sent again with forceBind set to "1", so confirming
                // repeats the submit as a forced bind; cancel leaves the form as it was.
                iPresenter.submitNewPhone2(params);
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onCancel() {

            }
        });
        // Uses getFragmentManager, so the dialog is owned by the manager this fragment belongs to.
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onSendNewPhoneSmsCodeFailed(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 9148891)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 9148891);
            return;
        }

        // Only a ServerException produces a toast with its message; any other error type is
        // ignored here.
        if (e instanceof ServerException) {
            ToastUtils6.showText(getContext(), ((ServerException) e).getErrorMsg());
        }
    }

    @Override
    public void onSendNewPhoneSmsCodeSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4246563)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4246563);
            return;
        }

        // The success toast needs a context, and the countdown only starts when the button exists;
        // the countdown keeps the user from asking for another code until it ends.
        if (getContext() != null) {
            ToastUtils6.showText(getContext(), getString(R.string.epassport_sms_send_success));
        }
        if (codeDownButton != null) {
            codeDownButton.startCountdown();
        }
    }

    @Override
    public void onSubmitNewPhoneFailed(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 4275331)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 4275331);
            return;
        }

        // A ServerException shows its message and reports its code; any other error type does
        // nothing here.
        if (e instanceof ServerException) {
            ToastUtils6.showText(getContext(), ((ServerException) e).getErrorMsg());
            CustomerEventReporter.reportClickWithResult(getFragmentActivity(), "42252055", "c_merchant_o9w6arld", "b_merchant_qilkh5tr_mc", ((ServerException) e).code);
        }
    }

    @Override
    public void onSubmitNewPhoneSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 650991)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 650991);
            return;
        }

        // The step listener is told to move on first, then a modal dialog closes the flow.
        if (stepListener != null) {
            stepListener.onNextStep();
        }

        // An identity type equal to "COMPANY_AGENT_MOBILE" gets the failure-styled dialog even on
        // this success path; any other type gets the success dialog.
        if (AccountInfoStorage.getIdentityType(getFragmentActivity()).equals("COMPANY_AGENT_MOBILE")) {
            TipsDialog.create(getFragmentActivity())
                    .setIconRes(Paladin.resolve(R.drawable.customer_find_account_failed))
                    .setTitleRes(R.string.find_account_phone_rebind_fail)
                    .setMessageRes(R.string.find_account_phone_rebind_fail_tips)
                    .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                    .setCancelableFlag(false)
                    .setButtonRes(R.string.epassport_i_know, d -> {
                        d.dismiss();
                        // The dialog cannot be cancelled, so this button is the only way out, and
                        // it finishes the host activity.
                        getActivity().finish();
                    }).show();
        } else {
            // Builds a two-line message with the stored account name and the phoneNum captured
            // when the user tapped next.
            StringBuilder message = new StringBuilder();
            message.append("账号名：").append(AccountInfoStorage.getAccountName(getFragmentActivity())).append("\n").append("手机号码：").append(phoneNum);
            TipsDialog.create(getFragmentActivity())
                    .setIconRes(Paladin.resolve(R.drawable.customer_find_account_success))
                    .setTitleRes(R.string.find_account_phone_rebind_success)
                    .setMessage(message)
                    .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                    .setCancelableFlag(false)
                    .setButtonRes(R.string.epassport_i_know, d -> {
                        d.dismiss();
                        getActivity().finish();
                    }).show();
        }

        // 换绑成功上报日志
        CustomerEventReporter.reportClickWithResult(getFragmentActivity(), "42252055", "c_merchant_o9w6arld", "b_merchant_qilkh5tr_mc", 0);
    }

    private void addCaptchaFormRightView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5631576)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5631576);
            return;
        }

        // Without the code input there is nowhere to place the button, so codeDownButton stays
        // null and later null checks skip it.
        if (authCode == null) return;

        // The button is built in code and placed at the right of the code input, vertically
        // centred in its row.
        codeDownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        codeDownButton.setLayoutParams(layoutParams);
        codeDownButton.setTextSize(14);
        codeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        codeDownButton.setText(getString(R.string.epassport_retrieve_code));
        codeDownButton.setNeedThemeColor(true);
        codeDownButton.setTextEnableColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        // Reads the phone number again at tap time, so an edit made after an earlier request is
        // used; an empty number shows a toast and sends nothing.
        codeDownButton.setOnClickListener(v -> {
            phoneNum = personPhone.getText().replace(" ", "");
            if (TextUtils.isEmpty(phoneNum)) {
                showToast(R.string.epassport_mobile_can_not_be_null);
                return;
            }
            iPresenter.requestSmsCode(AccountInfoStorage.getUserId(getFragmentActivity()), AccountInfoStorage.getIdentityType(getFragmentActivity()), interCode, phoneNum);

        });
        // When the countdown ends, the button is enabled again so another code can be requested.
        codeDownButton.setCompletionListener(() -> codeDownButton.setButtonEnabled());

        authCode.setRightView(codeDownButton);
    }

    /**
     * 显示手机号码输入框左边View,即国家代码下拉框
     */
    private void showMobileLeftView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2351444)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2351444);
            return;
        }

        if (personPhone == null) {
            return;
        }
        // Set before the drop-down is built, so requests made before any selection use 86.
        interCode = 86;
        // The callback acts only on InterCodeItem results, copying the item's name into the
        // drop-down label and its code into interCode.
        interCodeDropDown = DropDownUtils.createDropDown(getActivity(), CountryCodes.COUNTRY_CODES, getString(R.string.epassport_phone_inter_code_default),
                result -> {
                    if (result instanceof InterCodeItem) {
                        InterCodeItem item = (InterCodeItem) result;
                        interCodeDropDown.setText(item.getName());
                        interCode = item.getCode();
                    }
                });
        // Attached only when createDropDown returns a view; otherwise the phone input gets no left
        // view and interCode keeps 86.
        if (interCodeDropDown != null) {
            personPhone.setLeftView(interCodeDropDown);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6398717)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6398717);
            return;
        }

        super.onDestroy();
        // Releases the drop-down created in showMobileLeftView; the null check covers the case
        // where personPhone was missing and no drop-down was made.
        if (interCodeDropDown != null) {
            interCodeDropDown.release();
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14391917)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14391917);
        }

        // Returns the activity this fragment is attached to, so AccountInfoStorage lookups and
        // dialogs use the host activity.
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4693905)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4693905);
            return;
        }

        // Routes the presenter's loading state to the progress display provided by BaseFragment.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5253041)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5253041);
            return;
        }

        showProgress(false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9817449)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9817449);
            return;
        }

        super.onStart();
        // Each time the fragment starts, a page-view event goes out with the same two ids used in
        // the submit result reports.
        CustomerEventReporter.reportView(getFragmentActivity(), "42252055", "c_merchant_o9w6arld");
    }
}
