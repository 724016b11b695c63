package com.meituan.fd.xiaodai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The host app's web container, which shows the loan SDK's web pages.
 */
public interface IKNB {
    /** A web page fragment; the bundle carries the "url" to open. */
    Fragment createFragment(Activity activity, Bundle bundle);

    void setCallBack(CallBack callBack);

    /** The id of the web view inside the fragment's layout. */
    int webviewId();

    void loadUrl(String url);

    void onDestroy(Activity activity);

    void onBackPressed();

    /** Whether the web container took the result (true) or the activity should pass it on. */
    boolean onInterceptActivityResutl(int requestCode, int resultCode, Intent data);

    /** What the page in the web container does. */
    interface CallBack {
        boolean shouldOverrideUrlLoading(String url);

        void onPageFinished(String url);

        void onPageStarted(String url, Bitmap bitmap);
    }
}
