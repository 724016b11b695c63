/*
 * Adapts an AudioFocusPlayer to the IMCAudioPlayerController interface, so callers drive playback
 * through MCAudioPlayerParam and receive events through IMCAudioPlayerEventListener. The
 * constructor builds one IPlayerStateCallback and registers it on the player it creates. From then
 * on, that callback turns the player's integer states and progress reports into listener calls.
 * Control methods such as prepare, start, pause, seekTo and release forward straight to the
 * player, while setDataSource first converts the parameter object and may attach a cache
 * configuration. Most methods first ask PatchProxy whether a redirect exists for their numeric id;
 * if so, they hand their arguments to it and return without running their own body.
 */
package com.meituan.doraemon.sdk.media.audioplayer;

import android.content.Context;

import com.meituan.android.mtplayer.video.AudioPlayerParam;
import com.meituan.android.mtplayer.video.callback.IPlayerStateCallback;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AudioFocusPlayer;
import unnamed.VideoCacheConfig;

public final class MCAudioPlayerWrapper implements IMCAudioPlayerController {

    /**
     * Read by every guarded method and handed to PatchProxy together with that method's own
     * numeric id and argument array.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 播放器事件监听器
     */
    public IMCAudioPlayerEventListener listener;

    /**
     * 是否允许混音
     */
    public volatile boolean mixWithOther;

    /**
     * 原生播放器
     */
    public AudioFocusPlayer proxyAudioPlayer;

    /**
     * Created once in the constructor. It reads listener on every event rather than capturing it,
     * so setPlayEventListener can replace or clear the listener at any time and later events go to
     * the new one.
     */
    public IPlayerStateCallback playerStateCallback;

    /**
     * Holds the last value given to setDataSource, which getDataSource returns as is; it stays
     * null until setDataSource is first called.
     */
    public MCAudioPlayerParam playerParam;

    /**
     * Kept so setDataSource can take its application context when building the cache
     * configuration.
     */
    public Context context;

    static {
        Paladin.record(9067452063332462338L);
    }

    public MCAudioPlayerWrapper(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13052750)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13052750);
            return;
        }
        // Built before the player so it can be registered right after the player is made; while no
        // listener is set, every event it receives is dropped.
        playerStateCallback = new IPlayerStateCallback() {
            @Override
            public void onPlayStateChanged(int status) {
                if (MCAudioPlayerWrapper.this.listener == null) {
                    return;
                }
                // Maps player states to listener calls; for example, status 3 calls onPlayPlaying
                // and 7 calls onPlayCompleted. A status of -1 is reported as error code -1 with a
                // fixed message, and any value outside -1 to 7 is only logged.
                switch (status) {
                    case -1:
                        MCAudioPlayerWrapper.this.listener.onPlayError(-1, "未知错误");
                        break;
                    case 0:
                        MCAudioPlayerWrapper.this.listener.onPlayIdle();
                        break;
                    case 1:
                        MCAudioPlayerWrapper.this.listener.onPlayPreparing();
                        break;
                    case 2:
                        MCAudioPlayerWrapper.this.listener.onPlayPrepared();
                        break;
                    case 3:
                        MCAudioPlayerWrapper.this.listener.onPlayPlaying();
                        break;
                    case 4:
                        MCAudioPlayerWrapper.this.listener.onPlayPaused();
                        break;
                    case 5:
                        MCAudioPlayerWrapper.this.listener.onPlayBufferingWhenPlaying();
                        break;
                    case 6:
                        MCAudioPlayerWrapper.this.listener.onPlayBufferingWhenPaused();
                        break;
                    case 7:
                        MCAudioPlayerWrapper.this.listener.onPlayCompleted();
                        break;
                    default:
                        MCLog.codeLog("MCAudioPlayerWrapper", "不支持的status = " + status);
                }
            }

            @Override
            public void onPlayProgressChange(int current, int total, int bufferPercentage) {
                // bufferPercentage is dropped, and the listener receives only current and total,
                // unchanged.
                if (MCAudioPlayerWrapper.this.listener != null) {
                    MCAudioPlayerWrapper.this.listener.onPlayProgressChange(current, total);
                }
            }
        };
        this.context = context;
        proxyAudioPlayer = new AudioFocusPlayer(context);
        proxyAudioPlayer.setPlayerStateCallback(playerStateCallback);
    }

    @Override
    public void seekTo(int milliSecond) {
        // The int is boxed into the argument array for PatchProxy; without a redirect the value
        // reaches the player unchanged.
        Object[] os = {new Integer(milliSecond)};
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5851361)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5851361);
            return;
        }
        proxyAudioPlayer.seekTo(milliSecond);
    }

    /**
     * Copies the uri, metadata, notification flag (as setEnabled) and cache flag into a new
     * AudioPlayerParam. The argument must be non-null, since its getters are called directly.
     */
    private AudioPlayerParam transferToAudioPlayerParam(MCAudioPlayerParam mcAudioPlayerParam) {
        Object[] os = {mcAudioPlayerParam};
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13732205)) {
            return (AudioPlayerParam) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13732205);
        }
        AudioPlayerParam audioPlayerParam = new AudioPlayerParam(mcAudioPlayerParam.getUri());
        audioPlayerParam.setMetadata(mcAudioPlayerParam.getMediaMetaData());
        audioPlayerParam.setEnabled(mcAudioPlayerParam.needNotification());
        audioPlayerParam.setUseCache(mcAudioPlayerParam.needUseCache());
        return audioPlayerParam;
    }

    @Override
    public void setDataSource(MCAudioPlayerParam dataSource) {
        Object[] os = {dataSource};
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15944764)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15944764);
            return;
        }
        // Stored before conversion, so getDataSource returns the caller's object even if the
        // conversion or the player's setDataSource throws.
        playerParam = dataSource;
        AudioPlayerParam audioPlayerParam = transferToAudioPlayerParam(dataSource);

        // When caching is requested, the param gets a cache configuration keyed "music" that uses
        // the external directory and is built from the application context rather than the
        // constructor's context itself.
        if (audioPlayerParam.isUseCache()) {
            audioPlayerParam.setDataSource("music", new VideoCacheConfig.Builder(context.getApplicationContext())
                    .setUseExternalDir(true).build());
        }
        // The player receives the converted param, never the MCAudioPlayerParam itself.
        proxyAudioPlayer.setDataSource(audioPlayerParam);
    }

    @Override
    public int getCurrentPosition() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4170145)) {
            // A redirect's result comes back as Object and is cast to Integer, then unboxed to
            // int.
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4170145);
        }
        return proxyAudioPlayer.getCurrentPosition();
    }

    @Override
    public MCAudioPlayerParam getDataSource() {
        return playerParam;
    }

    @Override
    public int getDuration() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1104121)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1104121);
        }
        return proxyAudioPlayer.getDuration();
    }

    @Override
    public IMCAudioPlayerEventListener getPlayEventListener() {
        return listener;
    }

    @Override
    public boolean isPlaying() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8416594)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8416594);
        }
        return proxyAudioPlayer.isPlaying();
    }

    @Override
    public void pause() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14737333)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14737333);
            return;
        }
        proxyAudioPlayer.pause();
    }

    @Override
    public void prepare() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6793714)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6793714);
            return;
        }
        proxyAudioPlayer.prepare();
    }

    @Override
    public void release() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7883853)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7883853);
            return;
        }
        // Only the underlying player is released; listener, playerParam and the callback stay
        // referenced by this wrapper.
        proxyAudioPlayer.release();
    }

    @Override
    public void reset() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7174308)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7174308);
            return;
        }
        proxyAudioPlayer.reset();
    }

    @Override
    public void setLooping(boolean loop) {
        // The boolean is packed into the argument array as a Byte, 1 for true and 0 for false.
        Object[] os = {new Byte(loop ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15078243)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15078243);
            return;
        }
        proxyAudioPlayer.setLooping(loop);
    }

    @Override
    public void setMixWithOther(boolean mixWithOther) {
        // Only records the flag in the volatile field, so a write on one thread is visible to
        // reads on others. Unlike most methods here, it has no PatchProxy check.
        this.mixWithOther = mixWithOther;
    }

    @Override
    public void setPlayEventListener(IMCAudioPlayerEventListener listener) {
        // Takes effect from the next callback event, because the callback reads this field each
        // time; setting null silences all events.
        this.listener = listener;
    }


    @Override
    public void seekTo(float seconds) {
        Object[] os = {new Float(seconds)};
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10041806)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10041806);
            return;
        }
        // Forwards the float value unchanged to the player's float overload of seekTo, separate
        // from the int overload above.
        this.proxyAudioPlayer.seekTo(seconds);
    }

    @Override
    public void setPlaySpeed(float playSpeed) {
        Object[] os = {new Float(playSpeed)};
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16419276)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16419276);
            return;
        }
        // The speed is passed through without any range check of its own.
        this.proxyAudioPlayer.setPlaySpeed(playSpeed);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Both channel volumes are boxed in order, left then right, and the player receives them
        // unchecked.
        Object[] os = {new Float(leftVolume), new Float(rightVolume)};
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11291556)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11291556);
            return;
        }
        this.proxyAudioPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void start() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCAudioPlayerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5555554)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5555554);
            return;
        }
        // Returns nothing; callers follow playback through the listener fed by
        // playerStateCallback.
        this.proxyAudioPlayer.start();
    }
}
