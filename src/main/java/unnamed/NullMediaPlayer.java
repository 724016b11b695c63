/*
 * Implements the MediaPlayerBase contract with no playback at all. Every command and setter
 * accepts its arguments and returns without effect or exception. Every query reports an idle,
 * empty player: isPlaying is false, player type, position, duration, width and height are 0, and
 * getDebugInfo gives an empty map. A caller can hold it where a player is expected and run the
 * usual sequence, from setDataSource through release, without null checks.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class NullMediaPlayer extends MediaPlayerBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(4885372150144603023L);
    }

    @Override
    public void setTag(String tag) {

    }

    @Override
    public void reset() {
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public int getPlayerType() {
        return 0;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setStartPosition(long pos) {
    }

    @Override
    public Map<String, Object> getDebugInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1704658)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1704658);
        }
        // A new HashMap per call, so a caller that fills it changes nothing shared.
        return new HashMap<>();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {

    }

    @Override
    public boolean isPlaying() {
        // Always false, so state checks see a stopped player even after start().
        return false;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {

    }

    @Override
    public void start() throws IllegalStateException {

    }

    @Override
    public void pause() throws IllegalStateException {

    }

    @Override
    public void stop() throws IllegalStateException {

    }

    @Override
    public void seekTo(int milliseconds) throws IllegalStateException {

    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setPlaybackRate(float rate) {
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {

    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
    }

    /**
     * The data-source overloads declare checked exceptions for the interface but throw none and
     * keep no source.
     */
    @Override
    public void setDataSource(String uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
    }

    @Override
    public void setDataSourceFd(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException {

    }

    /**
     * Keeps no resources, so repeated calls, or calls in any order, have no effect.
     */
    @Override
    public void release() {

    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }
}
