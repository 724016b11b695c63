/*
 * Layout shadow node, used by both marker managers, that sends its computed width and height to
 * the native view each time extra updates are collected. The values travel through the UI
 * operation queue as a map keyed iconWidth and iconHeight, and the managers read that map in
 * updateExtraData.
 */
package com.sankuai.meituan.mapsdk.overlay.markerref;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class SizeReportingShadowNode extends LayoutShadowNode
{
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue)
    {
        Object[] args = {uiViewOperationQueue};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ccbb77cee73ea64347006fe2182a1dd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ccbb77cee73ea64347006fe2182a1dd5");
            return;
        }
        // The base class's own extra updates are kept before the size is queued.
        super.onCollectExtraUpdates(uiViewOperationQueue);
        Map<String, Float> data = new HashMap<>();
        data.put("iconWidth", getLayoutWidth());
        data.put("iconHeight", getLayoutHeight());
        // The data is keyed by this node's react tag, so it reaches the native view with the same
        // tag.
        uiViewOperationQueue.enqueueUpdateExtraData(this.getReactTag(), data);
    }
}
