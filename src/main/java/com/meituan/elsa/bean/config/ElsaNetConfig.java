/*
 * Bundles the app id, business id, app key and app secret used for network setup. A Builder
 * collects the four values through chained setters, and build() passes the Builder to the
 * constructor, which copies each value through the Builder's static accessors.
 */
package com.meituan.elsa.bean.config;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ElsaNetConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2948914644202121451L);
    }

    public int appId;
    public String businessId;
    public String appKey;
    public String appSecret;

    public int getAppId() {
        return appId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * Copies the four Builder values once, so any value the Builder never set arrives as 0 or
     * null. When PatchProxy.isSupport is true, the copy is skipped and the fields keep their Java
     * defaults.
     */
    public ElsaNetConfig(Builder builder) {
        Object[] args = {builder};
        // Robust hotfix: a patched implementation replaces this body when present
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5951184)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5951184);
            return;
        }
        appKey = "YOUR_APP_KEY";
        appSecret = "YOUR_APP_SECRET";
        appId = Builder.getAppId3(builder);
        businessId = Builder.getBusinessId3(builder);
        appKey = Builder.getAppKey2(builder);
        appSecret = Builder.getAppSecret2(builder);
    }

    /**
     * Setters return this for chaining. The static accessors each read one field of the given
     * builder and throw NullPointerException on a null builder.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int appId;
        public String businessId;
        public String appKey;
        public String appSecret;

        public static int getAppId3(Builder builder) {
            return builder.appId;
        }

        public static String getBusinessId3(Builder builder) {
            return builder.businessId;
        }

        public static String getAppKey2(Builder builder) {
            return builder.appKey;
        }

        public static String getAppSecret2(Builder builder) {
            return builder.appSecret;
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setBusinessId(String businessId) {
            this.businessId = businessId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        /**
         * Builds a fresh ElsaNetConfig on every call, so later setter calls affect only configs
         * built after them.
         */
        public ElsaNetConfig build() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14952819)) {
                return (ElsaNetConfig) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14952819);
            }
            return new ElsaNetConfig(this);
        }
    }
}
