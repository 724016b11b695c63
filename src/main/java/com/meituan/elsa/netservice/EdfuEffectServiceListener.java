package com.meituan.elsa.netservice;

import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.netservice.entity.RenderResult;

/**
 * Results of an {@link EdfuEffectService}: ability lists, resource downloads and processed images.
 * A code of 0 is success.
 */
public interface EdfuEffectServiceListener {

    /** Which request a result answers. */
    enum ResultType {
        RESULT_TYPE_PRIMARY_ABILITY,
        RESULT_TYPE_SECONDARY_ABILITY
    }

    /** Handed on to the six-argument form without an ability name, unless a listener handles it. */
    default void onEdfuEffectServiceResult(int code, String message, ResultType resultType, Object result, EffectGLView glView) {
        onEdfuEffectServiceResult(code, message, resultType, result, glView, null);
    }

    /** The same result with the name of the ability it was asked for. */
    void onEdfuEffectServiceResult(int code, String message, ResultType resultType, Object result, EffectGLView glView, String abilityName);

    void onProcessImageServiceResult(int code, String message, String requestId, RenderResult renderResult);

    void onDownloadResourceResult(boolean success, String resourceName, String path, EffectGLView glView);
}
