/*
 * Turns a LayerBean into a guide view by its layoutStyle: only the style "guide_part_image",
 * matched without regard to case, yields a PartImageView, and every other style yields null.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.model.LayerBean;
import com.sankuai.wme.asg.view.GuideViewFactory.BaseGuideView;
import com.sankuai.wme.asg.view.GuideViewFactory.PartImageView;

public class GuideViewCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6023017698435240137L);
    }

    public static BaseGuideView createGuideView(LayerBean layerBean, Context context, ActionItemListener itemListener) {
        if (PatchProxy.isSupport(new Object[]{layerBean, context, itemListener}, null, changeQuickRedirect, 4347034)) {
            return (BaseGuideView) PatchProxy.accessDispatch(new Object[]{layerBean, context, itemListener}, null, changeQuickRedirect, 4347034);
        } else {
            // The literal is the receiver, so a null layoutStyle falls through to null instead of
            // throwing; layerBean itself must not be null.
            if ("guide_part_image".equalsIgnoreCase(layerBean.layoutStyle)) {
                return new PartImageView(context, null, layerBean, itemListener);
            }
            return null;
        }
    }
}
