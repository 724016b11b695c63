/*
 * Runs the second login step, confirming an SMS code: it reads the login, password and related
 * values from the launching intent, requests a code at once, and submits the entered code with the
 * password through a SmsVerifyContract.Presenter. onCreate fixes the order: the presenter is made
 * first, findView binds the views and click subscriptions, initData reads the extras and fires the
 * send button, and initToolBar picks the title and button text from the behavior extra. The
 * presenter reports back through smsAlreadySend and countdown, which keep the send button disabled
 * until the countdown reaches zero. It also reports through loginSuccess or loginFailed, which
 * hand the result to the login callback held by AccountGlobal.
 */
package com.meituan.epassport.modules.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.modules.login.SmsVerifyContract;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.login.presenter.SmsVerifyPresenter;
import com.meituan.epassport.network.errorhanding.BizExceptionHandler;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.ClearButtonBinder;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

public class SmsVerifyActivity extends BaseActivity implements SmsVerifyContract.View {

    /**
     * Intent extra keys for the launcher; initData reads "login", "password" and "behavior" by the
     * same literal strings.
     */
    public static final String LOGIN = "login";
    public static final String PASSWORD = "password";
    public static final String MASK_MOBILE = "maskmobile";
    public static final String PART_KEY = "partKey";
    public static final String BG_SOURCE = "mBgSource";
    public static final String PART_TYPE = "partType";
    public static final String BEHAVIOR = "behavior";
    /**
     * Static hook handed to the PatchProxy guard at the start of most methods here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SmsVerifyContract.Presenter mPresenter;
    private TextView mCaptchaPhone;
    private EditText mCaptchaEdit;
    private ImageView mIvClear;
    private Button mCaptchaBtn;
    private Button mCommitBtn;
    private String mLogin;
    private String mPassword;
    private String mMaskMobile;
    private String mPartKey;
    private String mBgSource;
    private String mPartType;

    /**
     * 0 means the login flow; any other value switches the title and commit button to user
     * verification, as initToolBar shows.
     */
    private int mBehavior;

    static {
        PaladinResolver.register("4d07f820c198aeae1c9c5ae840e79614");
    }

    /**
     * Returns 0 until initData has read the extra, and also 0 when the extra is absent.
     */
    public int getBehavior() {
        return mBehavior;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this method, the arguments go to
        // accessDispatch and the whole body below is skipped, super.onCreate included.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "acec73fc6a3ca352f4109f7cb49df30a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "acec73fc6a3ca352f4109f7cb49df30a");
            return;
        }
        super.onCreate(savedInstanceState);
        initContentView(PaladinResolver.resolve(R.layout.epassport_login_verify_sms), true);
        // The presenter must exist before initData, because initData's performClick already calls
        // mPresenter.sendSmsPassword.
        this.mPresenter = createPresenter();
        // findView must run before initData, because initData writes into mCaptchaPhone and its
        // performClick reaches the presenter only through the click subscription that findView
        // registers.
        findView();
        initData();
        // Runs last because it branches on mBehavior, which only initData sets from the intent.
        initToolBar();
    }

    public SmsVerifyContract.Presenter createPresenter() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "1f2fdd581dcebb209573438652e48d54", 4611686018427387904L)) {
            return (SmsVerifyContract.Presenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "1f2fdd581dcebb209573438652e48d54");
        }
        // The activity passes itself as the view, so the presenter's results come back through the
        // SmsVerifyContract.View methods below.
        return new SmsVerifyPresenter(this, ApiProvider.getApi(), SchedulerProvider.getInstance());
    }

    private void initData() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "5b556a32afacc28b10a1ff05e8c4806d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "5b556a32afacc28b10a1ff05e8c4806d");
            return;
        }
        Intent intent = getIntent();
        // With no intent, no field is filled and no SMS is requested, so mLogin and mPassword stay
        // null.
        if (intent != null) {
            this.mLogin = intent.getStringExtra("login");
            this.mPassword = intent.getStringExtra("password");
            this.mMaskMobile = intent.getStringExtra(MASK_MOBILE);
            this.mPartKey = intent.getStringExtra(PART_KEY);
            this.mBgSource = intent.getStringExtra(BG_SOURCE);
            this.mPartType = intent.getStringExtra(PART_TYPE);
            // Defaults to 0, the login flow, when the caller sets no behavior.
            this.mBehavior = intent.getIntExtra("behavior", 0);
            // When the masked number is empty or missing, the phone line keeps its layout text;
            // otherwise the number is formatted into the epassport_phone_captcha string.
            if (!TextUtils.isEmpty(this.mMaskMobile)) {
                this.mCaptchaPhone.setText(String.format(getString(R.string.epassport_phone_captcha), this.mMaskMobile));
            }
            // Sends the first code with no user action: the click passes through the RxView
            // subscription to sendCaptcha, so the request starts inside onCreate.
            this.mCaptchaBtn.performClick();
        }
    }

    @Override
    public void onPause() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "63f997e3edd501fce8f4f6e69e8228f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "63f997e3edd501fce8f4f6e69e8228f4");
            return;
        }
        super.onPause();
        // Called on every pause; this class has no matching call on resume.
        this.mPresenter.unSubscribe();
    }

    private void findView() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "9a9f7a18276baafa6b5926f12708a05a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "9a9f7a18276baafa6b5926f12708a05a");
            return;
        }
        this.mCaptchaPhone = (TextView) findViewById(R.id.captcha_phone);
        this.mCaptchaEdit = (EditText) findViewById(R.id.captcha_edit);
        this.mCaptchaBtn = (Button) findViewById(R.id.captcha_btn);
        this.mIvClear = (ImageView) findViewById(R.id.biz_iv_clear);
        this.mCommitBtn = (Button) findViewById(R.id.commit_btn);
        // The commit button takes its background from the theme, not the layout.
        this.mCommitBtn.setBackgroundResource(ThemeConfig.instance.getButtonBackground());
        Observable<CharSequence> phoneObservable = RxTextView.textChanges(this.mCaptchaEdit);
        Observable<Boolean> focusObservable = RxView.focusChanges(this.mCaptchaEdit);
        // The clear icon follows both the text and the focus of the captcha field, and bindClear
        // empties that field when the icon is tapped.
        ClearButtonBinder.bindVisibility(this.mIvClear, phoneObservable, focusObservable);
        ClearButtonBinder.bindClear(this.mIvClear, this.mCaptchaEdit);
        this.mCaptchaEdit.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Object[] objArr = {v, new Integer(keyCode), event};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8de33cc03f276a455638ddfe45aae6a3", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8de33cc03f276a455638ddfe45aae6a3")).booleanValue();
                }
                // Enter key pressed down submits the captcha
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    SmsVerifyActivity.this.mCommitBtn.performClick();
                }
                // Returning false leaves the key event unconsumed, so the field's own Enter
                // handling still runs after the submit.
                return false;
            }
        });
        RxView.clicks(this.mCaptchaBtn).subscribe(new Action1<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void sendCaptcha(Void aVoid) {
                Object[] objArr = {aVoid};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e3050d2f32af3c0d16f79d7ca3151b68", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e3050d2f32af3c0d16f79d7ca3151b68");
                    return;
                }
                // Requests a code for the login and part key taken from the intent; because
                // initData also fires this button, it runs once as the screen opens.
                SmsVerifyActivity.this.mPresenter.sendSmsPassword(SmsVerifyActivity.this.mLogin, SmsVerifyActivity.this.mPartKey);
            }

            @Override
            public void call(Void aVoid) {
                sendCaptcha(aVoid);
            }
        });
        RxView.clicks(this.mCommitBtn).subscribe(new Action1<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void submitVerify(Void aVoid) {
                Object[] objArr = {aVoid};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "acb9c8a3e35d92fdedfe4ffa8e6ea98f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "acb9c8a3e35d92fdedfe4ffa8e6ea98f");
                    return;
                }
                // The only check here is for an empty field: a blank field gets a toast and no
                // request, and any non-empty text is passed as typed, with the login, password and
                // part key, to verifyAndLogin.
                String captchaInfo = SmsVerifyActivity.this.mCaptchaEdit.getText().toString();
                if (TextUtils.isEmpty(captchaInfo)) {
                    ToastUtils2.show(SmsVerifyActivity.this, ResourceUtils.getString(R.string.epassport_error_captcha_blank));
                } else {
                    SmsVerifyActivity.this.mPresenter.verifyAndLogin(SmsVerifyActivity.this.mLogin, SmsVerifyActivity.this.mPassword, captchaInfo, SmsVerifyActivity.this.mPartKey);
                }
            }

            @Override
            public void call(Void aVoid) {
                submitVerify(aVoid);
            }
        });
    }

    private void initToolBar() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "8621d39e20599d215cfb55fbda63d042", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "8621d39e20599d215cfb55fbda63d042");
            return;
        }
        // Behavior 0 keeps the layout's commit text and sets the login title; any other value,
        // such as 1, relabels both the button and the toolbar for user verification.
        if (this.mBehavior == 0) {
            setToolbarTitle(R.string.epassport_account_login);
        } else {
            this.mCommitBtn.setText(R.string.epassport_verify_user);
            setToolbarTitle(R.string.epassport_verify_user);
        }
        setToolbarTitleSize(18.0f);
        setRightViewTextSize(18);
        setRightViewTextColor(R.color.epassport_common_green);
    }

    @Override // com.meituan.epassport.modules.login.SmsVerifyContract.View
    public void smsAlreadySend() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "f6986293c3c829a11c12e599da26b860", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "f6986293c3c829a11c12e599da26b860");
            return;
        }
        // Disabled here and enabled again only when countdown reaches 0, so no second request can
        // start while the timer runs.
        this.mCaptchaBtn.setText(R.string.epassport_retrieve_code_send);
        this.mCaptchaBtn.setEnabled(false);
    }

    @Override // com.meituan.epassport.modules.login.SmsVerifyContract.View
    public void countdown(int second) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(second)}, this, changeQuickRedirect2, false, "46d64a1f4c6f7304bdd8923216ba4c31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(second)}, this, changeQuickRedirect2, false, "46d64a1f4c6f7304bdd8923216ba4c31");
            return;
        }
        // Each tick shows the remaining seconds through epassport_timer_retry in the device
        // locale; for example, countdown(30) puts 30 into that format. At 0 that text is replaced
        // at once by the retrieve-code label, and the button is enabled again.
        this.mCaptchaBtn.setText(String.format(Locale.getDefault(), ResourceUtils.getString(R.string.epassport_timer_retry), Integer.valueOf(second)));
        if (second == 0) {
            this.mCaptchaBtn.setText(R.string.epassport_retrieve_code);
            this.mCaptchaBtn.setEnabled(true);
        }
    }

    @Override // com.meituan.epassport.modules.login.SmsVerifyContract.View
    public void loginSuccess(User user) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect2, false, "9597451bd72333c200177e87a1dcf6b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect2, false, "9597451bd72333c200177e87a1dcf6b8");
            return;
        }
        // The user and login name are stored before the callback check, so they are saved even
        // when no callback is registered.
        UserStorage.saveUser(this, user);
        UserStorage.saveLogin(this, user.getLogin());
        EPassportSDK.ILoginCallback loginCallback = AccountGlobal.INSTANCE.getLoginCallback();
        // With a callback, the callback receives the user and the screen closes; without one, the
        // user stays saved, a retry toast appears and the screen stays open.
        if (loginCallback != null) {
            loginCallback.onLoginSuccess(this, user);
            finish();
            return;
        }
        ToastUtils2.show(this, ResourceUtils.getString(R.string.epassport_login_failure_retry));
    }

    @Override // com.meituan.epassport.modules.login.SmsVerifyContract.View
    public void loginFailed(Throwable t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "804560022729b65742d9cd2801bf8042", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "804560022729b65742d9cd2801bf8042");
            return;
        }
        EPassportSDK.ILoginCallback loginCallback = AccountGlobal.INSTANCE.getLoginCallback();
        if (loginCallback != null) {
            // The raw throwable passes through BizExceptionHandler.handleException before the
            // callback sees it; in both branches the screen stays open for another try.
            loginCallback.onLoginFailure(this, BizExceptionHandler.handleException(t));
        } else {
            ToastUtils2.show(this, ResourceUtils.getString(R.string.epassport_login_failure_retry));
        }
    }
}
