/*
 * Shows a web page inside a TitansXWebView, loading the URL passed in the launching intent's
 * web_url extra. Activity results and permission results are passed on to the web view's KNB
 * compat object after the normal Activity handling, so the page's own requests for other
 * activities or permissions get their answers.
 */
package com.meituan.poi.video.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.TitansXWebView;
import com.sankuai.meituan.merchant.R;

import unnamed.ActivityTrace;

public class VideoWebViewActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(2717923814517376362L);
    }

    public TitansXWebView webView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12849076)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12849076);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(Paladin.getLayout(R.layout.activity_video_guide));
        webView = (TitansXWebView) findViewById(R.id.webview);
        String url = getIntent().getStringExtra("web_url");
        webView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ActivityTrace.begin is paired with an end on both exits, including the patched path, so
        // every trace started here is closed.
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 11964474)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 11964474);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the superclass call so the web layer sees results of activities it
        // started itself.
        webView.getmKnbWebCompat().onActivityResult(requestCode, resultCode, data);
        ActivityTrace.end();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, 2549777)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, 2549777);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the web layer learn the outcome of permission requests made from the page.
        webView.getmKnbWebCompat().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
