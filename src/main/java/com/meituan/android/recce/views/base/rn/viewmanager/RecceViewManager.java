package com.meituan.android.recce.views.base.rn.viewmanager;

/**
 * Creates and updates one kind of native view for Recce bundles; a bundle names the view by
 * getName(), which must be unique among the managers of a RecceContext.
 */
public abstract class RecceViewManager {

    public abstract String getName();
}
