package com.meituan.msc.uimanager;

import android.view.View;

import unnamed.BaseUiNode;
import unnamed.ViewManager2;

/**
 * The base of MSC's view managers: T the native view, C the shadow node that lays it out, S the UI node of the
 * shadow-rendered hierarchy.
 */
public abstract class BaseViewManager<T extends View, C, S extends BaseUiNode> extends ViewManager2<T, C, S> {
}
