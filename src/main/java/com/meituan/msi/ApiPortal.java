package com.meituan.msi;

import android.arch.lifecycle.Lifecycle;
import android.view.View;

import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityHost;
import unnamed.ApiRequest3;
import unnamed.ContainerInfoProvider;
import unnamed.EventDispatcher2;
import unnamed.EventDispatcher;
import unnamed.PageNavigator2;
import unnamed.ResultHandler;

/**
 * The MSI engine of a container, through which its front end calls native APIs. The engine is not part of this
 * build; this stand-in is the type containers and renderers hand around. It keeps what a container gives it and
 * answers every call with the error that no API is available.
 */
public class ApiPortal {
    /** The answer to every call: the engine that would run the API is not in this build. */
    static final String NOT_AVAILABLE = "{\"statusCode\":500,\"statusMsg\":\"MSI engine is not available\"}";

    final ContainerInfoProvider containerContext;
    final ActivityHost activityHost;
    final EventDispatcher eventDispatcher;
    /** The container's interceptors, by priority (highest first). */
    final List<com.meituan.msi.interceptor.a> interceptors;
    /** The container's pages, as its APIs look them up. */
    final PageNavigator2 pageManager;
    /** The container's own handlers of APIs, by API name. */
    final Map<String, ResultHandler<?>> customApis;
    final ContainerLifecycle lifecycle = new ContainerLifecycle();
    final InnerContext innerContext = new InnerContext(this);

    ApiPortal(c builder) {
        this.containerContext = builder.containerContext;
        this.activityHost = builder.activityHost;
        this.eventDispatcher = builder.eventDispatcher;
        List<com.meituan.msi.interceptor.a> interceptors = new ArrayList<>(builder.interceptors);
        Collections.sort(interceptors, new Comparator<com.meituan.msi.interceptor.a>() {
            @Override
            public int compare(com.meituan.msi.interceptor.a left, com.meituan.msi.interceptor.a right) {
                return Integer.compare(right.priority(), left.priority());
            }
        });
        this.interceptors = Collections.unmodifiableList(interceptors);
        this.pageManager = builder.pageManager;
        this.customApis = Collections.unmodifiableMap(new HashMap<>(builder.customApis));
    }

    /** What the container's APIs reach through the portal: its activity host and permission guard. */
    public InnerContext getContainerContext() {
        return innerContext;
    }

    /** The container's lifecycle, which the container reports to the portal. */
    public ContainerLifecycle getLifecycle() {
        return lifecycle;
    }

    /** The container's interceptors, highest priority first. */
    public List<com.meituan.msi.interceptor.a> getInterceptors() {
        return interceptors;
    }

    public PageNavigator2 getPageManager() {
        return pageManager;
    }

    /** The container's own handler of the API name, or null. */
    public ResultHandler<?> getCustomApi(String name) {
        return customApis.get(name);
    }

    /** Calls an API and hands its answer to the callback. */
    public void p(ApiRequest3 request, ApiCallback callback) {
        if (callback != null) {
            callback.onFail(NOT_AVAILABLE);
        }
    }

    /**
     * The count and durations of the (sync or async) API calls that ended between start and end. No API runs
     * without the engine, so none were made.
     */
    public com.meituan.msi.metrics.ApiStageStatisticData h(boolean isSyncApi, long start, long end) {
        return new com.meituan.msi.metrics.ApiStageStatisticData();
    }

    /** Calls an API and gives its answer, a JSON response. */
    public String o(ApiRequest3 request) {
        return NOT_AVAILABLE;
    }

    /**
     * Creates the native view of the MSI component name for the view viewId of page pageId, with its initial
     * props; its events go to dispatcher. No component runs without the engine, so there is no view (null).
     */
    public View k(String name, String viewId, String pageId, JSONObject props, EventDispatcher2 dispatcher) {
        return null;
    }

    /** Hands changed props to the component view of viewId on page pageId. Without the engine nobody takes them. */
    public void t(View view, String viewId, String pageId, JSONObject props) {
    }

    /** Updates the component view of viewId on page pageId with params; the same as {@link #t}. */
    public void updateView(View view, String viewId, String pageId, JSONObject params) {
        t(view, viewId, pageId, params);
    }

    /**
     * The state of the container, as it reports it: created, resumed, paused (started, not resumed) and
     * destroyed; initialized until it reports.
     */
    public static class ContainerLifecycle {
        private volatile Lifecycle.State state = Lifecycle.State.INITIALIZED;

        public void onCreate() {
            state = Lifecycle.State.CREATED;
        }

        public void onResume() {
            state = Lifecycle.State.RESUMED;
        }

        public void onPause() {
            state = Lifecycle.State.STARTED;
        }

        public void onDestroy() {
            state = Lifecycle.State.DESTROYED;
        }

        public Lifecycle.State getState() {
            return state;
        }
    }

    /** The container as its APIs see it: the host of its activity, and the guard of its permissions. */
    public static class InnerContext {
        private final ApiPortal portal;
        private final MsiPermissionGuard permissionGuard = new MsiPermissionGuard();
        private final com.meituan.msi.context.ReportContext reportContext = new com.meituan.msi.defaultcontext.DefaultReportContext();

        InnerContext(ApiPortal portal) {
            this.portal = portal;
        }

        public ActivityHost getHostContext() {
            return portal.activityHost;
        }

        public MsiPermissionGuard getPermissionGuard() {
            return permissionGuard;
        }

        /** Where the container's API calls report; the front end sets its sampling rates (customSampling). */
        public com.meituan.msi.context.ReportContext getReportContext() {
            return reportContext;
        }
    }

    /** Builds the portal of a container. */
    public static class c {
        ContainerInfoProvider containerContext;
        ActivityHost activityHost;
        EventDispatcher eventDispatcher;
        final List<com.meituan.msi.interceptor.a> interceptors = new ArrayList<>();
        PageNavigator2 pageManager;
        final Map<String, ResultHandler<?>> customApis = new HashMap<>();

        /** Adds an interceptor of the container's API calls. */
        public c setInterceptor(com.meituan.msi.interceptor.a interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public c setPageManager(PageNavigator2 pageManager) {
            this.pageManager = pageManager;
            return this;
        }

        /** Has handler take part in the calls of the API name (a later handler of a name replaces the earlier). */
        public c registerApi(String name, ResultHandler<?> handler) {
            if (name != null && handler != null) {
                customApis.put(name, handler);
            }
            return this;
        }

        public c k(ContainerInfoProvider containerContext) {
            this.containerContext = containerContext;
            return this;
        }

        public c h(ActivityHost activityHost) {
            this.activityHost = activityHost;
            return this;
        }

        public c n(EventDispatcher eventDispatcher) {
            this.eventDispatcher = eventDispatcher;
            return this;
        }

        public ApiPortal f() {
            return new ApiPortal(this);
        }
    }
}
