/*
 * Holds a video's remote URLs, local paths, duration, byte size, dimensions, timestamp and token
 * as public mutable fields, and prints every field in toString.
 */
package com.sankuai.xm.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IMVideoInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String videoUrl;
    public String screenshotUrl;
    public int duration;
    public int size;
    public short width;
    public short height;
    public String videoPath;
    public String screenshotPath;
    public long timestamp;
    public String token;

    public String toString() {
        // If PatchProxy reports a replacement for this method, its dispatched result is returned
        // instead.
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4827, new Class[0], String.class)) {
            return (String) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4827, new Class[0], String.class);
        }
        // Null strings print as the text null, and token is the only string field printed without
        // quotes.
        return "IMVideoInfo{" + "videoUrl='" + videoUrl + '\'' + ", screenshotUrl='" + screenshotUrl + '\'' + ", duration=" + duration + ", size=" + size + ", width=" + this.width + ", height=" + this.height + ", videoPath='" + videoPath + '\'' + ", screenshotPath='" + screenshotPath + '\'' + ", timestamp=" + timestamp + ", token=" + token + '}';
    }
}
