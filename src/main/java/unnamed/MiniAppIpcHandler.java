package unnamed;

import android.text.TextUtils;

import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.ipc.IPCBaseService;
import com.sankuai.meituan.multiprocess.ipc.Processor;

/**
 * The built-in IPC handler of a mini-app process. It answers the main process's heartbeat with
 * code 0, so the main process sees this process alive; every other request is passed on (null) to
 * the listeners registered with MCProcessManager.
 */
public class MiniAppIpcHandler implements Processor {

    @Override
    public IPCResult process(IPCBaseService.Request2 request, IRemoteCallback callback) {
        if (request == null || TextUtils.isEmpty(request.getAction())) {
            return null;
        }
        if (TextUtils.equals("app:heartbeat", request.getAction())) {
            IPCResult result = new IPCResult();
            result.setCode(0);
            return result;
        }
        return null;
    }
}
