/*
 * Keeps one MediaPlayer, with the name of what it is playing, and a main-thread Handler holding a
 * Runnable that tears the player down. Each method first asks PatchProxy whether to dispatch
 * elsewhere, and returns early if so.
 */
package com.meituan.msi.api.voice;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.paladin.PaladinRecorder;
import com.meituan.msi.api.IMsiApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VoiceApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String playingSource;
    public Handler handler;
    public Runnable stopRunnable;
    public MediaPlayer mediaPlayer;

    static {
        PaladinRecorder.record(-1689170469388723895L);
    }

    public VoiceApi() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VoiceApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7570689)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7570689);
            return;
        }
        // Bound to the main looper, so anything posted here, including stopRunnable, runs on the
        // UI thread whatever thread created this object.
        handler = new Handler(Looper.getMainLooper());
        stopRunnable = new Runnable() {
            @Override
            public void run() {
                releasePlayer();
            }
        };
    }

    /**
     * Synchronized so that two calls on the same instance cannot interleave, whether they come
     * from stopRunnable or from elsewhere.
     */
    private synchronized void releasePlayer() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VoiceApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12150454)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12150454);
            return;
        }
        if (mediaPlayer != null) {
            // The player is stopped before it is released, and the null check lets repeated calls
            // skip both steps.
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // Clears any pending stopRunnable so that a scheduled teardown does not fire again after
        // this one.
        handler.removeCallbacks(stopRunnable);
        mediaPlayer = null;
        playingSource = null;
    }

}
