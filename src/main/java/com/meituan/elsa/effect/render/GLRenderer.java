/*
 * Extends the renderer contract with binding to an EffectGLView, a buffer-ready listener, and
 * start and stop control.
 */
package com.meituan.elsa.effect.render;

import com.meituan.elsa.effect.glview.EffectGLView;

/**
 * glview相关
 */
public interface GLRenderer extends Renderer{

    void setGLView(EffectGLView effectGLView);

    void setRenderListener(EffectGLView.ImageBufferReadyCallback renderListener);

    void stop();

    void start();

}
