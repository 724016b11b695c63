/*
 * Lets a user change their password. resetPassword runs when the confirm button is clicked or
 * Enter is pressed in the confirmation field; it checks that all three fields are filled, then
 * starts a loader whose id is the activity's hashCode. onCreateLoader disables the button and
 * builds a ResetPasswordLoader, and onLoadFinished passes the JSONResult to handleLoadResult,
 * which re-enables the button. Every message, whether a validation error or a server reply, is
 * shown through showResultDialog. After a success, the dialog's button logs the account out and
 * opens LoginActivity.
 */
package com.sankuai.meituan.merchant.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.main.LoginActivity;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.Res;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.meituan.merchant.mylib.MTFormEditText;

import unnamed.AppUtils;
import unnamed.ResetPasswordLoader;

public class ResetPasswordActivity extends BaseActivity implements
        LoaderManager.LoaderCallbacks<JSONResult<Res>> {
    @InjectView(R.id.originPassword)
    MTFormEditText edtOriginPassword;
    @InjectView(R.id.newPassword)
    MTFormEditText edtNewPassword;
    @InjectView(R.id.confirmPassword)
    MTFormEditText edtConfirmPassword;

    @InjectView(R.id.btn_confirmReset)
    Button mConfirmBtn;

    /**
     * The dialog is posted rather than shown at once, so it is built after the current callback
     * returns. new Handler() binds to the calling thread's looper, so callers need a thread that
     * has a looper, as the UI callbacks here do.
     */
    void showResultDialog(boolean success, String message) {
        new Handler().post(new ResultDialogTask(this, success, message));
    }

    /**
     * Ignores message on success. On failure it shows message with a plain dismiss button; on
     * success its button ends the session.
     */
    private static class ResultDialogTask implements Runnable {
        private boolean success;
        private String message;
        private final ResetPasswordActivity activity;

        ResultDialogTask(ResetPasswordActivity activity,
                boolean success, String message) {
            this.activity = activity;
            this.success = success;
            this.message = message;
        }

        @Override
        public void run() {
            DialogBuilder dialogBuilder = new DialogBuilder(activity);
            if (!success) {
                dialogBuilder.setTitle("修改失败");
                dialogBuilder.setPositiveButton("确定", null);
                dialogBuilder.setMessage(message);
            } else {
                dialogBuilder.setTitle("修改成功");
                dialogBuilder.setMessage("密码修改成功，请重新登录。");
                dialogBuilder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // The login saved under bizacct_login, or null if none was saved,
                                // is passed to AppUtils.logout before LoginActivity is started
                                // through startNewActivity.
                                String savedLogin = activity.mPreferences.getString(
                                                "bizacct_login", null);
                                AppUtils.logout(savedLogin);

                                Intent intent = new Intent(activity,
                                        LoginActivity.class);
                                activity.startNewActivity(intent,
                                        true);
                            }
                        });
            }

            // Because the dialog can't be cancelled, a successful change can only be closed with
            // the button that logs the user out.
            dialogBuilder.setCancelable(false);
            dialogBuilder.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_resetpassword);

        edtConfirmPassword.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter submits, and returning true consumes it; other
                // keys fall through. Passing null works because resetPassword never reads its View
                // argument.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    resetPassword(null);
                    return true;
                }
                return false;
            };
        });
    }

    @Override
    public void onLoadFinished(Loader<JSONResult<Res>> loader, JSONResult<Res> data) {
        handleLoadResult(loader, data);
    }

    @OnClick(R.id.btn_confirmReset)
    public void resetPassword(View v) {
        String originPassword = edtOriginPassword.getText();
        String newPassword = edtNewPassword.getText();
        String confirmPassword = edtConfirmPassword.getText();

        edtOriginPassword.hideKeyboard();
        edtNewPassword.hideKeyboard();
        edtConfirmPassword.hideKeyboard();

        // Fields are checked in order, so if both the original and the new password are empty,
        // only the original-password error shows and only that field gets its keyboard back. The
        // new password and its confirmation are not compared here.
        if (TextUtils.isEmpty(originPassword)) {
            showResultDialog(false, "原密码不能为空");
            edtOriginPassword.showKeyboard();
        } else if (TextUtils.isEmpty(newPassword)) {
            showResultDialog(false, "新密码不能为空");
            edtNewPassword.showKeyboard();
        } else if (TextUtils.isEmpty(confirmPassword)) {
            showResultDialog(false, "确认密码不能为空");
            edtConfirmPassword.showKeyboard();
        } else {
            startLoader(hashCode(), this);
        }
    }

    @Override
    public Loader<JSONResult<Res>> onCreateLoader(int id,
            Bundle args) {
        // Disabling the button blocks a second submission while the request runs; handleLoadResult
        // turns it back on for both outcomes.
        mConfirmBtn.setEnabled(false);

        // The field text is read again here instead of being passed from resetPassword, so the
        // loader gets the values as they are when it is created.
        return new ResetPasswordLoader(this, edtOriginPassword.getText(),
                edtNewPassword.getText(), edtConfirmPassword
                        .getText());
    }

    public void handleLoadResult(Loader<JSONResult<Res>> loader,
            JSONResult<Res> data) {
        // The failure dialog is used whenever the result is unsuccessful, with or without a
        // message.
        mConfirmBtn.setEnabled(true);

        if (!data.isSuccess()) {
            showResultDialog(false, data.getErrorMsg());
        } else {
            showResultDialog(true, "");
        }
    }

    @Override
    public void onLoaderReset(Loader<JSONResult<Res>> loader) {
        loader.stopLoading();
    }
}
