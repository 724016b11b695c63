/*
 * Holds read-only settings for a limit, a tag, metrics and cache switches, and an Android Context,
 * all copied once from a Builder. Callers chain Builder setters and then call build, which hands
 * the Builder to the private constructor. Fields that were never set keep Java defaults (0, null,
 * false). The Builder stores only the application context, so a config does not keep an Activity
 * reference.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 配置类，由 {@link Builder} 构建。
 */
public class SdkConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int limit;
    private String tag;
    private boolean enableMetrics;
    private boolean enableCache;
    /**
     * Application context taken from Builder.setContext, or null if no context was set.
     */
    private Context context;

    static {
        com.meituan.android.paladin.a.c(7487025232459124534L);
    }

    /**
     * Copies each Builder field once, so later changes to the Builder do not affect a config
     * already built; if the patch proxy handles the call, all fields stay at their defaults.
     */
    private SdkConfig(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, 1706428)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, 1706428);
            return;
        }
        this.limit = builder.limit;
        this.tag = builder.tag;
        this.enableMetrics = builder.enableMetrics;
        this.enableCache = builder.enableCache;
        this.context = builder.context;
    }

    public int getLimit() {
        return limit;
    }

    public String getTag() {
        return tag;
    }

    public Context getContext() {
        return context;
    }

    public boolean isEnableMetrics() {
        return enableMetrics;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int limit;
        private String tag;
        private boolean enableMetrics;
        private boolean enableCache;
        private Context context;

        /**
         * No range check is made, so any int, including zero or a negative value, is stored as
         * given.
         */
        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setContext(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7616118)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7616118);
            }
            // A null argument is ignored rather than clearing a context that was set earlier.
            if (context != null) {
                this.context = context.getApplicationContext();
            }
            return this;
        }

        public Builder setEnableMetrics(boolean enableMetrics) {
            this.enableMetrics = enableMetrics;
            return this;
        }

        public Builder setEnableCache(boolean enableCache) {
            this.enableCache = enableCache;
            return this;
        }

        /**
         * Each call creates a new SdkConfig from the Builder's current state, so one Builder can
         * produce several configs.
         */
        public SdkConfig build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10967027)) {
                return (SdkConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10967027);
            }
            return new SdkConfig(this);
        }
    }
}
