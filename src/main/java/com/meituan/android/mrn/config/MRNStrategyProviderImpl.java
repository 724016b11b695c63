/*
 * Acts as the default strategy provider, used when none is supplied elsewhere. The analyze-params
 * listeners and request interceptor are null, and getABStrategy gives an empty string for every
 * key. The HTTP call factory, city control and the instance itself are static objects created
 * lazily in synchronized methods and then shared. The MApiService comes from
 * MApiServiceProviderImpl for the given context.
 */
package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.android.mrn.component.mrnwebview.OnAppendAnalyzeParamsListener;
import com.meituan.android.mrn.config.city.CityData;
import com.meituan.android.mrn.config.city.ICityControl;
import com.meituan.android.mrn.engine.MApiServiceProviderImpl;
import com.meituan.android.mrn.module.MRNRequestInterceptor;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener;

import okhttp3.OkHttpClient;

import unnamed.ChannelFactories;
import unnamed.HttpClient;
import unnamed.MApiService2;

public class MRNStrategyProviderImpl extends AbstractMRNStrategyProvider {

    public static volatile MRNStrategyProviderImpl strategyProvider;

    static {
        Paladin.record(-9148563434055836762L);
    }

    /**
     * Builds one OkHttpClient-backed factory on the first call and returns that same factory
     * afterward. The context is not used, so every caller shares it.
     */
    public static synchronized HttpClient.Builder getDefaultRawCallInstance(Context context) {
        if (sCallFactory == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            sCallFactory = ChannelFactories.create(okHttpClient);
        }
        return sCallFactory;
    }

    @Override
    public OnAnalyzeParamsListener getAnalyzeParamsListener() {
        return null;
    }

    @Override
    public MRNRequestInterceptor getRequestInterceptor(String bundleName) {
        return null;
    }

    @Override
    public HttpClient.Builder getRawCallFactory(Context context) {
        return getDefaultRawCallInstance(context);
    }

    @Override
    public MApiService2 getMApiService(Context context) {
        return MApiServiceProviderImpl.instance().get(context);
    }

    @Override
    public OnAppendAnalyzeParamsListener getAppendAnalyzeParamsListener() {
        return null;
    }

    /**
     * Static, so it is shared by all instances. It is written only inside the synchronized
     * getDefaultRawCallInstance.
     */
    public static HttpClient.Builder sCallFactory;

    @Override
    public ICityControl getCityControl(Context context) {
        return getDefaultCityInstance();
    }


    public static ICityControl sControl;

    /**
     * A placeholder city control, created once: both city IDs are 0, and getCity returns null for
     * any ID.
     */
    public static synchronized ICityControl getDefaultCityInstance() {
        if (sControl == null) {
            sControl = new ICityControl() {
                @Override
                public long getSelectedCityID() {
                    return 0;
                }

                @Override
                public long getLocationCityID() {
                    return 0;
                }

                @Override
                public CityData getCity(long cityID) {
                    return null;
                }
            };
        }
        return sControl;
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     * MRNStrategyProvider falls back to this instance when no other provider is found.
     */
    public static synchronized MRNStrategyProviderImpl instance() {
        if (strategyProvider == null) {
            strategyProvider = new MRNStrategyProviderImpl();
        }
        return strategyProvider;
    }

    /**
     * Returns an empty string, not null, for every key.
     */
    @Override
    public String getABStrategy(String key) {
        return "";
    }
}
