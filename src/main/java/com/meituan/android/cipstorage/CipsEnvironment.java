/*
 * Holds the settings CIPS starts with and hands them to CIPSHost.install. These settings are an
 * enabled flag, a listener, a metric provider and task parameters. A new instance copies
 * CIPSHost's defaults. init then builds a second instance through Builder, fills a null listener
 * or provider with DefaultListener or CipsMetricReporter, and installs that instance rather than
 * this object. The cache name is static, so every instance shares it, and the first build that
 * finds it null sets it.
 */
package com.meituan.android.cipstorage;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CipsMetricReporter;
import unnamed.DefaultListener;
import unnamed.EventReporter6;
import unnamed.LogHub;
import unnamed.TaskExecutor3;

/**
 * cips的运行环境初始化配置
 *
 * @see Builder
 */
public class CipsEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances; it stays null until setCacheName or Builder.build assigns it.
     */
    public static String cacheName;
    public TaskParams params;
    public boolean enabled;
    public TaskExecutor3 listener;
    public EventReporter6 provider;

    public CipsEnvironment() {
        // When a patch is registered for this constructor, the call goes to the patch and none of
        // the defaults below are copied.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13576294)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13576294);
            return;
        }
        enabled = CIPSHost.defaultEnabled;
        listener = CIPSHost.defaultListener;
        provider = CIPSHost.defaultProvider;
    }

    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1035620)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1035620);
            return;
        }
        // The builder's own environment is what gets installed, so changes made to this object's
        // fields after init do not reach CIPSHost. Params are rebuilt from CipsRegistry on every
        // call.
        CIPSHost.install(context, new Builder()
                .setProvider(provider != null ? provider : new CipsMetricReporter())
                .setEnabled(enabled)
                .setParams(CipsRegistry.getInstance().buildParams(context))
                .setListener(listener != null ? listener : new DefaultListener())
                .build());
        LogHub.getInstance().log("CIPSMEnvironment", "init");
    }

    public static String getCacheName() {
        return cacheName;
    }

    /**
     * Returns the argument it was given, so a caller can assign the name and use it in one
     * expression.
     */
    public static String setCacheName(String cacheName) {
        CipsEnvironment.cacheName = cacheName;
        return cacheName;
    }

    public static final class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public CipsEnvironment environment;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 314045)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 314045);
                return;
            }
            environment = new CipsEnvironment();
        }

        public CipsEnvironment build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4191745)) {
                return (CipsEnvironment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4191745);
            }
            // The default is filled in only when no name was set earlier, so a name set before
            // build is kept.
            if (CipsEnvironment.getCacheName() == null) {
                CipsEnvironment.setCacheName("cips_strategy_mt");
            }
            return environment;
        }

        public Builder setEnabled(boolean enabled) {
            environment.enabled = enabled;
            return this;
        }

        public Builder setProvider(EventReporter6 provider) {
            environment.provider = provider;
            return this;
        }

        public Builder setListener(TaskExecutor3 listener) {
            environment.listener = listener;
            return this;
        }

        public Builder setParams(TaskParams params) {
            environment.params = params;
            return this;
        }
    }
}
