package com.meituan.android.mrn.config;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.WritableMap;
import com.sankuai.meituan.retrofit2.Interceptor2;

import java.util.List;
import java.util.Map;

/**
 * 一个业务 (biz) 经 ServiceLoader 提供给 MRN 的配置: 全局与业务自己的 ReactPackage, 及按类型替换的 package
 */
public abstract class IMRNConfigProvider {

    public abstract String getBizName();

    /**
     * Packages every engine gets.
     */
    public List<ReactPackage> getGlobalReactPackage() {
        return null;
    }

    /**
     * Packages the biz's own bundles get.
     */
    public List<ReactPackage> getBusinessReactPackage() {
        return null;
    }

    public List<ReactPackageKey> getReactPackageKeyList(String type) {
        return null;
    }

    /**
     * Tags the biz adds to the bundle's metrics; none by default.
     */
    public Map<String, String> getBusinessMetricsTag(String bundleName) {
        return null;
    }

    public Map<String, String> getBusinessMetricsTag(String bundleName, WritableMap params) {
        return null;
    }

    /**
     * Interceptors for the biz's network requests on that channel; none by default.
     */
    public List<Interceptor2> getInterceptors(String channel) {
        return null;
    }
}
