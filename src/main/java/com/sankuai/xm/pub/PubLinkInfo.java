package com.sankuai.xm.pub;

/**
 * 图文消息内容
 */
public class PubLinkInfo {

    /** 图文消息标题 */
    public String title;
    /** 图文消息链接地址 */
    public String link;
    /** 图文消息内容 */
    public String content;
    /** 图文消息图片url，暂时不用 */
    public String image;

}
