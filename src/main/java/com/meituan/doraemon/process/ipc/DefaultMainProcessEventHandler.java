package com.meituan.doraemon.process.ipc;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.doraemon.api.router.IMCEventReceiver;
import com.meituan.doraemon.router.MCEventRouter;
import com.sankuai.meituan.multiprocess.IPCMsg;
import com.sankuai.meituan.multiprocess.IPCResult;

/**
 * Main-process side of the event router for mini-app processes: registering, unregistering,
 * subscribing and sending arrive here as IPC actions and go to MCEventRouter. Events for a
 * registered mini app go back through the request's callback. Returns null, so the next handler is
 * asked as well.
 */
public class DefaultMainProcessEventHandler implements IIPCEventHandler {

    @Override
    public IPCResult process(final MCIPCBaseService.WorkerInfo info, final IRemoteCallback callback) {
        if (info == null || info.getMsg() == null) {
            return null;
        }
        final IPCMsg msg = info.getMsg();
        final String action = info.getAction();
        if (TextUtils.equals(action, "app:process_event_router_register")) {
            MCEventRouter.getInstance().registerReceiver(msg.getMiniAppId(), new IMCEventReceiver() {
                @Override
                public void onReceive(String eventAction, String extra) {
                    if (callback == null) {
                        return;
                    }
                    IPCResult result = new IPCResult();
                    Bundle bundle = new Bundle();
                    bundle.putString("app:bundle_action", eventAction);
                    bundle.putString("app:bundle_extras", extra);
                    result.setData(bundle);
                    callback.notifySuccess(info.getCallback(), result);
                }
            });
        } else if (TextUtils.equals(action, "app:process_event_router_unregister")) {
            MCEventRouter.getInstance().unRegisterReceiver(msg.getMiniAppId());
        } else if (TextUtils.equals(action, "app:process_event_router_send")) {
            Bundle bundle = msg.getParams();
            if (bundle != null) {
                MCEventRouter.getInstance().send(bundle.getString("app:bundle_action"),
                        bundle.getString("app:bundle_extras"));
            }
        } else if (TextUtils.equals(action, "app:process_event_router_subscribe")) {
            Bundle bundle = msg.getParams();
            if (bundle != null) {
                MCEventRouter.getInstance().subscribe(bundle.getString("app:bundle_action"), msg.getMiniAppId());
            }
        } else if (TextUtils.equals(action, "app:process_event_router_unsubscribe")) {
            Bundle bundle = msg.getParams();
            if (bundle != null) {
                MCEventRouter.getInstance().unSubscribe(bundle.getString("app:bundle_action"), msg.getMiniAppId());
            }
        }
        return null;
    }
}
