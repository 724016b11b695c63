/*
 * Contract for a control bound to a VideoPlayer by init that reports playback state.
 */
package unnamed;

import android.content.Context;

public interface MediaControl {
    void init(Context context, VideoPlayer videoPlayer);

    boolean isPlaying();

    boolean isReleased();

    boolean isPrepared();

    void setEnabled(boolean enabled);
}
