// Stand-in for the StreamLake (Kuaishou) media player SDK (com.kwai.video.ksmediaplayerkit), which is
// not served and whose native engine this host lacks: only the members the app calls.
package com.kwai.video.ksmediaplayerkit;

import android.view.Surface;

import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadListener;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerDebugInfo;

/** One playback, made by KSMediaPlayerBuilder. */
public interface IKSMediaPlayer {

    interface OnEventListener {
        void onEvent(int what, int extra);
    }

    interface OnSyncFatalEventListener {
        void onSyncFatalEvent(int what, int extra);
    }

    interface OnRenderInfoListener {
        void onInfo(int index, int cost);
    }

    interface OnErrorListener {
        void onError(int errorCode, int extraCode, String errorReason);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height, int unAnamorphicWidth, int unAnamorphicHeight);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnPlayerReleaseListener {
        void onPlayerRelease();
    }

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void retryPlayback();

    void releaseAsync(OnPlayerReleaseListener releaseListener);

    void seekTo(long position);

    void setSpeed(float speed);

    void setVolume(float left, float right);

    void setLooping(boolean looping);

    boolean isLooping();

    boolean isPlaying();

    boolean isPrepared();

    long getDuration();

    long getCurrentPosition();

    void setSurface(Surface surface);

    void setVideoContext(KSMediaPlayerVideoContext videoContext);

    void setEnablePreDecoder(boolean enable);

    void setPreDecodecParm(String key, String value);

    void setEnableAudioGain(boolean enable);

    void setEnableAudioVolumeReport(boolean enable);

    KSMediaPlayerDebugInfo getDebugInfo();

    /** The engine's figures as a JSON object, the sections picked by the bit mask type. */
    String getMultiPlayerInfo(int type);

    String getPreCodecJson();

    void setOnEventListener(OnEventListener listener);

    void setOnSyncFatalEventListener(OnSyncFatalEventListener listener);

    void setRenderInfoListener(OnRenderInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnDownloadListener(KSMediaPlayerDownloadListener listener);
}
