/*
 * Provides a FrameLayout subclass that adds no layout or drawing of its own; each constructor
 * calls the matching FrameLayout constructor and then gives PatchProxy a chance to redirect it.
 */
package com.sankuai.meituan.player.vodlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTVodPlayerView extends FrameLayout {
    public MTVodPlayerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5244743)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5244743);
            return;
        }
    }

    /**
     * Used when the view is inflated from a layout XML file, where attributeSet carries the
     * declared attributes.
     */
    public MTVodPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, 1191994)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, 1191994);
            return;
        }
    }

    static {
        a.c(-5759232212944937333L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
