/*
 * Scanner screen that parses the decoded text as a URI. It sets that URI as the data of an intent
 * for the playground activity, which reads it through getDataString. The scanner then finishes, so
 * it leaves the back stack.
 */
package com.sankuai.waimai.alita.assistant.playground;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.sankuai.waimai.alita.assistant.BaseCaptureActivity;

public class AlitaPlaygroundCaptureActivity extends BaseCaptureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleDecodeResultInternal(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(this, AlitaPlaygroundActivity.class).setData(uri);
        startActivity(intent);
        finish();
    }
}
