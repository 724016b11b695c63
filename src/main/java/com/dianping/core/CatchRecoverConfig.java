/*
 * Carries five recovery-related settings assembled through a nested Builder. The builder's setters
 * change its private fields and return the builder for chaining, and build() hands the builder to
 * the CatchRecoverConfig constructor, which copies the five values across. The built object has
 * getters for all five, but only autoRecover can be changed afterwards. The constructor and
 * build() are first offered to PatchProxy, and a dispatched constructor returns before the copy.
 */
package com.dianping.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CatchRecoverConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean autoRecover;
    private String recoverSchema;
    private boolean recoverInBackground;
    private boolean recoverInSubThread;
    private Class<?> recoverClazz;

    public CatchRecoverConfig(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "9a107c47f66de0396760d692ea6f8f8c", 4611686018427387904L, new Class[]{Builder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "9a107c47f66de0396760d692ea6f8f8c", new Class[]{Builder.class}, Void.TYPE);
            return;
        }
        // Values are copied once, so later setter calls on the same builder do not affect this
        // instance.
        this.autoRecover = builder.autoRecover;
        this.recoverSchema = builder.recoverSchema;
        this.recoverInBackground = builder.recoverInBackground;
        this.recoverInSubThread = builder.recoverInSubThread;
        this.recoverClazz = builder.recoverClazz;
    }

    public boolean isAutoRecover() {
        return this.autoRecover;
    }

    public void setAutoRecover(boolean autoRecover) {
        this.autoRecover = autoRecover;
    }

    public String getRecoverSchema() {
        return this.recoverSchema;
    }

    public boolean isRecoverInBackground() {
        return this.recoverInBackground;
    }

    public boolean isRecoverInSubThread() {
        return this.recoverInSubThread;
    }

    public Class<?> getRecoverClazz() {
        return this.recoverClazz;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private boolean autoRecover;
        private String recoverSchema;
        private boolean recoverInBackground;
        private boolean recoverInSubThread;
        private Class<?> recoverClazz;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2a6e3f2f32fa4432dc4427f16c1e7ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2a6e3f2f32fa4432dc4427f16c1e7ce", new Class[0], Void.TYPE);
                return;
            }
            // Defaults leave every flag false, the schema as an empty string and no class.
            this.autoRecover = false;
            this.recoverSchema = "";
            this.recoverInBackground = false;
            this.recoverInSubThread = false;
            this.recoverClazz = null;
        }

        public Builder setAutoRecovery(boolean autoRecover) {
            this.autoRecover = autoRecover;
            return this;
        }

        /**
         * Schema and class exclude each other, and whichever setter runs last wins:
         * setRecoverSchema("a").setRecoverClazz(C.class) yields schema null and class C, while the
         * reverse order yields schema "a" and class null.
         */
        public Builder setRecoverSchema(String schema) {
            this.recoverSchema = schema;
            this.recoverClazz = null;
            return this;
        }

        public Builder recoverInBackground(boolean launchInBackground) {
            this.recoverInBackground = launchInBackground;
            return this;
        }

        public Builder recoverInSubThread(boolean recoverInSubThread) {
            this.recoverInSubThread = recoverInSubThread;
            return this;
        }

        /**
         * Clears the schema to null rather than to the empty-string default, so readers of
         * getRecoverSchema must handle null after this call.
         */
        public Builder setRecoverClazz(Class<?> clazz) {
            this.recoverClazz = clazz;
            this.recoverSchema = null;
            return this;
        }

        public CatchRecoverConfig build() {
            // When PatchProxy does not take the call, the builder itself is passed to the
            // constructor, which reads its private fields directly.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3805f1fbffeca7059aca0133316f3ab8", 4611686018427387904L, new Class[0], CatchRecoverConfig.class) ? (CatchRecoverConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3805f1fbffeca7059aca0133316f3ab8", new Class[0], CatchRecoverConfig.class) : new CatchRecoverConfig(this);
        }

    }
}
