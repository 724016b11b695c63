/*
 * Collects identity details for one step of an account-recovery flow and sends them through a
 * presenter, in one of two modes picked by the check type read from AccountInfoStorage. In mode 1
 * only a name and an ID card number are asked for. In any other mode a phone number with a
 * country-code drop-down and an SMS code field with a countdown button are added. onAttach takes
 * the host as the step listener, and onCreate builds the presenter with this fragment as its view.
 * onViewCreated then sets up the views before the listeners, and the presenter reports results
 * back through the FindAccountView callbacks here.
 */
package com.meituan.epassport.manage.customerv2.verification.phone;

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
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customerv2.weight.LegalPersonNameView;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

import unnamed.RxView;
import unnamed.CountryCodes;
import unnamed.CustomerEventReporter;
import unnamed.DisplayUtils5;
import unnamed.DropDownUtils;
import unnamed.FindAccountPresenter;
import unnamed.FindAccountPresenterImpl;
import unnamed.FindAccountView;
import unnamed.AccountInfoStorage;
import unnamed.InterCodeItem;
import unnamed.ProgressListener2;
import unnamed.ToastUtils6;
import unnamed.WgFactory;

/**
 * The host activity must implement ProgressListener2, and the presenter calls back into this class
 * through the FindAccountView methods.
 */
public class FindAccountVerificationPhoneFragment extends BaseFragment implements FindAccountView {
    public TextView subhead;
    public TextView title;
    public CustomerFormEditText authCode;
    public EPassportDropDown interCodeDropDown;
    public CustomerFormEditText personPhone;
    public LegalPersonNameView personNameView;
    public CustomerFormEditText personCard;
    /**
     * Created only by addCaptchaFormRightView in the non-1 mode, so it stays null when checkType
     * is 1; the success callback checks for null before starting the countdown.
     */
    public CountdownButton codeDownButton;

    public TextView preBtn;
    public TextView nextBtn;
    public TextView pageTip;
    public TextView prsonTip;
    // 1 代表个人，其他代表法人
    public int checkType;
    /**
     * Country calling code sent with the phone number; showMobileLeftView sets it to 86 and each
     * drop-down selection overwrites it.
     */
    public int interCode;

    public FindAccountPresenter iPresenter;
    public ProgressListener2 stepListener;

    static {
        Paladin.record(4608848794452898885L);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.trace(R.layout.customer_find_account_verification_phone_layout), container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException during attach if the host activity does not implement
        // ProgressListener2.
        stepListener = (ProgressListener2) context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the view exists, so the click handlers wired later in initListener always
        // find a presenter.
        iPresenter = new FindAccountPresenterImpl(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        CustomerEventReporter.reportImpression(getFragmentActivity(), "c_merchant_040rjogi", "c_merchant_040rjogi",
                "b_merchant_khx4xyjn_mv");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interCodeDropDown != null) {
            // Only the non-1 mode creates the drop-down, so in mode 1 this field is null and
            // nothing is released.
            interCodeDropDown.release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: through showView it sets checkType and creates codeDownButton,
        // and initListener branches on checkType and binds codeDownButton. In the other order
        // checkType would still be 0, which takes the legal-person branch, and a null button would
        // be bound.
        initView(view);
        initListener();
    }

    private void initView(View view) {
        title = view.findViewById(R.id.verification_account_title);
        subhead = view.findViewById(R.id.verification_account_subhead);
        personPhone = view.findViewById(R.id.person_phone_edit);
        personNameView = view.findViewById(R.id.person_name);
        authCode = view.findViewById(R.id.auth_code_edit);
        personCard = view.findViewById(R.id.person_id_card_edit);
        prsonTip = view.findViewById(R.id.person_name_tip);
        pageTip = view.findViewById(R.id.find_account_tips_content);

        preBtn = view.findViewById(R.id.pre_btn);
        nextBtn = view.findViewById(R.id.next_btn);
        // Prefills the name from storage, so a stored name already counts as filled for the submit
        // checks.
        personNameView.setName(AccountInfoStorage.getPersonName(getFragmentActivity()));
        showView();
    }

    private void initListener() {
        // 返回上页
        RxView.clicks(preBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (stepListener != null) {
                stepListener.onPreviousStep();
            }
        });
        RxView.clicks(nextBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> submit());

        // 校验两种类型的提交数据
        if (checkType == 1) {
            WgFactory.create().addEditText(personNameView.getEditText())
                    .addEditText(personCard.getEditText()).bindView(nextBtn);
        } else {
            // The send-code button is bound to the phone field alone, separately from the four
            // fields bound to nextBtn.
            WgFactory.create().addEditText(personPhone.getEditText()).bindView(codeDownButton);
            WgFactory.create().addEditText(personNameView.getEditText())
                    .addEditText(personCard.getEditText()).addEditText(personPhone.getEditText())
                    .addEditText(authCode.getEditText()).bindView(nextBtn);
        }
    }

    private void showView() {
        // The stored value is read again each time the view is created, and every later branch in
        // this class depends on it.
        checkType = AccountInfoStorage.getCheckType(getFragmentActivity());
        if (checkType == 1) {
            authCode.setVisibility(View.GONE);
            personPhone.setVisibility(View.GONE);
            pageTip.setVisibility(View.GONE);
            title.setText("身份信息验证");
            subhead.setText("若您店铺的负责人已变更，请联系销售或客服处理");
            prsonTip.setText("负责人姓名");
            personCard.setContentViewHint("请输入负责人的身份证号");
            personNameView.setPadding(DisplayUtils5.dpToPx(getContext(), 20.0F), 0, 0, 0);
        } else {
            authCode.setVisibility(View.VISIBLE);
            personPhone.setVisibility(View.VISIBLE);
            pageTip.setVisibility(View.VISIBLE);
            title.setText("手机号码验证");
            subhead.setText("若您公司的营业执照信息已更换，请联系销售或客服处理");
            prsonTip.setText("姓名");
            personCard.setContentViewHint("请输入法定代表人的身份证号");
            personNameView.setPadding(DisplayUtils5.dpToPx(getContext(), 60.0F), 0, 0, 0);
            showMobileLeftView();
            addCaptchaFormRightView();
        }

    }

    /**
     * Adds a country-code drop-down to the left of the phone field, and selections update
     * interCode.
     */
    private void showMobileLeftView() {
        if (personPhone == null) {
            return;
        }
        interCode = 86;
        interCodeDropDown = DropDownUtils.createDropDown(getActivity(), CountryCodes.COUNTRY_CODES,
                getString(R.string.epassport_phone_inter_code_default), value -> {
                    // Values that are not InterCodeItem are ignored, leaving the label and
                    // interCode unchanged.
                    if (value instanceof InterCodeItem) {
                        InterCodeItem interCodeItem = (InterCodeItem) value;
                        interCodeDropDown.setText(interCodeItem.getName());
                        interCode = interCodeItem.getCode();
                    }
                });

        // If the drop-down could not be created, the phone field gets no prefix view and interCode
        // keeps 86.
        if (interCodeDropDown != null) {
            personPhone.addLeftView(interCodeDropDown);
        }
    }


    private void addCaptchaFormRightView() {
        if (authCode == null) {
            return;
        }
        codeDownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        codeDownButton.setLayoutParams(layoutParams);
        codeDownButton.setTextSize(14.0F);
        codeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        codeDownButton.setText(getString(R.string.epassport_retrieve_code));
        codeDownButton.setNeedThemeColor(true);
        codeDownButton.setTextEnableColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        codeDownButton.setOnClickListener(v -> {
            // Spaces are removed before the check, so an input of "123 4567" is sent as "1234567".
            // An input of only spaces becomes empty and shows the toast.
            String phone = personPhone.getText().replace(" ", "");
            if (TextUtils.isEmpty(phone)) {
                showToast(R.string.epassport_mobile_can_not_be_null);
                return;
            }
            // The countdown does not start here. It starts in onSendCustomerSmsCodeSuccess, only
            // after the presenter reports that the code was sent.
            iPresenter.sendSmsCode(AccountInfoStorage.getAccountId(getFragmentActivity()), AccountInfoStorage.getAccountToken(getFragmentActivity()),
                    interCode, phone);
        });
        // When the countdown ends, the button is enabled again so another code can be requested.
        codeDownButton.setCompletionListener(() -> codeDownButton.setButtonEnabled());
        authCode.addRightView(codeDownButton);
    }

    private void submit() {
        if (checkType == 1) {
            String idCard = personCard.getText();
            String personName = personNameView.getName();
            // TextUtils.isEmpty only rejects null or zero-length text, so whitespace in the name
            // or ID card passes this check.
            if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(personName)) {
                ToastUtils6.showText(getContext(), getString(R.string.find_account_person_error));
                return;
            }
            iPresenter.submitPersonInfo(AccountInfoStorage.getAccountId(getFragmentActivity()), AccountInfoStorage.getAccountToken(getFragmentActivity()),
                    personName, idCard);
        } else {
            String personAuth = authCode.getText();
            // Uses the same space removal as the send-code click, so the number submitted matches
            // the one the SMS was sent to.
            String personPhoneText = personPhone.getText().replace(" ", "");
            String personCardText = personCard.getText();
            String personNameText = personNameView.getName();
            if (TextUtils.isEmpty(personAuth) || TextUtils.isEmpty(personPhoneText)
                    || TextUtils.isEmpty(personCardText) || TextUtils.isEmpty(personNameText)) {
                ToastUtils6.showText(getContext(), getString(R.string.find_account_legal_person_error));
                return;
            }
            // Sends whatever interCode holds at submit time, so changing the drop-down after
            // requesting a code changes the submitted country code.
            iPresenter.submitLegalPersonInfo(AccountInfoStorage.getAccountId(getFragmentActivity()), AccountInfoStorage.getAccountToken(getFragmentActivity()),
                    personAuth, interCode, personPhoneText, personNameText, personCardText);
        }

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
        // getActivity returns null once the fragment is detached, and the storage reads and event
        // reports here pass on that value.
        return getActivity();
    }

    @Override
    public void onSendCustomerSmsCodeSuccess() {
        // The toast is skipped if the fragment has no context, but the countdown still starts when
        // the button exists.
        if (getContext() != null) {
            ToastUtils6.showText(getContext(), getString(R.string.epassport_sms_send_success));
        }
        if (codeDownButton != null) {
            codeDownButton.startCountdown();
        }
    }

    @Override
    public void onSendCustomerSmsCodeFailed(Throwable throwable) {
        // Failures that are not ServerException show nothing to the user.
        if (throwable instanceof ServerException) {
            ToastUtils6.showText(getContext(), ((ServerException) throwable).getErrorMsg());
        }
    }

    @Override
    public void onSubmitVerifiyInfoFailed(Throwable throwable) {
        if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            // Error code 2002 does not show a toast. It calls stepListener.onNextStep() and pops this
            // fragment off the back stack, but only when a listener is attached; without a
            // listener nothing visible happens.
            if (serverException.getErrorCode() == 2002) {
                if (stepListener != null) {
                    stepListener.onNextStep();
                    // The back stack is popped after the listener has been told to move on.
                    getFragmentManager().popBackStack();
                }
            } else {
                ToastUtils6.showText(getContext(), serverException.getErrorMsg());
            }
            // Reported for every ServerException, including 2002, with the exception's code.
            // Failures of other types are not reported.
            CustomerEventReporter.reportClickWithResult(getFragmentActivity(), "42252051", "c_merchant_040rjogi",
                    "b_merchant_cvg2u7xx_mc", serverException.code);
        }
    }
}
