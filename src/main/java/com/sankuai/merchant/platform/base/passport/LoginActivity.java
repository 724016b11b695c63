/*
 * Runs the login screen: it binds the username, password and optional captcha fields, checks them,
 * and passes the request to a login loader whose callbacks save the session and open the next
 * screen. login copies the typed values into fields that the login loader's onCreateLoader reads
 * later, so those fields must be set before that loader starts. A failed login with error code 16
 * turns on captchaRequired, which shows the captcha row and changes how Enter and the empty-field
 * checks behave from then on. After a successful login, a non-empty push token goes out through
 * two more loaders, and the username is added to the drop-down list of earlier users.
 */
package com.sankuai.merchant.platform.base.passport;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meituan.android.common.statistics.Statistics;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.AppEnv;
import com.sankuai.merchant.platform.base.analyse.AnalyseEvent;
import com.sankuai.merchant.platform.base.analyse.AppInfo;
import com.sankuai.merchant.platform.base.analyse.Analytics;
import com.sankuai.merchant.platform.base.bussettle.SettleDiverterActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.adapter.RecordedUsersAdapter;
import com.sankuai.merchant.platform.base.component.ui.widget.CommonDialog;
import com.sankuai.merchant.platform.base.component.ui.widget.MTToast;
import com.sankuai.merchant.platform.base.component.upgrade.UpgradeChecker;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.component.util.DisplayUtils;
import com.sankuai.merchant.platform.base.component.voicepromot.loader.VoicePromptLoader;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.CaptchaLoader;
import com.sankuai.merchant.platform.base.net.loader.LoginLoader;
import com.sankuai.merchant.platform.base.net.loader.TokenLoader;
import com.sankuai.merchant.platform.base.net.model.Login;
import com.sankuai.mtmp.TokenManager;

import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener only for the logo and the register view, which are attached in
 * bindViews.
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

    private EditText usernameInput;
    private EditText passwordInput;
    private EditText captchaInput;

    private TextView forgetPwdText;
    private Button loginButton;
    private LinearLayout captchaLayout;
    private ImageView captchaImage;
    private ImageView logoView;
    private TextView warningText;
    private ImageView captchaClear;
    private ImageView passwordClear;
    private ImageView usernameArrow;
    private ImageView usersArrow;

    private ImageView passwordToggle;

    private ListPopupWindow userPopup;

    /**
     * Copies of the inputs taken at the last login call; the login loader builds its request from
     * these fields, not from the EditTexts.
     */
    private String username;
    private String password;
    private String captcha;
    /**
     * False on a new instance and set to true only when a login fails with error code 16; nothing
     * in this class sets it back to false.
     */
    private boolean captchaRequired;
    /**
     * Preference key under which the usernames of earlier logins are stored as a string list.
     */
    private static final String pref_users = "pref_users";
    private List<String> recordedUsers;

    /**
     * Counts logo taps in the test environment; its parity picks which test account ApiTest fills
     * in.
     */
    private int apiTestCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_login);

        bindViews();

        usernameInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-down moves focus to the password field instead of submitting, and
                // returning true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    passwordInput.requestFocus();
                    ActivityUtils.showKeyboard(passwordInput);
                    return true;
                }
                return false;
            }
        });

        passwordInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // While a captcha is required, Enter moves on to the captcha field; otherwise
                    // it submits straight away through login.
                    if (captchaRequired) {
                        captchaInput.requestFocus();
                        ActivityUtils.showKeyboard(captchaInput);
                        return true;
                    } else {
                        login(v);
                    }
                }
                return false;
            }
        });

        captchaInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Enter in the captcha field always submits, since it is the last field.
                    login(v);
                }
                return false;
            }
        });

        // All three fields share one listener instance, so its animated flag lets the logo move
        // only on the first focus of any field.
        usernameInput.setOnFocusChangeListener(focusHighlightListener);
        passwordInput.setOnFocusChangeListener(focusHighlightListener);
        captchaInput.setOnFocusChangeListener(focusHighlightListener);

        // The username watcher toggles usernameArrow where the other two toggle their clear
        // buttons.
        usernameInput.addTextChangedListener(new InputWatcher(usernameInput, usernameArrow));
        passwordInput.addTextChangedListener(new InputWatcher(passwordInput, passwordClear));
        captchaInput.addTextChangedListener(new InputWatcher(captchaInput, captchaClear));

        ActivityUtils.styleTextView(forgetPwdText, 16f);

        if (captchaRequired) {
            fetchCaptcha(null);
        }

        UpgradeChecker.check(false, this);

        AnalyseEvent.track(AnalyseEvent.ACCOUNT_HOME);

        // Prefills the username of the last login from userCenter.
        usernameInput.setText(userCenter.getLastUsername());
        // 将光标移到末尾
        usernameInput.setSelection(userCenter.getLastUsername().length());
    }

    /**
     * Looks up every view the screen uses before loadRecordedUsers runs, because the popup setup
     * needs usernameArrow and usersArrow already bound.
     */
    private void bindViews() {

        logoView = (ImageView) findViewById(R.id.logo);
        warningText = (TextView) findViewById(R.id.warning);
        usernameInput = (EditText) findViewById(R.id.login_username);
        usernameArrow = (ImageView) findViewById(R.id.imageView1);
        passwordInput = (EditText) findViewById(R.id.login_password);
        passwordClear = (ImageView) findViewById(R.id.imageView2);

        captchaLayout = (LinearLayout) findViewById(R.id.layout_captcha);
        captchaInput = (EditText) findViewById(R.id.login_captcha);
        captchaClear = (ImageView) findViewById(R.id.imageView3);

        captchaImage = (ImageView) findViewById(R.id.captcha);

        loginButton = (Button) findViewById(R.id.btn_login);
        forgetPwdText = (TextView) findViewById(R.id.forgetpwd);

        // The register view stays a local variable because it is only needed here, to attach the
        // click listener.
        TextView registerButton = (TextView) findViewById(R.id.btn_register);
        passwordToggle = (ImageView) findViewById(R.id.imageViewEye);
        usersArrow = (ImageView) findViewById(R.id.popup_image_recorded_users);

        loadRecordedUsers();

        logoView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    /**
     * 加载登录过的用户列表
     */
    private void loadRecordedUsers() {
        recordedUsers = ActivityUtils.getStringList(pref_users, "");

        // A missing or empty list returns early and leaves userPopup null; showPopupWindow checks
        // for null before showing anything.
        if (recordedUsers == null || recordedUsers.size() == 0) {
            return;
        }

        usersArrow.setVisibility(View.VISIBLE);

        // Moves usernameArrow from the parent's right edge to the right edge of divider_view;
        // passing 0 removes the parent-right rule before the new anchor is added.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) usernameArrow.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.divider_view);
        usernameArrow.setLayoutParams(params);

        userPopup = new ListPopupWindow(this);
        // More than six entries cap the list at 302 dp, so 7 users get a scrolling list of that
        // height, while six or fewer keep the popup's default height.
        if (recordedUsers.size() > 6) {
            userPopup.setHeight(DisplayUtils.dip2px(this, 302.0F));
        }

        userPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        userPopup.setAnchorView(findViewById(R.id.user_relative_layout));
        // Modal, so the popup holds focus while it is open.
        userPopup.setModal(true);

        userPopup.setAdapter(new RecordedUsersAdapter(this, recordedUsers));

        userPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an entry fills the username field with the entry at that position and
                // puts back the show-users icon.
                usernameInput.setText(recordedUsers.get(position));
                userPopup.dismiss();
                usersArrow.setImageDrawable(getResources().getDrawable(R.drawable.biz_login_show_users));
            }
        });

        userPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the popup, not only an item click, resets the arrow to the
                // show-users icon.
                usersArrow.setImageDrawable(getResources().getDrawable(R.drawable.biz_login_show_users));
            }
        });
    }

    /**
     * show userPopup
     */
    public void showPopupWindow(View view) {
        ActivityUtils.hideKeyboard(usernameInput);
        ActivityUtils.hideKeyboard(passwordInput);
        ActivityUtils.hideKeyboard(captchaInput);

        // Shows the popup only when it exists and is not already open, then flips the arrow to the
        // hide-users icon to match.
        if (userPopup != null && !userPopup.isShowing()) {
            userPopup.show();
            usersArrow.setImageDrawable(getResources().getDrawable(R.drawable.biz_login_hide_users));
        }
    }

    /**
     * 切换密码显示
     */
    public void showPassword(View v) {
        // The raw input type is compared with a literal; any other type falls to the else branch,
        // which masks the text again.
        if (passwordInput.getInputType() == 129) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordToggle.setImageDrawable(getResources().getDrawable(R.drawable.biz_login_hide_password));
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordToggle.setImageDrawable(getResources().getDrawable(R.drawable.biz_login_show_password));
        }

        // Puts the cursor back after the last character once the input type has changed.
        passwordInput.setSelection(passwordInput.getText().length());
    }

    @Override
    public String getPageTrack() {
        return "loginpage";
    }

    /**
     * Starts the captcha loader, whose onCreateLoader clears the typed captcha before the new
     * image is requested.
     */
    public void fetchCaptcha(View v) {
        startLoader(captchaLoaderCallbacks);
    }

    public void login(View v) {
        username = usernameInput.getText().toString();
        password = passwordInput.getText().toString();
        captcha = captchaInput.getText().toString();

        ActivityUtils.hideKeyboard(usernameInput);
        ActivityUtils.hideKeyboard(passwordInput);

        // The admin/admin check runs before any field check, so that pair only shows the info
        // dialog and never reaches the server.
        if (checkAdminLogin(username, password)) {
            return;
        }

        if (captchaRequired) {
            ActivityUtils.hideKeyboard(captchaInput);
        }

        // Checks stop at the first empty field, in the order username, password, captcha; that
        // field gets focus, its message and the keyboard.
        if (TextUtils.isEmpty(username)) {
            usernameInput.requestFocus();
            showError(getString(R.string.biz_login_username_empty));
            ActivityUtils.showKeyboard(usernameInput);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            passwordInput.requestFocus();
            showError(getString(R.string.biz_login_password_empty));
            ActivityUtils.showKeyboard(passwordInput);
            return;
        }

        if (captchaRequired) {
            // The captcha field is checked only while a captcha is required; before that its
            // content is ignored.
            if (TextUtils.isEmpty(captcha)) {
                captchaInput.requestFocus();
                showError(getString(R.string.biz_login_captcha_empty));
                ActivityUtils.showKeyboard(captchaInput);
                return;
            }
        }

        // The request goes out only through this loader, which reads the username, password and
        // captcha saved at the top of this method.
        startLoader(loginLoaderCallbacks);
    }

    public void forgetPwd(View v) {
        Intent intent = new Intent(this, ResetPwdActivity.class);
        startActivity(intent);

        AnalyseEvent.track(AnalyseEvent.LOGIN_RESETPWD);

        //analytic event
        Analytics.trackPageEvent(Statistics.getChannel(), null, "loginpage", null, "clickFindpassword", null);
    }

    public void clear(View v) {
        // The tag of the tapped view picks which field to clear, and clearing the username also
        // clears the password; any non-null tag hides the warning, and a null tag does nothing.
        String tag = (String) v.getTag();
        if (tag != null) {
            if (tag.equals("username")) {
                usernameInput.setText("");
                passwordInput.setText("");
            } else if (tag.equals("password")) {
                passwordInput.setText("");
            } else if (tag.equals("captcha")) {
                captchaInput.setText("");
            }
            showError(null);
        }
    }

    public void register(View v) {
        Intent intent = new Intent(this, SettleDiverterActivity.class);
        // Opens SettleDiverterActivity for new sign-ups and logs the click on the login page.
        startNewActivity(intent, false);

        //analytic event
        Analytics.trackPageEvent(Statistics.getChannel(), null, "loginpage", null, "clickSelfinButton", null);

    }

    /**
     * A null message hides the warning and sets the logo's bottom margin to 30 dp; a message shows
     * it and sets the margin to 15 dp.
     */
    void showError(String msg) {
        try {
            LayoutParams logoParams = logoView.getLayoutParams();

            if (msg == null) {
                warningText.setVisibility(View.GONE);
                warningText.setText(null);
                // The margin changes only when the logo sits in a parent whose layout params carry
                // margins; other params leave the layout as it is.
                if (logoParams != null && logoParams instanceof MarginLayoutParams) {
                    ((MarginLayoutParams) logoParams).bottomMargin = ActivityUtils.dp2px(30);
                    logoView.setLayoutParams(logoParams);
                }
            } else {
                warningText.setVisibility(View.VISIBLE);
                warningText.setText(msg);
                if (logoParams != null && logoParams instanceof MarginLayoutParams) {
                    ((MarginLayoutParams) logoParams).bottomMargin = ActivityUtils.dp2px(15);
                    logoView.setLayoutParams(logoParams);
                }
            }
        } catch (Exception e) {
            // If updating the views throws, a non-null message is still shown, as a toast.
            if (msg != null) {
                ActivityUtils.showToast(this, msg);
            }
        }
    }

    /**
     * Slides the logo up once, the first time any of the three inputs gains focus; losing focus or
     * gaining it again does nothing.
     */
    OnFocusChangeListener focusHighlightListener = new OnFocusChangeListener() {

        boolean animated = false;
        int startMargin = 55;
        int endMargin = 30;

        @SuppressLint("NewApi")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus && !animated) {
                animated = true;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // The logo's top margin runs from 55 dp to 30 dp over 1500 ms, with both ends
                    // converted to pixels before the animator starts.
                    ValueAnimator anim = ValueAnimator.ofInt(ActivityUtils.dp2px(startMargin), ActivityUtils.dp2px(endMargin));
                    anim.setDuration(1500);

                    anim.addUpdateListener(new AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int animatedValue = (Integer) (animation.getAnimatedValue());

                            LayoutParams logoParams = logoView.getLayoutParams();
                            if (logoParams != null && logoParams instanceof MarginLayoutParams) {
                                ((MarginLayoutParams) logoParams).topMargin = animatedValue;
                                logoView.setLayoutParams(logoParams);
                            }
                        }
                    });

                    anim.start();
                } else {

                    // Without ValueAnimator on older platforms, the margin jumps straight to the
                    // 30 dp end value.
                    LayoutParams logoParams = logoView.getLayoutParams();
                    if (logoParams != null && logoParams instanceof MarginLayoutParams) {
                        ((MarginLayoutParams) logoParams).topMargin = ActivityUtils.dp2px(endMargin);
                        logoView.setLayoutParams(logoParams);
                    }
                }
            }
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<Bitmap>> captchaLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<Bitmap>>() {
        @Override
        public Loader<ApiResponse<Bitmap>> onCreateLoader(int id, Bundle args) {
            // The captcha typed so far is cleared each time a new image is requested.
            captchaInput.setText("");
            return new CaptchaLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<Bitmap>> loader, ApiResponse<Bitmap> result) {
            handleResult(loader, result);
        }

        public void handleResult(Loader<ApiResponse<Bitmap>> loader, ApiResponse<Bitmap> result) {
            // On failure the previous image stays in place and only a failure toast is shown.
            if (result.isSuccess()) {
                captchaImage.setImageBitmap(result.getData());
            } else {
                MTToast.makeFailure(instance, "获取失败").show();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<Bitmap>> loader) {
            loader.stopLoading();
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<Login>> loginLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<Login>>() {
        @Override
        public Loader<ApiResponse<Login>> onCreateLoader(int id, Bundle args) {
            // Clears any warning, shows progress and disables the button, so the button cannot be
            // pressed again while the request runs; the username is passed through
            // AppEnv.formatUsername before sending.
            showError(null);
            showProgressDialog("正在登录...");
            loginButton.setEnabled(false);
            return new LoginLoader(instance, AppEnv.formatUsername(username), password, captcha);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<Login>> loader, ApiResponse<Login> result) {
            handleResult(loader, result);
        }

        public void handleResult(Loader<ApiResponse<Login>> loader, ApiResponse<Login> result) {
            // Destroys the loader kept under this callback object's hash code, then re-enables the
            // button and hides the progress dialog that onCreateLoader put up.
            getSupportLoaderManager().destroyLoader(loginLoaderCallbacks.hashCode());
            loginButton.setEnabled(true);
            hideProgressDialog();

            if (result.isSuccess()) {
                Login login = result.getData();
                // Builds the session from the account id, token, login name, master flag, poi id,
                // business name and weak-password flag, and stores it through userCenter.
                LoginSession session = new LoginSession(login.getBizAcctId(), login.getBizLoginToken(), login.getLogin(), login.isMaster(), login.getPoiid(), login.getBizName(), login.isWeakPassword());
                userCenter.saveSession(instance, session);

                // The token and voice-prompt loaders start only when a push token exists; both get
                // the same bundle, keyed "token".
                String pushToken = TokenManager.getToken(instance);
                if (!TextUtils.isEmpty(pushToken)) {
                    Bundle args = new Bundle();
                    args.putString("token", pushToken);

                    startLoader(args, tokenLoaderCallbacks);
                    startLoader(args, voicePromptLoaderCallbacks);
                    ActivityUtils.saveToken(pushToken);
                }
                // Records the username as typed, not the formatted form sent to the server.
                ActivityUtils.addRecordedUser(username);

                // A weak password opens the change-password screen with weak_pwd set and does not
                // finish this activity; otherwise master accounts go to the master home, others to
                // the normal home, and this screen closes.
                if (login.isWeakPassword()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("weak_pwd", true);
                    IntentRouter.startModifyPassword(LoginActivity.this, bundle);
                } else {
                    if (login.isMaster()) {
                        IntentRouter.startMasterHome(LoginActivity.this);
                    } else {
                        IntentRouter.startHome(LoginActivity.this);
                    }

                    finish();
                }
            } else {
                // Uses the server's message when it has one, falling back to the generic
                // login-failure string.
                String error = result.getErrorMsg(getString(R.string.biz_login_fail));
                new CommonDialog.Builder(LoginActivity.this).setMessage(error).show();

                // When a captcha is already shown, any failure asks for a fresh image.
                if (captchaRequired) {
                    fetchCaptcha(null);
                }

                // 需要输入验证码
                if (result.getErrorCode() == 16) {
                    // Error code 16 switches captcha mode on, shows the captcha row and fetches an
                    // image, which also covers the first failure where the check above was still
                    // false.
                    captchaRequired = true;
                    captchaLayout.setVisibility(View.VISIBLE);
                    ActivityUtils.showKeyboard(captchaInput);
                    fetchCaptcha(null);
                }

                // The password is cleared and focused only when the message is the
                // wrong-credentials string and a captcha is in use, including the case just
                // switched on above.
                if (error.equals(getString(R.string.biz_error_user_password)) && captchaRequired) {
                    passwordInput.setText("");
                    passwordInput.requestFocus();
                    ActivityUtils.showKeyboard(passwordInput);
                }
            }

            //analytic event
            Analytics.trackEvent(Statistics.getChannel(), AnalyseEvent.ACCOUNT_LOGIN.getValue(), "issuccess", result.isSuccess() ? "1" : "0");
            //analytic event
            Map<String, Object> valLab = new android.support.v4.util.ArrayMap<String, Object>();
            // Both analytics events are sent for success and failure alike, with 1 or 0 as the
            // outcome.
            valLab.put("isSuccess", result.isSuccess() ? 1 : 0);
            Analytics.trackPageEvent(Statistics.getChannel(), null, "loginpage", valLab, "clickLoginbutton", null);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<Login>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * Sends the push token after login; the result is not used beyond destroying the loader.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>> tokenLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>>() {
        @Override
        public Loader<ApiResponse<JsonObject>> onCreateLoader(int id, Bundle args) {
            return new TokenLoader(LoginActivity.this.instance, args.getString("token"));
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<JsonObject>> loader, ApiResponse<JsonObject> result) {
            handleResult(loader, result);
        }

        public void handleResult(Loader<ApiResponse<JsonObject>> loader, ApiResponse<JsonObject> result) {
            getSupportLoaderManager().destroyLoader(tokenLoaderCallbacks.hashCode());
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<JsonObject>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * Sends the push token with the "save" action to the voice-prompt loader; again the result
     * only ends the loader.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>> voicePromptLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>>() {
        @Override
        public Loader<ApiResponse<JsonObject>> onCreateLoader(int id, Bundle args) {
            return new VoicePromptLoader(instance, "save", args.getString("token"));
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<JsonObject>> loader, ApiResponse<JsonObject> result) {
            handleResult(loader, result);
        }

        public void handleResult(Loader<ApiResponse<JsonObject>> loader, ApiResponse<JsonObject> result) {
            getSupportLoaderManager().destroyLoader(voicePromptLoaderCallbacks.hashCode());
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<JsonObject>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * Marks an input as selected and shows its companion icon while it has text, and clears both
     * when it is empty.
     */
    class InputWatcher implements TextWatcher {
        EditText input;
        View clearIcon;

        public InputWatcher(EditText input, View clearIcon) {
            this.input = input;
            this.clearIcon = clearIcon;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Null and zero-length text are treated the same, so deleting the last character hides
            // the icon.
            if (s != null && s.length() != 0) {
                input.setSelected(true);
                if (clearIcon != null) {
                    clearIcon.setVisibility(View.VISIBLE);
                }
            } else {
                input.setSelected(false);
                if (clearIcon != null) {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onClick(View v) {
        // Only the register view and the logo are handled; any other id is ignored.
        if (v.getId() == R.id.btn_register) {
            register(v);
        } else if (v.getId() == R.id.logo) {
            ApiTest(v);
        }
    }

    //输入 admin/admin 时显示版本信息
    private boolean checkAdminLogin(String user, String password) {
        boolean result = false;
        // The match is exact and case-sensitive; a true return tells login to stop before its
        // empty-field checks and the request.
        if (user.equals("admin") && password.equals("admin")) {
            new CommonDialog.Builder(this).setMessage(new StringBuilder().append("versionCode: ").append(AppInfo.versionCode).append("\nversionName: ").append(AppInfo.versionName).append("\nchannel: ").append(AppInfo.channel)
                    .append("\ntimestamp: ").toString()).show();
            result = true;
        }
        return result;
    }

    //测试环境下点击 logo 轮流填入测试账号
    public void ApiTest(View v) {
        // Does nothing outside the test environment; the count goes up before its parity is
        // checked, so the first tap (count 1) fills the odd-count account and the second tap
        // (count 2) the even-count one, in turn.
        if (AppEnv.isTestEnv()) {
            apiTestCount++;
            if (apiTestCount % 2 == 0) {
                usernameInput.setText(R.string.biz_api_test_fanmin);
            } else {
                usernameInput.setText(R.string.biz_api_test_fanchunyu);
            }
        }
    }
}
