package com.dianping.videoview.widget.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

/**
 * The playing surface of a DPVideoView: a TextureView that owns one MediaPlayer. It reports the
 * player's events to its video view and keeps the last known position, which stays readable after
 * the player is released.
 */
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /** What the player tells its video view. */
    public interface Callback {
        void onPlayerPrepared();

        void onPlayerCompletion();

        void onPlayerError(int what, int extra);

        void onPlayerSeekComplete();

        void onPlayerBufferingStart();

        void onPlayerBufferingEnd();

        void onPlayerRenderingStart();

        void onPlayerVideoSizeChanged(int width, int height);
    }

    public MediaPlayer mediaPlayer;
    public Surface surface;
    public Callback callback;
    public String url;
    public boolean prepared;
    public boolean looping;
    public boolean mute;
    public int bufferPercentage;
    public int lastPosition;
    public int videoWidth;
    public int videoHeight;

    public VideoPlayerView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Opens the url and prepares it; the surface is attached once the view has one. */
    public void open(String url) {
        release();
        this.url = url;
        if (url == null) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setLooping(looping);
            applyVolume();
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public boolean isOpened() {
        return mediaPlayer != null;
    }

    public boolean isPrepared() {
        return mediaPlayer != null && prepared;
    }

    public void start() {
        if (isPrepared()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (isPrepared() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int position) {
        lastPosition = position;
        if (isPrepared()) {
            mediaPlayer.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return isPrepared() && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return getCurrentPosition(true);
    }

    /** From the player when asked and it is prepared; otherwise the last position known. */
    public int getCurrentPosition(boolean fromPlayer) {
        if (fromPlayer && isPrepared()) {
            lastPosition = mediaPlayer.getCurrentPosition();
        }
        return lastPosition;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Stops and frees the player; the last position stays. */
    public void release() {
        if (mediaPlayer != null) {
            if (prepared) {
                try {
                    lastPosition = mediaPlayer.getCurrentPosition();
                } catch (Exception ignored) {
                }
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        bufferPercentage = 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (callback != null) {
            callback.onPlayerPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (callback != null) {
            callback.onPlayerCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        if (callback != null) {
            callback.onPlayerError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (callback == null) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            callback.onPlayerBufferingStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            callback.onPlayerBufferingEnd();
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            callback.onPlayerRenderingStart();
        }
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (callback != null) {
            callback.onPlayerSeekComplete();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercentage = percent;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        if (callback != null) {
            callback.onPlayerVideoSizeChanged(width, height);
        }
    }
}
