package com.sankuai.meituan.android.knb.listener;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * An {@link OnWebChromeClientListener} that takes no event; subclasses take the ones they handle.
 */
public abstract class AbsOnWebChromeClientListener implements OnWebChromeClientListener {

    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public boolean onFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }
}
