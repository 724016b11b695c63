package com.sankuai.xm.pub;

/**
 * 视频消息内容
 */
public class PubVideoInfo {
    /** 视频与截图的 url */
    public String videoUrl;
    public String screenshotUrl;
    /** 视频与截图的本地路径 */
    public String videoPath;
    public String screenshotPath;
    /** 时长与大小 */
    public int duration;
    public int size;
    public short width;
    public short height;
    public long timestamp;
    /** 下载鉴权用的 token */
    public String token;
}
