package com.meituan.android.common.weaver.impl;

import com.meituan.android.common.weaver.interfaces.WeaverEvent;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStepLayer;

/** An online page step: its layer, its name and when it happened (wall-clock ms). */
public class PageStepEvent extends WeaverEvent {
    public final PageStepLayer layer;
    public final String name;
    public final long timeMillis;

    private PageStepEvent(PageStepLayer layer, String name, long timeMillis) {
        this.layer = layer;
        this.name = name;
        this.timeMillis = timeMillis;
    }

    public static PageStepEvent create(PageStepLayer layer, String name, long timeMillis) {
        return new PageStepEvent(layer, name, timeMillis);
    }
}
