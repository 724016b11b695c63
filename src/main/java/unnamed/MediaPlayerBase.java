package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * The media player as the video views drive it: data source, surface, playback control and the
 * state and size queries. Each player kind implements it.
 */
public abstract class MediaPlayerBase {
    public abstract void setTag(String tag);

    public abstract void reset();

    public abstract void setAudioStreamType(int streamtype);

    public abstract int getPlayerType();

    public abstract void setScreenOnWhilePlaying(boolean screenOn);

    public abstract void setStartPosition(long pos);

    public abstract Map<String, Object> getDebugInfo();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract boolean isPlaying();

    public abstract void prepareAsync() throws IllegalStateException;

    public abstract void start() throws IllegalStateException;

    public abstract void pause() throws IllegalStateException;

    public abstract void stop() throws IllegalStateException;

    public abstract void seekTo(int milliseconds) throws IllegalStateException;

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setPlaybackRate(float rate);

    public abstract void setDisplay(SurfaceHolder sh);

    public abstract void setSurface(Surface surface);

    public abstract void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    public abstract void setDataSource(String uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    public abstract void setDataSourceFd(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException;

    public abstract void release();

    public abstract int getVideoHeight();

    public abstract int getVideoWidth();
}
