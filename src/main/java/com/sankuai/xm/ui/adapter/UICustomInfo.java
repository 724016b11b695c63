package com.sankuai.xm.ui.adapter;

/**
 * Body of a MSG_TYPE_CUSTOM message; createCustomUIMessage sets every field.
 */
public class UICustomInfo {
    public String templateName; //模板名称
    public String contentTitle; //内容标题
    public String content; //具体内容
    public String link; //链接
    public String linkName; //链接名称
}
