/*
 * Serializable parameter holding one integer render mode; it defaults to zero and nothing here
 * restricts which values are allowed.
 */
package com.sankuai.titans.live.video.bridge.rtmp.params;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class SetRenderModeParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int mode;

    static {
        b.a("e903e658c466dea49c92140dab4eb9ee");
    }
}
