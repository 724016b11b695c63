package unnamed;

import android.opengl.EGLContext;

import com.meituan.android.elsa.clipper.encoder.avs.PhotoCallback;
import com.meituan.elsa.bean.clipper.CameraMode;

/**
 * Contract for a camera source; implementations set call order and threading, since nothing here
 * enforces either.
 */
public interface CameraController2 {

    void prepare2();

    void start();

    void reset();

    void stop();

    void setRenderer(EncoderCallback renderer);

    void setParameter(String paramName, PhotoCallback photoCallback);

    void setEglContext(EGLContext eglContext);

    void setTexture(int textureId);

    void setFrameListener(RecordConfig2 recordConfig);

    /**
     * Switches the capture mode. A recorder with only the video mode has nothing to switch.
     */
    default void open(CameraMode mode, RecordConfig2 recordConfig) {
    }

    void release();
}
