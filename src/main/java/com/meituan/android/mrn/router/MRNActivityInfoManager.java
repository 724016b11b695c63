/*
 * Keeps a cached list of MRNActivityInfo snapshots built from the weak references that
 * MRNActivityLifecycleManager returns, and answers lookups by id or by URL from it.
 * getActivityList returns the cache and rebuilds it only when it is null or refresh is true, so
 * callers that need the current state must refresh first. Lookups skip entries whose Activity is
 * gone, finishing or destroyed. makeActivityTop finishes each Activity listed after a given one.
 */
package com.meituan.android.mrn.router;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paladin.a;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * MRN容器管理类
 * <p>
 * 维护MRN容器列表
 */

public class MRNActivityInfoManager {

    static {
        a.c(-3028396346261952237L);
    }

    public static final MRNActivityInfoManager INSTANCE = new MRNActivityInfoManager();

    public MRNActivityInfoManager() {
    }

    public List<MRNActivityInfo> activityInfoListCache = null;


    public static final String PARAM_KEY_BIZ = "mrn_biz";
    public static final String PARAM_KEY_ENTRY = "mrn_entry";
    public static final String PARAM_KEY_COMPONENT = "mrn_component";

    /**
     * An exact URL match always counts; for an MRN activity, a different URL still matches when
     * mrnUrlMatch finds the same path and the same three MRN parameters.
     */
    private boolean matchByUrl(MRNActivityInfo activityInfo, String targetUrl) {
        if (activityInfo == null) {
            return false;
        }
        // url完全匹配
        if (TextUtils.equals(activityInfo.url, targetUrl)) {
            return true;
        }

        // native类型，只看url
        if (!activityInfo.isMRNActivity) {
            return TextUtils.equals(activityInfo.url, targetUrl);
        }

        return mrnUrlMatch(activityInfo.url, targetUrl);

    }

    private boolean mrnUrlMatch(String url1, String url2) {
        // 完全一致
        if (TextUtils.equals(url1, url2)) {
            return true;
        }

        // url1或者url2中没有包含querystring直接返回false
        int url1QueryStringIndex = url1.indexOf('?');
        if (url1QueryStringIndex < 0) {
            return false;
        }

        int url2QueryStringIndex = url2.indexOf('?');
        if (url2QueryStringIndex < 0) {
            return false;
        }

        // path部分不一致直接返回false
        if (!TextUtils.equals(url1.substring(0, url1QueryStringIndex), url2.substring(0, url2QueryStringIndex))) {
            return false;
        }

        // 取出biz、entry、component
        Uri uri1 = Uri.parse(url1);
        Uri uri2 = Uri.parse(url2);

        String biz1 = uri1.getQueryParameter(PARAM_KEY_BIZ);
        String biz2 = uri2.getQueryParameter(PARAM_KEY_BIZ);
        String entry1 = uri1.getQueryParameter(PARAM_KEY_ENTRY);
        String entry2 = uri2.getQueryParameter(PARAM_KEY_ENTRY);
        String component1 = uri1.getQueryParameter(PARAM_KEY_COMPONENT);
        String component2 = uri2.getQueryParameter(PARAM_KEY_COMPONENT);

        // A parameter missing from both URLs counts as a match, because TextUtils.equals treats
        // two nulls as equal.
        return TextUtils.equals(biz1, biz2) &&
                TextUtils.equals(entry1, entry2) &&
                TextUtils.equals(component1, component2);
    }


    public MRNActivityInfo getActivityInfoById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // The cache is used without a refresh, so an Activity opened since the last refresh is not
        // found.
        List<MRNActivityInfo> list = getActivityList(false);
        for (MRNActivityInfo activityInfo : list) {
            if (TextUtils.equals(activityInfo.id, id) && isActivityValid(activityInfo.getActivity())) {
                return activityInfo;
            }
        }

        return null;
    }

    public MRNActivityInfo getActivityInfoByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        List<MRNActivityInfo> list = getActivityList(false);
        for (MRNActivityInfo activityInfo : list) {
            if (matchByUrl(activityInfo, url) && isActivityValid(activityInfo.getActivity())) {
                return activityInfo;
            }
        }

        return null;

    }


    public List<MRNActivityInfo> getActivityList(boolean refresh) {
        if (activityInfoListCache != null && !refresh) {
            return activityInfoListCache;
        }
        refreshActivityListCache();
        return activityInfoListCache;
    }

    public boolean isActivityValid(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return true;
    }


    public void makeActivityTop(MRNActivityInfo activityInfo) {
        if (activityInfo == null || activityInfo.getActivity() == null) {
            return;
        }
        List<MRNActivityInfo> activityInfoList = getActivityList(false);
        // lastIndexOf uses equals, so the match is by id. Entries after idx are finished from the
        // end back toward it; with size 5 and idx 2, the entries at 4 and then 3 are finished.
        int idx = activityInfoList.lastIndexOf(activityInfo);
        if (idx >= 0) {
            for (int i = activityInfoList.size() - 1; i > idx; i--) {
                Activity currentActivity = activityInfoList.get(i).getActivity();
                if (currentActivity != null) {
                    // The cache is left as it is, and isActivityValid later keeps the finished
                    // entries out of lookups.
                    currentActivity.finish();
                }
            }
        }
    }

    public void refreshActivityListCache() {
        final List<WeakReference<Activity>> activityList = MRNActivityLifecycleManager.getInstance().getActivityList();
        // The cache is replaced by a new list rather than cleared, so a list that getActivityList
        // returned earlier keeps its old contents.
        activityInfoListCache = new ArrayList<>(activityList.size());
        for (WeakReference<Activity> ref : activityList) {
            // Null and cleared references are skipped, so the cache can be shorter than
            // activityList.
            if (ref != null && ref.get() != null) {
                activityInfoListCache.add(new MRNActivityInfo(ref.get()));
            }
        }
    }

}
