/*
 * Tracks MSC page lifecycle callbacks to decide which page owns the FPS sampling window and
 * whether scroll-hitch events are reported. A navigation records a route key (appId plus the path
 * without its query) under the activity hash and pageId. Enter and exit callbacks then maintain a
 * shared queue of pageIds whose head is the page being sampled. Entering with an empty queue
 * starts sampling. Exiting the head stops sampling and registers a listener that, when the record
 * finishes, drops the head and starts sampling for the next queued page. The static collections
 * are shared by every instance, while fpsRecordListener belongs to one instance.
 */
package com.meituan.metrics.lifecycle;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.sampler.fps.ScrollHitchEvent;
import com.meituan.msc.lib.interfaces.IMSCPageRouteListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.PageExitHandler;
import unnamed.PageTagUtils;
import unnamed.StartTimeParam;

public class MSCPageRouteManager implements IMSCPageRouteListener {
    /**
     * Index 0 is the page whose FPS is being sampled; ids are appended at the tail and
     * handleMSCPageEnter never adds a duplicate.
     */
    public static final List<Integer> pageQueue;//存放pageId
    /**
     * Inner maps are created lazily per activity hash; getPageNickname scans every inner map
     * because callbacks only carry a pageId.
     */
    public static final Map<Integer, Map<Integer, String>> pageNicknameMap;//activityHash-多个pageId-pageNickname
    /**
     * Filled on navigation, read by isScrollHitchReportEnabled, and each entry is removed when
     * that page's exit FPS record finishes.
     */
    public static final List<String> firstLoadPageNicknames;//首屏的页面路由
    /**
     * Holds the listener waiting for the current exit record, so it can be unregistered before a
     * new one is added.
     */
    public PageExitHandler.FpsRecordListener fpsRecordListener;

    static {
        pageQueue = Collections.synchronizedList(new LinkedList<Integer>());
        pageNicknameMap = new ConcurrentHashMap<>();
        firstLoadPageNicknames = Collections.synchronizedList(new LinkedList<String>());
    }

    /**
     * Stores nothing for disabled routes, so getPageNickname later returns null for those pageIds.
     */
    private static void addPageNickname(int activityHash, int pageId, String pageNickname){
        boolean enablePageRoute = isPageRouteEnabled(pageNickname);
        logPageRoute(enablePageRoute, "----------addPageNickname: activityHash=", activityHash,
                " pageId=", pageId, " pageNickname=", pageNickname, " enable=", enablePageRoute);
        if(!enablePageRoute) {
            return;
        }
        Map<Integer, String> nicknameMap = pageNicknameMap.get(activityHash);
        // Checking again under the lock means concurrent navigations in one activity share one
        // inner map; without it a second put could replace the map and lose entries.
        if (nicknameMap == null) {
            synchronized (pageNicknameMap) {
                nicknameMap = pageNicknameMap.get(activityHash);
                if(nicknameMap == null) {
                    nicknameMap = new ConcurrentHashMap<>();
                    pageNicknameMap.put(activityHash, nicknameMap);
                }
            }
        }
        nicknameMap.put(pageId, pageNickname);
    }

    /**
     * Only the nickname mappings are dropped; pageQueue keeps any ids of this activity, and they
     * then resolve to a null nickname.
     */
    public static void clean(Activity activity) {
        if(activity == null) {
            return;
        }
        int activityHash = activity.hashCode();
        pageNicknameMap.remove(activityHash);
        XLog.d("RCF_F", "MSCPageRouteManager","----------clean: activity=", activity,
                " activityHash=", activityHash, " pageQueue=", pageQueue, " pageNicknameMap=", pageNicknameMap);
    }

    /**
     * For example appId "a1" and pageUrl "pages/home?x=1" give "a1/pages/home"; param itself must
     * be non-null.
     */
    private static String getPageRoute(StartTimeParam param) {
        //param可分别取到appId, pagePath
        String appId = param.appId;
        String pagePath = param.pageUrl;
        //pagePath去除参数部分
        if (pagePath != null && pagePath.contains("?")) {
            pagePath = pagePath.substring(0, pagePath.indexOf("?"));
        }
        // An empty key later fails the configured-page check, so only feedback block sampling can
        // enable such a page.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pagePath)) {
            return "";
        }
        return appId + "/" + pagePath;
    }

    /**
     * 页面在配置中开启，或命中反馈卡顿采样时，开启页面路由
     */
    private static boolean isPageRouteEnabled(String pageNickname) {
        boolean enableFixPageRoute = !TextUtils.isEmpty(pageNickname) &&
                MetricsConfig.getInstance().isPageNicknameEnabled(pageNickname);
        boolean enablePageRoute = enableFixPageRoute || PageTagUtils.isFeedbackBlockSampled();
        logPageRoute(enablePageRoute, "----------enableMSCPageRoute:  enable=",
                enablePageRoute, " pageNickname=", pageNickname,
                " enableFixMSCPageRoute=", enableFixPageRoute, " isFeedbackBlockSample=",
                PageTagUtils.isFeedbackBlockSampled());
        return enablePageRoute;
    }

    /**
     * 通过个性化定制的页面配置判断
     */
    public static boolean isScrollHitchReportEnabled(Activity activity, ScrollHitchEvent scrollHitchEvent,
                                                     String techStack, int pageExitSamplingType) {
        // Pages that are not MSC, and MSC pages whose nickname is not configured, are always
        // reported; the filtering below applies only to configured MSC pages.
        if (!techStack.equals("msc")) {
            return true;
        }
        String currentPageNickname = null;
        Object nickname = scrollHitchEvent.tags.get("pageNickname");
        if (nickname instanceof String) {
            currentPageNickname = (String) nickname;
        }
        boolean enablePageRoute = MetricsConfig.getInstance().isPageNicknameEnabled(currentPageNickname);
        if (!enablePageRoute) {
            return true;
        }
        // The enter sampling type is read from frameDropCount and the page's own nickname from
        // sceneName.
        int pageEnterSamplingType = scrollHitchEvent.frameDropCount;
        String mscPageNickname = scrollHitchEvent.sceneName;
        boolean isFirstLoadMSCPage = firstLoadPageNicknames.contains(currentPageNickname);
        // Records on the event whether this page was reached by a first-load navigation that has
        // not yet finished its exit record.
        scrollHitchEvent.scrollStarted = isFirstLoadMSCPage;
        // Reports only for enter type 15 with exit type 16 on the same page, e.g. nickname
        // "a1/pages/home" with sceneName "a1/pages/home" gives true, while any other sceneName
        // gives false.
        boolean result = pageEnterSamplingType == 15 &&
                pageExitSamplingType == 16 &&
                !TextUtils.isEmpty(currentPageNickname) &&
                currentPageNickname.equals(mscPageNickname);
        logPageRoute(true, "enableScrollHitchReport: enable=", result,
                " isFirstLoadMSCPage=", isFirstLoadMSCPage,
                "activity=", activity, " techStack=", techStack,
                " pageEnterSamplingType=", pageEnterSamplingType, " mscPageNickname=", mscPageNickname,
                " pageExitSamplingType=", pageExitSamplingType, " currentPageNickname=", currentPageNickname);
        return result;
    }

    public static boolean isMSCPageRouteActivity(Activity activity) {
        // A null activity looks up hash 0, but the null check below still makes the result false.
        int activityHash = 0;
        if (activity != null) {
            activityHash = activity.hashCode();
        }
        boolean isMSCPageRoute = pageNicknameMap.containsKey(activityHash);
        // The exact container class name is required, so subclasses and other activities sharing
        // the hash do not match.
        boolean enable = activity != null && "com.meituan.msc.modules.container.MSCActivity".equals(activity.getClass().getName())
                && isMSCPageRoute;
        logPageRoute(enable, "----------isMSCPageRouteActivity: enable=", enable,
                " activity=", activity, " isMSCPageRoute=", isMSCPageRoute);
        return enable;
    }

    public static String getCurrentPageNickname() {
        String pageNickname = null;
        // The current page is the queue head, not the most recently entered page.
        if (!pageQueue.isEmpty()) {
            pageNickname = getPageNickname(pageQueue.get(0));
        }
        XLog.d("RCF_F", "MSCPageRouteManager","----------getCurrentPageNickname: currentPageNickname=", pageNickname,
                " pageQueue=", pageQueue, " pageNicknameMap=", pageNicknameMap);
        return pageNickname;
    }

    private static String getPageNickname(int pageId) {
        // The first inner map containing pageId wins, so the result depends on map iteration order
        // if two activities reuse an id.
        for (Map<Integer, String> nicknameMap : pageNicknameMap.values()) {
            if (nicknameMap != null && nicknameMap.containsKey(pageId)) {
                return nicknameMap.get(pageId);
            }
        }
        return null;
    }

    /**
     * Shared by navigation (isFirstLoad true) and resume-style entry (false); disabled pages never
     * touch the queue.
     */
    private void handleMSCPageEnter(int pageId, boolean isFirstLoad) {
        String pageNickname = getPageNickname(pageId);
        boolean enablePageRoute = isPageRouteEnabled(pageNickname);
        logPageRoute(enablePageRoute, "----------handleMSCPageEnter: isFirstLoad=", isFirstLoad,
                " pageId=", pageId, " pageNickname=", pageNickname,
                " enable=", enablePageRoute, " pageQueue=", pageQueue);
        if (!enablePageRoute) {
            return;
        }
        if (isFirstLoad) {
            firstLoadPageNicknames.add(pageNickname);
        }
        // Only the first page into an empty queue starts sampling; later pages wait in order until
        // the head's exit record finishes.
        if (!pageQueue.contains(pageId)) {
            if (pageQueue.isEmpty()) {
                pageQueue.add(pageId);
                onMSCPageEnter(pageId);
            } else {
                pageQueue.add(pageId);
            }
        }
        logPageRoute(true, "----------handleMSCPageEnter_finish: pageQueue=", pageQueue);
    }

    private void handleMSCPageExit(int pageId) {
        String pageNickname = getPageNickname(pageId);
        boolean enable = isPageRouteEnabled(pageNickname);
        logPageRoute(enable, "----------handleMSCPageExit: pageId=", pageId,
                " pageNickname=", pageNickname, " enable=", enable, " pageQueue=", pageQueue);
        if (!enable) {
            return;
        }
        // An exit without a queued page is ignored, since there is no sampling to stop.
        if (pageQueue.isEmpty()) {
            return;
        }
        // Exiting the head keeps it queued until its FPS record finishes; a non-head page is
        // removed immediately. The Integer cast removes by value rather than by index.
        if (pageQueue.get(0) == pageId) {
            onMSCPageExit(pageId);
        } else {
            pageQueue.remove((Integer) pageId);
        }
        logPageRoute(true, "----------handleMSCPageExit_finish: pageQueue=", pageQueue);
    }

    private void onMSCPageEnter(int pageId) {
        XLog.i("RCF_F", "MSCPageRouteManager","----------onMSCPageEnter: pageId=", pageId,
                " pageNickname=", getPageNickname(pageId));
        PageExitHandler.getInstance().startFpsSampling();
    }

    /**
     * Stopping sampling triggers the record that the listener below waits for; the previous
     * listener is removed first so only one is pending.
     */
    private void onMSCPageExit(int pageId) {
        XLog.i("RCF_F", "MSCPageRouteManager","----------onMSCPageExit: pageId=", pageId,
                " pageNickname=", getPageNickname(pageId), " pageQueue=", pageQueue);
        PageExitHandler.getInstance().stopFpsSampling();
        if (fpsRecordListener != null) {
            PageExitHandler.getInstance().removeFpsRecordListener(fpsRecordListener);
        }
        // The lambda captures pageId so the finish handler knows which page closed the window.
        fpsRecordListener = samplingType -> onPageFpsRecordFinishForExit(pageId, samplingType);
        PageExitHandler.getInstance().addFpsRecordListener(fpsRecordListener);
    }

    private void onPageFpsRecordFinishForExit(int pageId, int samplingType) {
        XLog.i("RCF_F", "MSCPageRouteManager","----------onPageFpsRecordFinish_forExit: pageId=", pageId,
                " pageQueue=", pageQueue, " samplingType=", samplingType);
        // The listener removes itself, so each exit record is handled once.
        PageExitHandler.getInstance().removeFpsRecordListener(fpsRecordListener);
        // Removes one occurrence of the route key, so a later first-load check for this page no
        // longer matches.
        firstLoadPageNicknames.remove(getPageNickname(pageId));

        // With one entry the queue just empties; with more, the next head starts a new sampling
        // window. An empty queue is left alone.
        if (pageQueue.size() == 1) {
            pageQueue.remove((Integer) pageId);
        } else if (pageQueue.size() > 1) {
            pageQueue.remove((Integer) pageId);
            int topPageId = pageQueue.get(0);
            onMSCPageEnter(topPageId);
        }
    }

    /**
     * @param enablePageRoute true 时 info 级别；false 时 debug 级别；
     * @param args 打印参数
     */
    private static void logPageRoute(boolean enablePageRoute, Object... args) {
        if (enablePageRoute) {
            XLog.i("RCF_F", "MSCPageRouteManager", args);
        }else{
            XLog.d("RCF_F", "MSCPageRouteManager", args);
        }
    }

    @Override
    public void onPageEnter(int pageId) {
        XLog.d("RCF_F", "MSCPageRouteManager","onMSCPageResume: pageId=", pageId);
        handleMSCPageEnter(pageId, false);
    }

    @Override
    public void onPageHide(int pageId) {
        XLog.d("RCF_F", "MSCPageRouteManager"," onMSCPageCreate: pageId=", pageId);
    }

    @Override
    public void onPageNavigate(int pageId, StartTimeParam param) {
        Activity activity = (param.activity != null) ? param.activity : null;
        int activityHash = (activity != null) ? activity.hashCode() : 0;
        XLog.d("RCF_F", "MSCPageRouteManager", "onMSCPageFirstLoad: pageId=", pageId, "param=", param, " activityHash=", activityHash);
        addPageNickname(activityHash, pageId, getPageRoute(param));
        handleMSCPageEnter(pageId, true);
    }

    @Override
    public void onPageSwitch(int pageId, int reason) {
        XLog.d("RCF_F", "MSCPageRouteManager","onMSCPagePause: pageId=", pageId,
                " reason=", reason);
        handleMSCPageExit(pageId);
    }

    @Override
    public void onPageDestroy(int pageId) {
        XLog.d("RCF_F", "MSCPageRouteManager","onMSCPageDestroy: pageId=", pageId);
    }
}
