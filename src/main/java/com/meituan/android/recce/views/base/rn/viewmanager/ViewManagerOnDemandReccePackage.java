package com.meituan.android.recce.views.base.rn.viewmanager;

import android.support.annotation.Nullable;

import java.util.List;

import unnamed.RecceContext;

/**
 * A package whose view managers are created by name when a bundle first uses them.
 */
public interface ViewManagerOnDemandReccePackage {
    @Nullable
    List<String> getViewManagerNames(RecceContext recceContext);

    @Nullable
    RecceViewManager createViewManager(RecceContext recceContext, String viewManagerName);
}
