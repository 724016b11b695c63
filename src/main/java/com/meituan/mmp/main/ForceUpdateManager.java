/*
 * Decides whether a mini-program, identified by appId, must be force-updated before it runs, and
 * reports trace events about that decision. Through a lazily created shared instance,
 * checkForceUpdate finds the ForceUpdateChecker registered for the appId via ServiceLoader and
 * asks it about the given business version. The instance keeps a concurrent cache from appId to
 * checker, so the lookup normally runs once per appId. The two report methods do not depend on the
 * check; each builds a PageTrace event with a scene string and the versions involved.
 */
package com.meituan.mmp.main;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinHelper;
import com.meituan.mmp.lib.DebugHelper;
import com.meituan.mmp.lib.ForceUpdateChecker;
import com.meituan.mmp.lib.trace.PageTrace;
import com.meituan.mmp.lib.trace.Tracer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ForceUpdateManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that, under the double-checked locking in getInstance, other threads see the
     * instance only after it is fully built.
     */
    public static volatile ForceUpdateManager instance = null;

    public String tag;

    /**
     * Maps appId to the first checker ServiceLoader returned for it; only non-null checkers are
     * ever put here.
     */
    public ConcurrentHashMap<String, ForceUpdateChecker> serviceCache;

    static {
        PaladinHelper.register(5564002455837301967L);
    }

    public ForceUpdateManager(){
        Object[] args = new Object[0];
        // When PatchProxy supports this method id, the call goes to accessDispatch and the field
        // setup below is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8154966)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8154966);
            return;
        }
        tag = "ForceUpdateManager";
        serviceCache = new ConcurrentHashMap<>();
    }

    public static ForceUpdateManager getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2815112)) {
            return (ForceUpdateManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2815112);
        } else {
            // The unlocked check avoids taking the lock once the instance exists; the second check
            // inside the lock stops two racing threads from both creating one.
            if (instance == null) {
                synchronized (ForceUpdateManager.class) {
                    if (instance == null) {
                        instance = new ForceUpdateManager();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 返回值：true-强制更新；false-不需要强更
     */
    public boolean checkForceUpdate(String appId, String bizVersion) {
        Object[] args = {appId, bizVersion};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4455830)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4455830);
        } else {
            // A null or empty appId skips the lookup entirely and reports no force update.
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            ForceUpdateChecker forceUpdateService = null;
            // On a cache miss the checker is loaded; the check and the later put are not atomic,
            // so two threads may both load, and the last put wins.
            if (!serviceCache.containsKey(appId) || serviceCache.get(appId) == null) {
                List<ForceUpdateChecker> appServices = ServiceLoader.load(ForceUpdateChecker.class, appId);
                if (appServices != null && appServices.size() > 0){
                    // Only the first implementation is used; in debug builds a second one throws
                    // below, while in other builds extra ones are ignored.
                    forceUpdateService = appServices.get(0);
                    // 调试环境下同一小程序存在多个实现时直接报错
                    if (DebugHelper.isDebug() && appServices.size() > 1) {
                        throw new IllegalStateException("同一小程序，应该只有一个接口实现！");
                    }
                }
                // A missing implementation is not cached, so the next call for this appId runs the
                // ServiceLoader lookup again.
                if (forceUpdateService != null) {
                    serviceCache.put(appId, forceUpdateService);
                }

            } else {
                forceUpdateService = serviceCache.get(appId);
            }
            if (forceUpdateService != null) {
                // Any Exception from the checker is logged and the method falls through to false,
                // so a failing checker means no forced update.
                try {
                    if (forceUpdateService.needForceUpdate(bizVersion)) {
                        return true;
                    }
                } catch (Exception e) {
                    Tracer.logError("ForceUpdateManager", e);
                }
            }
            return false;
        }
    }

    /**
     * Keeps only the wrapped exception's message, not the exception as a cause; a null argument
     * gives an empty message.
     */
    public static class ForceUpdateException extends Exception{
        public static ChangeQuickRedirect changeQuickRedirect;
        public ForceUpdateException(Exception e) {
            super(e != null ? e.getMessage() : "");
            Object[] args = {e};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5435758)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5435758);
            }
        }
    }

    public void reportNeedForceUpdate(String appId, String bizVersion) {
        Object[] args = {appId, bizVersion};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4971081)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4971081);
            return;
        }
        // The event is recorded against appId, with the version that triggered the need as a
        // parameter.
        PageTrace chodeTrace = new PageTrace(MMPEnvHelper.getContext(), appId);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("scene", "bizNeedForceAppUpdateApp");
        paramsMap.put("bizVersion", bizVersion);
        chodeTrace.report("mmp.biz.need.force.update", paramsMap);
    }

    public void reportForceUpdateFailed(String appId, String bizVersion, String cacheAppId, String curVersionId) {
        Object[] args = {appId, bizVersion, cacheAppId, curVersionId};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11722234)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11722234);
            return;
        }
        // Without a cached appId nothing is reported, because the trace is keyed by cacheAppId;
        // the requested appId and version go in the parameters next to the cached version.
        if (cacheAppId == null) return;
        PageTrace chodeTrace = new PageTrace(MMPEnvHelper.getContext(), cacheAppId);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("scene", "bizNeedForceAppUpdateAppFail");
        paramsMap.put("msg", "needForceUpdate");
        paramsMap.put("appId", appId);
        paramsMap.put("version", bizVersion);
        paramsMap.put("cacheAppId", cacheAppId);
        paramsMap.put("cacheVersion", curVersionId);
        chodeTrace.report("mmp.force.verison.update.failed", paramsMap);
    }
}
