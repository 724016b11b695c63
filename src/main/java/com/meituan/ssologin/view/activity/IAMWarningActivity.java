package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows why the sign-in server refused the login (its code and message); when the server hands a
 * link along (e.g. where to apply for access), a button opens it.
 */
public class IAMWarningActivity extends BaseActivity {

    public static void start(Activity activity, int code, String message, String limitDesc) {
        Intent intent = new Intent(activity, IAMWarningActivity.class);
        intent.putExtra("intent_key_code", code);
        intent.putExtra("intent_key_message", message);
        intent.putExtra("intent_key_limit_desc", limitDesc);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView messageText = new TextView(this);
        int code = getIntent().getIntExtra("intent_key_code", 0);
        String message = getIntent().getStringExtra("intent_key_message");
        messageText.setText((TextUtils.isEmpty(message) ? "登录失败" : message) + " (" + code + ")");
        root.addView(messageText);
        final String limitDesc = getIntent().getStringExtra("intent_key_limit_desc");
        if (!TextUtils.isEmpty(limitDesc)) {
            Button open = new Button(this);
            open.setText("去处理");
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebViewActivity.open(IAMWarningActivity.this, limitDesc);
                }
            });
            root.addView(open);
        }
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        setContentView(root);
    }
}
