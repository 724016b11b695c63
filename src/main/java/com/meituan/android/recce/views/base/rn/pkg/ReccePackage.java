package com.meituan.android.recce.views.base.rn.pkg;

import com.meituan.android.recce.views.base.rn.viewmanager.RecceViewManager;

import java.util.List;
import java.util.Map;

import unnamed.CustomApi;
import unnamed.RecceContext;

/**
 * A package of native parts that a Recce page can use. Platform-wide packages are registered on ReccePlatform;
 * an instance adds its core package and the business package of its context.
 */
public interface ReccePackage {

    /** The bridge APIs of the package by name, or null when it has none. */
    Map<String, CustomApi> getCustomApis();

    /** The view managers the package creates up front, or null when it has none. */
    List<RecceViewManager> registerViewManagers(RecceContext recceContext);
}
