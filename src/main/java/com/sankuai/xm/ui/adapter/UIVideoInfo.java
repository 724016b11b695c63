/*
 * Holds a video message body, pairing remote fields (videoUrl, screenshotUrl, token) with local
 * sending fields (videoPath, screenshotPath, timestamp) and shared metadata. Callers such as
 * createVideoUIMessage set its public fields directly, with no validation.
 */
package com.sankuai.xm.ui.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UIVideoInfo {
    public static ChangeQuickRedirect changeQuickRedirect; // change quickredirect
    public String videoUrl; // 媒体文件下载地址
    public String screenshotUrl; // 截图文件下载地址
    public int duration; // 媒体文件时长 单位：秒
    public int size; // 媒体完整个数 单位：字节
    public short width; // 媒体截图的宽 单位：像素
    public short height; // 媒体截图的高 单位：像素
    public String videoPath; // 媒体文件路径 (发送下需要)
    public String screenshotPath; // 截图文件路径 (发送下需要)
    public long timestamp; // 唯一标识 (发送下需要)
    public String token; // 七牛token (发送下需要)

    @Override
    public String toString() {
        // Every field is printed. token, unlike the other strings, has no quotes, and the short
        // width and height are cast to int.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13172, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13172, new Class[0], String.class) : "UIVideoInfo{videoUrl='" + this.videoUrl + "', screenshotUrl='" + this.screenshotUrl + "', duration=" + this.duration + ", size=" + this.size + ", width=" + ((int) this.width) + ", height=" + ((int) this.height) + ", videoPath='" + this.videoPath + "', screenshotPath='" + this.screenshotPath + "', timestamp=" + this.timestamp + ", token=" + this.token + "}";
    }
}
