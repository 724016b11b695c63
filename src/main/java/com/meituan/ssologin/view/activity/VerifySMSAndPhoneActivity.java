/*
 * Drives a phone-plus-SMS verification screen that can serve five modes, chosen by the
 * "intent_key_to" extra. The modes are code login, forgotten password, changed password and two
 * kinds of identity check. onCreate first consumes any login result carried by the intent, then
 * reads the extras, binds the views, wires the listeners and reshapes the layout for the mode. The
 * "get code" button and the account field's focus listener ask SsoLoginPresenter to load a
 * channel, and the presenter answers through the LoginView7 callbacks below. Those callbacks open
 * the SMS code page, an image-code fragment, a web page or an error dialog. A successful login
 * stores the TGC and either returns a JSON LoginResult to the caller or hands it to
 * onLoginResultReady.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meituan.ssologin.entity.LoginResult;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.view.fragment.ImgAuthCodeFragment;
import com.meituan.ssologin.view.widget.EntranceView;
import com.meituan.ssologin.view.widget.LoginEditText;
import com.sankuai.meituan.merchant.R;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityTrace;
import unnamed.DialogManager;
import unnamed.LinkSpan2;
import unnamed.LoginResultHolder;
import unnamed.LoginSessionManager;
import unnamed.LoginView7;
import unnamed.Logger7;
import unnamed.RenderConfig;
import unnamed.SsoEnvironmentHolder;
import unnamed.SsoLoginHelper;
import unnamed.SsoLoginPresenter;
import unnamed.SsoLoginPreferences;
import unnamed.SsoManager;
import unnamed.TgcManager;

public class VerifySMSAndPhoneActivity extends BaseActivity implements LoginView7 {
    /**
     * Screen mode from "intent_key_to", defaulting to 0. refreshViewByMode, matchesRule and
     * isOfflineUrl branch on it, and it is forwarded to the SMS code page.
     */
    public int toType;

    /**
     * Account passed by the launcher; it prefills accountEdit and is shown as the "认证帐号" label in
     * modes 2 and 4.
     */
    public String intentAccount;
    public int fromType;
    public String fromTitle;

    /**
     * Prefilled phone number; only when both it and intentCountryCode are non-empty is the phone
     * field locked and the button enabled up front.
     */
    public String intentPhone;

    public String intentCountryCode;

    public LoginEditText accountEdit;
    public LoginEditText phoneEdit;
    public Button getCodeBtn;
    public TextView backBtn;
    public TextView accountPassLoginBtn;
    public TextView unableAuthBtn;
    public TextView feedbackBtn;
    public TextView titleText;

    /**
     * Created in onCreate and released in onDestroy; every network step of this screen goes
     * through it.
     */
    public SsoLoginPresenter verifyPresenter;
    public DialogManager dialogHelper;

    /**
     * Account from the latest successful login, kept so processLoginSuccess can put it into the
     * LoginResult ("" when null).
     */
    public String loginAccount;
    public TextView authAccountText;

    public TextView agreementText;
    public View agreementContainer;
    public View agreementWrap;
    public ImageView agreementCheck;

    /**
     * Set only when the agreement line was built in mode 0; while true, the get-code click is
     * refused until agreementCheck is selected.
     */
    public boolean agreementVisible;

    /**
     * Edge flag for the keyboard listener, so the layout moves once when the keyboard opens and
     * resets once when it closes, not on every layout pass.
     */
    public boolean keyboardShown = false;
    public ConstraintLayout rootLayout;

    /**
     * The order matters. handleIntent runs before the views exist, which is possible because
     * processLoginSuccess touches no views. readIntentExtras must precede setupListeners and
     * refreshViewByMode, which both read the extras. The account text is set after the watchers
     * are attached, so the watcher can update the button state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_sms_and_phone);
        verifyPresenter = new SsoLoginPresenter(this);
        dialogHelper = new DialogManager(this);
        handleIntent(getIntent());
        readIntentExtras(getIntent());
        initView();
        setupListeners();
        accountEdit.setText(intentAccount);
        refreshViewByMode();
    }

    private void setupListeners() {
        // With phone and country code supplied by the intent, the field is read-only and the
        // country picker is never wired. Otherwise, tapping the code opens CountryCodeActivity
        // with request 10, and onActivityResult writes the chosen code back.
        if (!TextUtils.isEmpty(intentPhone) && !TextUtils.isEmpty(intentCountryCode)) {
            phoneEdit.setEditable(false);
            phoneEdit.setText(intentPhone);
            phoneEdit.setCountryCode(intentCountryCode);
            getCodeBtn.setEnabled(true);
        } else {
            phoneEdit.setOnCountryCodeClickListener(new LoginEditText.OnCountryCodeClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(VerifySMSAndPhoneActivity.this, CountryCodeActivity.class);
                    startActivityForResult(intent, 10);
                }
            });
        }
        backBtn.setOnClickListener(v -> finish());
        accountEdit.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in the account field follows the phone watcher below: the phone alone is
                // enough when account selection is ready, otherwise both fields must be filled.
                if (!TextUtils.isEmpty(phoneEdit.getText()) && (SsoManager.getInstance().isAccountSelectReady() || !TextUtils.isEmpty(accountEdit.getText()))) {
                    getCodeBtn.setEnabled(true);
                } else {
                    getCodeBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        phoneEdit.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isAccountSelectReady is read on each keystroke rather than cached, so it
                // reflects the refresh done in onStart.
                if (SsoManager.getInstance().isAccountSelectReady()) {
                    //不需要account
                    if (!TextUtils.isEmpty(phoneEdit.getText())) {
                        getCodeBtn.setEnabled(true);
                    } else {
                        getCodeBtn.setEnabled(false);
                    }
                } else {
                    //需要account
                    if (!TextUtils.isEmpty(phoneEdit.getText()) && !TextUtils.isEmpty(accountEdit.getText())) {
                        getCodeBtn.setEnabled(true);
                    } else {
                        getCodeBtn.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the agreement gate can block the request here; the phone's emptiness is
                // already enforced by the button's enabled state.
                if (agreementVisible && !agreementCheck.isSelected()) {
                    Toast.makeText(VerifySMSAndPhoneActivity.this, "请勾选同意后再进行登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The presenter's answer arrives through hideLoading (open the SMS page),
                // showLoading (image code), matchesRule, isOfflineUrl, onFailed or onLoginError.
                verifyPresenter.loadChannel(phoneEdit.getCountryCode(), phoneEdit.getText(), Logger7.getDeviceInfo(VerifySMSAndPhoneActivity.this));
            }
        });

        //无法验证
        unableAuthBtn.setOnClickListener(v -> Logger7.showHelpDialog(VerifySMSAndPhoneActivity.this, dialogHelper));

        feedbackBtn.setOnClickListener(v -> Logger7.showHelpDialog(VerifySMSAndPhoneActivity.this, dialogHelper));

        // Runs on every layout pass. The keyboard counts as open when the hidden strip below the
        // visible frame exceeds a third of the root view's height.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取当前窗口的显示区域
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);

                // 获取屏幕的高度
                int screenHeight = rootLayout.getRootView().getHeight();
                int keyboardHeightThreshold = screenHeight / 3; // 设定一个阈值，例如屏幕高度的1/3
                // 获取当前焦点的低于region 取进行判断
                int offset = 0;
                // Target line that should stay visible: the button's bottom plus a 16 dp margin.
                int bottom = (int) (getCodeBtn.getBottom() + Logger7.dpToPx(16, getResources().getDisplayMetrics()));
                // 获取键盘高度
                int keypadHeight = screenHeight - r.bottom;
                // Example: root height 1800, so the threshold is 600. With r.bottom at 1000,
                // keypadHeight is 800 and the keyboard counts as open. With density 2, a button
                // bottom of 1168 gives bottom = 1200, so offset = -(1200 - 1000 + 32) = -232, and
                // the layout slides up by 232 px.
                if (keypadHeight > keyboardHeightThreshold) {
                    // 键盘已弹出
                    if (!keyboardShown) {
                        // 键盘刚刚弹出，执行一次性逻辑
                        if (r.bottom < bottom)
                            offset = (int) -(bottom - r.bottom + Logger7.dpToPx(16, getResources().getDisplayMetrics()));
                        // The flag is set even when offset stays 0; moveLayout then does nothing,
                        // and the close branch still resets translation to 0.
                        keyboardShown = true;
                        moveLayout(offset);
                    }
                } else {
                    if (keyboardShown) {
                        // 键盘已收起
                        keyboardShown = false;
                        resetLayout();
                    }
                }
            }
        });
    }


    /**
     * Handles an intent that brings back a login finished elsewhere. It is reached from onCreate
     * and from onNewIntent, the latter through the CLEAR_TOP | SINGLE_TOP starters below.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String backFrom = intent.getStringExtra("intent_key_back_from");
        // A plain launch carries no "intent_key_back_from" extra and leaves here; only the value
        // "other_login_success" is acted on.
        if (TextUtils.isEmpty(backFrom)) {
            return;
        }
        switch (backFrom) {
            case "other_login_success":
                String loginResult = intent.getStringExtra("login_result");
                Logger7.log(this, "走了new intent中的 登录成功");
                if (TextUtils.isEmpty(loginResult)) {
                    return;
                }
                try {
                    // optString and optInt/optLong yield "" or 0 for missing keys, so only
                    // malformed JSON reaches the catch. The raw string is also passed on unchanged
                    // as loginResult.
                    JSONObject data = new JSONObject(loginResult);
                    String ssoid = data.optString("ssoid");
                    String tgc = data.optString("tgc");
                    int tgcCookieExpire = data.optInt("tgcCookieExpireTime");
                    String tgcCookieName = data.optString("tgcCookieName");
                    String account = data.optString("account");
                    String firstLoginType = data.optString("firstLoginType");
                    long ssoIdExpire = data.optLong("ssoIdExpireTime");
                    processLoginSuccess(ssoid, tgc, tgcCookieExpire, tgcCookieName, account, firstLoginType, ssoIdExpire, loginResult);
                } catch (JSONException e) {
                    Logger7.logException(e);
                }
                break;
        }

    }

    /**
     * Adjusts texts, visibility, focus and constraints for the current toType. Modes 0 and 1 move
     * the phone field above the account field. Values other than 0 to 4 change nothing here except
     * the optional fromTitle override at the end.
     */
    private void refreshViewByMode() {
        switch (toType) {
            case 0: {
                // RenderConfig.getMaxLines() picks the styling: 1 shows the plain SMS-login title
                // and hides the account/password button. 2 uses the configured host as the title,
                // with an optional logo, and shows that button. Other values skip both.
                if (1 == RenderConfig.getMaxLines()) {
                    titleText.setText(R.string.sms_auth_code_login);
                    accountPassLoginBtn.setVisibility(View.INVISIBLE);
                } else if (2 == RenderConfig.getMaxLines()) {
                    if (SsoManager.getInstance().getConfig() != null) {
                        if (!SsoManager.getInstance().getConfig().isShowLogo()) {
                            titleText.setCompoundDrawables(null, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_logo);
                            // A drawable passed to setCompoundDrawables needs explicit bounds, or
                            // it is not drawn; its minimum size is used here.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            titleText.setCompoundDrawables(drawable, null, null, null);
                        }
                        titleText.setText(SsoManager.getInstance().getConfig().getHost());
                        titleText.setTextColor(Color.parseColor("#222222"));
                        titleText.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    accountPassLoginBtn.setVisibility(View.VISIBLE);
                }
                //聚焦在手机号输入框
                if (!TextUtils.isEmpty(intentPhone) && !TextUtils.isEmpty(intentCountryCode)) {
                    titleText.requestFocus();
                } else {
                    phoneEdit.requestInputFocus();
                }
                // When account selection is ready, the account is not needed, so the field is
                // hidden. The watchers then enable the button on the phone alone.
                if (SsoManager.getInstance().isAccountSelectReady()) {
                    //不需要account，隐藏掉account即可
                    accountEdit.setVisibility(View.GONE);
                }
                // When the account field gains focus with a country code and phone already
                // present, the channel request is sent right away, the same call as the get-code
                // button.
                accountEdit.setInputFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus && !TextUtils.isEmpty(phoneEdit.getCountryCode()) && !TextUtils.isEmpty(phoneEdit.getText())) {
                            verifyPresenter.loadChannel(phoneEdit.getCountryCode(), phoneEdit.getText(), Logger7.getDeviceInfo(VerifySMSAndPhoneActivity.this));
                        }
                    }
                });
                //手机号输入框放到帐号输入框上面
                ConstraintSet constraintSet = new ConstraintSet();
                // The constraint set is cloned from the current layout, so only the three TOP
                // links below change. The resulting order is auth label, phone field, account
                // field, then the get-code container.
                constraintSet.clone(rootLayout);
                // 设置 phoneEdit 的顶部约束为 authAccountText 的底部
                constraintSet.connect(R.id.mPhoneEdit, ConstraintSet.TOP, R.id.mAuthAccountText, ConstraintSet.BOTTOM);
                // 设置 accountEdit 的顶部约束为 phoneEdit 的底部
                constraintSet.connect(R.id.mAccountEdit, ConstraintSet.TOP, R.id.mPhoneEdit, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.get_code_container, ConstraintSet.TOP, R.id.mAccountEdit, ConstraintSet.BOTTOM);

                // 应用约束
                constraintSet.applyTo(rootLayout);

                //checkbox相关
                Map<String, String> extraParams = SsoManager.getInstance().getConfig() == null ? null : SsoManager.getInstance().getConfig().getExtraParams();
                if (extraParams != null && extraParams.size() > 0) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    int i = 0;
                    for (Map.Entry<String, String> entrySet : extraParams.entrySet()) {
                        // i counts every entry, including skipped ones, so "、" is added after
                        // every entry except the map's last. Example: {A: u1, B: u2} gives
                        // "我已阅读并同意 A、B", with link spans over "A、" and "B".
                        i++;
                        String name = entrySet.getKey();
                        final String url = entrySet.getValue();
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                            continue;
                        }
                        if (ssb.length() == 0) {
                            ssb.append("我已阅读并同意 ");
                        }
                        int spanS = ssb.length();
                        ssb.append(name);
                        if (i != extraParams.size()) {
                            ssb.append("、");
                        }

                        int spanE = ssb.length();
                        LinkSpan2 clickableSpan = new LinkSpan2(VerifySMSAndPhoneActivity.this, Color.parseColor("#0A70F5"), false) {
                            @Override
                            public void onClick(View widget) {
                                CommonWebViewActivity.open(VerifySMSAndPhoneActivity.this, url);
                            }
                        };
                        // The span covers the name and its separator, so the separator is part of
                        // the link.
                        ssb.setSpan(clickableSpan, spanS, spanE, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // Shown only when at least one entry had both a name and a URL.
                    if (ssb.length() > 0) {
                        agreementVisible = true;
                        //获取验证码按钮与上方留出15dp的间隙
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getCodeBtn.getLayoutParams();
                        layoutParams.topMargin = (int) Logger7.dp2px(this, 15.0F);
                        getCodeBtn.setLayoutParams(layoutParams);
                        // LinkMovementMethod is what makes the ClickableSpans respond to taps; the
                        // white highlight color hides the pressed-state background.
                        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
                        agreementText.setText(ssb);
                        agreementText.setHighlightColor(Color.parseColor("#ffffff"));
                        agreementContainer.setVisibility(View.VISIBLE);
                    }
                }
                //设置主题色
                String themeColor = SsoManager.getInstance().getConfig() == null ? null : SsoManager.getInstance().getConfig().getThemeColor();
                Map<String, View.OnClickListener> listenerMap = SsoManager.getInstance().getConfig() == null ? null : SsoManager.getInstance().getConfig().getClickListeners();
                // Configured extra entry buttons are added as one EntranceView pinned to the
                // bottom of entrance_relative_layout1. The theme color may be null when no config
                // exists.
                if (listenerMap != null && listenerMap.size() > 0) {
                    RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.entrance_relative_layout1);
                    EntranceView entranceView = new EntranceView(this, listenerMap, themeColor);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 加入到底部0dp
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    relativeLayout1.addView(entranceView, params);
                }
                break;
            }
            case 1: {
                // The forgotten-password mode shares mode 0's focus rule, focus listener and field
                // order, but has no agreement, styling or entry buttons.
                titleText.setText(R.string.forget_password);
                //聚焦在手机号输入框
                if (!TextUtils.isEmpty(intentPhone) && !TextUtils.isEmpty(intentCountryCode)) {
                    titleText.requestFocus();
                } else {
                    phoneEdit.requestInputFocus();
                }

                accountEdit.setInputFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus && !TextUtils.isEmpty(phoneEdit.getCountryCode()) && !TextUtils.isEmpty(phoneEdit.getText())) {
                            verifyPresenter.loadChannel(phoneEdit.getCountryCode(), phoneEdit.getText(), Logger7.getDeviceInfo(VerifySMSAndPhoneActivity.this));
                        }
                    }
                });

                //手机号输入框放到帐号输入框上面
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(rootLayout);
                // 设置 phoneEdit 的顶部约束为 authAccountText 的底部
                constraintSet.connect(R.id.mPhoneEdit, ConstraintSet.TOP, R.id.mAuthAccountText, ConstraintSet.BOTTOM);
                // 设置 accountEdit 的顶部约束为 phoneEdit 的底部
                constraintSet.connect(R.id.mAccountEdit, ConstraintSet.TOP, R.id.mPhoneEdit, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.get_code_container, ConstraintSet.TOP, R.id.mAccountEdit, ConstraintSet.BOTTOM);

                // 应用约束
                constraintSet.applyTo(rootLayout);

                break;
            }
            case 3:
                titleText.setText(R.string.sso_modify_password);

                //聚焦在当前没输入的那个输入框
                if (TextUtils.isEmpty(accountEdit.getText())) {
                    accountEdit.requestInputFocus();
                } else {
                    phoneEdit.requestInputFocus();
                }

                break;
            // Modes 4 and 2 differ only in the title: the account field is hidden, the account is
            // shown as a label, and the "unable to verify" link replaces feedback.
            case 4:
                titleText.setText(R.string.phone_device_trust_verify);

                accountEdit.setVisibility(View.GONE);
                //认证下面可能放account字段
                authAccountText.setText("认证帐号:" + intentAccount);
                authAccountText.setVisibility(View.VISIBLE);

                unableAuthBtn.setVisibility(View.VISIBLE);
                feedbackBtn.setVisibility(View.GONE);
                break;
            case 2:
                titleText.setText(R.string.phone_sms_verify);

                accountEdit.setVisibility(View.GONE);
                //认证下面可能放account字段
                authAccountText.setText("认证帐号:" + intentAccount);
                authAccountText.setVisibility(View.VISIBLE);

                unableAuthBtn.setVisibility(View.VISIBLE);
                feedbackBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        //外面需要覆盖title的话，这里弄一下
        if (!TextUtils.isEmpty(fromTitle)) {
            titleText.setText(fromTitle);
        }
    }

    /**
     * Missing extras give toType 0, fromType 2 and null strings; null phone or country code counts
     * as empty in the checks above.
     */
    private void readIntentExtras(Intent intent) {
        toType = intent.getIntExtra("intent_key_to", 0);
        fromType = intent.getIntExtra("intent_key_from", 2);
        intentAccount = intent.getStringExtra("intent_key_account");
        fromTitle = intent.getStringExtra("intent_key_from_title");
        intentPhone = intent.getStringExtra("intent_key_phone");
        intentCountryCode = intent.getStringExtra("intent_key_inter_code");
    }

    private void initView() {
        rootLayout = (ConstraintLayout) findViewById(R.id.mRootLayout);
        titleText = (TextView) findViewById(R.id.mTitleText);
        accountEdit = (LoginEditText) findViewById(R.id.mAccountEdit);
        phoneEdit = (LoginEditText) findViewById(R.id.mPhoneEdit);
        getCodeBtn = (Button) findViewById(R.id.mGetCodeBtn);
        backBtn = (TextView) findViewById(R.id.mBackBtn);
        unableAuthBtn = (TextView) findViewById(R.id.mUnableAuthBtn);
        feedbackBtn = (TextView) findViewById(R.id.mFeedbackBtn);
        // Without a config, both buttons keep the visibility set in the layout file.
        if (SsoManager.getInstance().getConfig() != null) {
            if (!SsoManager.getInstance().getConfig().isAccountSelectEnabled()) {
                //不允许多账号选择
                feedbackBtn.setVisibility(View.GONE);
            }
            // The back button shows when getMaxLines() is 1, or when it is 2 and the config asks
            // for a title bar; otherwise it is hidden.
            if ((2 == RenderConfig.getMaxLines() && SsoManager.getInstance().getConfig().isShowTitleBar())
                    || RenderConfig.getMaxLines() == 1) {
                //适配外面有无返回title
                backBtn.setVisibility(View.VISIBLE);
            } else {
                backBtn.setVisibility(View.GONE);
            }
        }


        authAccountText = findViewById(R.id.mAuthAccountText);

        agreementText = findViewById(R.id.agreement_tv);
        agreementContainer = findViewById(R.id.agreenment_container);
        agreementWrap = findViewById(R.id.agreement_wrap);
        agreementCheck = findViewById(R.id.agreement_rb);
        // The whole wrap toggles the check image's selected state, which the get-code click then
        // reads.
        agreementWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementCheck.setSelected(!agreementCheck.isSelected());
            }
        });

        accountPassLoginBtn = (TextView) findViewById(R.id.mAccountAndPassLoginBtn1);
        accountPassLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountEdit.getText().toString();
                // Opens the account/password login with request code 100, prefilled with the
                // current account text; onActivityResult has no branch for 100.
                JTLoginActivity.launchForResult(VerifySMSAndPhoneActivity.this, 1, account, "", 100);
            }
        });


    }

    /**
     * Offset 0 means the button already fits above the keyboard, so no animation starts.
     */
    private void moveLayout(int offset) {
        if (offset == 0) {
            return;
        }
        rootLayout.animate().translationY(offset).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * Always animates back to 0 rather than reversing by a stored offset, so it works even when no
     * move happened.
     */
    private void resetLayout() {
        rootLayout.animate().translationY(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * In mode 1, it fills the account field with accountRuler when it is non-empty and reports
     * true with no navigation. In the other modes, "sso" as from, or an empty type, opens the SMS
     * page and returns true. Any other type is opened in the web view as an address, and false is
     * returned.
     */
    @Override
    public boolean matchesRule(String from, String type, String ruleDataJson, String accountRuler) {
        if (1 == toType) {
            if (!TextUtils.isEmpty(accountRuler)) {
                accountEdit.setText(accountRuler);
            }
            return true;
        }

        //是否是sso页面，如果是，跳转到短信页面即可
        if ("sso".equals(from) || TextUtils.isEmpty(type)) {
            Logger7.log(this, "跳转短信验证码页面");
            // The action intent is pinned to this app's package, so only this app's activity can
            // receive it.
            Intent intent = new Intent("com.meituan.ssologin.smscheck");
            intent.setPackage(getPackageName());
            intent.putExtra(SmsCaptchaCodeActivity.KEY_PHONE, phoneEdit.getText());
            intent.putExtra(SmsCaptchaCodeActivity.KEY_COUNTRY_CODE, phoneEdit.getCountryCode());
            intent.putExtra(SmsCaptchaCodeActivity.KEY_TO_TYPE, toType);
            startActivity(intent);
            return true;
        }
        Logger7.beforeOpenWebPage(this);
        CommonWebViewActivity.openUrl(VerifySMSAndPhoneActivity.this, type);
        return false;
    }

    @Override
    public boolean isOfflineUrl(String ruleDataJson) {
        // Only mode 1 reacts. It shows a confirmation dialog whose "next" button opens a
        // password-recovery page, then writes ruleDataJson into the account field and returns
        // true. Other modes return false and show nothing.
        if (1 == toType) {
            dialogHelper.showConfirmDialog(getString(R.string.sso_forget_password_account_message), new DialogManager.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    SsoEnvironmentHolder.SsoEnvironment environment = SsoEnvironmentHolder.getCurrent();
                    String url = "https://im.example/home/pwdFind?redirect_url=https%3A%2F%2Fim.example%2Fhome%2Flogin%3Fredirect_url%3Dhttps%253A%252F%252Fim.example";
                    // The dev environment and both test environments use the test host; every
                    // other environment keeps the default address.
                    if (environment instanceof SsoEnvironmentHolder.DevEnvironment || environment instanceof SsoEnvironmentHolder.TestAltEnvironment || environment instanceof SsoEnvironmentHolder.TestEnvironment) {
                        url = "http://account.test.example/pwdFind?redirect_url=http%3A%2F%2Faccount.test.example%2Flogin%3Fredirect_url%3Dhttp%253A%252F%252Fim.test.example";
                    }
                    CommonWebViewActivity.open(VerifySMSAndPhoneActivity.this, url);
                }

                @Override
                public void onCancel() {

                }
            }, getString(R.string.sso_cancel), getString(R.string.sso_next_step));
            accountEdit.setText(ruleDataJson);
            return true;
        }
        return false;
    }

    /** A warning the presenter hands over (e.g. the account is locked): shown like onFailed. */
    @Override
    public void onUrlChanged(@NonNull String url) {
        onFailed(url);
    }

    @Override
    public void onFailed(@NonNull String msg) {
        Logger7.log(this, "检查手机号和mis是否匹配 错误次数过多，得到一个警告" + msg);
        SpannableString str = new SpannableString(msg);
        // The color span covers the whole message, from 0 to msg.length(), so all of it is drawn
        // in color_333333.
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setPositiveButton(getString(R.string.sso_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * With getMaxLines() 1, the serialized result goes back to JTLoginActivity and this screen
     * closes. With 2, the result is saved and returned through processLoginSuccess, unless the
     * response data is null. For other values, nothing happens. Any exception is only logged.
     */
    @Override
    public void onLoginSuccess(@NotNull LoginResponse response) {
        try {
            String loginResult = SsoLoginHelper.serializeLoginData(response.getData());
            if (1 == RenderConfig.getMaxLines()) {
                Logger7.log(this, "三方passport登录成功");
                JTLoginActivity.launchWithLoginResult(VerifySMSAndPhoneActivity.this, loginResult);
                finish();
            } else if (2 == RenderConfig.getMaxLines()) {
                if (response.getData() == null) return;
                processLoginSuccess(response.getData().getSsoid(), response.getData().getTgc(), response.getData().getTgcCookieExpireTime(), response.getData().getTgcCookieName(), response.getData().getAccount(), response.getData().getFirstLoginType(), response.getData().getSsoIdExpireTime(), loginResult);
            }
        } catch (Exception e) {
            Logger7.logException(e);
        }
    }

    /**
     * Saves the TGC three ways: in TgcManager, its cookie name in preferences, and the cookie with
     * its expiry in LoginSessionManager. It then wraps the result in a LoginResult tagged with the
     * app id and serializes it with Gson.
     */
    private void processLoginSuccess(String ssoid, String tgc, int tgcCookeExpireTime, String tgcCookieName, String account,
                                     String firstLoginType, long ssoidExpireTime, String loginResult) {
        Logger7.log(this, "VerifyAccountAndPhoneActivity   processLoginSuccess 走了processLoginSuccess");
        loginAccount = account;
        //保存tgc，作为留存
        TgcManager.getInstance().setTgc(tgc);
        SsoLoginPreferences.getInstance().putString3("key_tgc_cookie", tgcCookieName);
        LoginSessionManager.getInstance().saveTgcCookie(tgcCookeExpireTime, tgcCookieName, tgc);
        try {
            Intent result = new Intent();
            Gson gson = new Gson();
            LoginResult loginData = new LoginResult(ssoid, SsoEnvironmentHolder.appConfig.getAppId(), loginAccount == null ? "" : loginAccount, TextUtils.isEmpty(firstLoginType) ? null : firstLoginType,
                    ssoidExpireTime, loginResult);
            String loginDataStr = gson.toJson(loginData);

            // For the DX client, the result goes to the onLoginResultReady hook and the activity
            // stays open. Otherwise, it is kept in LoginResultHolder, returned as "login_result"
            // with RESULT_OK, and the activity finishes.
            if (SsoLoginHelper.isCurrentDxClient()) {
                onLoginResultReady(loginDataStr);
            } else {
                LoginResultHolder.getInstance().setLoginResult(loginDataStr);
                result.putExtra("login_result", loginDataStr);
                setResult(Activity.RESULT_OK, result);
                finish(); //    返回登录结果
            }
            // The fade transition is applied in both branches.
            overridePendingTransition(R.anim.open_alpha, R.anim.close_alpha);
        } catch (Exception e) {
            Logger7.logException(e);
        }
    }

    /*
    当外面需要登录成功处理的时候，需要子activity复写的
     */
    public void onLoginResultReady(String loginDataStr) {

    }

    /**
     * Opens SmsCaptchaCodeActivity with the phone, country code, account and mode, so the next
     * page can send and check the SMS code.
     */
    @Override
    public void hideLoading() {
        Logger7.log(this, "检查手机号和mis是否匹配成功");
        Intent smsCodeIntent = new Intent(this, SmsCaptchaCodeActivity.class);
        smsCodeIntent.putExtra(SmsCaptchaCodeActivity.KEY_PHONE, phoneEdit.getText());
        smsCodeIntent.putExtra(SmsCaptchaCodeActivity.KEY_COUNTRY_CODE, phoneEdit.getCountryCode());
        smsCodeIntent.putExtra(SmsCaptchaCodeActivity.KEY_ACCOUNT, accountEdit.getText());
        smsCodeIntent.putExtra(SmsCaptchaCodeActivity.KEY_TO_TYPE, toType);
        startActivity(smsCodeIntent);
    }

    /**
     * Shows the image-code fragment for the current account. When it is confirmed, the
     * phone/account check is repeated with the phone written as "code-number", e.g. code 86 and
     * number 12345 give "86-12345".
     */
    @Override
    public void showLoading() {
        Logger7.log(this, "检查手机号和mis是否匹配 需要图形验证码");
        ImgAuthCodeFragment fragment = ImgAuthCodeFragment.newInstance(accountEdit.getText());
        fragment.setOnCustomDialogListener(new DialogManager.ConfirmCallback() {
            @Override
            public void onConfirm() {
                verifyPresenter.checkPhoneAndMis(phoneEdit.getCountryCode() + "-" + phoneEdit.getText(), accountEdit.getText(), Logger7.getDeviceInfo(VerifySMSAndPhoneActivity.this), null);

            }

            @Override
            public void onCancel() {

            }
        });
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // commitAllowingStateLoss lets the fragment be added even after the activity's state is
        // saved, at the cost of that transaction not being restored.
        transaction.add(fragment, "ImgAuthCodeFragment").commitAllowingStateLoss();

    }

    @Override
    public void showProgress() {
        dialogHelper.showProgressDialog("请稍候");
    }

    @Override
    public void hideProgress() {
        dialogHelper.dismissProgressDialog();
    }

    @Override
    public void needDegraded() {
        Toast.makeText(VerifySMSAndPhoneActivity.this, R.string.degraded_info, Toast.LENGTH_SHORT).show();
        // Informs the user, then opens the degraded login in JTLoginActivity; this activity stays
        // in place.
        JTLoginActivity.launchDegraded(VerifySMSAndPhoneActivity.this);
    }

    @Override
    public void onLoginError(String errorMsg) {
        Logger7.log(this, "checkedPhoneAndMisFailed 检查手机号和mis是否匹配失败" + errorMsg);
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.d();
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 is the country picker started from the phone field. Request 102 returns a
        // third-party token, which is exchanged for a login; its success comes back through
        // onLoginSuccess. A cancelled result or an empty value changes nothing.
        if (requestCode == 10) {
            //选择国家代码页面回来的
            if (resultCode == Activity.RESULT_OK && data != null) {
                String countryCode = data.getStringExtra("country_code");
                phoneEdit.setCountryCode(countryCode);
            }
        } else if (requestCode == 102) {
            if (data != null && resultCode == RESULT_OK) {
                String token = data.getStringExtra("token");
                if (!TextUtils.isEmpty(token)) {
                    verifyPresenter.loginWithThirdParty(token, Logger7.getDeviceInfo(this));
                }
            }
        }
        ActivityTrace.a();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With the SINGLE_TOP starters, an existing instance receives the login result here
        // instead of in onCreate.
        handleIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed and the presenter released so that no callback targets a destroyed
        // activity.
        dialogHelper.dismissDialogs();
        verifyPresenter.release();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed on each start, so the text watchers' isAccountSelectReady checks see the
        // current setting after returning from another screen.
        SsoManager.getInstance().refreshSelectAccountConfig();
    }

    /**
     * 启动界面
     *
     * @param activity
     */
    public static void startWithAccount(Activity activity, String account) {
        // Opens the screen in mode 0 with the account prefilled.
        Intent intent = new Intent(activity, VerifySMSAndPhoneActivity.class);
        intent.putExtra("intent_key_account", account);
        intent.putExtra("intent_key_to", 0);
        activity.startActivity(intent);
    }

    /**
     * 启动界面
     *
     * @param activity
     */
    public static void startForLoginResult(Activity activity, String loginResult) {
        Intent intent = new Intent(activity, VerifySMSAndPhoneActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already on the task, closing the screens
        // above it, and delivers the extras through onNewIntent. Without such an instance,
        // onCreate handles them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//保持只有一个实例的flag
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("intent_key_back_from", "other_login_success");
        intent.putExtra("login_result", loginResult);
        activity.startActivity(intent);
    }

    public static void startForLoginResultFor(Activity activity, String loginResult, int code) {
        Intent intent = new Intent(activity, VerifySMSAndPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//保持只有一个实例的flag
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("intent_key_back_from", "other_login_success");
        intent.putExtra("login_result", loginResult);
        // A positive code starts the screen for a result; 0 or a negative code starts it plainly.
        if (code > 0) {
            activity.startActivityForResult(intent, code);
        } else {
            activity.startActivity(intent);
        }
    }
}
