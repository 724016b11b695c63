package com.sankuai.xm.im;

/**
 * Fields of a templated message card. All are null until set.
 */
public class IMCustomInfo {
    public String templateName; // 模板名称
    public String contentTitle; // 内容标题
    public String content;      // 内容摘要
    public String linkName;     // 立即查看按钮名称
    public String link;         // 查看详情跳转链接
}
