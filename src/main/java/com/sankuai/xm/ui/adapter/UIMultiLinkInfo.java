/*
 * Holds a multi-link message's text content and its link count.
 */
package com.sankuai.xm.ui.adapter;

public class UIMultiLinkInfo {    
    public String content; // 消息内容
    public short num; // 链接个数
}
