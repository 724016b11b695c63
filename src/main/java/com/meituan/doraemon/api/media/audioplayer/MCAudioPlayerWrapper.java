/*
 * Adapts the controller interface onto an AudioFocusPlayer created for each wrapper. Playback
 * commands pass straight through, while setDataSource converts the caller's param into the
 * library's AudioPlayerParam and, when caching is on, attaches a cache configuration. State comes
 * back through one IPlayerStateCallback registered in the constructor: it records the status code
 * in playState and forwards it to the listener as a named event. The data source and listener are
 * kept here and returned exactly as stored.
 */
package com.meituan.doraemon.api.media.audioplayer;

import android.content.Context;

import com.meituan.android.mtplayer.video.AudioPlayerParam;
import com.meituan.android.mtplayer.video.callback.IPlayerStateCallback;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.log.MCLog;

import unnamed.AudioFocusPlayer;
import unnamed.VideoCacheConfig;

public final class MCAudioPlayerWrapper implements IMCAudioPlayerController {

    static {
        a.c(5156068733152387272L);
    }

    public Context context;
    public AudioFocusPlayer proxyAudioPlayer;
    public IMCAudioPlayerEventListener listener;
    public MCAudioPlayerParam playerParam;
    /**
     * Starts at 0, the code the callback treats as idle, and afterwards holds only codes from -1
     * to 7.
     */
    public int playState = 0;
    /**
     * Volatile so a value written on one thread is seen by reads on another.
     */
    public volatile boolean mixWithOther;

    public MCAudioPlayerWrapper(Context context) {
        this.context = context;
        proxyAudioPlayer = new AudioFocusPlayer(context);
        // Field initializers run before the constructor body whatever their place in the source,
        // so playerStateCallback is already built here and not null.
        proxyAudioPlayer.setPlayerStateCallback(playerStateCallback);
    }

    public IPlayerStateCallback playerStateCallback = new IPlayerStateCallback() {
        @Override
        public void onPlayStateChanged(int status) {
            // Recorded before the listener check, so getCurrentPlayState stays current even when
            // no listener is set. Codes outside -1..7 leave the old value; for example, a 9
            // arriving after 3 keeps playState at 3.
            if (status >= -1 && status <= 7) {
                playState = status;
            }
            if (listener == null) {
                return;
            }
            // Maps each code to one listener event, for example 3 to onPlayPlaying, 4 to
            // onPlayPaused and 5 to buffering while playing.
            switch (status) {
                case 0:
                    playState = 0;
                    listener.onPlayIdle();
                    break;
                case 1:
                    playState = 1;
                    listener.onPlayPreparing();
                    break;
                case -1:
                    playState = -1;
                    // The player's callback gives no error detail here, so the listener always
                    // gets code -1 with a fixed message.
                    listener.onPlayError(-1, "未知错误");
                    break;
                case 2:
                    playState = 2;
                    listener.onPlayPrepared();
                    break;
                case 3:
                    playState = 3;
                    listener.onPlayPlaying();
                    break;
                case 4:
                    playState = 4;
                    listener.onPlayPaused();
                    break;
                case 5:
                    playState = 5;
                    listener.onPlayBufferingWhenPlaying();
                    break;
                case 6:
                    playState = 6;
                    listener.onPlayBufferingWhenPaused();
                    break;
                case 7:
                    playState = 7;
                    listener.onPlayCompleted();
                    break;
                default:
                    // Unknown codes are only logged and no listener method is called; this is
                    // reached only when a listener is set.
                    MCLog.codeLog(
                            MCAudioPlayerWrapper.class.getSimpleName(),
                            "不支持的status = " + status
                    );
                    break;
            }
        }

        @Override
        public void onPlayProgressChange(int duration, int position, int bufferedPosition) {
            // The buffered position is dropped; the listener gets just duration and position.
            if (listener != null) {
                listener.onPlayProgressChange(duration, position);
            }
        }
    };


    /**
     * Copies URI, metadata, notification flag (as setEnabled) and cache flag into a new library
     * object on each call.
     */
    private AudioPlayerParam transferToAudioPlayerParam(MCAudioPlayerParam param) {
        AudioPlayerParam audioPlayerParam = new AudioPlayerParam(param.getUri());
        audioPlayerParam.setMetadata(param.getMediaMetaData());
        audioPlayerParam.setEnabled(param.needNotification());
        audioPlayerParam.setUseCache(param.needUseCache());
        return audioPlayerParam;
    }

    @Override
    public void seekTo(int seek_ts) {
        proxyAudioPlayer.seekTo(seek_ts);
    }

    @Override
    public void setDataSource(MCAudioPlayerParam audioPlayerParam) {
        // Stored before conversion, so getDataSource returns the caller's own object; a null
        // argument is stored and then fails with a NullPointerException inside the conversion.
        this.playerParam = audioPlayerParam;
        AudioPlayerParam param = transferToAudioPlayerParam(audioPlayerParam);
        if (param.isUseCache()) {
            // Uses the application context so the cache configuration does not keep an Activity
            // alive.
            param.setDataSource(
                    "music",
                    new VideoCacheConfig.Builder(context.getApplicationContext())
                            .setUseExternalDir(true)
                            .build()
            );
        }
        proxyAudioPlayer.setDataSource(param);
    }

    @Override
    public void seekTo(float percent) {
        proxyAudioPlayer.seekTo(percent);
    }

    @Override
    public int getCurrentPlayState() {
        return playState;
    }

    @Override
    public int getCurrentPosition() {
        return proxyAudioPlayer.getCurrentPosition();
    }

    @Override
    public MCAudioPlayerParam getDataSource() {
        return playerParam;
    }

    @Override
    public int getDuration() {
        return proxyAudioPlayer.getDuration();
    }

    @Override
    public IMCAudioPlayerEventListener getPlayEventListener() {
        return listener;
    }

    @Override
    public boolean isPlaying() {
        return proxyAudioPlayer.isPlaying();
    }

    @Override
    public void pause() {
        proxyAudioPlayer.pause();
    }

    @Override
    public void prepare() {
        proxyAudioPlayer.prepare();
    }

    @Override
    public void release() {
        proxyAudioPlayer.release();
    }

    @Override
    public void reset() {
        proxyAudioPlayer.reset();
    }

    @Override
    public void setLooping(boolean looping) {
        proxyAudioPlayer.setLooping(looping);
    }

    @Override
    public void setMixWithOther(boolean mixWithOther) {
        // Only stored; the underlying player is not told of this setting.
        this.mixWithOther = mixWithOther;
    }

    @Override
    public void setPlayEventListener(IMCAudioPlayerEventListener playEventListener) {
        // Read on every callback, so replacing or clearing it takes effect at the next event;
        // setting null stops events while playState keeps updating.
        this.listener = playEventListener;
    }

    @Override
    public void setPlaySpeed(float speed) {
        proxyAudioPlayer.setPlaySpeed(speed);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        proxyAudioPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void start() {
        proxyAudioPlayer.start();
    }
}
