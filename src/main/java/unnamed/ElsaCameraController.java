/*
 * Declares the operations a caller uses to drive a camera preview with rendered effects: binding
 * and releasing an EdfuCameraView, initializing the engine from an ElsaInitConfig, and applying,
 * updating and deleting ElsaEffectInfo effects. It also covers beauty, zoom, focus and sensor
 * offset, and starting or stopping rendering with frame callbacks. The interface itself fixes no
 * call order; implementations decide what each method requires.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.edfu.edfupreviewer.surface.FrameCallback;

import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.effect.ElsaModel;

public interface ElsaCameraController {

    void setTouchListener(View.OnTouchListener touchInterceptor);

    void setBeauty(float beautyLevel);

    void deleteEffect(ElsaEffectInfo effectInfo);

    void bindCameraView(@NonNull EdfuCameraView edfuCameraView);
    int initEngine(final ElsaInitConfig elsaInitConfig);
    CameraController getEngine();
    void focusAt(float x, float y, boolean isOutSide);
    void setPlayCallback(GLTexture glTexture);
    void setModel(ElsaModel elsaModel);

    void applyEffect(ElsaEffectInfo effectInfo);

    void updateParam(ElsaEffectInfo effectInfo);
    void setZoom(float zoom, float zoomIn);

    void setSensorOffset(int sensorOffset);

    void setRenderCallback(FrameCallback callback);

    void setRenderEnable(boolean renderEnable);
    void startRender();
    void stopRender();
    void releaseCameraView();
    void switchCamera();

}
