/*
 * Holds storage settings: an enabled flag plus writer, cipher, serializer and codec objects, each
 * taken from the matching StorageDefaults field on construction. Builder creates one config up
 * front and lets only the writer be replaced. build returns that same instance, so a later
 * setWriter on the builder also changes any config it already returned.
 */
package com.meituan.android.cipstorage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.LoadErrorReporter;
import unnamed.MetricsReporter2;
import unnamed.ResultCallback12;
import unnamed.TaskExecutor3;

/**
 * @description 存储配置
 */
public final class StorageConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enabled;
    public TaskExecutor3 writer;
    public LoadErrorReporter cipher;
    public ResultCallback12 serializer;
    public MetricsReporter2 codec;

    /**
     * StorageDefaults is read at construction, so reassigning a default later affects only configs
     * created afterward.
     */
    public StorageConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5411129)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5411129);
            return;
        }
        // 默认配置
        this.enabled = StorageDefaults.defaultEnabled;
        this.writer = StorageDefaults.defaultWriter;
        this.cipher = StorageDefaults.defaultCipher;
        this.serializer = StorageDefaults.defaultSerializer;
        this.codec = StorageDefaults.defaultCodec;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public StorageConfig config;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8046444)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8046444);
                return;
            }
            this.config = new StorageConfig();
        }

        public StorageConfig build() {
            return this.config;
        }

        /**
         * Returns the builder so calls can be chained before build.
         */
        public Builder setWriter(TaskExecutor3 writer) {
            this.config.writer = writer;
            return this;
        }
    }
}
