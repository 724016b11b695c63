/*
 * Shows a failed quick verification: the "error" string extra goes into the description view, and
 * the go-verify button only closes the screen. initView runs in onCreate after the superclass
 * call.
 */
package com.dianping.tuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dianping.base.activity.MerchantActivity;
import com.sankuai.meituan.merchant.R;

/**
 * 快捷验证失败结果页
 */

public class QuickVerifyResultErrorActivity extends MerchantActivity {
    public TextView errorDescView;


    static {
        com.meituan.android.paladin.a.c(-5870050940455347301L);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        errorDescView = (TextView) findViewById(R.id.result_desc);
        // When the extra is absent this is null, and TextView displays null as empty text.
        String message = getIntent().getStringExtra("error");
        errorDescView.setText(message);
        findViewById(R.id.go_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickVerifyResultErrorActivity.this.finish();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onSetContentView() {
        setContentView(com.meituan.android.paladin.a.d(R.layout.quick_verify_result_error_activity));
    }
}
