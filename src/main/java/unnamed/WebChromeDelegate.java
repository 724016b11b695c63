/*
 * Adapts MTWebView chrome callbacks to a WebChromeClientAdapter. Each override first offers the
 * call to PatchProxy under its own id and otherwise forwards it to the handler. Wherever a
 * callback carries the engine's MTWebView, the handler gets the stored WebViewDelegate hostView
 * instead, so handler code sees the wrapper rather than the raw view. Boolean results come back
 * unchanged from the handler or redirect and tell the engine whether the event was handled. Both
 * fields are set in the constructor, and every forward dereferences handler, so it must be
 * non-null before the first callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.meituan.mtwebkit.MTConsoleMessage;
import com.meituan.mtwebkit.MTJsPromptResult;
import com.meituan.mtwebkit.MTJsResult;
import com.meituan.mtwebkit.MTPermissionRequest;
import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.MTWebChromeClient;
import com.meituan.mtwebkit.MTWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebChromeDelegate extends MTWebChromeClient {
    /**
     * Static, so a redirect installed here applies to every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2814265289139403181L);
    }

    /**
     * Passed to the handler in place of the engine view in the alert, beforeunload, confirm,
     * prompt, progress, title and file-chooser callbacks.
     */
    public WebViewDelegate hostView;
    public WebChromeClientAdapter handler;

    public WebChromeDelegate(WebViewDelegate view, WebChromeClientAdapter provider) {
        Object[] objArr = {view, provider};
        ChangeQuickRedirect changeQuickRedirect = WebChromeDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7450479)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7450479);
            // On the redirected path the fields are not assigned here and stay null unless the
            // redirect sets them.
            return;
        }
        this.hostView = view;
        this.handler = provider;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // The int is boxed so it can sit in the Object array that PatchProxy receives.
        Object[] objArr = {message, new Integer(lineNumber), sourceID};
        ChangeQuickRedirect changeQuickRedirect = WebChromeDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11319167)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11319167);
        } else {
            // The three-argument console form is forwarded under the handler's onLog name, with
            // its arguments in the same order.
            handler.onLog(message, lineNumber, sourceID);
        }
    }

    @Override
    public boolean onConsoleMessage(MTConsoleMessage consoleMessage) {
        Object[] objArr = {consoleMessage};
        ChangeQuickRedirect changeQuickRedirect = WebChromeDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11586261)) {
            // The redirect's Object result is cast and unboxed to become the engine's return
            // value.
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11586261);
        }
        return handler.onConsoleMessage(consoleMessage);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        Bitmap defaultVideoPoster = null;
        Object[] noParams = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebChromeDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(noParams, this, changeQuickRedirect, 8885528)) {
            defaultVideoPoster = (Bitmap) PatchProxy.accessDispatch(noParams, this, changeQuickRedirect, 8885528);
        } else {
            // Whatever the handler returns, null included, is handed to the engine as the poster.
            defaultVideoPoster = handler.getDefaultPoster();
        }
        return defaultVideoPoster;
    }

    @Override
    public void onHideCustomView() {
        Object[] noParams = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebChromeDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(noParams, this, changeQuickRedirect, 7755994)) {
            PatchProxy.accessDispatch(noParams, this, changeQuickRedirect, 7755994);
            return;
        }
        // Closes the view that onShowCustomView passed to the same handler.
        handler.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(MTWebView webView, String url, String message, MTJsResult result) {
        Object[] objArr = {webView, url, message, result};
        ChangeQuickRedirect changeQuickRedirect = WebChromeDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10898064)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10898064);
        }
        // The engine's webView argument is dropped; the handler gets hostView together with the
        // original result object, which it uses to finish the dialog.
        return handler.onJsAlert(hostView, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(MTWebView webView, String message, String sourcedID, MTJsResult result) {
        Object[] objArr = {webView, message, sourcedID, result};
        ChangeQuickRedirect changeQuickRedirect = WebChromeDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12334589)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12334589);
        }
        // Message, source and result are forwarded as given, so the handler decides whether the
        // page may unload.
        return handler.onJsBeforeUnload(hostView, message, sourcedID, result);
    }

    @Override
    public boolean onJsConfirm(MTWebView webView, String url, String message, MTJsResult result) {
        Object[] objArr = {webView, url, message, result};
        ChangeQuickRedirect changeQuickRedirect = WebChromeDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13669414)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13669414);
        }
        return handler.onJsConfirm(hostView, url, message, result);
    }

    @Override
    public boolean onJsPrompt(MTWebView webView, String url, String message, String defaultValue, MTJsPromptResult result) {
        Object[] objArr = {webView, url, message, defaultValue, result};
        ChangeQuickRedirect changeQuickRedirect = WebChromeDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15932905)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15932905);
        }
        // The default value and the prompt result both go through, so the handler can answer the
        // prompt with its own text.
        return handler.onJsPrompt(hostView, url, message, defaultValue, result);
    }

    @Override
    public void onPermissionRequest(MTPermissionRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = WebChromeDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11188333)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11188333);
            return;
        }
        // The request object is passed on unchanged, and granting or denying it is left to the
        // handler.
        handler.onPermissionRequest(request);
    }

    @Override
    public void onProgressChanged(MTWebView webView, int newProgress) {
        Object[] objArr = {webView, new Integer(newProgress)};
        ChangeQuickRedirect changeQuickRedirect = WebChromeDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11587478)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11587478);
            return;
        }
        // The progress value reaches the handler exactly as the engine reported it.
        handler.onProgressChanged(hostView, newProgress);
    }

    @Override
    public void onReceivedTitle(MTWebView webView, String title) {
        Object[] objArr = {webView, title};
        ChangeQuickRedirect changeQuickRedirect = WebChromeDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12972926)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12972926);
            return;
        }
        handler.onReceivedTitle(hostView, title);
    }

    @Override
    public void onShowCustomView(View view, MTWebChromeClient.CustomViewCallback callback) {
        Object[] objArr = {view, callback};
        ChangeQuickRedirect changeQuickRedirect = WebChromeDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14038675)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14038675);
            return;
        }
        // This callback carries no MTWebView, so the view and its callback go straight through
        // without hostView.
        handler.onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(MTWebView webView, MTValueCallback<Uri[]> filePathCallback, MTWebChromeClient.FileChooserParams fileChooserParams) {
        Object[] objArr = {webView, filePathCallback, fileChooserParams};
        ChangeQuickRedirect changeQuickRedirect = WebChromeDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8359089)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8359089);
        }
        // The boolean tells the engine whether the handler took over the chooser and will answer
        // through filePathCallback.
        return handler.onShowFileChooser(hostView, filePathCallback, fileChooserParams);
    }
}
