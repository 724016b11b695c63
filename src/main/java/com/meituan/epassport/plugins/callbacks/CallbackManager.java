package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;

/**
 * The hooks through which the host app takes part in the passport screens. Each hook the host
 * did not set answers "not handled" (false) and does nothing, so the screens do their own thing.
 */
public class CallbackManager {
    /** Told how a sign-up ended. */
    public interface SignUpCallback {
        default void onSuccess(FragmentActivity a0, User a1) {
        }

        default void onFailure(FragmentActivity a0, Throwable a1) {
        }
    }

    /** Hooks of the sign-up page. */
    public interface Callbacks {
        /** An event of the page, such as its start (PluginStartEvent). */
        default void onEvent(Object event) {
        }

        default void styleCommitButton(Button a0) {
        }

        default void notifySignUpSuccess(FragmentActivity a0, User a1) {
        }

        default void notifySignUpFailure(FragmentActivity a0, Throwable a1) {
        }
    }

    /** Told of a mobile login that went through. */
    public interface MobileLoginCallback {
        default void onLoginSuccess(FragmentActivity a0, User a1) {
        }
    }

    /** Hooks of the account login page. */
    public interface AccountLoginCallback {
        default void onEditTextClick(FragmentActivity a0, EditText a1) {
        }

        default void onLoginSuccess(FragmentActivity a0, User a1) {
        }

        default void onPasswordEyeClick(FragmentActivity a0) {
        }

        default void onLoginButtonCreated(Button a0) {
        }

        default void onWaimaiSignUpClick(FragmentActivity a0) {
        }

        default boolean showPasswordByDefault() {
            return false;
        }

        default void onEditTextsCreated(FragmentActivity a0, EditText[] a1) {
        }
    }

    /** Opens the WaiMai sign-up. */
    public interface WaimaiSignUpCallback {
        default void onSignUp(FragmentActivity a0) {
        }
    }

    /** Told how a registration ended. */
    public interface RegisterCallback {
        default void onRegisterSuccess(FragmentActivity a0, User a1) {
        }

        default void onRegisterFailure(FragmentActivity a0, Throwable a1) {
        }
    }

    /** The login screens report here first; true means the host handled the event itself. */
    public interface LoginCallback {
        default boolean onSendSmsSuccess(FragmentActivity a0) {
            return false;
        }

        default boolean onMobileLoginSuccess(FragmentActivity a0, TokenBaseModel a1, int a2, String a3) {
            return false;
        }

        default boolean onLoginSuccess(FragmentActivity a0, TokenBaseModel a1) {
            return false;
        }

        default void onForgetTenant(FragmentActivity a0) {
        }

        default boolean onRegisterClick(FragmentActivity a0) {
            return false;
        }

        default boolean onSendSmsFailure(FragmentActivity a0, EpassportException a1) {
            return false;
        }

        default boolean onMobileChooseAccountSuccess(FragmentActivity a0, MobileSwitchResponse a1, int a2, String a3) {
            return false;
        }

        default boolean onChooseAccountSuccess(FragmentActivity a0, MobileSwitchResponse a1) {
            return false;
        }

        default boolean onLoginFailure(FragmentActivity a0, EpassportException a1) {
            return false;
        }

        default boolean onAccountNotExisted(FragmentActivity a0, String a1) {
            return false;
        }

        default boolean onWxLoginSuccess(FragmentActivity a0, User a1) {
            return false;
        }

        default boolean onForgotTenantClick(FragmentActivity a0) {
            return false;
        }

        default boolean onForgotAccountClick(FragmentActivity a0) {
            return false;
        }

        default boolean onForgotPasswordClick(FragmentActivity a0) {
            return false;
        }

        default boolean onSendSmsFailed(FragmentActivity a0, EpassportException a1) {
            return false;
        }

        default boolean onLoginSuccess(FragmentActivity a0, User a1) {
            return false;
        }

        default boolean onLoginFailed(FragmentActivity a0, EpassportException a1) {
            return false;
        }
    }

    /** Told how a sub-account change ended; true when the host handled it itself. */
    public interface ModifySubAccountHook {
        default boolean onQuerySubAccountFailed(FragmentActivity a0, EpassportException a1) {
            return false;
        }

        default boolean onModifySubAccountSuccess(FragmentActivity a0) {
            return false;
        }

        default boolean onModifySubAccountFailed(FragmentActivity a0, EpassportException a1) {
            return false;
        }
    }

    /** Told how a password change ended; true when the host handled it itself. */
    public interface PassportCallback {
        default boolean handleModifySuccess(FragmentActivity a0) {
            return false;
        }

        default boolean handleModifyError(FragmentActivity a0, EpassportException a1) {
            return false;
        }
    }

    /** Told how the steps of a registration ended; true when the host handled the result itself. */
    public interface Listener {
        default void onSmsSent(FragmentActivity a0) {
        }

        default void onSmsFailed(FragmentActivity a0, EpassportException a1) {
        }

        default boolean onRegistered(FragmentActivity a0, User a1) {
            return false;
        }

        default boolean onRegisterError(FragmentActivity a0, EpassportException a1) {
            return false;
        }
    }

    /** Told how a name change ended; true when the host handled it itself. */
    public interface ModifyNameCallback {
        default boolean onModifyNameSuccess(FragmentActivity a0) {
            return false;
        }

        default boolean onModifyNameFailure(FragmentActivity a0, EpassportException a1) {
            return false;
        }
    }

    /** Takes over finding a forgotten account by phone or e-mail; true when handled. */
    public interface ForgotAccountCallback {
        default boolean onRetrieveByPhone(FragmentActivity a0) {
            return false;
        }

        default boolean onRetrieveByEmail(FragmentActivity a0) {
            return false;
        }
    }

    /** Told of account switches and sub-account results; true when the host handled them itself. */
    public interface AccountCallback {
        default boolean handleAccountSwitch(FragmentActivity a0, MobileSwitchResponse a1, int a2, String a3) {
            return false;
        }

        default boolean handleAccountSwitch(FragmentActivity a0, MobileSwitchResponse a1) {
            return false;
        }

        default boolean handleSubAccountSuccess(FragmentActivity a0, SubAccountBean a1) {
            return false;
        }

        default boolean handleSubAccountFailure(FragmentActivity a0, EpassportException a1) {
            return false;
        }
    }

    /** Told how a login-name change ended; true when the host handled it itself. */
    public interface ModifyAccountCallback {
        default boolean onChangeSuccess(FragmentActivity a0) {
            return false;
        }

        default boolean onChangeFailed(FragmentActivity a0, EpassportException a1) {
            return false;
        }
    }

    /** Told how the WaiMai verification steps ended; true when the host handled them itself. */
    public interface Callback {
        default void handleSmsSendSuccess(FragmentActivity a0, SendSmsResult a1) {
        }

        default boolean handleSmsSendFailure(FragmentActivity a0, EpassportException a1) {
            return false;
        }

        default boolean handleVerifySuccess(FragmentActivity a0, User a1) {
            return false;
        }

        default boolean handleVerifyFailure(FragmentActivity a0, EpassportException a1) {
            return false;
        }
    }

    /** Told how the phone binding steps ended; true when the host handled them itself. */
    public interface BindPhoneHook {
        default boolean interceptSendSmsCaptchaFailed(FragmentActivity a0, Throwable a1) {
            return false;
        }

        default boolean interceptBindPhoneSuccess(FragmentActivity a0) {
            return false;
        }

        default boolean interceptBindPhoneFailed(FragmentActivity a0, Throwable a1) {
            return false;
        }

        default boolean onSendSmsToOldPhoneFailed(FragmentActivity a0, Throwable a1) {
            return false;
        }

        default boolean onSendSmsFailed(FragmentActivity a0, Throwable a1) {
            return false;
        }

        default boolean onVerifyOldPhoneFailed(FragmentActivity a0, Throwable a1) {
            return false;
        }

        default boolean onBindPhoneSuccess(FragmentActivity a0) {
            return false;
        }

        default boolean onBindPhoneFailed(FragmentActivity a0, Throwable a1) {
            return false;
        }
    }

    /** Takes over finding a forgotten account; none by default, so the SDK's own screens open. */
    public interface FindAccountCallback {
        default void onForgetAccount(FragmentActivity a0) {
        }

        default void onForgetAccountAndPassword(FragmentActivity a0) {
        }
    }

    private static final CallbackManager INSTANCE = new CallbackManager();

    private SignUpCallback signUpCallback = new SignUpCallback() {
    };
    private Callbacks callbacks = new Callbacks() {
    };
    private MobileLoginCallback mobileLoginCallback = new MobileLoginCallback() {
    };
    private AccountLoginCallback accountLoginCallback = new AccountLoginCallback() {
    };
    private WaimaiSignUpCallback waimaiSignUpCallback = new WaimaiSignUpCallback() {
    };
    private RegisterCallback registerCallback = new RegisterCallback() {
    };
    private LoginCallback loginCallback = new LoginCallback() {
    };
    private ModifySubAccountHook modifySubAccountHook = new ModifySubAccountHook() {
    };
    private PassportCallback passportCallback = new PassportCallback() {
    };
    private Listener listener = new Listener() {
    };
    private ModifyNameCallback modifyNameCallback = new ModifyNameCallback() {
    };
    private ForgotAccountCallback forgotAccountCallback = new ForgotAccountCallback() {
    };
    private AccountCallback accountCallback = new AccountCallback() {
    };
    private ModifyAccountCallback modifyAccountCallback = new ModifyAccountCallback() {
    };
    private Callback callback = new Callback() {
    };
    private BindPhoneHook bindPhoneHook = new BindPhoneHook() {
    };
    private FindAccountCallback findAccountCallback;

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public SignUpCallback getSignUpCallback() {
        return signUpCallback;
    }

    public void setSignUpCallback(SignUpCallback callback) {
        this.signUpCallback = callback != null ? callback : new SignUpCallback() {
        };
    }

    public Callbacks getCallbacks() {
        return callbacks;
    }

    /** Hands a page's event to the sign-up hooks. */
    public void post(Object event) {
        getCallbacks().onEvent(event);
    }

    public void setCallbacks(Callbacks callback) {
        this.callbacks = callback != null ? callback : new Callbacks() {
        };
    }

    public MobileLoginCallback getMobileLoginCallback() {
        return mobileLoginCallback;
    }

    public void setMobileLoginCallback(MobileLoginCallback callback) {
        this.mobileLoginCallback = callback != null ? callback : new MobileLoginCallback() {
        };
    }

    public AccountLoginCallback getAccountLoginCallback() {
        return accountLoginCallback;
    }

    public void setAccountLoginCallback(AccountLoginCallback callback) {
        this.accountLoginCallback = callback != null ? callback : new AccountLoginCallback() {
        };
    }

    public WaimaiSignUpCallback getWaimaiSignUpCallback() {
        return waimaiSignUpCallback;
    }

    public void setWaimaiSignUpCallback(WaimaiSignUpCallback callback) {
        this.waimaiSignUpCallback = callback != null ? callback : new WaimaiSignUpCallback() {
        };
    }

    public RegisterCallback getRegisterCallback() {
        return registerCallback;
    }

    public void setRegisterCallback(RegisterCallback callback) {
        this.registerCallback = callback != null ? callback : new RegisterCallback() {
        };
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(LoginCallback callback) {
        this.loginCallback = callback != null ? callback : new LoginCallback() {
        };
    }

    public ModifySubAccountHook getModifySubAccountHook() {
        return modifySubAccountHook;
    }

    public void setModifySubAccountHook(ModifySubAccountHook callback) {
        this.modifySubAccountHook = callback != null ? callback : new ModifySubAccountHook() {
        };
    }

    public PassportCallback getPassportCallback() {
        return passportCallback;
    }

    public void setPassportCallback(PassportCallback callback) {
        this.passportCallback = callback != null ? callback : new PassportCallback() {
        };
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener callback) {
        this.listener = callback != null ? callback : new Listener() {
        };
    }

    public ModifyNameCallback getModifyNameCallback() {
        return modifyNameCallback;
    }

    public void setModifyNameCallback(ModifyNameCallback callback) {
        this.modifyNameCallback = callback != null ? callback : new ModifyNameCallback() {
        };
    }

    public ForgotAccountCallback getForgotAccountCallback() {
        return forgotAccountCallback;
    }

    public void setForgotAccountCallback(ForgotAccountCallback callback) {
        this.forgotAccountCallback = callback != null ? callback : new ForgotAccountCallback() {
        };
    }

    public AccountCallback getAccountCallback() {
        return accountCallback;
    }

    public void setAccountCallback(AccountCallback callback) {
        this.accountCallback = callback != null ? callback : new AccountCallback() {
        };
    }

    public ModifyAccountCallback getModifyAccountCallback() {
        return modifyAccountCallback;
    }

    public void setModifyAccountCallback(ModifyAccountCallback callback) {
        this.modifyAccountCallback = callback != null ? callback : new ModifyAccountCallback() {
        };
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback != null ? callback : new Callback() {
        };
    }

    public BindPhoneHook getBindPhoneHook() {
        return bindPhoneHook;
    }

    public void setBindPhoneHook(BindPhoneHook callback) {
        this.bindPhoneHook = callback != null ? callback : new BindPhoneHook() {
        };
    }

    public FindAccountCallback getFindAccountCallback() {
        return findAccountCallback;
    }

    public void setFindAccountCallback(FindAccountCallback callback) {
        this.findAccountCallback = callback;
    }

    /** Drops every hook the host set. */
    public void clear() {
        setSignUpCallback(null);
        setCallbacks(null);
        setMobileLoginCallback(null);
        setAccountLoginCallback(null);
        setWaimaiSignUpCallback(null);
        setRegisterCallback(null);
        setLoginCallback(null);
        setModifySubAccountHook(null);
        setPassportCallback(null);
        setListener(null);
        setModifyNameCallback(null);
        setForgotAccountCallback(null);
        setAccountCallback(null);
        setModifyAccountCallback(null);
        setCallback(null);
        setBindPhoneHook(null);
        setFindAccountCallback(null);
    }
}
