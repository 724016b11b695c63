/*
 * Stores progress markers for the heap-dump flow in a named storage object and reports them when
 * init runs. Tailor calls updateTailorCIPS at each step; until init has finished, both overloads
 * return without storing anything. init opens the tailor_debug storage and, when n.b(context) is
 * true, runs reportTailorInMain, which logs every marker through Babel if the isOutOfMemoryError
 * value is true and then calls c() on the storage. One instance is shared through getInstance.
 */
package com.meituan.android.common.metricx.tailor;

import android.content.Context;

import com.meituan.android.cipstorage.p;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.n;

import java.util.HashMap;

public class TailorDebugger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("5d43aeb936145d26f4fccca835c2bd0a");
    }

    /**
     * Keys under which markers are stored; each constant's value is also the field name in the map
     * that reportTailorInMain logs.
     */
    public static final String DUMP_HPROF_DATA_CLOSE_BEGIN = "dumpHprofData_CloseBegin";
    public static final String DUMP_HPROF_DATA_CLOSE_END = "dumpHprofData_CloseEnd";
    public static final String DUMP_HPROF_DATA_UPLOAD_BEGIN = "dumpHprofData_UploadBegin";
    public static final String DUMP_HPROF_DATA_UPLOAD_END = "dumpHprofData_UploadEnd";
    public static final String HPROF_UPLOAD_SUCCESS = "hprof_upload_success";
    public static final String DUMP_HPROF_DATA_OPEN_BEGIN = "dumpHprofData_OpenBegin";
    public static final String DUMP_HPROF_DATA_OPEN_END = "dumpHprofData_OpenEnd";
    /**
     * reportTailorInMain builds and logs a report only when the value under this key is true.
     */
    public static final String IS_OUT_OF_MEMO_RY_ERROR = "isOutOfMemoryError";

    public static final String TAILOR_START = "tailor_start";

    public static final String TAILOR_DUMP_HPROF_DATA_ENABLE = "tailor_dumpHprofData_enable";

    public static final String TAILOR_DUMP_HPROF_DATA = "tailor_dumpHprofData";

    /**
     * Fetched with no_hprof_path as the second argument, unlike the other keys, which pass false.
     */
    public static final String HPROF_PATH = "hprofPath";


    public static final String SOLOAD_BEGIN = "soLoad_begin";

    public static final String IS_SOLOADED = "is_soLoaded";


    /**
     * Built lazily by getInstance with double-checked locking; volatile so a thread passing the
     * unsynchronised first check never sees a partly built instance.
     */
    private static volatile TailorDebugger sInstance;

    private p tailorStorage;
    /**
     * Static and set only at the end of init; the update methods check it so that calls before
     * init, while tailorStorage is still null, return instead of throwing NullPointerException.
     */
    private static volatile boolean isInit = false;

    public static TailorDebugger getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7ad19712f0722f1cac8a298c4fb429c6", 4611686018427387904L)) {
            return (TailorDebugger) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7ad19712f0722f1cac8a298c4fb429c6");
        }
        if (sInstance == null) {
            synchronized (TailorDebugger.class) {
                if (sInstance == null) {
                    sInstance = new TailorDebugger();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6f0b3454969339690dd36210f2cb5d9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6f0b3454969339690dd36210f2cb5d9d");
            return;
        }
        // Assigned before the report runs, because reportTailorInMain uses tailorStorage directly
        // without the isInit guard.
        tailorStorage = p.a(context, "tailor_debug", 2);
        if (n.b(context)) {
            reportTailorInMain();
        }
        // Set last, so markers sent from other threads while init is still running are dropped
        // rather than stored.
        isInit = true;
    }


    private void reportTailorInMain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8bdb406919238f61c299145f010c9fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8bdb406919238f61c299145f010c9fb");
            return;
        }
        // When this value is false nothing is logged, but the c() call at the end still runs.
        boolean isOutOfMemoryError = tailorStorage.b(IS_OUT_OF_MEMO_RY_ERROR, false);
        if (isOutOfMemoryError) {
            HashMap<String, Object> optional = new HashMap<>();
            optional.put(IS_OUT_OF_MEMO_RY_ERROR, isOutOfMemoryError);
            optional.put(DUMP_HPROF_DATA_OPEN_BEGIN, tailorStorage.b(DUMP_HPROF_DATA_OPEN_BEGIN, false));
            optional.put(DUMP_HPROF_DATA_OPEN_END, tailorStorage.b(DUMP_HPROF_DATA_OPEN_END, false));

            optional.put(DUMP_HPROF_DATA_CLOSE_BEGIN, tailorStorage.b(DUMP_HPROF_DATA_CLOSE_BEGIN, false));
            optional.put(DUMP_HPROF_DATA_CLOSE_END, tailorStorage.b(DUMP_HPROF_DATA_CLOSE_END, false));

            optional.put(DUMP_HPROF_DATA_UPLOAD_BEGIN, tailorStorage.b(DUMP_HPROF_DATA_UPLOAD_BEGIN, false));
            optional.put(DUMP_HPROF_DATA_UPLOAD_END, tailorStorage.b(DUMP_HPROF_DATA_UPLOAD_END, false));

            optional.put(TAILOR_START, tailorStorage.b(TAILOR_START,false));

            optional.put(TAILOR_DUMP_HPROF_DATA_ENABLE, tailorStorage.b(TAILOR_DUMP_HPROF_DATA_ENABLE,false));
            optional.put(SOLOAD_BEGIN, tailorStorage.b(SOLOAD_BEGIN,false));
            optional.put(IS_SOLOADED, tailorStorage.b(IS_SOLOADED,false));
            optional.put(TAILOR_DUMP_HPROF_DATA, tailorStorage.b(TAILOR_DUMP_HPROF_DATA,false));
            optional.put(HPROF_UPLOAD_SUCCESS, tailorStorage.b(HPROF_UPLOAD_SUCCESS,false));

            optional.put(HPROF_PATH, tailorStorage.b(HPROF_PATH,"no_hprof_path"));

            Babel.log(new Log.Builder("")
                    .tag("tailor_debug")
                    .generalChannelStatus(true)
                    .optional(optional).build());
        }
        // Runs whether or not a report was logged.
        tailorStorage.c();
    }

    public void updateTailorCIPS(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "01903c7cb82fe01fff0f18e6eeef5078", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "01903c7cb82fe01fff0f18e6eeef5078");
            return;
        }
        // Both overloads share this guard, so markers written before init are lost, not queued for
        // later.
        if (!isInit) {
            return;
        }
        tailorStorage.a(key, value);
    }

    public void updateTailorCIPS(String key, boolean value) {
        if (PatchProxy.isSupport(new Object[]{key, (byte) (value ? 1 : 0)}, this, changeQuickRedirect, false, "c61f4db0b70ce898c553a3789ecbe5d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, (byte) (value ? 1 : 0)}, this, changeQuickRedirect, false, "c61f4db0b70ce898c553a3789ecbe5d0");
            return;
        }
        if (!isInit) {
            return;
        }
        tailorStorage.a(key, value);
    }
}
