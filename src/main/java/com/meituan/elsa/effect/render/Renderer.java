/*
 * Declares the common renderer contract: configuring from an EffectRequest, loading a model,
 * adding and tuning effects, feeding image buffers or textures, registering a face detection
 * callback, and releasing resources.
 */
package com.meituan.elsa.effect.render;

import com.meituan.elsa.effect.common.EffectDescriptor;
import com.meituan.elsa.effect.common.ElsaImageBuffer;
import com.meituan.elsa.bean.effect.ElsaModel;
import com.meituan.elsa.effect.common.EffectInfo;
import com.meituan.elsa.effect.common.EffectRequest;
import com.meituan.elsa.effect.common.EffectSize;

public interface Renderer {

    int init(EffectRequest effectRequest);

    void setInitConfig(final EffectRequest effectRequest);

    int setModel(final ElsaModel model);

    int addEffect(EffectDescriptor effectDescriptor);

    int updateParam(EffectInfo effectInfo);

    void setImageBuffer(ElsaImageBuffer imageBuffer);

    /**
     * Unlike setImageBuffer, this attaches the buffer under a source name string.
     */
    void setImageWithName(String srcString, final ElsaImageBuffer bufferECImage);

    void setTexture(EffectSize texture);

    void setFaceCallback(IFaceDetectCallback iFaceDetectCallback);

    void release();
}
