package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The extras of the request that the current thread is sending: interceptors put what they learn
 * about the request under a key of their own, for whoever sent it to read when the call ends. A
 * sender binds a context to its thread for the length of the call; without one, current() is null.
 */
public class RequestExtraContext {
    private static final ThreadLocal<RequestExtraContext> CURRENT = new ThreadLocal<>();

    private final Map<String, Object> extras = new HashMap<>();

    /** The context bound to this thread, or null. */
    public static RequestExtraContext current() {
        return CURRENT.get();
    }

    /** Binds the context to this thread (null unbinds it). */
    public static void bind(RequestExtraContext context) {
        if (context == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(context);
        }
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
