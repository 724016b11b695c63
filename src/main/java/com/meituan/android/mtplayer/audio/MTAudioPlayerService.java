/*
 * Runs audio playback inside a started Android service that owns one AudioFocusPlayer. onCreate
 * builds the player and registers playerStateCallback, and onDestroy releases it. In between,
 * onStartCommand passes each intent to handleIntent, which routes the action string and Bundle
 * extras to the matching player call. Progress and state changes flow back out as pooled objects
 * posted to SharedNotifier. Because onBind returns null, intents are the only way to control the
 * service.
 */
package com.meituan.android.mtplayer.audio;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.meituan.android.mtplayer.video.AudioPlayerParam;
import com.meituan.android.mtplayer.video.callback.IPlayerStateCallback;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AudioFocusPlayer;
import unnamed.PooledInt;
import unnamed.PooledIntPair;
import unnamed.ServiceInitializer;
import unnamed.SharedNotifier;
import unnamed.VideoCacheConfig;

public final class MTAudioPlayerService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3436610193582240445L);
    }

    /**
     * Created in initPlayer during onCreate and set to null in onDestroy. handleIntent
     * dereferences it without a null check, relying on Android always calling onCreate before
     * onStartCommand.
     */
    public AudioFocusPlayer audioPlayer;

    /**
     * Built in the constructor so it already exists when initPlayer registers it with the player.
     */
    public IPlayerStateCallback playerStateCallback;

    public MTAudioPlayerService() {
        if (changeQuickRedirect != null) {
            // When a patch is installed for this constructor, the patched code runs instead and
            // the callback below is not created.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6432483)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6432483);
                return;
            }
        }
        playerStateCallback = new IPlayerStateCallback() {

            @Override
            public void onPlayProgressChange(int progress, int maxProgress, int bufferedProgress) {
                // Only progress and maxProgress are forwarded; bufferedProgress is dropped. The
                // pair returns to the pool as soon as notifyDataChanged returns, so any use of it
                // must finish within that call.
                PooledIntPair data = PooledIntPair.obtain(progress, maxProgress);
                SharedNotifier.getInstance().notifyDataChanged(data);
                PooledIntPair.recycle(data);
            }

            @Override
            public void onPlayStateChanged(int state) {
                // Same pooling rule as the progress pair: the wrapper is recycled right after
                // notification.
                PooledInt intState = PooledInt.obtain(state);
                SharedNotifier.getInstance().notifyDataChanged(intState);
                PooledInt.recycle(intState);
            }

        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so all commands must arrive through
        // startService intents.
        return null;
    }

    @Override
    public void onCreate() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7562300)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7562300);
                return;
            }
        }
        super.onCreate();
        // Runs before initPlayer so that whatever it sets up is in place when the player is
        // constructed.
        ServiceInitializer.initialize(this);
        initPlayer();
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 921375)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 921375);
                return;
            }
        }
        super.onDestroy();
        // The player is released and the field cleared, so a later intent cannot reach a released
        // player through this field.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{intent, flags, startId}, this, changeQuickRedirect, 5107358)) {
                return (int) PatchProxy.accessDispatch(new Object[]{intent, flags, startId}, this, changeQuickRedirect, 5107358);
            }
        }
        handleIntent(intent);
        // The superclass return value decides restart behaviour. If Android restarts the service,
        // it may deliver a null intent, which handleIntent ignores.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 根据意图处理不同类型的Action
     */
    private void handleIntent(Intent intent) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 2142973)) {
                PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 2142973);
                return;
            }
        }
        // Intents with no action, including restart deliveries, do nothing.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // Actions must match these strings exactly, including their spelling, and unknown actions
        // are ignored. PLAY_RELEASE stops the service, which then leads to onDestroy releasing the
        // player.
        switch (action) {
            case "MUSIC_ACTICON_START":
                audioPlayer.start();
                break;
            case "MUSIC_ACTICON_SET_DATASOURCE":
                setDataSource(bundle);
                break;
            case "MUSIC_ACTICON_SEEK":
                seek(bundle);
                break;
            case "MUSIC_ACTICON_PAUSE":
                audioPlayer.pause();
                break;
            case "MUSIC_ACTICON_PLAY_RELEASE":
                stopSelf();
                break;
            case "MUSIC_ACTICON_PLAY_RESET":
                audioPlayer.reset();
                break;
            case "MUSIC_ACTICON_SET_SPEED":
                setSpeed(bundle);
                break;
            case "MUSIC_ACTICON_SET_VOLUMN":
                setVolume(bundle);
                break;
            case "MUSIC_ACTICON_PLAY_PRE":
                playPrevious();
                break;
            case "MUSIC_ACTICON_PLAY_NEXT":
                playNext();
                break;
            case "MUSIC_ACTICON_SET_LOOPING":
                setLooping(bundle);
                break;
            case "MUSIC_ACTICON_START_PREPARE":
                audioPlayer.prepare();
                break;
        }
    }


    private void seek(Bundle param) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, 9319742)) {
                PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, 9319742);
                return;
            }
        }
        // If both seek extras are present, the integer position wins and the percent extra is
        // ignored.
        if (param != null)
            if (param.containsKey("extra_key_seek_integer")) {
                // Bundle.getInt returns 0 when the value under this key is not an int, which would
                // seek to the start.
                int position = param.getInt("extra_key_seek_integer");
                audioPlayer.seekTo(position);
            } else if (param.containsKey("extra_key_seek_percent")) {
                // This extra is read with getInt, so senders must put it as an int; it is widened
                // to float for the percent seek.
                float percent = param.getInt("extra_key_seek_percent");
                audioPlayer.seekTo(percent);
            }
    }

    private void setDataSource(Bundle param) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, 13109652)) {
                PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, 13109652);
                return;
            }
        }
        // Nothing happens unless the extra is present and holds an AudioPlayerParam.
        if (param != null && param.containsKey("extra_key_set_datasource")) {
            AudioPlayerParam audioParam = param.getParcelable("extra_key_set_datasource");
            if (audioParam != null) {
                // When caching is enabled, the param is given a cache config that uses the
                // external directory, under the "music" name, before it reaches the player.
                if (audioParam.isCacheEnabled()) {
                    VideoCacheConfig config = new VideoCacheConfig.Builder(getApplicationContext())
                            .setUseExternalDir(true).build();
                    audioParam.setDataSource("music", config);
                }
                audioPlayer.setDataSource(audioParam);
            }
        }
    }

    private void setLooping(Bundle param) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, 409440)) {
                PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, 409440);
                return;
            }
        }
        if (param != null && param.containsKey("extra_key_set_looping")) {
            // Bundle.getBoolean returns false for a value of another type, which turns looping
            // off.
            boolean looping = param.getBoolean("extra_key_set_looping");
            audioPlayer.setLooping(looping);
        }
    }



    private void setSpeed(Bundle param) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, 14043430)) {
                PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, 14043430);
                return;
            }
        }
        if (param != null && param.containsKey("extra_key_set_speed")) {
            // A value stored as a different type reads as 0.0f through getFloat.
            float speed = param.getFloat("extra_key_set_speed");
            audioPlayer.setPlaySpeed(speed);
        }
    }

    private void playNext() {


    }

    private void playPrevious() {

    }

    private void setVolume(Bundle param) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, 4202951)) {
                PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, 4202951);
                return;
            }
        }
        // Both channels are required; an intent carrying only one of them changes nothing.
        if (param != null
                && param.containsKey("extra_key_set_volumn_left")
                && param.containsKey("extra_key_set_volumn_right")) {
            float left = param.getFloat("extra_key_set_volumn_left");
            float right = param.getFloat("extra_key_set_volumn_right");
            audioPlayer.setVolume(left, right);
        }
    }

    private void initPlayer() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11653961)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11653961);
                return;
            }
        }
        // Runs once per service instance from onCreate. Registering the callback here is what
        // connects player events to SharedNotifier.
        audioPlayer = new AudioFocusPlayer(this);
        audioPlayer.setPlayerStateCallback(playerStateCallback);
    }
}
