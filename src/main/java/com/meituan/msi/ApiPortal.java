package com.meituan.msi;

import android.view.View;

import com.meituan.msi.api.ApiCallback;

import org.json.JSONObject;

import unnamed.ActivityHost;
import unnamed.ApiRequest3;
import unnamed.ContainerInfoProvider;
import unnamed.EventDispatcher2;
import unnamed.EventDispatcher;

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

    ApiPortal(c builder) {
        this.containerContext = builder.containerContext;
        this.activityHost = builder.activityHost;
        this.eventDispatcher = builder.eventDispatcher;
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

    /** Builds the portal of a container. */
    public static class c {
        ContainerInfoProvider containerContext;
        ActivityHost activityHost;
        EventDispatcher eventDispatcher;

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
