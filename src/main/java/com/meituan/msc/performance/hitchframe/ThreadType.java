package com.meituan.msc.performance.hitchframe;

/**
 * The threads of a page's renderer whose frames are watched for hitches.
 */
public enum ThreadType {
    UI_THREAD,
    JS_THREAD,
    SHADOW_THREAD
}
