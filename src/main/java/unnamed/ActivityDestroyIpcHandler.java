package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.ipc.IPCBaseService;

/**
 * Activity destroy IPC通信协议的handler
 */
public class ActivityDestroyIpcHandler implements com.sankuai.meituan.multiprocess.ipc.Processor {
    static {
        com.meituan.android.paladin.a.c(1162720968885813704L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IPCResult process(IPCBaseService.Request2 request, IRemoteCallback callback) {
        Object[] objArr = new Object[]{request, callback};
        ChangeQuickRedirect changeQuickRedirect = ActivityDestroyIpcHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                7343993)) {
            return (IPCResult) PatchProxy.accessDispatch(objArr, this,
                    changeQuickRedirect, 7343993);
        }
        // Always returns null, including for a null request or an empty action.
        if (request == null || TextUtils.isEmpty(request.getAction())) {
            return null;
        }
        // Falls back to an empty mini-app id when the message is null, and unregisterPid still receives
        // it.
        String miniAppId = request.getMsg() != null ? request.getMsg().getMiniAppId() : "";
        // Only "app:process_activity_destroy" triggers unregistering; any other value is ignored.
        switch (request.getAction()) {
            case "app:process_activity_destroy": {
                ProcessPool.getInstance().unregisterPid(miniAppId);
            }
            break;
        }
        return null;
    }
}
