package com.meituan.android.mrn.shell;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * 一个业务 (经 ServiceLoader 按业务名加载) 提供给其 MRN 页面的 ReactPackage
 */
public interface MRNReactPackageInterface {
    List<ReactPackage> getReactPackage();
}
