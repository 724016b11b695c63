package com.meituan.msi.view;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.msi.lifecycle.IPageLifecycleCallback;
import com.meituan.msi.lifecycle.PageLifecycleProvider;
import com.meituan.msi.page.IPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Counter;
import unnamed.ElsaViewOperations;
import unnamed.MsiContext;
import unnamed.NativeLifecycleInterceptorManager;
import unnamed.UploadListener2;

/**
 * Base of the MSI APIs whose component is a native view shown over a page that a web view renders. A call
 * carries the view's data (viewId, pageId, position...) in the request's ui args, and under "operation" what
 * to do with it: "insert" builds the view and puts it in the page's view group, "update" hands it new
 * properties and position, "remove" takes it out. Without an operation, the first call for a view id inserts
 * the view and later ones update it. The views shown are told of their page's lifecycle.
 */
public abstract class MsiNativeViewApi<T extends View, S> implements PageLifecycleProvider {
    public static final String OPERATION = "operation";
    public static final String INSERT = "insert";
    public static final String UPDATE = "update";
    public static final String REMOVE = "remove";

    /**
     * 生命周期前置拦截器
     */
    public NativeLifecycleInterceptorManager lifecycleInterceptorManager;
    /** The container's same-layer (embed) renderer, where it has one. */
    public UploadListener2 msiEmbed;
    /** The views shown by this API: page id to view id to view. */
    public final Map<Integer, Map<Integer, T>> views = new ConcurrentHashMap<>();
    public final IPageLifecycleCallback pageLifecycleCallback = new CoverViewsLifecycleCallback();

    /**
     * Builds the view for an insert; null fails the call.
     */
    public abstract T createCoverView(MsiContext context, JsonObject view, S param);

    /**
     * Applies new properties to a shown view. componentId is the id of the page the view is shown in.
     * Returns false when the view could not take them.
     */
    public abstract boolean updateCoverView(MsiContext context, T coverView, int componentId, int viewId, JsonObject view, S param);

    public void setNativeLifecycleInterceptorManager(NativeLifecycleInterceptorManager lifecycleInterceptorManager) {
        this.lifecycleInterceptorManager = lifecycleInterceptorManager;
    }

    public void setMsiEmbed(UploadListener2 msiEmbed) {
        this.msiEmbed = msiEmbed;
    }

    /**
     * The view id as the front end sent it, or "" when the view data has none.
     */
    public String getViewIdRaw(JsonObject view) {
        JsonElement viewId = view == null ? null : view.get("viewId");
        return viewId == null || viewId.isJsonNull() ? "" : viewId.getAsString();
    }

    /**
     * Inserts, updates or removes the view the call names, and answers the call.
     */
    public void handleViewOperation(MsiContext context, S param) {
        JsonObject view = context.contextData != null && context.contextData.getUIArgs() != null
                ? context.contextData.getUIArgs() : context.getArgs();
        String viewIdRaw = getViewIdRaw(view);
        int viewId;
        int pageId;
        try {
            viewId = Integer.parseInt(viewIdRaw);
            pageId = view.has("pageId") ? Integer.parseInt(view.get("pageId").getAsString()) : context.getPageId();
        } catch (NumberFormatException e) {
            context.onError("invalid viewId or pageId: " + viewIdRaw);
            return;
        }
        IPage page = context.getPage(pageId);
        ElsaViewOperations viewGroup = page == null ? null : page.getViewGroup();
        if (viewGroup == null) {
            context.onError("page not found: " + pageId);
            return;
        }
        Map<Integer, T> pageViews = views.computeIfAbsent(pageId, id -> new ConcurrentHashMap<>());
        T coverView = pageViews.get(viewId);
        String operation = view.has(OPERATION) ? view.get(OPERATION).getAsString() : coverView == null ? INSERT : UPDATE;
        if (!INSERT.equals(operation) && coverView == null) {
            context.onError("view not found: " + viewId);
            return;
        }
        switch (operation) {
            case INSERT:
                if (coverView != null) {
                    context.onError("view already exists: " + viewId);
                    return;
                }
                coverView = createCoverView(context, view, param);
                if (coverView == null) {
                    context.onError("create view failed: " + viewId);
                    return;
                }
                viewGroup.insertView(coverView, view);
                pageViews.put(viewId, coverView);
                context.onSuccess(null);
                break;
            case UPDATE:
                viewGroup.updateView(viewId, view);
                if (updateCoverView(context, coverView, pageId, viewId, view, param)) {
                    context.onSuccess(null);
                } else {
                    context.onError("update view failed: " + viewId);
                }
                break;
            case REMOVE:
                pageViews.remove(viewId);
                viewGroup.removeView(coverView);
                context.onSuccess(null);
                break;
            default:
                context.onError("unknown view operation: " + operation);
                break;
        }
    }

    @Override
    public IPageLifecycleCallback getPageLifecycleCallback() {
        return pageLifecycleCallback;
    }

    /**
     * The page callbacks of the page's views, or none while an interceptor holds the events back.
     */
    public List<IPageLifecycleCallback> viewCallbacks(int pageId) {
        List<IPageLifecycleCallback> callbacks = new ArrayList<>();
        Map<Integer, T> pageViews = views.get(pageId);
        if (pageViews == null || (lifecycleInterceptorManager != null && lifecycleInterceptorManager.shouldInterceptPageLifecycle())) {
            return callbacks;
        }
        for (T view : pageViews.values()) {
            if (view instanceof PageLifecycleProvider) {
                IPageLifecycleCallback callback = ((PageLifecycleProvider) view).getPageLifecycleCallback();
                if (callback != null) {
                    callbacks.add(callback);
                }
            }
        }
        return callbacks;
    }

    private class CoverViewsLifecycleCallback extends IPageLifecycleCallback {
        @Override
        public void onPageCreate(int pageId, Counter counter) {
            for (IPageLifecycleCallback callback : viewCallbacks(pageId)) {
                callback.onPageCreate(pageId, counter);
            }
        }

        @Override
        public void onPageStart(int pageId, Counter counter) {
            for (IPageLifecycleCallback callback : viewCallbacks(pageId)) {
                callback.onPageStart(pageId, counter);
            }
        }

        @Override
        public void onPageResume(int pageId, Counter counter) {
            for (IPageLifecycleCallback callback : viewCallbacks(pageId)) {
                callback.onPageResume(pageId, counter);
            }
        }

        @Override
        public void onPagePaused(int pageId, Counter counter) {
            for (IPageLifecycleCallback callback : viewCallbacks(pageId)) {
                callback.onPagePaused(pageId, counter);
            }
        }

        @Override
        public void onPageStop(int pageId, Counter counter) {
            for (IPageLifecycleCallback callback : viewCallbacks(pageId)) {
                callback.onPageStop(pageId, counter);
            }
        }

        /**
         * The page's views are forgotten once they are told.
         */
        @Override
        public void onPageDestroy(int pageId, Counter counter) {
            for (IPageLifecycleCallback callback : viewCallbacks(pageId)) {
                callback.onPageDestroy(pageId, counter);
            }
            views.remove(pageId);
        }
    }
}
