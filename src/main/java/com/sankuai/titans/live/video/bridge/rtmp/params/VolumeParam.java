/*
 * Serializable parameter holding one integer volume; it defaults to zero and this class places no
 * bounds on it.
 */
package com.sankuai.titans.live.video.bridge.rtmp.params;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class VolumeParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int volume;

    static {
        b.a("21928df886b4aeaa85ae334e44f6ddce");
    }
}
