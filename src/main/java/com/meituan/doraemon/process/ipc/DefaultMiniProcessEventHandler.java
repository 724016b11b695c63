package com.meituan.doraemon.process.ipc;

import android.text.TextUtils;

import com.meituan.doraemon.api.log.MCLog;
import com.sankuai.meituan.multiprocess.IPCResult;

/**
 * Mini-app-process side: answers the main process's heartbeat (MCProcessPool sends one to each
 * live mini-app process) with code 0. Other actions are left to the next handler.
 */
public class DefaultMiniProcessEventHandler implements IIPCEventHandler {
    private static final String TAG = "DefaultMiniProcessEventHandler";

    @Override
    public IPCResult process(MCIPCBaseService.WorkerInfo info, IRemoteCallback callback) {
        if (info == null || !TextUtils.equals(info.getAction(), "app:heartbeat")) {
            return null;
        }
        MCLog.i(TAG, "heartbeat from main process");
        return new IPCResult(0, "alive");
    }
}
