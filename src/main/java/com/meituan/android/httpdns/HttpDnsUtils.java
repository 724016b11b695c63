package com.meituan.android.httpdns;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Helpers of the HTTP DNS client. */
public final class HttpDnsUtils {

    private static final String TAG = "HttpDns";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "httpdns");
        thread.setDaemon(true);
        return thread;
    });

    private HttpDnsUtils() {
    }

    /**
     * Whether the host is in the list: named exactly, or under an entry "*.domain" (which also
     * matches "domain" itself).
     */
    public static boolean isInList(String host, List<String> list) {
        if (TextUtils.isEmpty(host) || list == null) {
            return false;
        }
        for (String entry : list) {
            if (TextUtils.isEmpty(entry)) {
                continue;
            }
            if (entry.equalsIgnoreCase(host)) {
                return true;
            }
            if (entry.startsWith("*.")) {
                String domain = entry.substring(2);
                if (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isHostInList(String host, List<String> list) {
        return isInList(host, list);
    }

    public static void runAsync(Runnable task) {
        if (task != null) {
            EXECUTOR.execute(task);
        }
    }

    public static void execute(Runnable task) {
        runAsync(task);
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Throwable throwable) {
        Log.w(TAG, "httpdns error", throwable);
    }
}
