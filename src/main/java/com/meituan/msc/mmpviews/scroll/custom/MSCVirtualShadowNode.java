/*
 * Builds a layout shadow node that, when the custom list is on, drops its children and ignores
 * left and top offsets. Both flags are read once in the constructor from the context's runtime
 * delegate and are never refreshed. While customListEnabled is set, addChildNode discards the
 * child, and getChildViews and getChildNodeIds return empty lists, so the two stay consistent.
 * Item spacing follows its own rule: it is skipped only when both the page config switch and the
 * custom list are on.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.ReactShadowNodeImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.NodeFilter;
import unnamed.ShadowNode;

/**
 * 开启自定义列表时，不添加子节点，也不返回子节点
 */
public class MSCVirtualShadowNode extends MPLayoutShadowNode {
    /**
     * Hook checked at the start of every method: when PatchProxy.isSupport reports a handler for
     * the method's id, accessDispatch runs in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否开启自定义列表
     */
    public boolean customListEnabled;
    /**
     * 当前页面的配置开关
     */
    public boolean pageConfigEnabled;

    static {
        Paladin.register(3701609093189450388L);
    }

    public MSCVirtualShadowNode(ReactContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MSCVirtualShadowNode.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11185137)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11185137);
            // Returning here skips both assignments, so both flags keep their default false and
            // the node acts like a plain MPLayoutShadowNode.
            return;
        }
        customListEnabled = context.getRuntimeDelegate().enableCustomList();
        // The page switch is looked up once with this page's id, app id and path; later changes to
        // the page config do not reach this node.
        pageConfigEnabled = MSCRenderPageConfig.isPageConfigEnabled(context.getRuntimeDelegate().getPageId(), context.getRuntimeDelegate().getAppId(), context.getRuntimeDelegate().getPagePath());
    }

    @Override
    public void setLeftOffset(int leftOffset) {
        Object[] objArr = {leftOffset};
        ChangeQuickRedirect changeQuickRedirect = MSCVirtualShadowNode.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4346508)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4346508);
            return;
        }
        // With the custom list on, the offset is dropped, not stored, and the node keeps whatever
        // offset the parent class already holds.
        if (!customListEnabled) {
            super.setLeftOffset(leftOffset);
        }
    }

    @Override
    public void setTopOffset(int topOffset) {
        Object[] objArr = {topOffset};
        ChangeQuickRedirect changeQuickRedirect = MSCVirtualShadowNode.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12182883)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12182883);
            return;
        }
        if (!customListEnabled) {
            super.setTopOffset(topOffset);
        }
    }

    @Override
    public List<ShadowNode> getChildViews(NodeFilter filter) {
        Object[] objArr = {filter};
        ChangeQuickRedirect changeQuickRedirect = MSCVirtualShadowNode.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5969202))  return
                (List<ShadowNode>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5969202);
        if (!customListEnabled) {
            return super.getChildViews(filter);
        }
        // A new empty list is built on each call, so a caller that changes it does not affect
        // later calls.
        return new ArrayList<>();
    }

    @Override
    public void addChildNode(ReactShadowNodeImpl child, int i) {
        Object[] objArr = {child, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = MSCVirtualShadowNode.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4989432)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4989432);
            return;
        }
        // The child is discarded, which keeps getChildViews and getChildNodeIds empty without any
        // extra bookkeeping.
        if (!customListEnabled) {
            super.addChildNode(child, i);
        }
    }

    @Override
    public List<Integer> getChildNodeIds() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = MSCVirtualShadowNode.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8614168))return (List<Integer>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8614168);
        if (!customListEnabled) {
            return super.getChildNodeIds();
        }
        return new ArrayList<>();
    }

    @Override
    public void setItemSpacing(int spacing) {
        Object[] objArr = {spacing};
        ChangeQuickRedirect changeQuickRedirect = MSCVirtualShadowNode.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13387974)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13387974);
            return;
        }
        // Spacing reaches the parent unless both flags are true; for example, custom list on with
        // the page switch off still applies it.
        if ((!pageConfigEnabled) || (!customListEnabled)) {
            super.setItemSpacing(spacing);
        }
    }

}
