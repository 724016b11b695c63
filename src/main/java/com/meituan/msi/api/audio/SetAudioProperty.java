/*
 * Holds the settings for an audio player: source, autoplay, looping, volume, playback rate and
 * start time; the constructor sets volume to 1.0 and playbackRate to -1.0.
 */
package com.meituan.msi.api.audio;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class SetAudioProperty {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String src;
    public boolean autoplay;

    public boolean loop;
    public float volume;
    public float playbackRate; // 播放速率
    public float startTime; // 起始播放时间

    static {
        b.a("");
    }

    public SetAudioProperty() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SetAudioProperty.changeQuickRedirect;
        // When PatchProxy reports a patch for this constructor, the patch runs instead and the two
        // defaults below are never assigned.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3390599)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3390599);
            return;
        }
        volume = 1.0f;
        playbackRate = -1.0f;
    }
}
