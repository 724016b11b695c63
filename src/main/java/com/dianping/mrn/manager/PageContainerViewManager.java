/*
 * Exposes PageContainerView to React Native as a native view component. The framework calls
 * createViewInstance to build a view, setPageUrl when the JavaScript pageUrl prop is applied, and
 * onDropViewInstance when the view is removed, which then releases the view. Each method first
 * asks PatchProxy whether a redirect exists and, if so, returns the dispatched result instead of
 * running its own body.
 */
package com.dianping.mrn.manager;

import android.support.annotation.NonNull;

import com.dianping.mrn.views.PageContainerView;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@ReactModule(name = PageContainerViewManager.REACT_CLASS)
public class PageContainerViewManager extends SimpleViewManager<PageContainerView> {

    public static final String REACT_CLASS = "PageContainerView";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5724296160857627047L);
    }

    @NonNull
    @Override
    public PageContainerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        Object[] args = {reactContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8351980)) {
            return (PageContainerView) PatchProxy.accessDispatch(args, this, redirect, 8351980);
        }
        return new PageContainerView(reactContext);
    }

    @Override
    public void onDropViewInstance(@NonNull PageContainerView view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14204023)) {
            PatchProxy.accessDispatch(args, this, redirect, 14204023);
            return;
        }
        // The base class handles the drop first, and the view is released only after that.
        super.onDropViewInstance(view);
        view.release();
    }

    @NonNull
    @Override
    public String getName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14110229)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 14110229);
        }
        return REACT_CLASS;
    }

    /**
     * React Native calls this whenever the pageUrl prop is set from JavaScript. The string is
     * forwarded to the view unchanged, null included.
     */
    @ReactProp(name = "pageUrl")
    public void setPageUrl(PageContainerView view, String pageUrl) {
        Object[] args = {view, pageUrl};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9529470)) {
            PatchProxy.accessDispatch(args, this, redirect, 9529470);
            return;
        }
        view.setPageUrl(pageUrl);
    }
}
