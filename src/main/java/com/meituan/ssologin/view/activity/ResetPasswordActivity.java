package com.meituan.ssologin.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.ssologin.presenter.ResetPasswordPresenter;
import com.meituan.ssologin.utils.DialogHelper;
import com.meituan.ssologin.view.api.ResetPasswordView;
import com.sankuai.meituan.merchant.R;

/**
 * Sets a new password after the SMS code was checked (SmsCaptchaCodeActivity). The account
 * comes in the "intent_key_account" extra; on success the login screen opens again.
 */
public class ResetPasswordActivity extends AppCompatActivity implements ResetPasswordView {

    public static final String KEY_ACCOUNT = "intent_key_account";
    /** Shortest password accepted here; the server checks the rest of its rules. */
    private static final int MIN_LENGTH = 8;

    private String account;
    private ResetPasswordPresenter presenter;
    private DialogHelper dialogHelper;
    private EditText passwordInput;
    private EditText confirmInput;
    private TextView errorText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(KEY_ACCOUNT);
        dialogHelper = new DialogHelper(this);
        presenter = new ResetPasswordPresenter(this);
        showResetForm();
    }

    @Override
    public void showResetForm() {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText(TextUtils.isEmpty(account) ? "重置密码" : "重置密码：" + account);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(title);

        passwordInput = newPasswordInput("请输入新密码");
        root.addView(passwordInput);
        confirmInput = newPasswordInput("请再次输入新密码");
        root.addView(confirmInput);

        errorText = new TextView(this);
        errorText.setTextColor(0xFFE53935);
        errorText.setVisibility(View.GONE);
        root.addView(errorText);

        Button submit = new Button(this);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(submit);
        setContentView(root);
    }

    private EditText newPasswordInput(String hint) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return input;
    }

    private void submit() {
        String password = passwordInput.getText().toString();
        String confirm = confirmInput.getText().toString();
        if (password.length() < MIN_LENGTH) {
            showResetError("密码至少" + MIN_LENGTH + "位");
        } else if (!password.equals(confirm)) {
            showResetError("两次输入的密码不一致");
        } else {
            errorText.setVisibility(View.GONE);
            presenter.resetPassword(account, password);
        }
    }

    @Override
    public void showResetError(String errorMessage) {
        errorText.setText(TextUtils.isEmpty(errorMessage) ? "重置密码失败" : errorMessage);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResetSuccess(String phone) {
        Toast.makeText(this, "密码重置成功，请重新登录", Toast.LENGTH_SHORT).show();
        JTLoginActivity.launch(this);
        finish();
    }

    @Override
    public void showProgress() {
        dialogHelper.showProgress("请稍候");
    }

    @Override
    public void hideProgress() {
        dialogHelper.dismissProgress();
    }

    @Override
    public void needDegraded() {
        Toast.makeText(this, R.string.degraded_info, Toast.LENGTH_SHORT).show();
        JTLoginActivity.launch(this);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        dialogHelper.dismissDialog();
        super.onDestroy();
    }
}
