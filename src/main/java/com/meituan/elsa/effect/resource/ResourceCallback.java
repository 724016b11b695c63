/*
 * Receives what EffectResourceManager forwards: download results, the primary ability string, and
 * secondary abilities as a map keyed by filter id, which is empty on failure.
 */
package com.meituan.elsa.effect.resource;

import com.meituan.elsa.effect.glview.EffectGLView;

import java.util.HashMap;

/**
 *  资源管理回调
 */

public interface ResourceCallback {
    void onDownloadResult(boolean isSuccess, String name, String path, EffectGLView glView);

    void onPrimaryAbilityResult(int code, String message, String result);

    void onSecondaryAbilityResult(int code, String message, String functionName, HashMap<String, EffectItem> filterMap, EffectGLView glView);
}
