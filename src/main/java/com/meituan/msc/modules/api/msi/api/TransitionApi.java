/*
 * Handles the msc-scoped setPagePopTransitionStyle call, which stores a pop transition style and
 * pivot point on one page. The request arrives as a PageTransitionStyleParam, whose bounds are
 * declared through MsiParamChecker annotations. The method first checks the pivot against the
 * visible screen size. It then picks the target page (the top page when no id is given) and
 * rejects a missing, destroyed or non-page host. Finally it writes four fields into the page's
 * existing PageConfig, or a new one, and hands that config back to the page. Each failure reports
 * through msiContext.onError, logs a line and returns early; success calls onSuccess with no data.
 */
package com.meituan.msc.modules.api.msi.api;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.modules.api.msi.MSCApi;
import com.meituan.msi.annotations.MsiApiEnv;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MsiContext;
import unnamed.PageConfig;
import unnamed.PageContainerManager;
import unnamed.PageRenderHost;
import unnamed.Logger;
import unnamed.ScreenUtil;

@MsiApiEnv(name = "msc")
public class TransitionApi extends MSCApi {
    /**
     * Static redirect hook read by the PatchProxy checks in this class's constructor and method;
     * the nested param class has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(3794381707047161283L);
    }

    public int defaultStyle;
    public int fadeStyle;
    public int slideStyle;
    public int zoomStyle;
    public int containerPopDefault;

    public TransitionApi() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TransitionApi.changeQuickRedirect;
        // When PatchProxy reports support for this member's id, the work goes to accessDispatch
        // and none of the assignments below run.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15816306)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15816306);
            return;
        }
        // Instance fields receive 1 to 4 here, so each TransitionApi object holds its own copy of
        // these numbers.
        defaultStyle = 1;
        fadeStyle = 2;
        slideStyle = 3;
        zoomStyle = 4;
        containerPopDefault = 1;
    }

    @MsiSupport
    public static class PageTransitionStyleParam {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Integer pageId;

        /**
         * style is required and limited to -1 through 3, and it is copied into PageConfig.style
         * unchanged.
         */
        @MsiParamChecker(min = -1, max = 3, required = true)
        public int style;

        public boolean overrideContainerPop;

        /**
         * Only a lower bound is declared here; the upper bound depends on the screen and is
         * checked in setPagePopTransitionStyle.
         */
        @MsiParamChecker(min = 0)
        public float pivotX;

        @MsiParamChecker(min = 0)
        public float pivotY;

        public PageTransitionStyleParam() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = PageTransitionStyleParam.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13945337)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13945337);
                return;
            }
            // The pivot starts at (0, 0) unless the request supplies values.
            pivotX = 0.0F;
            pivotY = 0.0F;
        }
    }

    @MsiApiMethod(name = "setPagePopTransitionStyle", request = PageTransitionStyleParam.class, scope = "msc", env = "msc")
    public void setPagePopTransitionStyle(PageTransitionStyleParam params, MsiContext msiContext) {
        Object[] objArr = {params, msiContext};
        ChangeQuickRedirect changeQuickRedirect = TransitionApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10362419)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10362419);
            return;
        }
        // The pivot point must lie within the visible page area
        int[] visibleSize = ScreenUtil.getVisibleSize(msiContext.getActivity(), null);
        // Index 0 of the returned array is used as the width and index 1 as the height.
        int pageWidth = visibleSize[0];
        int pageHeight = visibleSize[1];

        // The comparison is strictly greater-than, so a pivot equal to the edge passes: pivotX
        // 1080 on a 1080-wide area is accepted, while 1081 fails.
        if (params.pivotX > pageWidth) {
            msiContext.onError("pivotX illegal", ApiErrorInfo.userError(800000605));
            Logger.error("TransitionApi", "pivotX illegal");
            return;
        }
        if (params.pivotY > pageHeight) {
            msiContext.onError("pivotY illegal", ApiErrorInfo.userError(800000605));
            Logger.error("TransitionApi", "pivotY illegal");
            return;
        }
        Integer pageId = params.pageId;
        PageContainerManager pageContainerManager = getModule(PageContainerManager.class);
        // A null pageId targets the top page; otherwise the page is looked up by id, and either
        // lookup may return null.
        PageRenderHost pageRenderHost = pageId == null ?
                pageContainerManager.getTopPage() :
                pageContainerManager.getPageById(pageId);

        if (pageRenderHost == null) {
            msiContext.onError("page not found", ApiErrorInfo.internalError(800000500));
            Logger.error("TransitionApi", "page not found");
            return;
        }
        // A destroyed host is rejected before the non-page check, so it reports the internal error
        // rather than the user error.
        if (pageRenderHost.isDestroyed()) {
            msiContext.onError("page is destroyed", ApiErrorInfo.internalError(800000500));
            Logger.error("TransitionApi", "page is destroyed");
            return;
        }
        if (pageRenderHost.isNotPage()) {
            msiContext.onError("not page", ApiErrorInfo.userError(800000600));
            Logger.error("TransitionApi", "not page");
            return;
        }

        // Reusing the page's existing config keeps any other settings it carries, and only the
        // four transition fields are overwritten.
        PageConfig pageTransitionConfig = pageRenderHost.getPageStyle();
        if (pageTransitionConfig == null) {
            Logger.info("TransitionApi", "new pageTransitionConfig");
            pageTransitionConfig = new PageConfig();
        }

        pageTransitionConfig.style = params.style;
        pageTransitionConfig.overrideContainerPop = params.overrideContainerPop;
        pageTransitionConfig.pivotX = params.pivotX;
        pageTransitionConfig.pivotY = params.pivotY;

        // The config is set back even when it was already attached, which is what stores a newly
        // created one on the page.
        pageRenderHost.setPageStyle(pageTransitionConfig);

        msiContext.onSuccess(null);
    }
}
