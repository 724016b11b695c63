/*
 * Connects a host screen's lifecycle to a KNBWebCompat web container. Each ViewLifecycleCallbacks
 * method forwards to the matching webCompat call after a PatchProxy check that may dispatch it
 * elsewhere. onAttach passes the context and bundle on, and onCreate installs process-wide
 * KNBWebManager hooks before letting webCompat take the saved state. onCreateView builds the web
 * view and attaches listeners. Web client events go to overridable no-op methods such as
 * shouldOverrideUrl and onPageFinished2, so a subclass changes page handling by overriding those
 * methods.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.listener.OnWebChromeClientListener;
import com.sankuai.meituan.android.knb.listener.OnWebClientListenerV2;

public class WebViewDelegate2 implements ViewLifecycleCallbacks {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Container that every lifecycle call is forwarded to. It is assigned in the constructor and
     * used without null checks.
     */
    public KNBWebCompat webCompat;
    /**
     * Holds the bundle received in onAttach, exactly as it was passed.
     */
    public Bundle savedState;

    static {
        com.meituan.android.paladin.a.c(-5641587566404546078L);
    }

    public WebViewDelegate2(KNBWebCompat compat) {
        ChangeQuickRedirect changeQuickRedirect = WebViewDelegate2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{compat}, this, changeQuickRedirect, 2416945)) {
            PatchProxy.accessDispatch(new Object[]{compat}, this, changeQuickRedirect, 2416945);
        } else {
            this.webCompat = compat;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = WebViewDelegate2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 2342822)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 2342822);
            return;
        }
        // KNBWebManager settings are static. A cookie setter or URL-wrap listener installed
        // earlier by any code is kept, and these defaults apply only while none is set.
        if (KNBWebManager.getiSetCookie() == null) {
            KNBWebManager.setiSetCookie(new MerchantCookieSetter());
        }

        if (KNBWebManager.getNeedWrapUrlListener() == null) {
            KNBWebManager.setNeedWrapUrlListener(new WhiteListWrapUrlListener());
        }
        // A new AnalyzeParamsListener is installed on every onCreate, before
        // webCompat.onActivityCreated receives the saved state.
        webCompat.setOnAnalyzeParamsListener(new AnalyzeParamsListener());
        webCompat.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context, Bundle bundle) {
        ChangeQuickRedirect changeQuickRedirect = WebViewDelegate2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, bundle}, this, changeQuickRedirect, 13355567)) {
            PatchProxy.accessDispatch(new Object[]{context, bundle}, this, changeQuickRedirect, 13355567);
            return;
        }
        this.savedState = bundle;

        // The host's onAttach drives webCompat.onCreate, while this class's onCreate drives
        // webCompat.onActivityCreated, so the compat create step happens here with the given
        // context and bundle.
        webCompat.onCreate(context, bundle);
        // The user-agent listener comes from UserAgentProvider, separate from the fixed string
        // that getUserAgent returns.
        webCompat.setOnAppendUAListener(UserAgentProvider.getListener());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        ChangeQuickRedirect changeQuickRedirect = WebViewDelegate2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{inflater, container}, this, changeQuickRedirect, 10348792)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container}, this, changeQuickRedirect, 10348792);
        }
        // The view comes from webCompat; both listeners below are set on webCompat afterwards,
        // each time a view is created.
        View view = webCompat.onCreateView(inflater, container);
        // Every chrome hook returns false and does nothing else.
        webCompat.setOnWebChromeClientListener(new OnWebChromeClientListener() {
            @Override
            public boolean onShowFileChooser(ValueCallback<Uri[]> uriCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return false;
            }

            @Override
            public boolean onFileChooser(ValueCallback<Uri> uriValueCallback, String s, String s1) {
                return false;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return false;
            }
        });
        // Each web client event is passed unchanged to one of the overridable methods below, and
        // shouldOverrideUrlLoading returns whatever shouldOverrideUrl answers.
        webCompat.setOnWebViewClientListener(new OnWebClientListenerV2() {
            @Override
            public boolean shouldOverrideUrlLoading(String s) {
                return WebViewDelegate2.this.shouldOverrideUrl(s);
            }

            @Override
            public void onPageStarted(String s, android.graphics.Bitmap bitmap) {
                WebViewDelegate2.this.onPageStarted2(s, bitmap);
            }

            @Override
            public void onPageFinished(String s) {
                WebViewDelegate2.this.onPageFinished2(s);
            }

            @Override
            public void onReceivedSslError(SslErrorHandler sslErrorHandler, SslError sslError) {
                WebViewDelegate2.this.onReceivedSslError2(sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedError(int i, String s, String s1) {
                WebViewDelegate2.this.onReceivedError2(i, s, s1);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean resoure) {
                WebViewDelegate2.this.onUpdateVisitedHistory(webView, s, resoure);
            }
        });
        return view;
    }

    /**
     * Static and not used by this class's own lifecycle; it always returns the same fixed token.
     */
    public static String getUserAgent() {
        ChangeQuickRedirect changeQuickRedirect = WebViewDelegate2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13586426)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13586426);
        }
        return "EHC/1.7.0";
    }

    /**
     * Adds no behavior of its own beyond the redirect field that PatchProxy checks use; all other
     * behavior comes from MerchantAnalyzeParamsListener.
     */
    public static class AnalyzeParamsListener extends MerchantAnalyzeParamsListener {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /** extra callback*/
    public void onUpdateVisitedHistory(WebView webView, String s, boolean resoure) {
    }

    /**
     * These no-op hooks are fed by the web client listener set in onCreateView. A subclass
     * overrides them to react to page starts, page finishes, load errors and SSL errors.
     */
    public void onPageFinished2(String s) {
    }

    public void onPageStarted2(String s, android.graphics.Bitmap bitmap) {
    }

    public void onReceivedError2(int i, String s, String s1) {
    }

    public void onReceivedSslError2(SslErrorHandler sslErrorHandler, SslError sslError) {
    }

    /**
     * Defaults to false for every URL; the listener reports this value back to webCompat.
     */
    public boolean shouldOverrideUrl(String s) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ChangeQuickRedirect changeQuickRedirect = WebViewDelegate2.changeQuickRedirect;
        // The ints are boxed so they fit the Object[] that PatchProxy takes.
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 4660695)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 4660695);
            return;
        }
        webCompat.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        ChangeQuickRedirect changeQuickRedirect = WebViewDelegate2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9832079)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9832079);
            return;
        }
        // Returns nothing, so the host cannot learn from this call whether webCompat consumed the
        // back press.
        webCompat.onBackPressed();
    }

    @Override
    public void onDestroy() {
        ChangeQuickRedirect changeQuickRedirect = WebViewDelegate2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10343501)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10343501);
            return;
        }
        // The static KNBWebManager hooks installed in onCreate stay in place after destroy.
        webCompat.onDestroy();
    }

    @Override
    public void onPause() {
        ChangeQuickRedirect changeQuickRedirect = WebViewDelegate2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2157231)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2157231);
            return;
        }
        webCompat.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ChangeQuickRedirect changeQuickRedirect = WebViewDelegate2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, 1168750)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, 1168750);
            return;
        }
        // Passes the arrays through untouched, so webCompat alone interprets the grant results.
        webCompat.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        ChangeQuickRedirect changeQuickRedirect = WebViewDelegate2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13999210)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13999210);
            return;
        }
        webCompat.onResume();
    }

    @Override
    public void onStart() {
        ChangeQuickRedirect changeQuickRedirect = WebViewDelegate2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16750602)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16750602);
            return;
        }
        webCompat.onStart();
    }

    @Override
    public void onStop() {
        ChangeQuickRedirect changeQuickRedirect = WebViewDelegate2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12331373)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12331373);
            return;
        }
        webCompat.onStop();
    }

}
