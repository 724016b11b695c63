/*
 * Holds the settings for a Pike client: a business id, an alias, a map of extra info and an
 * optional executor. Callers fill a nested Builder, which starts with empty strings, an empty
 * HashMap and no executor, and then build() copies those values into a new PikeConfig through its
 * private setters. Getters read the values back, and a static debug flag is shared across the
 * whole process. Every Builder method except executorService first asks PatchProxy whether to
 * redirect the call, and if so returns that result instead of running its own body.
 */
package com.dianping.sdk.pike;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

@Keep
public class PikeConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String bzId;

    public String alias;

    public Map<String, String> extraInfo;

    public ExecutorService executorService;

    /** Process-wide: debug builds turn on Pike's verbose mode from the "debug_nvnetwork" switch. */
    public static volatile boolean debug;

    public static void setDebug(boolean debug) {
        PikeConfig.debug = debug;
    }

    static {
        com.meituan.android.paladin.a.c(3797532557373495888L);
    }

    /**
     * These setters are private, so only build() in the nested Builder calls them; the public
     * fields can still be written directly.
     */
    private void setBzId(String bzId) {
        this.bzId = bzId;
    }

    private void setAlias(String alias) {
        this.alias = alias;
    }

    private void setExtraInfo(Map<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }

    private void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Returns the same map object that was handed to Builder.extraInfo, so later changes to that
     * map show up here.
     */
    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    public String getBzId() {
        return bzId;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String bzId;
        public String alias;
        public Map<String, String> extraInfo;
        public ExecutorService executorService;

        public Builder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // When the call is redirected, the constructor returns before the defaults below run,
            // leaving every field null.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3870589)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3870589);
                return;
            }
            this.bzId = "";
            this.alias = "";
            this.extraInfo = new HashMap<>();
            this.executorService = null;
        }

        public Builder bzId(String str) {
            Object[] objArr = {str};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1112904)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1112904);
            }
            // A null argument is ignored, so bzId("a") followed by bzId(null) keeps "a" rather
            // than clearing it.
            if (str != null) {
                this.bzId = str;
            }
            return this;
        }

        public Builder alias(String str) {
            Object[] objArr = {str};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 875079)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 875079);
            }
            if (str != null) {
                this.alias = str;
            }
            return this;
        }

        public Builder extraInfo(Map<String, String> map) {
            Object[] objArr = {map};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13467907)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13467907);
            }
            // The map is stored by reference, not copied, and a null map keeps the previous one.
            if (map != null) {
                this.extraInfo = map;
            }
            return this;
        }

        public Builder executorService(ExecutorService executorService2) {
            // This method has no redirect check and no null guard, so passing null clears an
            // executor set earlier.
            this.executorService = executorService2;
            return this;
        }

        public PikeConfig build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16520290)) {
                return (PikeConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16520290);
            }
            // Each call makes a new config, but every config built from this builder shares the
            // builder's extraInfo map.
            PikeConfig pikeConfig = new PikeConfig();
            pikeConfig.setBzId(this.bzId);
            pikeConfig.setAlias(this.alias);
            pikeConfig.setExtraInfo(this.extraInfo);
            pikeConfig.setExecutorService(this.executorService);
            return pikeConfig;
        }
    }
}
