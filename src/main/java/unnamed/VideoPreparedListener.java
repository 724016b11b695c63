/*
 * Reacts to the player becoming prepared by reading the video size and posting a resize task on
 * the view's parent.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayerManager manager;
    final VideoView videoView;

    VideoPreparedListener(VideoPlayerManager manager, VideoView videoView) {
        this.manager = manager;
        this.videoView = videoView;
    }

    public void onPrepared(MediaPlayer mp) {
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        // A zero width or height skips the resize, which also keeps adjustVideoSize from dividing
        // by zero. A view without a parent has nothing to fit.
        if (videoWidth > 0 && videoHeight > 0) {
            ViewGroup parent = (ViewGroup)this.videoView.getParent();
            if (parent != null) {
                parent.post(new SizeAdjustRunnable(this, this.videoView, videoWidth, videoHeight, parent));
            }
        }

        mp.setVideoScalingMode(1);
    }
}
