package unnamed;

import android.content.Context;

/**
 * Pings each probe host (3 packets) and reports the ping output under "ping_" plus the host name.
 */
public class ProbeTask extends TaskWorker {
    public String[] probeHosts;

    public ProbeTask(Context context, TaskWorker.TaskWorkerListener taskWorkerListener) {
        super(context, taskWorkerListener);
        probeHosts = new String[]{"www.baidu.com", "www.vendor.example", "www.qq.com", "probe.vendor.example"};
    }

    @Override
    public void doWork() {
        for (String host : probeHosts) {
            logError("ping_" + host, ShellUtils.ping(host, 3, 64));
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
    }
}
