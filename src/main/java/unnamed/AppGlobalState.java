/*
 * Process-wide settings live in public static fields that start at false, zero or null; any class
 * may assign them directly, and each getter only returns the current value, with no locking and no
 * lazy setup.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class AppGlobalState {

    /**
     * Robust patch hook; none of this class's getters consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    static {
        com.meituan.android.paladin.a.c(-4485445995633450234L);
    }

    public static  boolean initialized = false;
    public static  boolean ready = false;
    public static  int priority = 0;
    public static  int retryCount = 0;
    public static  int maxRetry = 0;
    public static  boolean enabled = false;
    public static  boolean active = false;
    /**
     * Stays null until some caller assigns it, so users of getAppContext must handle null.
     */
    public static  Context appContext = null;
    public static  ResultCallback2 config = null;

    
    public static int getPriority() {
        return priority;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isActive() {
        return active;
    }

    public static int getMaxRetry() {
        return maxRetry;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static ResultCallback2 getConfig() {
        return config;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return ready;
    }
}
