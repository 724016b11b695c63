package com.meituan.msc.modules.page.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.BasePage;
import com.meituan.msc.modules.page.render.BaseRenderer;

/**
 * The view of one page's content inside its page (the parent page): it holds the renderer that draws the
 * content, the runtime the page runs in, the page's URL and the URL of the content loaded into it.
 */
public class PageViewWrapper extends FrameLayout {
    private final BasePage parentPage;
    private final AppEngine runtime;
    private BaseRenderer renderer;
    private final String url;
    private String contentUrl;

    public PageViewWrapper(Context context, BasePage parentPage, AppEngine runtime, BaseRenderer renderer, String url) {
        super(context);
        this.parentPage = parentPage;
        this.runtime = runtime;
        this.renderer = renderer;
        this.url = url;
        this.contentUrl = url;
    }

    /** The page this content view is shown in. */
    public BasePage getParentPage() {
        return parentPage;
    }

    public AppEngine getRuntime() {
        return runtime;
    }

    public BaseRenderer getRenderer() {
        return renderer;
    }

    /** The page's URL (path and query) as it was opened. */
    public String getUrl() {
        return url;
    }

    /** The URL of the content loaded into this view; null while none is loaded. */
    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
