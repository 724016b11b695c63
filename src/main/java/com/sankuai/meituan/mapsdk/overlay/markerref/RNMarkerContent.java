/*
 * React view group that holds the JS children making up a custom marker icon. Its manager stores
 * the measured size in iconWidth and iconHeight and calls refreshMarker, which asks the marker to
 * rebuild its icon from this content. setMarker must have run first for the refresh to reach a
 * marker.
 */
package com.sankuai.meituan.mapsdk.overlay.markerref;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.overlay.RNMarker;

public class RNMarkerContent extends ReactViewGroup
{
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 图标宽高 之图片框架的宽高
     **/
    public int iconWidth;

    public int iconHeight;

    // 持有对应marker
    private RNMarker marker;

    public RNMarkerContent(Context context)
    {
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "af22193d2f66bd7f9e3b0208bb948414", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "af22193d2f66bd7f9e3b0208bb948414");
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
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c9e34fdbc8cc571543703caf3722afcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c9e34fdbc8cc571543703caf3722afcf");
            return;
        }
        // With no marker attached the refresh is dropped, but the stored size remains for the next
        // call.
        if (null != marker) {
            marker.updateIconFromContent();
        }
    }

}
