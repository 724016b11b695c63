/*
 * Holds an image message's remote urls, local paths, thumbnail size, original size, type and
 * download token as plain fields with no logic.
 */
package com.sankuai.xm.pub;

/**
 * 图片消息内容
 */
public class PubImageInfo {
    /** 图片缩略图url：消息在列表中显示 */
    public String thumbnailUrl;
    /** 图片中图url，预览时使用，被originalUrl取代 */
    public String normalUrl;
    /** 图片原图url：查看大图时候显示 */
    public String originUrl;
    /** 图片本地路径：发送时候使用 */
    public String localPath;

    /** 文件保存的路径 */
    public String imgPath = null;
    /**
     * Both stay null until a path is assigned.
     */
    public String bigImgPath = null;
    public String originPath = null;

    public boolean uploadOrigin = false;

    /** 缩略图尺寸与本地路径 */
    public int thumbnailWidth;
    public int thumbnailHeight;
    public String thumbnailPath;
    /** 原图大小（字节）与图片类型，如 "jpg" */
    public int originSize;
    public String type;
    /** 下载鉴权用的 token */
    public String token;
}
