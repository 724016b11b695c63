/*
 * Lists the strategy hooks an app supplies to MRN. These cover request interceptors and HTTP
 * clients, KNB parameter listeners, AB testing, theme and resource ids, city control and the
 * loading page provider.
 */
package com.meituan.android.mrn.config;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import com.meituan.android.mrn.component.mrnwebview.OnAppendAnalyzeParamsListener;
import com.meituan.android.mrn.component.pullrefresh.PullRefreshViewGroup;
import com.meituan.android.mrn.config.city.ICityControl;
import com.meituan.android.mrn.module.MRNRequestInterceptor;
import com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener;

import unnamed.HttpClient;
import unnamed.MApiService2;

/**
 * AbstractMRNStrategyProvider answers every method with null or -1 except
 * getMRNLoadingViewProvider. CityProvider calls getCityControl only when MRNStrategyManager holds
 * no city control.
 */
public interface IMRNStrategyProvider {
    /**
     * 可接纳 KNB参数的Listener
     */
    OnAppendAnalyzeParamsListener getAppendAnalyzeParamsListener();

    /**
     * 每个bundle指定的http拦截器
     */
    MRNRequestInterceptor getRequestInterceptor(String bundleName);

    /**
     * 获取raw call工厂
     */
    HttpClient.Builder getRawCallFactory(Context context);

    /**
     * Supplies the pull-to-refresh container for a context; the base provider returns null.
     */
    PullRefreshViewGroup getPullRefreshViewGroup(Context context);

    @Deprecated
    OnAnalyzeParamsListener getAnalyzeParamsListener();

    /**
     * 获取远程API接口
     */
    MApiService2 getMApiService(Context context);

    /**
     * AB Test接口实现
     */
    String getABStrategy(String lab);

    /**
     * MRN Activity的Theme
     */
    @StyleRes
    int getTheme();

    /**
     * MRNActivity的 ToolBar Color
     */
    @DrawableRes
    int getToolBarColor();

    /**
     * MRN兜底错误的图片
     */
    @DrawableRes
    int getErrorImageSource();

    /**
     * 获取城市控制类
     */
    ICityControl getCityControl(Context context);

    /**
     * 获取全局配置的RN加载页
     */
    @NonNull
    IMRNLoadingViewProvider getMRNLoadingViewProvider();
}
