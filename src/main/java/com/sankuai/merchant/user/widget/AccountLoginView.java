/*
 * A login form that takes an account and a password, which the user types or picks from a history
 * dropdown, plus a privacy-agreement checkbox. It passes the submission to a host callback. Both
 * inputs share this view as their TextWatcher, so every edit recomputes whether the login button
 * is enabled. On a login click with the privacy box unticked, a task is handed to the callback's
 * runAfterPrivacy; that task ticks the box and then tries to log in. Otherwise the login is tried
 * at once. The callback must be set through setOnAccountLoginCallback before the form is used.
 */
package com.sankuai.merchant.user.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.fast.widget.dropdown.OneLevelDropDown;
import com.sankuai.merchant.user.data.HistoryDropDownData;

import java.util.List;

import unnamed.AgreementText;
import unnamed.AccountTracker;
import unnamed.OnItemClickListener;
import unnamed.FormFieldValidator;
import unnamed.ListUtils3;
import unnamed.ScreenUtils12;
import unnamed.Analytics2;

/**
 * 账号登录表单视图：承载账号/密码输入、隐私协议勾选与登录提交逻辑。
 */
public class AccountLoginView extends LinearLayout implements TextWatcher {

    static {
        a.c(8213431397933003635L);
    }

    /**
     * The public view fields are looked up from the inflated layout in initView, so they are set
     * as soon as any constructor returns.
     */
    public PlatformFormEditText accountInput;
    public PlatformFormEditText passwordInput;
    public MerchantButton loginButton;
    public TextView forgetText;
    public CheckBox privacyCheck;

    /**
     * This stays null until setOnAccountLoginCallback is called. The forget-password handler casts
     * it to AccountLoginCallback, so the object passed in has to implement both interfaces for
     * that link to work.
     */
    public MerchantLoginView.MerchantLoginCallback callback;

    public AccountLoginView(Context context) {
        this(context, null);
    }

    public AccountLoginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and initView runs only after super so that inflating into this
     * LinearLayout has a parent to attach to.
     */
    public AccountLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 构建账号输入框的右侧历史账号下拉入口；无历史数据时返回空。
     */
    private View buildHistoryDropDown() {
        // The history list is read only once, while the form is built, so entries added to the
        // cache later do not appear until a new form is created.
        List<HistoryDropDownData> historyList = com.sankuai.merchant.user.utils.HistoryAccountCache.getHistoryList();
        // When the list is null or empty, no dropdown is made, and initView then adds nothing to
        // the right of the account field.
        if (ListUtils3.isEmpty(historyList)) {
            return null;
        }

        OneLevelDropDown dropDown = new OneLevelDropDown(getContext());
        dropDown.setData(historyList);

        int viewWidth = ScreenUtils12.dpToPx(getContext(), 22.0f);
        int drawableSize = ScreenUtils12.dpToPx(getContext(), 12.0f);

        dropDown.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        Drawable dropdownDrawable = ContextCompat.getDrawable(getContext(), a.d(R.drawable.platform_fast_dropdown_arrow));
        // The bounds must be set by hand because setCompoundDrawables draws with the drawable's
        // current bounds; without them the arrow would have no size.
        if (dropdownDrawable != null) {
            dropdownDrawable.setBounds(0, 0, drawableSize, drawableSize);
            dropDown.setCompoundDrawables(null, null, dropdownDrawable, null);
        }
        int padding = ScreenUtils12.dpToPx(getContext(), 5.0f);
        dropDown.setPadding(padding, padding, padding, padding);
        // A click on a dropdown that is already selected only clears the selection; otherwise the
        // popup opens, anchored under the account input.
        dropDown.setOnClickListener((view) -> onDropDownClick(dropDown, view));
        dropDown.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                // Only HistoryDropDownData items fill in the account field; any other item object
                // is ignored.
                if (object instanceof HistoryDropDownData && accountInput != null) {
                    accountInput.setText(((HistoryDropDownData) object).nameString());
                }
            }
        });

        return dropDown;
    }

    private View createPasswordToggle() {
        CheckBox toggleView = new CheckBox(getContext());
        int size = ScreenUtils12.dpToPx(getContext(), 24.0f);
        toggleView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // A fully transparent ColorDrawable replaces the stock check mark, so only the background
        // resource shows the toggle state.
        toggleView.setButtonDrawable(new ColorDrawable(0));
        toggleView.setBackgroundResource(a.d(R.drawable.user_login_password_img_bg));
        toggleView.setOnCheckedChangeListener((buttonView, isChecked) -> onPasswordVisibilityChanged(buttonView, isChecked));
        toggleView.setChecked(false);
        return toggleView;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(a.d(R.layout.user_layout_login_account), this);
        accountInput = findViewById(R.id.pfet_input_account);
        passwordInput = findViewById(R.id.pfet_input_password);

        loginButton = findViewById(R.id.mb_account_login);
        forgetText = findViewById(R.id.tv_forget_act_and_pwd);

        // 设置账号输入框右侧历史数据下拉
        View historyDropDown = buildHistoryDropDown();
        if (historyDropDown != null) {
            accountInput.addRightView(historyDropDown);
        }

        passwordInput.addRightView(createPasswordToggle());
        // The password starts masked here. The toggle's initial setChecked(false) matches the
        // default state, so it does not trigger the visibility listener.
        passwordInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

        TextView accountHelpCenterText = findViewById(R.id.tv_account_help_center);
        accountHelpCenterText.setOnClickListener((view) -> onHelpCenterClick(view));
        forgetText.setOnClickListener((view) -> onForgetClick(view));
        loginButton.setOnClickListener((view) -> onLoginClick(view));
        loginButton.setButtonTxtColor("#FFFFFF");
        // Because both inputs report to this same watcher, an edit in either field re-evaluates
        // the login button.
        accountInput.getEditText().addTextChangedListener(this);
        passwordInput.getEditText().addTextChangedListener(this);
        // This first call sets the button state for the fields as inflated, before any typing
        // happens.
        updateLoginButtonState();


        // 用户协议与隐私政策
        TextView agreementText = findViewById(R.id.tv_privacy_check_text);
        privacyCheck = findViewById(R.id.cb_privacy_check);
        // LinkMovementMethod is needed for the clickable parts of the agreement text to react to
        // taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(AgreementText.buildAgreementText(
                getContext(),
                "我已阅读并同意 《商家助手隐私政策》和《商家助手商户服务协议》",
                "#000000",
                true
        ));


    }

    void onDropDownClick(OneLevelDropDown dropDown, View view) {
        if (view.isSelected()) {
            view.setSelected(false);
        } else {
            dropDown.showPopupAt(accountInput);
        }
    }


    void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        if (passwordInput != null) {
            EditText editText = passwordInput.getEditText();
            if (editText != null) {
                // A checked toggle shows the plain text and an unchecked one masks it; for
                // example, after typing "abc" and checking the toggle, "abc" becomes visible and
                // the cursor sits at index 3.
                if (isChecked) {
                    // 显示密码
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 隐藏密码
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 移动光标到末尾
                editText.setSelection(editText.length());
            }
        }
    }

    /**
     * The retry callback is skipped when no callback is set, but the click event is logged either
     * way.
     */
    private void onHelpCenterClick(View view) {
        if (null != callback) {
            callback.onLoginRetry();
        }
        //埋点
        Analytics2.writeClick("merchant", getContext(), "b_merchant_uwl01fk8_mc",
                null, "c_6lipcrnm", null);
    }

    void onForgetClick(View view) {
        if (null != callback) {
            ((AccountLoginCallback) callback).onForgetPassword();
        }
        //埋点
        Analytics2.writeClick("merchant", getContext(), "b_merchant_utjbm5co_mc",
                null, "c_6lipcrnm", null);
    }

    void onLoginClick(View view) {
        if (!isPrivacyChecked()) {
            // The deferred task ticks the box before it logs in, so the next click takes the
            // direct path.
            callback.runAfterPrivacy(new MerchantLoginView.Task() {
                @Override
                public void execute() {
                    privacyCheck.setChecked(true);
                    attemptLogin();
                }
            });
        } else {
            attemptLogin();
        }

        // The account-switch report runs on every click, whatever the privacy state, and before
        // the deferred login or validation has any result.
        AccountTracker.reportAccountSwitch(accountInput.getText(), getContext());

    }

    /**
     * This is also public so a host can run it directly. It does nothing when no callback is set
     * or when either field fails its validator, and the account is checked before the password.
     */
    public void attemptLogin() {
        if (callback != null &&
                FormFieldValidator.validateAccount(accountInput) &&
                FormFieldValidator.validatePassword(passwordInput)) {

            callback.submitLogin(accountInput.getText(), passwordInput.getText());
        }
    }

    /**
     * A null or empty name leaves the current account text as it is.
     */
    public void setAccountName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (accountInput != null) {
                accountInput.setText(name);
            }
        }
    }

    /**
     * A null or empty value leaves the current password text as it is.
     */
    public void setAccountPwd(String accountPwd) {
        if (!TextUtils.isEmpty(accountPwd)) {
            if (passwordInput != null) {
                passwordInput.setText(accountPwd);
            }
        }
    }

    private void updateLoginButtonState() {
        loginButton.setEnabled(!accountInput.isTextValid() && !passwordInput.isTextValid());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only this watcher method does any work; it recomputes the button state after every edit to
     * either input.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateLoginButtonState();
    }

    /**
     * These are the actions the forget-password handler expects from the host, reached through a
     * cast of the stored callback.
     */
    public interface AccountLoginCallback {
        void submitLogin(String account, String password);
        void onForgetPassword();
    }

    public void setOnAccountLoginCallback(MerchantLoginView.MerchantLoginCallback callback) {
        this.callback = callback;
    }

    /**
     * The checkbox is assigned in initView, so this can be called right after construction.
     */
    public void setPrivacyAgreed(boolean isAgreed) {
        privacyCheck.setChecked(isAgreed);
    }

    public boolean isPrivacyChecked() {
        return privacyCheck.isChecked();
    }
}
