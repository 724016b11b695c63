/*
 * Keeps one process-wide manager, obtained through getInstance, that holds one EdfuEffectService
 * per EffectGLView and remembers the service created by the latest init in service. Download and
 * secondary-ability requests go either to the service bound to a given GLView or to that latest
 * service. Remote image requests always use the latest service. Each new service is given this
 * manager as its listener, so results come back through the three listener methods and are passed
 * on to ResourceCallback or ProcessImageListener. Secondary-ability results arrive as a JSON array
 * string, which is parsed into EffectItem objects keyed by filter id and also reported as a tagged
 * metric. init must run before any request that uses service, and destroy2 releases the reporter
 * and every service and drops the singleton.
 */
package com.meituan.elsa.effect.resource;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.elsa.effect.common.EffectRequest;
import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.netservice.EdfuEffectService;
import com.meituan.elsa.netservice.EdfuEffectServiceListener;
import com.meituan.elsa.netservice.entity.RenderResult;
import com.meituan.elsa.netservice.entity.SecondaryAbilityResult;
import com.meituan.elsa.statistics.ElsaLogger;
import com.meituan.elsa.statistics.StatisticsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 特效资源下载及管理
 */
public class EffectResourceManager implements EdfuEffectServiceListener {
    /**
     * Passed to PatchProxy.isSupport at the start of every method; when that returns true, the
     * call goes through accessDispatch instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("be973ba43a66a7109b23f19bb4c82729");
    }

    public static final String TAG = EffectResourceManager.class.getSimpleName();

    /**
     * Set by the most recent init and used by the requests that take no GLView:
     * requestSecondaryAbility2, processImage and downloadResource2 with a null view.
     */
    public EdfuEffectService service;   //Edfu网络服务

    public Context context;     //用户Context

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * constructed manager.
     */
    public volatile static EffectResourceManager instance = null;   //单例

    public ResourceCallback resultListener;    //资源管理回调

    public ProcessImageListener processListener;   //外部处理监听器

    /**
     * Keyed by the GLView passed to init; init returns early for a view already present, so each
     * view has at most one service.
     */
    public Map<EffectGLView, EdfuEffectService> services;  //GLView 与服务的映射


    /**
     * 单例：初始化本类
     */
    public static EffectResourceManager getInstance(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1211685)) {
            return (EffectResourceManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1211685);
        }
        // Double-checked locking: only the first call's context is kept, and later calls ignore
        // their argument.
        if (instance == null) {
            synchronized (EffectResourceManager.class) {
                if (instance == null) {
                    instance = new EffectResourceManager(context);
                }
            }
        }
        return instance;
    }

    public EffectResourceManager(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2001929)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2001929);
            return;
        }
        // Used later for the application context of each service and for every StatisticsReporter
        // lookup.
        this.context = context;
        services = new HashMap<>();
    }

    /**
     * Binds the view to a new service configured from the request, with the effect type as project
     * id and the effect name as group id. A second call for the same view only logs, so the first
     * request's settings stay in place.
     */
    public void init(EffectGLView glView, EffectRequest request) {
        Object[] args = {glView, request};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4088756)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4088756);
            return;
        }
        ElsaLogger.info(TAG, "init appId: "
                + request.getEffectType() + " businessId: " + request.getEffectName());
        if (services.containsKey(glView)) return;
        EdfuEffectService edfuEffectService = new EdfuEffectService(context.getApplicationContext(), request.isEnabled(), glView);
        edfuEffectService.setProjectId(String.valueOf(request.getEffectType()));
        edfuEffectService.setGroupId(request.getEffectName());
        edfuEffectService.setListener(this);

        services.put(glView, edfuEffectService);
        // The reporter is initialized with the request of each newly bound view before the init
        // event is sent.
        StatisticsReporter.getInstance(context).init(request);
        StatisticsReporter.getInstance(context).reportEvent("elsa_resource_manager_init");
        // Overwrites service, so view-less requests always go to the service of the view bound
        // last.
        service = edfuEffectService;
    }

    /**
     * 设置资源下载及主副能力请求监听
     */
    public void setResultListener(ResourceCallback listener) {
        this.resultListener = listener;
    }

    /**
     * 设置远程处理图片监听
     */
    public void setProcessListener(ProcessImageListener listener) {
        this.processListener = listener;
    }


    /**
     * 开始下载资源
     */
    public void downloadResource2(EffectGLView glView, String name) {
        Object[] args = {glView, name};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14032599)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14032599);
            return;
        }
        ElsaLogger.debug(TAG, "downloadResource " + name);
        // With a null view the request goes through the latest service, and nothing is sent if
        // init has not run yet.
        if (glView == null && service != null)
            service.downloadResource(null, name);

        // Matches each service's own GLView by reference against the argument rather than using
        // the map key, so only services bound to that exact view receive the request.
        for (Map.Entry<EffectGLView, EdfuEffectService> entrySet : services.entrySet()) {
            if (entrySet.getValue().getGLView() == glView) {
                entrySet.getValue().downloadResource(glView, name);
            }
        }
    }

    /**
     * 请求子功能列表
     */
    public void requestSecondaryAbility2(String pid) {
        Object[] args = {pid};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7100894)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7100894);
            return;
        }

        if (service != null) {
            // Sends nothing while service is still null, that is, before the first init.
            service.requestSecondaryAbility(pid, 0);
        }
    }

    /**
     * 按 GLView 请求子功能列表
     */
    public void requestSecondaryAbilityList(EffectGLView glView, String abilityName) {
        Object[] args = {glView, abilityName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8118800)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8118800);
            return;
        }

        ElsaLogger.info(TAG, "requestSecondAbilityList glView: " + glView);

        // Uses the same reference match as downloadResource2; when no service matches, only the
        // log line above is written and no request goes out.
        for (Map.Entry<EffectGLView, EdfuEffectService> entrySet : services.entrySet()) {
            if (entrySet.getValue().getGLView() == glView) {
                entrySet.getValue().requestSecondaryAbility(abilityName, 0);
                ElsaLogger.info(TAG, "requestSecondaryAbility primaryAbilityName " + abilityName);
            }
        }
    }

    /**
     * Reached through the listener that init registers on each service; the result is passed on
     * unchanged and is dropped when no ResourceCallback is set.
     */
    @Override
    public void onDownloadResourceResult(boolean isSuccess,
                                         String name, String path, EffectGLView glView) {
        // The boolean is packed as a Byte of 1 or 0 for the PatchProxy argument array.
        Object[] args = {new Byte(isSuccess ? (byte) 1 : (byte) 0), name, path, glView};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2484445)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2484445);
            return;
        }
        if (resultListener != null) {
            resultListener.onDownloadResult(isSuccess, name, path, glView);
        }
    }


    @Override
    public void onEdfuEffectServiceResult(int code, String message,
                                          ResultType resultType, Object result, EffectGLView glView, String abilityName) {
        Object[] args = {new Integer(code), message, resultType, result, glView, abilityName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15291019)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15291019);
            return;
        }

        ElsaLogger.info(TAG, "onEdfuEffectServiceResult msg:" + message + " net result: " + result + " code: " + code);
        // Only the primary and secondary ability types are handled; any other type is logged above
        // and otherwise ignored.
        switch (resultType) {
            // 主功能集合返回
            case RESULT_TYPE_PRIMARY_ABILITY: {
                // On a non-zero code the callback still fires, but with an empty string, so
                // result.toString is called only on success.
                String returnStr = "";
                if (code == 0) {
                    returnStr = result.toString();
                }
                if (null != resultListener) {
                    resultListener.onPrimaryAbilityResult(code, message, returnStr);
                }
                break;
            }
            // 子功能集合返回
            case RESULT_TYPE_SECONDARY_ABILITY: {
                String functionName = "";
                String authKey = "";
                List<EffectItem> authResult = new ArrayList<EffectItem>();
                HashMap<String, EffectItem> filterMap = new HashMap<>();
                // On failure or an unexpected result type, the callback gets an empty functionName
                // and an empty map, and the metric below is tagged with an empty ability name.
                if (code == 0 && result instanceof SecondaryAbilityResult) {
                    SecondaryAbilityResult lensCallResult = (SecondaryAbilityResult) result;
                    if (lensCallResult != null) {
                        functionName = lensCallResult.getUpperAbilityName();
                        authKey = lensCallResult.getJsonArrayStr();
                        ElsaLogger.info(TAG, "functionName " + functionName + " jsonArrayStr " + authKey);
                        Gson gson = new Gson();
                        Type res = new TypeToken<List<EffectItem>>() {
                        }.getType();
                        // Gson parses the JSON array string into EffectItem objects; a null parse,
                        // as for a null or empty string, is replaced by an empty list so the loop
                        // runs zero times.
                        authResult = gson.fromJson(authKey, res);
                        if (authResult == null) {
                            authResult = new ArrayList<EffectItem>();
                        }
                        for (int index = 0; index < authResult.size(); index++) {
                            EffectItem effectItem = authResult.get(index);
                            ElsaLogger.debug(TAG, " filterId: " + authResult.get(index).filterId
                                    + " paramName: " + authResult.get(index).paramName);
                            // Each item is stamped with the ability name and keyed by filter id,
                            // so later items overwrite earlier ones: ids A, B, A leave two
                            // entries, and A holds the last item.
                            effectItem.setEffectType(functionName);
                            filterMap.put(effectItem.getFilterId(), effectItem);
                        }
                    }
                }
                if (null != resultListener) {
                    resultListener.onSecondaryAbilityResult(code, message, functionName, filterMap, glView);
                }

                //埋点状态码
                HashMap<String, String> params = new HashMap<>();
                params.put("ABILITY_NAME", functionName);
                params.put("RESULT_STATUS", String.valueOf(code));
                StatisticsReporter.getInstance(context).reportTaggedMetric("elsa_second_ability_request_result", 1.0f, params);
                break;
            }
            default:
                break;
        }
    }

    public void processImage(String requestJson, Bitmap image) {
        Object[] args = {requestJson, image};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4135120)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4135120);
            return;
        }

        // Requires a non-null image, a non-empty request string and a service from init; otherwise
        // only an error is logged and no request is sent.
        if (image != null && !requestJson.isEmpty() && service != null) {
            //开始请求
            service.processImage(requestJson, image);
        } else {
            ElsaLogger.error(TAG, "requestServerProcessResult param error");
        }
    }

    /**
     * Passes the remote result on unchanged to processListener, and drops it when none is set.
     */
    @Override
    public void onProcessImageServiceResult(int code, String message, String requestJson, RenderResult renderResult) {
        Object[] args = {new Integer(code), message, requestJson, renderResult};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2501615)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2501615);
            return;
        }
        ElsaLogger.info(TAG, "onProcessImageServiceResult msg:" + message + "  renderResult: " + renderResult);
        //回调处理结果
        if (processListener != null) {
            processListener.onProcessImageResult(code, message, requestJson, renderResult);
        }
    }


    /**
     * Clears resultListener and the singleton, so the next getInstance builds a new manager, then
     * releases the shared reporter and destroys each stored service.
     */
    public void destroy2() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4914551)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4914551);
            return;
        }
        resultListener = null;
        instance = null;
        StatisticsReporter.getInstance(context).release();

        for (Map.Entry<EffectGLView, EdfuEffectService> entrySet : services.entrySet()) {
            entrySet.getValue().destroy();
        }
    }
}
