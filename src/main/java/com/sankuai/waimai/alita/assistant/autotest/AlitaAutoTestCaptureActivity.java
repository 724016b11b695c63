/*
 * Runs the scanner without a title bar, treats the decoded text as a URI, and passes it as intent
 * data to AlitaAutoTestActivity before closing itself.
 */
package com.sankuai.waimai.alita.assistant.autotest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.meituan.android.paladin.b;
import com.sankuai.waimai.alita.assistant.BaseCaptureActivity;

public class AlitaAutoTestCaptureActivity extends BaseCaptureActivity {

    static {
        b.a("28457843867223b5998b97e9cdce7de1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate because window features must be requested before any
        // content view is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleDecodeResultInternal(String decodedResult) {
        Uri uri = Uri.parse(decodedResult);
        Intent intent = new Intent(this, AlitaAutoTestActivity.class);
        intent.setData(uri);
        startActivity(intent);
        finish();
    }
}
