/*
 * Holds one lazily created shared instance that wraps a SoundManager and forwards play, clearDeque
 * and release to it. play has no effect until init has run. init creates and initialises the
 * SoundManager only while none exists, and release drops it so a later init builds a fresh one.
 * Before init or after release, play and clearDeque do nothing.
 */
package com.dianping.horai.utils;

import android.content.Context;

import com.dianping.horai.sound.SoundManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VoiceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile VoiceManager instance;
    /**
     * Null before init and after release; every forwarding method checks it first.
     */
    private SoundManager soundManager;

    public VoiceManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddee85fda40bf6c59bcbc780c3dcc73f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddee85fda40bf6c59bcbc780c3dcc73f", new Class[0], Void.TYPE);
        }
    }

    /**
     * A repeated init while a SoundManager exists ignores the new context.
     */
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "fc5bd1a120120f151cb52d3f60cd53d9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "fc5bd1a120120f151cb52d3f60cd53d9", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (soundManager == null) {
            soundManager = new SoundManager(context);
            soundManager.init();
        }
    }

    /**
     * Double-checked lazy creation on the volatile field; the instance starts without a
     * SoundManager, so callers still need init.
     */
    public static VoiceManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "78c09143e6e04896fbb8c07ac39a9df4", 4611686018427387904L, new Class[0], VoiceManager.class)) {
            return (VoiceManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "78c09143e6e04896fbb8c07ac39a9df4", new Class[0], VoiceManager.class);
        }
        if (instance == null) {
            synchronized (VoiceManager.class) {
                if (instance == null) {
                    instance = new VoiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Hands the text to SoundManager; it is silently dropped when no SoundManager exists.
     */
    public void play(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "f4296c847ace78725dea3b53c53a1775", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "f4296c847ace78725dea3b53c53a1775", new Class[]{String.class}, Void.TYPE);
        } else if (soundManager != null) {
            soundManager.play(content);
        }
    }

    /**
     * Releases the SoundManager and nulls it, so a later init starts over.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c6f78e1b94fcffead884fcf467fef51", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c6f78e1b94fcffead884fcf467fef51", new Class[0], Void.TYPE);
        } else if (soundManager != null) {
            soundManager.release();
            soundManager = null;
        }
    }

    /**
     * Forwards to SoundManager.clearDeque; a no-op when no SoundManager exists.
     */
    public void clearDeque() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a6ae871254088d6d12e827dadc2471a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a6ae871254088d6d12e827dadc2471a", new Class[0], Void.TYPE);
        } else if (soundManager != null) {
            soundManager.clearDeque();
        }
    }
}
