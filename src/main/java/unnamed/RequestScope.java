/*
 * Keeps one attribute scope per thread: start installs a new one, current reads it and end clears
 * it.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestScope {
    private static final ThreadLocal<RequestScope> current;
    private final Map<String, Object> attributes = new ConcurrentHashMap<>();

    static {
        com.meituan.android.paladin.a.c(5666216038733566609L);
        current = new ThreadLocal<>();
    }

    public static RequestScope start() {
        RequestScope requestScope = new RequestScope();
        // Replaces any scope already set on this thread.
        current.set(requestScope);
        return requestScope;
    }

    public static RequestScope current() {
        // Null when start was not called on this thread or end has run since.
        return current.get();
    }

    public static void end() {
        current.remove();
    }

    public Map<String, Object> getAttributes() {
        return this.attributes;
    }
}
