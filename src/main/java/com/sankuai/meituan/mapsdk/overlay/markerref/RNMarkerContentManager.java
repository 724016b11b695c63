/*
 * React Native view manager that exposes RNMarkerContent to JS under the name
 * MTRNMarkerContentView. Its shadow node is a SizeReportingShadowNode, so each layout pass sends a
 * width and height map back through updateExtraData. Both overloads cast the view and call
 * updateMarkerContent, which copies the size onto the view and refreshes the marker icon. The flow
 * matches RNCalloutManager, except that the extra data is cast to HashMap rather than Map.
 */
package com.sankuai.meituan.mapsdk.overlay.markerref;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

// js custom Marker --(children)-- RNMarkerContent
public class RNMarkerContentManager extends ViewGroupManager
{
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName()
    {
        // JS components must mount with exactly this name.
        return "MTRNMarkerContentView";
    }

    @Override
    public View createViewInstance(ThemedReactContext reactContext)
    {
        return buildMarkerContent(reactContext);
    }

    @Override
    public void updateExtraData(View view, Object extraData)
    {
        // The cast relies on this manager only ever receiving the views that createViewInstance
        // built.
        updateMarkerContent((RNMarkerContent) view, extraData);
    }

    @Override
    public void updateExtraData(ViewGroup view, Object extraData)
    {
        updateMarkerContent((RNMarkerContent)view, extraData);
    }

    public RNMarkerContent buildMarkerContent(ThemedReactContext reactContext)
    {
        Object[] args = {reactContext};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1c6640c4ba3b5d9eac8dc57f647fd7de", 4611686018427387904L)) {
            return (RNMarkerContent) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1c6640c4ba3b5d9eac8dc57f647fd7de");
        }
        return new RNMarkerContent(reactContext);
    }

    // extraData 为 HashMap
    public void updateMarkerContent(RNMarkerContent markerContent, Object extraData)
    {
        Object[] args = {markerContent, extraData};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e5ee9e06f884ba4eaf97d96137fc083f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e5ee9e06f884ba4eaf97d96137fc083f");
            return;
        }

        // The cast holds because SizeReportingShadowNode queues a HashMap; any other Map type
        // would throw ClassCastException.
        HashMap map = (HashMap) extraData;
        // Values are boxed Float layout sizes, and a missing key would unbox null and throw.
        float iconWidth = (Float) map.get("iconWidth");
        float iconHeight = (Float) map.get("iconHeight");

        // Truncated toward zero, so for example 31.9 becomes 31.
        markerContent.iconWidth = (int) iconWidth;
        markerContent.iconHeight = (int) iconHeight;
        // Called after both sizes are stored, so the marker rebuilds its icon with the new size.
        markerContent.refreshMarker();
    }

    @android.support.annotation.Nullable
    @Override
    public LayoutShadowNode createShadowNodeInstance()
    {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "815eb2c98cbfaef04406ba27f62a61da", 4611686018427387904L)) {
            return (LayoutShadowNode) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "815eb2c98cbfaef04406ba27f62a61da");
        }
        // A fresh node is created for each view, and it is the source of the size map handled
        // above.
        return new SizeReportingShadowNode();
    }
}
