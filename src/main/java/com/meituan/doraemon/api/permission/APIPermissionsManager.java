/*
 * Queues API permission requests and runs them one at a time through a chain of IPermissionManager
 * checkers. requestAPIPermissons enqueues a request and calls handleRequest. When no request is in
 * progress, handleRequest polls the next one and hands it to the first manager with a
 * LinkSequenceCallback. Each grant passes the request to the next manager in list order. The last
 * grant or any denial calls the caller's callback, clears isHanding and starts the next queued
 * request. Managers that also implement IRequestPermissionsResult receive system results forwarded
 * from onRequestSystemPermissionsResult.
 */
package com.meituan.doraemon.api.permission;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.internal.MCSystemPermissionManager;
import com.meituan.doraemon.api.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * API 权限检查模块
 * 根据 permission 列表和业务id，顺序执行各实现类定义的检查方法，用于判断用户是否拥有API权限
 * 默认先检查用户是否拥有系统权限
 */
public final class APIPermissionsManager {

    static {
        a.c(-8389849141747609428L);
    }

    public MCContext mcContext;

    // 当前是否有请求正在执行
    public boolean isHanding;

    // 执行callback次数
    public int callbackInvokeCount;

    // 已经添加的请求队列
    public Queue<PermissionsRequest> pendingQueue;

    /**
     * As the constructor builds it, this list holds only the system permission manager, so the
     * first callback's next is null.
     */
    public List<IPermissionManager> permissionManagers;

    public List<IRequestPermissionsResult> requestPermissionsResults;

    public APIPermissionsManager(@NonNull MCContext mcContext) {
        this.mcContext = mcContext;
        pendingQueue = new LinkedList<>();

        permissionManagers = new ArrayList<>(3);
        requestPermissionsResults = new ArrayList<>(2);
        MCSystemPermissionManager systemPermissionManager = new MCSystemPermissionManager(DeviceUtils.getAppName(mcContext.getContext()));
        permissionManagers.add(systemPermissionManager);

        for (IPermissionManager permissionManager : permissionManagers) {
            if (permissionManager instanceof IRequestPermissionsResult) {
                // Inserting at index 0 leaves the result receivers in reverse order of
                // permissionManagers.
                requestPermissionsResults.add(0, (IRequestPermissionsResult) permissionManager);
            }
        }
    }

    /**
     * @param pos 当前的执行者
     * @return 下一个执行者
     */
    private IPermissionManager getNextManager(IPermissionManager pos) {
        // Example: with one manager, index 0 becomes 1, which is not below size 1, so null ends
        // the chain; a manager not in the list gives -1, then 0, the first manager.
        int index = permissionManagers.indexOf(pos);
        index++;
        if (index < permissionManagers.size()) {
            return permissionManagers.get(index);
        }
        return null;
    }

    private void handleRequest() {
        // One request at a time should keep the count at 0 or 1; other values are only logged and
        // handling goes on.
        if (checkCallbackInvokeInvalid()) {
            MCLog.codeLog("MCCodeLogError", "存在请求权限没有调用 callback 的流程，check 吧！");
        }

        if (!isHanding && pendingQueue.size() > 0) {
            PermissionsRequest permissionsRequest = pendingQueue.poll();
            if (permissionsRequest != null) {
                isHanding = true;
                callbackInvokeCount++;
                performHandle(permissionsRequest);
            } else {
                // A null element polled while the queue is non-empty is skipped by retrying with
                // the rest.
                handleRequest();
            }
        }
    }

    private void performHandle(@NonNull PermissionsRequest request) {
        // Assumes at least one manager; the callback carries the next manager so the chain
        // advances without rescanning from the start.
        IPermissionManager currentManager = permissionManagers.get(0);
        IPermissionManager nextManager = getNextManager(currentManager);
        currentManager.requestAPIPermissons(request.activityReference.get(), request.method, request.permissions, request.businessId, new LinkSequenceCallback(nextManager, request));
    }

    public void onDestory() {
        // Queued requests are dropped without calling their callbacks.
        pendingQueue.clear();
        for (IPermissionManager permissionManager : permissionManagers) {
            permissionManager.onDestory();
        }
    }

    public void onRequestSystemPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results for a null, finishing or destroyed activity reach no receiver.
        if (checkActivityInvalide(activity)) {
            return;
        }
        for (IRequestPermissionsResult requestPermissionsResult : requestPermissionsResults) {
            requestPermissionsResult.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * 判断是否拥有权限
     *
     * @param activity         申请权限页面
     * @param method           权限类型
     * @param permissions      权限请求参数
     * @param businessId       业务id
     * @param iPermissionCallback 回调
     */
    @UiThread
    public void requestAPIPermissons(final Activity activity, @NonNull final String method,
                                     @NonNull String[] permissions,
                                     @NonNull String businessId,
                                     @NonNull final IPermissionCallback iPermissionCallback) {
        PermissionsRequest pk = new PermissionsRequest(activity, method, permissions, businessId, iPermissionCallback);
        pendingQueue.add(pk);
        // If another request is in progress, this one waits in the queue until that request's
        // callback calls handleRequest again.
        handleRequest();
    }

    private boolean checkActivityInvalide(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * @return 检查 iPermissionCallback 是否正常回调
     */
    private boolean checkCallbackInvokeInvalid() {
        if (callbackInvokeCount < 0 || callbackInvokeCount > 1) {
            return true;
        }
        return false;
    }

    private class LinkSequenceCallback implements IPermissionCallback {

        public PermissionsRequest orignalRequest;

        public IPermissionManager next;

        /**
         * Each callback acts only on its first onGranted or onDenied; later calls are logged and
         * ignored.
         */
        public boolean invoked = false;

        public LinkSequenceCallback(IPermissionManager next, PermissionsRequest orignalRequest) {
            this.next = next;
            this.orignalRequest = orignalRequest;
        }

        @Override
        public void onGranted(String method) {
            if (invoked) {
                MCLog.codeLog("PermissionsManagerWrapper", orignalRequest.method + " Alreay invoked, next: " + ((next != null) ? next.getClass() : "last"));
                return;
            }
            invoked = true;
            // With managers [system, X], the system grant asks X with a fresh callback whose next
            // is null, and only X's grant reaches the caller.
            if (next != null) {
                invokeNext();
            } else {
                callbackInvokeCount--;
                orignalRequest.callback.onGranted(method);
                // isHanding is cleared after the caller's callback, so a request made inside that
                // callback is queued and then picked up by the handleRequest below.
                isHanding = false;
                handleRequest();
            }
        }

        @Override
        public void onDenied(int errorCode, String errorMsg) {
            if (invoked) {
                MCLog.codeLog("PermissionsManagerWrapper", "Alreay invoked: " + ((next != null) ? next.getClass() : "last"));
                return;
            }
            invoked = true;

            // A denial from any manager ends the chain at once, skipping later managers.
            callbackInvokeCount--;
            orignalRequest.callback.onDenied(errorCode, errorMsg);
            isHanding = false;
            handleRequest();
        }

        private void invokeNext() {
            // Each hop builds a fresh callback with invoked false and the manager after next.
            next.requestAPIPermissons(orignalRequest.activityReference.get(), orignalRequest.method, orignalRequest.permissions, orignalRequest.businessId, new LinkSequenceCallback(getNextManager(next), orignalRequest));
        }
    }

}
