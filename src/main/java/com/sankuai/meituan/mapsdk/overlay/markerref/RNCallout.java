/*
 * React view group standing in for a custom marker callout. Its manager writes the measured size
 * into iconWidth and iconHeight and then calls refreshMarker, which asks the attached marker to
 * rebuild its custom callout. setMarker has to run before that, or the refresh reaches no marker.
 */
package com.sankuai.meituan.mapsdk.overlay.markerref;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.overlay.RNMarker;

public class RNCallout extends ReactViewGroup
{
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 图标宽高 之图片框架的宽高
     **/
    public int iconWidth;

    public int iconHeight;

    // 持有对应marker
    public RNMarker marker;

    public RNCallout(Context context)
    {
        super(context);
        Object[] args = {context};
        // When a patch is installed it receives the context; after super the constructor has no
        // body of its own to skip.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b44f4774f6bf268e1bfe9d5eb6abe353", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b44f4774f6bf268e1bfe9d5eb6abe353");
        }
    }

    public void setMarker(RNMarker marker)
    {
        this.marker = marker;
    }

    /**
     * 重新刷新Marker样式
     */
    public void refreshMarker()
    {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8cd704cb9d8fda0ce96dd842f953e811", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8cd704cb9d8fda0ce96dd842f953e811");
            return;
        }
        // The marker stays null until setMarker is called, so a size update that arrives earlier
        // is dropped; the stored size stays in the fields for a later refresh.
        if (null != marker) {
            marker.updateCustomCallout();
        }
    }
}
