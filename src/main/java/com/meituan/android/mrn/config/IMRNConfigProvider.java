package com.meituan.android.mrn.config;

import com.facebook.react.ReactPackage;

import java.util.List;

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
}
