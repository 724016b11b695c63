package com.sankuai.xm.ui.adapter;

/**
 * Body of a MSG_TYPE_LINK message; createLinkUIMessage sets all four fields.
 */
public class UILinkInfo {
    
    public String title; // 链接标题
    public String image; // 链接图片
    public String link; // 链接地址
    public String content; // 链接内容
}
