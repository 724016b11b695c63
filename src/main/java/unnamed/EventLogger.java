/*
 * Turns log records into JSON and hands them to a single listener held weakly in listenerRef. log
 * builds an object with timestamp, category, name, level, message and data, converting a Map or
 * Throwable in data to JSON first. dispatchJson then passes its text through dispatchMessage to
 * EventLogListener.onMessage. When no listener is set, or it has been collected, records are
 * dropped without building JSON. The Entry builder, obtained from the singleton's tag method,
 * collects key-value pairs and on send serializes them with Gson, passing the text to log as the
 * message and to Babel.log, on the calling thread or a new one.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1318912819272189266L);
    }

    /**
     * Weak reference, so the logger does not keep the listener alive; a null field and a cleared
     * reference both count as no listener.
     */
    public static WeakReference<EventLogListener> listenerRef = null;

    /**
     * 将异常格式化为字符串
     */
    private static String formatThrowable(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, 9557450)) {
            return (String) PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect, 9557450);
        }
        // A null throwable yields an empty string.
        if (e == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("message: ").append(e.getMessage()).append("\n");
        sb.append("StackTrace: ").append("\n");
        StackTraceElement[] stackTrace = e.getStackTrace();
        for (StackTraceElement traceElement : stackTrace) {
            sb.append("\t").append(traceElement.toString()).append("\n");
        }

        if (e.getCause() != null) {
            // Causes are formatted by recursion, each after a "Cause: " prefix following its
            // parent's stack lines; an exception with one cause gives two message and StackTrace
            // blocks.
            sb.append("Cause: ").append(formatThrowable(e.getCause())).append("\n");
        }
        return sb.toString();
    }

    public static void log(long timestamp, String category, String name, String level, String message, Object data) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(timestamp), category, name, level, message, data}, null, changeQuickRedirect, 12186781)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(timestamp), category, name, level, message, data}, null, changeQuickRedirect, 12186781);
            return;
        }
        // Checking the listener first skips all JSON work when nobody would receive it.
        if (listenerRef != null && (listenerRef.get() != null)) {
            JSONObject entryJson = new JSONObject();
            try {
                entryJson.put("timestamp", timestamp);
                entryJson.put("category", category);
                entryJson.put("name", name);
                entryJson.put("level", level);
                entryJson.put("message", message);

                JSONObject dataJson;
                // A Map becomes a JSONObject of its entries and a Throwable becomes an object
                // whose "error_or_exception" key holds the formatted text; any other value, null
                // included, is put as is.
                if (data instanceof Map<?, ?>) {
                    dataJson = new JSONObject((Map<?, ?>) data);
                    data = dataJson;
                } else if (data instanceof Throwable) {
                    Throwable e = (Throwable) data;
                    dataJson = new JSONObject();
                    dataJson.put("error_or_exception", formatThrowable(e));
                    data = dataJson;
                }
                entryJson.put("data", data);
            } catch (JSONException e) {
                // A JSONException is rethrown unchecked, so a bad value fails the caller of log
                // instead of being dropped.
                throw new RuntimeException(e);
            }
            dispatchJson(entryJson);
        }
    }

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    /** Starts an entry of the given name: tag(name).put(key, value).send(sync). */
    public Entry tag(String name) {
        return new Entry(name);
    }

    public static class Entry {
        private final String name;
        /**
         * LinkedHashMap keeps keys in put order, which Gson follows when writing the details;
         * putting a key twice replaces its value but keeps its original position.
         */
        private final java.util.LinkedHashMap<String, Object> data = new java.util.LinkedHashMap<>();

        Entry(String name) {
            this.name = name;
        }

        public Entry put(String key, Object value) {
            data.put(key, value);
            return this;
        }

        /**
         * Logs the entry: to the listener as a JSON entry and to Babel with its data as JSON text;
         * with sync on the calling thread, otherwise from a worker thread.
         */
        public void send(boolean sync) {
            // Taken before any thread starts, so an asynchronous entry carries the time send was
            // called, not the time it ran.
            final long timestamp = System.currentTimeMillis();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    String details = new com.google.gson.Gson().toJson(data);
                    // The Gson text becomes the message and data is null, so the listener sees the
                    // fields only as one string.
                    log(timestamp, "event", name, "info", details, null);
                    com.meituan.android.common.babel.Babel.log(name, details);
                }
            };
            if (sync) {
                task.run();
            } else {
                // Each asynchronous send starts its own thread, and nothing orders these entries
                // against each other.
                new Thread(task, "EventLogger").start();
            }
        }
    }

    public static void dispatchMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, 6224099)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, 6224099);
            return;
        }
        EventLogListener loggerInstance;
        if (listenerRef != null) {
            loggerInstance = listenerRef.get();
            if (loggerInstance != null) {
                loggerInstance.onMessage(message);
            }
        }
    }

    public static void dispatchJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, 14223362)) {
            PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, 14223362);
            return;
        }
        // The listener receives the compact JSON text, not the object.
        dispatchMessage(json.toString());

    }
}
