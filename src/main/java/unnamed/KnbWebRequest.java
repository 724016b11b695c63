package unnamed;

/**
 * The page a KNB container loads: its URL and the knb_* switches of its query. Built by
 * KnbRequestUtils through the Builder; toBuilder copies every value so one can be merged in.
 */
public class KnbWebRequest implements BundleInfo3 {
    public final String url;
    public final String primaryUrl;
    public final String fallbackUrl;
    public final String referrer;
    public final String title;
    public final String requestBody;
    public final String offlineId;
    public final String overrideBundleId;
    public final String monitorId;
    public final String bizDefaultDomcacheKey;
    public final String businessTag;
    public final boolean knbRequest;
    public final String uid;
    public final boolean enableRedirect;
    public final String domcacheId;
    public final boolean noTitleBar;
    public final String businessParamId;
    public final boolean prerenderEnable;
    public final boolean mixRender;
    public final boolean noStatusBar;
    public final boolean domcache;
    public final String enablePlugins;
    public final boolean businessParam;
    public final boolean offline;
    public final String prefetchId;
    public final boolean loadingEnable;
    public final String prerenderId;
    public final boolean noPrefetch;
    public final String offlineMode;

    public KnbWebRequest(Builder builder) {
        this.url = builder.url;
        this.primaryUrl = builder.primaryUrl;
        this.fallbackUrl = builder.fallbackUrl;
        this.referrer = builder.referrer;
        this.title = builder.title;
        this.requestBody = builder.requestBody;
        this.offlineId = builder.offlineId;
        this.overrideBundleId = builder.overrideBundleId;
        this.monitorId = builder.monitorId;
        this.bizDefaultDomcacheKey = builder.bizDefaultDomcacheKey;
        this.businessTag = builder.businessTag;
        this.knbRequest = builder.knbRequest;
        this.uid = builder.uid;
        this.enableRedirect = builder.enableRedirect;
        this.domcacheId = builder.domcacheId;
        this.noTitleBar = builder.noTitleBar;
        this.businessParamId = builder.businessParamId;
        this.prerenderEnable = builder.prerenderEnable;
        this.mixRender = builder.mixRender;
        this.noStatusBar = builder.noStatusBar;
        this.domcache = builder.domcache;
        this.enablePlugins = builder.enablePlugins;
        this.businessParam = builder.businessParam;
        this.offline = builder.offline;
        this.prefetchId = builder.prefetchId;
        this.loadingEnable = builder.loadingEnable;
        this.prerenderId = builder.prerenderId;
        this.noPrefetch = builder.noPrefetch;
        this.offlineMode = builder.offlineMode;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.url = url;
        builder.primaryUrl = primaryUrl;
        builder.fallbackUrl = fallbackUrl;
        builder.referrer = referrer;
        builder.title = title;
        builder.requestBody = requestBody;
        builder.offlineId = offlineId;
        builder.overrideBundleId = overrideBundleId;
        builder.monitorId = monitorId;
        builder.bizDefaultDomcacheKey = bizDefaultDomcacheKey;
        builder.businessTag = businessTag;
        builder.knbRequest = knbRequest;
        builder.uid = uid;
        builder.enableRedirect = enableRedirect;
        builder.domcacheId = domcacheId;
        builder.noTitleBar = noTitleBar;
        builder.businessParamId = businessParamId;
        builder.prerenderEnable = prerenderEnable;
        builder.mixRender = mixRender;
        builder.noStatusBar = noStatusBar;
        builder.domcache = domcache;
        builder.enablePlugins = enablePlugins;
        builder.businessParam = businessParam;
        builder.offline = offline;
        builder.prefetchId = prefetchId;
        builder.loadingEnable = loadingEnable;
        builder.prerenderId = prerenderId;
        builder.noPrefetch = noPrefetch;
        builder.offlineMode = offlineMode;
        return builder;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getPrimaryUrl() {
        return primaryUrl;
    }

    @Override
    public String getFallbackUrl() {
        return fallbackUrl;
    }

    @Override
    public String getReferrer() {
        return referrer;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getRequestBody() {
        return knbRequest ? requestBody : null;
    }

    @Override
    public String getBusinessTag() {
        return businessTag;
    }

    @Override
    public String getMonitorId() {
        return monitorId;
    }

    @Override
    public String getBundleId() {
        return offlineId;
    }

    @Override
    public String getOverrideBundleId() {
        return overrideBundleId;
    }

    @Override
    public boolean isOfflineEnabled() {
        return offline;
    }

    @Override
    public String getLoadStrategyConfig() {
        return offlineMode;
    }

    @Override
    public boolean isCacheEnabled() {
        return domcache;
    }

    @Override
    public boolean isRedirectEnabled() {
        return enableRedirect;
    }

    @Override
    public boolean isStatusBarHidden() {
        return noStatusBar;
    }

    @Override
    public boolean isTitleBarHidden() {
        return noTitleBar;
    }

    @Override
    public String getSetId() {
        return prefetchId;
    }

    @Override
    public boolean isPrefetchDisabled() {
        return noPrefetch;
    }

    @Override
    public boolean isEnabled() {
        return businessParam;
    }

    @Override
    public boolean isLoadingEnabled() {
        return loadingEnable;
    }

    @Override
    public String getPluginNames() {
        return enablePlugins;
    }

    public static class Builder {
        public String url;
        public String primaryUrl;
        public String fallbackUrl;
        public String referrer;
        public String title;
        public String requestBody;
        public String offlineId;
        public String overrideBundleId;
        public String monitorId;
        public String bizDefaultDomcacheKey;
        public String businessTag;
        public boolean knbRequest;
        public String uid;
        public boolean enableRedirect;
        public String domcacheId;
        public boolean noTitleBar;
        public String businessParamId;
        /** Prerender and the loading view are on unless a query turns them off. */
        public boolean prerenderEnable = true;
        public boolean mixRender;
        public boolean noStatusBar;
        public boolean domcache;
        public String enablePlugins;
        public boolean businessParam;
        public boolean offline;
        public String prefetchId;
        public boolean loadingEnable = true;
        public String prerenderId;
        public boolean noPrefetch;
        public String offlineMode;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setOfflineId(String offlineId) {
            this.offlineId = offlineId;
            return this;
        }

        public Builder setMonitorId(String monitorId) {
            this.monitorId = monitorId;
            return this;
        }

        public Builder setBizDefaultDomcacheKey(String key) {
            this.bizDefaultDomcacheKey = key;
            return this;
        }

        public Builder setBusinessTag(String businessTag) {
            this.businessTag = businessTag;
            return this;
        }

        public Builder setKnbRequest(boolean knbRequest) {
            this.knbRequest = knbRequest;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setEnableRedirect(boolean enableRedirect) {
            this.enableRedirect = enableRedirect;
            return this;
        }

        public Builder setDomcacheId(String domcacheId) {
            this.domcacheId = domcacheId;
            return this;
        }

        public Builder setNoTitleBar(boolean noTitleBar) {
            this.noTitleBar = noTitleBar;
            return this;
        }

        public Builder setBusinessParamId(String businessParamId) {
            this.businessParamId = businessParamId;
            return this;
        }

        public Builder setPrerenderEnable(boolean prerenderEnable) {
            this.prerenderEnable = prerenderEnable;
            return this;
        }

        public Builder setMixRender(boolean mixRender) {
            this.mixRender = mixRender;
            return this;
        }

        public Builder setNoStatusBar(boolean noStatusBar) {
            this.noStatusBar = noStatusBar;
            return this;
        }

        public Builder setDomcache(boolean domcache) {
            this.domcache = domcache;
            return this;
        }

        public Builder setEnablePlugins(String enablePlugins) {
            this.enablePlugins = enablePlugins;
            return this;
        }

        public Builder setBusinessParam(boolean businessParam) {
            this.businessParam = businessParam;
            return this;
        }

        public Builder setOffline(boolean offline) {
            this.offline = offline;
            return this;
        }

        public Builder setPrefetchId(String prefetchId) {
            this.prefetchId = prefetchId;
            return this;
        }

        public Builder setLoadingEnable(boolean loadingEnable) {
            this.loadingEnable = loadingEnable;
            return this;
        }

        public Builder setPrerenderId(String prerenderId) {
            this.prerenderId = prerenderId;
            return this;
        }

        public Builder setNoPrefetch(boolean noPrefetch) {
            this.noPrefetch = noPrefetch;
            return this;
        }

        public Builder setOfflineMode(String offlineMode) {
            this.offlineMode = offlineMode;
            return this;
        }

        public KnbWebRequest build() {
            return new KnbWebRequest(this);
        }
    }
}
