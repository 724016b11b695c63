/*
 * Holds the settings for a recognition or scan session. A Builder supplies defaults, and its
 * values are copied field by field into a new config. Several getters read one field under another
 * name: channel is the type and detect type, modelPath the business id and view factory key, and
 * maxSize the detect mode. Likewise cacheDir is the target, sessionId the tag, autoFocus the
 * auto-switch flag and minSize the ready flag. The builder never sets executeMode, so a built
 * config holds 0 there until the field is assigned directly. clone gives a shallow copy: changing
 * a clone's fields leaves the original alone, while extra stays shared.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 识别配置
 */
public class RecognizeConfig implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4154460022591646986L);
    }

    public int mode;
    public String modelPath;
    /**
     * The builder default is -1; isReady treats both -1 and 0 as not ready.
     */
    public int minSize;
    public boolean verbose;
    /**
     * The builder default is -1, which getDetectMode returns unchanged when no mode was set.
     */
    public int maxSize;
    public boolean autoFocus;
    public int threadCount;
    public boolean strictMode;
    public int quality;
    /**
     * The builder has no setter for this, so a built config always holds the builder's 1920 * 1080
     * = 2,073,600 pixels.
     */
    public int maxPixels;
    public Object extra;
    /**
     * In milliseconds; the builder default 120 * 1000 gives 120000, two minutes.
     */
    public long timeoutMs;
    public long intervalMs;
    public int channel;
    public String sessionId;
    public String cacheDir;
    public int executeMode;

    /**
     * Object.clone copies every field, executeMode included, but references are shared, so extra
     * and the strings point at the same objects as in the original.
     */
    @Override
    public Object clone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7921605)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7921605);
        }
        RecognizeConfig clone = null;
        try {
            // The class implements Cloneable, so this normally succeeds; if the exception were
            // thrown, a warning is logged and the method returns null.
            clone = (RecognizeConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils4.logWarning("RecognizeConfig", "clone RecognizeConfig " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Copies each builder field through the static read accessors; the builder isn't kept, so
     * changing it after build doesn't alter this config, though extra is the same object in both.
     */
    public RecognizeConfig(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, 1329814)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, 1329814);
            return;
        }
        mode = Builder.readMode(builder);
        channel = Builder.readChannel(builder);
        modelPath = Builder.readModelPath(builder);
        verbose = Builder.readVerbose(builder);
        autoFocus = Builder.readAutoFocus(builder);
        timeoutMs = Builder.readTimeoutMs(builder);
        intervalMs = Builder.readIntervalMs(builder);
        minSize = Builder.readMinSize(builder);
        maxSize = Builder.readMaxSize(builder);
        sessionId = Builder.readSessionId(builder);
        threadCount = Builder.readThreadCount(builder);
        extra = Builder.readExtra(builder);
        cacheDir = Builder.readCacheDir(builder);
        quality = Builder.readQuality(builder);
        maxPixels = Builder.readMaxPixels(builder);
        strictMode = Builder.readStrictMode(builder);
    }

    public int getMode() {
        return mode;
    }

    public String getModelPath() {
        return modelPath;
    }

    public int getMinSize() {
        return minSize;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public int getQuality() {
        return quality;
    }

    public int getMaxPixels() {
        return maxPixels;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * The page's "target", which the builder keeps in cacheDir.
     */
    public String getTarget() {
        return cacheDir;
    }

    public int getChannel() {
        return channel;
    }

    /** The business id the scan runs for (held in modelPath; checkConfig rejects it empty). */
    public String getBusinessId() {
        return modelPath;
    }

    /** The card type to detect (held in channel; checkConfig rejects it negative). */
    public int getDetectType() {
        return channel;
    }

    /** The page's detect mode (held in maxSize): 0 scan, 1 camera, 2 album. */
    public int getDetectMode() {
        return maxSize;
    }

    /** The card type (held in channel). */
    public int getType() {
        return channel;
    }

    /** The page's "tag", which the builder keeps in sessionId. */
    public String getTag() {
        return sessionId;
    }

    /** How long scan mode runs before it may switch to photo mode. */
    public long getTimeoutMillis() {
        return timeoutMs;
    }

    /** Whether scan mode may switch to photo mode on a timeout or a failed load (held in autoFocus). */
    public boolean isAutoSwitchEnabled() {
        return autoFocus;
    }

    /** Whether the page declared a local detect capability (held in minSize). */
    public boolean isReady() {
        // Worked values: the builder default -1 gives false, 0 gives false, and 1 or any other
        // value gives true.
        return minSize != 0 && minSize != -1;
    }

    /**
     * How a camera-mode capture is handled: 1 hands the picture back as it is, any other value
     * (the default, 0) has it recognised first.
     */
    public int getExecuteMode() {
        return executeMode;
    }

    /** The key the page's mask view factory is registered under: the business id. */
    public String getViewFactoryKey() {
        return modelPath;
    }

    /**
     * Setters return this so calls can be chained before build.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int mode;
        public String modelPath;
        public int minSize;
        public boolean verbose;
        public int maxSize;
        public boolean autoFocus;
        public int threadCount;
        public boolean strictMode;
        public int quality;
        public int maxPixels;
        public Object extra;
        public long timeoutMs;
        public long intervalMs;
        public int channel;
        public String sessionId;
        public String cacheDir;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2577051)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2577051);
                return;
            }
            // These defaults apply before any setter runs: auto-switch on, a 2-minute timeout, a
            // 2-second interval, both sizes -1 as unset, strict mode on and quality 80; mode,
            // channel and threadCount start at Java's 0.
            autoFocus = true;
            timeoutMs = 120 * 1000L;
            intervalMs = 2 * 1000L;
            minSize = -1;
            maxSize = -1;
            strictMode = true;
            quality = 80;
            maxPixels = 1920 * 1080;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setModelPath(String modelPath) {
            this.modelPath = modelPath;
            return this;
        }

        public Builder setMinSize(int minSize) {
            this.minSize = minSize;
            return this;
        }

        public Builder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setAutoFocus(boolean autoFocus) {
            this.autoFocus = autoFocus;
            return this;
        }

        public Builder setExtra(Object extra) {
            this.extra = extra;
            return this;
        }

        public Builder setIntervalMs(long intervalMs) {
            if (PatchProxy.isSupport(new Object[]{intervalMs}, this, changeQuickRedirect, 1093516)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{intervalMs}, this, changeQuickRedirect, 1093516);
            }
            this.intervalMs = intervalMs;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder setStrictMode(boolean strictMode) {
            this.strictMode = strictMode;
            return this;
        }

        public Builder setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        /**
         * Takes an int that is widened to long on assignment, so the largest settable timeout is
         * Integer.MAX_VALUE ms, about 24.8 days; negative values are stored unchanged.
         */
        public Builder setTimeoutMs(int timeoutMs) {
            if (PatchProxy.isSupport(new Object[]{timeoutMs}, this, changeQuickRedirect, 1138205)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{timeoutMs}, this, changeQuickRedirect, 1138205);
            }
            this.timeoutMs = timeoutMs;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public RecognizeConfig build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 944814)) {
                return (RecognizeConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 944814);
            }
            return new RecognizeConfig(this);
        }

        /**
         * The static readers serve the RecognizeConfig constructor; each returns the builder field
         * of the same name without checks.
         */
        public static int readMode(Builder builder) {
            return builder.mode;
        }

        public static int readChannel(Builder builder) {
            return builder.channel;
        }

        public static int readThreadCount(Builder builder) {
            return builder.threadCount;
        }

        public static Object readExtra(Builder builder) {
            return builder.extra;
        }

        public static String readCacheDir(Builder builder) {
            return builder.cacheDir;
        }

        public static int readQuality(Builder builder) {
            return builder.quality;
        }

        public static int readMaxPixels(Builder builder) {
            return builder.maxPixels;
        }

        public static boolean readStrictMode(Builder builder) {
            return builder.strictMode;
        }

        public static String readModelPath(Builder builder) {
            return builder.modelPath;
        }

        public static boolean readVerbose(Builder builder) {
            return builder.verbose;
        }

        public static boolean readAutoFocus(Builder builder) {
            return builder.autoFocus;
        }

        public static long readTimeoutMs(Builder builder) {
            return builder.timeoutMs;
        }

        public static long readIntervalMs(Builder builder) {
            return builder.intervalMs;
        }

        public static int readMinSize(Builder builder) {
            return builder.minSize;
        }

        public static int readMaxSize(Builder builder) {
            return builder.maxSize;
        }

        public static String readSessionId(Builder builder) {
            return builder.sessionId;
        }
    }
}
