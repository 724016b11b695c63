/*
 * Pass-through activity that relaunches its own launching intent when it passes
 * CommonUtils.verifyIntent and resolves to an activity, then always finishes itself.
 */
package com.meituan.doraemon.process;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.doraemon.sdk.utils.CommonUtils;

public class MCTransferUI extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (CommonUtils.verifyIntent(this, com.meituan.doraemon.api.router.RouterPageRequest.DEF_REQUEST_CODE, intent) && intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
        finish();
    }
}
