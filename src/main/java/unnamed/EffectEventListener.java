/*
 * Listener for progress, result and state-change events keyed by a string, two of which carry an
 * EffectGLView.
 */
package unnamed;

import com.meituan.elsa.effect.glview.EffectGLView;

public interface EffectEventListener {
    void onProgress(int code, String key, String message, String extra, EffectGLView view);

    void onResult(int code, String key, String message);

    void onStateChanged(boolean success, String key, String message, EffectGLView view);
}
