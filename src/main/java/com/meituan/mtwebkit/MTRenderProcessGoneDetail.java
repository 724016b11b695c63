package com.meituan.mtwebkit;

/**
 * Part of the maker's web kit (its own SDK, not served), written here: why the render
 * process ended, the counterpart of android.webkit.RenderProcessGoneDetail.
 */
public abstract class MTRenderProcessGoneDetail {
    public abstract boolean didCrash();

    public abstract int rendererPriorityAtExit();
}
