/*
 * Takes a heap dump into a zip-named file under a tailor directory and passes every pending zip in
 * that directory to h.a().a with a completion callback, writing progress markers through
 * TailorDebugger along the way. start must run first: it initialises TailorDebugger, registers the
 * Horn listener that alone sets mEnable from the config's "enable" field, and scans for zips
 * already present. dumpHprofData then checks mEnable, loads the native library, wraps
 * Debug.dumpHprofData between nOpen and nClose, and calls uploadZips again. The one shared
 * instance comes from Inner_, and the dump methods synchronise on it.
 */
package com.meituan.android.common.metricx.tailor;

import android.os.Debug;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.Internal;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.Logger;
import com.meituan.android.common.metricx.utils.StoreUtils;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.shadowsong.mss.e;
import com.meituan.shadowsong.mss.h;
import com.sankuai.android.jarvis.c;
import com.sankuai.common.utils.g;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class Tailor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("d1dff4846b3f14fb8240279e1cc96474");
    }

    /**
     * Executor obtained in the constructor; uploadZips runs its directory scan and the per-file
     * hand-off on it, so the calling thread does not list files itself.
     */
    private ExecutorService mTailorService;
    /**
     * Written only inside the synchronized ensureSoLoad; once true it stays true, while a failed
     * load leaves it false so the next call tries again.
     */
    private volatile boolean mSoLoaded;
    /**
     * Name of the most recent dump file, null until dumpHprofData gets past both its enable check
     * and the library check; getHprofPath builds its result from it.
     */
    private String mOOMHprofFileName;
    /**
     * Starts false, so dumps are skipped until a Horn config arrives with enable true; a later
     * config without the enable field turns it off again because optBoolean falls back to false.
     */
    private boolean mEnable;

    public Tailor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "118673113e8b50a8667ef5c1dea843f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "118673113e8b50a8667ef5c1dea843f7");
            return;
        }
        mTailorService = c.a("metrix_tailor");
    }

    public static Tailor getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "be5a9f0a90e96510e7e7d72e3a32cc94", 4611686018427387904L)) {
            return (Tailor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "be5a9f0a90e96510e7e7d72e3a32cc94");
        }
        // Inner_ is a holder class, so the instance is built when Inner_ is first initialised,
        // which the JVM does once.
        return Inner_.tailor;
    }

    private synchronized boolean ensureSoLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c48ff350818c954de2a5bd0aad6b206", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c48ff350818c954de2a5bd0aad6b206");
        }
        // A load is tried only while no earlier call has succeeded; Throwable is caught because a
        // missing or mismatched library surfaces as an Error such as UnsatisfiedLinkError, not as
        // an Exception.
        if (!mSoLoaded) {
            try {
                TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.SOLOAD_BEGIN, true);
                System.loadLibrary(b.b("metricx_tailor"));
                mSoLoaded = true;
            } catch (Throwable e) {
                e.printStackTrace();
                mSoLoaded = false;
            }
        }
        // Written on every call, including after an earlier success, so the stored marker reflects
        // the latest check.
        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.IS_SOLOADED,mSoLoaded);
        return mSoLoaded;
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9ec69a90b89e2f462f9f0e94e59a241", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9ec69a90b89e2f462f9f0e94e59a241");
            return;
        }
        // TailorDebugger ignores every marker until it is initialised, so this call comes before
        // the TAILOR_START marker and the upload markers below.
        TailorDebugger.getInstance().init(com.meituan.metrics.b.a().b());

        Horn.register("metricx_tailor", new HornCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(boolean b, String content) {
                if (PatchProxy.isSupport(new Object[]{(byte) (b ? 1 : 0), content}, this, changeQuickRedirect, false, "e3f49bc6932d11c9991e67c013ada245", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{(byte) (b ? 1 : 0), content}, this, changeQuickRedirect, false, "e3f49bc6932d11c9991e67c013ada245");
                    return;
                }
                // A callback whose first flag is false or whose content is empty leaves mEnable
                // unchanged; malformed JSON is caught and also leaves it unchanged.
                if (!b || TextUtils.isEmpty(content)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    mEnable = jsonObject.optBoolean("enable", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.TAILOR_START,true);
        // Picks up any .zip files already present in the tailor directory, such as dumps written
        // by an earlier process.
        uploadZips();
    }

    private void uploadZips() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb66330da5f0dcfff39a9b9f6e29899a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb66330da5f0dcfff39a9b9f6e29899a");
            return;
        }
        // The BEGIN and END markers are both written on the calling thread around execute, so END
        // means the scan was queued, not that it ran or finished.
        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.DUMP_HPROF_DATA_UPLOAD_BEGIN,true);
        mTailorService.execute(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fd7c368f3bd985c2ac53daa5b45d541", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fd7c368f3bd985c2ac53daa5b45d541");
                    return;
                }
                File dir = tailorDir();
                // A missing directory, or a listing that returns null, ends the scan with no file
                // passed on.
                if (!dir.exists()) {
                    return;
                }
                File[] files = dir.listFiles();
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    // Only names ending in .zip are passed on; after success tailor_u_5_v1.zip
                    // becomes tailor_u_5_v1.zip.bak, which this test rejects on later scans.
                    if (file.getName().endsWith(".zip")) {
                        h.a().a(file, new e() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c91ae3947c458cb1dc661ba106fd058d", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c91ae3947c458cb1dc661ba106fd058d");
                                    return;
                                }
                                HashMap<String, Object> optional = new HashMap<>();
                                optional.put("zip", file.getName());
                                // Version 1 here pairs with the _v1 suffix that dumpHprofData puts
                                // in every file name.
                                optional.put("tailorVersion", 1);
                                Babel.logRT(new Log.Builder("")
                                        .tag("metricx_tailor_hprof")
                                        .generalChannelStatus(true)
                                        .optional(optional)
                                        .build());
                                Logger.getMetricxLogger().e("Hprof Upload Success");
                                // Rename the uploaded archive so it is not uploaded again
                                g.a(file.getAbsolutePath(), new File(dir, file.getName().replace(".zip", ".zip.bak")).getAbsolutePath());
                                TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.HPROF_UPLOAD_SUCCESS,true);
                            }

                            // Nothing happens on failure, so the file keeps its .zip name and is
                            // offered again on the next uploadZips call.
                            @Override
                            public void onFailure() {
                            }
                        });
                    }
                }
            }
        });
        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.DUMP_HPROF_DATA_UPLOAD_END,true);
    }

    /**
     * The same directory is used both for writing dumps and for scanning zips, resolved through
     * StoreUtils from the shared context under the name tailor.
     */
    private File tailorDir() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f06fa5d60ad77b3c5c4dadf4054d922", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f06fa5d60ad77b3c5c4dadf4054d922");
        }
        return StoreUtils.getFile(ContextProvider.getInstance().getContext(), "tailor");
    }

    public synchronized void dumpHprofData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b8c15ea8945057d42cabf3c800eeb6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b8c15ea8945057d42cabf3c800eeb6c");
            return;
        }
        // The enable flag is stored before the check, so the markers show a skipped dump as well
        // as a performed one.
        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.TAILOR_DUMP_HPROF_DATA_ENABLE,mEnable);
        if (!mEnable) {
            return;
        }
        if (!ensureSoLoad()) {
            return;
        }
        // Combines the app UUID with the current time in milliseconds: UUID abc at 5000 gives
        // tailor_abc_5000_v1.zip, so dumps at different moments get different names.
        mOOMHprofFileName = "tailor_" + Internal.getAppEnvironment().getUuid() + "_" + System.currentTimeMillis() + "_v1.zip";
        File dir = tailorDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, mOOMHprofFileName);
        try {
            // On success the new file is picked up by uploadZips together with any older pending
            // zips; on IOException both the TAILOR_DUMP_HPROF_DATA marker and the upload are
            // skipped.
            dumpHprofData(out.getAbsolutePath(), true);
            TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.TAILOR_DUMP_HPROF_DATA,true);
            uploadZips();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getHprofPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a56e53b3937b4ba5678c61dbb2c7c83", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a56e53b3937b4ba5678c61dbb2c7c83");
        }
        // Null before any dump got past the enable and library checks; otherwise the latest file
        // name appended to a fixed storage prefix, whether or not that file was passed on.
        if (mOOMHprofFileName == null) {
            return null;
        }
        return "https://objects.storage.example/v1/mss_BUCKET_ID_PLACEHOLDER/simple-perf/" + mOOMHprofFileName;
    }

    /**
     * nOpen must come before Debug.dumpHprofData and nClose after it, all on the same path. If the
     * dump throws, nClose still runs and the exception is passed on.
     */
    private synchronized void dumpHprofData(String path, boolean memory) throws IOException {
        if (PatchProxy.isSupport(new Object[]{path, (byte) (memory ? 1 : 0)}, this, changeQuickRedirect, false, "e8e24e93c62bf16d428d7469bfc5e704", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, (byte) (memory ? 1 : 0)}, this, changeQuickRedirect, false, "e8e24e93c62bf16d428d7469bfc5e704");
            return;
        }
        // Markers are stored before and after each native call, so if the process dies mid-dump
        // the saved flags show the step reached: OPEN_BEGIN without OPEN_END means nOpen did not
        // return.
        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.DUMP_HPROF_DATA_OPEN_BEGIN,true);
        nOpen(path, memory);
        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.DUMP_HPROF_DATA_OPEN_END,true);
        try {
            Debug.dumpHprofData(path);
        } finally {
            TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.DUMP_HPROF_DATA_CLOSE_BEGIN,true);
            nClose();
            TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.DUMP_HPROF_DATA_CLOSE_END,true);
        }
    }

    /**
     * Implemented in the library loaded by ensureSoLoad; calling it before a successful load
     * throws UnsatisfiedLinkError, which is why dumpHprofData checks ensureSoLoad first.
     */
    public static native void nOpen(String filePath, boolean memory);

    public static native void nClose();

    /**
     * Holder for the lazily built shared instance that getInstance returns.
     */
    public static class Inner_ {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final Tailor tailor = new Tailor();
    }
}
