/*
 * Serializable holder for one integer fill mode; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.sankuai.titans.live.video.bridge.rtc.params;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class ViewFillModeParam implements Serializable {
    public int mode;

    static {
        b.a("2e138f0af413e3a81883b555a6453cd7");
    }
}
