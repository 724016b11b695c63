/*
 * Base activity that hosts a web page through a KNBWebCompat created when the activity is
 * constructed. onCreate hides the action bar, builds the compat's view from the intent extras and
 * then applies WebView settings, in that order. Lifecycle, back, activity-result and permission
 * callbacks run the superclass first and then forward to the compat. Subclasses supply
 * onButtonPerformClick for the web title bar's back button, and the cookie helpers write a cookie
 * directly or defer it through KNBWebManager.
 */
package com.meituan.android.bizpaysdk.platform.knb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dianping.titans.ui.ComplexButton;
import com.dianping.titans.utils.CookieUtil;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.ui.base.MTBizPayBaseActivity;
import com.meituan.android.time.SntpClock;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.listener.OnWebClientListenerV2;

import java.net.HttpCookie;

import unnamed.ActivityTrace;
import unnamed.PayConstants;
import unnamed.CookieSyncUtils;

/**
 * 承载 WebH5 的基类 Activity, 使用 Titans 组件
 */
public abstract class MTBizPayKnbBaseActivity extends MTBizPayBaseActivity {
  /**
   * Assigned in the constructor, so it exists before onCreate; the lifecycle forwards dereference
   * it without a null check.
   */
  public KNBWebCompat knbWebCompat;
  /**
   * Set only by startLoad; calling loadUrl2 directly leaves it unchanged.
   */
  public long lastLoadTime;
  public boolean enabled;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getSupportActionBar() != null) {
      this.getSupportActionBar().hide();
    }
    // initWeb must run first because initWebSettings reads the WebView that onCreateView produces.
    initWeb(savedInstanceState);
    initWebSettings();
  }

  @SuppressLint("SetJavaScriptEnabled")
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private void initWebSettings() {
    // This static call applies to every WebView in the process, not only this one.
    android.webkit.WebView.setWebContentsDebuggingEnabled(
        PayConstants.enableDebugStep);
    final android.webkit.WebView webView = knbWebCompat.getWebView();
    // Reached when initWeb caught an exception before a view existed; settings are then skipped.
    if (webView == null) {
      MTBizPayLogger.error("initWebView() error, webView is null");
      return;
    }
    WebSettings webSettings = webView.getSettings();
    if (webSettings != null) {
      // An HTTPS page will not load any HTTP subresources.
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
      webSettings.setJavaScriptEnabled(true);
      webSettings.setDomStorageEnabled(true);
      webSettings.setLoadWithOverviewMode(true);
      webSettings.setUseWideViewPort(true);
      webSettings.setGeolocationEnabled(true);
    }
  }

  public final boolean canGoBack() {
    final WebView webView = knbWebCompat.getWebView();
    return webView != null && webView.canGoBack();
  }

  public MTBizPayKnbBaseActivity() {
    knbWebCompat = KNBWebCompactFactory.getKNBCompact(0, null);
    this.enabled = true;
  }

  public void initWeb(Bundle savedInstanceState) {
    try {
      // With no extras, an empty Bundle is passed so the compat's onCreate never receives null.
      if (this.getIntent() != null && this.getIntent().getExtras() != null) {
        knbWebCompat.onCreate((Context) this, getIntent().getExtras());
      } else {
        knbWebCompat.onCreate((Context) this, new Bundle());
      }
      // The compat's view becomes the whole content view; no parent is given to the inflater.
      setContentView(knbWebCompat.onCreateView(getLayoutInflater(), null));
      knbWebCompat.onActivityCreated(savedInstanceState);
      // Back-button clicks in the web container are routed to the subclass's onButtonPerformClick.
      knbWebCompat.getWebHandler().setBackPerformClickListener(new ComplexButton.PerformClickListener() {
        @Override
        public void onPerformClick(View clickedView) {
          onButtonPerformClick(clickedView);
        }
      });
    } catch (NullPointerException exp) {
      MTBizPayLogger.error("createTitans() error, webView exception:{0}", exp);
      exp.printStackTrace();
    }
  }

  private void releaseResources() {

  }

  // Returns the previous value.
  public boolean setEnabled(boolean enabled) {
    // Example: with enabled true, setEnabled(false) stores false and returns true.
    boolean before = this.enabled;
    this.enabled = enabled;
    return before;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  public abstract void onButtonPerformClick(View clickedView);

  public final void loadUrl2(String url) {
    // Null or empty URLs are logged and ignored, with nothing passed to the compat.
    if (TextUtils.isEmpty(url)) {
      MTBizPayLogger.error("loadUrl() error, invalid payUrl:{0}",url);
      return;
    }
    knbWebCompat.loadUrl(url);
  }

  public void startLoad(String url) {
    // Recorded before the URL check, so it is updated even when the URL is empty and nothing
    // loads.
    lastLoadTime = SntpClock.currentTimeMillis();
    loadUrl2(url);
  }

  public void setWebClientListener(OnWebClientListenerV2 clientListener) {
    // A null listener is ignored, so it cannot clear a listener set earlier.
    if (null != clientListener && null != this.knbWebCompat) {
      knbWebCompat.setOnWebViewClientListener(clientListener);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The trace covers both the superclass and the compat handling.
    ActivityTrace.begin();
    super.onActivityResult(requestCode, resultCode, data);
    knbWebCompat.onActivityResult(requestCode, resultCode, data);
    ActivityTrace.end();
  }

  @Override
  public void onBackPressed() {
    MTBizPayLogger.debug("onBackPressed  onBackPressed()");
    // The superclass handler is not called, so whether the activity closes is left to the compat.
    knbWebCompat.onBackPressed();
  }

  public WebView getWebView() {
    // Null here means no compat; the compat itself may also return null before its view is built.
    if (null != knbWebCompat) {
      return knbWebCompat.getWebView();
    }
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.knbWebCompat.onDestroy();
    releaseResources();
  }

  @Override
  public void onPause() {
    super.onPause();
    this.knbWebCompat.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    knbWebCompat.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();
    knbWebCompat.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
    this.knbWebCompat.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    this.knbWebCompat.onStop();
  }

  public void syncCookie(HttpCookie cookie) {
    if (null == cookie) {
      return;
    }

    CookieSyncUtils.setCookie(cookie);
  }

  public void setWebCookie(final HttpCookie cookie) {
    if (null == cookie) {
      return;
    }
    // The cookie is not written now; the registered callback writes it through CookieUtil when
    // KNBWebManager invokes it.
    KNBWebManager.setiSetCookie(() -> {
        MTBizPayKnbBaseActivity.setCookie(cookie);
    });
  }

  private static void setCookie(HttpCookie httpCookie) {
    CookieUtil.setCookie(httpCookie);
  }
}
