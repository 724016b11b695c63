/*
 * Reply to playCustomSoundEffect carrying the SoundPool id of the sample just played;
 * releaseCustomSoundEffect accepts that id to unload it.
 */
package com.meituan.msi.api.audio;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class SoundEffectResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * soundID 音频资源id
     */
    public int soundId;

    static {
        Paladin.record(-1982399139694834032L);
    }
}
