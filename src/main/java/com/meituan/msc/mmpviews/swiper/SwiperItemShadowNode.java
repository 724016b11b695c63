/*
 * Layout node for one swiper item that records whether its latest applyLayout call returned true,
 * so the parent SwiperShadowNode can read that flag during its dirty-layout pass to pick which
 * items to re-measure, and then clear it with resetLayoutApplied.
 */
package com.meituan.msc.mmpviews.swiper;

import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.UIViewOperationQueue;
import com.meituan.msc.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwiperItemShadowNode extends MPLayoutShadowNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-649378866413838712L);
    }

    /**
     * Overwritten by every applyLayout call, so it reflects only the most recent pass; false until
     * the first layout and again after each reset.
     */
    public boolean layoutApplied;

    public SwiperItemShadowNode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SwiperItemShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13532698)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13532698);
        } else {
            layoutApplied = false;
        }
    }

    @Override
    public boolean applyLayout(float f, float f2, UIViewOperationQueue uIViewOperationQueue, @Nullable ViewManager viewManager) {
        Object[] objArr = {new Float(f), new Float(f2), uIViewOperationQueue, viewManager};
        ChangeQuickRedirect changeQuickRedirect = SwiperItemShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 156659)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 156659);
        }
        // The base result is kept, not just returned, because the parent reads it later through
        // isLayoutApplied.
        layoutApplied = super.applyLayout(f, f2, uIViewOperationQueue, viewManager);

        return layoutApplied;
    }

    public void resetLayoutApplied() {
        layoutApplied = false;
    }

    public boolean isLayoutApplied() {
        return layoutApplied;
    }
}
