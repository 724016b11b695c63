/*
 * Runs the account-and-password login screen as the view for LoginPresenter4: input checks happen
 * here, the presenter does the remote calls, and it reports back through the LoginView6 callbacks
 * below. Two intent extras steer the screen. "intent_key_type" sets loginType, which init reads in
 * onCreate and again when onNewIntent re-enters. "intent_key_back_from" picks a return branch in
 * onNewIntent and handleOtherLoginResult. Every success path ends in processLoginSuccess, which
 * stores the TGC and then either returns the result to the caller or opens a follow-up
 * verification screen, chosen by RenderConfig style and loginType. The static launchers build
 * either a package-restricted ACTION_VIEW intent in scheme mode or an explicit intent.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.LoginResult;
import com.meituan.ssologin.entity.SSOInfo;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.view.fragment.ImgAuthCodeFragment;
import com.meituan.ssologin.view.widget.EntranceView;
import com.meituan.ssologin.view.widget.LoginEditText;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityTrace;
import unnamed.RenderConfig;
import unnamed.SingleClickListener;
import unnamed.TgcManager;
import unnamed.SsoManager;
import unnamed.SsoEnvironmentHolder;
import unnamed.Logger7;
import unnamed.AuthFirstController;
import unnamed.SsoLoginPreferences;
import unnamed.LinkSpan2;
import unnamed.SsoLoginHelper;
import unnamed.AnalyticsTracker;
import unnamed.DialogManager;
import unnamed.LoginResultHolder;
import unnamed.LoginPresenter4;
import unnamed.LoginView6;
import unnamed.ReportHelper3;
import unnamed.LoginSessionManager;
import unnamed.ForgetPasswordLauncher;

/**
 * Screen state lives in the public view fields plus loginType, agreementVisible and keyboardShown.
 * All of it is touched only from lifecycle methods, view listeners and presenter callbacks.
 */
public class JTLoginActivity extends BaseActivity implements LoginView6 {
    /**
     * 根布局
     */
    public RelativeLayout rootView;

    /**
     * Text, colour and logo are set by initView and fillFromIntent according to loginType and
     * RenderConfig style.
     */
    public TextView titleText;

    /**
     * 用户名输入框
     */
    public LoginEditText usernameEdit;

    /**
     * 密码输入框
     */
    public LoginEditText passwordEdit;

    /**
     * 短信登录按钮
     */
    public TextView smsLoginButton;

    /**
     * 更多按钮
     */
    public TextView moreButton;

    /**
     * 无法提供认证信息按钮
     */
    public TextView unableAuthButton;

    /**
     * 认证的电话文字（帮助认证场景下使用）
     */
    public TextView authPhoneText;

    /**
     * 忘记密码按钮
     */
    public TextView forgetButton;

    /**
     * 登录按钮
     */
    public Button actionButton;

    /**
     * 回退按钮
     */
    public TextView backButton;

    /**
     * Only its bottom edge is read, by the global layout listener, to work out how far to lift the
     * screen when the keyboard opens.
     */
    public View loginButtons;

    /**
     * 协议区域
     */
    public View agreementContainer;

    /**
     * Tapping this wrapper flips agreementCheckBox's selected state, so the whole row toggles
     * consent.
     */
    public View agreementWrap;

    public TextView agreementText;

    /**
     * Its selected state is the consent flag that the action button checks before attemptLogin.
     */
    public ImageView agreementCheckBox;

    /**
     * Set true only in init, and only when at least one agreement link was actually built. While
     * false, the consent check is skipped.
     */
    public boolean agreementVisible;

    /**
     * 登录类型
     */
    public int loginType = 1;

    /**
     * Holds the account from the last processLoginSuccess call. A null here becomes "" in the
     * serialized LoginResult.
     */
    public String account;

    /**
     * Shared dialog helper for the progress spinner, alert dialogs and toasts. onPause and
     * onDestroy dismiss its dialogs.
     */
    public DialogManager progressDialog;

    /**
     * Created in onCreate and released in onDestroy. Its results arrive through the LoginView6
     * methods of this class.
     */
    public LoginPresenter4 presenter;

    /**
     * Edge flag for the layout listener, so the lift or reset animation starts once per keyboard
     * show or hide and not on every layout pass.
     */
    public boolean keyboardShown;

    /**
     * Handles factor-based auth when the config enables it and a non-empty factor list is present
     * (type 4 in init and onAuthRequired).
     */
    public AuthFirstController authManager;

    static {
        com.meituan.android.paladin.a.c(6289466602115833379L);
    }

    /**
     * The order matters here. initView must bind the fields before anything else dereferences
     * them. handleOtherLoginResult runs before init, so a delivered result is processed before the
     * form is set up. bindListeners runs last, so the text prefilled by init does not pass through
     * the watchers or updateButtonState.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_jt_login));
        overridePendingTransition(R.anim.open_alpha, R.anim.close_alpha);
        presenter = new LoginPresenter4(this);
        progressDialog = new DialogManager(this);
        authManager = new AuthFirstController(this);

        initView();
        handleOtherLoginResult(getIntent());
        init(getIntent());
        bindListeners();
        // The tracked "type" is the loginType that init has just read from the intent, not the
        // field's initial 1.
        Map map = AnalyticsTracker.newParams();
        map.put("type", loginType + "");
        AnalyticsTracker.trackClick(this, "b_oa_14z7281q_mc", map);
    }

    @Override
    public void onStart() {
        // SsoManager is prepared before super.onStart, so it is ready before any base-class start
        // handling.
        SsoManager.getInstance().prepare();
        super.onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        String backFrom = intent.getStringExtra("intent_key_back_from");
        if (TextUtils.isEmpty(backFrom)) {
            return;
        }

        // Back from reset password: shows the returned username, clears the password, moves focus
        // to it and recomputes the button state, because the new text arrives here and not through
        // the user typing.
        if ("back_from_reset_password".equals(backFrom)) {
            String username = intent.getStringExtra("intent_key_username");
            usernameEdit.setText(username);
            passwordEdit.setText("");
            passwordEdit.requestInputFocus();
            updateButtonState();
        } else if ("back_from_pwd_auth".equals(backFrom)) {
            findViewById(R.id.mBackBtn).setVisibility(View.VISIBLE);
            loginType = intent.getIntExtra("intent_key_type", 1);
            init(intent);
        } else if ("back_from_degraded".equals(backFrom)) {
            presenter.checkDegradedSwitch();
        } else if ("other_login_success".equals(backFrom)) {
            String loginResult = intent.getStringExtra("login_result");
            Logger7.log(this, "走了new intent中的 登录成功");
            if (TextUtils.isEmpty(loginResult)) {
                return;
            }
            // loginType changes only when the extra is present, so a screen opened as type 2 keeps
            // type 2 for the branch choice in processLoginSuccess.
            if (intent.hasExtra("intent_key_type")) {
                loginType = intent.getIntExtra("intent_key_type", 1);
            }
            try {
                Gson gson = new Gson();
                SSOInfo ssoInfo = gson.fromJson(loginResult, SSOInfo.class);
                processSsoInfo(ssoInfo);
                return;
            } catch (Exception e) {
                Logger7.logException(e);
            }

        }

    }

    /**
     * Configures the screen for loginType. Type 1 is normal login with config-driven extras. Type
     * 2 fixes the username for password auth. Types 3 and 5 jump straight to forget-password, with
     * mode 0 or 2. Type 4 starts the auth flow. Any other value, such as 6, only gets
     * fillFromIntent.
     */
    private void init(Intent intent) {
        loginType = intent.getIntExtra("intent_key_type", 1);
        // fillFromIntent may already call attemptLogin when both a username and a password came
        // in, which happens before the switch below sets the buttons.
        fillFromIntent(intent);
        String username = intent.getStringExtra("intent_key_username");
        switch (loginType) {
            case 1:
                forgetButton.setVisibility(View.VISIBLE);
                // Style 2 uses INVISIBLE so the SMS button keeps its layout space. Styles other
                // than 1 and 2 leave the visibility from initView untouched.
                if (RenderConfig.getStyle() == 2) {
                    smsLoginButton.setVisibility(View.INVISIBLE);
                } else if (RenderConfig.getStyle() == 1){
                    smsLoginButton.setVisibility(View.VISIBLE);
                }
                moreButton.setVisibility(View.VISIBLE);
                // With a null config the more button stays visible, and the back button,
                // agreements and entrance views below are all skipped.
                if (SsoManager.getInstance().getConfig() != null && !SsoManager.getInstance().getConfig().isShowMoreButton()) {
                    moreButton.setVisibility(View.GONE);
                }
                unableAuthButton.setVisibility(View.GONE);
                usernameEdit.setEditable(true);

                if (SsoManager.getInstance().getConfig() != null) {
                    // This groups as (style 1 and showBack) or style 2, so style 2 always shows
                    // the back button.
                    if(RenderConfig.getStyle() == 1 && SsoManager.getInstance().getConfig().isShowBack() || RenderConfig.getStyle() == 2) {
                        backButton.setVisibility(View.VISIBLE);
                    } else {
                        backButton.setVisibility(View.GONE);
                    }
                    Map<String, String> args = SsoManager.getInstance().getConfig().getAgreements();
                    if (args != null && args.size() > 0) {
                        SpannableStringBuilder sspanBuilder = new SpannableStringBuilder();
                        // i counts every map entry, skipped ones included, and the separator check
                        // compares it with the full map size. With keys A and B both valid, the
                        // text becomes "我已阅读并同意 A、B".
                        int i = 0;
                        for (final Map.Entry<String, String> entry : args.entrySet()) {
                            i = i + 1;
                            final String key = entry.getKey();
                            final String value = entry.getValue();
                            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                                continue;
                            }
                            // The prefix is added only before the first valid entry. If every
                            // entry is skipped the builder stays empty and the agreement area
                            // stays hidden.
                            if (sspanBuilder.length() == 0) {
                                sspanBuilder.append("我已阅读并同意 ");
                            }
                            // The span runs from start to the builder's current length, so it
                            // covers the key and any "、" appended after it. INCLUSIVE_EXCLUSIVE
                            // does not grow the span when text is appended at its end.
                            int start = sspanBuilder.length();
                            sspanBuilder.append(key);
                            if (i != args.size()) {
                                sspanBuilder.append("、");
                            }
                            // Each link captures its own entry's key and value; clicking opens
                            // CommonWebViewActivity with that value and the key as title.
                            sspanBuilder.setSpan(new LinkSpan2(this, Color.parseColor("#0A70F5"), false) {
                                @Override
                                public void onClick(View widget) {
                                    CommonWebViewActivity.startWithTitle(JTLoginActivity.this, value, key);
                                }
                            }, start, sspanBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if (sspanBuilder.length() > 0) {
                            agreementVisible = true;
                            agreementContainer.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams buttonLayoutParam = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
                            // Sets a 15dp top margin on the action button because the agreement
                            // row is now visible.
                            buttonLayoutParam.topMargin = (int) Logger7.dp2px(this, 15f);
                            actionButton.setLayoutParams(buttonLayoutParam);
                            // A LinkMovementMethod is needed for taps on spans in this TextView to
                            // reach their click handlers. The white highlight colour then paints
                            // the pressed-link background white.
                            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
                            agreementText.setText(sspanBuilder);
                            agreementText.setHighlightColor(Color.parseColor("#ffffff"));
                        }
                    }
                    // The theme colour string is what EntranceView receives as its third argument.
                    String logo = SsoManager.getInstance().getConfig().getThemeColor();
                    Map<String, View.OnClickListener> entranceMap = SsoManager.getInstance().getConfig().getClickListeners();
                    // Extra entrances are added only when the config gives click listeners, pinned
                    // to the bottom of the entrance layout.
                    if (entranceMap != null && entranceMap.size() > 0) {
                        RelativeLayout entranceLayout = (RelativeLayout) findViewById(R.id.entrance_relative_layout1);
                        EntranceView entranceView = new EntranceView(this, entranceMap, logo);
                        RelativeLayout.LayoutParams entranceViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        entranceViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        entranceLayout.addView(entranceView, entranceViewParams);
                    }
                }

                // When the password field gains focus with a non-empty username, the presenter
                // looks up the user's current channel ahead of the login attempt.
                passwordEdit.setInputFocusListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus && !TextUtils.isEmpty(usernameEdit.getText())) {
                            presenter.fetchCurrentChannel(usernameEdit.getText(), Logger7.getDeviceInfo(JTLoginActivity.this));
                        }
                    }
                });
                break;
            case 2:
                forgetButton.setVisibility(View.GONE);
                smsLoginButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                unableAuthButton.setVisibility(View.VISIBLE);
                usernameEdit.setEditable(false);
                // The phone text starts INVISIBLE and becomes visible only when a phone number
                // extra exists, shown after a fixed prefix.
                authPhoneText.setVisibility(View.INVISIBLE);
                String phoneNum = intent.getStringExtra("intent_key_phone");
                if (TextUtils.isEmpty(phoneNum)) {
                    authPhoneText.setVisibility(View.INVISIBLE);
                } else {
                    authPhoneText.setVisibility(View.VISIBLE);
                    authPhoneText.setText("认证手机号：" + phoneNum);
                }
                break;
            case 3:
                // Types 3 and 5 open forget-password at once, with mode 0 or 2, carrying the
                // passed username; this screen stays underneath.
                ForgetPasswordLauncher.openForgetPassword(JTLoginActivity.this, username, 0, null);
                break;
            case 5:
                ForgetPasswordLauncher.openForgetPassword(JTLoginActivity.this, username, 2, null);
                break;

            case 4:
                // Type 4 carries the auth ways, phone, international code and factor list. Factor
                // auth needs the config flag and a non-empty list; otherwise AuthActivity gets
                // everything.
                ArrayList<String> authWays = intent.getStringArrayListExtra("intent_key_authways");
                String mobile = intent.getStringExtra("intent_key_mobile");
                String interCode = intent.getStringExtra("intent_key_inter_code");
                ArrayList<AuthFactor> factorList = (ArrayList<AuthFactor>) intent.getSerializableExtra("intent_key_factor_list");
                if (SsoManager.getInstance().getConfig() != null && SsoManager.getInstance().getConfig().isFactorAuthEnabled() && factorList != null && factorList.size() > 0) {
                    // Progress is shown only on the factor path; AuthActivity opens a screen of
                    // its own.
                    showProgress();
                    authManager.startAuth(interCode, mobile, username, factorList);
                } else {
                    AuthActivity.startAuthActivity(JTLoginActivity.this, username, authWays, mobile, interCode, factorList);
                }
        }
    }

    /**
     * Sets the title by type and style, prefills both fields from the intent, then decides whether
     * to log in at once or where to put focus.
     */
    private void fillFromIntent(Intent intent) {
        if (loginType == 2) {
            titleText.setText(R.string.account_auth);
            titleText.setCompoundDrawables(null, null, null, null);
        } else if (SsoManager.getInstance().getConfig() != null) {
            if (1 == RenderConfig.getStyle()) {
                titleText.setText(SsoManager.getInstance().getConfig().getLoginTitle());
                titleText.setTextColor(Color.parseColor("#222222"));
                titleText.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (2 == RenderConfig.getStyle()) {
                titleText.setText(R.string.login_by_account_pass);
                titleText.setTextColor(Color.parseColor("#de000000"));
            }
        }
        // A missing extra becomes "", so later checks see empty text and not null.
        String username = intent.getStringExtra("intent_key_username") == null ? "" : intent.getStringExtra("intent_key_username");
        usernameEdit.setText(username);
        String password = intent.getStringExtra("intent_key_pass") == null ? "" : intent.getStringExtra("intent_key_pass");
        passwordEdit.setText(password);


        // With both fields filled, login starts straight away and the degrade check is skipped.
        // With a missing password or username, focus goes to the empty field and the degrade
        // switch is checked.
        if (!TextUtils.isEmpty(usernameEdit.getText()) && !TextUtils.isEmpty(passwordEdit.getText())) {
            attemptLogin();
        } else if (!TextUtils.isEmpty(usernameEdit.getText()) && TextUtils.isEmpty(passwordEdit.getText())) {
            passwordEdit.requestInputFocus();
            presenter.checkDegradedSwitch();
        } else if (TextUtils.isEmpty(usernameEdit.getText())) {
            usernameEdit.requestInputFocus();
            presenter.checkDegradedSwitch();
        } else {
            presenter.checkDegradedSwitch();
        }
    }


    //点击登录按钮,进行登录或跳转
    private void attemptLogin() {
        // The username is trimmed here and again when passed on, so "  bob " is sent as "bob". A
        // blank value shows a toast and stops.
        String username = usernameEdit.getText().trim();
        if (username == null || TextUtils.isEmpty(username.trim())) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Blank passwords are rejected the same way. The value sent on is trimmed, so leading and
        // trailing spaces never reach the presenter.
        String password = passwordEdit.getText();
        if (password == null || TextUtils.isEmpty(password.trim())) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Types 1, 3, 4 and 5 first check the auth channel, with the progress dialog shown. Type 2
        // logs in directly with auth password and no progress. Any other type, such as 6 after a
        // success, does nothing.
        switch (loginType) {
            case 1:
            case 3:
            case 4:
            case 5:
                showProgress();
                presenter.checkAuthChannel(username.trim(), password.trim(), Logger7.getDeviceInfo(this));
                break;
            case 2:
                presenter.loginWithAuthPassword(username.trim(), password.trim(), Logger7.getDeviceInfo(this));
                break;
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            progressDialog.showProgressDialog(getString(R.string.sso_login_loading));
        }
    }

    @Override
    public void hideProgress() {
        progressDialog.dismissProgressDialog();
    }


    /**
     * The pattern uses "*", so an empty string counts as numeric too. "12345" gives true and
     * "ab12" gives false.
     */
    private boolean isNumeric(String str) {
        return str.matches("[0-9]*");
    }

    /**
     * Checks the raw, untrimmed text, so a username of spaces enables the button; attemptLogin
     * then rejects it.
     */
    private void updateButtonState() {
        if (TextUtils.isEmpty(usernameEdit.getText()) || TextUtils.isEmpty(passwordEdit.getText())) {
            actionButton.setEnabled(false);
        } else {
            actionButton.setEnabled(true);
        }
    }


    public void deliverLoginResult(String loginResult) {

    }

    @Override
    public void onAuthRequired(int loginCode, String loginMsg, List<String> ways, String mobile, String interCode, List<AuthFactor> factorList) {
        // An empty username field becomes "", otherwise the trimmed text is used.
        final String username = TextUtils.isEmpty(usernameEdit.getText()) ? "" : usernameEdit.getText().trim();
        Map map = AnalyticsTracker.newParams();
        map.put("code", "" + loginCode);
        AnalyticsTracker.trackClick(this, "b_oa_mwwxant7_mc", map);
        if (SsoManager.getInstance().getConfig() != null && SsoManager.getInstance().getConfig().isFactorAuthEnabled() && factorList != null && factorList.size() > 0) {
            authManager.startAuth(interCode, mobile, username, factorList);
        } else {
            hideProgress();
            AuthActivity.startAuthActivity(JTLoginActivity.this, username, (ArrayList<String>) ways, mobile, interCode, (ArrayList<AuthFactor>) factorList);
        }
    }

    @Override
    public void onVerifyCode(String verifyCode, String loginAccount) {
        Logger7.log(this, "降级到新版大象登录流程");
        CommonWebViewActivity.openForAuth(this, verifyCode);
    }

    @Override
    public void onDegradedToOldVersion() {
        Logger7.log(this, "降级到旧版大象登录流程");
        Intent intent = new Intent();
        intent.putExtra("Degraded", true);
        setResult(RESULT_OK, intent);
        if (!SsoLoginHelper.isSchemeLaunch()) {
            finish();
        }
    }


    /**
     * 登录完成后在此回调方法中处理跳转逻辑。
     *
     * @param ssoid
     * @param tgc
     * @param tgcCookieExpireTime
     * @param tgcCookieName
     * @param account
     * @param firstLoginType
     * @param ssoIdExpireTime
     */
    private void processLoginSuccess(String ssoid, String tgc, int tgcCookieExpireTime, String tgcCookieName, String account, String firstLoginType, long ssoIdExpireTime) {
        Logger7.log(this, "processLoginSuccess 走了processLoginSuccess");
        // Kept in a field so it can be read when the LoginResult is built below.
        this.account = account;

        //替换tgc
        TgcManager.getInstance().setTgc(tgc);
        //替换Cookie
        SsoLoginPreferences.getInstance().putString3("key_tgc_cookie", tgcCookieName);

        // Saving the cookie is wrapped in a Throwable catch, so a storage failure is logged and
        // the result is still delivered.
        try {
            LoginSessionManager.getInstance().saveTgcCookie(tgcCookieExpireTime, tgcCookieName, tgc);
        } catch (Throwable e) {
            Logger7.logException(e);
        }

        // Builds two payloads. loginInfo goes to follow-up screens. loginResult, a LoginResult
        // JSON holding the environment name, goes back to the caller or into LoginResultHolder.
        try {
            Intent intent = new Intent();
            String loginInfo = SsoLoginHelper.buildLoginInfo(ssoid, tgc, tgcCookieExpireTime, tgcCookieName, account, firstLoginType, ssoIdExpireTime);
            // A null account becomes "" and an empty firstLoginType becomes null in the serialized
            // result.
            String loginResult = new Gson().toJson(new LoginResult(ssoid, SsoEnvironmentHolder.current.getEnvName(), this.account == null ? "" : this.account, TextUtils.isEmpty(firstLoginType) ? null : firstLoginType, ssoIdExpireTime, loginInfo));
            // Type 2 passes loginInfo on instead of returning. Style 1 relaunches this screen with
            // back-from "other_login_success", which onNewIntent or handleOtherLoginResult parse
            // back into this method; style 2 opens account-and-phone verification.
            if (loginType == 2) {
                if (1 == RenderConfig.getStyle()) {
                    launchWithLoginResult(this, loginInfo);
                } else if (2 == RenderConfig.getStyle()) {
                    VerifyAccountAndPhoneActivity.startForLoginResult(this, loginInfo);
                }
                // In scheme mode the activity is not finished after the hand-off, here or in the
                // other branches.
                if (!SsoLoginHelper.isSchemeLaunch()) {
                    finish();
                }
            } else {
                if (SsoLoginHelper.isSchemeLaunch()) {
                    deliverLoginResult(loginResult);
                } else if (1 == RenderConfig.getStyle()) {
                    LoginResultHolder.getInstance().setLoginResult(loginResult);
                    intent.putExtra("login_result", loginResult);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (2 == RenderConfig.getStyle()) {
                    if (SsoManager.getInstance().isAccountSelectReady()) {
                        VerifySMSAndPhoneActivity.startForLoginResult(this, loginInfo);
                    } else {
                        VerifyAccountAndPhoneActivity.startForLoginResult(this, loginInfo);
                    }
                }
                //登录面板退出动画
                overridePendingTransition(R.anim.open_alpha, R.anim.close_alpha);
                // The success event is tracked only for non-type-2 logins, after the exit fade is
                // set.
                AnalyticsTracker.trackClick(this, "b_oa_494xqigx_mc", AnalyticsTracker.newParams());
            }
        } catch (Exception e) {
            Logger7.logException(e);
        }
    }

    /**
     * 登录返回码错误
     *
     * @param errorCode 登录返回码
     * @param errorMsg  错误信息
     */
    @Override
    public void onErrorResult(int errorCode, String errorMsg) {
        // Login-code errors go to the warning screen with an empty limit description;
        // onFailureResult below passes the platform's limitDesc.
        IAMWarningActivity.start(JTLoginActivity.this, errorCode, errorMsg, "");
    }

    /**
     * 业务返回码错误
     *
     * @param errorCode 业务返回码
     * @param errorMsg  错误信息
     * @param limitDesc 平台处理代码
     */
    @Override
    public void onFailureResult(int errorCode, @NotNull String errorMsg, @NotNull String limitDesc) {
        IAMWarningActivity.start(JTLoginActivity.this, errorCode, errorMsg, limitDesc);
    }

    @Override
    public void onCaptchaRequired(int errorCode, String errorMsg, String callSsoCode) {
        if ("native/login/auth/pwd".equals(callSsoCode)) {
            ReportHelper3.reportValue("LoginAuthPwd", 0.0F);
        } else if ("native/third/auth/login".equals(callSsoCode)) {
            ReportHelper3.reportValue("LoginAccountPwd", 0.0F);
        } else if ("native/third/auth/login".equals(callSsoCode)) {

        }
        hideProgress();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onWebAuthRequested(String callSsoCode, String token, String data, String loginAccount) {
        CommonWebViewActivity.openForAuth(this, token);
        return false;
    }

    //登录成功
    @Override
    public void onLoginWithAccount(@NotNull LoginResponse response, String callSsoCode) {
        // After a success the type becomes 6, which no case in attemptLogin or init handles. Type
        // 2 is kept so processLoginSuccess still takes its auth branch.
        if (loginType != 2) {
            loginType = 6;
        }
        Logger7.log(this, "原生登录页面登录成功");
        // A null response or null data ends the method with no result and no report.
        if (response != null && response.getData() != null) {
            if ("native/login/auth/pwd".equals(callSsoCode)) {
                //成功上报
                ReportHelper3.reportValue("LoginAuthPwd", 1.0F);
            } else if ("native/third/auth/login".equals(callSsoCode)) {
                ReportHelper3.reportValue("LoginAccountPwd", 1.0F);
            } else if ("native/third/auth/login".equals(callSsoCode)) {

            }
            // Unpacks every field of the response data into processLoginSuccess; the same path is
            // fed by processSsoInfo and handleOtherLoginResult.
            processLoginSuccess(response.getData().getSsoid(),
                    response.getData().getTgc(),
                    response.getData().getTgcCookieExpireTime(),
                    response.getData().getTgcCookieName(),
                    response.getData().getAccount(),
                    response.getData().getFirstLoginType(),
                    response.getData().getSsoIdExpireTime());
        }
    }

    @Override
    public void showMessage(String message) {
        // The message string is passed unchanged to CommonWebViewActivity.open.
        CommonWebViewActivity.open(this, message);
    }

    //输入密码无效弹窗 点击“忘记密码”跳转
    @Override
    public void showPasswordErrorDialog(@NonNull String message) {
        // Confirming opens forget-password in mode 0 with the typed username; onCancel has no
        // action of its own.
        progressDialog.showAlertDialog(message, new DialogManager.ConfirmCallback() {
            @Override
            public void onConfirm() {
                ForgetPasswordLauncher.openForgetPassword(JTLoginActivity.this, usernameEdit.getText(), 0, null);
            }

            @Override
            public void onCancel() {

            }
        }, getString(R.string.re_input), getString(R.string.forget_password));
    }

    // 密码需修改时弹窗，确认后进入修改密码流程
    @Override
    public void showPasswordExpiredDialog(final LoginResponse response) {
        // Confirming picks the forget-password mode from the response code: 20022 gives mode 1 and
        // 20003 gives mode 2, both with the response data. For any other code, confirming does
        // nothing.
        progressDialog.showAlertDialog(response.getMsg(), new DialogManager.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (response.getCode() == 20022) {
                    ForgetPasswordLauncher.openForgetPassword(JTLoginActivity.this, usernameEdit.getText(), 1, response.getData());
                } else if (response.getCode() == 20003) {
                    ForgetPasswordLauncher.openForgetPassword(JTLoginActivity.this, usernameEdit.getText(), 2, response.getData());
                }
            }

            @Override
            public void onCancel() {

            }
        }, "取消", "修改密码");
    }

    @Override
    public void onNeedImgCaptcha() {
        Logger7.log(this, "onNeedImgCaptcha 登录需要输入图形验证码");
        String username = usernameEdit.getText();
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(username.trim())) {
            ImgAuthCodeFragment fragment = ImgAuthCodeFragment.newInstance(username);
            fragment.setOnCustomDialogListener(new DialogManager.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    attemptLogin();
                }

                @Override
                public void onCancel() {

                }
            });
            // commitAllowingStateLoss lets the add go through even if the activity state has
            // already been saved, at the cost of losing the fragment on restore.
            getFragmentManager().beginTransaction().add(fragment, "LoginActivity").commitAllowingStateLoss();
        }
    }

    @Override
    public void needDegraded() {
        Logger7.log(this, "登录被降级了");
        Toast.makeText(JTLoginActivity.this, R.string.degraded_info, Toast.LENGTH_SHORT).show();
        presenter.checkDegradedSwitch();
    }

    private void resetLayoutPosition() {
        // Animates back to the resting position over 200ms with a decelerating curve, the same
        // timing as animateTranslation.
        rootView.animate().translationY(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
    }

    @Override
    public void showToastMessage(@NonNull String message) {
        progressDialog.showToast(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10001) {
            if (intent != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Logger7.log(this, "onActivityResult i版登录成功");
                    if (SsoLoginHelper.isSchemeLaunch()) {
                        deliverLoginResult(intent.getStringExtra("login_result"));
                    } else {
                        // Outside scheme mode the child's result intent, with its extras, is
                        // returned as this activity's own result.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    Map map = AnalyticsTracker.newParams();
                    map.put("type", "i");
                    AnalyticsTracker.trackClick(this, "b_oa_494xqigx_mc", map);
                }
            } else {
                Logger7.log(this, "i版取消登录");
                if (!SsoLoginHelper.isSchemeLaunch()) {
                    finish();
                }
            }
        } else if (requestCode == 102) {
            // An empty or missing token leaves the screen as it is, with no login call made.
            if (intent != null && resultCode == Activity.RESULT_OK) {
                String captcha = intent.getStringExtra("token");
                if (!TextUtils.isEmpty(captcha)) {
                    presenter.loginByThirdChannel(captcha, Logger7.getDeviceInfo(this));
                }
            }
        }
        ActivityTrace.end();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dialogs are dismissed on every pause, so a spinner never stays over another screen or
        // leaks its window.
        progressDialog.dismissDialogs();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy, so callbacks after this point are not
        // expected to reach a dead view.
        progressDialog.dismissDialogs();
        presenter.release();
        super.onDestroy();
    }

    private void processSsoInfo(SSOInfo info) {
        // Maps the Gson-parsed SSOInfo fields onto processLoginSuccess.
        Logger7.log(this, "processLoginSuccess 走了processLoginSuccess");
        processLoginSuccess(info.getSsoid(), info.getTgc(), info.getTgcCookieExpireTime(), info.getTgcCookieName(), info.getAccount(), info.getFirstLoginType(), info.getSsoIdExpireTime());
    }

    private void initView() {
        // Binds every view field. It must run before init, bindListeners or any callback touches
        // them.
        rootView = (RelativeLayout) findViewById(R.id.mRootView);
        titleText = (TextView) findViewById(R.id.mLoginTitle);
        if (1 == RenderConfig.getStyle()) {
            if (SsoManager.getInstance().getConfig() != null) {
                if (!SsoManager.getInstance().getConfig().isShowLogo()) {
                    titleText.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.ic_logo));
                    // setCompoundDrawables uses the drawable's own bounds, so they are set here
                    // first; without this the logo would draw with empty bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    titleText.setCompoundDrawables(drawable, null, null, null);
                }
            }
        } else if (2 == RenderConfig.getStyle()) {
            titleText.setCompoundDrawables(null, null, null, null);
        }
        usernameEdit = (LoginEditText) findViewById(R.id.mUserNameEdit);
        passwordEdit = (LoginEditText) findViewById(R.id.mPasswordEdit);
        smsLoginButton = (TextView) findViewById(R.id.mSmsLoginBtn);
        // Same style rule as init's type 1 branch, applied early so the initial layout is right
        // before init runs.
        if (2 == RenderConfig.getStyle()) {
            smsLoginButton.setVisibility(View.INVISIBLE);
        } else if (1 == RenderConfig.getStyle()) {
            smsLoginButton.setVisibility(View.VISIBLE);
        }
        moreButton = (TextView) findViewById(R.id.mMore);
        unableAuthButton = (TextView) findViewById(R.id.mUnableAuthBtn);
        authPhoneText = (TextView) findViewById(R.id.mAuthPhoneText);
        agreementText = (TextView) findViewById(R.id.agreement_tv);
        agreementContainer = findViewById(R.id.agreenment_container);
        agreementCheckBox = (ImageView) findViewById(R.id.agreement_rb);
        agreementWrap = findViewById(R.id.agreement_wrap);
        agreementWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
            }
        });
        forgetButton = (TextView) findViewById(R.id.mForgetBtn);
        actionButton = (Button) findViewById(R.id.mActionBtn);
        backButton = (TextView) findViewById(R.id.mBackBtn);
        loginButtons = findViewById(R.id.mLoginBtns);
    }

    private void bindListeners() {
        moreButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Logger7.showHelpDialog(JTLoginActivity.this, progressDialog);
            }
        });

        smsLoginButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (SsoManager.getInstance().isAccountSelectReady()) {
                    // A purely numeric username, or an empty one, is not carried into SMS login;
                    // "alice" is passed on and "13800" becomes "".
                    VerifySMSAndPhoneActivity.startWithAccount(JTLoginActivity.this, !isNumeric(usernameEdit.getText()) ? usernameEdit.getText() : "");
                } else {
                    VerifyAccountAndPhoneActivity.startSmsLogin(JTLoginActivity.this, !isNumeric(usernameEdit.getText()) ? usernameEdit.getText() : "");
                }
            }
        });

        forgetButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ForgetPasswordLauncher.openForgetPassword(JTLoginActivity.this, usernameEdit.getText(), 0, null);
            }
        });

        actionButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Hides the keyboard first when the focused field has exactly the text-password
                // input type; the second hideKeyboard after attemptLogin covers any other focused
                // field.
                View decorView = getWindow().getDecorView();
                View focusedView = decorView.findFocus();

                if (focusedView instanceof EditText && ((EditText) focusedView).getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    Logger7.hideKeyboard(JTLoginActivity.this);
                }
                // With agreements shown, login is blocked until the checkbox is selected, and a
                // toast asks for consent.
                if (agreementVisible && !agreementCheckBox.isSelected()) {
                    Toast.makeText(JTLoginActivity.this, "请勾选同意后再进行登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                attemptLogin();

                Logger7.hideKeyboard(JTLoginActivity.this);
            }
        });

        unableAuthButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Logger7.showHelpDialog(JTLoginActivity.this, progressDialog);
            }
        });

        // Both watchers recompute the button state on each change, so the button tracks whether
        // both fields are non-empty.
        usernameEdit.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordEdit.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        backButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only finishes; no result is set here.
                finish();
            }
        });

        // Detects the soft keyboard from the visible frame. It counts as shown when the hidden
        // part is over a third of the root height. With root height 2000 and frame bottom 1200,
        // the hidden part is 800, above 666, so shown.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int screenHeight = rootView.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                int quantizeHeight = screenHeight / 3;
                // Target is loginButtons' bottom plus 16dp. At density 2 and a bottom of 1300 that
                // is 1332, so with frame bottom 1200 the offset is -(1332-1200+32) = -164.
                int loginButtonBottom = (int) (loginButtons.getBottom() + Logger7.dpToPx(16, getResources().getDisplayMetrics()));


                if (keypadHeight > quantizeHeight) {
                    if (!keyboardShown) {
                        // When the buttons already sit above the frame the offset is 0 and no
                        // animation runs, but keyboardShown is still set so the hide branch can
                        // fire later.
                        int offsetY = r.bottom < loginButtonBottom ? (int) -(loginButtonBottom - r.bottom + Logger7.dpToPx(16, getResources().getDisplayMetrics())) : 0;
                        keyboardShown = true;
                        animateTranslation(offsetY);
                    }

                } else {
                    // On hide, the flag is cleared before the reset animation, so later layout
                    // passes do not restart it.
                    if (keyboardShown) {
                        keyboardShown = false;
                        resetLayoutPosition();
                    }
                }
            }
        });


    }

    /**
     * 直接开启降级后的密码验证界面。
     *
     * @param context   应用上下文
     * @param loginType 降级验证时验证的类型
     * @param username  用户名
     * @param mobile    手机号码
     */
    public static void launchPwdAuth(Activity context, int loginType, String username, String mobile) {
        Intent intent;
        // In scheme mode the intent is an ACTION_VIEW deep link limited to this app's package;
        // otherwise it targets this class directly. No task flags are set here.
        if (SsoLoginHelper.isSchemeLaunch()) {
            intent = new Intent(Intent.ACTION_VIEW);
            Uri url = Uri.parse("ssoapp://www.sso.example/sso/newlogin");
            intent.setPackage(context.getPackageName());
            intent.setData(url);
        } else {
            intent = new Intent(context, JTLoginActivity.class);
        }
        // Both onCreate, through init, and onNewIntent read these extras; a type of 2 with a phone
        // number shows the auth phone text.
        intent.putExtra("intent_key_back_from", "back_from_pwd_auth");
        intent.putExtra("intent_key_type", loginType);
        intent.putExtra("intent_key_phone", mobile);
        intent.putExtra("intent_key_username", username);
        context.startActivity(intent);
    }

    /**
     * 启动登录页面，requestCode大于0时以startActivityForResult的方式启动。
     *
     * @param context     应用上下文
     * @param loginType   登录类型
     * @param username    启动登录界面时携带的用户名
     * @param pass        启动登录界面时携带的密码
     * @param requestCode 打开登录界面的requestCode
     */
    public static final void launchForResult(Activity context, int loginType, String username, String pass, int requestCode) {
        // Starts for a result only when requestCode is above 0, so 0 or a negative value gives a
        // plain start.
        Intent intent;
        if (SsoLoginHelper.isSchemeLaunch()) {
            intent = new Intent(Intent.ACTION_VIEW);
            Uri url = Uri.parse("ssoapp://www.sso.example/sso/newlogin");
            intent.setPackage(context.getPackageName());
            intent.setData(url);
        } else {
            intent = new Intent(context, JTLoginActivity.class);
        }
        // setFlags replaces any earlier flags, then SINGLE_TOP is added. An existing instance is
        // reused through onNewIntent, and since this intent has no back-from extra, onNewIntent
        // returns at once.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("intent_key_type", loginType);
        intent.putExtra("intent_key_username", username);
        intent.putExtra("intent_key_pass", pass);
        if (requestCode > 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        // Uses the same fade pair as onCreate, applied to the caller's transition.
        context.overridePendingTransition(R.anim.open_alpha, R.anim.close_alpha);
    }

    /**
     * Carries loginInfo under "other_login_success". A reused instance parses it in onNewIntent
     * with Gson; a new one parses it in handleOtherLoginResult with JSONObject.
     */
    public static void launchWithLoginResult(Activity activity, String loginInfo) {
        Intent intent;
        if (SsoLoginHelper.isSchemeLaunch()) {
            intent = new Intent(Intent.ACTION_VIEW);
            Uri url = Uri.parse("ssoapp://www.sso.example/sso/newlogin");
            intent.setPackage(activity.getPackageName());
            intent.setData(url);
        } else {
            intent = new Intent(activity, JTLoginActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("intent_key_back_from", "other_login_success");
        intent.putExtra("login_result", loginInfo);
        activity.startActivity(intent);
    }

    /**
     * Generic return path. The back-from value picks the onNewIntent branch, and the username is
     * used by the reset-password branch.
     */
    public static void launchWithBackFrom(Activity context, String backFrom, String username) {
        Intent intent;
        if (SsoLoginHelper.isSchemeLaunch()) {
            intent = new Intent(Intent.ACTION_VIEW);
            Uri url = Uri.parse("ssoapp://www.sso.example/sso/newlogin");
            intent.setPackage(context.getPackageName());
            intent.setData(url);
        } else {
            intent = new Intent(context, JTLoginActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("intent_key_back_from", backFrom);
        intent.putExtra("intent_key_username", username);
        context.startActivity(intent);
    }

    /** Opens the login screen over the caller, as a degraded screen does; the caller stays. */
    public static void launch(Activity context) {
        // Unlike the other launchers, this always uses an explicit intent, even in scheme mode.
        Intent intent = new Intent(context, JTLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("intent_key_back_from", "back_from_degraded");
        context.startActivity(intent);
    }

    /**
     * Sends the degraded back-from marker, then finishes the caller except in scheme mode.
     */
    public static void launchDegraded(Activity context) {
        Intent intent;
        if (SsoLoginHelper.isSchemeLaunch()) {
            intent = new Intent(Intent.ACTION_VIEW);
            Uri url = Uri.parse("ssoapp://www.sso.example/sso/newlogin");
            intent.setPackage(context.getPackageName());
            intent.setData(url);
        } else {
            intent = new Intent(context, JTLoginActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("intent_key_back_from", "back_from_degraded");
        context.startActivity(intent);
        if (!SsoLoginHelper.isSchemeLaunch()) {
            context.finish();
        }
    }

    /**
     * Runs in onCreate for a fresh instance. Fields missing from the JSON come through optString
     * and optInt as "" or 0, and only a JSONException is caught and logged.
     */
    private void handleOtherLoginResult(Intent intent) {
        if (intent != null) {
            String backFrom = intent.getStringExtra("intent_key_back_from");
            if (TextUtils.isEmpty(backFrom)) {
                return;
            }
            if ("other_login_success".equals(backFrom)) {
                String loginResult = intent.getStringExtra("login_result");
                Logger7.log(this, "走了new intent中的 登录成功");
                if (TextUtils.isEmpty(loginResult)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(loginResult);
                    processLoginSuccess(jsonObject.optString("ssoid"),
                            jsonObject.optString("tgc"),
                            jsonObject.optInt("tgcCookieExpireTime"),
                            jsonObject.optString("tgcCookieName"),
                            jsonObject.optString("account"),
                            jsonObject.optString("firstLoginType"),
                            jsonObject.optLong("ssoIdExpireTime"));
                } catch (JSONException e) {
                    Logger7.logException(e);
                }
            }
        }
    }

    private void animateTranslation(int offset) {
        // A zero offset skips the animation and leaves the screen where it is.
        if (offset == 0) {
            return;
        }
        rootView.animate().translationY(offset).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
    }
}
