/*
 * Lets the user change the account password: resetPassword checks that the three password fields
 * are non-empty, then runs a BizResetPasswordLoader through the support LoaderManager and reports
 * the result in a dialog. The confirm button and an Enter key-down in the confirm field both lead
 * to resetPassword. The loader callbacks disable that button while a request runs and enable it
 * again when it ends. Every dialog is posted through a Handler as a DialogRunnable that holds the
 * activity weakly, and accepting the success dialog posts a ReLoginEvent and closes the screen.
 */
package com.sankuai.merchant.business.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.passport.loader.BizResetPasswordLoader;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.coremodule.ui.widget.MTFormEditText;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountInfo2;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When non-null, the methods that check this field give their call to PatchProxy if it reports
     * support, and their own body then does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    Button mBtnConfirmReset;
    MTFormEditText mConfirmPassword;
    MTFormEditText mNewPassword;
    MTFormEditText mOriginPassword;
    private View mTipDriver;
    private View mWeakPwdLayout;
    /**
     * Set from the weak_pwd intent extra in onCreate before findView reads it to choose whether
     * the weak-password tip starts shown.
     */
    private boolean isWeakPwd;
    /**
     * Loader callbacks whose own hashCode is the id that handleLoadFinished destroys, tying one
     * password request to this object.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>> editPasswordLoader = new LoaderManager.LoaderCallbacks() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoadFinished(Loader loader, Object object) {
            // Casts the raw loader and result types and delegates to handleLoadFinished.
            handleLoadFinished((Loader<ApiResponse<JsonObject>>) loader, (ApiResponse<JsonObject>) object);
        }

        @Override
        public Loader<ApiResponse<JsonObject>> onCreateLoader(int i, Bundle bundle) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, 16548)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, 16548);
            }
            // Disabling the button while the request runs stops a second tap from starting another
            // one; handleLoadFinished enables it again.
            ResetPasswordActivity.this.mBtnConfirmReset.setEnabled(false);
            // The three field texts are read when the loader is created, so edits made after this
            // point are not part of this request.
            return new BizResetPasswordLoader(ResetPasswordActivity.this.instance, ResetPasswordActivity.this.mOriginPassword.getText(), ResetPasswordActivity.this.mNewPassword.getText(), ResetPasswordActivity.this.mConfirmPassword.getText());
        }

        public void handleLoadFinished(Loader<ApiResponse<JsonObject>> loader, ApiResponse<JsonObject> apiResponse) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, 16549)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, 16549);
                return;
            }
            // Destroying the loader under this id lets a later start build a new loader from the
            // field text current at that time.
            ResetPasswordActivity.this.getSupportLoaderManager().destroyLoader(ResetPasswordActivity.this.editPasswordLoader.hashCode());
            ResetPasswordActivity.this.mBtnConfirmReset.setEnabled(true);
            if (apiResponse.isSuccess()) {
                // The success dialog uses its own fixed title and message, so no message is passed
                // here.
                ResetPasswordActivity.this.showDialog(true, "");
            } else {
                ResetPasswordActivity.this.showDialog(false, apiResponse.getErrorMsg("修改出错"));
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, 16550)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader}, this, changeQuickRedirect, false, 16550);
            } else {
                // When the loader is reset, it is only told to stop loading.
                loader.stopLoading();
            }
        }
    };

    /**
     * Builds and shows the result dialog when run from the Handler queue, holding only a weak
     * reference to the activity.
     */
    static class DialogRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak so that a queued runnable does not keep a finished activity alive; run shows
         * nothing once the activity has been collected.
         */
        WeakReference<ResetPasswordActivity> activityRef;
        private String message;
        private boolean success;

        DialogRunnable(boolean success, String message, ResetPasswordActivity resetPasswordActivity) {
            this.success = success;
            this.message = message;
            this.activityRef = new WeakReference<>(resetPasswordActivity);
        }

        @Override
        public void run() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16568)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16568);
            } else if (this.activityRef.get() != null) {
                MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this.activityRef.get());
                if (!this.success) {
                    builder.setTitle("修改失败");
                    // A null listener means the button runs no code of this class; the failure
                    // dialog shows the message passed to showDialog.
                    builder.setPositiveButton("确定", (DialogInterface.OnClickListener) null);
                    builder.setMessage(this.message);
                } else {
                    builder.setTitle("修改成功");
                    builder.setMessage("密码修改成功，请重新登录。");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 16546)) {
                                PatchProxy.accessDispatchVoid(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 16546);
                            } else {
                                // Subscribers on the default EventBus receive ReLoginEvent before
                                // this screen finishes.
                                EventBus.getDefault().post(new AccountInfo2.ReLoginEvent());
                                DialogRunnable.this.activityRef.get().finish();
                            }
                        }
                    });
                }
                // The dialog cannot be cancelled, so the user must press its button; after a
                // success that press is the only way the dialog leads to relogin and closing the
                // screen.
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 16605)) {
            PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, changeQuickRedirect, false, 16605);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.biz_more_resetpassword);
        Intent intent = getIntent();
        if (intent != null) {
            // The flag stays false when the extra is absent or there is no intent.
            this.isWeakPwd = intent.getBooleanExtra("weak_pwd", false);
        }
        // Must follow setContentView, because it looks up views, and the isWeakPwd read, because
        // it uses that flag.
        findView();
        this.mConfirmPassword.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 16545)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 16545)).booleanValue();
                } else if (i != KeyEvent.KEYCODE_ENTER || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                } else {
                    // A null view is enough, because resetPassword uses its argument only in the
                    // PatchProxy call.
                    ResetPasswordActivity.this.resetPassword(null);
                    return true;
                }
            }
        });
    }

    private void findView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16606)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16606);
            return;
        }
        this.mOriginPassword = (MTFormEditText) findViewById(R.id.originPassword);
        this.mNewPassword = (MTFormEditText) findViewById(R.id.newPassword);
        this.mConfirmPassword = (MTFormEditText) findViewById(R.id.confirmPassword);
        this.mBtnConfirmReset = (Button) findViewById(R.id.btn_confirmReset);
        this.mBtnConfirmReset.setOnClickListener(this);
        this.mWeakPwdLayout = findViewById(R.id.ll_weak_pwd_tip_layout);
        this.mTipDriver = findViewById(R.id.tip_driver);
        // The close icon hides the tip for the rest of this screen's life.
        findViewById(R.id.iv_yellow_tip_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16547)) {
                    ResetPasswordActivity.this.showOrHideWeakPwdTip(false);
                } else {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 16547);
                }
            }
        });
        // The tip starts shown only when the intent marked the password as weak.
        if (this.isWeakPwd) {
            showOrHideWeakPwdTip(true);
        } else {
            showOrHideWeakPwdTip(false);
        }
    }

    /**
     * Shows or hides the weak-password tip layout and mTipDriver together, so the two never differ
     * in visibility.
     */
    public void showOrHideWeakPwdTip(boolean z) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Boolean(z)}, this, changeQuickRedirect, false, 16607)) {
            // Hidden parts take no space.
            this.mWeakPwdLayout.setVisibility(z ? View.VISIBLE : View.GONE);
            this.mTipDriver.setVisibility(z ? View.VISIBLE : View.GONE);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Boolean(z)}, this, changeQuickRedirect, false, 16607);
    }

    public void resetPassword(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16608)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 16608);
            return;
        }
        String text = this.mOriginPassword.getText();
        String text2 = this.mNewPassword.getText();
        String text3 = this.mConfirmPassword.getText();
        // Errors from the previous attempt are cleared first, so afterwards only the field failing
        // this check is marked.
        this.mOriginPassword.clearErrorState();
        this.mNewPassword.clearErrorState();
        this.mConfirmPassword.clearErrorState();
        // Fields are checked in order and only the first empty one is reported; for example, with
        // the original password filled and both others empty, only the new-password field is
        // marked.
        if (TextUtils.isEmpty(text)) {
            showDialog(false, "原密码不能为空");
            this.mOriginPassword.markError();
        } else if (TextUtils.isEmpty(text2)) {
            showDialog(false, "新密码不能为空");
            this.mNewPassword.markError();
        } else if (TextUtils.isEmpty(text3)) {
            showDialog(false, "确认密码不能为空");
            this.mConfirmPassword.markError();
        } else {
            // This method checks only that all three fields are non-empty; the texts themselves go
            // to the loader unchanged.
            startLoader(this.editPasswordLoader);
        }
    }

    public void showDialog(boolean z, String str) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(z), str}, this, changeQuickRedirect, false, 16609)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(z), str}, this, changeQuickRedirect, false, 16609);
        } else {
            // new Handler() binds to the calling thread's Looper, so the dialog is built on a
            // later pass of that thread's queue rather than inside the current click or load
            // callback.
            new Handler().post(new DialogRunnable(z, str, this));
        }
    }

    @Override
    public void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16610)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 16610);
        } else if (view.getId() == R.id.btn_confirmReset) {
            resetPassword(view);
        }
    }
}
