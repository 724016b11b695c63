package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.ipc.IPCBaseService;

/**
 * Activity destroy IPC通信协议的handler
 */
public class ActivityDestroyIpcHandler implements com.sankuai.meituan.multiprocess.ipc.a {
    static {
        com.meituan.android.paladin.a.c(1162720968885813704L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IPCResult process(IPCBaseService.a request, IRemoteCallback callback) {
        Object[] objArr = new Object[]{request, callback};
        ChangeQuickRedirect changeQuickRedirect = ActivityDestroyIpcHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                7343993)) {
            return (IPCResult) PatchProxy.accessDispatch(objArr, this,
                    changeQuickRedirect, 7343993);
        }
        // Always returns null, including for a null request or an empty b().
        if (request == null || TextUtils.isEmpty(request.b())) {
            return null;
        }
        // Falls back to an empty process name when d() is null, and unregisterPid still receives
        // it.
        String processName = request.d() != null ? request.d().c() : "";
        // Only "app:process_activity_destroy" triggers unregistering; any other value is ignored.
        switch (request.b()) {
            case "app:process_activity_destroy": {
                ProcessPool.getInstance().unregisterPid(processName);
            }
            break;
        }
        return null;
    }
}
