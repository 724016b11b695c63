package com.meituan.android.common.weaver.impl;

import com.meituan.android.common.weaver.interfaces.WeaverEvent;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStepLayer;

import java.util.Map;

/** An online page step: its layer, its name and when it happened (wall-clock ms). */
public class PageStepEvent extends WeaverEvent {
    public final PageStepLayer layer;
    public final String name;
    public final long timeMillis;
    /** The page the steps belong to, and the steps a container reported for it (custom details). */
    public final String pageId;
    public final Map<String, Object> stepMap;

    private PageStepEvent(PageStepLayer layer, String name, long timeMillis) {
        this(layer, name, null, timeMillis, null);
    }

    private PageStepEvent(PageStepLayer layer, String name, String pageId, long timeMillis, Map<String, Object> stepMap) {
        this.layer = layer;
        this.name = name;
        this.pageId = pageId;
        this.timeMillis = timeMillis;
        this.stepMap = stepMap;
    }

    public static PageStepEvent create(PageStepLayer layer, String name, long timeMillis) {
        return new PageStepEvent(layer, name, timeMillis);
    }

    public static PageStepEvent create(PageStepLayer layer, String name, String pageId, long timeMillis, Map<String, Object> stepMap) {
        return new PageStepEvent(layer, name, pageId, timeMillis, stepMap);
    }
}
