/*
 * Hosts a login screen whose form is built by an epassport LoginViewController. onCreate registers
 * an empty login plugin callback, initView binds the layout views and creates the controller
 * around rootView, and initViewAction applies ThemeManager settings to the logo and the
 * forgot-password link. The activity serves as the controller's ControllerView: the controller
 * adds its views through addControllerView, toggles the spinner through showLoading and
 * dismissLoading, and reports results to onPostSuccess or onPostFailure, which pass the user to
 * the callback held in AccountGlobal. A KeyboardVisibilityWatcher calls onVisibilityChanged to
 * slide the logo and form up while the soft keyboard is open, and onDestroy undoes the
 * PluginManager registration made in onCreate.
 */
package com.sankuai.merchant.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.PluginManager;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.basis.ControllerView;
import com.meituan.epassport.core.controller.business.LoginViewController;
import com.meituan.epassport.core.controller.extra.LoginModeProvider;
import com.meituan.epassport.core.error.LoadingProvider;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.dialog.FindAccountChoiceDialog;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.plugins.callbacks.LoginPluginCallback;
import com.meituan.epassport.theme.ThemeManager;
import com.meituan.epassport.utils.KeyboardVisibilityWatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.CrashReporter;
import com.sankuai.merchant.enviroment.EnvironmentConfig;
import com.sankuai.merchant.enviroment.service.LoginInfo;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsReporter;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.utils.ToastUtils2;

public class EPassportLoginActivity extends BaseActivity implements ControllerView<BizApiResponse<User>>, KeyboardVisibilityWatcher.OnVisibilityChangedListener {
    /**
     * Checked by the PatchProxy guard at the top of the guarded methods; when isSupport reports a
     * replacement for the method's key string, accessDispatch runs that replacement with the same
     * arguments and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Outer layout whose children from index 1 onward are shifted by onVisibilityChanged.
     */
    private LinearLayout loginRoot;
    private LinearLayout logoContainer;
    /**
     * Created in initView with this activity and switched on and off by showLoading and
     * dismissLoading.
     */
    private LoadingProvider loadingProvider;
    private LoginViewController mLoginViewController;
    /**
     * Container passed to LoginViewController.create; addControllerView appends the controller's
     * views here.
     */
    private LinearLayout rootView;
    /**
     * Shows the forgot-password text set in initViewAction; tapping it calls forgetAccOrPwd.
     */
    private TextView waringText;
    private ImageView imageLogo;

    public EPassportLoginActivity() {
        // The constructor only runs the dispatch guard; with no replacement registered it does
        // nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2e23806e71d0bf4464d35817bdfe355", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2e23806e71d0bf4464d35817bdfe355", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "c725f99ec8b281127593e99bdc4db8cd", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "c725f99ec8b281127593e99bdc4db8cd", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);

        // The anonymous callback overrides nothing; PluginManager.reset in onDestroy clears this
        // registration.
        PluginManager.register(new LoginPluginCallback() {
        });

        // initView must run before initViewAction, which reads waringText, imageLogo and the theme
        // fields assigned in initView; reversing them would dereference null fields.
        initView();
        initViewAction();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b87934b7376c93ac88db3e07984bcc10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b87934b7376c93ac88db3e07984bcc10", new Class[0], Void.TYPE);
            return;
        }
        setTitleText("登录");
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the environment supplies no LoginInfo, the register button does nothing when
                // tapped.
                LoginInfo loginInfo = EnvironmentConfig.getLoginInfo();
                if (loginInfo != null) {
                    loginInfo.startRegister(EPassportLoginActivity.this, null);
                }
            }
        });
        this.loginRoot = (LinearLayout) findViewById(R.id.login_root);
        this.loadingProvider = new LoadingProvider(this);
        this.rootView = (LinearLayout) findViewById(R.id.login_view);
        this.logoContainer = (LinearLayout) findViewById(R.id.container_logo);
        // rootView is assigned first because it is passed in here and addControllerView appends to
        // it.
        this.mLoginViewController = LoginViewController.create(this, this.rootView);
        this.imageLogo = (ImageView) findViewById(R.id.image_app_logo);
        this.waringText = (TextView) findViewById(R.id.login_warning_text);
        // watch attaches the watcher to this activity, and setListener makes onVisibilityChanged
        // the receiver of keyboard show and hide events.
        KeyboardVisibilityWatcher visibilityWatcher = new KeyboardVisibilityWatcher();
        visibilityWatcher.watch((Activity) this);
        visibilityWatcher.setListener((KeyboardVisibilityWatcher.OnVisibilityChangedListener) this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1569c4a90ac3812f96f729b624264524", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1569c4a90ac3812f96f729b624264524", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Hides the soft keyboard when the screen stops, so it does not stay up over whatever
        // screen replaces this one.
        hideKeyboard();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.user_activity_epassport_login;
    }

    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc7ca76bf57fe351c4337aef07c1ae41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc7ca76bf57fe351c4337aef07c1ae41", new Class[0], Void.TYPE);
            return;
        }
        // Returns without hiding when no view has focus or the focused view has no window token,
        // since hideSoftInputFromWindow needs a token.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            IBinder windowToken = currentFocus.getWindowToken();
            if (windowToken != null) {
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(windowToken, 2);
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04d0b53d8c8ec5852b89e927ec5ae966", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04d0b53d8c8ec5852b89e927ec5ae966", new Class[0], Void.TYPE);
            return;
        }
        // The page view is reported before super.onResume, so the event is sent on each return to
        // the screen, not only the first display.
        AnalyticsReporter.reportPageView("merchant", this, "c_6lipcrnm");
        super.onResume();
    }

    @Override
    public void addControllerView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "26db6343d297022863f9b9fdf34cfd65", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "26db6343d297022863f9b9fdf34cfd65", new Class[]{View.class}, Void.TYPE);
        } else {
            this.rootView.addView(view);
        }
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56d3fd976366107e66849f23cad16ffc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56d3fd976366107e66849f23cad16ffc", new Class[0], Void.TYPE);
        } else {
            this.loadingProvider.setLoading(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8078067edd5c91eb4103a506beb56399", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8078067edd5c91eb4103a506beb56399", new Class[0], Void.TYPE);
        } else {
            this.loadingProvider.setLoading(false);
        }
    }

    @Override
    public void onPostSuccess(BizApiResponse<User> bizApiResponse) {
        if (PatchProxy.isSupport(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "e38088f352ebc501b1629ddbd2e4cee7", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "e38088f352ebc501b1629ddbd2e4cee7", new Class[]{BizApiResponse.class}, Void.TYPE);
            return;
        }
        EPassportSDK.ILoginCallback loginCallback = AccountGlobal.INSTANCE.getLoginCallback();
        // A missing response, missing user data or absent login callback all end the same way,
        // with a failure toast, and in those cases nothing is saved and the callback is left
        // untouched.
        if (bizApiResponse == null || bizApiResponse.getData() == null || loginCallback == null) {
            ToastUtils2.show(this, "登录失败,请稍后重试");
            return;
        }
        // The user is stored before the callback runs, so code inside onLoginSuccess can read the
        // saved user through UserStorage.
        UserStorage.save(getApplicationContext(), bizApiResponse.getData());
        loginCallback.onLoginSuccess(this, bizApiResponse.getData());
        // The callback is reset only after onLoginSuccess has returned.
        AccountGlobal.INSTANCE.resetLoginCallback(this);
    }

    @Override
    public void onPostFailure(EpassportException epassportException) {
        if (PatchProxy.isSupport(new Object[]{epassportException}, this, changeQuickRedirect, false, "b2a03b567c3ff073635d77c2db6cb906", 4611686018427387904L, new Class[]{EpassportException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{epassportException}, this, changeQuickRedirect, false, "b2a03b567c3ff073635d77c2db6cb906", new Class[]{EpassportException.class}, Void.TYPE);
        } else if (AccountGlobal.INSTANCE.getLoginCallback() != null) {
            AccountGlobal.INSTANCE.resetLoginCallback(this);
        } else {
            ToastUtils2.show(this, "登录失败,请稍后重试");
        }
    }

    @Override
    public FragmentManager getOwnerFragmentManager() {
        // The controller receives the support FragmentManager of this activity for any fragments
        // or dialogs it shows.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6b9d38afbc9375fcde876d4153b278e", 4611686018427387904L, new Class[0], FragmentManager.class) ? (FragmentManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6b9d38afbc9375fcde876d4153b278e", new Class[0], FragmentManager.class) : getSupportFragmentManager();
    }

    @Override
    public int mode() {
        // The login mode comes from LoginModeProvider.getMode and is not stored on the activity.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70416446122dfcea5ae15cfd94323f54", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70416446122dfcea5ae15cfd94323f54", new Class[0], Integer.TYPE)).intValue() : LoginModeProvider.getMode();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d90a8c7cffd366027c8689aad5e7b80d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d90a8c7cffd366027c8689aad5e7b80d", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // The controller is paused after the activity's own onPause has run.
        this.mLoginViewController.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f7cedf018b0f543a707257fe566f719", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f7cedf018b0f543a707257fe566f719", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Resets the plugin registration made in onCreate, even if the controller's teardown below
        // then throws.
        PluginManager.reset();
        // An exception from the controller's onDestroy is sent to CrashReporter instead of
        // propagating out of the lifecycle callback.
        try {
            this.mLoginViewController.onDestroy();
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }
    }

    @Override
    public void onVisibilityChanged(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "727453478e411a2b107caeda38fd0552", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "727453478e411a2b107caeda38fd0552", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // When the keyboard appears, the logo moves up by the logo container's height over 100 ms,
        // for example to -180 px if the container is 180 px tall, and returns to 0 when the
        // keyboard hides.
        this.imageLogo.animate().translationY(z ? -this.logoContainer.getHeight() : 0.0f).setDuration(100).start();
        // The loop starts at index 1, so child 0 of loginRoot is not animated here, while every
        // later child gets the same offset and duration as the logo.
        for (int i = 1; i < this.loginRoot.getChildCount(); i++) {
            this.loginRoot.getChildAt(i).animate().translationY(z ? (float) (-this.logoContainer.getHeight()) : 0.0f).setDuration(100).start();
        }
    }

    private void initViewAction() {
        // i starts at 0, View.VISIBLE, and becomes 8, View.GONE, when the theme hides the
        // forgot-password link.
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5458dc2dc5867bf2d08a03491b03db10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5458dc2dc5867bf2d08a03491b03db10", new Class[0], Void.TYPE);
            return;
        }
        this.waringText.setText(R.string.user_login_forget_password);
        this.waringText.setClickable(true);
        // The logo is made visible only when the theme supplies a positive resource id; otherwise
        // it keeps the visibility set in the layout.
        if (ThemeManager.INSTANCE.getLogoResId() > 0) {
            this.imageLogo.setVisibility(View.VISIBLE);
            this.imageLogo.setBackgroundResource(ThemeManager.INSTANCE.getLogoResId());
        }
        this.waringText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EPassportLoginActivity.this.forgetAccOrPwd();
            }
        });
        // The link colour follows the theme's accent colour resource.
        this.waringText.setTextColor(ContextCompat.getColor(this, ThemeManager.INSTANCE.getAccentColorRes()));
        // A theme id of -1 means no theme is applied, and the activity keeps its current one.
        if (ThemeManager.INSTANCE.getThemeResId() != -1) {
            setTheme(ThemeManager.INSTANCE.getThemeResId());
        }
        TextView textView = this.waringText;
        if (!ThemeManager.INSTANCE.isShowForgetPassword()) {
            i = 8;
        }
        textView.setVisibility(i);
        // Passes the inherited mRootView to ViewUtils.setupRootView once all theme settings are
        // applied.
        ViewUtils.setupRootView(this.mRootView);
    }

    public void forgetAccOrPwd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08e0c2fbbc5bc7b6efe94eb69d148768", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08e0c2fbbc5bc7b6efe94eb69d148768", new Class[0], Void.TYPE);
        } else {
            // Shows the account-or-password recovery choice dialog through this activity's support
            // FragmentManager.
            FindAccountChoiceDialog.showDialog(getSupportFragmentManager());
        }
    }
}
