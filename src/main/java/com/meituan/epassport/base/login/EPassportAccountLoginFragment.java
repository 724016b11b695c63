/*
 * Shows an account-and-password login form and hands checked input to an outside callback.
 * instance() packs three options into the arguments, onCreate reads them back into
 * isShowRememberLayout, isShowInterCode and hookKey, and onViewCreated then runs initView, which
 * wires the widgets and adds the optional parts those flags select. Throttled login taps go to
 * AccountLoginAction; doLogin checks both fields and passes username, password, the remember flag
 * and interCode to loginListener. doLogin calls loginListener directly, so setLoginListener has to
 * be called before a login runs. The forget link opens a bottom dialog whose two choices are
 * answered by the ComponentRegistry entry for hookKey.
 */
package com.meituan.epassport.base.login;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.datastore.HistoryAccountInfo;
import com.meituan.epassport.base.ui.PrivacyView;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.sankuai.meituan.merchant.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CountryCodes;
import unnamed.ComponentRegistry;
import unnamed.DensityUtil2;
import com.meituan.epassport.base.widgets.dropdown.TextDropDownItem;
import unnamed.DropDownUtils;
import unnamed.InterCodeItem;
import unnamed.PrettyBottomDialog;
import unnamed.ProgressCallback3;
import unnamed.RequestParamsHelper;
import unnamed.RxView;
import unnamed.SharedRefs;
import unnamed.WgFactory;

/**
 * 账号密码登录界面
 */
public class EPassportAccountLoginFragment extends BaseFragment {

    /**
     * Argument key that decides whether the remember-password row is visible.
     */
    public static final String REMEMBER_PW = "remember_pw";
    /**
     * Argument key that decides whether the country-code drop-down is added to the account field.
     */
    public static final String SHOW_INTERCODE = "show_intercode";
    static {
        Paladin.record(2776691848452865641L);
    }
    public Button loginBtn;

    public EPassportFormEditText nameForm;

    public EPassportFormEditText passwordForm;

    public CheckBox pwCheckBox;

    public TextView forgetPw;

    public ProgressCallback3 loginListener;

    public LinearLayout checkBoxLayout;

    public EPassportDropDown interCodedropDown;

    public PrivacyView privacyView;

    /**
     * These three are filled only in onCreate; with no arguments they stay false, false and null.
     */
    public boolean isShowRememberLayout;

    public boolean isShowInterCode;

    public String hookKey;

    /**
     * Country code sent with each login. showAccountLeftView seeds it from EPassportSdkManager and
     * a pick replaces it; if that drop-down is never built it stays 0.
     */
    public int interCode;

    /**
     * The history drop-down is added only when at least one stored account exists. Picking an
     * entry writes its label into the account field and calls displayPassword, so the password and
     * remember box follow the chosen account.
     */
    private void accountRightView() {
        List<String> pairs = AccountHistoryStore.getAccounts();
        if (pairs == null || pairs.size() == 0) {
            return;
        } else {
            List<TextDropDownItem> dropDownItems = DropDownUtils.toItems(pairs);
            EPassportDropDown dropDown = DropDownUtils.createDropDown(getActivity(), dropDownItems, null, item -> {
                if (item instanceof TextDropDownItem) {
                    String phone = ((TextDropDownItem) item).getLabel();
                    nameForm.setText(phone);
                    displayPassword(phone);
                }
            });
            nameForm.addRightView(dropDown);
        }
    }

    /**
     * Checks the account first, so with both fields empty only the account toast appears. Each
     * message goes through RequestParamsHelper.encrypt with a key and a default text taken from
     * string resources.
     */
    private boolean checkAccountLoginParams(String username, String pw) {
        if (TextUtils.isEmpty(username)) {
            showToast(RequestParamsHelper.encrypt("ep_sdk_please_enter_account", getString(R.string.epassport_login_username_hint)));
            return false;
        }
        if (TextUtils.isEmpty(pw)) {
            showToast(RequestParamsHelper.encrypt("ep_sdk_please_enter_password", getString(R.string.epassport_login_password_hint)));
            return false;
        }
        return true;
    }

    /**
     * A missing record and an empty stored password both give "", which clears the field and
     * unticks remember. A stored password refills the field and ticks remember, so the next login
     * keeps saving it.
     */
    private void displayPassword(String newPhone) {
        HistoryAccountInfo historyPhoneInfo = AccountHistoryStore.getAccountInfo(newPhone);
        String password = historyPhoneInfo == null || TextUtils.isEmpty(historyPhoneInfo.getPassword()) ? "" : historyPhoneInfo.getPassword();
        passwordForm.setText(password);
        pwCheckBox.setChecked(!TextUtils.isEmpty(password));
    }

    /**
     * Builds a 24dp square toggle with a transparent button drawable, so only its background shows
     * the state. Checked shows the password as plain text and unchecked masks it. The caret is
     * moved to the end because changing the transformation can reset it. It starts unchecked to
     * match the masking that initView sets.
     */
    private View generatePWDDisplaySwitchView() {
        CheckBox swcCheckBox = new CheckBox(getContext());
        int width = DensityUtil2.dp2px(getContext(), 24);
        swcCheckBox.setLayoutParams(new ViewGroup.LayoutParams(width, width));
        swcCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        swcCheckBox.setBackgroundResource(Paladin.resolve(R.drawable.epassport_login_password_img_bg));
        swcCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            EPassportFormEditText  passwordForm = this.passwordForm;
            if (passwordForm != null) {
                EditText editText = passwordForm.getEditText();
                if (editText != null ) {
                    if (isChecked) {
                        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    editText.setSelection(editText.length());
                }
            }
        });
        swcCheckBox.setChecked(false);
        return swcCheckBox;
    }

    /**
     * The same keys are read back in onCreate; "epassport_hook" is also the extra key the login
     * activity reads from its intent.
     */
    public static EPassportAccountLoginFragment instance(boolean showInterCode,  boolean isShowRemember, String hook) {
        EPassportAccountLoginFragment fragment = new EPassportAccountLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(REMEMBER_PW, isShowRemember);
        bundle.putBoolean(SHOW_INTERCODE, showInterCode);
        bundle.putString("epassport_hook", hook);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs nameForm, so it only works after initView has found the views. The lambda reads the
     * interCodedropDown field, which is assigned before any pick can fire.
     */
    private void showAccountLeftView() {
        if (nameForm == null) {
            return;
        }
        interCode = EPassportSdkManager.getInterCode();
        interCodedropDown = DropDownUtils.createDropDown(getActivity(), CountryCodes.COUNTRY_CODES, EPassportSdkManager.getInterCodeShowName(), item -> {
            if (item instanceof InterCodeItem) {
                InterCodeItem interCodeItem = (InterCodeItem) item;
                interCodedropDown.setText(interCodeItem.getShowName());
                interCode = interCodeItem.getCode();
            }
        });
        if (interCodedropDown != null) {
            nameForm.addLeftView(interCodedropDown);
        }
    }
    /**
     * The guard asks the registry entry for hookKey again on each call instead of caching an
     * answer, and returns that entry's result for the current activity.
     */
    private void toForgotAccountOrPassword() {
        PrettyBottomDialog dialog = new PrettyBottomDialog(getContext(),R.style.BottomDialogs);


        dialog.setGuard(new PrettyBottomDialog.ForgetGuard() {
            @Override
            public boolean canForgetPassword() {
                return  ComponentRegistry.getOrCreateEntry(hookKey).onForgetPassword(getActivity());
            }

            @Override
            public boolean canForgetAccount() {
                return ComponentRegistry.getOrCreateEntry(hookKey).onForgetAccount(getActivity());
            }
        });
        dialog.showDialog();
    }



    /**
     * Reads the fields and the remember box, then stops if validation fails, so loginListener only
     * gets non-empty username and password.
     */
    public void doLogin() {
        String username = nameForm.getText();
        String password = passwordForm.getText();
        boolean isRemember = pwCheckBox.isChecked();
        if (!checkAccountLoginParams(username, password)) {
            return;
        }
        loginListener.onProgress(username, password,isRemember,interCode);
    }

    /**
     * Every field is looked up first, because each later step uses them.
     */
    public void initView(View view) {
        nameForm = view.findViewById(R.id.pfet_input_account);
        passwordForm = view.findViewById(R.id.pfet_input_password);
        pwCheckBox = view.findViewById(R.id.remember_pw);
        checkBoxLayout = view.findViewById(R.id.remember_pw_layout);
        loginBtn =  view.findViewById(R.id.account_login_btn);
        forgetPw = view.findViewById(R.id.forget_act_and_pwd);
        loginBtn.setBackgroundResource(SharedRefs.INSTANCE.getButtonBackgroundRes());
        privacyView = view.findViewById(R.id.privacy_view);


        // The toggle starts unchecked, so the password is masked here to match it.
        passwordForm.addRightView(generatePWDDisplaySwitchView());
        TransformationMethod method = PasswordTransformationMethod.getInstance();
        passwordForm.getEditText().setTransformationMethod(method);


        accountRightView();
        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap does not start two logins.
        RxView.clicks(loginBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new AccountLoginAction(this));

        RxView.clicks(forgetPw)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    toForgotAccountOrPassword();

        });
        // These flags come from onCreate, which runs before onViewCreated calls this method.
        if (isShowInterCode) {
            showAccountLeftView();
        }
        if (isShowRememberLayout) {
            checkBoxLayout.setVisibility(View.VISIBLE);
            pwCheckBox.setBackgroundResource(SharedRefs.INSTANCE.getCheckBoxBackgroundRes());
            checkBoxLayout.setOnClickListener(v-> pwCheckBox.performClick());
            TextView textView = view.findViewById(R.id.keep_password_tv);
            textView.setTextColor(SharedRefs.INSTANCE.getTextColor());
            textView.setText(RequestParamsHelper.encrypt("ep_sdk_remember_password", "记住密码"));
        } else {
            checkBoxLayout.setVisibility(View.GONE);
        }
        // Ties the privacy view and both edit texts to the login button through WgFactory.
        WgFactory.create().watch(privacyView).watch(nameForm.getEditText()).watch(passwordForm.getEditText()).bind(loginBtn);
        // Hint and label texts go through RequestParamsHelper.encrypt with a key and a default, in
        // the same way as the toasts.
        nameForm.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_input_rule_characters", "可由数字、字母、下划线组成"));
        nameForm.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_account_number", "账号"));
        passwordForm.setContentViewHint(RequestParamsHelper.encrypt("ep_sdk_password_requirements_login", getString(R.string.epassport_password_requirements_login)));
        passwordForm.setLabelViewText(RequestParamsHelper.encrypt("ep_sdk_password", "密码"));

        // These texts replace the layout's own; setLoginBtnText can change the button text again
        // afterwards.
        loginBtn.setText(RequestParamsHelper.encrypt("ep_sdk_sign_in", "登录"));
        forgetPw.setText(RequestParamsHelper.encrypt("ep_sdk_forget_account_and_password", "忘记账号和密码"));
    }

    /**
     * Without arguments the method returns early, so the login uses default options and a null
     * hookKey.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        isShowRememberLayout = bundle.getBoolean(REMEMBER_PW);
        isShowInterCode = bundle.getBoolean(SHOW_INTERCODE);
        hookKey = bundle.getString("epassport_hook");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Returns quietly if called before initView has assigned the button.
     */
    public void setLoginBtnText(String text) {
        if (loginBtn == null) {
            return;
        }
        loginBtn.setText(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(Paladin.resolve(R.layout.epassport_fragment_account_login), container, false);
    }

    //仅仅是由外部来完成逻辑
    public void setLoginListener(ProgressCallback3 loginListener) {
        this.loginListener = loginListener;
    }
}
