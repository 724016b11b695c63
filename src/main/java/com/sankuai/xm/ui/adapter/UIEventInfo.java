/*
 * Carries an event message's type and its display text.
 */
package com.sankuai.xm.ui.adapter;

public class UIEventInfo {
    public String type; // 事件类型
    public String text; // 事件内容
}
