/*
 * Exposes MSI methods in the mrn scope that link a main and a sub React Native nested scroll view,
 * and that turn pull-down on or off for one scroll view. Each call checks its input and then
 * queues a block on the UIManagerModule, where view tags are resolved into native views. Results
 * come back asynchronously through the MsiContext as onSuccess or onError, with the numeric codes
 * defined below. A successful bind stores its NestedInfo in bindMaps under a token built from the
 * two tags, and unbind must receive that same token to find the pair and remove the entry.
 */
package com.meituan.android.mrn.msi.api.nestedscroll;

import android.text.TextUtils;
import android.view.View;

import com.facebook.common.logging.FLog;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.scroll.ReactNestedScrollView;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.msi.api.BaseMrnMsiApi;
import com.meituan.android.mrn.msi.api.nestedscroll.bean.BindNestedScrollParams;
import com.meituan.android.mrn.msi.api.nestedscroll.bean.NestedScrollTokenBean;
import com.meituan.android.mrn.msi.api.nestedscroll.bean.PullDownParams;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrorInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.MsiContext;

public class NestedScrollApi extends BaseMrnMsiApi {


    /**
     * Bindings keyed by the "mainTag_subTag" token. A concurrent map is used because entries are
     * added inside a runnable posted to the main view, removed inside a UI block, and read on the
     * thread that calls unbind.
     */
    public Map<String, NestedInfo> bindMaps;

    public NestedScrollApi() {
        bindMaps = new ConcurrentHashMap<>();
    }

    public static final String TAG = "NestedScrollApi";
    /**
     * Codes are sent through ApiErrorInfo. Code 1000 uses ofDisabledCode and the others use
     * ofCode, while a null parameter reports the literal 29999 instead.
     */
    public static final int ERROR_HORN_DISABLED = 1000;
    public static final int ERROR_VIEW_NOT_SUPPORT = 1001;
    public static final int ERROR_TOKEN_NOT_EXIST = 1002;
    public static final int ERROR_SCROLL_DIRECTION_NOT_SUPPORT = 1003;
    public static final int ERROR_CATCH_ERROR = 1004;
    public static final int ERROR_MAX_OFFSET_OVERFLOW = 1005;


    /**
     * Only vertical binding is supported. The views are resolved in a UI block, and both must be
     * ReactNestedScrollView. The range check and the binding then run in a later message posted to
     * the main view rather than inside the block, and the token reaches the caller only from
     * there.
     */
    @MsiApiMethod(name = "bindNestedScrollViews", request = BindNestedScrollParams.class, scope = "mrn")
    public void bindNestedScrollViews(BindNestedScrollParams params, MsiContext context) {
        if (!apiCheckSuccess(params, context, "bindNestedScrollViews")) return;
        // Only 0 is accepted, and any other direction is rejected before any view lookup or
        // queuing.
        if(params.scrollDirection != 0) {
            context.onError("当前scrollDirection仅支持纵向", ApiErrorInfo.ofCode(ERROR_SCROLL_DIRECTION_NOT_SUPPORT));
            return;
        }
        try {
            // The token comes from the string tags. For example, mainTag "12" and subTag "34" give
            // "12_34". Binding the same pair again overwrites the earlier map entry.
            NestedInfo info = new NestedInfo(params.mainScrollViewTag, params.subScrollViewTag, params.scrollDirection, params.maxOffset);
            // Tags are resolved inside a UI block. This try only covers queuing the block; a bad
            // tag is caught and reported inside the block itself.
            getReactApplicationContext(context).getNativeModule(UIManagerModule.class).addUIBlock(nativeViewHierarchyManager -> {
                View mainView;
                View subView;
                try {
                    // Tags arrive as strings and are parsed here. A non-numeric tag or a failing
                    // resolveView ends in the catch below with ERROR_CATCH_ERROR, and nothing is
                    // bound.
                    mainView = nativeViewHierarchyManager.resolveView(Integer.parseInt(info.mainTag));
                    subView = nativeViewHierarchyManager.resolveView(Integer.parseInt(info.subTag));
                } catch (Throwable throwable) {
                    FLog.w("NestedScrollApi@bindNestedScrollViews", "catch error: " + throwable.getMessage());
                    context.onError("catch error", ApiErrorInfo.ofCode(ERROR_CATCH_ERROR));
                    return;
                }
                // A tag that resolves to null fails instanceof as well, so it is reported as
                // ERROR_VIEW_NOT_SUPPORT.
                if (mainView instanceof ReactNestedScrollView && subView instanceof ReactNestedScrollView) {
                    mainView.post(() -> {

                        ReactNestedScrollView reactNestedScrollViewMain = (ReactNestedScrollView) mainView;
                        int maxRange = reactNestedScrollViewMain.getMaxVerticalScrollRange();
                        // The check is strictly greater-than. With maxOffset 300 and a range of
                        // 250, the call fails with code 1005 and "maxOffset(300) exceeds maximum
                        // scrollable distance(250)". A maxOffset of exactly 250 is accepted.
                        if (info.maxOffset > maxRange) {
                            String error = "maxOffset(" + info.maxOffset + ") exceeds maximum scrollable distance(" + maxRange + ")";
                            FLog.w("NestedScrollApi@bindNestedScrollViews", error);
                            context.onError(error, ApiErrorInfo.ofCode(ERROR_MAX_OFFSET_OVERFLOW));
                            return;
                        } else {
                            // The map entry is written before onSuccess, so a caller that
                            // immediately unbinds with the returned token will find it.
                            reactNestedScrollViewMain.bindNestedScrollViews(info.subTag, info.maxOffset);
                            reactNestedScrollViewMain.setVerticalOnly(true);
                            bindMaps.put(info.getToken(), info);
                            context.onSuccess(new NestedScrollTokenBean(info.getToken()));
                            return;
                        }

                    });
                } else {
                    context.onError("不支持的View", ApiErrorInfo.ofCode(ERROR_VIEW_NOT_SUPPORT));
                }
            });
        } catch (Throwable throwable) {
            FLog.w("NestedScrollApi@bindNestedScrollViews","catch error: "+throwable.getMessage());
            context.onError("catch error", ApiErrorInfo.ofCode(ERROR_CATCH_ERROR));
        }
    }

    /**
     * The token is validated against bindMaps before any UI work is queued, so unknown tokens
     * never touch the view hierarchy.
     */
    @MsiApiMethod(name = "unbindNestedScrollViews", request = NestedScrollTokenBean.class, scope = "mrn")
    public void unbindNestedScrollViews(NestedScrollTokenBean nestedScrollTokenBean, MsiContext context) {
        if (!apiCheckSuccess(nestedScrollTokenBean, context, "unbindNestedScrollViews")) return;

        String token = nestedScrollTokenBean.token;
        // Covers a null or empty token and a token that was never bound or has already been
        // unbound. All of these report ERROR_TOKEN_NOT_EXIST.
        if (TextUtils.isEmpty(token) || bindMaps.get(token) == null) {
            FLog.w(TAG, "invalid token");
            context.onError("invalid token", ApiErrorInfo.ofCode(ERROR_TOKEN_NOT_EXIST));
            return;
        }

        try {
            // The info is captured before queuing. The entry is removed only after the view is
            // unbound, so if the main view cannot be resolved or has the wrong type, the token
            // stays in the map.
            NestedInfo info = bindMaps.get(token);
            getReactApplicationContext(context).getNativeModule(UIManagerModule.class).addUIBlock(nativeViewHierarchyManager -> {
                View mainView;
                try {
                    mainView = nativeViewHierarchyManager.resolveView(Integer.parseInt(info.mainTag));
                } catch (Throwable throwable) {
                    FLog.w("NestedScrollApi@unbindNestedScrollViews", "catch error: " + throwable.getMessage());
                    context.onError("catch error", ApiErrorInfo.ofCode(ERROR_CATCH_ERROR));
                    return;
                }
                if (mainView instanceof ReactNestedScrollView) {
                    ReactNestedScrollView reactNestedScrollViewMain = (ReactNestedScrollView) mainView;
                    // Only the sub tag is passed. The main view was found through the stored
                    // mainTag rather than through anything the caller sent.
                    reactNestedScrollViewMain.unbindNestedScrollViews(info.subTag);
                    bindMaps.remove(token);
                    context.onSuccess(new NestedScrollTokenBean(info.getToken()));
                    return;
                } else {
                    context.onError("不支持的View", ApiErrorInfo.ofCode(ERROR_VIEW_NOT_SUPPORT));
                }

            });
        } catch (Throwable throwable) {
            FLog.w("NestedScrollApi@unbindNestedScrollViews","catch error: "+throwable.getMessage());
            context.onError("catch error", ApiErrorInfo.ofCode(ERROR_CATCH_ERROR));
        }
    }

    /**
     * Unlike bind and unbind, the pull-down calls skip apiCheckSuccess, so the nested-scroll
     * config switch does not block them.
     */
    @MsiApiMethod(name = "disablePullDown", request = PullDownParams.class, scope = "mrn")
    public void disablePullDown(PullDownParams pullDownParams, MsiContext context) {
        setPullDown(pullDownParams,false, context);
    }

    @MsiApiMethod(name = "enablePullDown", request = PullDownParams.class, scope = "mrn")
    public void enablePullDown(PullDownParams pullDownParams, MsiContext context) {
        setPullDown(pullDownParams, true, context);
    }

    // Rejects the call when nested scrolling is switched off by config or the params are missing.
    private boolean apiCheckSuccess(Object params, MsiContext context, String apiName) {
        // The config switch is checked first, so when it is on, a call with null params still
        // reports code 1000, not 29999.
        if (MRNCommonConfig.getInstance().disableNestedScroll()) {
            FLog.w(TAG, apiName + " disabled by horn");
            context.onError("disabled by horn", ApiErrorInfo.ofDisabledCode(ERROR_HORN_DISABLED));
            return false;
        } else if (params == null) {
            FLog.w(TAG, apiName + " param is null");
            context.onError("param is null", ApiErrorInfo.ofCode(29999));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does its own null check. scrollViewTag goes straight to resolveView, without the string
     * parsing that bind and unbind need.
     */
    private void setPullDown(PullDownParams params, boolean enable, MsiContext context){
        try {
            if (params == null) {
                context.onError("param is null", ApiErrorInfo.ofCode(29999));
                return;
            }
            getReactApplicationContext(context).getNativeModule(UIManagerModule.class).addUIBlock(nativeViewHierarchyManager -> {
                View m_view;
                try {
                    m_view = nativeViewHierarchyManager.resolveView(params.scrollViewTag);
                } catch (Throwable throwable) {
                    FLog.w("NestedScrollApi@setPullDown", "catch error: " + throwable.getMessage());
                    context.onError("catch error", ApiErrorInfo.ofCode(ERROR_CATCH_ERROR));
                    return;
                }
                // A null result or any other view type is rejected. On success, the context
                // receives a plain string rather than a bean.
                if (m_view instanceof ReactNestedScrollView) {
                    ReactNestedScrollView view = (ReactNestedScrollView) m_view;
                    view.setPullDown(enable);
                    context.onSuccess("success!");
                } else {
                    context.onError("不支持的View/View为null", ApiErrorInfo.ofCode(ERROR_VIEW_NOT_SUPPORT));
                }
            });
        } catch (Throwable throwable) {
            FLog.w("NestedScrollApi@unbindNestedScrollViews","catch error: "+throwable.getMessage());
            context.onError("catch error", ApiErrorInfo.ofCode(ERROR_CATCH_ERROR));
        }
    }
    /**
     * Holds the parameters of one bind. scrollDirection is stored, but only 0 passes the check in
     * bind.
     */
    private static class NestedInfo {
        public String mainTag;
        public String subTag;
        public int scrollDirection;
        public int maxOffset;

        public NestedInfo(String mainTag, String subTag, int mScrollDirection, int maxOffset) {
            this.mainTag = mainTag;
            this.subTag = subTag;
            this.scrollDirection = mScrollDirection;
            this.maxOffset = maxOffset;
        }

        /**
         * Joins the tags with an underscore, for example "12" and "34" give "12_34". The same
         * string serves as the bindMaps key and as the token returned to the caller.
         */
        public String getToken() {
            return mainTag + "_" + subTag;
        }
    }
}
