/*
 * Provides a FrameLayout that implements FFPView, exposing a render-finished flag and holding at
 * most one render listener. The flag starts false in both constructors and is read through
 * isRenderEnd, while registerListener and unregisterListener fill and clear the single listener
 * slot.
 */
package com.sankuai.meituan.mtlive.player.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.common.weaver.impl.view.FFPView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTPlayerView extends FrameLayout implements FFPView {

    /**
     * Starts false in both constructors; isRenderEnd returns it as is.
     */
    public boolean renderEnd;
    /**
     * Holds a single listener, so a second registerListener call overwrites the first.
     */
    public ViewRenderListener listener;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7963372531119445215L);
    }

    public MTPlayerView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this constructor, the call is handed to it and
        // the field setup below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8067517)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8067517);
            return;
        }
        this.renderEnd = false;
    }

    public MTPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11211828)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11211828);
            return;
        }
        this.renderEnd = false;
    }

    @Override // com.meituan.android.common.weaver.impl.view.FFPView
    public boolean isRenderEnd() {
        return this.renderEnd;
    }

    @Override // com.meituan.android.common.weaver.impl.view.FFPView
    public void registerListener(ViewRenderListener viewRenderListener) {
        this.listener = viewRenderListener;
    }

    @Override // com.meituan.android.common.weaver.impl.view.FFPView
    public void unregisterListener(ViewRenderListener viewRenderListener) {
        this.listener = null;
    }
}
