/*
 * Hosts a web page for video live and reports page reloads to an optional listener. newInstance
 * puts the URL into the arguments, and onViewCreated loads it and installs a page listener on
 * knbWebCompat. That listener records the first started URL in mLoadUrl and calls the
 * ReloadListener on each later page start.
 */
package com.sankuai.titans.live.video;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.android.knb.KNBWebFragment;
import com.sankuai.meituan.android.knb.listener.s;

public class VideoLiveWebFragment extends KNBWebFragment {
    private static final String KEY_URL = "KEY_URL";

    /**
     * Empty until the first onPageStarted and never reset, so any later page start counts as a
     * reload, even one to a different URL.
     */
    private String mLoadUrl;
    private ReloadListener mReloadListener;

    static {
        b.a("409f538cd43371d63cabb9689cc2def9");
    }

    public VideoLiveWebFragment() {
        mLoadUrl = "";
        mReloadListener = null;
    }

    public static VideoLiveWebFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        final VideoLiveWebFragment videoLiveWebFragment = new VideoLiveWebFragment();
        videoLiveWebFragment.setArguments(bundle);
        return videoLiveWebFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance; in that case no page is loaded here.
        if (getArguments() != null) {
            String url = getArguments().getString(KEY_URL);
            getWebHandler().loadUrl(url);
        }

        knbWebCompat.setOnWebViewClientListener(new s() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                // the first page start is the initial load, later ones are reloads
                if (TextUtils.isEmpty(mLoadUrl)) {
                    // If the first start reports an empty URL, mLoadUrl stays empty and the next
                    // start is again taken as the initial load.
                    mLoadUrl = url;
                } else {
                    if (mReloadListener != null) {
                        mReloadListener.onReload();
                    }
                }
            }

            @Override
            public void onPageFinished(String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return false;
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {

            }
        });
    }

    public interface ReloadListener {
        void onReload();
    }

    /**
     * Returns this for chaining; passing null stops reload callbacks, because onPageStarted checks
     * for null.
     */
    public VideoLiveWebFragment setReloadListener(ReloadListener reloadListener) {
        mReloadListener = reloadListener;
        return this;
    }
}
