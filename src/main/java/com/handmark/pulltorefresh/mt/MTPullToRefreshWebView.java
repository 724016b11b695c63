/*
 * Wraps a WebView in the pull-to-refresh base so that a pull gesture reloads the page. The refresh
 * indicator closes once page loading reports full progress. Both constructors install a shared
 * reload listener and this instance's chrome client. The readiness checks compare the scroll
 * offset with the top of the page and with the bottom of the scaled content.
 */
package com.handmark.pulltorefresh.mt;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sankuai.meituan.merchant.R;

public class MTPullToRefreshWebView extends MTPullToRefreshBase<WebView> {

    /**
     * Static and shared by every instance; it reloads only the view handed to it, so it keeps no
     * per-instance state.
     */
    private static final OnRefreshListener<WebView> refreshListener =
            new OnRefreshListener<WebView>() {
                @Override
                public void onRefresh(MTPullToRefreshBase<WebView> refreshView) {
                    refreshView.getRefreshableView().reload();
                }
            };

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Intermediate progress values leave the indicator showing; only a finished load at
            // 100 ends the refresh.
            if (newProgress == 100) {
                onRefreshComplete();
            }
        }
    };

	public MTPullToRefreshWebView(Context context) {
		super(context);
		setOnRefreshListener(refreshListener);
        // setWebChromeClient replaces any earlier client, so a caller installing its own later
        // stops the refresh from completing.
        refreshableView.setWebChromeClient(chromeClient);
	}

	public MTPullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(refreshListener);
        refreshableView.setWebChromeClient(chromeClient);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		WebView webView = new WebView(context, attrs);
        webView.setId(R.id.webview);
		return webView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// Content height is in CSS pixels, so multiplying by scale gives view pixels: 1000 at
		// scale 1.5 is 1500, and with a 600-pixel view the end is ready once scrollY reaches 900.
		float exactContentHeight = (float) Math.floor(refreshableView.getContentHeight() * refreshableView.getScale());
		return refreshableView.getScrollY() >= (exactContentHeight - refreshableView.getHeight());
	}

}
