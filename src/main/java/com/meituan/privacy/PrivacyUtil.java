package com.meituan.privacy;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Privacy interception of network requests: while on, a request whose host has a rule is blocked
 * (action 2) or sent to a replacement URL (action 1).
 */
public class PrivacyUtil {

    /** Result of a rule lookup: a is the action (0 none, 1 redirect, 2 block), b the new URL. */
    public static class c {
        public int a;
        public String b;

        public c(int a, String b) {
            this.a = a;
            this.b = b;
        }
    }

    private static volatile boolean enabled;

    private static final Map<String, c> rules = new ConcurrentHashMap<>();

    /** Whether privacy interception is on. */
    public static boolean c() {
        return enabled;
    }

    /** Whether a rule exists for the URL's host. */
    public static boolean g(URL url) {
        return url != null && url.getHost() != null && rules.containsKey(url.getHost());
    }

    /** The rule for the URL's host, for a request of the given kind; action 0 when none. */
    public static c f(int type, URL url) {
        c rule = url == null || url.getHost() == null ? null : rules.get(url.getHost());
        return rule != null ? rule : new c(0, null);
    }
}
