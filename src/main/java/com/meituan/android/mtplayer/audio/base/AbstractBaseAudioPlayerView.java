/*
 * Base for audio player views: a FrameLayout whose constructor obtains an AudioPlayerManager from
 * getInstance() and calls init with the view's context. Its playback getters return 0 and its
 * setters do nothing unless a subclass overrides them. As an abstract Observer, it leaves
 * update(Observable, Object) to concrete subclasses.
 */
package com.meituan.android.mtplayer.audio.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.meituan.android.mtplayer.video.AudioPlayerParam;
import com.meituan.android.mtplayer.video.BasePlayerParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Observer;

import unnamed.AudioPlayerManager;

public abstract class AbstractBaseAudioPlayerView extends FrameLayout implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AudioPlayerManager player;

    public AbstractBaseAudioPlayerView(@NonNull Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this constructor, accessDispatch runs instead and
        // player is left null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1314235)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1314235);
            return;
        }
        this.player = AudioPlayerManager.getInstance();
        this.player.init(context);
    }

    public void setDataSource(AudioPlayerParam param) {
    }

    public void setDataSource(BasePlayerParam param) {
        // A BasePlayerParam that is not an AudioPlayerParam throws ClassCastException here, while
        // null passes the cast unchanged.
        setDataSource((AudioPlayerParam) param);
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public void setLooping(boolean z) {
    }

    public void setVolume(float f, float f2) {
    }

    public void setPlaySpeed(float f) {
    }

    public void setProgressCallbackInterval(int i) {
    }
}
