/*
 * Request body for setting a stream's volume. streamType selects the AudioManager stream, and
 * volumeValue is the level; MsiParamChecker requires volumeValue and limits it to 0 through 100.
 */
package com.meituan.msi.api.audio;

import android.media.AudioManager;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class SetVoiceRequestParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 指定音频流类型，默认为 3。
     * 详见 Android AudioManager 官方文档。
     */
    public int streamType;

    /**
     * required
     */
    @MsiParamChecker(min = 0, max = 100, required = true)
    public int volumeValue;

    static {
        Paladin.record(3508708549212279389L);
    }

    public SetVoiceRequestParams() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9400302)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9400302);
            return;
        }
        // Presetting STREAM_MUSIC means a params object targets the music stream until streamType
        // is set otherwise.
        streamType = AudioManager.STREAM_MUSIC;
    }
}
