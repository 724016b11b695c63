/*
 * Holds per-page startup optimization objects keyed by a query parameter of the page URI, together
 * with executors for flow work, asynchronous logging and download-time updates. buildOpt creates
 * an entry for a key; startOpt finds it again from an Intent's data URI and starts it for a target
 * activity, dropping it if starting fails; getPageOptimization removes and returns it, so it hands
 * out each entry at most once. Feature flags are read from MRNCommonConfig on each call, except
 * the CIP flag, which is fixed when the singleton is built. isInWhitePage decides which activity
 * classes qualify and caches each answer.
 */
package com.meituan.android.mrn.flowopt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNStandardActivity;
import com.meituan.android.mrn.container.PageStartupOptimization;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.jarvis.JarvisThreadPriority;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class MRNPageStartupOptimizationManager {

    static {
        a.c(6360636747090293001L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built manager
     * to another thread.
     */
    public static volatile MRNPageStartupOptimizationManager instance;
    public static final String TAG = "MRNPageStartupOptimizat";
    /**
     * Query parameter whose value links a built optimization to the Intent or URI that later
     * claims it.
     */
    public static final String IDENTIFY_KEY = "mrn_identify_key";

    /**
     * Concurrent map, because entries are added, started and removed from different callers and
     * threads.
     */
    public Map<String, PageStartupOptimization> pageOptimizations;
    /**
     * Cache of class name to eligibility; both base activity classes are seeded as eligible, and
     * every other name is filled in on its first isInWhitePage lookup.
     */
    public ConcurrentHashMap<String, Boolean> whitePageListMap;
    public ExecutorService mFlowExecutorService;
    public ExecutorService mLogExecutorService;
    public ExecutorService mCIPExecutorService;
    /**
     * Read once in the constructor, so later config changes do not affect updateDownLoadTimeAsync
     * or getFFPTags.
     */
    public boolean enableOptCIPOpt;

    public MRNPageStartupOptimizationManager() {
        Object[] args = new Object[0];
        // When PatchProxy reports a dispatch for a method, the dispatched call runs instead and
        // the rest of the body is skipped; every method in this class follows this pattern.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13274516)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13274516);
            return;
        }
        whitePageListMap = new ConcurrentHashMap<>();
        pageOptimizations = new ConcurrentHashMap<>();
        // Three high-priority threads shared by every PageStartupOptimization built here; logging
        // and download-time updates get their own single threads, so each runs in submission
        // order.
        mFlowExecutorService = Jarvis.newFixedThreadPool("mrn-page-startup-optimization", 3, JarvisThreadPriority.PRIORITY_HIGH);
        mLogExecutorService = Jarvis.newSingleThreadExecutor("mrn-log");
        mCIPExecutorService = Jarvis.newSingleThreadExecutor("mrn-update-time");
        enableOptCIPOpt = MRNCommonConfig.getInstance().enableDownloadOpt();
        whitePageListMap.put(MRNStandardActivity.class.getName(), true);
        whitePageListMap.put(MRNBaseActivity.class.getName(), true);
    }

    public static MRNPageStartupOptimizationManager getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13378678)) {
            return (MRNPageStartupOptimizationManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13378678);
        }
        if (instance == null) {
            synchronized (MRNPageStartupOptimizationManager.class) {
                if (instance == null) {
                    instance = new MRNPageStartupOptimizationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers at most one optimization per key; it does nothing when fetch-bundle optimization
     * is off, the context is missing, or the key is empty.
     */
    public void buildOpt(@Nullable String key, Uri uri, Context context, boolean isHorn) {
        Object[] args = {key, uri, context, new Byte(isHorn ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4023844)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4023844);
            return;
        }
        if (!isFetchBundleOpt()) {
            return;
        }
        if (context == null) {
            return;
        }
        // Only the application context is passed on, so a stored optimization keeps no reference
        // to the caller's own context.
        context = context.getApplicationContext();
        if (context == null) {
            return;
        }
        // The pre-request path is used only if the caller asks for it and the flag allows it: true
        // with the flag off gives false.
        isHorn = isHorn && isMSIPreRequestOpt();
        if (TextUtils.isEmpty(key)) {
            FLog.w(TAG, "无法获取有效的标识键，跳过优化");
            return;
        }
        // A duplicate key keeps the first entry; the new URI and context are ignored.
        if (pageOptimizations.containsKey(key)) {
            FLog.i(TAG, "优化项已存在，跳过创建");
            return;
        }
        pageOptimizations.put(key, new PageStartupOptimization(uri, getInstance().mFlowExecutorService, this, context, isHorn));
    }

    @NonNull
    public Map<String, Boolean> getFFPTags() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12987512)) {
            return (Map) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12987512);
        }
        Map<String, Boolean> tags = new HashMap<>();
        tags.put("startUpOptLogOpt", isLogOpt());
        tags.put("startUpOptFetchBundle", isFetchBundleOpt());
        tags.put("startUpOptMsiPreRequest", isMSIPreRequestOpt());
        tags.put("startUpOptCIPOpt", enableOptCIPOpt);
        tags.put("startUpOptLoadBundle", MRNCommonConfig.getInstance().enableLoadBundleOpt());
        tags.put("startUpOptPreLoadBundle", MRNCommonConfig.getInstance().enablePreloadBundleOpt());
        tags.put("startUpOptExternalActivity", MRNCommonConfig.getInstance().enableExternalActivityOpt());
        return tags;
    }

    /**
     * Consumes the entry: a second call with the same URI returns null, as does a URI without the
     * key parameter.
     */
    public PageStartupOptimization getPageOptimization(Uri uri) {
        Object[] args = {uri};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10999508)) {
            return (PageStartupOptimization) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10999508);
        }
        String key = getIdentifyKey(uri);
        if(TextUtils.isEmpty(key)){
            return null;
        }
        return pageOptimizations.remove(key);
    }

    /**
     * Decides if an activity class can use the optimization, computing the answer once per class
     * name and caching it, true or false.
     */
    public boolean isInWhitePage(String className) {
        Object[] args = {className};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14492942)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14492942);
        }
        Boolean isExist = whitePageListMap.get(className);
        if (isExist == null) {
            // With external activities disabled, any class not already in the map is cached as
            // false.
            if (MRNCommonConfig.getInstance().enableExternalActivityOpt()) {
                try {
                    Class c = Class.forName(className);
                    // getMethod finds public methods, including inherited ones, so a subclass that
                    // does not override getRegistPackages reports a base class here and counts as
                    // eligible.
                    Class declareClass = c.getMethod("getRegistPackages").getDeclaringClass();
                    if (declareClass == MRNStandardActivity.class || declareClass == MRNBaseActivity.class) {
                        whitePageListMap.put(className, true);
                        return true;
                    }
                } catch (Exception e) {
                    // An unknown class name or a missing method is cached as ineligible, so the
                    // reflective lookup runs only once per name.
                    whitePageListMap.put(className, false);
                    return false;
                }
            }
            // Also reached when the method is overridden outside the two base classes.
            whitePageListMap.put(className, false);
            return false;
        }
        else {
            return isExist;
        }
    }

    /**
     * When async logging is on, tasks run one at a time on the log thread; otherwise they run
     * right away on the caller's thread.
     */
    public void logASync(Runnable runnable) {
        Object[] args = {runnable};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1843319)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1843319);
            return;
        }
        if (isLogOpt()) {
            mLogExecutorService.submit(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Starts a previously built optimization for the activity being launched; an Intent without
     * data, target or key is ignored.
     */
    public void startOpt(Intent intent, String targetActivity) {
        Object[] args = {intent, targetActivity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5297371)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5297371);
            return;
        }

        Uri mrnUri = intent.getData();
        if (mrnUri == null || TextUtils.isEmpty(targetActivity)) {
            return;
        }
        String key = mrnUri.getQueryParameter(IDENTIFY_KEY);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PageStartupOptimization optimization = pageOptimizations.get(key);
        if (optimization == null) {
            return;
        }
        // A failed start removes the entry so no later call can claim it; a successful one stays
        // for getPageOptimization.
        if(!optimization.startOpt(targetActivity, mrnUri)){
            pageOptimizations.remove(key);
        }
    }

    /**
     * Same choice as logASync, but governed by the flag captured at construction instead of a
     * fresh config read.
     */
    public void updateDownLoadTimeAsync(Runnable run) {
        Object[] args = {run};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11847896)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11847896);
            return;
        }
        if (enableOptCIPOpt) {
            mCIPExecutorService.submit(run);
        } else {
            run.run();
        }
    }

    /**
     * Null URI yields null, which callers treat the same as a missing key.
     */
    private String getIdentifyKey(Uri uri) {
        Object[] args = {uri};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6580878)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6580878);
        }
        if (uri == null) {
            return null;
        }
        return uri.getQueryParameter(IDENTIFY_KEY);
    }

    /**
     * Builds the singleton eagerly, so its executors and seeded cache exist before the first page
     * starts.
     */
    public static void init() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2420891)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2420891);
            return;
        }
        getInstance();
    }

    /**
     * Gates buildOpt and is reported in getFFPTags; it is read from config on each call.
     */
    private boolean isFetchBundleOpt() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3049521)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3049521);
        }
        return MRNCommonConfig.getInstance().enableFetchBundleOpt();
    }


    private boolean isLogOpt() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15836398)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15836398);
        }
        return MRNCommonConfig.getInstance().enableLogAsync();
    }


    private boolean isMSIPreRequestOpt() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2231063)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2231063);
        }
        return MRNCommonConfig.getInstance().enableMSIPreRequestOpt();
    }
}
