package com.sankuai.eh.component.service.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * The EH component's log and report helpers under their readable names; they write through
 * {@link a}.
 */
public final class EhTools {

    private EhTools() {
    }

    /** Builds the string parameters of a report; null keys and values are left out. */
    public static class MapBuilder {
        private final a.b builder = new a.b();

        public MapBuilder put(String key, Object value) {
            builder.a(key, value);
            return this;
        }

        public HashMap<String, String> build() {
            return builder.c();
        }
    }

    public static void log(String message) {
        a.d(message);
    }

    public static void logDetail(String title, String detail) {
        a.e(title, detail);
    }

    public static void logException(Throwable throwable) {
        a.c(throwable);
    }

    /** Reports an event whose duration is not known. */
    public static void report(String event, Map<String, String> params) {
        a.m(event, params == null ? null : new HashMap<>(params), null);
    }
}
