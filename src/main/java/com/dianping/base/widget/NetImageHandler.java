/*
 * Defines one completion callback that takes no arguments.
 */
package com.dianping.base.widget;

public interface NetImageHandler {
    void onFinish();
}
