package unnamed;

import java.util.concurrent.Executor;

/** Logs the requests that the engine finished with a failure, with their url, on its executor. */
public class DnsMonitorRequestListener extends org.chromium.meituan.net.t.a {

    public DnsMonitorRequestListener(Executor executor) {
        super(executor);
    }

    @Override
    public void onRequestFinished(org.chromium.meituan.net.t requestInfo) {
        if (requestInfo == null || requestInfo.getException() == null) {
            return;
        }
        CronetUtils.logWarn("request failed: ", requestInfo.getUrl(), " ", requestInfo.getException().getMessage());
    }
}
