/*
 * Reply body holding a single integer, currentVolume, which reports the volume level back to the
 * caller.
 */
package com.meituan.msi.api.audio;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class VoiceResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前音量大小
     */
    public int currentVolume;

    static {
        Paladin.record(8465017683687741253L);
    }
}
