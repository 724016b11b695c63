package com.meituan.msi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The implementations the host app registers for extendable MSI APIs, by API method name (obfuscated name
 * kept as its callers use it).
 */
public final class b {
    private static final Map<String, com.meituan.msi.extend.b> IMPLEMENTATIONS = new ConcurrentHashMap<>();

    private b() {
    }

    /** Registers the host's implementation of the API method. */
    public static void register(String methodName, com.meituan.msi.extend.b implementation) {
        if (methodName != null && implementation != null) {
            IMPLEMENTATIONS.put(methodName, implementation);
        }
    }

    /** The host's implementation of the API method, or null. */
    public static com.meituan.msi.extend.b a(String methodName) {
        return methodName != null ? IMPLEMENTATIONS.get(methodName) : null;
    }
}
