package com.meituan.msi.lifecycle;

import unnamed.Counter;

/**
 * Told of a page's lifecycle by the container. Each step is a no-op unless overridden; the counter lets a
 * receiver make the container wait for work it finishes later.
 */
public abstract class IPageLifecycleCallback {
    public void onPageCreate(int pageId, Counter counter) {
    }

    public void onPageStart(int pageId, Counter counter) {
    }

    public void onPageResume(int pageId, Counter counter) {
    }

    public void onPagePaused(int pageId, Counter counter) {
    }

    public void onPageStop(int pageId, Counter counter) {
    }

    public void onPageDestroy(int pageId, Counter counter) {
    }

    /**
     * @return true when the back press was handled and the page must stay
     */
    public boolean onBackPressed(int pageId, Counter counter) {
        return false;
    }
}
