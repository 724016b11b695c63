package com.meituan.msc.uimanager;

import android.view.View;

import com.meituan.msc.views.view.RNLayoutShadowNode;

/**
 * View manager that uses {@link RNLayoutShadowNode} as its shadow node.
 */
public abstract class RNSimpleViewManager<T extends View> extends RNBaseViewManager {

    @Override
    public ShadowView createShadowNode() {
        return createShadowNodeInstance();
    }

    @Override
    public Class<RNLayoutShadowNode> getShadowNodeClass() {
        return RNLayoutShadowNode.class;
    }

    /**
     * Override to supply a subclass of RNLayoutShadowNode; createShadowNode delegates here.
     */
    public RNLayoutShadowNode createShadowNodeInstance() {
        return new RNLayoutShadowNode();
    }

    @Override
    public void updateExtraData(View view, Object extraData) {
    }
}
