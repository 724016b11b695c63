package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.SsoLoginHelper;

/**
 * Shown after a sign-in on a trusted device: tells the user the device is trusted, and on
 * "continue" hands the login data on to the login flow (SsoLoginHelper.startLoginActivity).
 */
public class DeviceTrustSuccessActivity extends Activity {

    public static final String KEY_LOGIN_DATA = "intent_key_login_data";

    private String loginData;

    public static void launch(Activity activity, String loginData) {
        Intent intent = new Intent(activity, DeviceTrustSuccessActivity.class);
        intent.putExtra(KEY_LOGIN_DATA, loginData);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String loginData) {
        launch(activity, loginData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginData = getIntent().getStringExtra(KEY_LOGIN_DATA);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("设备认证成功");
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button next = new Button(this);
        next.setText("继续");
        next.setOnClickListener(v -> {
            SsoLoginHelper.startLoginActivity(DeviceTrustSuccessActivity.this, loginData);
            finish();
        });
        root.addView(next, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
