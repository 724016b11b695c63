package com.meituan.epassport.libcore.modules.signup;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ui.PrivacyView;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.utils.CountryCodes;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.sankuai.meituan.merchant.R;

/**
 * Merchant sign-up with a phone and its SMS code. The privacy agreement must be ticked first. The
 * host hears of the result through the SignUpCallBack.
 */
public class EPassportSignUpFragment extends BaseFragment implements SignUpView {

    private static final String ARG_PRIVACY = "privacy";
    private static final String ARG_TITLE = "title";
    private static final String ARG_SMALL_TITLE = "small_title";
    private static final String ARG_SHOW_LOGIN = "show_login";
    private static final long CAPTCHA_COUNTDOWN_MS = 60_000L;

    private SignUpCallBack signUpCallBack;
    private SignUpPresenter presenter;
    private EPassportFormEditText phoneForm;
    private EPassportFormEditText captchaForm;
    private TextView captchaButton;
    private PrivacyView privacyView;
    private CountDownTimer captchaTimer;
    private final int interCode = CountryCodes.DEFAULT_INTER_CODE;

    public static EPassportSignUpFragment instance(String privacyText, String title, String smallTitle,
                                                   boolean showLogin) {
        EPassportSignUpFragment fragment = new EPassportSignUpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRIVACY, privacyText);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SMALL_TITLE, smallTitle);
        args.putBoolean(ARG_SHOW_LOGIN, showLogin);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSignUpCallBack(SignUpCallBack signUpCallBack) {
        this.signUpCallBack = signUpCallBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SignUpPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_sign_up_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        TextView titleView = (TextView) view.findViewById(R.id.title_view);
        TextView smallTitleView = (TextView) view.findViewById(R.id.title_view_small);
        String title = args.getString(ARG_TITLE);
        String smallTitle = args.getString(ARG_SMALL_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        smallTitleView.setVisibility(TextUtils.isEmpty(smallTitle) ? View.GONE : View.VISIBLE);
        smallTitleView.setText(smallTitle);

        phoneForm = (EPassportFormEditText) view.findViewById(R.id.user_register_phone);
        captchaForm = (EPassportFormEditText) view.findViewById(R.id.user_register_captcha);
        captchaButton = new TextView(getContext());
        captchaButton.setText(R.string.epassport_retrieve_code);
        captchaForm.addRightView(captchaButton);
        captchaButton.setOnClickListener(v -> {
            String phone = phoneForm.getText();
            if (!PhoneUtils.isValidPhone(phone)) {
                ToastUtils2.showToast(getContext(), getString(R.string.epassport_validate_phone_input_effective));
                return;
            }
            presenter.sendSmsCode(interCode, phone);
        });

        privacyView = (PrivacyView) view.findViewById(R.id.privacy_view);
        String privacyText = args.getString(ARG_PRIVACY);
        if (!TextUtils.isEmpty(privacyText) && privacyView.privacyCheckText != null) {
            privacyView.privacyCheckText.setText(getString(R.string.epassport_sign_up_privacy_agree, privacyText));
        }

        view.findViewById(R.id.user_register_button_submit).setOnClickListener(v -> {
            String phone = phoneForm.getText();
            String code = captchaForm.getText();
            if (!PhoneUtils.isValidPhone(phone)) {
                ToastUtils2.showToast(getContext(), getString(R.string.epassport_validate_phone_input_effective));
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils2.showToast(getContext(), getString(R.string.epassport_sms_captcha));
                return;
            }
            if (privacyView.getCheckBox() != null && !privacyView.getCheckBox().isChecked()) {
                ToastUtils2.showToast(getContext(), getString(R.string.epassport_sign_up_privacy_unchecked));
                return;
            }
            presenter.signUp(interCode, phone, code);
        });

        TextView loginText = (TextView) view.findViewById(R.id.user_register_login);
        boolean allowLogin = args.getBoolean(ARG_SHOW_LOGIN, true)
                && (signUpCallBack == null || signUpCallBack.shouldAllowLogin());
        loginText.setVisibility(allowLogin ? View.VISIBLE : View.GONE);
        loginText.setOnClickListener(v -> {
            if (signUpCallBack != null) {
                signUpCallBack.onSignUpRedirect();
            }
        });
    }

    @Override
    public void onSendSmsSuccess() {
        captchaButton.setEnabled(false);
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        captchaTimer = new CountDownTimer(CAPTCHA_COUNTDOWN_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                captchaButton.setText(getString(R.string.epassport_sign_up_resend_countdown, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                captchaButton.setEnabled(true);
                captchaButton.setText(R.string.epassport_retrieve_code);
            }
        }.start();
    }

    @Override
    public void onSendSmsFailed(Throwable e) {
        showError(e);
    }

    @Override
    public void onSignUpSuccess(TokenBaseModel tokenBaseModel) {
        ToastUtils2.showToast(getContext(), getString(R.string.epassport_sign_up_success));
        if (signUpCallBack == null || !signUpCallBack.onSignUpRedirect()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onSignUpFailed(Throwable e) {
        if (signUpCallBack == null || !signUpCallBack.onSignUpError(e)) {
            showError(e);
        }
    }

    private void showError(Throwable e) {
        if (e instanceof ServerException && !TextUtils.isEmpty(((ServerException) e).message)) {
            ToastUtils2.showToast(getContext(), ((ServerException) e).message);
        } else {
            ToastUtils2.showToast(getContext(), getString(R.string.epassport_sign_up_fail));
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
        return getActivity();
    }

    @Override
    public void onDestroy() {
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        presenter.onDestroy();
        super.onDestroy();
    }
}
