/*
 * A test screen that reads autoClose, resultCode and resultData from the query of its launch Uri.
 * When autoClose is positive, it closes itself after that many milliseconds, giving the configured
 * result to the caller.
 */
package com.meituan.doraemon.debugpanel.mock.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;
import com.sankuai.meituan.merchant.R;

/**
 * 测试页面，目前就用来用来验证测试 StartForResult，自动关闭等功能
 */
public class MockPage extends AppCompatActivity {

    static {
        b.a(1325646462958208215L);
    }

    //用-1设置成功，0设置失败
    public int resultCode;
    //用于返回时的数据源
    public String resultData;
    // 自动关闭时长
    public long timeOut = 0;

    /**
     * resultCode starts at 0, so a launch Uri without resultCode makes the auto-close take the
     * back-press branch.
     */
    public MockPage(){
        resultCode = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(b.a(R.layout.activty_test_mc));
        //获取配置
        if (getIntent() != null && getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            String timeOutStr = uri.getQueryParameter("autoClose");
            if (!TextUtils.isEmpty(timeOutStr)) {
                // A non-numeric value makes parseLong throw, and the exception propagates out of
                // onCreate; the same holds for parseInt below.
                timeOut = Long.parseLong(timeOutStr);
            }

            String resultCodeStr = uri.getQueryParameter("resultCode");
            if (!TextUtils.isEmpty(resultCodeStr)) {
                resultCode = Integer.parseInt(resultCodeStr);
            }

            // resultData stays null when the Uri has no such parameter.
            resultData = uri.getQueryParameter("resultData");
        }

        if (timeOut > 0) {
            // The Runnable is posted to the content view, so it runs on the main thread; for
            // example, autoClose=2000 closes the page about two seconds after creation.
            findViewById(android.R.id.content).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // -1 and 0 match Activity.RESULT_OK and RESULT_CANCELED. Any other code
                    // finishes without setResult, so the caller receives RESULT_CANCELED with no
                    // data.
                    if (resultCode == -1) {
                        Intent intent = new Intent();
                        intent.putExtra("resultData", resultData);
                        setResult(resultCode, intent);
                        finish();
                    } else if (resultCode == 0) {
                        //模拟正常按返回键
                        MockPage.super.onBackPressed();
                    } else {
                        finish();
                    }
                }
            }, timeOut);
        }


        MockLog.i("MockPage onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MockLog.i("MockPage onDestroy");
    }
}
