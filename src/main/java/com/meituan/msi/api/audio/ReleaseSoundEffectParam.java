/*
 * Request body for releaseCustomSoundEffect. It carries the soundId that SoundApi unloads from its
 * shared SoundPool.
 */
package com.meituan.msi.api.audio;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class ReleaseSoundEffectParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 音频ID（非必填）
     */
    public int soundId;

    static {
        Paladin.record(8193845639236834845L);
    }
}
