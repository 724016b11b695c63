package com.dianping.gcmrnmodule.wrapperviews.base;

import android.view.View;

import com.dianping.gcmrnmodule.wrapperviews.MRNModuleBaseWrapperView;
import com.dianping.gcmrnmodule.wrapperviews.shadow.MRNModuleBaseWrapperShadowView;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * The view manager of a module wrapper tag: each child JS puts in is first checked to be of a kind the tag
 * takes ({@link #checkChildren}), and the wrapper's info is brought up to date as children come and go.
 *
 * @param <V> the wrapper view it manages
 */
public abstract class MRNModuleBaseViewGroupManager<V extends MRNModuleBaseWrapperView<?>> extends ViewGroupManager<V> {

    /** Checks that the child is of a kind this tag takes (a soft assertion: a wrong child is reported). */
    public abstract void checkChildren(V parent, View child, int index);

    /** The shadow node of this tag's views. */
    public LayoutShadowNode createMRNModuleShadowNode() {
        return new MRNModuleBaseWrapperShadowView();
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return createMRNModuleShadowNode();
    }

    @Override
    public void addView(V parent, View child, int index) {
        checkChildren(parent, child, index);
        super.addView(parent, child, index);
        parent.updateViewInfo();
    }

    @Override
    public void removeViewAt(V parent, int index) {
        super.removeViewAt(parent, index);
        parent.updateViewInfo();
    }
}
