/*
 * Interface that merges two parent interfaces with further camera-side callbacks and an integer
 * exposure setter; it declares behaviour only and holds no state.
 */
package unnamed;

import android.view.Display;
import com.meituan.android.edfu.camerainterface.camera.PictureSize;

public interface ShareDisplayCallback extends ElsaCameraController, VideoRecorder2 {
    void onCommand(BitmapCallback6 callback);

    void onData(PictureSize cameraCallback);

    void onDisplayChanged(Display display);

    void onEvent(CameraCallback2 cameraCallback2);

    void onRelease();

    void setExposure(int exposure);
}
