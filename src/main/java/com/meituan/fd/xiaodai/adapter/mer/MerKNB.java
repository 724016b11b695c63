package com.meituan.fd.xiaodai.adapter.mer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.SslErrorHandler;

import com.meituan.fd.xiaodai.adapter.IKNB;
import com.sankuai.meituan.android.knb.KNBWebFragment;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;
import com.sankuai.meituan.merchant.R;

/**
 * The merchant app's KNB web container as the loan SDK's web container: one web page fragment at
 * a time, whose page events go to the callback the SDK's screen set.
 */
public class MerKNB implements IKNB {

    private PageFragment fragment;
    private CallBack callBack;

    /** The KNB page fragment that reports its page's loading to the MerKNB that made it. */
    public static class PageFragment extends KNBWebFragment {
        private MerKNB owner;

        @Override
        public void onWebCompatCreated() {
            knbWebCompat.setOnWebViewClientListener(new OnWebClientListener() {
                @Override
                public void onPageStarted(String url, Bitmap favicon) {
                    CallBack callBack = owner == null ? null : owner.callBack;
                    if (callBack != null) {
                        callBack.onPageStarted(url, favicon);
                    }
                }

                @Override
                public void onPageFinished(String url) {
                    CallBack callBack = owner == null ? null : owner.callBack;
                    if (callBack != null) {
                        callBack.onPageFinished(url);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(String url) {
                    CallBack callBack = owner == null ? null : owner.callBack;
                    return callBack != null && callBack.shouldOverrideUrlLoading(url);
                }

                @Override
                public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }

                @Override
                public void onReceivedError(int errorCode, String description, String failingUrl) {
                }
            });
        }

        void loadUrl(String url) {
            if (knbWebCompat != null) {
                knbWebCompat.loadUrl(url);
            }
        }
    }

    @Override
    public Fragment createFragment(Activity activity, Bundle bundle) {
        PageFragment pageFragment = new PageFragment();
        pageFragment.owner = this;
        pageFragment.setArguments(bundle);
        fragment = pageFragment;
        return pageFragment;
    }

    @Override
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int webviewId() {
        return R.id.layout_webview;
    }

    @Override
    public void loadUrl(String url) {
        if (fragment != null) {
            fragment.loadUrl(url);
        }
    }

    /** The screen of the current page is going away: its fragment and callback are let go. */
    @Override
    public void onDestroy(Activity activity) {
        if (fragment != null && (fragment.getActivity() == null || fragment.getActivity() == activity)) {
            fragment.owner = null;
            fragment = null;
            callBack = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    /** Results are left to the screen, which hands them to the page fragment itself. */
    @Override
    public boolean onInterceptActivityResutl(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
