/*
 * Supplies page timing data to the metrics library through MetricsFFPProvider. The reference page
 * for a start time comes from PageStacker. Static tags come from whichever Activity or visible
 * Fragment implements FFPTags. Script-set tags are read from JsCustomTagsManager.
 */
package com.meituan.android.common.weaver.impl.rfc;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.common.weaver.impl.PageStacker;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.ffp.FFPTags;
import com.meituan.android.paladin.a;
import com.meituan.metrics.MetricsFFPProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Metrics FFP代理
 */
public class MetricsFFPImpl implements MetricsFFPProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7635872002612436060L);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getFFPRefInfo(long indicatorStartTime) {
        Object[] args = {indicatorStartTime};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11105727)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11105727);
        }
        Logger.getLogger().d("getFFPRefInfo indicatorStartTime:", indicatorStartTime);
        // The start time is logged before the lookup and the result after it; whatever getLastPage
        // returns is passed through unchanged.
        Map<String, Object> lastPage = PageStacker.getInstance().getLastPage(indicatorStartTime);
        Logger.getLogger().d("getFFPRefInfo lastPage:", lastPage);
        return lastPage;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getFFPTags(Activity activity) {
        Object[] args = {activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11882752)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11882752);
        }
        try {
            // An Activity that implements FFPTags takes priority over its fragments, and its tags
            // are copied into a new HashMap so the caller gets a separate map.
            if (activity instanceof FFPTags) {
                return new HashMap<>(((FFPTags) activity).ffpTags());
            }
            if (activity instanceof FragmentActivity) {
                List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        // Only the first fragment in getFragments order that is both visible and
                        // an FFPTags is used; hidden fragments are skipped.
                        if (fragment instanceof FFPTags && fragment.isVisible()) {
                            return new HashMap<>(((FFPTags) fragment).ffpTags());
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including an exception raised while copying the tags, is logged and
            // falls through to the empty map.
            Logger.getLogger().d("getFFPTags error: ", throwable.getMessage());
        }
        // Collections.emptyMap is immutable, so callers must not add to the result when no tags
        // were found.
        return Collections.emptyMap();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getFFPJsTags(Activity activity, String pagePath, String source) {
        Object[] args = {activity, pagePath, source};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1462467)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1462467);
        }
        // Unlike getFFPTags, this can return null, because the manager returns null when no stored
        // map matches.
        return JsCustomTagsManager.getJsCustomTags(activity, pagePath, source);
    }
}
