/*
 * Gives the app one shared player of BroadcastInfo items that forwards playback calls to
 * MediaPlayService. The first getInstance call builds the manager, whose constructor starts the
 * service and binds to it; PlayServiceConnection then stores the service's binder in mediaBinder
 * once Android connects. Every IPlayer method except resume checks mediaBinder and forwards to it,
 * doing nothing or returning false or null while unbound. resume instead calls the BroadcastPlayer
 * singleton directly. Because binding is asynchronous, a request made right after creation may not
 * be carried out.
 */
package com.dianping.horai.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dianping.horai.model.BroadcastInfo;
import com.dianping.horai.service.MediaPlayService;
import com.dianping.horai.sound.broadcastplayer.BroadcastPlayer;
import com.dianping.horai.sound.broadcastplayer.IPlayer;
import com.dianping.horai.sound.broadcastplayer.OnPlayingListener;
import com.dianping.horai.utils.CommonUtilsKt;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MediaManager implements IPlayer<BroadcastInfo> {

    /**
     * When a patch is set here, each method's PatchProxy.isSupport check routes the call through
     * PatchProxy.accessDispatch and returns before the body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; every forwarding
     * method checks it, so calls made in those windows are dropped and getters return false or
     * null.
     */
    private MediaPlayService.MediaBinder mediaBinder;

    public static MediaManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "baf46839c34866a7df628c705f4dd871", 4611686018427387904L, new Class[]{Context.class}, MediaManager.class)) {
            return (MediaManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "baf46839c34866a7df628c705f4dd871", new Class[]{Context.class}, MediaManager.class);
        }
        // Double-checked locking on the volatile instance field: the unlocked check skips the lock
        // once the instance exists, and the locked recheck stops two first callers from both
        // constructing. Only the first caller's context is used; later contexts are ignored.
        if (instance == null) {
            //保证单例
            synchronized (MediaManager.class) {
                if (instance == null) {
                    instance = new MediaManager(context);
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f817a2f8c2e4217e035cb3e1f6a2934d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f817a2f8c2e4217e035cb3e1f6a2934d", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Starting the service as well as binding keeps it running after an unbind, since a
        // service that was only bound with BIND_AUTO_CREATE is destroyed once its last binding
        // goes.
        context.startService(new Intent(context, MediaPlayService.class));
        bindMediaService(context);
    }

    public MediaManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b8ba5ec9c6f9afce55843e30f8be5a23", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b8ba5ec9c6f9afce55843e30f8be5a23", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The binder is not ready when the constructor returns; it arrives later through
        // PlayServiceConnection, so the first calls on a fresh instance may do nothing.
        init(context);
    }


    private void bindMediaService(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "88122aa7f44db0e656bd80485259f173", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "88122aa7f44db0e656bd80485259f173", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        Intent mediaIntent = new Intent();
        mediaIntent.setClass(context, MediaPlayService.class);
        // A new connection object is created and stored on each call, so calling init again
        // replaces the field with the latest connection.
        serviceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE creates the service if it is not already running; the binder is
        // delivered asynchronously to onServiceConnected.
        context.bindService(mediaIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 播放器
     */
    @Override
    public void setOnPlayListener(OnPlayingListener<BroadcastInfo> playingListener) {
        if (PatchProxy.isSupport(new Object[]{playingListener}, this, changeQuickRedirect, false, "93c749e3e290a6688ae3beda57e32c2f", 4611686018427387904L, new Class[]{OnPlayingListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{playingListener}, this, changeQuickRedirect, false, "93c749e3e290a6688ae3beda57e32c2f", new Class[]{OnPlayingListener.class}, Void.TYPE);
            return;
        }
        // The listener is not stored here, so one set before the binder connects is lost.
        if (mediaBinder != null) {
            mediaBinder.setOnPlayListener(playingListener);
        }
    }

    @Override
    public boolean isPlaying() {
        // Defaults to false so an unbound manager reports not playing.
        boolean isPlay = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b48784c9452017788350354bee98599", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b48784c9452017788350354bee98599", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (mediaBinder != null) {
            isPlay = mediaBinder.isPlaying();
        }
        return isPlay;
    }

    @Override
    public void playBroadCastLoop(List<BroadcastInfo> broList, OnPlayingListener<BroadcastInfo> playingListener) {
        if (PatchProxy.isSupport(new Object[]{broList, playingListener}, this, changeQuickRedirect, false, "e2d4a028298b626204172b66f2251c7c", 4611686018427387904L, new Class[]{List.class, OnPlayingListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{broList, playingListener}, this, changeQuickRedirect, false, "e2d4a028298b626204172b66f2251c7c", new Class[]{List.class, OnPlayingListener.class}, Void.TYPE);
            return;
        }
        if (mediaBinder != null) {
            mediaBinder.playBroadCastLoop(broList, playingListener);
        }
    }

    @Override
    public void playBroadCastLoop(List<BroadcastInfo> broList, int loop, int delayTime, OnPlayingListener<BroadcastInfo> playingListener) {
        if (PatchProxy.isSupport(new Object[]{broList, new Integer(loop), new Integer(delayTime), playingListener}, this, changeQuickRedirect, false, "190df7b9dd11db055a7da9a3ea8355fb", 4611686018427387904L, new Class[]{List.class, Integer.TYPE, Integer.TYPE, OnPlayingListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{broList, new Integer(loop), new Integer(delayTime), playingListener}, this, changeQuickRedirect, false, "190df7b9dd11db055a7da9a3ea8355fb", new Class[]{List.class, Integer.TYPE, Integer.TYPE, OnPlayingListener.class}, Void.TYPE);
            return;
        }
        // Logs the repeat count and interval before checking the binder, so the request is
        // recorded even when it is dropped.
        CommonUtilsKt.sendNovaCodeLogI(MediaManager.class, "playBroadCastLoop", "repate:" + loop + ",interval:" + delayTime);
        if (mediaBinder != null) {
            mediaBinder.playBroadCastLoop(broList, loop, delayTime, playingListener);

        } else {
            // Records the dropped request; nothing is queued for replay once the service connects.
            CommonUtilsKt.sendNovaCodeLogI(MediaManager.class, "playBroadCastLoop else", "mediaBinder == null");
        }
    }

    @Override
    public void playSingleOne(BroadcastInfo broadcastInfo, OnPlayingListener<BroadcastInfo> onPlayingListener) {
        if (PatchProxy.isSupport(new Object[]{broadcastInfo, onPlayingListener}, this, changeQuickRedirect, false, "1e087b24a101c21ffffb4896bca52e48", 4611686018427387904L, new Class[]{BroadcastInfo.class, OnPlayingListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{broadcastInfo, onPlayingListener}, this, changeQuickRedirect, false, "1e087b24a101c21ffffb4896bca52e48", new Class[]{BroadcastInfo.class, OnPlayingListener.class}, Void.TYPE);
            return;
        }
        if (mediaBinder != null) {
            mediaBinder.playSingleOne(broadcastInfo, onPlayingListener);
        }
    }

    @Override
    public BroadcastInfo getCurrentPlaying() {
        // Stays null when no binder is connected.
        BroadcastInfo info = null;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74768cb49b19d62ef4af32c5936c8d0d", 4611686018427387904L, new Class[0], BroadcastInfo.class)) {
            return (BroadcastInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74768cb49b19d62ef4af32c5936c8d0d", new Class[0], BroadcastInfo.class);
        }
        if (mediaBinder != null) {
            info = mediaBinder.getCurrentPlaying();
        }
        return info;
    }

    @Override
    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01649d8acb21c1b7efaad3ab4da684cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01649d8acb21c1b7efaad3ab4da684cf", new Class[0], Void.TYPE);
            return;
        }
        // Unlike the other methods, this goes straight to the BroadcastPlayer singleton rather
        // than through mediaBinder, so it acts even before the service is bound.
        BroadcastPlayer.getInstance().resume();
    }

    @Override
    public void pauseBro(boolean pause) {
        if (PatchProxy.isSupport(new Object[]{pause ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "278524f28e799bc21669bdbd3a1afe0b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pause ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "278524f28e799bc21669bdbd3a1afe0b", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mediaBinder != null) {
            // Forwards the flag unchanged; what true and false do is left to the binder.
            mediaBinder.pauseBro(pause);
        }
    }

    @Override
    public void stopAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6283e350bb0aecdc04db199780d88d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6283e350bb0aecdc04db199780d88d3", new Class[0], Void.TYPE);
            return;
        }
        if (mediaBinder != null) {
            mediaBinder.stopAll();
        }
    }


    @Override
    public boolean isLoopPlay() {
        // Reports false when unbound, the same as isPlaying.
        boolean isLoop = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfbb779bfd74a6da7029be95fb64e311", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfbb779bfd74a6da7029be95fb64e311", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (mediaBinder != null) {
            isLoop = mediaBinder.isLoopPlay();
        }
        return isLoop;
    }


    /**
     * volatile makes the fully constructed instance visible to threads that read it outside the
     * lock in getInstance.
     */
    private volatile static MediaManager instance;

    /**
     * Replaced by each bindMediaService call.
     */
    private PlayServiceConnection serviceConnection;

    /**
     * An inner, non-static class, so its callbacks can write the enclosing manager's mediaBinder.
     */
    class PlayServiceConnection implements ServiceConnection {

        public PlayServiceConnection() {
            if (PatchProxy.isSupport(new Object[]{MediaManager.this}, this, changeQuickRedirect, false, "47e14effdbc01932b760866013ded22a", 4611686018427387904L, new Class[]{MediaManager.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MediaManager.this}, this, changeQuickRedirect, false, "47e14effdbc01932b760866013ded22a", new Class[]{MediaManager.class}, Void.TYPE);
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (PatchProxy.isSupport(new Object[]{name, service}, this, changeQuickRedirect, false, "9824f83dc943fe26b8fd4f63b4288dcf", 4611686018427387904L, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{name, service}, this, changeQuickRedirect, false, "9824f83dc943fe26b8fd4f63b4288dcf", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE);
                return;
            }
            // The cast expects the service's own MediaBinder object, which Android passes directly
            // when the service runs in the same process; a proxy binder from another process would
            // fail here with ClassCastException.
            mediaBinder = (MediaPlayService.MediaBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "0f610bb4f56c4ea8e08903dcbe84c2a9", 4611686018427387904L, new Class[]{ComponentName.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "0f610bb4f56c4ea8e08903dcbe84c2a9", new Class[]{ComponentName.class}, Void.TYPE);
                return;
            }
            // Clearing the binder makes every forwarding method do nothing until Android
            // reconnects and onServiceConnected sets it again.
            if (mediaBinder != null) {
                mediaBinder = null;
            }
        }

        /**
         * Does nothing, so mediaBinder keeps its current value.
         */
        @Override
        public void onBindingDied(ComponentName name) {
        }
    }


}
