/*
 * Method manager for WebView containers; it only builds the base manager around an
 * MCWebMethodContext bound to the given WebView, so JS events reach that page.
 */
package com.meituan.doraemon.api.basic;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.meituan.android.paladin.Paladin;

public class MCWebMethodManager extends BaseMethodManager{

    static {
        Paladin.c(-8012416980758238625L);
    }

    @UiThread
    public MCWebMethodManager(@NonNull String jsEngineType, FragmentActivity activity, WebView webView) {
        // The WebView is held weakly by the context, not by this manager.
        super(new MCWebMethodContext(jsEngineType, activity, webView));
    }

    public static MCWebMethodManager createInstance(@NonNull String jsEngineType, @NonNull FragmentActivity activity, WebView webview) {
        return new MCWebMethodManager(jsEngineType, activity, webview);
    }
}
