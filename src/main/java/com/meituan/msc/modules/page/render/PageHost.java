package com.meituan.msc.modules.page.render;

import unnamed.BaseReporter;

/**
 * The reporter of one page of a mini program: the page's metrics and events, with the page's tags added to the
 * program's, and how long the page took to first paint.
 */
public class PageHost extends BaseReporter {
    private volatile long firstPaintDuration = -1;

    /** Milliseconds from the renderer's creation to the page's first paint, or -1 before it. */
    public long getFirstPaintDuration() {
        return firstPaintDuration;
    }

    public void setFirstPaintDuration(long duration) {
        firstPaintDuration = duration;
    }

    /** Reports how the page's load ended: success when there is no error, else the error's code. */
    public void reportPageLoadResult(android.content.Context context, com.meituan.msc.modules.apploader.events.AppLoadException error) {
        record("msc.page.load.success.rate")
                .tag("errorCode", error != null ? error.getErrorCode() : -1)
                .tag("errorMessage", error != null ? String.valueOf(error.getMessage()) : null)
                .value(error == null ? 1.0 : 0.0)
                .send();
    }

    /** Adds the error tags of a failed load (the module error code) to the tags. */
    public static void addErrorTags(com.meituan.msc.modules.engine.AppEngine engine, int moduleError, java.util.Map<String, Object> tags) {
        if (tags == null) {
            return;
        }
        tags.put("moduleError", moduleError);
        if (engine != null) {
            tags.put("runtimeDestroyed", engine.isDestroyed());
        }
    }

    /** Adds the page tags (program, page path, page count) of the container to the tags. */
    public static void addPageTags(com.meituan.msc.modules.engine.AppEngine engine, unnamed.MscPageHost host, java.util.Map<String, Object> tags) {
        if (tags == null) {
            return;
        }
        if (engine != null) {
            tags.put("mscAppId", engine.getAppId());
            tags.put("runtimePageCount", engine.getPageCount());
        }
        if (host != null) {
            tags.put("pageIndex", host.getPageIndex());
        }
    }
}
