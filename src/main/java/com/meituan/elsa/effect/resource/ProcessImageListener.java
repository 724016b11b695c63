/*
 * Callback through which EffectResourceManager passes on, unchanged, the outcome of a remote
 * image-processing request.
 */
package com.meituan.elsa.effect.resource;

import com.meituan.elsa.netservice.entity.RenderResult;

/**
 *  远程图片处理结果回调
 */

public interface ProcessImageListener {
    void onProcessImageResult(int code, String message, String requestJson, RenderResult renderResult);
}
