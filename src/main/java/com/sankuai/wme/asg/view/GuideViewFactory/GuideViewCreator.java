/*
 * Builds the guide view for a LayerBean from its layoutStyle. Only "guide_part_image", matched
 * without regard to case, produces a view, a PartImageView. Every other style returns null.
 */
package com.sankuai.wme.asg.view.GuideViewFactory;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.model.LayerBean;

public class GuideViewCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("4fb4d0cf122d4066e3dd219f9acd2f51");
    }

    public static BaseGuideView createGuideView(LayerBean layerBean, Context context,OnActionClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{layerBean, context, listener}, null, changeQuickRedirect, 4347034)) {
            return (BaseGuideView)PatchProxy.accessDispatch(new Object[]{layerBean, context, listener}, null, changeQuickRedirect, 4347034);
        }
        BaseGuideView baseGuideView = null;
        // The constant is on the left, so a null layoutStyle only fails to match. layerBean itself
        // must be non-null.
        if ("guide_part_image".equalsIgnoreCase(layerBean.layoutStyle)) {
            // The listener is adapted with a method reference. A null listener is passed on as
            // null rather than wrapped.
            baseGuideView = new PartImageView(context, null, layerBean, listener == null ? null : listener::onActionClick);
        }
        return baseGuideView;
    }

}
