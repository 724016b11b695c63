/*
 * Gives login fragments shared behaviour: it reports login results to the global login callback
 * held by AccountGlobal, falls back to a retry toast when none is registered, and opens the
 * find-account dialog. For weak passwords, redirectToChangePwd records in mBehavior which flow
 * started the change and launches the change-password screen. onActivityResult later reads that
 * value to choose which callback receives the stored user. The two calls must therefore happen on
 * the same fragment instance, with redirectToChangePwd first.
 */
package com.meituan.epassport.modules.login.view;

import android.content.Intent;

import com.meituan.android.paladin.b;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.dialog.FindAccountChoiceDialog;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.reset.password.ChangePwdActivity;
import com.meituan.epassport.network.errorhanding.BizExceptionHandler;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@Deprecated
public class BaseLoginFragment extends BaseFragment {
    /**
     * Static patch hook; when PatchProxy.isSupport accepts a call, PatchProxy.accessDispatch
     * handles it and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to startActivityForResult and checked in
     * onActivityResult.
     */
    private static final int REQUEST_WEAK_PASSWORD = 1000;
    /**
     * Protected and assigned only through setLoginBtnClickListener; it stays null until that
     * setter is called.
     */
    protected EPassportSDK.LoginBtnClickListener mLoginBtnClickListener;
    /**
     * Chooses who is told after a successful password change: 0 the global login callback, 1 the
     * mobile login callback, 2 the account login callback; any other value notifies nobody.
     */
    private int mBehavior;

    static {
        b.a("f01d89e51974df8c5f0b904b43e01529");
    }

    public BaseLoginFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c192694e216e45b7352980c962411f62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "c192694e216e45b7352980c962411f62");
        } else {
            // Default 0 routes a finished password change to the global login callback unless
            // redirectToChangePwd stores another value.
            this.mBehavior = 0;
        }
    }

    public void setLoginBtnClickListener(EPassportSDK.LoginBtnClickListener loginBtnClickListener) {
        this.mLoginBtnClickListener = loginBtnClickListener;
    }

    /**
     * The user is passed on unchanged; without a registered callback the user is dropped and only
     * the retry toast is shown.
     */
    public void loginSuccess(User user) {
        Object[] objArr = {user};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "733780b522e80160b498dfbe061f3828", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "733780b522e80160b498dfbe061f3828");
            return;
        }
        EPassportSDK.ILoginCallback loginCallback = AccountGlobal.INSTANCE.getLoginCallback();
        if (loginCallback != null) {
            loginCallback.onLoginSuccess(getActivity(), user);
        } else {
            ToastUtils2.showToast(getActivity(), ResourceUtils.getString(R.string.epassport_login_failure_retry));
        }
    }

    public void loginFailure(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "183409a98169f42f78381dcf99d276db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "183409a98169f42f78381dcf99d276db");
            return;
        }
        EPassportSDK.ILoginCallback loginCallback = AccountGlobal.INSTANCE.getLoginCallback();
        if (loginCallback != null) {
            // The raw Throwable is converted by BizExceptionHandler before reaching the callback.
            loginCallback.onLoginFailure(getActivity(), BizExceptionHandler.handleException(throwable));
        } else {
            ToastUtils2.showToast(getActivity(), ResourceUtils.getString(R.string.epassport_login_failure_retry));
        }
    }

    /**
     * mBehavior must be stored before the activity starts because the result arrives later in
     * onActivityResult, which has no other record of the flow; the from_weak_pw extra is set to
     * true for ChangePwdActivity to read.
     */
    public void redirectToChangePwd(int behavior) {
        Object[] objArr = {Integer.valueOf(behavior)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "cbfa6ad8d7099bb8770522c907c0d22a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "cbfa6ad8d7099bb8770522c907c0d22a");
            return;
        }
        this.mBehavior = behavior;
        Intent intent = new Intent(getContext(), ChangePwdActivity.class);
        intent.putExtra("from_weak_pw", true);
        startActivityForResult(intent, REQUEST_WEAK_PASSWORD);
    }

    public void forgetAccOrPwd() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "d240c9d78949bc1e6694837b8fb68821", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "d240c9d78949bc1e6694837b8fb68821");
            return;
        }
        FindAccountChoiceDialog.showDialog(getFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "d696c81e1fe9759914a906a8cb6478c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "d696c81e1fe9759914a906a8cb6478c3");
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only on a result with non-null data, the weak-password request code and -1, which
        // is Android's RESULT_OK; cancelled or other results do nothing beyond what super already
        // did.
        if (intent != null && requestCode == REQUEST_WEAK_PASSWORD && resultCode == -1) {
            // In every branch the user handed on is read back from UserStorage rather than kept
            // from the earlier login, so it reflects what is stored when the result arrives.
            if (this.mBehavior == 0) {
                // Only this branch resets the stored login status to 0 before notifying.
                UserStorage.setLoginStatus(getContext(), 0);
                EPassportSDK.ILoginCallback loginCallback = AccountGlobal.INSTANCE.getLoginCallback();
                if (loginCallback != null) {
                    loginCallback.onLoginSuccess(getActivity(), UserStorage.getUser(getContext()));
                } else {
                    ToastUtils2.showToast(getActivity(), ResourceUtils.getString(R.string.epassport_login_failure_retry));
                }
            } else if (this.mBehavior == 1) {
                CallbackManager.getInstance().getMobileLoginCallback().onLoginSuccess(getActivity(), UserStorage.getUser(getContext()));
            } else if (this.mBehavior == 2) {
                CallbackManager.getInstance().getAccountLoginCallback().onLoginSuccess(getActivity(), UserStorage.getUser(getContext()));
            }
        }
    }
}
