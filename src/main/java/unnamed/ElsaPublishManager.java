/*
 * Coordinates per-key video composition requests against the shared compose task manager, and
 * hands each caller's listener a ComposeTaskInfo once the task's state allows it. getInstance
 * supplies one process-wide instance. requestVideoComposite marks the key in requestingMap and
 * reads the task state through getTaskState. It then notifies at once, hands off to waitForCompose
 * for background polling, or reports null. requestingMap and the requesting flag are shared
 * between the calling thread and the polling runnable, which clears them when it finishes. Until
 * then, a repeat request for the same key is dropped. Lifecycle calls are forwarded to
 * EventReporter.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.elsa.mrn.publish.ComposeTaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ElsaPublishManager implements BlockLifecycle {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to threads that skip the synchronized block.
     */
    public static volatile ElsaPublishManager instance;
    public Context appContext;
    /**
     * Monitor the polling runnable waits on between state checks; a notify on it wakes the poller
     * before its 10-second timeout.
     */
    public Object lock;
    /**
     * One flag shared by all keys, so it only reflects the most recent request or completion of
     * any key; per-key tracking lives in requestingMap.
     */
    public volatile boolean requesting;
    /**
     * Per-key in-flight guard: TRUE from the start of a request until its result is delivered,
     * then FALSE; absent for keys never requested.
     */
    public ConcurrentHashMap<String, Boolean> requestingMap;

    static {
        com.meituan.android.paladin.a.c(-448239289792358497L);
    }

    /**
     * When the dispatcher reports support, the call is handed to PatchProxy and none of the fields
     * below are set.
     */
    public ElsaPublishManager(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4313572)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4313572);
            return;
        }
        this.lock = new Object();
        // Storing the application context keeps this long-lived singleton from holding the
        // possibly short-lived context it was given.
        this.appContext = context.getApplicationContext();
        if (this.requestingMap == null) {
            this.requestingMap = new ConcurrentHashMap<>();
        }
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static ElsaPublishManager getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9904165)) {
            return (ElsaPublishManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9904165);
        }
        if (instance == null) {
            synchronized (ElsaPublishManager.class) {
                if (instance == null) {
                    Logger20.info("ElsaMRN_", "PublishManager", "create publish manager.");
                    instance = new ElsaPublishManager(context);
                }
            }
        }
        return instance;
    }

    private boolean isTaskRunning(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8163284)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8163284)).booleanValue();
        }
        // States 1 and 4 count as running. The state is queried and logged once per check.
        int state = getTaskState(str);
        return state == 1 || state == 4;
    }

    private void notifyResult(String str, ValueListener<ComposeTaskInfo> valueListener) {
        Object[] objArr = {str, valueListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12002809)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12002809);
            return;
        }
        // A missing task info is only logged, and the listener is still called, with null.
        ComposeTaskInfo composeTaskInfo = com.meituan.android.elsa.mrn.publish.ComposeTaskManager.getInstance(this.appContext).getComposeTaskInfo(str);
        if (composeTaskInfo == null) {
            Logger20.warn("ElsaMRN_", "PublishManager", "notifyResult: compose task info is null.");
        }
        valueListener.onResult(composeTaskInfo);
    }

    private int getTaskState(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12960998)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12960998)).intValue();
        }
        int runningState = com.meituan.android.elsa.mrn.publish.ComposeTaskManager.getInstance(this.appContext).getRunningState(str);
        Logger20.debug("ElsaMRN_", "PublishManager", "requestTaskRunningState: " + str + " state: " + runningState);
        return runningState;
    }

    public void onComposeStarted(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3647353)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3647353);
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("key", str2);
            jSONObject.put("code", 1);
            Logger20.debug("ElsaMRN_", "PublishManager", "onComposeStarted");
        } catch (JSONException e) {
            Logger20.error("ElsaMRN_", "PublishManager", "onComposeStarted error: " + e.getLocalizedMessage());
        }
    }

    /**
     * Requests the composition result for key str; the listener is called once, now or from a
     * background thread, unless the request is dropped as a duplicate.
     */
    public void requestVideoComposite(String str, ValueListener<ComposeTaskInfo> valueListener) {
        Object[] objArr = {str, valueListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1181254)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1181254);
            return;
        }
        boolean z = false;
        // put returns the previous value, so marking and checking happen in one atomic step. First
        // call for "a": prev null, z false, request proceeds. A second call while the first is
        // still polling: prev TRUE, dropped. After completion the map holds FALSE, so a third call
        // proceeds.
        Boolean prev = this.requestingMap.put(str, Boolean.TRUE);
        if (prev != null) {
            z = prev.booleanValue();
        }
        this.requesting = z;
        Logger20.debug("ElsaMRN_", "PublishManager", "requestVideoComposite key: " + str + " ,isRequesting " + z);
        // A dropped request never calls its listener.
        if (z) {
            Logger20.error("ElsaMRN_", "PublishManager", "drop request");
            return;
        }
        this.requesting = true;
        Logger20.debug("ElsaMRN_", "PublishManager", "onReceive Composer Action");
        this.requestingMap.put(str, Boolean.TRUE);
        ElsaClipperStatistics.getInstance(this.appContext).sendStatistics("elsaclipper_request_compose_state", 1.0f);
        // State 3 is treated as finished: the result is delivered synchronously on the caller's
        // thread and the key is released.
        if (getTaskState(str) == 3) {
            notifyResult(str, valueListener);
            this.requesting = false;
            this.requestingMap.put(str, Boolean.FALSE);
        } else if (isTaskRunning(str)) {
            waitForCompose(str, valueListener);
        } else {
            this.requesting = false;
            this.requestingMap.put(str, Boolean.FALSE);
            valueListener.onResult(null);
            Logger20.error("ElsaMRN_", "PublishManager", "state error reset isRequesting.");
        }
    }

    /**
     * Returns immediately; the listener is later invoked on the executor thread, not the caller's.
     */
    private void waitForCompose(final String str, final ValueListener<ComposeTaskInfo> valueListener) {
        Object[] objArr = {str, valueListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11034854)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11034854);
        } else {
            Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Re-check the task state at most every 10 seconds until it is no longer running
                    while (ElsaPublishManager.this.isTaskRunning(str)) {
                        synchronized (ElsaPublishManager.this.lock) {
                            try {
                                // wait releases the lock while sleeping, so a notify from another
                                // thread can wake the poller early.
                                ElsaPublishManager.this.lock.wait(10000);
                            } catch (InterruptedException e) {
                                // An interrupt is only logged; the loop continues checking the
                                // state rather than ending the wait.
                                Logger20.exception("ElsaMRN_", "PublishManager", e);
                            }
                        }
                    }
                    // The listener runs before the key is released, so a new request for the same
                    // key made from inside the callback is still dropped.
                    ElsaPublishManager.this.notifyResult(str, valueListener);
                    ElsaPublishManager.this.requesting = false;
                    ElsaPublishManager.this.requestingMap.put(str, Boolean.FALSE);
                }
            });
        }
    }

    /**
     * These four lifecycle methods add no logic and pass this instance to EventReporter.
     */
    @Override
    public void start() {
        EventReporter.start(this);
    }

    @Override
    public void reportEvent(boolean z, int i, String str, long j) {
        EventReporter.reportEvent(this, z, i, str, j);
    }

    @Override
    public void setStatus(int i) {
        EventReporter.setStatus(this, i);
    }

    @Override
    public void setLabel(String str) {
        EventReporter.setLabel(this, str);
    }
}
