/*
 * Matches FFPSelfRenderView instances by their string view type, gated by RemoteConfig, and reuses
 * the inherited matchView listener logic to wait for render end. The last view passed to
 * match(View, PagePathHelper) is kept in ffpSelfRenderView, so getViewType() reports on that view
 * and returns "U" until one has been passed.
 */
package com.meituan.android.common.weaver.impl.view;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.INativeEnd;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.paladin.Paladin;

public class SelfRenderViewMatcher extends FFPViewMatcher {

    public static final String MOBIKE_SCAN_VIEW = "mobike_scan_view";
    public static final String WAIM_VIDEO = "waim_video";
    public static final String MSV_VIDEO = "msv_video";
    /**
     * Assigned before the config check, so it holds the most recent candidate even when its type
     * is rejected.
     */
    public FFPSelfRenderView ffpSelfRenderView;

    static {
        Paladin.register(6261886490716743916L);
    }

    public SelfRenderViewMatcher(INativeEnd nativeEnd) {
        super(nativeEnd);
    }

    private boolean matchFFPSelfRenderView(View view) {
        ffpSelfRenderView = (FFPSelfRenderView) view;
        String viewType = ffpSelfRenderView.getViewType();
        // An empty type, or one not enabled in the remote config, is never matched and gets no
        // render listener.
        if (!TextUtils.isEmpty(viewType) && RemoteConfig.sConfig.enableViewType(viewType)) {
            return matchView(ffpSelfRenderView);
        }
        return false;
    }

    @Override
    public String getViewType() {
        if (ffpSelfRenderView != null) {
            String viewType = ffpSelfRenderView.getViewType();
            if (viewType != null) {
                switch (viewType) {
                    case WAIM_VIDEO:
                    case MSV_VIDEO://视频
                        return "V";
                    case MOBIKE_SCAN_VIEW:
                        return "C";
                    default:
                        return "U";
                }
            }
        }
        return "U";
    }

    @Override
    public boolean match(View view, @Nullable PagePathHelper pagePathHelper) {
        if (view instanceof FFPSelfRenderView) {
            return matchFFPSelfRenderView(view);
        }
        return false;
    }

    @Override
    @Nullable
    public String match(View view) {
        if (view instanceof FFPSelfRenderView) {
            String viewType = ((FFPSelfRenderView) view).getViewType();
            if (TextUtils.isEmpty(viewType)) {
                return super.match(view);
            }
            switch (viewType) {
                case WAIM_VIDEO:
                case MSV_VIDEO://视频
                    return "V";
                case MOBIKE_SCAN_VIEW:
                    return "C";
                default:
                    // Unlisted types fall back to FFPViewMatcher.match(View), which skips
                    // self-render views and defers to AbstractViewMatcher.
                    return super.match(view);
            }
        }
        return super.match(view);
    }
}
