package com.soldedor.ad.feedback.event;

/**
 * An ad web view's state change, posted on its event bus ("webview_loaded", "first_exposed",
 * "webview_timeout", "destory").
 */
public class WebViewEvent {
    public final String type;

    public WebViewEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
