/*
 * A loading and error view that answers its base class's queries by reading state from the Page
 * attached through setPage. Each override first asks PatchProxy whether a redirect is registered
 * for the method's numeric ID, and if so returns the dispatched result. Otherwise it reads the
 * page's current module, view wrapper, route path or reporter. A missing module, wrapper or
 * renderer gives an empty open type or false where the code checks for it.
 */
package com.meituan.msc.modules.page.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.msc.modules.page.Page;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BaseReporter;
import unnamed.PageRenderHost;

public class PageLoadingAndErrorView extends BaseLoadingAndErrorView {
    /**
     * Shared static handle passed to every PatchProxy check in this class; each method pairs it
     * with its own integer ID so the checks stay distinct.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setPage is called; every override below dereferences it without a check, so
     * it must be set before the base view queries them.
     */
    public Page page;

    static {
        com.meituan.android.paladin.a.c(8378431190246362070L);
    }

    public PageLoadingAndErrorView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PageLoadingAndErrorView.changeQuickRedirect;
        // The super call runs first, as Java requires, so any dispatched constructor code runs
        // after the base view has initialised.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11137062)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11137062);
        }
    }

    public PageLoadingAndErrorView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = PageLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11731521)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11731521);
        }
    }

    public PageLoadingAndErrorView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = PageLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9272865)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9272865);
        }
    }

    /**
     * Returns this so the call can be chained, as in new
     * PageLoadingAndErrorView(ctx).setPage(page).
     */
    public PageLoadingAndErrorView setPage(Page page) {
        this.page = page;
        return this;
    }

    @Override
    public String getCurrOpenType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PageLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2350977)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2350977);
        } else if (this.page.getCurPageModule() == null || this.page.getCurPageModule().getRenderer() == null) {
            return "";
        } else {
            return this.page.getCurPageModule().getRenderer().pageParams.openType;
        }
    }

    @Override
    public boolean hasFirstRender() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PageLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1068374)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1068374)).booleanValue();
        } else if (this.page.getCurrentViewWrapper() == null || this.page.getCurrentViewWrapper().getRenderer() == null) {
            return false;
        } else {
            return this.page.getCurrentViewWrapper().getRenderer().hasFirstRender();
        }
    }

    @Override
    public boolean shouldClipCanvas() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PageLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3062296)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3062296)).booleanValue();
        }
        // Gives true only for an active page with a module and a wrapper whose content is not
        // loaded yet; once isContentLoaded() turns true the result becomes false. Short-circuit
        // order means isContentLoaded is never called on a null wrapper.
        return this.page.isActive() && this.page.getCurPageModule() != null && this.page.getCurrentViewWrapper() != null && !this.page.getCurrentViewWrapper().isContentLoaded();
    }

    @Override
    public PageRenderHost getCurPageModule() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PageLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8948156)) {
            return (PageRenderHost) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8948156);
        }
        // Passed through unchecked, so callers get whatever the page holds, including the null
        // case getCurrOpenType guards against.
        return this.page.getCurPageModule();
    }

    @Override
    public String getCurrPath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PageLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14266240)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14266240);
        }
        // The current path is the page's route path, with no fallback here.
        return this.page.getRoutePath();
    }

    @Override
    public BaseReporter getReporter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PageLoadingAndErrorView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6633002)) {
            return (BaseReporter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6633002);
        }
        // The page owns the reporter; this view only hands it on to the base class.
        return this.page.getPageReporter();
    }
}
