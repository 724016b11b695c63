/*
 * Runs a screen where the user enters a phone number with a country code and, in some modes, an
 * account, then asks the login presenter to check that the two match before moving on to SMS code
 * entry. onCreate creates the presenter and dialog helper, reads the incoming intent, binds views
 * and wires listeners. It then reshapes the layout for the mode in targetType: SMS login, forget
 * password, modify password, security verification or device-trust verification. The presenter
 * answers through the LoginView7 overrides: hideLoading opens the SMS code screen, showLoading
 * shows an image captcha that retries the check, and onFailed and onLoginError show messages.
 * Login results from onNewIntent or onLoginSuccess end in processLoginSuccess, which stores the
 * tgc value and cookie and then returns the serialized result to the caller or hands it to
 * onLoginResult.
 */
package com.meituan.ssologin.view.activity;

import android.app.AlertDialog;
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
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.meituan.android.paladin.Paladin;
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

/**
 * 短信、图片验证码界面
 */
public class VerifySMSAndPhonePresenter extends BaseActivity implements LoginView7 {
    static {
        // Runs once when the class is loaded, before any instance exists.
        Paladin.record(8083909352764362990L);
    }

    public TextView titleText;
    public LoginEditText accountEdit;
    public LoginEditText phoneEdit;
    public TextView authAccountText;
    public Button getCodeBtn;
    public TextView backBtn;
    public TextView unableAuthBtn;
    public TextView feedbackBtn;
    public ConstraintLayout rootLayout;
    public TextView accountPassLoginBtn;//账号密码登录按钮

    /**
     * Only processLoginSuccess writes this field, copying its account argument into it. The value
     * then goes into LoginResult, with null replaced by an empty string.
     */
    public String countryCode;
    /**
     * Mode read from intent_key_to, default 0. updateViewForMode switches on values 0 to 4,
     * isOfflineUrl and matchesRule treat 1 specially, and the value is forwarded to the SMS code
     * screen.
     */
    public int targetType;
    public int fromType;
    /**
     * account prefills accountEdit in onCreate and labels authAccountText in modes 2 and 4. A
     * non-empty fromTitle replaces whatever title the mode set.
     */
    public String account, fromTitle;
    /**
     * When both are non-empty, setupListeners locks the phone field to these values and enables
     * the code button at once. Otherwise the user types the number and picks a country.
     */
    public String phone, interCode;
    public TextView agreementText;
    public ImageView agreementCheckBox;
    public View agreementContainer, agreementWrap;

    /**
     * Created in onCreate with this activity as its view and released in onDestroy. Its results
     * come back through the LoginView7 overrides below.
     */
    public SsoLoginPresenter loginHelper;
    /**
     * Becomes true only after at least one agreement link is built. While true, the code button
     * does nothing but show a toast until the checkbox is selected.
     */
    public boolean agreementShown;
    /**
     * Owns the progress and confirm dialogs. onDestroy dismisses them.
     */
    public DialogManager dialogHelper;
    /**
     * Records whether the content is currently shifted for the soft keyboard. Layout callbacks
     * fire repeatedly, so this lets each keyboard open or close animate only once.
     */
    public boolean keyboardShifted = false;

    /**
     * Wires the view listeners. It must run after initView, because every view it touches is
     * looked up there.
     */
    private void setupListeners() {
        // A phone number and country code passed in by the caller are fixed, so no country picker
        // listener is attached in that case.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(interCode)) {
            //手机号不能编辑
            phoneEdit.setPhoneEditable(false);
            phoneEdit.setText(phone);
            phoneEdit.setCountryCode(interCode);
            //按钮直接可以点
            getCodeBtn.setEnabled(true);
        } else {
            // Request code 10 is matched in onActivityResult, which copies the chosen country_code
            // into the phone field.
            phoneEdit.setOnCountryCodeClickListener(new LoginEditText.OnCountryCodeClickListener() {
                @Override
                public void onClick() {//点击 国家列表
                    Intent intent = new Intent(VerifySMSAndPhonePresenter.this, CountryCodeActivity.class);
                    startActivityForResult(intent, 10);
                }
            });
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//关闭当前界面
                finish();
            }
        });
        accountEdit.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The account field only counts when account selection is not ready. When
                // selection is ready, updateViewForMode hides that field, so a phone number alone
                // is enough.
                if (!TextUtils.isEmpty(phoneEdit.getText()) && (SsoManager.getInstance().isAccountSelectReady() || !TextUtils.isEmpty(accountEdit.getText()))) {
                    getCodeBtn.setEnabled(true);
                } else {//只要手机号码或者是账号为空，立刻就不能点击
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
                // Applies the same enabling rule as the account watcher, so whichever field
                // changes last decides the button state.
                if (SsoManager.getInstance().isAccountSelectReady()) {//选择页面
                    if (!TextUtils.isEmpty(phoneEdit.getText())) {
                        getCodeBtn.setEnabled(true);
                    } else {
                        getCodeBtn.setEnabled(false);
                    }
                } else {//非选择页面
                    if (!TextUtils.isEmpty(phoneEdit.getText()) && !TextUtils.isEmpty(accountEdit.getText())) {
                        getCodeBtn.setEnabled(true);
                    } else {  //只要手机号码或者是账号为空，立刻就不能点击
                        getCodeBtn.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The phone is sent as country code and number joined by a hyphen: code "86" and number
        // "12345" give "86-12345". The answer arrives in hideLoading on a match, showLoading when
        // a captcha is needed, or onFailed or onLoginError on failure.
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement gate applies only when agreement links were actually shown.
                if (agreementShown && !agreementCheckBox.isSelected()) {
                    Toast.makeText(VerifySMSAndPhonePresenter.this, "请勾选同意后再进行登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                //点击获取验证码
                //检验 手机和mis的匹配性
                loginHelper.checkPhoneAndMis(phoneEdit.getCountryCode() + "-" + phoneEdit.getText(),
                        accountEdit.getText(),
                        Logger7.getClientInfo(VerifySMSAndPhonePresenter.this), null
                );
            }
        });

        // Both this button and feedbackBtn open the same help dialog.
        unableAuthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//原来的手机号码不能使用
                Logger7.showHelpDialog(VerifySMSAndPhonePresenter.this, dialogHelper);
            }
        });

        feedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//反馈
                Logger7.showHelpDialog(VerifySMSAndPhonePresenter.this, dialogHelper);
            }
        });

        // Detects the soft keyboard by comparing the visible window frame with the full root view
        // height, and moves the content so the code button stays visible.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect rect = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(rect);
                //获取根布局的高度
                int height = rootLayout.getRootView().getHeight();
                // The keyboard counts as open when more than a third of the root height is
                // covered. With a root height of 1920, the threshold is 640, so a visible bottom
                // of 1000 (920 hidden) counts as open.
                int keyHeight = height / 3;
                // This is the lowest point that must stay visible: the code button's bottom plus a
                // 16dp margin.
                int leftHeight = (int) (getCodeBtn.getBottom() + Logger7.dipToPixels(16, getResources().getDisplayMetrics()));
                if (height - rect.bottom > keyHeight) {// 打开软件盘
                    if (!keyboardShifted) {
                        int transHeight = 0;
                        // The content moves up only when that point is hidden. For example,
                        // leftHeight 1200, visible bottom 1000 and 16dp equal to 48px give -(200 +
                        // 48) = -248. If the point is already visible, transHeight stays 0 and
                        // translateContent does nothing, but keyboardShifted still becomes true.
                        if (rect.bottom < leftHeight) {
                            transHeight = -(leftHeight - rect.bottom + (int) (Logger7.dipToPixels(16, getResources().getDisplayMetrics())));
                        }
                        keyboardShifted = true;
                        //向上移动
                        translateContent(transHeight);
                    }
                } else {//关闭软键盘
                    // On keyboard close, the content returns to its original position only if it
                    // was marked as shifted.
                    if (keyboardShifted) {
                        keyboardShifted = false;

                        resetLayoutPosition();
                    }
                }
            }
        });

    }

    /**
     * Runs from both onCreate and onNewIntent. It acts only when intent_key_back_from equals
     * other_login_success and login_result carries JSON; any other intent returns without effect.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }


        String pageFrom = intent.getStringExtra("intent_key_back_from");
        if (TextUtils.isEmpty(pageFrom)) {
            return;
        }
        if ("other_login_success".equals(pageFrom)) {
            String loginResult = intent.getStringExtra("login_result");
            Logger7.log(this, "走了new intent中的 登录成功");
            if (TextUtils.isEmpty(loginResult)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(loginResult);

                // The opt getters return an empty string or 0 for missing keys instead of
                // throwing, so only malformed JSON reaches the catch block.
                String ssoid = jsonObject.optString("ssoid");


                String tgc = jsonObject.optString("tgc");
                int tgcCookieExpireTime = jsonObject.optInt("tgcCookieExpireTime");
                String tgcCookieName = jsonObject.optString("tgcCookieName");
                String account = jsonObject.optString("account");

                String firstLoginType = jsonObject.optString("firstLoginType");
                long ssoidExpiredTime = jsonObject.optLong("ssoIdExpireTime");


                // The full JSON text is passed along as rawString, so it ends up inside the
                // serialized LoginResult.
                processLoginSuccess(ssoid, tgc, tgcCookieExpireTime, tgcCookieName, account, firstLoginType, ssoidExpiredTime, loginResult);

            } catch (JSONException e) {
                // A parse failure is only logged, and the screen stays open.
                Logger7.logError(e);
            }
        }
    }


    /**
     * Copies the launch extras into fields. Missing extras leave the strings null, set targetType
     * to 0 and set fromType to 2.
     */
    private void readIntentExtras(Intent intent) {
        targetType = intent.getIntExtra("intent_key_to", 0);
        fromType = intent.getIntExtra("intent_key_from", 2);
        account = intent.getStringExtra("intent_key_account");
        fromTitle = intent.getStringExtra("intent_key_from_title");
        phone = intent.getStringExtra("intent_key_phone");
        interCode = intent.getStringExtra("intent_key_inter_code");
    }


    /**
     * 根据不同的targetType重新调整UI的显示
     */
    private void updateViewForMode() {

        // Mode 0 is phone plus SMS login, 1 is forget password, 2 is security verification, 3 is
        // modify password and 4 is device-trust verification. Any other value leaves the layout as
        // inflated.
        switch (targetType) {
            case 0://手机号账号+验证码的流程
                // The title style depends on RenderConfig.getMaxLines(). A value of 1 uses the
                // fixed SMS login title and hides the password login button. A value of 2 uses the
                // configured host text, optionally with a logo, and shows that button.
                if (1 == RenderConfig.getMaxLines()) {
                    titleText.setText(R.string.sms_auth_code_login);
                    accountPassLoginBtn.setVisibility(View.INVISIBLE);
                } else if (2 == RenderConfig.getMaxLines()) {

                    if (SsoManager.getInstance().getConfig() != null) {
                        if (SsoManager.getInstance().getConfig().isShowLogo()) {
                            Drawable drawableLeft = getResources().getDrawable(Paladin.resolve(R.drawable.ic_logo));
                            // Bounds must be set by hand, because setCompoundDrawables draws
                            // nothing for a drawable without bounds.
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            titleText.setCompoundDrawables(drawableLeft, null, null, null);
                        } else {
                            titleText.setCompoundDrawables(null, null, null, null);
                        }
                        titleText.setText(SsoManager.getInstance().getConfig().getHost());
                        titleText.setTextColor(Color.parseColor("#222222"));
                        titleText.setTypeface(Typeface.DEFAULT_BOLD);
                    }

                    accountPassLoginBtn.setVisibility(View.VISIBLE);
                }
                // A locked phone number needs no typing, so focus goes to the title instead of
                // opening the keyboard on the phone field.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(interCode)) {
                    //没焦点，错开
                    titleText.requestFocus();
                } else {
                    phoneEdit.requestInputFocus();
                }
                if (SsoManager.getInstance().isAccountSelectReady()) {//选择页面
                    accountEdit.setVisibility(View.GONE);
                }

                // Each time the account field gains focus with a country code and phone present,
                // loadChannel is asked for that number. With either one empty, nothing is
                // requested.
                accountEdit.addFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            return;
                        }
                        if (!TextUtils.isEmpty(phoneEdit.getCountryCode())
                                && !TextUtils.isEmpty(phoneEdit.getText())) {
                            loginHelper.loadChannel(phoneEdit.getCountryCode(), phoneEdit.getText(), Logger7.getClientInfo(VerifySMSAndPhonePresenter.this));
                        }
                    }
                });

                //Constraint 管理类
                ConstraintSet constraintSet = new ConstraintSet();
                // Restacks the fields: phone under the auth account text, account under phone, and
                // the code button container under account. Constants 3 and 4 are ConstraintSet.TOP
                // and BOTTOM.
                constraintSet.clone(rootLayout);
                constraintSet.connect(R.id.mPhoneEdit, 3, R.id.mAuthAccountText, 4);
                constraintSet.connect(R.id.mAccountEdit, 3, R.id.mPhoneEdit, 4);
                constraintSet.connect(R.id.get_code_container, 3, R.id.mAccountEdit, 4);
                constraintSet.applyTo(rootLayout);

                //隐私协议
                Map<String, String> urlMap = SsoManager.getInstance().getConfig() != null
                        ? SsoManager.getInstance().getConfig().getExtraParams() : null;
                // The config's extra params map each agreement name to its URL. Entries with an
                // empty name or URL are skipped.
                if (urlMap != null && urlMap.size() > 0) {
                    SpannableStringBuilder spb = new SpannableStringBuilder();

                    String privacyProtocolText = "我已阅读并同意 ";
                    String comma = "、";
                    // i counts every entry, including skipped ones, and a comma follows each name
                    // except the last entry's. For entries A, B and C the text reads "A、B、C" after
                    // the "agree" prefix.
                    int i = 0;
                    for (Map.Entry<String, String> entry : urlMap.entrySet()) {
                        i++;
                        final String key = entry.getKey();//协议名称
                        final String url = entry.getValue();//协议链接
                        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
                            continue;
                        }
                        if (spb.length() == 0) {//第一个协议前加上 我已阅读并同意
                            spb.append(privacyProtocolText);
                        }
                        int start = spb.length();
                        spb.append(key);
                        if (i != urlMap.size()) {
                            spb.append(comma);
                        }
                        // The link span covers the name and its trailing comma. Tapping it opens
                        // that entry's URL in CommonWebViewActivity.
                        spb.setSpan(new LinkSpan2(this, Color.parseColor("#0A70F5"), false) {
                            @Override
                            public void onClick(View widget) {
                                CommonWebViewActivity.launch(VerifySMSAndPhonePresenter.this, url);
                            }
                        }, start, spb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // The agreement row, its checkbox gate and the extra 15dp button margin all
                    // apply only when at least one link was built.
                    if (spb.length() > 0) {
                        agreementShown = true;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getCodeBtn.getLayoutParams();
                        layoutParams.topMargin = (int) Logger7.dpToPx(this, 15.0F);
                        getCodeBtn.setLayoutParams(layoutParams);
                        // Without LinkMovementMethod the spans would not receive clicks. The white
                        // highlight color hides the tap highlight.
                        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
                        agreementText.setText(spb);
                        agreementText.setHighlightColor(Color.parseColor("#ffffff"));
                        agreementContainer.setVisibility(View.VISIBLE);
                    }
                }
                // The theme color may be null when there is no config. It is passed as is to
                // EntranceView.
                String mColor = SsoManager.getInstance().getConfig() != null
                        ? SsoManager.getInstance().getConfig().getThemeColor() : null;
                //添加自定义入口
                Map<String, View.OnClickListener> entranceMap = SsoManager.getInstance().getConfig() != null
                        ? SsoManager.getInstance().getConfig().getClickListeners() : null;
                if (entranceMap != null && entranceMap.size() > 0) {
                    //次要入口容器
                    RelativeLayout entranceRelativeLayout = findViewById(R.id.entrance_relative_layout1);
                    EntranceView entranceView = new EntranceView(this, entranceMap, mColor);

                    RelativeLayout.LayoutParams entranceLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // -1 is RelativeLayout.TRUE, so the custom entrances are pinned to the bottom
                    // of their container.
                    entranceLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    entranceRelativeLayout.addView(entranceView, entranceLayoutParam);
                }
                break;
            // Forget password uses the same focus rule, loadChannel hook and field order as mode
            // 0, but without the title variants, agreement or custom entrances.
            case 1:// 忘记密码
                titleText.setText(R.string.forget_password);
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(interCode)) {
                    //没焦点，错开
                    titleText.requestFocus();
                } else {
                    phoneEdit.requestInputFocus();
                }
                accountEdit.addFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            return;
                        }
                        if (!TextUtils.isEmpty(phoneEdit.getCountryCode())
                                && !TextUtils.isEmpty(phoneEdit.getText())) {
                            loginHelper.loadChannel(phoneEdit.getCountryCode(), phoneEdit.getText(), Logger7.getClientInfo(VerifySMSAndPhonePresenter.this));
                        }
                    }
                });

                ConstraintSet constraintSetForgetPasswordMode = new ConstraintSet();
                constraintSetForgetPasswordMode.clone(rootLayout);
                constraintSetForgetPasswordMode.connect(R.id.mPhoneEdit, 3, R.id.mAuthAccountText, 4);
                constraintSetForgetPasswordMode.connect(R.id.mAccountEdit, 3, R.id.mPhoneEdit, 4);
                constraintSetForgetPasswordMode.connect(R.id.get_code_container, 3, R.id.mAccountEdit, 4);
                constraintSetForgetPasswordMode.applyTo(rootLayout);
                break;
            // Modify password keeps the layout and puts focus on the account field when it is
            // empty, otherwise on the phone field.
            case 3:
                titleText.setText(R.string.sso_modify_password);
                if (TextUtils.isEmpty(accountEdit.getText())) {
                    accountEdit.requestInputFocus();
                } else {
                    phoneEdit.requestInputFocus();
                }
                break;
            // Security verification checks a known account, so the account field is hidden and the
            // account is shown read-only. The help button replaces feedback.
            case 2://个人安全验证流程
                titleText.setText(R.string.phone_sms_verify);
                accountEdit.setVisibility(View.GONE);
                authAccountText.setText("认证帐号:" + account);
                authAccountText.setVisibility(View.VISIBLE);
                unableAuthBtn.setVisibility(View.VISIBLE);
                feedbackBtn.setVisibility(View.GONE);
                break;

            // Identical to mode 2 except for the title.
            case 4:
                titleText.setText(R.string.phone_device_trust_verify);
                accountEdit.setVisibility(View.GONE);
                authAccountText.setText("认证帐号:" + account);
                authAccountText.setVisibility(View.VISIBLE);
                unableAuthBtn.setVisibility(View.VISIBLE);
                feedbackBtn.setVisibility(View.GONE);
                break;
            default:
                break;

        }
        // Runs after the switch, so a caller-supplied title wins in every mode.
        if (!TextUtils.isEmpty(fromTitle)) {
            titleText.setText(fromTitle);
        }


    }

    /**
     * A negative offset moves the whole root layout up over 200ms. An offset of 0 is skipped,
     * leaving the layout where it is.
     */
    private void translateContent(final int offset) {
        if (offset == 0) {
            return;
        }
        rootLayout.animate()
                .translationY(offset)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }


    public void onLoginResult(String loginResult) {
    }


    /**
     * Stores the login state before building the result: tgc in TgcManager, the cookie name in
     * preferences and the full cookie in LoginSessionManager. The result is then serialized with
     * Gson; an empty firstLoginType becomes null, which Gson leaves out of the JSON by default.
     */
    private void processLoginSuccess(String ssoid, String tgc,
                                     int tgcCookieExpireTime, String tgcCookieName, String account, String firstLoginType, long ssoIdExpireTime,
                                     String rawString) {
        Logger7.log(this, "VerifyAccountAndPhoneActivity   processLoginSuccess 走了processLoginSuccess");
        this.countryCode = account;
        TgcManager.getInstance().setTgc(tgc);
        SsoLoginPreferences.getInstance().putString3("key_tgc_cookie", tgcCookieName);
        LoginSessionManager.getInstance().saveCookie(tgcCookieExpireTime, tgcCookieName, tgc);
        try {
            Intent intent = new Intent();
            Gson gson = new Gson();
            String loginResult = gson.toJson(new LoginResult(ssoid,
                    SsoEnvironmentHolder.current.getAppId(), countryCode == null ? "" : countryCode,
                    TextUtils.isEmpty(firstLoginType) ? null : firstLoginType,
                    ssoIdExpireTime, rawString));
            // A Dx client gets the result through onLoginResult and this screen stays open.
            // Otherwise the result is saved in LoginResultHolder, returned as login_result with
            // RESULT_OK, and the activity finishes.
            if (SsoLoginHelper.isCurrentDxClient()) {
                onLoginResult(loginResult);
            } else {
                LoginResultHolder.getInstance().setLoginResult(loginResult);
                intent.putExtra("login_result", loginResult);
                setResult(RESULT_OK, intent);
                finish();
            }
            // The fade transition is applied in both branches.
            overridePendingTransition(R.anim.open_alpha, R.anim.close_alpha);
        } catch (Exception e) {
            // Any failure while building or delivering the result is only logged, so the screen
            // stays as it is.
            Logger7.logError(e);
        }
    }

    /**
     * Undoes translateContent by animating the root back to zero offset over the same 200ms.
     */
    private void resetLayoutPosition() {
        rootLayout.animate()
                .translationY(0)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }


    /**
     * Binds views and sets visibility that depends on the config. It must run before
     * setupListeners and updateViewForMode, which use these fields. Without a config, the feedback
     * and back buttons keep their layout visibility.
     */
    private void initView() {
        rootLayout = findViewById(R.id.mRootLayout);
        titleText = findViewById(R.id.mTitleText);

        accountEdit = findViewById(R.id.mAccountEdit);

        phoneEdit = findViewById(R.id.mPhoneEdit);

        phoneEdit.setText(phone);


        getCodeBtn = findViewById(R.id.mGetCodeBtn);
        backBtn = findViewById(R.id.mBackBtn);
        unableAuthBtn = findViewById(R.id.mUnableAuthBtn);
        feedbackBtn = findViewById(R.id.mFeedbackBtn);

        if (SsoManager.getInstance().getConfig() != null) {
            if (!SsoManager.getInstance().getConfig().isAccountSelectEnabled()) {//隐藏反馈按钮
                feedbackBtn.setVisibility(View.GONE);
            }

            // The back button shows when getMaxLines() is 1, or when it is 2 and the config asks
            // for it. Any other combination hides it.
            if ((2 == RenderConfig.getMaxLines() && SsoManager.getInstance().getConfig().isShowBack())
                    || 1 == RenderConfig.getMaxLines()) {//显示返回按钮
                backBtn.setVisibility(View.VISIBLE);
            } else {//不显示返回按钮
                backBtn.setVisibility(View.GONE);
            }
        }


        authAccountText = findViewById(R.id.mAuthAccountText);

        agreementText = findViewById(R.id.agreement_tv);
        agreementContainer = findViewById(R.id.agreenment_container);
        agreementWrap = findViewById(R.id.agreement_wrap);
        agreementCheckBox = findViewById(R.id.agreement_rb);
        // The checkbox state lives in its selected flag. Tapping anywhere in the wrap toggles it,
        // and the code button reads it.
        agreementWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
            }
        });

        accountPassLoginBtn = findViewById(R.id.mAccountAndPassLoginBtn1);
        // Switches to account and password login, passing the typed account as the user name and
        // using request code 100.
        accountPassLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String encodeUserName = accountEdit.getText().toString();
                // 切换页面到 JTLoginActivity
                JTLoginActivity.launchForResult(VerifySMSAndPhonePresenter.this, 1, encodeUserName, "", 100);
            }
        });
    }

    /** A warning the presenter hands over (e.g. the account is locked): shown like onFailed. */
    @Override
    public void onUrlChanged(@NonNull String url) {
        // Presenter warnings get the same dialog as onFailed.
        onFailed(url);
    }

    @Override
    public void hideProgress() {
        // Paired with showProgress, both going through the shared DialogManager.
        dialogHelper.dismissProgressDialog();
    }

    @Override
    public void showProgress() {
        dialogHelper.showProgressDialog("请稍候");
    }

    @Override
    public boolean isOfflineUrl(String url) {
        // Only the forget-password mode handles this callback. It asks for confirmation, then
        // opens the password recovery page, using the test address when the current environment is
        // dev or a test one. Other modes return false.
        if (1 == targetType) {
            dialogHelper.showConfirmDialog(getString(R.string.sso_forget_password_account_message), new DialogManager.ConfirmCallback() {

                @Override
                public void onConfirm() {
                    SsoEnvironmentHolder.SsoEnvironment environment = SsoEnvironmentHolder.getCurrent();


                    String url = "https://passport.example/home/pwdFind?redirect_url=https%3A%2F%2Fpassport.example%2Fhome%2Flogin%3Fredirect_url%3Dhttps%253A%252F%252Fpassport.example";
                    //忘记密码
                    if (environment instanceof SsoEnvironmentHolder.DevEnvironment || environment
                            instanceof SsoEnvironmentHolder.TestAltEnvironment
                            || environment instanceof SsoEnvironmentHolder.TestEnvironment) {
                        //忘记密码
                        url = "http://account.test.example/pwdFind?redirect_url=http%3A%2F%2Faccount.test.example%2Flogin%3Fredirect_url%3Dhttp%253A%252F%252Fim.test.example";

                    }

                    CommonWebViewActivity.launch(VerifySMSAndPhonePresenter.this, url);
                }

                @Override
                public void onCancel() {

                }
            }, getString(R.string.sso_cancel), getString(R.string.sso_next_step));

            accountEdit.setText(url);
            return true;

        }
        return false;
    }

    @Override
    public boolean matchesRule(String scheme, String h5Page, String nativePage, String account) {
        if (1 == targetType) {
            if (!TextUtils.isEmpty(account)) {
                accountEdit.setText(account);
                return true;
            }
        } else {
            if ("sso".equals(scheme) || TextUtils.isEmpty(h5Page)) {
                if (!TextUtils.isEmpty(account)) {
                    accountEdit.setText(account);
                }
                return true;
            } else {
                Logger7.prepareWebPage(this);
                CommonWebViewActivity.launchH5(this, h5Page);
                return false;
            }
        }
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marks the start of a trace that ActivityTrace.exit closes on the single exit path below.
        ActivityTrace.enter();
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 is the country picker. Code 102 delivers a token that is passed to
        // loginWithThirdParty, whose outcome returns through onLoginSuccess or onLoginError. A
        // missing result or an empty token is ignored.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String countryCode = data.getStringExtra("country_code");
                    phoneEdit.setCountryCode(countryCode);
                }
            }
        } else if (requestCode == 102) {
            if (data != null && resultCode == RESULT_OK) {
                String tempToken = data.getStringExtra("token");
                if (!TextUtils.isEmpty(tempToken)) {
                    //执行验证
                    loginHelper.loginWithThirdParty(tempToken, Logger7.getClientInfo(this));
                }
            }
        }

        ActivityTrace.exit();
    }

    @Override
    public void onLoginSuccess(@NotNull LoginResponse response) {
        try {
            // The response data is serialized once and used by both branches.
            String data = SsoLoginHelper.serializeLoginData(response.getData());
            // When getMaxLines() is 1, the result goes to JTLoginActivity and this screen closes.
            // When it is 2, it is stored and returned by processLoginSuccess. Any other value, or
            // null data when it is 2, does nothing.
            if (1 == RenderConfig.getMaxLines()) {
                Logger7.log(this, "三方passport登录成功");
                try {
                    JTLoginActivity.launchWithLoginResult(this, data);
                    finish();
                } catch (Exception e) {
                    Logger7.logError(e);
                }
            } else if (2 == RenderConfig.getMaxLines()) {
                if (response.getData() != null) {
                    processLoginSuccess(response.getData().getSsoid(), response.getData().getTgc(), response.getData().getTgcCookieExpireTime(),
                            response.getData().getTgcCookieName(), response.getData().getAccount(), response.getData().getFirstLoginType(),
                            response.getData().getSsoIdExpireTime(), data);
                }
            }
        } catch (Exception e) {
            Logger7.logError(e);
        }

    }

    @Override
    public void onLoginError(String msg) {
        // Presenter errors are logged and shown as a short toast. The screen stays open so the
        // user can retry.
        Logger7.log(this, "checkedPhoneAndMisFailed 检查手机号和mis是否匹配失败" + msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void needDegraded() {
        // After the toast, the degraded login screen opens. This screen is not finished here.
        Toast.makeText(this, R.string.degraded_info, Toast.LENGTH_SHORT).show();
        //处理降级
        JTLoginActivity.launchDegraded(this);
    }

    @Override
    public void onFailed(@NonNull String msg) {
        //错误次数过多，得到一个警告
        Logger7.log(this, "检查手机号和mis是否匹配 错误次数过多，得到一个警告" + msg);
        // Colors the whole message from index 0 to its length, so an empty message gives an empty
        // span. The dialog offers only an acknowledge button.
        SpannableString spSpannableString = new SpannableString(msg);
        spSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, msg.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(spSpannableString);
        alertDialogBuilder.setPositiveButton(getString(R.string.sso_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    public void showLoading() {
        Logger7.log(this, "检查手机号和mis是否匹配 需要图形验证码");
        // The presenter asked for an image captcha. Confirming the fragment repeats the same phone
        // and account check as the code button.
        ImgAuthCodeFragment f = ImgAuthCodeFragment.newInstance(accountEdit.getText());
        f.setOnCustomDialogListener(new DialogManager.ConfirmCallback() {
            @Override
            public void onConfirm() {
                //获取验证码
                loginHelper.checkPhoneAndMis(phoneEdit.getCountryCode()
                                + "-" + phoneEdit.getText()
                        , accountEdit.getText()
                        , Logger7.getClientInfo(VerifySMSAndPhonePresenter.this), null
                );
            }

            @Override
            public void onCancel() {
            }
        });

        // commitAllowingStateLoss lets the fragment be added even when the callback arrives after
        // the activity state was saved.
        getFragmentManager().beginTransaction().add(f, "ImgAuthCodeFragment").commitAllowingStateLoss();
    }

    @Override
    public void hideLoading() {
        Logger7.log(this, "检查手机号和mis是否匹配成功");
        // Phone and account matched, so the SMS code screen opens with the phone, country code,
        // account and mode. This screen stays in the back stack.
        Intent intent = new Intent(this, SmsCaptchaCodeActivity.class);
        intent.putExtra(SmsCaptchaCodeActivity.KEY_PHONE, phoneEdit.getText());
        intent.putExtra(SmsCaptchaCodeActivity.KEY_COUNTRY_CODE, phoneEdit.getCountryCode());
        intent.putExtra(SmsCaptchaCodeActivity.KEY_ACCOUNT, accountEdit.getText());
        intent.putExtra(SmsCaptchaCodeActivity.KEY_TARGET_TYPE, targetType);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Paladin.resolve(R.layout.activity_verify_sms_and_phone));

        // The presenter and dialog helper must exist before handleIntent, because a login result
        // in the intent can lead straight to processLoginSuccess.
        loginHelper = new SsoLoginPresenter(this);


        dialogHelper = new DialogManager(this);

        handleIntent(getIntent());
        // handleIntent touches no views, so it can run before the views are bound.
        // readIntentExtras must run before initView, which prefills the phone field from phone.
        readIntentExtras(getIntent());
        initView();
        setupListeners();
        // Runs after setupListeners, so the account text watcher is already attached when the
        // prefilled account is set.
        accountEdit.setText(account);
        // Runs last, because it reads the extras and adjusts views and listeners that the earlier
        // steps created.
        updateViewForMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open dialogs and releases the presenter, so no callbacks reach this destroyed
        // activity.
        dialogHelper.dismissDialogs();
        loginHelper.release();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A result delivered to an already-running instance is handled the same way as one
        // received at launch.
        handleIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
