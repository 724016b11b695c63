package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.titans.protocol.utils.PublishCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Publishes app events to the web pages and native views that listen on the
 * {@link PublishCenter}: newEvent(name).putParam(key, value).send(sync).
 */
public class EventPublisher {

    private static final EventPublisher INSTANCE = new EventPublisher();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventPublisher getInstance() {
        return INSTANCE;
    }

    public Event newEvent(String name) {
        return new Event(name);
    }

    public class Event {
        private final String name;
        private final JSONObject params = new JSONObject();

        Event(String name) {
            this.name = name;
        }

        public Event putParam(String key, Object value) {
            try {
                params.put(key, value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                // a null key or a non-finite number: the parameter is left out
            }
            return this;
        }

        /**
         * Publishes the event: with sync on the calling thread at once, otherwise posted to the
         * main thread.
         */
        public void send(boolean sync) {
            if (sync) {
                PublishCenter.getInstance().publish(name, params);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PublishCenter.getInstance().publish(name, params);
                    }
                });
            }
        }
    }
}
