package com.meituan.android.recce.views.base.rn.pkg;

import com.meituan.android.recce.views.base.rn.viewmanager.RecceViewManager;
import com.meituan.android.recce.views.base.rn.viewmanager.ViewManagerOnDemandReccePackage;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.CustomApi;
import unnamed.RecceContext;

/**
 * Stand-in for the Recce renderer's core package (no renderer here): the core views (view, text,
 * image...) and their managers belong to the renderer, so this package offers none, and a bundle
 * that names one gets no manager.
 */
public class RecceCorePackage implements ReccePackage, ViewManagerOnDemandReccePackage {

    @Override
    public Map<String, CustomApi> getCustomApis() {
        return Collections.emptyMap();
    }

    @Override
    public List<RecceViewManager> registerViewManagers(RecceContext recceContext) {
        return Collections.emptyList();
    }

    @Override
    public List<String> getViewManagerNames(RecceContext recceContext) {
        return Collections.emptyList();
    }

    @Override
    public RecceViewManager createViewManager(RecceContext recceContext, String viewManagerName) {
        return null;
    }
}
