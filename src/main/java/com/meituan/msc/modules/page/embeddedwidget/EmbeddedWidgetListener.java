/*
 * Notified with the updated EmbeddedWidgetInfo when an embedded widget changes.
 */
package com.meituan.msc.modules.page.embeddedwidget;

public interface EmbeddedWidgetListener {
    void onWidgetUpdate(EmbeddedWidgetInfo embeddedWidgetInfo);
}
