package unnamed;

import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.effect.ElsaImageBuffer;
import com.meituan.elsa.effect.glview.EffectGLView;

/**
 * Drives the effects of one EffectGLView: attach the view first, then give it images and
 * effects, and run or stop its animation.
 */
public interface EffectController {
    void attachView(EffectGLView glView);

    int addEffect(ElsaEffectInfo effectInfo);

    void setImageBufferReadyCallback(EffectGLView.ImageBufferReadyCallback callback);

    void setImageBuffer(ElsaImageBuffer imageBuffer);

    void startAnimation();

    void stopAnimation();

    void release();
}
