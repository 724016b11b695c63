/*
 * Bridges the platform WebChromeClient callbacks to a WebChromeClientAdapter delegate. The
 * delegate is handed the stored host WebViewDelegate instead of the platform WebView. Each
 * platform argument is converted to its MT counterpart, either through WebViewAdapters or through
 * anonymous wrappers that forward to the original object. The constructor and every override first
 * call PatchProxy.isSupport with their arguments and a fixed method id; when that returns true,
 * PatchProxy.accessDispatch runs instead, its result is returned (unboxed where needed), and the
 * normal forwarding is skipped.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.MTWebChromeClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebChromeClientAdapter2 extends WebChromeClient {
    /**
     * Shared by all instances; each method passes it to PatchProxy.isSupport along with its own
     * integer id to decide whether to reroute the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to the delegate in place of every platform WebView argument, so the delegate sees
     * this wrapper and never the raw view.
     */
    public WebViewDelegate host;
    /**
     * Receives every forwarded callback and is dereferenced without a null check, so it must be
     * set before the WebView raises any callback.
     */
    public WebChromeClientAdapter delegate;

    static {
        com.meituan.android.paladin.a.c(6154313420084218807L);
    }

    /**
     * Only stores both references; if the patch dispatch takes over, neither field is assigned and
     * both stay null.
     */
    public WebChromeClientAdapter2(WebViewDelegate host, WebChromeClientAdapter delegate) {
        Object[] objArr = {host, delegate};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1188320)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1188320);
            return;
        }
        this.host = host;
        this.delegate = delegate;
    }

    /**
     * The three-argument platform form goes to delegate.onLog with the same values, not to
     * delegate.onConsoleMessage, which only the ConsoleMessage overload reaches.
     */
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // The int is boxed because the patch check takes its arguments as an Object array.
        Object[] objArr = {message, Integer.valueOf(lineNumber), sourceID};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8977791)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8977791);
        } else {
            delegate.onLog(message, lineNumber, sourceID);
        }
    }

    /**
     * The webView argument is ignored; the delegate gets host, and its boolean answer is returned
     * unchanged to the platform.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
        Object[] objArr = {webView, filePathCallback, fileChooserParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12287111)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12287111)).booleanValue();
        }
        // The callback wrapper forwards the chosen Uri array, including null, straight to the
        // platform callback, so the delegate completes the platform request through it.
        return delegate.onShowFileChooser(host, new MTValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                filePathCallback.onReceiveValue(value);
            }
        }, fileChooserParams == null ? null : new MTWebChromeClient.FileChooserParams() {
            public Intent createIntent() {
                return fileChooserParams.createIntent();
            }

            public String[] getAcceptTypes() {
                return fileChooserParams.getAcceptTypes();
            }

            @Nullable
            public String getFilenameHint() {
                return fileChooserParams.getFilenameHint();
            }

            public int getMode() {
                return fileChooserParams.getMode();
            }

            @Nullable
            public CharSequence getTitle() {
                return fileChooserParams.getTitle();
            }

            public boolean isCaptureEnabled() {
                return fileChooserParams.isCaptureEnabled();
            }
        });
    }

    /**
     * The platform message is converted by WebViewAdapters before the delegate sees it; no host is
     * passed on this path.
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Object[] objArr = {consoleMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6192248)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6192248)).booleanValue();
        }
        return delegate.onConsoleMessage(WebViewAdapters.toMTConsoleMessage(consoleMessage));
    }

    /**
     * Maps to the differently named delegate.getDefaultPoster and returns its Bitmap as is.
     */
    public Bitmap getDefaultVideoPoster() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 8607292)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 8607292);
        }
        return delegate.getDefaultPoster();
    }

    public void onHideCustomView() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 11737090)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 11737090);
        } else {
            delegate.onHideCustomView();
        }
    }

    /**
     * The platform JsResult is converted through WebViewAdapters.toMTJsResult, and the delegate's
     * boolean is returned unchanged; the same pattern holds for the before-unload and confirm
     * dialogs below.
     */
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        Object[] objArr = {webView, s, s1, jsResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1194913)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1194913)).booleanValue();
        }
        return delegate.onJsAlert(host, s, s1, WebViewAdapters.toMTJsResult(jsResult));
    }

    public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
        Object[] objArr = {webView, s, s1, jsResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12502558)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12502558)).booleanValue();
        }
        return delegate.onJsBeforeUnload(host, s, s1, WebViewAdapters.toMTJsResult(jsResult));
    }

    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        Object[] objArr = {webView, s, s1, jsResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7244850)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7244850)).booleanValue();
        }
        return delegate.onJsConfirm(host, s, s1, WebViewAdapters.toMTJsResult(jsResult));
    }

    /**
     * Prompts use toMTJsPromptResult rather than toMTJsResult, because the prompt result carries
     * the entered text as well.
     */
    public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
        Object[] objArr = {webView, s, s1, s2, jsPromptResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6036633)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6036633)).booleanValue();
        }
        return delegate.onJsPrompt(host, s, s1, s2, WebViewAdapters.toMTJsPromptResult(jsPromptResult));
    }

    /**
     * The request is converted by WebViewAdapters, and the delegate gets no host reference for it.
     */
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        Object[] objArr = {permissionRequest};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2885637)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2885637);
        } else {
            delegate.onPermissionRequest(WebViewAdapters.toMTPermissionRequest(permissionRequest));
        }
    }

    /**
     * The progress value is forwarded unchanged together with host instead of the platform view.
     */
    public void onProgressChanged(WebView webView, int i) {
        Object[] objArr = {webView, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5092555)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5092555);
        } else {
            delegate.onProgressChanged(host, i);
        }
    }

    public void onReceivedTitle(WebView webView, String s) {
        Object[] objArr = {webView, s};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13139493)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13139493);
        } else {
            delegate.onReceivedTitle(host, s);
        }
    }

    /**
     * Only the callback is wrapped; the custom view itself reaches the delegate unchanged.
     */
    public void onShowCustomView(View view, final WebChromeClient.CustomViewCallback customViewCallback) {
        Object[] objArr = {view, customViewCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11068591)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11068591);
        } else {
            delegate.onShowCustomView(view, new MTWebChromeClient.CustomViewCallback() {
                public void onCustomViewHidden() {
                    WebChromeClient.CustomViewCallback callback = customViewCallback;
                    // This guard lets the delegate call onCustomViewHidden even when the platform
                    // supplied no callback, turning that case into a no-op instead of a
                    // NullPointerException.
                    if (callback != null) {
                        callback.onCustomViewHidden();
                    }
                }
            });
        }
    }
}
