/*
 * Renderer variant whose render call, driven by a flag, returns an EffectSize.
 */
package com.meituan.elsa.effect.render;

import com.meituan.elsa.effect.common.EffectSize;

public interface TextureRenderer extends Renderer{

    EffectSize render(int paramFlag);

}
