/*
 * Gives IMRNStrategyProvider a base whose hooks answer "not provided": object getters return null
 * and resource getters return -1. An app extends it and overrides only the strategies it
 * customises. The exception is the loading-view provider, which always builds a working default.
 */
package com.meituan.android.mrn.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.mrn.component.mrnwebview.OnAppendAnalyzeParamsListener;
import com.meituan.android.mrn.component.pullrefresh.PullRefreshViewGroup;
import com.meituan.android.mrn.config.city.ICityControl;
import com.meituan.android.mrn.module.MRNRequestInterceptor;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener;
import com.sankuai.meituan.merchant.R;

import unnamed.HttpClient;
import unnamed.MApiService2;

public class AbstractMRNStrategyProvider implements IMRNStrategyProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-4522860226206652812L);
    }

    @Override
    public MRNRequestInterceptor getRequestInterceptor(String bundleName) {
        // Null means no interceptor for any bundle, and the bundle name is ignored.
        return null;
    }

    @Override
    public HttpClient.Builder getRawCallFactory(Context context) {
        return null;
    }

    @Override
    public PullRefreshViewGroup getPullRefreshViewGroup(Context context) {
        return null;
    }

    @Override
    public OnAnalyzeParamsListener getAnalyzeParamsListener() {
        return null;
    }

    @Override
    public MApiService2 getMApiService(Context context) {
        return null;
    }

    @Override
    public String getABStrategy(String lab) {
        return null;
    }

    /**
     * -1 is returned in place of a style or drawable resource id here and for the toolbar colour
     * and error image.
     */
    @Override
    public int getTheme() {
        return -1;
    }

    @Override
    public int getToolBarColor() {
        return -1;
    }

    @Override
    public int getErrorImageSource() {
        return -1;
    }

    @Override
    public ICityControl getCityControl(Context context) {
        return null;
    }

    @Override
    public OnAppendAnalyzeParamsListener getAppendAnalyzeParamsListener() {
        return null;
    }

    /**
     * 获取全局配置的RN加载页
     */
    @Override
    @NonNull
    public IMRNLoadingViewProvider getMRNLoadingViewProvider() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AbstractMRNStrategyProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1777319)) {
            return (IMRNLoadingViewProvider) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1777319);
        }
        // Builds a new provider on every call, wrapping the common loading layout id after passing
        // it through Paladin.resolveResource. This keeps the @NonNull contract even when a
        // subclass overrides nothing.
        return new MRNLoadingViewProviderImp(Paladin.resolveResource(R.layout.mrn_common_loading_layout));
    }
}
