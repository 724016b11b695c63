package unnamed;

import com.meituan.android.edfu.camerainterface.camera.PictureSize;

/**
 * The listeners a camera controller and camera view call back: a taken picture, preview frame
 * bytes, and camera errors.
 */
public interface CameraCallbacks {

    interface PictureListener {
        void onPictureTaken(Object cameraData, PictureSize pictureSize);
    }

    interface FrameCallback {
        void onFrame(byte[] data, int width, int height, int previewFormat, int frameSize, int orientation);
    }

    interface ErrorListener2 {
        void onError(int errorCode, String message);
    }
}
