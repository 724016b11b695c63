/*
 * Holds the host-supplied hooks and settings for MRN as public fields on one lazily created
 * singleton, reached through sharedInstance. These include the strategy and update providers, HTTP
 * call factory, API service, converter factory, package builder, container URI and its mapping,
 * theme, error view, city control, login checker, request interceptor and a few switches. Setup
 * code fills them through the setters, and other code reads them through the getters. Three
 * getters supply a default on first read: the converter factory, an empty URI map, and a login
 * checker found through MetaServiceLoader.
 */
package com.meituan.android.mrn.config;

import android.net.Uri;
import android.support.annotation.StyleRes;
import android.view.View;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.mrn.config.city.ICityControl;
import com.meituan.android.mrn.config.horn.MRNFeatureHornConfig;
import com.meituan.android.mrn.module.MRNRequestInterceptor;
import com.meituan.android.mrn.user.ILoginCheckCenter;
import com.meituan.android.mrn.utils.ConverterFactory;
import com.meituan.android.mrn.utils.JsErrorTemp;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.retrofit2.Converter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.HttpClient;
import unnamed.MApiService2;
import unnamed.MetaServiceLoader;

public final class MRNStrategyManager {

    /**
     * Volatile, so the double-checked locking in sharedInstance never hands out a partly built
     * instance.
     */
    public static volatile MRNStrategyManager sInstance;

    public IAppProvider mAppProvider;

    @StyleRes
    public int activityTheme;

    public View errorView;

    static {
        Paladin.record(2557746704488294514L);
    }

    /**
     * Starts with the theme at -1 instead of a style resource id, the login lookup marked as not
     * yet tried, and input press events off.
     */
    public MRNStrategyManager() {
        defaultStandardUri = Uri.parse("imeituan://www.meituan.com/standardmrn");
        activityTheme = -1;
        mLoginCheckCenter = null;
        bLoadLoginCheckCenter = false;
        shouldExecInputPressEvent = false;
    }

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two racing threads from each creating an instance.
     */
    public static final MRNStrategyManager sharedInstance() {
        if (sInstance == null) {
            synchronized (MRNStrategyManager.class) {
                if (sInstance == null) {
                    sInstance = new MRNStrategyManager();
                }
            }
        }
        return sInstance;
    }

    public IMRNStrategyProvider strategyProvider;
    public IMRNUpdateProvider mUpdateProvider;

    /**
     * Besides storing the provider, records in JsErrorTemp that this setter was called and logs
     * the provider. MRNStrategyProvider.instance returns this value ahead of any loaded provider.
     */
    public void setStrategyProvider(IMRNStrategyProvider provider) {
        strategyProvider = provider;
        JsErrorTemp.calledSetStrategyProvider = true;
        JsErrorTemp.logan("MRNStrategyManager@setStrategyProvider", "strategyProvider=" + provider);
    }

    public IMRNStrategyProvider getStrategyProvider() {
        return strategyProvider;
    }

    public HttpClient.Builder mCallFactory;
    public MApiService2 mApiService;
    public ICityControl cityControl;

    public HttpClient.Builder getCallFactory() {
        return mCallFactory;
    }

    public void setCallFactory(HttpClient.Builder callFactory) {
        this.mCallFactory = callFactory;
    }

    public View getErrorView() {
        return errorView;
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    public MApiService2 getMApiService() {
        return mApiService;
    }

    public void setMApiService(MApiService2 apiService) {
        this.mApiService = apiService;
    }

    public Converter.Factory mConverterFactory;

    public Converter.Factory getConverterFactory() {
        // When nothing has been set, the first read caches ConverterFactory.getInstance(). Setting
        // null makes the next read fall back to it again.
        if (mConverterFactory == null) {
            mConverterFactory = ConverterFactory.getInstance();
        }
        return mConverterFactory;
    }

    public void setConverterFactory(Converter.Factory mConverterFactory) {
        this.mConverterFactory = mConverterFactory;
    }

    public IMRNPackageBuilder packageBuilder;

    public IMRNPackageBuilder getPackageBuilder() {
        return packageBuilder;
    }

    public void setPackageBuilder(IMRNPackageBuilder mPackageBuilder) {
        this.packageBuilder = mPackageBuilder;
    }

    public Uri defaultStandardUri;

    public Uri getStandardContainerUri() {
        return defaultStandardUri;
    }

    public void setStandardContainerUri(Uri standardContainerUri) {
        this.defaultStandardUri = standardContainerUri;
    }

    //Support Uri Mapping for standard Container
    public Map<Uri, Uri> uriMap;

    public Map<Uri, Uri> getStandardContainerUriMapping() {
        // Creates an empty map on first read, so callers can add mappings to the returned map
        // directly. Setting null brings this back on the next read.
        if (uriMap == null) {
            uriMap = new HashMap<>();
        }
        return uriMap;
    }

    public void setStandardContainerUriMapping(Map<Uri, Uri> map) {
        uriMap = map;
    }

    public void setTheme(@StyleRes int theme) {
        activityTheme = theme;
    }

    @StyleRes
    public int getTheme() {
        return activityTheme;
    }


    public ICityControl getCityControl() {
        return cityControl;
    }

    public void setCityControl(ICityControl cityControl) {
        this.cityControl = cityControl;
    }

    public ILoginCheckCenter mLoginCheckCenter;
    /**
     * Set once the service lookup has run, so a lookup that finds nothing is not repeated.
     */
    public boolean bLoadLoginCheckCenter;

    public ILoginCheckCenter getLoginCheckCenter() {
        // The lookup runs at most once, because the flag is set before loading. If no service is
        // found, later calls keep returning null. A value passed to setLoginCheckCenter skips the
        // lookup whenever it is non-null.
        if (mLoginCheckCenter == null && !bLoadLoginCheckCenter) {
            bLoadLoginCheckCenter = true;
            List<ILoginCheckCenter> loginCheckCenterList = MetaServiceLoader.loadServices(ILoginCheckCenter.class, null);
            if (loginCheckCenterList != null && loginCheckCenterList.size() > 0) {
                // When several services are registered, the first one in the loaded list is used.
                mLoginCheckCenter = loginCheckCenterList.get(0);
            }
        }
        return mLoginCheckCenter;
    }

    public void setLoginCheckCenter(ILoginCheckCenter loginCheckCenter) {
        this.mLoginCheckCenter = loginCheckCenter;
    }

    public MRNRequestInterceptor requestInterceptor;

    public MRNRequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }

    public void setRequestInterceptor(MRNRequestInterceptor mRequestInterceptor) {
        this.requestInterceptor = mRequestInterceptor;
    }

    /**
     * Boxed, so it stays null until enableUseSystemFontConfiguration is called, which gives three
     * states. Callers that unbox it must handle null.
     */
    public Boolean isUseSystemFontConfiguration;

    public void enableUseSystemFontConfiguration(Boolean useSystemFontConfiguration) {
        this.isUseSystemFontConfiguration = useSystemFontConfiguration;
    }

    public Boolean isUseSystemFontConfiguration() {
        return isUseSystemFontConfiguration;
    }

    public boolean canCustomScreenOrientationType;

    public boolean canCustomScreenOrientationType() {
        return canCustomScreenOrientationType;
    }

    public void enableCustomScreenOrientationType(boolean canCustomScreenOrientationType) {
        this.canCustomScreenOrientationType = canCustomScreenOrientationType;
    }

    public boolean shouldExecInputPressEvent;

    public boolean isShouldExecInputPressEvent() {
        return shouldExecInputPressEvent;
    }

    public void setShouldExecInputPressEvent(boolean shouldExecInputPressEvent) {
        this.shouldExecInputPressEvent = shouldExecInputPressEvent;
    }

    public JSONObject getReportExtraData() {
        JSONObject object = new JSONObject();
        // If reading either flag throws, the error is logged and the object is returned with only
        // the keys put before the failure. It can be empty.
        try {
            object.put("enableV8GCWhenPageExit", MRNFeatureHornConfig.INSTANCE.isEnableV8GCWhenPageExit());
            object.put("enableShrink", ImageConfig.getInstance().enableShrink());
        } catch (Throwable e) {
            FLog.e("getReportExtraData", null, e);
        }
        return object;
    }
    public IAppProvider getAppProvider() {
        return mAppProvider;
    }

    public void setAppProvider(IAppProvider appProvider) {
        this.mAppProvider = appProvider;
    }

    public IMRNUpdateProvider getUpdateProvider() {
        return mUpdateProvider;
    }

    public void setUpdateProvider(IMRNUpdateProvider updateProvider) {
        this.mUpdateProvider = updateProvider;
    }
}
