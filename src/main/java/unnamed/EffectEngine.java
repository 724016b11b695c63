/*
 * Declares an engine interface over Elsa types: an effect info can be added, updated or deleted,
 * and the engine can be given a model, named or plain image buffers, a GL texture and a
 * face-detection callback, plus init with a config and a no-argument release.
 */
package unnamed;

import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.effect.ElsaImageBuffer;
import com.meituan.elsa.bean.effect.ElsaModel;
import com.meituan.elsa.effect.render.IFaceDetectCallback;

public interface EffectEngine {
    int init(ElsaInitConfig config);

    void release();

    int setModel(ElsaModel param);

    int addEffect(ElsaEffectInfo effect);

    void deleteFilter(ElsaEffectInfo info);

    void setImageWithName(String name, ElsaImageBuffer image);

    int updateParam(ElsaEffectInfo filter);

    void setImageBuffer(ElsaImageBuffer buffer);

    void setFaceCallback(IFaceDetectCallback callback);

    void setTexture(GLTexture buffer);
}
