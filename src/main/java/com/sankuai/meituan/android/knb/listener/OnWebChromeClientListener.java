package com.sankuai.meituan.android.knb.listener;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Hears the web page's chrome events: file inputs (the Uri-array form of Lollipop and later, and
 * the older single-Uri form) and console lines. Returning true means the listener took the event.
 */
public interface OnWebChromeClientListener {

    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    boolean onFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);

    boolean onConsoleMessage(ConsoleMessage consoleMessage);
}
