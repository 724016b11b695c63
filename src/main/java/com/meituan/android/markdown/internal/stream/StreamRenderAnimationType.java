package com.meituan.android.markdown.internal.stream;

/**
 * How the text a stream renderer appends comes into view: at once (NONE), fading in (FADE_IN), or
 * one character after another (SINGLE).
 */
public enum StreamRenderAnimationType {
    NONE,
    FADE_IN,
    SINGLE
}
