package com.sankuai.xm.pub;

/**
 * 事件消息内容
 */
public class PubEventInfo {
    /** 事件类型 */
    public String type;
    /** 事件内容 */
    public String text;
}
