/*
 * Request body for playSystemSoundEffect; soundId is passed straight to ToneGenerator.startTone as
 * the tone type.
 */
package com.meituan.msi.api.audio;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class SystemSoundEffectParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int soundId;

    static {
        Paladin.record(-1625498422924657954L);
    }
}
