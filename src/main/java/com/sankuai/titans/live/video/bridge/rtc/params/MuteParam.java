/*
 * Serializable holder for a single boolean mute flag; @Keep stops code shrinking from removing it.
 */
package com.sankuai.titans.live.video.bridge.rtc.params;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class MuteParam implements Serializable {
    public boolean mute;

    static {
        b.a("3745b5cbabe2dc7ca9bff89c1b259cda");
    }
}
