/*
 * React Native view manager that exposes RNCallout to JS under the name from getName and pairs
 * each view with a SizeReportingShadowNode. After layout the shadow node queues its width and
 * height as a map. React hands that map back through updateExtraData, and both overloads route it
 * to updateCallout. updateCallout copies the size onto the view and triggers the marker's callout
 * refresh.
 */
package com.sankuai.meituan.mapsdk.overlay.markerref;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

// 气泡管理
public class RNCalloutManager extends ViewGroupManager
{
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName()
    {
        // JS must mount the callout with exactly this name, so renaming it breaks that link.
        return "MTRNCalloutView";
    }

    @Override
    public View createViewInstance(ThemedReactContext reactContext)
    {
        return buildCallout(reactContext);
    }

    @Override
    public void updateExtraData(View view, Object extraData)
    {
        updateCallout((RNCallout) view, extraData);
    }

    @Override
    public void updateExtraData(ViewGroup view, Object extraData)
    {
        updateCallout((RNCallout)view, extraData);
    }

    public RNCallout buildCallout(ThemedReactContext reactContext)
    {
        Object[] args = {reactContext};
        // With a patch installed, the patched method builds the view and its result is returned
        // instead of the default below.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3bd674aba63082591686e62a411af5d1", 4611686018427387904L)) {
            return (RNCallout) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3bd674aba63082591686e62a411af5d1");
        }
        return new RNCallout(reactContext);
    }

    public void updateCallout(RNCallout callout, Object extraData)
    {
        Object[] args = {callout, extraData};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f648707a3ddef69ac1d86820647fc4ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f648707a3ddef69ac1d86820647fc4ac");
            return;
        }
        // extraData is the map queued by SizeReportingShadowNode, and its values are boxed Float.
        // Both keys must be present, because unboxing a null throws NullPointerException.
        Map map = (Map) extraData;
        float iconWidth = (Float) map.get("iconWidth");
        float iconHeight = (Float) map.get("iconHeight");
        // The cast truncates toward zero, so a layout width of 48.7 is stored as 48.
        callout.iconWidth = (int) iconWidth;
        callout.iconHeight = (int) iconHeight;
        // The refresh runs only after both fields are set, so the marker reads a matching width
        // and height.
        callout.refreshMarker();
    }

    @android.support.annotation.Nullable
    @Override
    public LayoutShadowNode createShadowNodeInstance()
    {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f171bc15b87eccdf6ef21c9d12ed5797", 4611686018427387904L)) {
            return (LayoutShadowNode) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f171bc15b87eccdf6ef21c9d12ed5797");
        }
        // This shadow node reports its layout size, and that report is what feeds updateExtraData
        // above.
        return new SizeReportingShadowNode();
    }
}
