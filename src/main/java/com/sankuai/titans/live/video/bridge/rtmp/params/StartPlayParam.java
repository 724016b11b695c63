/*
 * Serializable parameter carrying a stream URL to play and a project id; url stays null and
 * projectId zero until a caller assigns them.
 */
package com.sankuai.titans.live.video.bridge.rtmp.params;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class StartPlayParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 拉流URL
    public String url;
    public int projectId;

    static {
        b.a("1bb49083a700bafe0fe6ccbe69e27e2d");
    }
}
