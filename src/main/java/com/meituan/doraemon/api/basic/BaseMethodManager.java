/*
 * Routes API calls by module name to module instances and delivers each result through the
 * caller's callback. The constructor builds every module up front with DefaultModulesFactory.
 * invoke promotes a module into the in-use map the first time it is called, wraps the callback so
 * it fires at most once, and runs a FunctionTask either on the UI thread or inline. The in-use map
 * is shared with MCLifecycleListener and is also the set that onActivityResult forwards to, so
 * only modules that have been invoked receive lifecycle and activity-result events.
 */
package com.meituan.doraemon.api.basic;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.meituan.doraemon.api.DefaultModulesFactory;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.monitor.MCAPICallMetricMonitor;
import com.meituan.doraemon.api.task.FunctionTask;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 抽象api请求管理类，负责请求的分发
 */
public abstract class BaseMethodManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Modules that have been invoked at least once. The same map object is handed to
     * MCLifecycleListener, so entries added later are visible to it; assigning a new map here
     * would break that sharing.
     */
    public Map<String, MCBaseModule> modulesMapInUse;
    /**
     * Every module the factory created for this context, keyed by module name.
     */
    public Map<String, MCBaseModule> modulesMap;

    public MCContext mcContext;

    /**
     * Held weakly so the manager does not keep the activity alive; invoke uses it to reject calls
     * while the activity is destroyed or finishing.
     */
    public WeakReference<Activity> bindActivity;
    public MCAPICallMetricMonitor mcAPICallMetricMonitor;

    @UiThread
    public BaseMethodManager(IMCContext mcContext) {
        if (PatchProxy.isSupport(new Object[]{mcContext}, this, changeQuickRedirect, 2303077)) {
            PatchProxy.accessDispatch(new Object[]{mcContext}, this, changeQuickRedirect, 2303077);
            return;
        }
        // Both maps exist before the null check, so with a null context invoke and
        // onActivityResult still run on empty maps: any call then fails with 3100 and
        // getAPICallMetricMonitor returns null.
        modulesMapInUse = new HashMap<>();
        modulesMap = new HashMap<>();
        if (mcContext == null) {
            return;
        }

        // The factory, the lifecycle listener and the environment lookup all use this MCContext
        // built from the argument; the activity is read from the original argument.
        this.mcContext = new MCContext(mcContext);

        Activity activity = mcContext.getActivity();
        mcAPICallMetricMonitor = new MCAPICallMetricMonitor();
        MiniAppEnviroment evn = this.mcContext.getMiniAppEvn();
        // Biz, mini app id, version and engine type are copied onto the monitor only when an
        // environment exists.
        if (null != evn) {
            mcAPICallMetricMonitor.setBiz(evn.getBiz());
            mcAPICallMetricMonitor.setMiniAppId(evn.getMiniAppId());
            mcAPICallMetricMonitor.setMiniAppVersion(evn.getMiniAppVersion());
            mcAPICallMetricMonitor.setType(evn.getEngineType());
        }
        if (activity != null) {
            bindActivity = new WeakReference<>(activity);
            // Registered on the Application, so the listener gets callbacks for every activity,
            // not only the bound one.
            activity.getApplication().registerActivityLifecycleCallbacks(new MCLifecycleListener(this.mcContext, modulesMapInUse, mcAPICallMetricMonitor));
        }
        // Replaces the empty map allocated above with this context's modules.
        modulesMap = new DefaultModulesFactory().createModules(this.mcContext);
    }

    /**
     * API 调用统一入口
     *
     * @param moduleName   只实例化（分发）需要的module
     * @param methodKey
     * @param params
     * @param resultCallback
     */
    public void invoke ( @NonNull String moduleName, @NonNull String methodKey, JSONObject params, @NonNull IMCMethodInvokeCallback resultCallback){
        if (PatchProxy.isSupport(new Object[]{moduleName, methodKey, params, resultCallback}, this, changeQuickRedirect, 5878880)) {
            PatchProxy.accessDispatch(new Object[]{moduleName, methodKey, params, resultCallback}, this, changeQuickRedirect, 5878880);
            return;
        }

        // Empty names, or a bound activity that is destroyed or finishing, fail with 3200. If the
        // activity has already been collected, the call goes ahead.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodKey) ||
                (bindActivity != null && bindActivity.get() != null
                        && (bindActivity.get().isDestroyed() || bindActivity.get().isFinishing()))
                || resultCallback == null) {
            resultCallback.fail(3200, ErrorCodeMsg.getMsg(3200));
            return;
        }

        // First-use promotion: the first invoke of module "x" copies modulesMap's "x" into
        // modulesMapInUse, and later calls find it already there.
        if (!modulesMapInUse.containsKey(moduleName) && modulesMap.containsKey(moduleName)) {
            modulesMapInUse.put(moduleName, modulesMap.get(moduleName));
        }

        // An unknown module name has no entry, so the call fails with 3100 and the miss is logged.
        final MCBaseModule baseModule = modulesMapInUse.get(moduleName);
        if (baseModule == null || methodKey == null) {
            resultCallback.fail(3100, "methodName不正确");
            MCLog.codeLog("MCMethodManager", methodKey + " 对应的module不存在！！");
            return;
        }

        final FunctionTask functionTask = new FunctionTask();
        functionTask.baseModule = baseModule;
        // Non-null params are passed to the module wrapped in JSONObjectWrapper; null params stay
        // null.
        functionTask.params = params == null ? null : new JSONObjectWrapper(params);
        // The invoked flag lets the caller see only the first success or fail; any later result
        // from the module is dropped. Success data is converted to a JSONObject, and null data is
        // passed on as null.
        functionTask.callback = new ProxyModuleResultCallback(methodKey, new IModuleResultCallback() {
            private boolean invoked = false;

            @Override
            public void success(@Nullable IModuleMethodArgumentMap data) {
                if (!invoked && resultCallback != null) {
                    resultCallback.success(data != null ? data.toJSONObject() : null);
                }
                invoked = true;
            }

            @Override
            public void fail(int code, String message) {
                if (!invoked && resultCallback != null) {
                    resultCallback.fail(code, message);
                }
                invoked = true;
            }
        }, mcAPICallMetricMonitor);
        functionTask.methodKey = methodKey;

        // Schedule mode 1 posts the task through MCThreadUtil to the UI thread; any other mode
        // runs it synchronously on the calling thread.
        if (baseModule.getScheduleMode() == 1) {
            MCThreadUtil.executeOnUiThread(new Runnable() {
                @Override
                public void run() {
                    functionTask.run();
                }
            });
        } else {
            functionTask.run();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 8862176)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 8862176);
            return;
        }
        if (modulesMapInUse == null) {
            return;
        }
        // Only in-use modules are notified; a module that was never invoked does not see activity
        // results.
        for (MCBaseModule mcBaseModule : modulesMapInUse.values()) {
            mcBaseModule.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 获取性能监控器
     *
     * @return APICallMetricMonitor
     */
    public MCAPICallMetricMonitor getAPICallMetricMonitor() {
        // Null when the manager was constructed with a null context.
        return mcAPICallMetricMonitor;
    }
}
