/*
 * Supplies default web chrome callbacks. onConsoleMessage forwards each console message's text,
 * line number and source id to onLog, which is empty here. onPermissionRequest denies every
 * request. The JS dialog and file chooser hooks return false, getDefaultPoster returns null, and
 * the rest have empty bodies.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebChromeClientAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6818495288807999711L);
    }

    /**
     * Passes the message, line number and source id to onLog, then returns false whatever onLog
     * does.
     */
    public boolean onConsoleMessage(MTConsoleMessage consoleMessage) {
        Object[] args = {consoleMessage};
        ChangeQuickRedirect changeQuickRedirect = WebChromeClientAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3745984)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3745984)).booleanValue();
        }
        onLog(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
        return false;
    }

    public void onLog(String message, int lineNumber, String sourceId) {
    }

    public Bitmap getDefaultPoster() {
        return null;
    }

    public void onShowCustomView(View view, MTWebChromeClient.CustomViewCallback customViewCallback) {
    }

    public void onHideCustomView() {
    }

    /**
     * Unless PatchProxy takes the call, every request is denied; granting any permission requires
     * overriding this method.
     */
    public void onPermissionRequest(MTPermissionRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect changeQuickRedirect = WebChromeClientAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1333541)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1333541);
        } else {
            request.deny();
        }
    }

    public void onProgressChanged(WebViewDelegate webViewDelegate, int newProgress) {
    }

    /**
     * Returns false and leaves jsResult untouched; onJsConfirm, onJsBeforeUnload and onJsPrompt do
     * the same with their results.
     */
    public boolean onJsAlert(WebViewDelegate webViewDelegate, String url, String message, MTJsResult jsResult) {
        return false;
    }

    public boolean onJsConfirm(WebViewDelegate webViewDelegate, String url, String message, MTJsResult jsResult) {
        return false;
    }

    public boolean onJsBeforeUnload(WebViewDelegate webViewDelegate, String url, String message, MTJsResult jsResult) {
        return false;
    }

    public boolean onJsPrompt(WebViewDelegate webViewDelegate, String url, String message, String defaultValue, MTJsPromptResult promptResult) {
        return false;
    }

    /**
     * Returns false without invoking filePathCallback, so no Uri array is delivered from here.
     */
    public boolean onShowFileChooser(WebViewDelegate webViewDelegate, MTValueCallback<Uri[]> filePathCallback, MTWebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    public void onReceivedTitle(WebViewDelegate webViewDelegate, String title) {
    }
}
