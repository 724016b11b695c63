/*
 * Provides hideMSCLoadingView, which runs on the UI thread and lets a page whose loading-hide mode
 * is manual dismiss its loading view. It finds the calling page from the context, then requires a
 * runtime, runtime support for the loading view, the manual mode for that page's path, and a top
 * container that is a ContainerController whose loading has not timed out. Any failed check ends
 * in msiContext.onError.
 */
package com.meituan.msc.modules.api.msi.api.ui;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.modules.api.msi.MSCApi;
import com.meituan.msc.modules.container.ContainerController;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.view.PageViewWrapper;
import com.meituan.msi.annotations.MsiApiEnv;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MscPageHost;
import unnamed.MsiContext;
import unnamed.PageRenderHost;

@MsiApiEnv(name = "msc")
public class LoadingViewApi extends MSCApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-3814103113611758273L);
    }

    @MsiApiMethod(name = "hideMSCLoadingView", onUiThread = true, scope = "msc")
    public void hideMSCLoadingView(MsiContext msiContext) {
        Object[] objArr = {msiContext};
        ChangeQuickRedirect changeQuickRedirect = LoadingViewApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7315570)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7315570);
            return;
        }
        // The page id comes from the calling context; an unknown id ends in failPageNotFound with
        // the internal error code.
        int pageId = getPageId(msiContext);
        PageRenderHost pageRenderHost = getPage(pageId);
        if (pageRenderHost == null) {
            failPageNotFound(msiContext, pageId, 800000500);
            return;
        }
        // The path is read first because the hide-mode lookup below is keyed by page path.
        String pagePath = pageRenderHost.getPagePath();
        AppEngine appEngine = getRuntime();
        if (appEngine == null) {
            msiContext.onError("runtime is null", ApiErrorInfo.internalError(800000500));
            return;
        }
        if (!appEngine.loadingViewSupported) {
            msiContext.onError("not supported", ApiErrorInfo.internalError(800000500));
            return;
        }
        // Only pages configured to hide the loading view manually may call this
        if (!"manual".equals(appEngine.getAppConfig().getLoadingHideMode(pagePath))) {
            msiContext.onError("hideMode param wrong", ApiErrorInfo.userError(800000605));
            return;
        }
        // The timeout state is read from the current top container, not from a container tied to
        // the page found above.
        MscPageHost topContainer = appEngine.getContainerManager().getTopContainer();
        if (topContainer instanceof ContainerController) {
            if (((ContainerController) topContainer).loadingTimedOut) {
                msiContext.onError("loading already time out", ApiErrorInfo.internalError(800000500));
            } else {
                ((PageViewWrapper) pageRenderHost.getPageView()).getParentPage().hideLoadingView();
                msiContext.onSuccess(null);
            }
        } else {
            msiContext.onError("top container is not available", ApiErrorInfo.internalError(800000500));
        }
    }
}
