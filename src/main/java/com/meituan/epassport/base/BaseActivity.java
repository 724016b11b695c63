/*
 * Shared base activity for the passport screens: it applies the configured theme and toolbar
 * colours, owns a progress dialog, a captcha dialog fragment and the account-error dialogs, and
 * routes back navigation. onCreate sets the theme before the superclass runs and then builds the
 * progress dialog, so showProgress depends on onCreate having completed. onStart reapplies the
 * toolbar back handler and colours each time the activity starts. The dialogs read the service
 * phone from the AccountGlobal singleton, and onDestroy clears the bind-phone data and callbacks
 * kept there. Each method first asks PatchProxy whether a redirect is registered for it; if so,
 * the call goes to PatchProxy.accessDispatch and the body below does not run.
 */
package com.meituan.epassport.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.dialog.CaptchaDialogFragment;
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.DialUtils;
import com.meituan.epassport.utils.KeyboardUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import rx.Observable;

/**
 * Provides the BaseView operations (progress, toasts, captcha, error dialogs, connectivity) on top
 * of the toolbar behaviour inherited from BaseTabActivity.
 */
public class BaseActivity extends BaseTabActivity implements BaseView {

    /**
     * Redirect holder that every method passes to PatchProxy.isSupport before running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in initDialog; showProgress and onDestroy read it without creating it again.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Most recent captcha dialog, replaced on each showCaptchaDialogFragment call; stays null
     * until the first call, which getCaptchaObservable checks for.
     */
    private CaptchaDialogFragment mCaptchaFragment;
    /**
     * When non-null, it replaces the default back behaviour for both the system back key and the
     * toolbar left button.
     */
    protected EPassportSDK.IBackPressedCallback mBackPressedCallback;

    static {
        com.meituan.android.paladin.b.a("a4b02f6dbe4ff448523d148bda8bdb57");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ece1b9ac644ae2b2bb7d5933fbccf436", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ece1b9ac644ae2b2bb7d5933fbccf436");
            return;
        }
        // -1 means no theme is configured, so the manifest theme is kept. setTheme must come
        // before super.onCreate so the theme is in place before the activity builds its views.
        if (ThemeConfig.getThemeResId() != -1) {
            setTheme(ThemeConfig.getThemeResId());
        }
        super.onCreate(savedInstanceState);
        // Must run on every create, because showProgress dereferences mProgressDialog without a
        // null check.
        initDialog();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a43492a368dcbdbbbf4d3faa22f0fd96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a43492a368dcbdbbbf4d3faa22f0fd96");
            return;
        }
        super.onStart();
        // Runs on every start, so a back callback set after the activity was created reaches the
        // toolbar button no later than the next onStart.
        initToolbarBackPressed();
        setToolbarComponents();
    }

    public void setToolbarComponents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d615db63bf0e0b717ffe9428fa00f7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d615db63bf0e0b717ffe9428fa00f7f");
            return;
        }
        // Background is applied as given, while the title colour is applied only when a non-zero
        // colour is configured.
        setToolbarBackgroundColor();
        setToolbarTitleColor();
    }

    @Override
    public BaseToolbarActivity.UIParams.Builder builder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2b47c3ef08b699ea35ca399c1f1c9ad", 4611686018427387904L)) {
            return (BaseToolbarActivity.UIParams.Builder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2b47c3ef08b699ea35ca399c1f1c9ad");
        }
        // Default toolbar parameters: title size 18 and the tab-normal text colour resource.
        return new BaseToolbarActivity.UIParams.Builder().setTitleSize(18).setTextColor(R.color.epassport_login_tab_normal);
    }

    @Override
    public synchronized void showProgress(boolean show) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "a8e3c1b8ecac0a0be213d47f75c6a092", 4611686018427387904L)) {
            // Skips all dialog work once the activity is finishing, so no dialog is shown on a
            // window that is being torn down.
            if (!isFinishing()) {
                // Acts only when the requested state differs from the current one, so repeated
                // calls with the same flag do nothing.
                if (show && !this.mProgressDialog.isShowing()) {
                    this.mProgressDialog.show();
                } else if (!show && this.mProgressDialog.isShowing()) {
                    this.mProgressDialog.dismiss();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "a8e3c1b8ecac0a0be213d47f75c6a092");
        }
    }

    @Override
    public Observable<String> getCaptchaObservable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27e3cea734dd635088b4cabd653b33f6", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27e3cea734dd635088b4cabd653b33f6");
        }
        // Before any captcha dialog has been shown, subscribers get an empty Observable that
        // completes without emitting a value.
        if (this.mCaptchaFragment == null) {
            return Observable.empty();
        }
        return this.mCaptchaFragment.captchaObservable();
    }

    @Override
    public void showCaptchaDialogFragment(int channel, int captchaLen, String captchaType) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(channel), new Integer(captchaLen), captchaType}, this, changeQuickRedirect, false, "a7f0e5f53f1b96ee3668c3c5962e5a7b", 4611686018427387904L)) {
            if (!isFinishing()) {
                // Replaces the stored reference, so getCaptchaObservable follows the newest
                // dialog, while earlier dialogs added under the same tag stay in the fragment
                // manager.
                this.mCaptchaFragment = CaptchaDialogFragment.getInstance(channel, captchaLen, captchaType);
                // commitAllowingStateLoss lets the add go through even after the activity state
                // has been saved, at the cost of the fragment not being restored if that state is
                // later reused.
                getSupportFragmentManager().beginTransaction().add(this.mCaptchaFragment, "captcha").commitAllowingStateLoss();
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(channel), new Integer(captchaLen), captchaType}, this, changeQuickRedirect, false, "a7f0e5f53f1b96ee3668c3c5962e5a7b");
    }

    @Override
    public void showPhoneNoBindDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54b1a6dee658f2bc3a3dbec4d80b3c54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54b1a6dee658f2bc3a3dbec4d80b3c54");
        } else if (!isFinishing()) {
            // With a service phone configured, the dialog offers Cancel and Call; otherwise it
            // shows only an acknowledge button saying the password cannot be recovered.
            if (AccountGlobal.INSTANCE.isServicePhone()) {
                // Captured as final so the Call button listener dials the number read at the
                // moment the dialog was built.
                final String phone = AccountGlobal.INSTANCE.getAccountParams().getServicePhone();
                new SimpleDialogFragment.DialogBuilder().setTitle(ResourceUtils.getString(R.string.epassport_unbind_phone)).setContent(ResourceUtils.getString(R.string.epassport_find_pwd_hotline)).setLeftText(ResourceUtils.getString(R.string.epassport_dialog_cancel)).setRightText(ResourceUtils.getString(R.string.epassport_call)).setListener(new SimpleDialogFragment.ButtonListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLeftClick(View v, DialogFragment dialog) {
                        if (!PatchProxy.isSupport(new Object[]{v, dialog}, this, changeQuickRedirect, false, "23319e7ba9d7d0ee0111877da49ea68f", 4611686018427387904L)) {
                            dialog.dismiss();
                        } else {
                            PatchProxy.accessDispatch(new Object[]{v, dialog}, this, changeQuickRedirect, false, "23319e7ba9d7d0ee0111877da49ea68f");
                        }
                    }

                    @Override
                    public void onRightClick(View v, DialogFragment dialog) {
                        if (!PatchProxy.isSupport(new Object[]{v, dialog}, this, changeQuickRedirect, false, "50818e7826b2f619f61c6af274216977", 4611686018427387904L)) {
                            // Dials with the button view's context and then dismisses the dialog,
                            // so the dialog does not remain when the user returns.
                            DialUtils.dial(v.getContext(), phone);
                            dialog.dismiss();
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{v, dialog}, this, changeQuickRedirect, false, "50818e7826b2f619f61c6af274216977");
                    }
                }).build().show(getSupportFragmentManager(), "noPhoneBindDialog");
            } else {
                new SimpleDialogFragment.DialogBuilder().setTitle(ResourceUtils.getString(R.string.epassport_unbind_phone)).setContent(ResourceUtils.getString(R.string.epassport_unbind_phone_can_not_find_pwd)).setRightText(ResourceUtils.getString(R.string.epassport_i_know)).setListener(new SimpleDialogFragment.ButtonListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRightClick(View v, DialogFragment dialog) {
                        if (!PatchProxy.isSupport(new Object[]{v, dialog}, this, changeQuickRedirect, false, "2e25571e37c71cf539fdcfb851740636", 4611686018427387904L)) {
                            dialog.dismiss();
                        } else {
                            PatchProxy.accessDispatch(new Object[]{v, dialog}, this, changeQuickRedirect, false, "2e25571e37c71cf539fdcfb851740636");
                        }
                    }

                    // No left button text is set in this variant, so this handler is left empty.
                    @Override
                    public void onLeftClick(View view, DialogFragment dialog) {
                    }
                }).build().show(getSupportFragmentManager(), "noPhoneBindDialog");
            }
        }
    }

    @Override
    public void showErrorDialog(String content, @StringRes int errorRes) {
        if (!PatchProxy.isSupport(new Object[]{content, new Integer(errorRes)}, this, changeQuickRedirect, false, "0bf54ecf5de0d18ebe7b0509409e3de9", 4611686018427387904L)) {
            if (!isFinishing()) {
                // The branch decides which argument is used: with a service phone, errorRes is the
                // text and content is ignored; without one, content is shown and errorRes is
                // unused.
                if (AccountGlobal.INSTANCE.isServicePhone()) {
                    final String phone = AccountGlobal.INSTANCE.getAccountParams().getServicePhone();
                    // errorRes is used as a format string with the phone as its single argument;
                    // for example, a resource reading "call %s" with phone 10086 becomes "call
                    // 10086".
                    new SimpleDialogFragment.DialogBuilder().setTitle(getString(R.string.epassport_account_has_locked)).setContent(String.format(getString(errorRes), new Object[]{phone})).setLeftText(ResourceUtils.getString(R.string.epassport_dialog_cancel)).setRightText(ResourceUtils.getString(R.string.epassport_call)).setListener(new SimpleDialogFragment.ButtonListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLeftClick(View v, DialogFragment dialog) {
                            if (!PatchProxy.isSupport(new Object[]{v, dialog}, this, changeQuickRedirect, false, "7439fb0fdd86191a0ba053fd5de9e69c", 4611686018427387904L)) {
                                dialog.dismiss();
                            } else {
                                PatchProxy.accessDispatch(new Object[]{v, dialog}, this, changeQuickRedirect, false, "7439fb0fdd86191a0ba053fd5de9e69c");
                            }
                        }

                        @Override
                        public void onRightClick(View v, DialogFragment dialog) {
                            if (!PatchProxy.isSupport(new Object[]{v, dialog}, this, changeQuickRedirect, false, "465d2cefebbe3eaf3441090fdc7a739d", 4611686018427387904L)) {
                                DialUtils.dial(v.getContext(), phone);
                                dialog.dismiss();
                                return;
                            }
                            PatchProxy.accessDispatch(new Object[]{v, dialog}, this, changeQuickRedirect, false, "465d2cefebbe3eaf3441090fdc7a739d");
                        }
                    }).build().show(getSupportFragmentManager(), "lockedDialog");
                } else {
                    new SimpleDialogFragment.DialogBuilder().setTitle(getString(R.string.epassport_account_has_locked)).setContent(content).setRightText(ResourceUtils.getString(R.string.epassport_i_know)).setListener(new SimpleDialogFragment.ButtonListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onRightClick(View v, DialogFragment dialog) {
                            if (!PatchProxy.isSupport(new Object[]{v, dialog}, this, changeQuickRedirect, false, "be68d86210cf6be2f16354911c8f7d49", 4611686018427387904L)) {
                                dialog.dismiss();
                            } else {
                                PatchProxy.accessDispatch(new Object[]{v, dialog}, this, changeQuickRedirect, false, "be68d86210cf6be2f16354911c8f7d49");
                            }
                        }

                        @Override
                        public void onLeftClick(View view, DialogFragment dialog) {
                        }
                    }).build().show(getSupportFragmentManager(), "lockedDialog");
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{content, new Integer(errorRes)}, this, changeQuickRedirect, false, "0bf54ecf5de0d18ebe7b0509409e3de9");
    }

    private void initDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ee1ce3454315b72e1afa2851ddaf703", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ee1ce3454315b72e1afa2851ddaf703");
            return;
        }
        // Built with this activity as context so it is tied to this window; onDestroy dismisses it
        // before the window goes away.
        this.mProgressDialog = new ProgressDialog(this);
        this.mProgressDialog.setIndeterminate(true);
        // Back key may cancel the dialog, but a touch outside it may not.
        this.mProgressDialog.setCancelable(true);
        this.mProgressDialog.setCanceledOnTouchOutside(false);
        this.mProgressDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }

    private void setToolbarBackgroundColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5f97733f0627f1f6eaebbfe2cfef116", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5f97733f0627f1f6eaebbfe2cfef116");
        } else {
            // Passes the configured background through without a check, unlike the title colour
            // below.
            setToolbarBackground(ThemeConfig.getToolbarBackground());
        }
    }

    private void setToolbarTitleColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6d8cf40d8eb0edc18a4fcaeb1c40af2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6d8cf40d8eb0edc18a4fcaeb1c40af2");
        } else if (ThemeConfig.getToolbarTitleColor() != 0) {
            super.setToolbarTitleColor(ThemeConfig.getToolbarTitleColor());
        }
    }

    @Override
    public void showToast(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "f172a1ee79ff7166dbbec89c93ff1dd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "f172a1ee79ff7166dbbec89c93ff1dd6");
            return;
        }
        // Resolves the resource to text first, so both showToast overloads end in the same
        // ToastUtils2.show call.
        ToastUtils2.show(this, getString(resId));
    }

    @Override
    public void showToast(String msg) {
        if (!PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "8a4e69171aaf59ed54a44822c0dbc5dc", 4611686018427387904L)) {
            ToastUtils2.show(this, msg);
        } else {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "8a4e69171aaf59ed54a44822c0dbc5dc");
        }
    }

    @Override
    public boolean isConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cca40dc212a3a7bce3c581b194dbbfd6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cca40dc212a3a7bce3c581b194dbbfd6")).booleanValue();
        }
        // Connectivity is delegated to KeyboardUtils.isNetworkConnected, with this activity as the
        // Context.
        return KeyboardUtils.isNetworkConnected((Context) this);
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b02621ca5961df890cce3a95f1b81ab2", 4611686018427387904L)) {
            // Without a callback this is the normal back behaviour. With one, super.onBackPressed
            // is skipped, so the activity stays open unless the callback closes it.
            if (this.mBackPressedCallback == null) {
                super.onBackPressed();
            } else {
                // The callback receives this activity and the current bind-phone data from
                // AccountGlobal, which onDestroy later clears.
                this.mBackPressedCallback.onBackPressed(this, AccountGlobal.INSTANCE.getBindPhoneData());
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b02621ca5961df890cce3a95f1b81ab2");
        }
    }

    public void setBackPressedCallback(EPassportSDK.IBackPressedCallback backPressedCallback) {
        // A null argument is ignored, so once a callback is set this method cannot clear it.
        if (backPressedCallback != null) {
            this.mBackPressedCallback = backPressedCallback;
        }
    }

    public void initToolbarBackPressed() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38164a80eb70a2d7c302d6dfa24620e3", 4611686018427387904L)) {
            // Leaves the inherited toolbar left-button behaviour unchanged when no callback is
            // set.
            if (this.mBackPressedCallback != null) {
                setLeftClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c26a5b07736a03298a5aaecb736fd34e", 4611686018427387904L)) {
                            // Reads mBackPressedCallback when clicked rather than when registered,
                            // so a later setBackPressedCallback call also changes what this button
                            // does.
                            BaseActivity.this.mBackPressedCallback.onBackPressed(BaseActivity.this, AccountGlobal.INSTANCE.getBindPhoneData());
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c26a5b07736a03298a5aaecb736fd34e");
                    }
                });
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38164a80eb70a2d7c302d6dfa24620e3");
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "737ce4999775feeaa744b83d1b02619f", 4611686018427387904L)) {
            // Dismisses the dialog before super.onDestroy so it is not still attached to a window
            // that is being destroyed.
            if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
                this.mProgressDialog.dismiss();
            }
            super.onDestroy();
            // Clears the shared AccountGlobal state used by these screens: bind-phone data and the
            // bind-phone and back-pressed callbacks. Destroying any BaseActivity instance resets
            // it, not only the instance that set it.
            AccountGlobal.INSTANCE.setBindPhoneData(null);
            AccountGlobal.INSTANCE.initBindPhoneCallback(null);
            AccountGlobal.INSTANCE.initBackPressedCallback(null);
            // Passes this activity so AccountGlobal can reset the sign-up callback linked to it.
            AccountGlobal.INSTANCE.resetSignUpCallback(this);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "737ce4999775feeaa744b83d1b02619f");
    }
}
