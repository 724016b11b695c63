/*
 * Handles cross-process requests about another process's lifecycle. The request's action string
 * picks one listener method, which is called on every listener that MCProcessManager's
 * getPreloadCallbacks returns. Each call passes the sending process name and, for some actions,
 * the biz and mini app id from the message. A recognized action yields an empty IPCResult; a null
 * request, an empty action or an unknown action yields null.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.IPCMsg;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.ipc.IPCBaseService;

public class ProcessEventIpcHandler implements com.sankuai.meituan.multiprocess.ipc.Processor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9110499911446695192L);
    }

    @Override
    public IPCResult process(IPCBaseService.Request2 request, IRemoteCallback callback) {
        Object[] args = {request, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7911238)) {
            return (IPCResult) PatchProxy.accessDispatch(args, this, redirect, 7911238);
        }
        if (request == null || TextUtils.isEmpty(request.getAction())) {
            return null;
        }

        IPCResult ipcResult = new IPCResult();
        IPCMsg msg = request.getMsg();
        // Empty strings stand in when the request carries no message, so such a request still
        // reaches the listeners.
        String createProcessName = "";
        String miniAppId = "";
        String biz = "";
        if (msg != null) {
            createProcessName = msg.getFromProcess();
            miniAppId = msg.getMiniAppId();
            biz = msg.getBiz();
        }

        // Actions map to listener methods as written here: process_reuse calls onDestroy and
        // process_bind calls onEventReported. The create, init and kill actions pass only the
        // process name.
        switch (request.getAction()) {
            case "app:process_create":
                // The listeners are fetched from the singleton again for each request, so a
                // listener registered between two requests is called by the second one.
                for (ViewLifecycleListener listener : MCProcessManager.getInstance().getPreloadCallbacks()) {
                    listener.onCreate(createProcessName);
                }
                break;
            case "app:process_show":
                for (ViewLifecycleListener listener : MCProcessManager.getInstance().getPreloadCallbacks()) {
                    listener.onShow(createProcessName, biz, miniAppId);
                }
                break;
            case "app:process_hide":
                for (ViewLifecycleListener listener : MCProcessManager.getInstance().getPreloadCallbacks()) {
                    listener.onHide(createProcessName, biz, miniAppId);
                }
                break;
            case "app:process_reuse":
                for (ViewLifecycleListener listener : MCProcessManager.getInstance().getPreloadCallbacks()) {
                    listener.onDestroy(createProcessName);
                }
                break;
            case "app:process_bind":
                for (ViewLifecycleListener listener : MCProcessManager.getInstance().getPreloadCallbacks()) {
                    listener.onEventReported(createProcessName, biz, miniAppId);
                }
                break;
            case "app:process_init":
                for (ViewLifecycleListener listener : MCProcessManager.getInstance().getPreloadCallbacks()) {
                    listener.onInit(createProcessName);
                }
                break;
            case "app:process_kill":
                for (ViewLifecycleListener listener : MCProcessManager.getInstance().getPreloadCallbacks()) {
                    listener.onKill(createProcessName);
                }
                break;
            // An unhandled action returns null instead of the prepared result, which sets it apart
            // from a handled one.
            default:
                return null;
        }
        return ipcResult;
    }
}
