/*
 * Checks whether a mini-app may call an API by passing each request through an ordered chain of
 * permission managers, one request at a time. The constructor builds the chain from the
 * MCContext's mini-app environment and also collects the chain members that accept system
 * permission results. requestAPIPermissons queues a request, handleRequest starts it only when no
 * other request is in flight, and performHandle hands it to the first manager together with a
 * LinkSequenceCallback. Each callback forwards a grant to the next manager; on the last grant or
 * on any denial it answers the caller, clears the busy flag and starts the next queued request.
 */
package com.meituan.doraemon.permission;

import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.permission.IRequestPermissionsResult;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.doraemon.permission.internal.MCRemoteServiceAuthManager;
import com.meituan.doraemon.permission.internal.MCSystemPermissionManager;
import com.meituan.doraemon.permission.internal.MCUserAuthManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 *
 * 权限检测具体实现，负责协调IPermissionManager
 *
 */
public final class APIPermissionsManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ordered chain that each request walks. The constructor always adds the system manager, and
     * for third-party mini-apps it puts a remote check before it and a user-authorization check
     * after it.
     */
    public List<IPermissionManager> permissionManagers;

    /**
     * Requests waiting their turn, served first in, first out, so callers are answered in the
     * order they asked.
     */
    public Queue<PermissionsRequest> pendingQueue;

    /**
     * Chain members that also implement IRequestPermissionsResult; each is inserted at index 0, so
     * they sit in reverse chain order.
     */
    public List<IRequestPermissionsResult> requestPermissionsResults;

    public MCContext mcContext;

    /**
     * Set from the moment a request is dequeued until its final onGranted or onDenied. While it is
     * set, handleRequest leaves the queue alone, so only one request runs at a time.
     */
    private boolean isHanding;

    //用于debug阶段，判断，防止callback不被执行
    //应该约束为1才对，意味着每次requestAPIPermissons
    //必然有且只有一次onGranted或者onDenied
    private int callbackInvokeCount;

    /**
     *
     * 权限检测具体实现，负责协调IPermissionManager，
     * 根据MCContext所属小程序的环境组装权限检测的Manager链
     *
     * <br></br>
     * @param mcContext MCContext
     */
    public APIPermissionsManager(@NonNull MCContext mcContext) {
        // When PatchProxy.isSupport reports a replacement, accessDispatch runs it and the body
        // below is skipped; every method here opens this way.
        if (PatchProxy.isSupport(new Object[]{mcContext}, this, changeQuickRedirect, false, "2cf4ae8801c9197504c740a5b65c4d12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mcContext}, this, changeQuickRedirect, false, "2cf4ae8801c9197504c740a5b65c4d12");
            return;
        }
        this.mcContext = mcContext;
        pendingQueue = new LinkedList<>();
        permissionManagers = new ArrayList<>(3);
        requestPermissionsResults = new ArrayList<>(2);
        // Third-party mini-apps get the remote check first, so it runs before the system check.
        if (this.mcContext.getMiniAppEvn().getThirdParty()) {
            //第三方小程序先经过远程白名单校验
            permissionManagers.add(new MCRemoteServiceAuthManager(this.mcContext.getMiniAppEvn().getMiniAppId()));
        }

        //系统权限管理
        permissionManagers.add(new MCSystemPermissionManager(this.mcContext.getMiniAppEvn().getMiniAppName()));

        // The user-authorization check goes last, so it is reached only after the system check has
        // granted.
        if (this.mcContext.getMiniAppEvn().getThirdParty()) {
            //第三方小程序的用户授权管理
            permissionManagers.add(new MCUserAuthManager(this.mcContext.getMiniAppEvn().getMiniAppName(), mcContext.getPermissionCacheName()));
        }

        // If, for example, the second and third managers both implement the result interface, the
        // list ends up holding the third and then the second.
        for (IPermissionManager iPermissionManager : permissionManagers) {
            if (iPermissionManager instanceof IRequestPermissionsResult) {
                requestPermissionsResults.add(0, (IRequestPermissionsResult) iPermissionManager);
            }
        }
    }


    /**
     * @param activity  Activity
     * @param method    方法名
     * @param permissions 权限
     * @param callback    权限检测结果回调 IPermissionCallback
     */
    @UiThread
    public void requestAPIPermissons(Activity activity,
                                     @NonNull String method,
                                     @NonNull String[] permissions,
                                     @NonNull IPermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, method, permissions, callback}, this, changeQuickRedirect, false, "036d24ff1ec52f02f7153a5ca3a78abd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, method, permissions, callback}, this, changeQuickRedirect, false, "036d24ff1ec52f02f7153a5ca3a78abd");
            return;
        }

        // The request is queued even when the manager is idle, so handleRequest is the only place
        // where work is started.
        pendingQueue.add(new PermissionsRequest(activity, method, permissions, callback));

        // If a request is already in flight, this returns without starting anything; the new
        // request runs when that request's final callback calls handleRequest.
        handleRequest();

    }

    /**
     * 系统权限请求结果回传，分发给所有实现了IRequestPermissionsResult的Manager
     * <br></br>
     * Activity无效（为空、正在结束或已销毁）时直接忽略
     *
     * @param activity     Activity
     * @param requestCode  请求代码
     * @param permissions  系统权限
     * @param grantResults 系统权限操作结果
     */
    public void onRequestSystemPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "8dc8ad1d0b72a313c251dd794c247621", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "8dc8ad1d0b72a313c251dd794c247621");
            return;
        }
        // Results for a null, finishing or destroyed Activity are dropped before any manager sees
        // them.
        if (checkActivityInvalide(activity)) {
            return;
        }
        for (IRequestPermissionsResult iRequestPermissionsResult : requestPermissionsResults) {
            iRequestPermissionsResult.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * MCContext 被销毁了，同样也需要清空列队的请求，
     * 并销毁所有的Manager
     */
    public void onDestory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6103dbf86b854f7eaea18bf3b536b720", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6103dbf86b854f7eaea18bf3b536b720");
            return;
        }
        // Only waiting requests are dropped here; the request in flight, if any, is left alone.
        pendingQueue.clear();
        for (IPermissionManager permissionManager : permissionManagers) {
            permissionManager.onDestory();
        }
    }

    private boolean checkCallbackInvokeInvalude() {
        // The normal cycle is 0 while idle and 1 while a request runs, so a value outside 0..1
        // means a dispatch and its answer did not pair one to one.
        return callbackInvokeCount < 0 || callbackInvokeCount > 1;
    }

    /**
     * 处理队列，取出下一个请求交给performHandle
     * <p>
     * 注意，每个权限请求都应该保证，必然有且只有一次
     * onGranted或者onDenied，否则会记录日志
     */
    private void handleRequest() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3c425d8932e336dabf05e7cab565093", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3c425d8932e336dabf05e7cab565093");
            return;
        }
        // This check only logs; processing continues whatever it finds.
        if (checkCallbackInvokeInvalude()) {
            MCLog.codeLog("PermissionsManagerWrapper", "存在没有调用callback的流程，check吧！！！");
        }
        if (!isHanding && pendingQueue.size() > 0) {
            //出队列
            PermissionsRequest request = pendingQueue.poll();
            // A null entry is skipped by recursing to try the next element in the queue.
            if (request != null) {
                isHanding = true;
                //计数加1
                callbackInvokeCount++;
                // A manager may call back synchronously, in which case the next queued request is
                // started from inside this call.
                performHandle(request);
            } else {
                //继续处理队列
                handleRequest();
            }
        }
    }

    /**
     * 从列队中取出的request，从第一个Manager开始检测
     * <br></br>
     *
     * @param request PermissionsRequest request
     */
    private void performHandle(@NonNull PermissionsRequest request) {

        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "307a010e909c130a443db924e4fd0873", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "307a010e909c130a443db924e4fd0873");
            return;
        }

        // The next manager is resolved here and stored in the callback, so the callback knows
        // whether a grant ends the chain.
        IPermissionManager manager = permissionManagers.get(0);
        IPermissionManager next = getNextManager(manager);
        // The Activity comes from a weak reference and is null once it has been collected;
        // managers receive it as it is.
        manager.requestAPIPermissons(request.activityReference.get(), request.method, request.permissions, new
                LinkSequenceCallback(next, request));
    }

    private IPermissionManager getNextManager(IPermissionManager cur) {
        if (PatchProxy.isSupport(new Object[]{cur}, this, changeQuickRedirect, false, "9d438138af7d5bd0cc57cf7a7c6469a8", 4611686018427387904L)) {
            return (IPermissionManager) PatchProxy.accessDispatch(new Object[]{cur}, this, changeQuickRedirect, false, "9d438138af7d5bd0cc57cf7a7c6469a8");
        }
        IPermissionManager next = null;
        // indexOf matches by equals. Example: with three managers and cur at index 2, index
        // becomes 3, which equals size, so null marks cur as last. A cur not in the list gives -1
        // + 1 = 0, the first manager.
        int index = permissionManagers.indexOf(cur) + 1;
        if (index < permissionManagers.size()) {
            next = permissionManagers.get(index);
        }
        return next;
    }

    private boolean checkActivityInvalide(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "43e9a9d5d66c32cef27f1060cd0b398d", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "43e9a9d5d66c32cef27f1060cd0b398d");
        }
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Callback given to one manager for one request. It either forwards the request to the next
     * manager or finishes it and moves the queue on.
     */
    private class LinkSequenceCallback implements IPermissionCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The manager after the one this callback was handed to; null when that one is last in the
         * chain.
         */
        private IPermissionManager next;
        private PermissionsRequest orignalRequest;
        //防火墙，防止多次执行callback
        private boolean invoked;

        /**
         * 确保整个的权限序列逐级完成之后，才回调原始request并处理后续的request
         *
         * @param next   取决于当前的Manager
         * @param orignalRequest 为起初的request
         */
        public LinkSequenceCallback(IPermissionManager next, PermissionsRequest orignalRequest) {
            if (PatchProxy.isSupport(new Object[]{APIPermissionsManager.this, next, orignalRequest}, this, changeQuickRedirect, false, "107d87901354b3065233671143463ae8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{APIPermissionsManager.this, next, orignalRequest}, this, changeQuickRedirect, false, "107d87901354b3065233671143463ae8");
                return;
            }
            this.next = next;
            this.orignalRequest = orignalRequest;
        }

        @Override
        public void onGranted(String method) {
            if (PatchProxy.isSupport(new Object[]{method}, this, changeQuickRedirect, false, "4a49353665ca7edc9f21edb6155a7714", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{method}, this, changeQuickRedirect, false, "4a49353665ca7edc9f21edb6155a7714");
                return;
            }
            // Each instance acts only on its first onGranted or onDenied. Later calls are logged
            // and ignored, so a manager that answers twice cannot advance the chain or answer the
            // caller twice.
            if (invoked) {
                MCLog.codeLog("PermissionsManagerWrapper", orignalRequest.method + " Alreay invoked, next: " + (next != null ? next.getClass() : "last"));
                return;
            } else {
                invoked = true;
            }
            //依次执行，如果没有next，说明所有Manager都已通过
            if (next != null) {
                //将Request顺延到下一个Manager
                invokeNext();
            } else {
                //计数减1
                callbackInvokeCount--;
                // The caller is answered before isHanding is cleared. If its callback issues a new
                // request, that request is only queued, and the handleRequest below then starts
                // it.
                orignalRequest.callback.onGranted(method);
                isHanding = false;
                //处理下一个request
                handleRequest();
            }

        }

        @Override
        public void onDenied(int errorCode, String errorMsg) {
            if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "7285d7f0b508147e9a6bab6d6399acf6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "7285d7f0b508147e9a6bab6d6399acf6");
                return;
            }
            if (invoked) {
                MCLog.codeLog("PermissionsManagerWrapper", "Alreay invoked: " + (next != null ? next.getClass() : "last"));
                return;
            } else {
                invoked = true;
            }
            //任何一个Manager拒绝了权限，就不需要后续Manager检测了
            //计数减1
            callbackInvokeCount--;
            // A denial from any manager ends the chain at once, and its code and message reach the
            // caller unchanged.
            orignalRequest.callback.onDenied(errorCode, errorMsg);
            isHanding = false;

            //处理下一个request
            handleRequest();
        }

        private void invokeNext() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5db88a4fcad4c465a7ab01c0e5632917", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5db88a4fcad4c465a7ab01c0e5632917");
                return;
            }
            // Each hop gets a fresh callback holding the manager after next, so every hop has its
            // own invoked guard.
            next.requestAPIPermissons(orignalRequest.activityReference
                    .get(), orignalRequest.method, orignalRequest.permissions, new LinkSequenceCallback(getNextManager(next), orignalRequest));
        }

    }
}
