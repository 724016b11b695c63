package com.sankuai.meituan.ditto.base.platform.urlmonitor.source;

/**
 * Where a monitored request comes from; its name tags the urls that the url reporter sends.
 */
public enum PoiSource {
    NATIVE_COMMON,
    MRN
}
