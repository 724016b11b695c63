/*
 * Changes the user's password from the old, new and confirmation fields and reports the result in
 * a dialog. resetPassword checks each field in order for emptiness and reopens the keyboard on the
 * first empty one; otherwise it starts resetCallbacks, whose loader is built from the current
 * field texts. The confirm button is disabled while a request is in flight and re-enabled when the
 * result arrives. A "weak_pwd" intent extra decides whether a warning banner and its divider show
 * at start, and the banner's close icon hides them. On success, confirming the dialog posts
 * Account.LogoutEvent and closes the screen.
 */
package com.sankuai.merchant.platform.base.setting;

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
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.ui.widget.MTFormEditText;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.ResetPasswordLoader;
import com.sankuai.merchant.platform.base.passport.Account;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private MTFormEditText originPasswordEdit;
    private MTFormEditText newPasswordEdit;
    private MTFormEditText confirmPasswordEdit;
    private Button confirmButton;
    private View weakPwdTipLayout;
    private View tipDriverView;

    /**
     * Read from the intent before initViews, which uses it to set the banner. It stays false when
     * the extra is missing or there is no intent.
     */
    private boolean isWeakPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_more_resetpassword);

        // 获取是否弱密码
        Intent intent = getIntent();
        if (intent != null) {
            isWeakPassword = intent.getBooleanExtra("weak_pwd", false);
        }
        initViews();
        // Pressing Enter on the confirmation field submits, just like the button. Only ACTION_DOWN
        // is handled, so one key press submits once, and returning true consumes the event.
        confirmPasswordEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    resetPassword(null);
                    return true;
                }
                return false;
            }
        });
    }

    private void initViews() {
        originPasswordEdit = (MTFormEditText) findViewById(R.id.originPassword);
        newPasswordEdit = (MTFormEditText) findViewById(R.id.newPassword);
        confirmPasswordEdit = (MTFormEditText) findViewById(R.id.confirmPassword);
        confirmButton = (Button) findViewById(R.id.btn_confirmReset);
        confirmButton.setOnClickListener(this);

        weakPwdTipLayout = findViewById(R.id.ll_weak_pwd_tip_layout);
        tipDriverView = findViewById(R.id.tip_driver);
        // 黄条关闭
        findViewById(R.id.iv_yellow_tip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWeakTipVisible(false);
            }
        });

        // This runs after isWeakPassword has been read in onCreate. Calling initViews earlier
        // would always hide the banner.
        if (isWeakPassword) {
            setWeakTipVisible(true);
        } else {
            setWeakTipVisible(false);
        }
    }

    /**
     * The banner and its divider always share one visibility.
     */
    private void setWeakTipVisible(boolean visibility) {
        weakPwdTipLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        tipDriverView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>> resetCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<JsonObject>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<JsonObject>> loader,
                                   ApiResponse<JsonObject> data) {
            deliverResult(loader, data);
        }

        @Override
        public Loader<ApiResponse<JsonObject>> onCreateLoader(int id, Bundle args) {
            // Disabled as the loader is created, so the button does not fire again until
            // deliverResult re-enables it.
            confirmButton.setEnabled(false);
            // All three texts are passed as they are. This code does not compare the new and
            // confirmation texts itself.
            return new ResetPasswordLoader(instance,
                    originPasswordEdit.getText(), newPasswordEdit.getText(),
                    confirmPasswordEdit.getText());
        }

        public void deliverResult(Loader<ApiResponse<JsonObject>> loader,
                                  ApiResponse<JsonObject> data) {
            // Destroys the finished loader so a later attempt builds a new one from the current
            // field texts.
            getSupportLoaderManager().destroyLoader(resetCallbacks.hashCode());
            confirmButton.setEnabled(true);
            if (data.isSuccess()) {
                // Success passes an empty message because the success dialog uses its own fixed
                // text.
                showResult(true, "");
            } else {
                showResult(false, data.getErrorMsg("修改出错"));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<JsonObject>> loader) {
            loader.stopLoading();
        }
    };

    public void resetPassword(View view) {
        String oldPassword = originPasswordEdit.getText();
        String newPassword = newPasswordEdit.getText();
        String confirmPassword = confirmPasswordEdit.getText();
        // Keyboards are hidden first, then reopened on the first empty field if a check fails.
        originPasswordEdit.hideKeyboard();
        newPasswordEdit.hideKeyboard();
        confirmPasswordEdit.hideKeyboard();
        // TextUtils.isEmpty treats null and "" as empty, so a password of only spaces passes these
        // checks.
        if (TextUtils.isEmpty(oldPassword)) {
            showResult(false, "原密码不能为空");
            originPasswordEdit.showKeyboard();
        } else if (TextUtils.isEmpty(newPassword)) {
            showResult(false, "新密码不能为空");
            newPasswordEdit.showKeyboard();
        } else if (TextUtils.isEmpty(confirmPassword)) {
            showResult(false, "确认密码不能为空");
            confirmPasswordEdit.showKeyboard();
        } else {
            startLoader(resetCallbacks);
        }
    }

    /**
     * The dialog is posted to a new Handler on the calling thread's looper instead of being shown
     * inline, so it appears after the current callback returns.
     */
    void showResult(boolean success, String msg) {
        new Handler().post(new ResultDialogTask(success, msg, this));
    }

    /**
     * Static and holding only a weak reference, so the queued task does not keep a finished
     * activity alive. If the reference has been cleared by the time it runs, no dialog is shown.
     */
    static class ResultDialogTask implements Runnable {

        private boolean success;
        private String msg;
        private WeakReference<ResetPasswordActivity> activityRef;

        ResultDialogTask(boolean success, String msg, ResetPasswordActivity activity) {
            this.success = success;
            this.msg = msg;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (activityRef.get() != null) {

                AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(activityRef.get());
                // The failure dialog's button has no listener. The success dialog's button logs
                // out and closes the screen.
                if (!success) {
                    builder.setTitle("修改失败");
                    builder.setPositiveButton("确定", null);
                    builder.setMessage(msg);
                } else {
                    builder.setTitle("修改成功");
                    builder.setMessage("密码修改成功，请重新登录。");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // As in the account screen's logout, the event is posted before
                            // finish().
                            EventBus.getDefault().post(new Account.LogoutEvent());
                            activityRef.get().finish();
                        }
                    });
                }
                // Made non-cancelable, the same as the logout confirmation.
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is routed here; other ids do nothing.
        switch (v.getId()) {
            case R.id.btn_confirmReset:
                resetPassword(v);
                break;
        }
    }
}
