package com.meituan.metrics.inlinehook;

/**
 * The inline hook engine of the metrics SDK (the "shadowhook" native library). a(config) loads the
 * library, through the config's loader when one is given, and starts the engine in the config's
 * mode; it answers 0 on success and an error code otherwise.
 */
public final class ShadowHook {

    /** The native library that holds the engine. */
    private static final String LIB_NAME = "shadowhook";

    /** Error codes of a(): the library could not be loaded, or the engine failed to start. */
    public static final int ERRNO_OK = 0;
    public static final int ERRNO_LOAD_LIBRARY_EXCEPTION = 100;
    public static final int ERRNO_INIT_EXCEPTION = 101;

    private static boolean inited;
    private static int initErrno = ERRNO_OK;

    private ShadowHook() {
    }

    /** How hooks of one function share it: each hooked once (UNIQUE) or stacked (SHARED). */
    public enum Mode {
        SHARED(0),
        UNIQUE(1);

        final int value;

        Mode(int value) {
            this.value = value;
        }
    }

    /** Loads a native library by name (e.g. from the app's dynamic library store). */
    public interface c {
        void a(String libName);
    }

    /** The engine's settings. */
    public static final class Config {
        Mode mode = Mode.SHARED;
        c libLoader;
        boolean debuggable;
    }

    /** Builds the settings: a(Mode), a(loader), a(debuggable), then a() gives the config. */
    public static final class b {
        private final Config config = new Config();

        public b a(Mode mode) {
            config.mode = mode;
            return this;
        }

        public b a(c libLoader) {
            config.libLoader = libLoader;
            return this;
        }

        public b a(boolean debuggable) {
            config.debuggable = debuggable;
            return this;
        }

        public Config a() {
            return config;
        }
    }

    /** Starts the engine once; later calls answer the first call's result. */
    public static synchronized int a(Config config) {
        if (inited) {
            return initErrno;
        }
        inited = true;
        Config cfg = config == null ? new Config() : config;
        try {
            if (cfg.libLoader != null) {
                cfg.libLoader.a(LIB_NAME);
            } else {
                System.loadLibrary(LIB_NAME);
            }
        } catch (Throwable e) {
            initErrno = ERRNO_LOAD_LIBRARY_EXCEPTION;
            return initErrno;
        }
        try {
            initErrno = nativeInit(cfg.mode.value, cfg.debuggable);
        } catch (Throwable e) {
            initErrno = ERRNO_INIT_EXCEPTION;
        }
        return initErrno;
    }

    private static native int nativeInit(int mode, boolean debuggable);
}
