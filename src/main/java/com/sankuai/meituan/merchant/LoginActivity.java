/*
 * Runs the merchant login screen: it checks the typed credentials, submits them through a loader,
 * and on success runs a second business-login loader before opening either PoiSelectActivity or
 * MainActivity. login() copies the three inputs into fields that onCreateLoader reads when the
 * loader starts, and onLoadFinished either saves the account and chains the second loader or shows
 * the error. A failure with error code 16 turns on captchaRequired, which from then on shows the
 * captcha row, routes the password field's Enter key to it and refreshes the image after each
 * failure. A shared focus listener slides the logo up once, and showWarning moves it again as
 * messages appear or clear.
 */
package com.sankuai.meituan.merchant;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.data.AccountInfo;
import com.sankuai.meituan.merchant.data.Analytics;
import com.sankuai.meituan.merchant.model.Bizlogin;
import com.sankuai.meituan.merchant.model.Login;
import com.sankuai.meituan.merchant.main.TextStyleWatcher;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.meituan.merchant.verify.PoiSelectActivity;
import com.sankuai.merchant.platform.base.passport.ResetPwdActivity;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.BizLoginLoader;
import unnamed.CaptchaFetcher;
import unnamed.ChannelUtils;
import unnamed.LoginLoader;
import unnamed.TaskRunner;
import unnamed.UiUtils;
import unnamed.UrlEnvironment;

@SuppressWarnings("deprecation")
public class LoginActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<ApiResponse<Login>> {

    @InjectView(R.id.login_username)
    EditText mEditTextUsername;

    @InjectView(R.id.login_password)
    EditText mEditTextPassword;

    @InjectView(R.id.login_captcha)
    EditText mEditTextCaptcha;

    @InjectView(R.id.captcha)
    ImageView mCaptcha;

    @InjectView(R.id.layout_captcha)
    View mCaptchaLayout;

    @InjectView(R.id.logo)
    View mLogo;

    @InjectView(R.id.warning)
    TextView mWarning;

    @InjectView(R.id.imageView1)
    View mClear1;

    @InjectView(R.id.imageView2)
    View mClear2;

    @InjectView(R.id.call400)
    View mCall400;

    @InjectView(R.id.forgetpwd)
    View mForgetpwd;

    @InjectView(R.id.btn_login)
    Button mLoginBtn;


    /**
     * Copied from the inputs by login() so that onCreateLoader, which runs later when the loader
     * starts, submits exactly the values that were checked.
     */
    String username;

    String password;

    String captcha;

    /**
     * Starts false and is set true only after a login fails with error code 16; nothing in this
     * class sets it back to false.
     */
    boolean captchaRequired;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        mEditTextUsername.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter on key-down moves focus and keyboard to the password field and consumes
                // the event; any other key is passed on.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    mEditTextPassword.requestFocus();
                    UiUtils.showKeyboard(mEditTextPassword);
                    return true;
                }
                return false;
            }
        });

        mEditTextPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // With a captcha required, Enter hands focus to the captcha field instead of
                    // submitting; otherwise it submits, and the false return lets the event
                    // continue.
                    if (captchaRequired) {
                        mEditTextCaptcha.requestFocus();
                        UiUtils.showKeyboard(mEditTextCaptcha);
                        return true;
                    }
                    login(view);
                }
                return false;
            }
        });

        mEditTextCaptcha.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    login(view);
                }
                return false;
            }
        });

        // All three fields share one listener instance, so its hasAnimated flag makes the logo
        // animation run on the first focus gain in any of them, not once per field.
        mEditTextUsername.setOnFocusChangeListener(focusChangeListener);
        mEditTextPassword.setOnFocusChangeListener(focusChangeListener);
        mEditTextCaptcha.setOnFocusChangeListener(focusChangeListener);

        // Each watcher gets the field, its text and hint size dimens and its clear view, mClear1
        // or mClear2; the captcha field has no clear view, so null is passed.
        mEditTextUsername.addTextChangedListener(new TextStyleWatcher(this, mEditTextUsername, R.dimen.login_input_textSize, R.dimen.login_input_hint_textSize, mClear1));
        mEditTextPassword.addTextChangedListener(new TextStyleWatcher(this, mEditTextPassword, R.dimen.login_input_textSize, R.dimen.login_input_hint_textSize, mClear2));
        mEditTextCaptcha.addTextChangedListener(new TextStyleWatcher(this, mEditTextCaptcha, R.dimen.login_input_textSize, R.dimen.login_input_hint_textSize, null));

        UiUtils.expandTouchArea(mCall400, 16.0F);
        UiUtils.expandTouchArea(mForgetpwd, 16.0F);

        if(captchaRequired) {
            fetchCaptcha(null);
        }

        // Showing the login screen records the session as logged out.
        LoginStateManager.getInstance(this).setLoggedIn(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills the username with the name stored under bizacct_login on every resume, replacing
        // any typed text; a missing key gives an empty field, and the cursor goes after the last
        // character.
        String bizacctName = mPreferences.getString("bizacct_login", "");
        mEditTextUsername.setText(bizacctName);
        mEditTextUsername.setSelection(bizacctName.length());
    }

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        private final LoginActivity activity = LoginActivity.this;

        // Shared by all three fields; once set, later focus gains change nothing.
        private boolean hasAnimated = false;
        // Top margins in dp, converted to pixels by dp2px: the logo slides from a 55 dp to a 30 dp
        // top margin.
        private int marginTopFrom = 55, marginTopTo = 30;

        @SuppressLint("NewApi")
        @Override
        public void onFocusChange(View view, boolean b) {

            if(b) {
                if(!hasAnimated) {
                    hasAnimated = true;
                    // ValueAnimator exists only from Honeycomb on; older devices jump straight to
                    // the final 30 dp margin.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        ValueAnimator va = ValueAnimator.ofInt(UiUtils.dp2px(marginTopFrom), UiUtils.dp2px(marginTopTo));
                        int mDuration = 1500;
                        va.setDuration(mDuration);
                        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Each frame writes the animated pixel value into the logo's top
                                // margin and reapplies the params so the layout updates; a parent
                                // without margin params leaves the logo where it is.
                                Integer value = (Integer) animation.getAnimatedValue();
                                ViewGroup.LayoutParams layoutParams = activity.mLogo.getLayoutParams();
                                if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = value;
                                    activity.mLogo.setLayoutParams(layoutParams);
                                }
                            }
                        });
                        va.start();
                    } else {
                        ViewGroup.LayoutParams layoutParams = activity.mLogo.getLayoutParams();
                        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = UiUtils.dp2px(marginTopTo);
                            activity.mLogo.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        }
    };


    public void fetchCaptcha(View v) {
        // The old answer belongs to the previous image, so it is cleared before a new one loads;
        // the view argument is never read, which is why callers here pass null.
        mEditTextCaptcha.setText("");
        TaskRunner.execute(new AsyncTask<Void, Bitmap, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // CaptchaFetcher.fetch runs on a background thread, and onPostExecute then sets
                // the image on the UI thread.
                return loadCaptcha(params);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                showCaptcha(bitmap);
            }

            protected void showCaptcha(Bitmap bitmap) {
                // A null bitmap from a failed fetch keeps the previous image in place.
                if (bitmap != null) {
                    mCaptcha.setImageBitmap(bitmap);
                }
            }

            protected Bitmap loadCaptcha(Void... params) {
                return CaptchaFetcher.fetch();
            }
        }, new Void[0]);
    }

    public void login(View v) {
        username = mEditTextUsername.getText().toString();
        password = mEditTextPassword.getText().toString();
        captcha = mEditTextCaptcha.getText().toString();

        UiUtils.hideKeyboard(mEditTextUsername);
        UiUtils.hideKeyboard(mEditTextPassword);

        // The debug check runs before any validation, so admin with password admin shows the build
        // dialog and sends no request.
        if (isDebugAccount(username, password)) {
            return;
        }

        if(captchaRequired) {
            UiUtils.hideKeyboard(mEditTextCaptcha);
        }

        // Checks run in the order username, password, captcha and stop at the first empty one:
        // username "a" with an empty password focuses the password field and shows the password
        // warning; the captcha is checked only when required.
        if(TextUtils.isEmpty(username)) {
            mEditTextUsername.requestFocus();
            showWarning(getString(R.string.login_username_empty));
            UiUtils.showKeyboard(mEditTextUsername);
            return;
        }

        if(TextUtils.isEmpty(password)) {
            mEditTextPassword.requestFocus();
            showWarning(getString(R.string.login_password_empty));
            UiUtils.showKeyboard(mEditTextPassword);
            return;
        }

        if(captchaRequired && TextUtils.isEmpty(captcha)) {
            mEditTextCaptcha.requestFocus();
            showWarning(getString(R.string.login_captcha_empty));
            UiUtils.showKeyboard(mEditTextCaptcha);
            return;
        }

        // The activity's hashCode serves as the loader id, and the activity itself receives the
        // login callbacks below.
        startLoader(hashCode(), this);
    }

    @Override
    public Loader<ApiResponse<Login>> onCreateLoader(int i, Bundle bundle) {
        // Clears any earlier warning and disables the button until onLoadFinished re-enables it,
        // so it cannot be tapped while the request runs.
        showWarning(null);
        showProgressDialog("正在登录...");
        mLoginBtn.setEnabled(false);
        // The username goes through UrlEnvironment.resolveEnvironment before it is sent along with
        // the password and captcha saved by login().
        return new LoginLoader(LoginActivity.this, UrlEnvironment.resolveEnvironment(username), password, captcha);
    }

    @Override
    public void onLoadFinished(Loader<ApiResponse<Login>> loader, ApiResponse<Login> result) {
        // Re-enabled before branching, so the button works again after both success and failure.
        mLoginBtn.setEnabled(true);
        if(result.isSuccess()) {
            Login login = result.getData();
            // The returned account id, token, login name, master flag, POI id and business name
            // are saved before the business-login loader starts.
            final AccountInfo bizacct = new AccountInfo(
                    login.getBizacctid(), login.getBizlogintoken(),
                    login.getLogin(), login.isMaster(),login.getPoiid(),login.getBizname());
            AccountInfo.save(instance, bizacct);

            // hashCode() + 1 keeps this loader's id distinct from the login loader's id.
            startLoader(hashCode() + 1, new LoaderManager.LoaderCallbacks<Bizlogin>() {
                @Override
                public Loader<Bizlogin> onCreateLoader(int i, Bundle bundle) {
                    return new BizLoginLoader(LoginActivity.this);
                }

                @Override
                public void onLoadFinished(Loader<Bizlogin> loader, Bizlogin bizlogin) {
                    // The progress dialog shown in onCreateLoader stays up through both loaders
                    // and is hidden only here on success.
                    hideProgressDialog();
                    Intent intent;
                    // A POI count above 1 opens PoiSelectActivity; 1 or 0 opens MainActivity.
                    if (UiUtils.getPoiCount() > 1) {
                        intent = new Intent(LoginActivity.this, PoiSelectActivity.class);
                    } else {
                        intent = new Intent(LoginActivity.this, MainActivity.class);
                    }
                    startNewActivity(intent, true);

                    // Logs the POI count, whether the account is a master account, and the
                    // completed login.
                    Analytics.log(Analytics.STAT_POI, "poinum", String.valueOf(UiUtils.getPoiCount()));
                    Analytics.log(Analytics.STAT_BIZACCT, "ismaster", String.valueOf(bizacct.isMaster()));
                    Analytics.log(Analytics.LOGIN_COMPLETE);
                }

                @Override
                public void onLoaderReset(Loader<Bizlogin> loader) {
                    loader.reset();
                }
            });
        } else {
            hideProgressDialog();
            showWarning(result.getErrorMsg());
            // A required captcha is reloaded after any failure, so the next attempt gets a fresh
            // image.
            if(captchaRequired) {
                fetchCaptcha(null);
            }

            // Error code 16 switches the captcha on: the row becomes visible, the keyboard opens
            // on it and an image is fetched.
            if(result.getErrorCode() == 16) {
                captchaRequired = true;
                mCaptchaLayout.setVisibility(View.VISIBLE);
                UiUtils.showKeyboard(mEditTextCaptcha);
                fetchCaptcha(null);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<Login>> loader) {
        loader.reset();
    }

    public void forgetPwd(View v) {
        Intent intent = new Intent(this, ResetPwdActivity.class);
        startActivity(intent);
        Analytics.log(Analytics.LOGIN_RESETPWD);
    }

    public void call400(View v) {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setTitle("联系商服");
        dialogBuilder.setMessage("商服电话：" + getString(R.string.help_mobile4show) + "\n工作时间：每天9:00-21:00");
        dialogBuilder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // ACTION_CALL dials the number at once rather than opening the dialer, and any
                    // exception thrown while starting it is caught and shown as a toast.
                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + getString(R.string.help_mobile)));
                    instance.startActivity(intent);
                    Analytics.log(Analytics.LOGIN_CONTACT400);
                } catch (Exception e) {
                    MTToast.makeText(instance, instance.getString(R.string.more_dial_fail)).show();
                }
            }
        });

        dialogBuilder.setNegativeButton("取消", null);
        dialogBuilder.show();
    }

    /**
     * Acts on the clicked view's tag: "username" empties both username and password, "password"
     * empties only the password, and any other non-null tag just hides the warning; a view without
     * a tag changes nothing.
     */
    public void clear(View v) {
        String tag = (String) v.getTag();
        if(tag != null) {
            if(tag.equals("username")) {
                mEditTextUsername.setText("");
                mEditTextPassword.setText("");
            } else if(tag.equals("password")) {
                mEditTextPassword.setText("");
            }
            showWarning(null);
        }
    }

    /**
     * Bound by the generated view injector, which wraps this call in a debouncing click listener.
     */
    @OnClick(R.id.btn_register)
    public void register(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        Analytics.log(Analytics.LOGIN_REGISTER);
    }

    /**
     * A null message hides the warning and gives the logo a 30 dp bottom margin; any text shows it
     * and shrinks that margin to 15 dp to make room. If updating the views throws, a non-null
     * message is shown as a toast instead and a null one is dropped.
     */
    void showWarning(String msg) {
        try {
            ViewGroup.LayoutParams layoutParams = mLogo.getLayoutParams();
            if(msg == null) {
                mWarning.setVisibility(View.GONE);
                mWarning.setText(msg);
                if(layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin = UiUtils.dp2px(30);
                    mLogo.setLayoutParams(layoutParams);
                }
            } else {
                mWarning.setVisibility(View.VISIBLE);
                mWarning.setText(msg);
                if(layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin = UiUtils.dp2px(15);
                    mLogo.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            if (msg != null) {
                UiUtils.showToast(this, msg);
            }
        }
    }

    /*
     * 如果用户名/密码为admin，显示当前版本信息，不发送请求
     */
    private boolean isDebugAccount(String username, String password) {
        // Both fields must equal "admin" exactly; a true result makes login() return before
        // validation or any request.
        if (username.equals("admin") && password.equals("admin")) {
            new DialogBuilder(this)
                    .setMessage("versionCode: 18\nversionName: 4.3.2\nchannel: " + ChannelUtils.getChannel(this) +
                            "\ntimestamp: b20150825095122")
                    .show();
            return true;
        }
        return false;
    }
}
