/*
 * Wraps another PlayerApi and forwards each call to it unchanged, returning its result where there
 * is one. Each method, the constructor included, first checks the Robust PatchProxy. When a patch
 * applies, the patched code runs instead. For methods with a result, that code's return value is
 * cast to int or boolean and returned in place of the wrapped player's answer. The delegate keeps
 * no state of its own besides the wrapped player, so all playback state lives in that object.
 */
package com.sankuai.meituan.mtlive.rtmp.pull;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayerDelegate implements PlayerApi {
    /**
     * Static hot-patch hook shared by every instance; each PatchProxy check in this class reads
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is first loaded.
        com.meituan.android.paladin.b.a("a72b19f3712a2334bc0f08ef34afe6af");
    }

    /**
     * Set once in the constructor with no null check; passing null makes every later forwarded
     * call throw NullPointerException.
     */
    private PlayerApi player;

    public PlayerDelegate(PlayerApi player) {
        // A patched constructor returns before the assignment below, leaving player null unless
        // the patch sets it.
        if (PatchProxy.isSupport(new Object[]{player}, this, changeQuickRedirect, false, "17eed9ac793daa4c4fac0fc6209eba47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{player}, this, changeQuickRedirect, false, "17eed9ac793daa4c4fac0fc6209eba47");
            return;
        }
        this.player = player;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "a5aa6e92baef073347a12a2db0202f76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "a5aa6e92baef073347a12a2db0202f76");
            return;
        }
        // The same PlayerConfig object is handed to the wrapped player; no copy is made here.
        player.setConfig(config);
    }

    @Override
    public void setPlayListener(PlayListener playListener) {
        if (PatchProxy.isSupport(new Object[]{playListener}, this, changeQuickRedirect, false, "68ce174d82bf9b354b9c31f6f232a53a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{playListener}, this, changeQuickRedirect, false, "68ce174d82bf9b354b9c31f6f232a53a");
            return;
        }
        // The listener is registered on the wrapped player, so callbacks come from it directly and
        // do not pass back through this delegate.
        player.setPlayListener(playListener);
    }

    @Override
    public void setRenderView(View playerView) {
        if (PatchProxy.isSupport(new Object[]{playerView}, this, changeQuickRedirect, false, "dddc0f6fdf98ff17e3fd4e54fa0478b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{playerView}, this, changeQuickRedirect, false, "dddc0f6fdf98ff17e3fd4e54fa0478b3");
            return;
        }
        // The view is attached to the wrapped player as given.
        player.setRenderView(playerView);
    }

    @Override
    public int getIntOption(String key, int value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "e5abef7fb189fd934329aed761ffe8ef", 4611686018427387904L)) {
            // The patch result is an Object; the int cast unboxes it, so a null result throws
            // NullPointerException and a non-Integer throws ClassCastException.
            return (int) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "e5abef7fb189fd934329aed761ffe8ef");
        }
        // Both the key and the fallback value go to the wrapped player unchanged, and its answer
        // is returned as is.
        return player.getIntOption(key, value);
    }

    @Override
    public int getFlagValue(boolean b) {
        if (PatchProxy.isSupport(new Object[]{b ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "985223190d307ff55662058a9ead30af", 4611686018427387904L)) {
            // The boolean is sent to the patch as byte 1 or 0, and the patch's Object result is
            // unboxed to int.
            return (int) PatchProxy.accessDispatch(new Object[]{b ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "985223190d307ff55662058a9ead30af");
        }
        return player.getFlagValue(b);
    }

    @Override
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0be1647cbc3138a92ebc98e069a75bf5", 4611686018427387904L)) {
            // A patched result must be a Boolean, since the cast unboxes it; null would throw
            // NullPointerException.
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0be1647cbc3138a92ebc98e069a75bf5");
        }
        // Reports the wrapped player's own state; the delegate tracks nothing itself.
        return player.isPlaying();
    }

    @Override
    public void play() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "140e7a8f07abf740cdb370f083aa257c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "140e7a8f07abf740cdb370f083aa257c");
            return;
        }
        // Playback starts only on the wrapped player; the delegate does not record that play was
        // called.
        player.play();
    }

    @Override
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c268b7629daecca7afa5ff2d485fdd52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c268b7629daecca7afa5ff2d485fdd52");
            return;
        }
        // Forwarded directly, so calling stop before play behaves exactly as the wrapped player
        // handles it.
        player.stop();
    }

    @Override
    public void setMode(int i) {
        if (PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false, "f69ef3ee65a4badb7f6f525193227b41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{i}, this, changeQuickRedirect, false, "f69ef3ee65a4badb7f6f525193227b41");
            return;
        }
        // The mode value is passed through without validation.
        player.setMode(i);
    }

    @Override
    public void seek(int value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "1c32311057cb4e0de281d2e9ff6bd07c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "1c32311057cb4e0de281d2e9ff6bd07c");
            return;
        }
        // The seek value is forwarded unchanged, with no check against getDuration.
        player.seek(value);
    }

    @Override
    public boolean setMirror(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{enable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "bb74dcace6c7ed0223a7bedef87e5e54", 4611686018427387904L)) {
            // The boolean goes in as byte 1 or 0, and the patch's Object result is unboxed to
            // boolean.
            return (boolean) PatchProxy.accessDispatch(new Object[]{enable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "bb74dcace6c7ed0223a7bedef87e5e54");
        }
        // Returns whatever the wrapped player reports for the mirror request, true or false.
        return player.setMirror(enable);
    }

    @Override
    public void setMute(boolean mute) {
        if (PatchProxy.isSupport(new Object[]{mute ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "6fd8bfc43215b7d9d9225e0c50dcd578", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mute ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "6fd8bfc43215b7d9d9225e0c50dcd578");
            return;
        }
        // The mute flag goes straight to the wrapped player; this does not change the muted
        // setting in any PlayerConfig.
        player.setMute(mute);
    }

    @Override
    public int getDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40d104f15d2b6b17a109970625f1477d", 4611686018427387904L)) {
            // As with the other int methods, a patch must return an Integer or the unboxing cast
            // fails.
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40d104f15d2b6b17a109970625f1477d");
        }
        // The duration comes from the wrapped player, in whatever unit it uses.
        return player.getDuration();
    }
}
