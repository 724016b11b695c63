/*
 * Declares a video-on-demand player contract. Callers set a source, state listener, volume, loop
 * and options, then drive playback through resume, pause, seek and release. They can also query
 * status, position, duration and frame size. Several setters return int codes, and what those
 * codes mean is left to implementations.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import java.util.Map;

public interface VodPlayer {

    void setDataSource(String sourceUrl);

    void setLoop(boolean loop);

    void setPlaybackRate(float rate);

    void setStateListener(PlayerStateListener stateListener);

    void setVolume(float volume);

    /**
     * Returns an int result, unlike the URL-only setDataSource; the type argument is marked
     * non-null.
     */
    int setSourceFile(String sourcePath, String sourceName, @NonNull MTVodPlayerConstants.SourceFileType type);

    int prepareSourceFile(String sourcePath, String cachePath, MTVodPlayerConstants.SourceFileType type);

    /**
     * Video and audio tracks are toggled independently in one call.
     */
    int setTrackEnabled(boolean setVideoEnable, boolean setAudioEnable);

    int getStatus();

    boolean isPrepared();

    boolean isPlaying();

    void resume();

    void pause();

    void seek(int progress);

    void release();

    void setMute(boolean isMute);

    int getCurrentPosition();

    int getDuration();

    int getWidth();

    int getHeight();

    void setCacheSize(int cacheSize);

    void setRenderMode(int rotation);

    Bitmap getVideoBitmap();

    void setVideoView(MTVodPlayerView vodPlayerView);

    /**
     * Takes VodPlayerOptions rather than a listener; the PlayerListener3 is set through
     * setEventCallback.
     */
    void setEventListener(VodPlayerOptions options);

    int getPlayerType();

    /**
     * Options travel as an untyped key-value map, so accepted keys and values are set by the
     * implementation.
     */
    void setOptions(Map<String, Object> options);

    void setEventCallback(PlayerListener3 callback);

    /**
     * Debug details come back in the same untyped map form.
     */
    Map<String, Object> getDebugInfo();

}
