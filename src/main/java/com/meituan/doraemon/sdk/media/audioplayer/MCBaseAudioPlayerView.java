/*
 * Abstract FrameLayout base for views that present an MCAudioPlayer; the player is supplied once
 * at construction and exposed through getAudioPlayer.
 */
package com.meituan.doraemon.sdk.media.audioplayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class MCBaseAudioPlayerView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public MCAudioPlayer audioPlayer;

    /**
     * super(context) must run first, as Java requires, so the PatchProxy check comes after the
     * view is already built; the player is then stored without a null check.
     */
    public MCBaseAudioPlayerView(@NonNull Context context, @NonNull MCAudioPlayer audioPlayer) {
        super(context);
        Object[] os = {context, audioPlayer};
        ChangeQuickRedirect changeQuickRedirect = MCBaseAudioPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 407832)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 407832);
            return;
        }
        this.audioPlayer = audioPlayer;
    }

    public MCAudioPlayer getAudioPlayer() {
        return audioPlayer;
    }


}
