/*
 * Serializes API permission requests for one mini app so that only one is handled at a time, with
 * queueing posted to the UI thread. Each request waits in a queue, then passes through an ordered
 * chain of permission managers: remote service authorization, system permission and user
 * authorization for third-party apps, only the system manager otherwise. Each grant moves the
 * request to the next manager, and the caller's callback fires at most once, on the last grant or
 * the first denial. The isHanding flag and callbackInvokeCount are shared by the queue logic and
 * the chain callbacks; each finished chain clears the flag and pulls the next queued request.
 * System permission results must be forwarded through onRequestSystemPermissionsResult to reach
 * the managers that listen for them.
 */
package com.meituan.doraemon.permission;

import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.permission.IRequestPermissionsResult;
import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.base.MiniAppEviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.permission.internal.MCRemoteServiceAuthManager;
import com.meituan.doraemon.permission.internal.MCSystemPermissionManager;
import com.meituan.doraemon.permission.internal.MCUserAuthManager;
import com.meituan.doraemon.thread.MCThreadUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class PermissionsManagerWrapper {
    public MiniAppEviroment eviroment;
    /**
     * Requests waiting for the running chain to finish, served first in, first out.
     */
    public Queue<PermissionsRequest> pendingQueue;
    /**
     * Chain order matters: a request reaches a manager only after every earlier manager granted
     * it.
     */
    public List<IPermissionManager> permissionManagers;
    /**
     * Filled by the constructor in reverse chain order.
     */
    public List<IRequestPermissionsResult> requestPermissionsResults;//还要结果回调的，如systemPermission，userAuth

    /**
     * 标识是否正在处理wrapper的请求
     * NOTE:如果第三方小程序内部有多个Activity,在A.requestAPIPermissions过程中,B.requestAPIPermissions
     * 请求B会排队，后续处理。
     *
     * 所以这里treat as a whole，只处理一个流程。
     */
    private boolean isHanding;

    /**
     * Incremented when a chain starts and decremented when its final callback is delivered, so it
     * should stay at 0 or 1.
     */
    private int callbackInvokeCount; //主要是为了check回调的个数错误;

    public PermissionsManagerWrapper(@NonNull MiniAppEviroment eviroment) {
        this.eviroment = eviroment;
        this.pendingQueue = new LinkedList<>();
        this.permissionManagers = new ArrayList<>(3);
        this.requestPermissionsResults = new ArrayList<>(2);

        //注意permission的顺序
        if (eviroment.getThirdParty()) {
            permissionManagers.add(new MCRemoteServiceAuthManager(eviroment.getMiniAppId()));
        }

        permissionManagers.add(new MCSystemPermissionManager(eviroment));
        if (eviroment.getThirdParty()) {
            permissionManagers.add(new MCUserAuthManager(eviroment));
        }

        // Managers that also take system results are inserted at index 0, reversing chain order:
        // for a third-party app where the system and user-auth managers both implement the
        // interface, the list becomes user-auth, then system.
        for (IPermissionManager item : permissionManagers) {
            if (item instanceof IRequestPermissionsResult) {
                //优先级
                requestPermissionsResults.add(0, (IRequestPermissionsResult) item);
            }
        }
    }

    public void requestAPIPermissons(final Activity activity, @NonNull final String methodName,
                                     @NonNull final String[] permissions, @NonNull final IPermissionCallback callback) {

        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                //这里检查一次，是因为真正发起权限请求的时候，可能存在排队等待；
                //但是队列中的一些没有正在执行的请求，则activity可能发生了变化
                if (checkActivityInvalide(activity)) {
                    isHanding = false;
                    pendingQueue.clear(); //TODO need clear?
                    return;
                }

                pendingQueue.add(new PermissionsRequest(activity, methodName, permissions, callback));
                handleRequest();
            }
        });
    }

    /**
     * Every listening manager gets the result, in the reversed order built by the constructor.
     */
    public void onRequestSystemPermissionsResult(Activity activity, int requestCode,
                             String[] permissions, int[] grantResults) {
        // Results for a finished or destroyed activity are still passed on, so the running chain can end.
        if (checkActivityInvalide(activity)) {
            MCLog.codeLog("PermissionsManagerWrapper", "system permission result for invalide activity");
        }
        for (IRequestPermissionsResult requestItem : requestPermissionsResults) {
            requestItem.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * Clears waiting requests and lets each manager release its own state; the busy flag is left
     * as it is.
     */
    public void onDestory() {
        pendingQueue.clear();
        for (IPermissionManager item : permissionManagers) {
            item.onDestory();
        }
    }

    /**
     * True when the counter has left the 0..1 range, meaning more final callbacks than starts, or
     * a start while another chain was still counted.
     */
    private boolean checkCallbackInvokeInvalude() {
        boolean ret = callbackInvokeCount < 0 || callbackInvokeCount > 1;
        return ret;
    }

    private void handleRequest() {
        // Only logged; the queue keeps working either way.
        if (checkCallbackInvokeInvalude()) {
            MCLog.codeLog("PermissionsManagerWrapper", "存在没有调用callback的流程，check吧！！！");
        }

        // While a chain runs, a new request stays queued; the chain's final callback calls back
        // into this method to start it.
        if (!isHanding) {
            final PermissionsRequest request = pendingQueue.poll();
            if (null != request) {
                // A request whose activity has gone is discarded without its callback, and the
                // next one is tried on a later UI-thread pass rather than recursively.
                if (checkActivityInvalide(request.activityReference.get())) {

                    MCThreadUtil.executeOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //在当前runloop末尾执行，确保后续流程正确
                            handleRequest();
                        }
                    });
                    return;
                }
                // Busy flag and counter are set before handing over, so a manager that answers
                // within this call already sees the request as running.
                isHanding = true;
                callbackInvokeCount++;
                performHandle(request);
            }
        }
    }

    /**
     * 由于第三方权限和系统权限都可能来回弹窗，所以其实蛮复杂的，小程序多次调用权限申请api
     * 需要防串；
     * 需要传入callback，确保从wrapper也是只有一个请求；
     */
    private void performHandle(@NonNull PermissionsRequest request) {
        // The system manager is always added, so index 0 exists; for a third-party app it is the
        // remote-service manager.
        IPermissionManager firstManager = permissionManagers.get(0);
        IPermissionManager nextMangaer = getNextManager(firstManager);
        firstManager.requestAPIPermissons(request.activityReference.get(), request.method,
                request.permissions, new LinkSequenceCallback(nextMangaer, request));
    }


    /**
     * Each manager in the chain gets its own instance that knows the following manager: in a
     * three-manager chain a grant from the system manager forwards to user-auth, while a grant
     * from the last manager completes the request.
     */
    private class LinkSequenceCallback implements IPermissionCallback {
        private IPermissionManager next;
        private PermissionsRequest orignalRequest;
        /**
         * Guards against a manager answering twice; only the first answer is acted on.
         */
        private boolean invoked;

        public LinkSequenceCallback(IPermissionManager next, PermissionsRequest orignalRequest) {
            this.next = next;
            this.orignalRequest = orignalRequest;
        }

        @Override
        public void onGranted(String grantedPermission) {
            if (invoked) {
                MCLog.codeLog("PermissionsManagerWrapper", orignalRequest.method + " Alreay invoked, next: "
                        + (next != null ? next.getClass() : "last"));
                return;
            }

            // The activity ended while the manager was working: report failure code 5005, free the
            // slot and start the next request.
            if (checkActivityInvalide(orignalRequest.activityReference.get())) {
                invoked = true;
                callbackInvokeCount--;
                orignalRequest.callback.onDenied(5005, ErrorCodeMsg.getMsg(5005));
                MCLog.codeLog("PermissionsManagerWrapper", orignalRequest.method + " activity is invalide0");
                isHanding = false;
                PermissionsManagerWrapper.this.handleRequest();
                return;
            }

            //对于每个请求，首先在UI Thread里面确保一次性的，不能重复回调。
            invoked = true;
            // Intermediate grants leave the counter alone; only the final outcome balances the
            // increment made in handleRequest.
            if (null != next) {
                invokeNext();
            } else {
                callbackInvokeCount--;
                // Only the last manager's granted value reaches the caller.
                orignalRequest.callback.onGranted(grantedPermission);
                //确保发起一次
                isHanding = false;
                PermissionsManagerWrapper.this.handleRequest();
            }

        }

        @Override
        public void onDenied(int errorCode, String errorMessage) {
            if (invoked) {
                MCLog.codeLog("PermissionsManagerWrapper", "Alreay invoked: "
                        + (next != null ? next.getClass() : "last"));
                return;
            }

            // Same invalid-activity handling as in onGranted, overriding the manager's own error
            // with code 5005.
            if (checkActivityInvalide(orignalRequest.activityReference.get())) {
                invoked = true;
                callbackInvokeCount--;
                orignalRequest.callback.onDenied(5005, ErrorCodeMsg.getMsg(5005));
                MCLog.codeLog("PermissionsManagerWrapper", orignalRequest.method + " activity is invalide2");
                isHanding = false;
                PermissionsManagerWrapper.this.handleRequest();
                return;
            }
            // Any denial ends the chain at once; later managers are never asked.
            invoked = true;
            callbackInvokeCount--;
            orignalRequest.callback.onDenied(errorCode, errorMessage);
            //失败后可以立即起动
            isHanding = false;
            PermissionsManagerWrapper.this.handleRequest();
        }

        /**
         * Builds the next link from this manager's position when it is needed, rather than
         * building the whole chain up front.
         */
        private void invokeNext() {
            next.requestAPIPermissons(orignalRequest.activityReference.get(),
                    orignalRequest.method, orignalRequest.permissions, new LinkSequenceCallback(getNextManager(next),
                            orignalRequest));
        }
    }

    /**
     * Position comes from indexOf, so the manager after the last one is null: with three managers,
     * index 2 gives 3, which is not below 3, so null is returned.
     */
    private IPermissionManager getNextManager(IPermissionManager current) {
        int index = permissionManagers.indexOf(current);
        if (index + 1 < permissionManagers.size()) {
            return permissionManagers.get(index + 1);
        } else {
            return null;
        }
    }

    /**
     * Null, finishing and destroyed activities all count as invalid.
     */
    private boolean checkActivityInvalide(Activity activity) {
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }
}
