/*
 * Turns process lifecycle events, received as IPC actions, into calls on the listener held by
 * MCProcessManager. process takes the sender's process name and mini app id from the message, maps
 * the action string to a numeric type, then calls the listener method for that type. It returns an
 * empty IPCResult when an event was delivered, and null when info or action is missing, no
 * listener is set, or the action is unknown. The callback argument is not used.
 */
package com.meituan.doraemon.process.ipc;

import com.sankuai.meituan.multiprocess.IPCResult;

import android.text.TextUtils;

import com.meituan.doraemon.process.MCProcessManager;

public class ProcessLifeCycleHandler implements IIPCEventHandler {
    @Override
    public IPCResult process(MCIPCBaseService.WorkerInfo info, IRemoteCallback callback) {
        if (info != null && !TextUtils.isEmpty(info.getAction())) {

            // Checked before anything is built, so with no listener every action, known or not,
            // yields null.
            if (MCProcessManager.getInstance().getProcessLifeCycleListener() == null) {
                return null;
            }

            IPCResult result = new IPCResult();

            // Both stay empty strings when the message is absent; values from a present message
            // are passed on as given.
            String fromProcess = "";
            String miniAppId = "";
            if (info.getMsg() != null) {
                fromProcess = info.getMsg().getFromProcess();
                miniAppId = info.getMsg().getMiniAppId();
            }

            // The first switch maps the action to a type from 0 to 6 and the second calls on it:
            // "app:process_hide" gives 3, which calls onHide with process and mini app id; any
            // other action gives -1 and returns null.
            int type;
            switch (info.getAction()) {
                case "app:process_create":
                    type = 0;
                    break;
                case "app:process_init":
                    type = 1;
                    break;
                case "app:process_bind":
                    type = 2;
                    break;
                case "app:process_hide":
                    type = 3;
                    break;
                case "app:process_show":
                    type = 4;
                    break;
                case "app:process_reuse":
                    type = 5;
                    break;
                case "app:process_kill":
                    type = 6;
                    break;
                default:
                    type = -1;
                    break;
            }
            switch (type) {
                case 0:
                    MCProcessManager.getInstance().getProcessLifeCycleListener().onCreate(fromProcess);
                    break;
                case 1:
                    MCProcessManager.getInstance().getProcessLifeCycleListener().onInit(fromProcess);
                    break;
                case 2:
                    // Only bind, hide and show also receive the mini app id; create, init, reuse
                    // and kill get the process name only.
                    MCProcessManager.getInstance().getProcessLifeCycleListener().onBind(fromProcess, miniAppId);
                    break;
                case 3:
                    MCProcessManager.getInstance().getProcessLifeCycleListener().onHide(fromProcess, miniAppId);
                    break;
                case 4:
                    MCProcessManager.getInstance().getProcessLifeCycleListener().onShow(fromProcess, miniAppId);
                    break;
                case 5:
                    MCProcessManager.getInstance().getProcessLifeCycleListener().onReuse(fromProcess);
                    break;
                case 6:
                    MCProcessManager.getInstance().getProcessLifeCycleListener().onKill(fromProcess);
                    break;
                default:
                    return null;
            }
            // The result carries no data; being non-null tells the caller the event reached the
            // listener.
            return result;
        }
        return null;
    }
}
