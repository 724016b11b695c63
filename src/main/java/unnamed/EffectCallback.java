/*
 * Listener for effect events with three callbacks: a load result with a success flag, package
 * name, code and GL view; an update carrying effect items keyed by string; and an error.
 */
package unnamed;

import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.effect.resource.EffectItem;

import java.util.HashMap;

public interface EffectCallback {

    void onEffectLoaded(boolean success, String packageName, String code, EffectGLView view);

    void onEffectUpdated(int type, String categoryId, String effectId, HashMap<String, EffectItem> effectMap, EffectGLView view);

    void onEffectError(int type, String categoryId, String effectId);

}
