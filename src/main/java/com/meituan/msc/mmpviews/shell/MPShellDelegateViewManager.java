package com.meituan.msc.mmpviews.shell;

import android.view.View;

import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.uimanager.MPBaseViewManager;

import unnamed.BaseUiNode;

/**
 * The manager of a leaf view of an MSC page (one with no child views, such as a switch or an icon) whose layout
 * is kept by its own shadow node C. Subclasses name C through getShadowNodeClass and create it in
 * createShadowNodeInstance.
 */
public abstract class MPShellDelegateViewManager<T extends View, C extends MPLayoutShadowNode, S extends BaseUiNode>
        extends MPBaseViewManager<T, C, S> {

    /** The shadow node of a view of the root rootTag; the same as createShadowNodeInstance() unless overridden. */
    public C createShadowNodeInstance(int rootTag, ReactApplicationContext context) {
        return createShadowNodeInstance();
    }
}
