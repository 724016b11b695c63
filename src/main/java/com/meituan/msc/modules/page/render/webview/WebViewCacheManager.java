package com.meituan.msc.modules.page.render.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Logger11;

/**
 * Web views made ahead of a page that needs one (creating the first web view of a process is slow), kept
 * until a page takes one; and which web view kernels this process has started ({@link #d}).
 */
public class WebViewCacheManager {
    /** Where a web view was made ahead of use. */
    public enum WebViewCreateScene {
        CREATE_AT_PAGE_LAUNCH,
        CREATE_AT_ROUTE,
        CREATE_AT_PRELOAD
    }

    /** Web view kernels. */
    public enum WebViewType {
        CHROME,
        MT_WEB_VIEW,
        MT_WEB_VIEW_SYSTEM
    }

    /** Whether a web view of each kernel has been started in this process. */
    public static final Map<WebViewType, Boolean> d = new ConcurrentHashMap<>();

    private static final int MAX_CACHED = 1;
    private static final WebViewCacheManager INSTANCE = new WebViewCacheManager();

    static {
        for (WebViewType type : WebViewType.values()) {
            d.put(type, Boolean.FALSE);
        }
    }

    private final Deque<WebView> cached = new ArrayDeque<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static WebViewCacheManager getInstance() {
        return INSTANCE;
    }

    /** Whether the usage gets the app's own web view kernel; this build has the system one only. */
    public boolean useMtWebView(String usage) {
        return false;
    }

    /** Makes a web view on the main thread and keeps it, unless one is kept already. */
    public void preCreateWebView(final Context context, final WebViewCreateScene scene, final String usage) {
        if (context == null) {
            return;
        }
        Runnable create = new Runnable() {
            @Override
            public void run() {
                synchronized (cached) {
                    if (cached.size() >= MAX_CACHED) {
                        return;
                    }
                }
                try {
                    WebView webView = new WebView(context.getApplicationContext());
                    d.put(WebViewType.CHROME, Boolean.TRUE);
                    synchronized (cached) {
                        cached.add(webView);
                    }
                } catch (RuntimeException e) {
                    Logger11.warn("WebViewCacheManager", "preCreateWebView failed", scene, usage, e.getMessage());
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            create.run();
        } else {
            mainHandler.post(create);
        }
    }

    /** Takes a kept web view, or null when none is kept. */
    public WebView obtainCachedWebView() {
        synchronized (cached) {
            return cached.poll();
        }
    }

    public int getCachedCount() {
        synchronized (cached) {
            return cached.size();
        }
    }
}
