package com.meituan.android.mrn.config;

import com.meituan.android.mrn.engine.AppProviderImpl;

import java.util.List;

/**
 * 当前的 App 信息提供者: MRNStrategyManager 里设置的那个, 未设置时用 AppProviderImpl
 */
public class AppProvider extends AbstractAppProvider {

    private static final AppProvider INSTANCE = new AppProvider();

    public static AppProvider instance() {
        return INSTANCE;
    }

    public IAppProvider getDelegate() {
        IAppProvider provider = MRNStrategyManager.sharedInstance().getAppProvider();
        return provider != null ? provider : AppProviderImpl.instance();
    }

    @Override
    public int getAppId() {
        return getDelegate().getAppId();
    }

    @Override
    public String getVersionName() {
        return getDelegate().getVersionName();
    }

    @Override
    public String getBuildNumber() {
        return getDelegate().getBuildNumber();
    }

    @Override
    public String getChannel() {
        return getDelegate().getChannel();
    }

    @Override
    public int getVersionCode() {
        return getDelegate().getVersionCode();
    }

    @Override
    public String getUUID() {
        return getDelegate().getUUID();
    }

    @Override
    public String getDeviceId() {
        return getDelegate().getDeviceId();
    }

    @Override
    public String getAppName() {
        return getDelegate().getAppName();
    }

    @Override
    public String getNetworkStatus() {
        return getDelegate().getNetworkStatus();
    }

    @Override
    public String getKnbWebUrl() {
        return getDelegate().getKnbWebUrl();
    }

    @Override
    public String getPrefix() {
        return getDelegate().getPrefix();
    }

    @Override
    public boolean useTag() {
        return getDelegate().useTag();
    }

    @Override
    public boolean enableAddCustomTag() {
        return getDelegate().enableAddCustomTag();
    }

    @Override
    public String getPerfAppToken() {
        return getDelegate().getPerfAppToken();
    }

    @Override
    public String getPerfAppName() {
        return getDelegate().getPerfAppName();
    }

    @Override
    public String getPerfDebugAppToken() {
        return getDelegate().getPerfDebugAppToken();
    }

    @Override
    public String getPerfDebugAppName() {
        return getDelegate().getPerfDebugAppName();
    }

    @Override
    public boolean disableDefaultInitialize() {
        return getDelegate().disableDefaultInitialize();
    }

    @Override
    public boolean isInternalApp() {
        return getDelegate().isInternalApp();
    }

    @Override
    public boolean enableFmpMonitor(String bundleName) {
        return getDelegate().enableFmpMonitor(bundleName);
    }

    @Override
    public List<String> getFmpPageBlackList() {
        return getDelegate().getFmpPageBlackList();
    }

    @Override
    public String getMRNVersion() {
        return getDelegate().getMRNVersion();
    }

    @Override
    public boolean needToCreateCodeCacheWhenBundleInstall(String bundleName) {
        return getDelegate().needToCreateCodeCacheWhenBundleInstall(bundleName);
    }

    @Override
    public int updateTimeInterval() {
        return getDelegate().updateTimeInterval();
    }

    @Override
    public int createInstanceInterval() {
        return getDelegate().createInstanceInterval();
    }

    @Override
    public boolean shouldKeepAlive(String bundleName) {
        IAppProvider delegate = getDelegate();
        return delegate instanceof AbstractAppProvider && ((AbstractAppProvider) delegate).shouldKeepAlive(bundleName);
    }

    @Override
    public boolean enableDeepPreLoad(String bundleName) {
        IAppProvider delegate = getDelegate();
        return delegate instanceof AbstractAppProvider && ((AbstractAppProvider) delegate).enableDeepPreLoad(bundleName);
    }
}
