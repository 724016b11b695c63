/*
 * Base for view managers whose shadow nodes are plain RNLayoutShadowNode objects; subclasses only
 * pick the view type.
 */
package com.meituan.msc.uimanager;

import android.view.View;

import com.meituan.msc.views.view.RNLayoutShadowNode;

import unnamed.BaseUiNode;

/**
 * View manager that uses {@link RNLayoutShadowNode} as its shadow node.
 */
public abstract class RNSimpleViewManager<T extends View> extends RNBaseViewManager<T, RNLayoutShadowNode, BaseUiNode> {

    /**
     * Delegates to createShadowNodeInstance, so overriding that method changes both.
     */
    public RNLayoutShadowNode createShadowNode() {
        return createShadowNodeInstance();
    }

    @Override
    public Class<RNLayoutShadowNode> getShadowNodeClass() {
        return RNLayoutShadowNode.class;
    }

    @Override
    public RNLayoutShadowNode createShadowNodeInstance() {
        return new RNLayoutShadowNode();
    }

    /**
     * Extra data is ignored by default.
     */
    @Override
    public void updateExtraData(T view, Object extraData) {
    }
}
