package com.sankuai.xm.pub;

/**
 * 自定义消息内容
 */
public class PubCustomInfo {

    /** 自定义消息模板 */
    public String templateName;
    /** 自定义消息标题 */
    public String contentTitle;
    /** 自定义消息内容 */
    public String content;
    /** 自定义消息链接名 */
    public String linkName;
    /** 自定义消息链接地址 */
    public String link;

}
