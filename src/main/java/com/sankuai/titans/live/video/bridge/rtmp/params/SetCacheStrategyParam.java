/*
 * Serializable parameter holding one integer cache strategy; it defaults to zero and this class
 * places no range check on it.
 */
package com.sankuai.titans.live.video.bridge.rtmp.params;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class SetCacheStrategyParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int cacheStrategy;

    static {
        b.a("0cedd75fc606af999f540a12d37c5c14");
    }
}
