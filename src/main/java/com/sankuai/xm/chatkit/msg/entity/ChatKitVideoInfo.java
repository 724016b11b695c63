/*
 * Holds a video message's remote URLs, local paths, dimensions, duration, size, timestamp and a
 * free-form custom string, all as public fields set directly by callers. toString prints every
 * field in one line for logging. Like the other entities, it hands construction and toString to a
 * PatchProxy patch when one is registered.
 */
package com.sankuai.xm.chatkit.msg.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatKitVideoInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String custom;
    public int duration;
    /**
     * width and height are shorts, so dimensions above 32767 cannot be stored here without
     * overflow by whoever assigns them.
     */
    public short height;
    public String screenshotPath;
    public String screenshotUrl;
    public long size;
    public long timestamp;
    public String videoPath;
    public String videoUrl;
    public short width;

    public ChatKitVideoInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9498e4d125971e78c7878bd9e24135dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9498e4d125971e78c7878bd9e24135dc", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "892b4333efd4bacb52886c62eb61af07", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "892b4333efd4bacb52886c62eb61af07", new Class[0], String.class);
        }
        return "ChatKitVideoInfo{videoUrl='" + this.videoUrl + "', screenshotUrl='" + this.screenshotUrl + "', duration=" + this.duration + ", size=" + this.size + ", width=" + ((int) this.width) + ", height=" + ((int) this.height) + ", videoPath='" + this.videoPath + "', screenshotPath='" + this.screenshotPath + "', timestamp=" + this.timestamp + ", custom='" + this.custom + "'}";
    }
}
