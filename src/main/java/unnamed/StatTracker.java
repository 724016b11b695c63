package unnamed;

import android.content.Context;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Map;

/**
 * Named custom events with their parameters, e.g.
 * {@code StatTracker.getInstance().event("voucher_old").put("type", "verify_success").send(context, false)}.
 * An event goes to the Babel log: right away (the real-time channel) when sent with
 * {@code immediately}, else with the next batch.
 */
public final class StatTracker {

    private static final StatTracker INSTANCE = new StatTracker();

    private StatTracker() {
    }

    public static StatTracker getInstance() {
        return INSTANCE;
    }

    public Event event(String name) {
        return new Event(name);
    }

    public static final class Event {
        private final String name;
        private final Map<String, Object> params = new HashMap<>();

        Event(String name) {
            this.name = name;
        }

        public Event put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public void send(Context context, boolean immediately) {
            if (immediately) {
                Babel.logRT(name, String.valueOf(params), params);
            } else {
                Babel.log(name, String.valueOf(params), params);
            }
        }
    }
}
