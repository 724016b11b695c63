/*
 * Holds the settings for one recognition run, assembled through the nested Builder. Callers chain
 * Builder setters, then build() copies every builder field into a new RecognizeConfig through a
 * private constructor. clone() yields a shallow copy of a finished config. Several methods first
 * ask PatchProxy whether a redirect applies; if it does, they return its result instead of running
 * their own body.
 */
package com.meituan.android.edfu.cardscanner.config;

import com.meituan.android.edfu.cardscanner.utils.LogUtils2;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecognizeConfig implements Cloneable {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("65f24af848efdb04a3aa2e66af32c9f2");
    }

    /**
     * Copied one-for-one from the Builder. timeout, threshold and limit are -1 when their setters
     * were never called, while the other numbers default to 0, enabled to false and references to
     * null.
     */
    private int type;
    private int mode;
    private String label;
    private boolean enabled;
    private long timeout;
    private int threshold;
    private int limit;
    private String path;
    private int count;
    /**
     * clone copies only this reference, so the original and the copy point to the same object.
     */
    private Object extra;
    private String tag;
    private int detectCapability;
    private int torchMode;

    public int getType() {
        return type;
    }

    public int getMode() {
        return mode;
    }

    public int getThreshold() {
        return threshold;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getLimit() {
        return limit;
    }

    public String getPath() {
        return path;
    }

    public int getCount() {
        return count;
    }

    public String getTag() {
        return tag;
    }

    /** Which detection the scan may use, as reported with its results; 0 unless set. */
    public int getDetectCapability() {
        return detectCapability;
    }

    /** The torch at scan start: 1 on, 2 torch, 3 or 0 off. */
    public int getTorchMode() {
        return torchMode;
    }

    /**
     * Returns a field-by-field copy made by Object.clone, with String and extra references shared
     * rather than duplicated. If CloneNotSupportedException is thrown, the message is logged under
     * the RecognizeConfig tag and null is returned.
     */
    @Override
    public Object clone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a5c3057daddc6b90283f585a5140dba", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a5c3057daddc6b90283f585a5140dba");
        }
        RecognizeConfig obj = null;
        try {
            obj = (RecognizeConfig) super.clone();
        } catch (final CloneNotSupportedException e) {
            LogUtils2.logPrefixedAlt("RecognizeConfig", "clone RecognizeConfig " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * This constructor is private, so instances are created from inside this class, such as by
     * Builder.build. When the redirect check handles the call, the fields keep their Java defaults
     * (0, false, null) instead of the builder's values.
     */
    private RecognizeConfig(final Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "f8f8c6defb4a8d36ecb250716710cee2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "f8f8c6defb4a8d36ecb250716710cee2");
            return;
        }
        this.type = Builder.getType(builder);
        this.mode = Builder.getMode(builder);
        this.label = Builder.getLabel(builder);
        this.enabled = Builder.isEnabled(builder);
        this.timeout = Builder.getTimeout(builder);
        this.threshold = Builder.getThreshold(builder);
        this.limit = Builder.getLimit(builder);
        this.path = Builder.getPath(builder);
        this.count = Builder.getCount(builder);
        this.extra = Builder.getExtra(builder);
        this.tag = Builder.getTag(builder);
        // These two fields are read straight from the builder's private fields, which the
        // enclosing class may access, because they have no static getter like the fields above.
        this.detectCapability = builder.detectCapability;
        this.torchMode = builder.torchMode;
    }

    /**
     * Each setter stores its argument unchanged, with no range check, and returns this for
     * chaining, e.g. new Builder().setType(1).setLimit(3).build().
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int type;
        private int mode;
        private String label;
        private boolean enabled;
        private long timeout;
        private int threshold;
        private int limit;
        private String path;
        private int count;
        private Object extra;
        private String tag;
        private int detectCapability;
        private int torchMode;

        /**
         * These static accessors take the builder as an argument so the RecognizeConfig
         * constructor can read its private fields; a null builder throws NullPointerException.
         */
        public static int getType(final Builder builder) {
            return builder.type;
        }

        public static int getMode(final Builder builder) {
            return builder.mode;
        }

        public static String getLabel(final Builder builder) {
            return builder.label;
        }

        public static boolean isEnabled(final Builder builder) {
            return builder.enabled;
        }

        public static long getTimeout(final Builder builder) {
            return builder.timeout;
        }

        public static int getThreshold(final Builder builder) {
            return builder.threshold;
        }

        public static int getLimit(final Builder builder) {
            return builder.limit;
        }

        public static String getPath(final Builder builder) {
            return builder.path;
        }

        public static int getCount(final Builder builder) {
            return builder.count;
        }

        public static Object getExtra(final Builder builder) {
            return builder.extra;
        }

        public static String getTag(final Builder builder) {
            return builder.tag;
        }

        /**
         * When the redirect check handles construction, the -1 defaults below are skipped, so
         * timeout, threshold and limit stay 0.
         */
        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84bc09251a6a25efa3ee9272e6b79f23", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84bc09251a6a25efa3ee9272e6b79f23");
                return;
            }
            // -1 marks these values as unset
            this.timeout = -1L;
            this.threshold = -1;
            this.limit = -1;
        }

        public Builder setType(final int type) {
            this.type = type;
            return this;
        }

        public Builder setMode(final int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setLabel(final String label) {
            this.label = label;
            return this;
        }

        public Builder setEnabled(final boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * The int argument is widened to the long field, so any timeout set here stays within the
         * int range; passing -1 restores the unset marker.
         */
        public Builder setTimeout(final int timeout) {
            if (PatchProxy.isSupport(new Object[]{new Integer(timeout)}, this, changeQuickRedirect, false, "cf2586c237f59c3ede7b9bd9ac2c731b", 4611686018427387904L)) {
                return (Builder)PatchProxy.accessDispatch(new Object[]{new Integer(timeout)}, this, changeQuickRedirect, false, "cf2586c237f59c3ede7b9bd9ac2c731b");
            }
            this.timeout = timeout;
            return this;
        }

        public Builder setThreshold(final int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setLimit(final int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setDetectCapability(final int detectCapability) {
            this.detectCapability = detectCapability;
            return this;
        }

        public Builder setTorchMode(final int torchMode) {
            this.torchMode = torchMode;
            return this;
        }

        public Builder setExtra(final Object extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Each call creates a new config from the builder's state at that moment, so later setter
         * calls do not change configs already built.
         */
        public RecognizeConfig build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bab4e7b907b4c025b4de499e3143fb4f", 4611686018427387904L)) {
                return (RecognizeConfig)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bab4e7b907b4c025b4de499e3143fb4f");
            }
            return new RecognizeConfig(this);
        }
    }
}
