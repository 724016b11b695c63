package com.meituan.mtwebkit;

/**
 * Part of the maker's web kit (its own SDK, not served), written here: a handle to a web view's
 * render process, the counterpart of android.webkit.WebViewRenderProcess.
 */
public abstract class MTWebViewRenderProcess {
    /** Ends the render process; true when it was ended. */
    public abstract boolean terminate();
}
