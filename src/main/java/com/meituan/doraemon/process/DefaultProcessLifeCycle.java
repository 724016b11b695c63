/*
 * Reports lifecycle events of worker processes. Each callback first asks PatchProxy whether a
 * redirect applies to it, and if so hands its arguments to accessDispatch and returns at once.
 * Otherwise create, init, bind, show, hide and kill each send one MCMetricsData counter of 1
 * tagged with the process name, and bind, show and hide also attach the mini-app key. Reuse and
 * destroy only write an MCLog line. The static redirect field is the only shared state, and no
 * call order is enforced between the callbacks.
 */
package com.meituan.doraemon.process;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.monitor.MCMetricsData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultProcessLifeCycle implements IProcessLifeCycle {
    /**
     * Used only by the onReuse and onDestroy log lines, not by the metrics.
     */
    private static final String TAG = "IProcessLifeCycle";
    /**
     * Passed to every PatchProxy check below; this class never assigns it, so any redirect depends
     * on code outside this file.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(String processName) {
        // Parameters are packed in declaration order so the same array serves both the support
        // check and the dispatch.
        Object[] args = {processName};
        // Hot-patch redirect: an installed patch handles the call instead
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9d9e91a8201cb77b9870de292bbc1aab",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9d9e91a8201cb77b9870de292bbc1aab");
            return;
        }
        // Each event adds a value of 1, so the backend can count create events per process name by
        // summing; send is last so the value and tag are on the record when it is sent.
        MCMetricsData.obtain()
                .addValue("MC_PROCESS_ONCREATE", 1)
                .addTag("processName", processName)
                .send();
    }

    @Override
    public void onInit(String processName) {
        Object[] args = {processName};
        // Every callback uses its own key string, so a redirect can replace one callback without
        // affecting the others.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "703cebab17401c73bd48a50f4a034e4c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "703cebab17401c73bd48a50f4a034e4c");
            return;
        }
        MCMetricsData.obtain()
                .addValue("MC_PROCESS_ONINIT", 1)
                .addTag("processName", processName)
                .send();
    }

    @Override
    public void onBind(String processName, String miniAppKey) {
        Object[] args = {processName, miniAppKey};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "19dce358f66caec86e21cbf437ddde3b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "19dce358f66caec86e21cbf437ddde3b");
            return;
        }
        // Besides the process tag, the mini-app key is set so bind counts can be split by mini-app
        // as well as by process.
        MCMetricsData.obtain()
                .addValue("MC_PROCESS_ONBIND", 1)
                .addTag("processName", processName)
                .setMiniAppKey(miniAppKey)
                .send();
    }

    @Override
    public void onShow(String processName, String miniAppKey) {
        Object[] args = {processName, miniAppKey};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "07cd3ce979aa6e44b5567675a123e399",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "07cd3ce979aa6e44b5567675a123e399");
            return;
        }
        MCMetricsData.obtain()
                .addValue("MC_PROCESS_ONSHOW", 1)
                .addTag("processName", processName)
                .setMiniAppKey(miniAppKey)
                .send();
    }

    @Override
    public void onHide(String processName, String miniAppKey) {
        Object[] args = {processName, miniAppKey};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e7cd4190ccaf5588764b1ec552562a85",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e7cd4190ccaf5588764b1ec552562a85");
            return;
        }
        MCMetricsData.obtain()
                .addValue("MC_PROCESS_ONHIDE", 1)
                .addTag("processName", processName)
                .setMiniAppKey(miniAppKey)
                .send();
    }

    @Override
    public void onReuse(String processName) {
        Object[] args = {processName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ec111f85a81d40361527b10efa82a570",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ec111f85a81d40361527b10efa82a570");
            return;
        }
        // Reuse produces only a log line, so it never shows up among the process counters.
        MCLog.babel(TAG, "mulprocess onReuse=" + processName);
    }

    @Override
    public void onKill(String processName) {
        Object[] args = {processName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "19064314de33c0e4ed7a91843a541045",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "19064314de33c0e4ed7a91843a541045");
            return;
        }
        // Kill is counted like create and init and carries no mini-app key, even though bind, show
        // and hide do.
        MCMetricsData.obtain()
                .addValue("MC_PROCESS_ONKILL", 1)
                .addTag("processName", processName)
                .send();
    }

    @Override
    public void onDestroy(String processName) {
        Object[] args = {processName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5830a3ae53311a40f631a0a922e39efc",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5830a3ae53311a40f631a0a922e39efc");
            return;
        }
        // Destroy, like reuse, is only logged and sends no metric.
        MCLog.babel(TAG, "mulprocess onDestroy=" + processName);
    }

}
