package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Where a video player shows its frames: the view, its surface state, the video's size, ratio,
 * rotation and display mode, and the layers drawn on it.
 */
public interface VideoDisplay {
    void addListener(VideoViewListener listener);

    void removeListener(VideoViewListener listener);

    Bitmap getVideoBitmap();

    View getView();

    boolean isSurfaceReady();

    void setDisplayOpaque(boolean opaque);

    void setVideoDisplayMode(int mode);

    void setVideoRotation(int rotation);

    void setVideoSampleAspectRatio(int sarNum, int sarDen);

    void setVideoSize(int width, int height);
}
