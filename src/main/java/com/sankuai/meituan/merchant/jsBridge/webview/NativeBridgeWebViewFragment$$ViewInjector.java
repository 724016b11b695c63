/*
 * Binds three views from NativeBridgeWebViewFragment's layout to its fields. inject looks up each
 * id in source through the Finder and casts the view to the field's type; reset sets the same
 * fields back to null.
 */
package com.sankuai.meituan.merchant.jsBridge.webview;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.LoadView;

public class NativeBridgeWebViewFragment$$ViewInjector<T extends NativeBridgeWebViewFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field in the error that findRequiredView raises when
    // the id is not found.
    view = finder.findRequiredView(source, R.id.bridge_webView, "field 'mBridgeWebView'");
    target.mBridgeWebView = finder.castView(view, R.id.bridge_webView, "field 'mBridgeWebView'");
    view = finder.findRequiredView(source, R.id.bridge_load, "field 'mBridgeLoad'");
    target.mBridgeLoad = finder.castView(view, R.id.bridge_load, "field 'mBridgeLoad'");
    view = finder.findRequiredView(source, R.id.webview_actionbar, "field 'mWebviewActionbar'");
    target.mWebviewActionbar = finder.castView(view, R.id.webview_actionbar, "field 'mWebviewActionbar'");
  }

  /**
   * Clears only the three references that inject set.
   */
  @Override public void reset(T target) {
    target.mBridgeWebView = null;
    target.mBridgeLoad = null;
    target.mWebviewActionbar = null;
  }
}
