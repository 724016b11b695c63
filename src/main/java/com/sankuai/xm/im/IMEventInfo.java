/*
 * Plain holder pairing an event type with its text, both strings.
 */
package com.sankuai.xm.im;

public class IMEventInfo {
    public String type; // 事件类型
    public String text; // 事件文本
}
