/*
 * Queues mini-app pre-render requests onto one background executor, and clears cached pre-rendered
 * root views when they go stale or memory runs low. Both startPreRender overloads that take a URI
 * lead into the one that takes MCPreRenderData. It checks the enable switch, SDK initialisation
 * and the bundle name, and reports any failure through the request's error callback. If all checks
 * pass, it registers for memory callbacks once and submits a Task that calls
 * MCPreRenderProducer.preRenderJsBundle. removePreRenderView and onLowMemory both clear views
 * through MCRootViewCacheManager.
 */
package com.meituan.doraemon.sdk.prerender;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.thread.MCExecutor;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.base.MCConstants;
import com.meituan.doraemon.sdk.utils.CommonUtils;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 小程序预渲染管理类
 */
public final class MCPreRenderManager implements ComponentCallbacks {
    static {
        com.meituan.android.paladin.b.a("e01db9e6996debb0eae2d9b4bea81723");
    }

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile MCPreRenderManager instance;

    /**
     * Set at most once by registerComponentCallbacks, so the application context holds this object
     * as a callback only once, however many requests arrive.
     */
    private AtomicBoolean alreadyRegister;

    /**
     * Runs each Task off the caller's thread. It is built with a deque that holds at most MAX_SIZE
     * waiting tasks and with ThreadPoolExecutor.DiscardOldestPolicy, the JDK handler that drops
     * the oldest waiting task and retries the new one when a task is rejected.
     */
    private ThreadPoolExecutor mExecutor;
    //任务队列的最大容量
    private static int MAX_SIZE = 5;

    public MCPreRenderManager() {
        alreadyRegister = new AtomicBoolean();
        mExecutor = com.sankuai.android.jarvis.b.a("MCThread-preRender", 0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(MAX_SIZE), MCExecutor.sThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        // Lets even core threads end after the 30 second keep-alive when idle, so no thread has to
        // linger between bursts of requests.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public static MCPreRenderManager getInstance() {
        if (instance == null) {
            synchronized (MCPreRenderManager.class) {
                if (instance == null) {
                    instance = new MCPreRenderManager();
                }
            }
        }
        return instance;
    }

    public void startPreRender(Uri uri) {
        // Uses priority 0 and no callback, so if getPreRenderData returns null the else branch has
        // nobody to tell and the request is dropped silently.
        startPreRender(MCPreRenderData.getPreRenderData(uri, 0, null), null);
    }

    public void startPreRender(Uri uri, int priority, MCPreRenderProducer.IMCPreRenderCallback callback) {
        startPreRender(MCPreRenderData.getPreRenderData(uri, priority, callback), callback);
    }

    /**
     * Checks run in order, and the first failure reports its error type through the data object
     * and logs it. The app-context check must come before registerComponentCallbacks, which calls
     * a method on that context.
     */
    public void startPreRender(MCPreRenderData preRenderData, MCPreRenderProducer.IMCPreRenderCallback callback) {
        if (preRenderData != null) {
            if (!MCPreRenderHorn.instance().isPreRenderEnable()) {
                preRenderData.onPreLoadError(MCPreRenderErrorType.ERROR_PRE_RENDER_DISABLE);
                MCLog.logan("MCPreRenderManager", "isPreRenderEnable = false ,bundleName = " + preRenderData.getBundleName());
                return;
            }
            if (MCEnviroment.getAppContext() == null) {
                preRenderData.onPreLoadError(MCPreRenderErrorType.ERROR_PRE_RENDER_MC_NON_INIT);
                MCLog.logan("MCPreRenderManager", "error:  " + MCPreRenderErrorType.ERROR_PRE_RENDER_MC_NON_INIT);
                return;
            }
            if (!checkBundleName(preRenderData.getBundleName())) {
                preRenderData.onPreLoadError(MCPreRenderErrorType.ERROR_PRE_RENDER_URL_INVALID);
                MCLog.logan("MCPreRenderManager", "error:  " + MCPreRenderErrorType.ERROR_PRE_RENDER_URL_INVALID);
                return;
            }

            registerComponentCallbacks();
            Task task = new Task(preRenderData);
            // submit returns at once; the pre-render itself happens later on the executor thread.
            mExecutor.submit(task);
        } else {
            // A null data object is treated as an invalid URL; with no callback it is ignored.
            if (callback != null) {
                callback.onPreLoadError(MCPreRenderErrorType.ERROR_PRE_RENDER_URL_INVALID);
                MCLog.logan("MCPreRenderManager", "error:  " + MCPreRenderErrorType.ERROR_PRE_RENDER_URL_INVALID);
            }
        }
    }

    /**
     * Builds the cache key from the URI's biz and entry and clears that view. It returns quietly
     * when the URI is null, or when the entry or the component cannot be resolved.
     */
    public void removePreRenderView(Uri uri) {
        //需要把之前的预渲染view的data过期掉。
        if (uri == null) {
            return;
        }
        String entry = CommonUtils.getEntryByUri(uri);
        if (TextUtils.isEmpty(entry)) {
            return;
        }
        String bizName = MCConstants.buildBundleName(MCPreRenderPageRouterHandler.getBizByUri(uri), entry);
        String componentName = CommonUtils.getComponentByUri(uri);
        if (TextUtils.isEmpty(componentName)) {
            // No component in the URI, so fall back to the one declared in the bundle's meta info.
            componentName = MCPreRenderPageRouterHandler.getComponentByBundleName(bizName);
        }
        if (!TextUtils.isEmpty(componentName)) {
            MCRootViewCacheManager.getInstance().clearView(bizName, componentName);
        }
    }


    private void registerComponentCallbacks() {
        //保证注册一次即可
        if (alreadyRegister.compareAndSet(false, true)) {
            MCEnviroment.getAppContext().registerComponentCallbacks(MCPreRenderManager.this);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }


    /**
     * Reached through the registration made in registerComponentCallbacks, so it only fires after
     * at least one request has passed all checks.
     */
    @Override
    public void onLowMemory() {
        //内存不足的时候，清除缓存的所有预渲染rootview
        MCRootViewCacheManager.getInstance().clearAllViews();
    }


    /**
     * Accepts only non-empty names starting with "rn_": "rn_foo_bar" passes, while "foo" or null
     * is logged and rejected.
     */
    private boolean checkBundleName(String bundleName) {
        if (!TextUtils.isEmpty(bundleName)
                && bundleName.startsWith("rn_")) {
            return true;
        }
        MCLog.logan("MCPreRenderManager", "BundleName not conform to the rules ,bundleName = " + bundleName);
        return false;
    }

    public class Task implements Runnable {
        private MCPreRenderData data;

        public Task(MCPreRenderData data) {
            this.data = data;
        }

        @Override
        public void run() {
            MCPreRenderProducer.preRenderJsBundle(data);
        }
    }
}
