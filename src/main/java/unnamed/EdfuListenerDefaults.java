package unnamed;

import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.netservice.EdfuEffectServiceListener;

/**
 * Default handling of the six-argument result of {@link EdfuEffectServiceListener}: handed on to
 * the five-argument one (see {@link EffectServiceListenerCompat}).
 */
public final class EdfuListenerDefaults {

    private EdfuListenerDefaults() {
    }

    public static void forwardResult(EdfuEffectServiceListener listener, int code, String message,
                                     EdfuEffectServiceListener.ResultType resultType, Object result,
                                     EffectGLView glView, String extra) {
        EffectServiceListenerCompat.dispatchResult(listener, code, message, resultType, result, glView, extra);
    }
}
