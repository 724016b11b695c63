/*
 * Wraps one Android MediaPlayer and turns its callbacks into OnMediaPlayerStateListener events.
 * Each play overload resets the player, sets a source (a path, a file descriptor or an asset
 * slice) and prepares it asynchronously. onPrepared then applies the stored speed, starts playback
 * and reports isPlaying(true). Completion, errors, pause, stop and resume all report to the same
 * listener, so setPlayerStateListener must be called before any play or control call.
 */
package com.dianping.horai.sound.broadcastplayer;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;

import com.dianping.horai.utils.CommonUtilsKt;

import java.io.FileDescriptor;
import java.io.IOException;

public class HoraiMediaPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

    public static final String TAG = "horaiMediaplayer";

    private OnMediaPlayerStateListener playerStateListener;
    private MediaPlayer mMediaPlayer;

    /**
     * 1.0 is normal speed. setSpeed replaces it, and the new value is applied at the next
     * onPrepared, not to audio already playing.
     */
    private float speed = 1.0f;

    public HoraiMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
    }

    public void setPlayerStateListener(OnMediaPlayerStateListener playerStateListener){
        this.playerStateListener = playerStateListener;
    }

    public void play(String path){
        try {
            // Reports stopped first, because reset ends any current playback and returns the
            // player from any state to Idle, which setDataSource requires.
            playerStateListener.isPlaying(false);
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            CommonUtilsKt.sendNovaCodeLog(HoraiMediaPlayer.class,e.getMessage());
            playerStateListener.onError();
            playerStateListener.isPlaying(false);
        }
    }

    public void play(FileDescriptor fd) {
        try {
            playerStateListener.isPlaying(false);
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(fd);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            CommonUtilsKt.sendNovaCodeLog(HoraiMediaPlayer.class,e.getMessage());
            playerStateListener.onError();
            playerStateListener.isPlaying(false);
        }
    }

    public void play(AssetFileDescriptor fd){
        try {
            playerStateListener.isPlaying(false);
            mMediaPlayer.reset();
            // A negative declared length (UNKNOWN_LENGTH) means the descriptor covers the whole
            // file, so it is passed without an offset or length. Otherwise only the slice starting
            // at getStartOffset is played, as for assets packed inside the APK.
            if (fd.getDeclaredLength() < 0) {
                mMediaPlayer.setDataSource(fd.getFileDescriptor());
            } else {
                mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
            }
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            CommonUtilsKt.sendNovaCodeLog(HoraiMediaPlayer.class,e.getMessage());
            playerStateListener.onError();
            playerStateListener.isPlaying(false);
        }
    }

    public void pause(){
        mMediaPlayer.pause();
        playerStateListener.isPlaying(false);
    }

    public void stop(){
        // After stop the player needs a new prepare, and the reset in the next play call handles
        // that.
        mMediaPlayer.stop();
        playerStateListener.onFinish();
    }

    public void resume(){
        mMediaPlayer.start();
        playerStateListener.isPlaying(true);
    }

    private void release(){
        playerStateListener.isPlaying(false);
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("horaiMediaplayer", "onCompletion");
        playerStateListener.onComplete();
        playerStateListener.isPlaying(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playerStateListener.onError();
        playerStateListener.isPlaying(false);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // mMediaPlayer is null only after release, and in that case a late prepare callback is
        // ignored.
        if (mMediaPlayer != null) {
            try {
                // PlaybackParams exists from API 23 (M), but speed is set only above it, from API
                // 24. A failure here is logged and playback still starts at the default speed.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    // 设置播放速度
                    PlaybackParams params = mMediaPlayer.getPlaybackParams();
                    params.setSpeed(speed);
                    mMediaPlayer.setPlaybackParams(params);
                }
            } catch (Exception exp) {
                CommonUtilsKt.sendNovaCodeLog(HoraiMediaPlayer.class,"onPrepared",exp);
                exp.printStackTrace();
            }
            mMediaPlayer.start();
            playerStateListener.isPlaying(true);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    // 播放时的语速 = 0.2f + rate
    public void setSpeed(float rate) {
        // For example, rate 0.8 gives speed 1.0 (normal) and rate 0 gives 0.2.
        this.speed = 0.2f + rate;
    }
}
