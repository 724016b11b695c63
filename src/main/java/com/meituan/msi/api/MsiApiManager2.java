/*
 * Resolves API requests to cached API objects and relays page, activity and container events to
 * those objects. findApi builds a lookup key from the request, may switch to a parent
 * registration, checks the allowed sources and the activity state, then creates at most one
 * instance per API class and wraps it in an ApiHandle. The apiInstances map is the state shared by
 * findApi and every dispatch method. Only instances that already exist receive events, so an API
 * first created after a page event never sees that event.
 */
package com.meituan.msi.api;

import android.arch.lifecycle.Lifecycle;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.bean.ApiException;
import com.meituan.msi.dispather.IContainerEvent;
import com.meituan.msi.lifecycle.IPageLifecycleCallback;
import com.meituan.msi.util.ConfigUtil;
import com.meituan.msi.view.MsiNativeViewApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActivityHost;
import unnamed.ActivityLifecycle;
import unnamed.ApiRegisterInfo;
import unnamed.Counter;
import unnamed.Logger12;
import unnamed.NativeLifecycleInterceptorManager;
import com.meituan.msi.lifecycle.PageLifecycleProvider;
import unnamed.PageStateCallback;
import unnamed.UploadListener2;

/**
 * 管理 NativeApi的实例对象，统一分发NativeApi的生命周期
 * api实例查找、创建工作在这里实现
 */
public class MsiApiManager2 extends IPageLifecycleCallback implements ActivityLifecycle, IContainerEvent {
    static {
        Paladin.record(3994246906023192350L);
    }

    /**
     * Keyed by the API class's fully qualified name, not by the API name, so several API names
     * registered to one class share a single instance. ConcurrentHashMap lets the dispatch loops
     * iterate while findApi inserts.
     */
    public Map<String, Object> apiInstances = new ConcurrentHashMap<>();

    /**
     * 生命周期前置拦截器
     */
    public NativeLifecycleInterceptorManager lifecycleInterceptorManager;

    /**
     * May be null; it is handed to a native view API only when non-null.
     */
    public UploadListener2 msiEmbed;

    public MsiApiManager2(NativeLifecycleInterceptorManager lifecycleInterceptorManager, UploadListener2 msiEmbed) {
        this.lifecycleInterceptorManager = lifecycleInterceptorManager;
        this.msiEmbed = msiEmbed;
    }

    /**
     * Returns null when the name is unknown and not marked unsupported, or when the request's
     * source is not allowed. Throws ApiException with code 57899 when the name is marked
     * unsupported, and IgnoreApiException when an activity is required but absent.
     */
    public <T> ApiHandle findApi(ApiRequest<T> req) throws ApiException {
        ApiRegistry.ensureInit();
        // The scope and name are joined with no separator, so scope "a" and name "b" look up "ab".
        String name = req.getScope() + req.getName();
        ApiRegisterInfo registerInfo = ApiRegistry.findRegisterInfo(name, req.getSource());
        if (registerInfo == null) {
            if (!ApiRegistry.isUnsupported(name)) {
                return null;
            }
            throw new ApiException("The host is not yet supported", 2, 57899);
        }


        boolean isParent = false;
        // Branch order matters: an existing instance of the API's own class wins. Otherwise an
        // existing parent instance is reused, and otherwise the parent is used if its switch key
        // is enabled. isParent tells the ApiHandle that the registration was swapped.
        if (apiInstances.containsKey(registerInfo.apiClass.getName())) {
            // 已存在注册信息
        } else if (registerInfo.parent != null && apiInstances.containsKey(registerInfo.parent.apiClass.getName())) {
            // 父级已有实例，使用父级的 registerInfo
            registerInfo = registerInfo.parent;
            isParent = true;
        } else if (registerInfo.parent != null && ConfigUtil.isEnabled(registerInfo.parentSwitchKey)) {
            // 用父bundle级别的
            registerInfo = registerInfo.parent;
            isParent = true;
        }
        // This runs after the parent swap, so the chosen registration's allowedSources apply. A
        // null set means no restriction.
        if (registerInfo.allowedSources != null && !registerInfo.allowedSources.contains(req.getSource())) { //有权限配置
            return null;
        }

        if (registerInfo.needActivity) {
            ActivityHost activity = req.getContainerContext().getActivityHost();
            Lifecycle.State lifecycleState;
            // lifecycleState is assigned inside the condition and read only after the activity
            // checks pass. INITIALIZED and DESTROYED fail isAtLeast(CREATED).
            boolean hasActivity = activity != null
                && activity.getActivity() != null
                && (lifecycleState = activity.getLifecycleState()) != null
                && lifecycleState.isAtLeast(Lifecycle.State.CREATED);

            // 要求已附着 Activity 且至少处于 CREATED 状态
            if (!hasActivity) {
                throw new IgnoreApiException("no activity attached, api " + req.getName() + " returns fallback value", 57897);
            }

        }

        try {
            String name2 = registerInfo.apiClass.getName();
            // Double-checked creation: the common case reads without locking. The second read
            // under the lock stops two racing threads from each creating and storing an instance.
            // newInstance needs an accessible no-argument constructor, and any failure is caught
            // below.
            Object api = apiInstances.get(name2);
            if (api == null) {
                synchronized (this) {
                    api = apiInstances.get(name2);
                    if (api == null) {
                        //创建实例
                        api = registerInfo.apiClass.newInstance();
                        apiInstances.put(name2, api);
                    }
                }
            }
            // The interceptor manager and embed are set on every lookup that returns a native view
            // API, not only when the instance is created.
            if (api instanceof MsiNativeViewApi) {
                ((MsiNativeViewApi) api).setNativeLifecycleInterceptorManager(lifecycleInterceptorManager);
                if (msiEmbed != null) {
                    ((MsiNativeViewApi) api).setMsiEmbed(msiEmbed);
                }
            }
            return new ApiHandle(api, registerInfo, isParent);
        } catch (Exception e) {
            // A creation or setup failure is logged with error code 57994. It then falls through
            // to the same null-or-unsupported decision used for an unknown name.
            e.printStackTrace();
            ApiErrorInfo errorInfo = ApiErrorInfo.wrap(e, ApiErrorInfo.create(57994));
            Logger12.log(ApiResponse.negativeResponse(null, e, ApiResponse.InvokeType.callbackValue, errorInfo));
        }
        if (!ApiRegistry.isUnsupported(name)) {
            return null;
        }
        throw new ApiException("The host is not yet supported", 2, 57899);
    }


    /**
     * The name must be the API class's fully qualified name, the map's key, not the requested API
     * name.
     */
    public Object getApiInstance(String name) {
        return apiInstances.get(name);
    }


    @Override
    public void onPageCreate(int pageId, Counter counter) {
        // Only PageLifecycleProvider instances whose callback is non-null receive page events
        // here, and the same applies to start, stop and destroy.
        for (Object api : apiInstances.values()) {
            if (api instanceof PageLifecycleProvider) {
                IPageLifecycleCallback apiLifecycleCallback = ((PageLifecycleProvider) api).getPageLifecycleCallback();
                if (apiLifecycleCallback != null) {
                    apiLifecycleCallback.onPageCreate(pageId, counter);
                }
            }
        }
    }

    @Override
    public void onPageResume(int pageId, Counter counter) {

        // Resume and pause also reach PageStateCallback instances, but only those that are not
        // PageLifecycleProvider. Those receive just the page id.
        for (Object api : apiInstances.values()) {
            if (api instanceof PageLifecycleProvider) {
                IPageLifecycleCallback apiLifecycleCallback = ((PageLifecycleProvider) api).getPageLifecycleCallback();
                if (apiLifecycleCallback != null) {
                    apiLifecycleCallback.onPageResume(pageId, counter);
                }
            } else if (api instanceof PageStateCallback) {
                ((PageStateCallback) api).onPageResumed(pageId);
            }
        }
    }

    @Override
    public void onPagePaused(int pageId, Counter counter) {

        for (Object api : apiInstances.values()) {
            if (api instanceof PageLifecycleProvider) {
                IPageLifecycleCallback apiLifecycleCallback = ((PageLifecycleProvider) api).getPageLifecycleCallback();
                if (apiLifecycleCallback != null) {
                    apiLifecycleCallback.onPagePaused(pageId, counter);
                }
            } else if (api instanceof PageStateCallback) {
                ((PageStateCallback) api).onPagePaused(pageId);
            }
        }
    }

    @Override
    public void onPageStart(int pageId, Counter counter) {
        for (Object api : apiInstances.values()) {
            if (api instanceof PageLifecycleProvider) {
                IPageLifecycleCallback apiLifecycleCallback = ((PageLifecycleProvider) api).getPageLifecycleCallback();
                if (apiLifecycleCallback != null) {
                    apiLifecycleCallback.onPageStart(pageId, counter);
                }
            }

        }
    }

    @Override
    public void onPageStop(int pageId, Counter counter) {
        for (Object api : apiInstances.values()) {
            if (api instanceof PageLifecycleProvider) {
                IPageLifecycleCallback apiLifecycleCallback = ((PageLifecycleProvider) api).getPageLifecycleCallback();
                if (apiLifecycleCallback != null) {
                    apiLifecycleCallback.onPageStop(pageId, counter);
                }
            }
        }
    }

    @Override
    public void onPageDestroy(int pageId, Counter counter) {
        for (Object api : apiInstances.values()) {
            if (api instanceof PageLifecycleProvider) {
                IPageLifecycleCallback apiLifecycleCallback = ((PageLifecycleProvider) api).getPageLifecycleCallback();
                if (apiLifecycleCallback != null) {
                    apiLifecycleCallback.onPageDestroy(pageId, counter);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed(int pageId, Counter counter) {
        // Stops at the first callback that returns true and reports the event as handled.
        // ConcurrentHashMap iteration order is unspecified, so which API handles it first is not
        // fixed.
        for (Object api : apiInstances.values()) {
            if (api instanceof PageLifecycleProvider) {
                IPageLifecycleCallback apiLifecycleCallback = ((PageLifecycleProvider) api).getPageLifecycleCallback();
                if (apiLifecycleCallback != null && apiLifecycleCallback.onBackPressed(pageId, counter)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onContainerEvent(String eventName, Object params) {
        // Forwards the event name and params unchanged to every cached instance that implements
        // IContainerEvent.
        for (Object api : apiInstances.values()) {
            if (api instanceof IContainerEvent) {
                ((IContainerEvent) api).onContainerEvent(eventName, params);
            }
        }
    }

    @Override
    public void onCreate() {
        // Activity events go to instances implementing ActivityLifecycle.
        for (Object api : apiInstances.values()) {
            if (api instanceof ActivityLifecycle) {
                ((ActivityLifecycle) api).onCreate();
            }
        }
    }

    @Override
    public void onResume() {
        for (Object api : apiInstances.values()) {
            if (api instanceof ActivityLifecycle) {
                ((ActivityLifecycle) api).onResume();
            }
        }
    }

    @Override
    public void onPause() {
        for (Object api : apiInstances.values()) {
            if (api instanceof ActivityLifecycle) {
                ((ActivityLifecycle) api).onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Instances stay in apiInstances after onDestroy is forwarded, because this method does
        // not clear the map.
        for (Object api : apiInstances.values()) {
            if (api instanceof ActivityLifecycle) {
                ((ActivityLifecycle) api).onDestroy();
            }
        }
    }

}
