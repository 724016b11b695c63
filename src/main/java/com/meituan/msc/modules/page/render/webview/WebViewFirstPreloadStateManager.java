package com.meituan.msc.modules.page.render.webview;

/**
 * How far the first web view made ahead of use has got: made, base package injected, preload finished.
 */
public class WebViewFirstPreloadStateManager {
    public enum PreloadState {
        NONE,
        INJECTED,
        PRELOADED
    }

    private static final WebViewFirstPreloadStateManager INSTANCE = new WebViewFirstPreloadStateManager();

    private volatile PreloadState state = PreloadState.NONE;

    public static WebViewFirstPreloadStateManager getInstance() {
        return INSTANCE;
    }

    public PreloadState getState() {
        return state;
    }

    /** The base package's resources were injected into the web view. */
    public synchronized void markInjected() {
        if (state == PreloadState.NONE) {
            state = PreloadState.INJECTED;
        }
    }

    public synchronized void onPreloadFinished() {
        state = PreloadState.PRELOADED;
    }
}
