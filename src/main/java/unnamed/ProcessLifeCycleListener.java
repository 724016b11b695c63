/*
 * Turns process lifecycle callbacks into metrics: every callback except onDestroy sends a count of
 * 1 under its own key, tagged with the process name. onCreate and onEventReported also update the
 * shared ProcessPool singleton, to load a plugin for the process or to record it under the
 * connection type. onDestroy only writes a verbose log.
 */
package unnamed;

/**
 * 进程器监听器，在这里获取进程的绑定、创建等生命周期函数
 */
public class ProcessLifeCycleListener implements ViewLifecycleListener {
    @Override
    public void onCreate(String currentProcess) {
        MetricsData2.create()
                .addValue3("MP_PROCESS_ONCREATE", 1)
                .addTag("processName", currentProcess)
                .send();
        // Runs after the metric is sent, so the creation is counted even if loading the plugin
        // throws.
        ProcessPool.getInstance().loadPlugin(currentProcess);
    }

    @Override
    public void onInit(String currentProcess) {
        MetricsData2.create()
                .addValue3("MP_PROCESS_ONINIT", 1)
                .addTag("processName", currentProcess)
                .send();
    }

    @Override
    public void onKill(String currentProcess) {
        MetricsData2.create()
                .addValue3("MP_PROCESS_ONKILL", 1)
                .addTag("processName", currentProcess)
                .send();
    }

    @Override
    public void onDestroy(String currentProcess) {
        // Only logs; destruction sends no metric.
        MPLogger.verbose("IProcessLifeCycle", "mulprocess onReuse=" + currentProcess);
    }

    @Override
    public void onEventReported(String currentProcess, String connectionId, String type) {
        // setIdentifier adds connectionId and type, which the bind, show and hide events carry but
        // create, init and kill do not.
        MetricsData2.create()
                .addValue3("MP_PROCESS_ONBIND", 1)
                .addTag("processName", currentProcess)
                .setIdentifier(connectionId, type)
                .send();
        // Records this process in the pool under the connection type, after the bind metric is
        // sent.
        ProcessPool.getInstance().registerPid(type, currentProcess);
    }

    @Override
    public void onShow(String currentProcess, String connectionId, String type) {
        // Sends ONSHOW, and onHide sends ONHIDE, both tagged with connectionId and type.
        MetricsData2.create()
                .addValue3("MP_PROCESS_ONSHOW", 1)
                .addTag("processName", currentProcess)
                .setIdentifier(connectionId, type)
                .send();
    }

    @Override
    public void onHide(String currentProcess, String connectionId, String type) {
        // Carries the same identifier tags as onShow, so show and hide counts for one connection
        // share connectionId and type.
        MetricsData2.create()
                .addValue3("MP_PROCESS_ONHIDE", 1)
                .addTag("processName", currentProcess)
                .setIdentifier(connectionId, type)
                .send();
    }
}
