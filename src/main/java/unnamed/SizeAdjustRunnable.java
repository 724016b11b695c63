/*
 * Carries a measured video size to the player manager, so the layout resize runs later as a task
 * posted on the parent view.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.VideoView;

class SizeAdjustRunnable implements Runnable {
    final VideoPlayerManager manager;
    final VideoView videoView;
    final int videoWidth;
    final int videoHeight;
    final ViewGroup parent;

    SizeAdjustRunnable(VideoPreparedListener listener, VideoView videoView, int videoWidth, int videoHeight, ViewGroup parent) {
        // The manager is taken from the listener that created this task, so the resize reaches the
        // same manager that owns the view.
        this.manager = listener.manager;
        this.videoView = videoView;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.parent = parent;
    }

    public void run() {
        this.manager.adjustVideoSize(this.videoView, this.videoWidth, this.videoHeight, this.parent);
    }
}
