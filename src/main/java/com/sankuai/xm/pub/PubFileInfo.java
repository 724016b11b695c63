package com.sankuai.xm.pub;

/**
 * 文件消息内容
 */
public class PubFileInfo {
    /** 文件大小（byte） */
    public int size;
    /** 文件格式 */
    public String format;
    /** 文件名 */
    public String name;
    /** 本地文件路径 */
    public String path;
    /** 文件的url */
    public String url;

    /** 下载鉴权用的 token */
    public String token;
}
