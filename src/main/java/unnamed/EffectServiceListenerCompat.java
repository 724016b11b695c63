package unnamed;

import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.netservice.EdfuEffectServiceListener;

/**
 * The six-argument result of {@link EdfuEffectServiceListener} for listeners that only handle the
 * five-argument one: the ability name is dropped and the result handed on.
 */
public final class EffectServiceListenerCompat {

    private EffectServiceListenerCompat() {
    }

    public static void dispatchResult(EdfuEffectServiceListener listener, int code, String message,
                                      EdfuEffectServiceListener.ResultType resultType, Object result,
                                      EffectGLView glView, String abilityName) {
        if (listener != null) {
            listener.onEdfuEffectServiceResult(code, message, resultType, result, glView);
        }
    }
}
