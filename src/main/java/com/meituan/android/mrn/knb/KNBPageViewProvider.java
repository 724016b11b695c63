package com.meituan.android.mrn.knb;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.android.mrn.component.pageview.IMRNPageViewCallback;
import com.meituan.android.mrn.component.pageview.IMRNPageViewProvider;
import com.meituan.android.mrn.component.pageview.MRNPageViewStatus;
import com.sankuai.titans.base.TitansFragment;

/**
 * The page view provider for web pages (registered as "mrn_page_view_knb_provider"): the url is
 * shown in a web container fragment, and its loading, load and failure reach the callback.
 */
public class KNBPageViewProvider implements IMRNPageViewProvider {

    @Override
    public Fragment createFragment(Context context, String url, IMRNPageViewCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        PageViewFragment fragment = new PageViewFragment();
        fragment.setArguments(arguments);
        fragment.callback = callback;
        return fragment;
    }

    /** The web container fragment that tells the page view how its page loads. */
    public static class PageViewFragment extends TitansFragment {
        IMRNPageViewCallback callback;
        boolean failed;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            WebView webView = getWebView();
            if (webView != null) {
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        failed = false;
                        report(MRNPageViewStatus.STATUS_LOADING, 0, null);
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        if (request == null || request.isForMainFrame()) {
                            failed = true;
                            report(MRNPageViewStatus.STATUS_LOAD_FAIL, error == null ? 0 : error.getErrorCode(),
                                    error == null ? "failed" : String.valueOf(error.getDescription()));
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (!failed) {
                            report(MRNPageViewStatus.STATUS_LOAD_SUCCESS, 0, null);
                        }
                    }
                });
            }
            return view;
        }

        void report(MRNPageViewStatus status, int code, String message) {
            if (callback != null) {
                callback.onStatusChanged(status, code, message);
            }
        }
    }
}
