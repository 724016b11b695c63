package com.meituan.msc.blink;

import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.render.rn.renderingcache.RenderingCacheApi;

import java.util.Map;

/**
 * The node tree of the native Blink renderer of a page, as the Java side drives it. The native renderer is not
 * part of this build, so no page has one ({@code ReactContext.getBlinkNodeManager()} is null) and pages render
 * through the view tree.
 */
public interface BlinkNodeManager {
    int applyRenderingCache(RenderingCacheApi.CacheData cacheData);

    /** Writes the page's current node tree as a rendering cache; 0 on success. */
    int generateRenderingCache(RenderingCacheApi.RenderingCacheContext cacheContext);

    void post(Runnable runnable);

    void onCustomListCreated(int viewTag);

    void triggerWXSEvent(String eventName, int viewTag, Map<String, Object> data);

    void triggerWXSPropChangeEvent(String changedProp, int viewTag, ReadableMap props);
}
