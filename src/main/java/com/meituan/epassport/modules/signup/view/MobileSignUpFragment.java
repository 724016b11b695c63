/*
 * Runs a phone-number sign-up screen where the user gets an SMS code and then signs up with it.
 * onCreate reads an optional submit-button label from the arguments. onViewCreated then creates
 * the presenter, finds the views and wires RxBinding streams. Text in the phone field enables the
 * captcha button, and text in both fields enables the submit button. Clicks send the phone, the
 * CountryCodes value and the code to the presenter, which reports back through the SignUpView
 * methods below. onDestroy hands teardown to the presenter.
 */
package com.meituan.epassport.modules.signup.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.signup.CaptchaCountdown;
import com.meituan.epassport.modules.signup.SignUpContract.SignUpView;
import com.meituan.epassport.modules.signup.presenter.MobileSignUpPresenter;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ClearButtonBinder;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.UserStorage;
import com.sankuai.meituan.merchant.R;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 手机验证码
 * 注册
 */
@Deprecated
public class MobileSignUpFragment extends BaseFragment implements SignUpView {
    static {
        PaladinResolver.record("1cd371db6350670f338a2851c2533d8d");
    }

    private EditText mPhoneEdit;
    private EditText mMsgEdit;
    private Button mCaptchaBtn;
    private ImageView mClearOne;
    private ImageView mClearTwo;
    private MobileSignUpPresenter mPresenter;
    private String mLoginBtnTxt;
    private Button mCommitBtn;
    private Button policyConfirm;
    private Button privacyConfirm;

    /**
     * Stores the label under "loginBtnTxt", the key onCreate reads back. A null or empty label
     * leaves the layout's own button text in place.
     */
    public static MobileSignUpFragment newInstance(String loginBtnTxt) {
        MobileSignUpFragment fragment = new MobileSignUpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("loginBtnTxt", loginBtnTxt);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, and
        // mLoginBtnTxt then stays null.
        if (getArguments() != null) {
            mLoginBtnTxt = getArguments().getString("loginBtnTxt");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(PaladinResolver.resolve(R.layout.epassport_sign_up_fragment), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before initEvent so that the click handlers already have a
        // presenter to call.
        mPresenter = createPresenter();
        initView(view);
        initEvent();
        if (!TextUtils.isEmpty(mLoginBtnTxt)) {
            mCommitBtn.setText(mLoginBtnTxt);
        }
        // This runs after initEvent, so it overrides whatever the first combined emission set. The
        // button stays disabled until the next text change re-evaluates it.
        mCommitBtn.setEnabled(false);
    }

    public MobileSignUpPresenter createPresenter() {
        return new MobileSignUpPresenter(this, ApiProvider.getApi());
    }

    private void initView(final View view) {

        // The international-code row is hidden. The country code sent with each request comes from
        // CountryCodes.getCode() instead.
        view.findViewById(R.id.inter_code_layout).setVisibility(View.GONE);

        mPhoneEdit = (EditText) view.findViewById(R.id.phone_edit);
        mMsgEdit = (EditText) view.findViewById(R.id.msg_edit);
        mCaptchaBtn = (Button) view.findViewById(R.id.captcha_btn);

        mClearOne = (ImageView) view.findViewById(R.id.clear_one);
        mClearTwo = (ImageView) view.findViewById(R.id.clear_two);

        mCommitBtn = (Button) view.findViewById(R.id.commit_btn);
        mCommitBtn.setBackgroundResource(ThemeConfig.getButtonBackground());

        privacyConfirm = (Button) view.findViewById(R.id.privacy_confirm);
        policyConfirm = (Button) view.findViewById(R.id.policy_confirm);

        privacyConfirm.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.getTextColor()));
        policyConfirm.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.getTextColor()));
        // isVisibleProtocol returns false here, so the protocol row is hidden unless a subclass
        // overrides it.
        if (!isVisibleProtocol()) {
            //禁用协议选项
            view.findViewById(R.id.protocol_confirm).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.protocol_confirm).setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        // share() lets the several subscribers below use one text-change source. msgChanges is not
        // shared, so each of its subscribers gets its own.
        final Observable<CharSequence> phoneChanges = RxTextView.textChanges(mPhoneEdit).share();
        final Observable<CharSequence> msgChanges = RxTextView.textChanges(mMsgEdit);

        //绑定清除按钮
        Observable<Boolean> phoneFocus = RxView.focusChanges(mPhoneEdit);
        Observable<Boolean> msgFocus = RxView.focusChanges(mMsgEdit);
        // Each clear icon's visibility is driven by its field's text together with its focus.
        ClearButtonBinder.bindVisibility(mClearOne, phoneChanges, phoneFocus);
        ClearButtonBinder.bindVisibility(mClearTwo, msgChanges, msgFocus);
        ClearButtonBinder.bindClear(mClearOne, mPhoneEdit);
        ClearButtonBinder.bindClear(mClearTwo, mMsgEdit);

        //验证码按钮
        phoneChanges.map(s -> PhoneUtils.isValid(s.toString())
                && TextUtils.equals(mCaptchaBtn.getText(), getString(R.string.epassport_retrieve_code)))
                .subscribe(enabled -> mCaptchaBtn.setEnabled(enabled));

        //注册按钮
        Observable.combineLatest(phoneChanges, msgChanges, (phone, msg) -> (!TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(msg)) && PhoneUtils.isValid(phone.toString()))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean enabled) {
                        mCommitBtn.setEnabled(enabled);
                    }
                });

        //获取短信验证码
        RxView.clicks(mCaptchaBtn)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        //获取短信验证码
                        mPresenter.sendSmsCode(mPhoneEdit.getText().toString(),
                                String.valueOf(CountryCodes.getCode()));
                    }
                });

        //获取短信验证码按钮的背景
        phoneChanges.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence s) {
                return PhoneUtils.isValid(s.toString())
                        && TextUtils.equals(mCaptchaBtn.getText(), getString(R.string.epassport_retrieve_code));
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enabled) {
                mCaptchaBtn.setEnabled(enabled);
            }
        });


        //注册按钮的背景
        Observable.combineLatest(phoneChanges, msgChanges, new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence phone, CharSequence msg) {
                return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(msg) && PhoneUtils.isValid(phone.toString());
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enabled) {
                mCommitBtn.setEnabled(enabled);
            }
        });

        //点击注册按钮
        RxView.clicks(mCommitBtn)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        // Hides the keyboard before the sign-up request starts.
                        CaptchaCountdown.hideKeyboard(getContext(), mMsgEdit);
                        // Argument order is phone, country code, SMS code, which matches the
                        // presenter's signUp call.
                        mPresenter.signUp(mPhoneEdit.getText().toString(),
                                String.valueOf(CountryCodes.getCode()), mMsgEdit.getText().toString());
                    }
                });

        privacyConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrivacyClick();
            }
        });

        policyConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPolicyClick();
            }
        });
    }

    @Override
    public void countdownMsgCode() {
        // Called through SignUpView. It starts the countdown on the captcha button via
        // CaptchaCountdown.
        CaptchaCountdown.startCountdown(mCaptchaBtn);
    }

    @Override
    public void signUpSuccess(User user) {
        // The user is saved with the application context before the global success callback runs.
        UserStorage.saveUser(getContext().getApplicationContext(), user);
        /**
         * 全局回调
         */
        CallbackManager.getInstance().getSignUpCallback()
                .onSuccess(getActivity(), user);
    }

    /**
     * Left empty because this flow has no further page.
     */
    @Override
    public void showNextPager() {
        //没有下一级页面
    }

    /**
     * Failures go to the global sign-up callback with the hosting activity.
     */
    @Override
    public void signUpFailure(Throwable e) {
        /**
         * 全局回调
         */
        CallbackManager.getInstance().getSignUpCallback()
                .onFailure(getActivity(), e);
    }

    @Override
    public void handleThrowable(Throwable e) {
        // Hands the error to BizErrorHelper with this fragment as the view.
        BizErrorHelper.handleThrowable(this, e);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is set only in onViewCreated, so it can still be null if the view was never
        // created.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Empty hook that the privacy button calls. A subclass can supply the behavior.
     */
    public void onPrivacyClick() {

    }

    /**
     * Empty hook that the policy button calls. A subclass can supply the behavior.
     */
    public void onPolicyClick() {

    }


    /**
     * Returning false keeps the protocol row hidden in initView. A subclass returns true to show
     * it.
     */
    public boolean isVisibleProtocol() {
        return false;
    }
}
