/*
 * Callback invoked with a long value on each widget tick.
 */
package com.meituan.msc.modules.api.widget;

public interface WidgetTickListener {
    void onTick(long j);
}
