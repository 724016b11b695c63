package com.meituan.msc.modules.page.embeddedwidget;

/**
 * What an update of a widget embedded in a page (a native view laid into the page's renderer) tells its listener.
 */
public class EmbeddedWidgetInfo {
}
