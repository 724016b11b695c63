/*
 * Serializable parameter for a stop-play request with one boolean field, which defaults to false,
 * so an unset request leaves the clearing it describes off.
 */
package com.sankuai.titans.live.video.bridge.rtmp.params;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class StopPlayParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /*
        是否同时清除显示的最后一帧图像
    */
    public boolean isNeedClearLastImg;

    static {
        b.a("6d28fceece8a41f756d760e9ec85d368");
    }
}
