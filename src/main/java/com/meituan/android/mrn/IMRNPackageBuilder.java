package com.meituan.android.mrn;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * 业务方提供给 MRN 引擎的 ReactPackage 列表
 */
public interface IMRNPackageBuilder {
    List<ReactPackage> buildReactPackage();
}
