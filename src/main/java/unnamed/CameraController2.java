package unnamed;

import android.opengl.EGLContext;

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

    void setRotation(int orientation);

    void setFrameListener(RecordConfig2 recordConfig);

	void open(CameraMode mode, RecordConfig2 recordConfig);

    void release();
}
