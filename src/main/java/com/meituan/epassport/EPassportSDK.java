package com.meituan.epassport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.component.register.DefaultRegisterActivity;
import com.meituan.epassport.libcore.modules.loginv2.EPassportLoginActivityV2;
import com.meituan.epassport.libcore.modules.signup.EPassportSignUpActivity;
import com.meituan.epassport.manage.customer.CustomerManagerActivity;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModel;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.password.view.FindPassWordActivity;
import com.meituan.epassport.modules.password.view.V2FindPasswordActivity;
import com.meituan.epassport.network.errorhanding.BizApiException;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.thirdparty.loginbyscan.EPassportScanQRActivity;
import com.meituan.epassport.utils.UserStorage;

import java.io.IOException;

/**
 * Entry of the passport SDK's login, sign-up and account screens for the host app, and the
 * callbacks through which those screens report back. The signed-in user is the one the login
 * screens stored (UserStorage); nobody is signed in before.
 */
public class EPassportSDK {

    public interface ILoginCallback {
        void onLoginSuccess(FragmentActivity activity, User user);

        void onLoginFailure(FragmentActivity activity, BizApiException exception);
    }

    public interface ISignUpCallback {
        void onSignUpSuccess(FragmentActivity activity, User user);

        void onSignUpFailure(FragmentActivity activity, Throwable throwable);
    }

    public interface IBindPhoneCallback {
        void onBindPhoneSuccess(FragmentActivity activity, Object data, String result);

        void onBindPhoneFailure(FragmentActivity activity, Throwable throwable);
    }

    public interface ILogoutCallback {
        void onLogoutSuccess();

        void onLogoutFailure(String message);
    }

    public interface IForgotCallback {
        void onResetPasswordSuccess(Activity activity);
    }

    public interface IBackPressedCallback {
        void onBackPressed(Activity activity, Object data);
    }

    /** The host's parameters, read when the SDK needs them. */
    public interface IRequiredParams {
        String getAppKey();

        String getAppSecret();

        int getBgSource();

        String getAppVersion();

        int getPartType();

        String getBizServicePhone();

        String getFingerPrint() throws IOException;

        String getUUID() throws IOException;
    }

    /** Lets the host take over the login buttons of the login screens. */
    public interface LoginBtnClickListener {
        void onAccountLoginClick(AccountLoginInfo info);

        void onMobileLoginClick(MobileLoginInfo info);
    }

    private static volatile EPassportSDK instance;

    public EPassportApi mEPassportApi;
    private int thirdBindType;
    private Uri scanUri;
    private int accountLoginLayoutId;
    private boolean modifyRepetitionSkipButtonVisible;

    public static EPassportSDK getInstance() {
        if (instance == null) {
            synchronized (EPassportSDK.class) {
                if (instance == null) {
                    instance = new EPassportSDK();
                }
            }
        }
        return instance;
    }

    public void install(Context context) {
        AppContextHolder.init(context);
    }

    public Context getContext() {
        return AppContextHolder.get();
    }

    public String getToken(Context context) {
        User user = UserStorage.getUser(context);
        return user == null ? null : user.getAccessToken();
    }

    public String getLogin(Context context) {
        User user = UserStorage.getUser(context);
        return user == null ? null : user.getLogin();
    }

    /** Signs the stored user out of this device. */
    public void logout(Context context, ILogoutCallback callback) {
        UserStorage.clearUser(context);
        if (callback != null) {
            callback.onLogoutSuccess();
        }
    }

    public int getThirdBindType() {
        return thirdBindType;
    }

    public void setThirdBindType(int thirdBindType) {
        this.thirdBindType = thirdBindType;
    }

    public Uri getScanUri() {
        return scanUri;
    }

    public void setScanUri(Uri scanUri) {
        this.scanUri = scanUri;
    }

    /** The host's layout for the account login page; 0 for the SDK's own. */
    public int getAccountLoginLayoutId() {
        return accountLoginLayoutId;
    }

    public void setAccountLoginLayoutId(int accountLoginLayoutId) {
        this.accountLoginLayoutId = accountLoginLayoutId;
    }

    public boolean isModifyRepetitionSkipButtonVisible() {
        return modifyRepetitionSkipButtonVisible;
    }

    public void setModifyRepetitionSkipButtonVisible(boolean visible) {
        this.modifyRepetitionSkipButtonVisible = visible;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startLoginActivityV2(Context context) {
        start(context, new Intent(context, EPassportLoginActivityV2.class));
    }

    public void startRegisterActivity(Context context) {
        start(context, new Intent(context, DefaultRegisterActivity.class));
    }

    public void startNewSignUpActivity(Context context) {
        start(context, new Intent(context, EPassportSignUpActivity.class));
    }

    public void startAppScanActivity(Context context) {
        start(context, new Intent(context, EPassportScanQRActivity.class));
    }

    /** The owner flow that rebinds the account's phone. */
    public void changePhone(Context context) {
        CustomerViewModel model = new CustomerViewModel();
        model.setWorkType(WorkType.REBIND);
        start(context, CustomerManagerActivity.createIntent(context, model));
    }

    /** Finding a forgotten tenant (business) name. */
    public void v2ForgetTenant(Context context) {
        Intent intent = new Intent(context, V2FindPasswordActivity.class);
        intent.putExtra(FindPassWordActivity.LAUNCH_TYPE, FindPassWordActivity.TYPE_TENANT);
        start(context, intent);
    }

    /** Finding a forgotten account name, by the bound phone. */
    public void forgetAccount(Context context) {
        Intent intent = new Intent(context, FindPassWordActivity.class);
        intent.putExtra(FindPassWordActivity.LAUNCH_TYPE, FindPassWordActivity.TYPE_PHONE);
        start(context, intent);
    }

    /** Finding a forgotten account and resetting its password. */
    public void forgetAccAndPwd(Context context) {
        Intent intent = new Intent(context, FindPassWordActivity.class);
        intent.putExtra(FindPassWordActivity.LAUNCH_TYPE, FindPassWordActivity.TYPE_ACCOUNT);
        start(context, intent);
    }
}
