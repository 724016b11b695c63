/*
 * No-argument callback invoked when events are flushed.
 */
package com.meituan.msc.uimanager.events;

public interface EventFlushListener {
    void flush();
}
