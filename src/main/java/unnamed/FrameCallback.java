package unnamed;

import com.meituan.android.edfu.edfucamera.argorithm.RawImage;

/**
 * Takes the camera view's preview frames as raw images, with the frame's orientation, until the
 * processor is destroyed.
 */
public interface FrameCallback {

    void onFrame(RawImage rawImage, int orientation);

    void onProcessorDestroyed();
}
