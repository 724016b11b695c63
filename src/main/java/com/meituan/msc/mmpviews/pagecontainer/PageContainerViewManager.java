/*
 * Supplies the page container's custom shadow node type. When a view is created, it looks up the
 * shadow node by tag and passes that node's helper to the new view, so node and view share one
 * PageContainerHelper. Children added to the view are also reported to the helper along with their
 * index.
 */
package com.meituan.msc.mmpviews.pagecontainer;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;

import unnamed.BaseUiNode;
import unnamed.ShadowNode;
import unnamed.ThemedContext;
import unnamed.ViewConfig;

/**
 * 容器视图组件
 */

public class PageContainerViewManager extends MPShellDelegateViewGroupManager<PageContainerView, BaseUiNode> {

    static {
        Paladin.record(-1138571297155211759L);
    }

    @NonNull
    @Override
    public String getName() {
        return "MSCPageContainer";
    }

    @Override
    public Class<? extends PageContainerShadowNode> getShadowNodeClass() {
        return PageContainerShadowNode.class;
    }

    @Override
    public PageContainerShadowNode createShadowNodeInstance() {
        return new PageContainerShadowNode();
    }

    @NonNull
    @Override
    public PageContainerView createViewInstance(@NonNull ThemedContext reactContext) {
        return null;
    }

    @Override
    public PageContainerView createViewInstance(int reactTag, @NonNull ThemedContext reactContext, ViewConfig viewConfig) {
        ShadowNode shadowNode = reactContext.getUIImplementation().resolveShadowNode(reactTag);
        PageContainerHelper helper = null;
        // If the tag resolves to another node type or to nothing, helper stays null and the view
        // is built without one.
        if (shadowNode instanceof PageContainerShadowNode) {
            helper = ((PageContainerShadowNode)shadowNode).getHelper();
        }
        return new PageContainerView(reactContext, helper);
    }

    public void receiveCommand(int viewId, @NonNull PageContainerView root, ViewConfig viewConfig) {
    }

    @Override
    public void addView(PageContainerView parent, View child, int index) {
        // The base class attaches the child first. The helper is told only afterwards, and not at
        // all when the view has no helper.
        super.addView(parent, child, index);

        PageContainerHelper helper = parent.getHelper();
        if (helper == null) {
            return;
        }

        helper.addView(child, index);
    }
}
