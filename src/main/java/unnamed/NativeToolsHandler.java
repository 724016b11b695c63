/*
 * Provides one process-wide NativeToolsHandler, created lazily, that reads two status values from
 * per-process storage and caches them. Both getters trigger the read on first use. loadLastStatus
 * is synchronized and rechecks statusLoaded, so concurrent first calls read storage once. After
 * that, the volatile statusLoaded flag lets the getters return the cached fields without taking
 * the lock.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class NativeToolsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    public static volatile NativeToolsHandler instance;
    public static volatile boolean initialized;
    public static volatile String tag;
    public volatile AtomicBoolean loaded;
    public volatile int timeoutMillis;
    public volatile int lastInitStatus;
    public volatile String lastBhookRecords;
    public volatile boolean statusLoaded;

    static {
        com.meituan.android.paladin.a.c(-3293928560894666141L);
        tag = "Metrics.NativeToolsHandler";
        instance = null;
        initialized = false;
    }

    public NativeToolsHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 607489)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 607489);
            return;
        }
        this.timeoutMillis = 1000;
        this.loaded = new AtomicBoolean(false);
        // Placeholder values held until the first storage read replaces them: 1000 for the status
        // and an empty string for the records.
        this.lastInitStatus = 1000;
        this.lastBhookRecords = "";
        this.statusLoaded = false;
    }

    public static NativeToolsHandler getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12955419)) {
            return (NativeToolsHandler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12955419);
        }
        // The unlocked first check skips synchronization once the instance exists; the second
        // check inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (NativeToolsHandler.class) {
                if (instance == null) {
                    instance = new NativeToolsHandler();
                }
            }
        }
        return instance;
    }

    // Reads the status persisted by the previous run of this process, once.
    private synchronized void loadLastStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4773595)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4773595);
            return;
        }
        if (this.statusLoaded) {
            return;
        }
        // The flag is set after the storage reads, even if one throws, so later calls do not retry
        // and the defaults stay.
        try {
            Context context = ContextProvider.getInstance().getContext();
            // The storage name includes the current process name, so each process of the app reads
            // its own saved values.
            CIPStorageCenter instance2 = CIPStorageCenter.instance(context, "nativetools_last_status_" + ProcessUtils.getCurrentProcessName(context), 2);
            // A missing key yields -1 for the status and "nil" for the records, which differ from
            // the constructor's 1000 and empty string.
            this.lastInitStatus = instance2.getInteger("last_init_status", -1);
            this.lastBhookRecords = instance2.getString("last_bhook_records", "nil");
        } finally {
            this.statusLoaded = true;
        }
    }

    public String getLastBhookRecords() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14205984)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14205984);
        }
        // Reading the volatile flag first avoids entering the synchronized method on every call
        // once loading is done.
        if (!this.statusLoaded) {
            loadLastStatus();
        }
        return this.lastBhookRecords;
    }

    public int getLastInitStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6982607)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6982607)).intValue();
        }
        // Same lazy load as getLastBhookRecords; whichever getter runs first performs the single
        // read for both.
        if (!this.statusLoaded) {
            loadLastStatus();
        }
        return this.lastInitStatus;
    }
}
