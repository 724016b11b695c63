/*
 * Test screen that, when its success button is tapped, returns a fixed JSON result with RESULT_OK
 * to whichever activity started it for a result, then finishes.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.ocr.R;

import org.json.JSONObject;

public class TestCBActivity extends BaseActivity {
    public TestCBActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Button) findViewById(R.id.success_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View View) {
                try {
                    // The fields are a true result flag, three URL entries, a user name and an ID
                    // card number, all fixed literals.
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("result", true);
                    jsonData.put("frontUrl", "abc");
                    jsonData.put("backUrl", "abc");
                    jsonData.put("holdUrl", "abc");
                    jsonData.put("userName", "def");
                    jsonData.put("userIdCard", "123");
                    Intent data = new Intent(TestCBActivity.this, TestCBActivity.class);
                    // The caller gets the JSON as a string under the "resultData" extra and must
                    // parse it itself.
                    data.putExtra("resultData", jsonData.toString());
                    data.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    //通过resultCode来管我们的返回结果
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } catch (Exception e) {
                    // If building the JSON throws, the error is logged, no result is set and the
                    // activity stays open.
                    ErrorLogger.log(getClass(), e);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_ocr_activity_test_cb;
    }
}
