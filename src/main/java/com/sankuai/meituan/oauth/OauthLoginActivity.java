package com.sankuai.meituan.oauth;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the third-party sign-in screen (extras "type", "needlogin"), which is not rebuilt:
 * it answers at once that the sign-in was cancelled.
 */
public class OauthLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
