/*
 * Handles IPC requests in the main process by dispatching on the request's action string.
 * Register, unregister, send, subscribe and unsubscribe go to MCEventRouter. Process-name lookup
 * and async or sync forwarding go to MCProcessManager. A registered receiver packs each routed
 * event into a Bundle and pushes it back through the remote callback. Only the process-name lookup
 * and sync forwarding can return a result. Every other path, including a null msg or null params,
 * returns null.
 */
package com.meituan.doraemon.sdk.process.ipc;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.doraemon.api.router.IMCEventReceiver;
import com.meituan.doraemon.api.router.MCEventRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.IPCMsg;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.ipc.IPCBaseService;
import com.sankuai.meituan.multiprocess.ipc.Processor;

import unnamed.IRemoteCallback;
import unnamed.MCProcessManager;
import unnamed.MPLogger;

public class DefaultMainProcessEventHandler implements Processor {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8730127337811985539L);
    }


    /**
     * 统一事件分发消息
     * @param request     接收到消息
     * @param callback 用于消息回传时，实现方通过callback回传
     * @return 如果需要同步回传消息（减少回调使用量），实现方可返回非null，该结果被回传给发送方
     */
    @Override
    public IPCResult process(final IPCBaseService.Request2 request, final IRemoteCallback callback) {
        // When PatchProxy reports support, the whole dispatch is handed to accessDispatch and its
        // result is returned as is.
        if (PatchProxy.isSupport(new Object[] {request, callback}, this, changeQuickRedirect, 15036933)) {
            return (IPCResult) PatchProxy.accessDispatch(new Object[] {request, callback}, this, changeQuickRedirect, 15036933);
        }

        // 如果请求为空，直接返回
        if (request == null) {
            return null;
        }

        // Logs every non-null request before dispatching it, whatever its action.
        MPLogger.logWithDefaultTag(request.toString());

        final IPCMsg msg = request.getMsg();

        // 运行在主进程的消息注册
        if (TextUtils.equals(request.getAction(), "app:process_event_router_register") && msg != null) {
            // Each register request adds a new receiver keyed by msg.getBiz() and msg.getMiniAppId().
            // Unregistering uses the same pair.
            MCEventRouter.getInstance().registerReceiver(msg.getBiz(), msg.getMiniAppId(), new IMCEventReceiver() {
                       @Override
                       public void onReceive(String action, String extra) {
                           // A new result is built for each event. It stores action and extra
                           // under the same keys the send branch reads, so the receiving side can
                           // re-send the event unchanged.
                           IPCResult result = new IPCResult();
                           Bundle bundle = new Bundle();
                           bundle.putString("app:bundle_action", action);
                           bundle.putString("app:bundle_extras", extra);
                           result.setExtras(bundle);
                           // With a null callback, events are dropped but the receiver stays
                           // registered. Only a failed notifySuccess removes it.
                           if (callback != null && !callback.notifySuccess(request.getCallback(), result)) {
                               // 回传失败时注销该接收者
                               MCEventRouter.getInstance().unregisterReceiver(msg.getBiz(), msg.getMiniAppId());
                           }
                       }
                   }
            );
        } else if (TextUtils.equals(request.getAction(), "app:process_event_router_unregister") && msg != null) {
            // Removes the receiver for the same biz and mini app id pair. No callback is notified.
            MCEventRouter.getInstance().unregisterReceiver(msg.getBiz(), msg.getMiniAppId());
        } else if (TextUtils.equals(request.getAction(), "app:process_event_router_send") && msg != null) {
            // 处理消息发送
            Bundle bundle = msg.getParams();
            // Null params makes the send a no-op. Missing keys are passed on as null action or
            // extras.
            if (bundle != null) {
                MCEventRouter.getInstance().send(bundle.getString("app:bundle_action"),
                        bundle.getString("app:bundle_extras"));
            }
        } else if (TextUtils.equals(request.getAction(), "app:process_event_router_subscribe") && msg != null) {
            Bundle bundle = msg.getParams();
            if (bundle != null) {
                // Subscribes the biz and mini app id pair to the action named in params.
                MCEventRouter.getInstance().subscribe(bundle.getString("app:bundle_action"), msg.getBiz(), msg.getMiniAppId());
            }
        } else if (TextUtils.equals(request.getAction(), "app:process_event_router_unsubscribe") && msg != null) {
            Bundle bundle = msg.getParams();
            if (bundle != null) {
                MCEventRouter.getInstance().unsubscribe(bundle.getString("app:bundle_action"), msg.getBiz(), msg.getMiniAppId());
            }
        } else if (TextUtils.equals(request.getAction(), "app:process_page_router_send") && msg != null) {
            Bundle bundle = msg.getParams();
            if (bundle != null) {
                // The mini app key arrives under the extras key rather than a key of its own.
                String miniAppKey = bundle.getString("app:bundle_extras");
                // An empty or missing key skips the lookup and falls through to the final null
                // return.
                if (!TextUtils.isEmpty(miniAppKey)) {
                    String processName = MCProcessManager.getInstance().resolveProcessName(msg.getBiz(), miniAppKey);
                    IPCResult result = new IPCResult();
                    Bundle b = new Bundle();
                    b.putString("processName", processName);
                    // Code 0 plus the resolved name under "processName" is the only synchronous
                    // reply this branch gives.
                    result.setCode(0);
                    result.setExtras(b);
                    return result;
                }
            }
        } else if (TextUtils.equals(request.getAction(), "app:process_send_to_preload") && msg != null) {
            Bundle bundle = msg.getParams();
            if (bundle != null) {
                String targetProcess = bundle.getString("app:bundle_process_name");
                // Passes the whole params bundle as the payload, including its action and target
                // process entries.
                MCProcessManager.getInstance().sendAsync(bundle.getString("app:bundle_action"), bundle, targetProcess);
            }
        } else if (TextUtils.equals(request.getAction(), "app:process_send_sync_to_preload") && msg != null) {
            Bundle bundle = msg.getParams();
            if (bundle != null) {
                String targetProcess = bundle.getString("app:bundle_process_name");
                // The target process's result becomes this handler's synchronous reply. With null
                // params this branch returns null instead.
                return MCProcessManager.getInstance().sendSync(bundle.getString("app:bundle_action"), bundle, targetProcess);
            }
        }
        // Reached by unknown actions, a null msg, null params, an empty mini app key, and every
        // branch that replies asynchronously or not at all.
        return null;
    }
}
