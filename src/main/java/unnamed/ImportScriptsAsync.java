/*
 * Imports a list of script files into a JS engine off the calling thread and reports the outcome
 * back on the engine's JS queue. importScriptsAsync parses the options into a TransferState,
 * rejects a destroyed runtime or a null path list, and lets ResourceFileEnsurer prepare the files.
 * doImportAsync then loads the files either as one combined batch or one at a time. A pending
 * counter and a one-count latch keep the background thread waiting until every load has answered
 * or one has failed. notifyResultToService finally calls the callback chosen in ResultHolder2,
 * passing null on success or an errMsg object on failure.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.msc.modules.devtools.DebugHelper;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportScriptsAsync implements ScriptImporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EngineListener engineListener;
    public JsEngine engine;
    public com.meituan.msc.modules.engine.AppEngine mscRuntime;
    public ResourceFileEnsurer scriptImportHelper;

    static {
        com.meituan.android.paladin.a.c(6531402656348365378L);
    }

    public ImportScriptsAsync(@NonNull JsEngine jsEngine, @NonNull com.meituan.msc.modules.engine.AppEngine appEngine, @Nullable EngineListener engineListener) {
        Object[] objArr = {jsEngine, appEngine, engineListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy has a redirect for this call, the redirect handles it and the body is
        // skipped. Every method declared directly in this class starts with the same check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10718606)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10718606);
            return;
        }
        Logger11.info("BaseImportScriptsAsync", "#constructors:", jsEngine, appEngine);
        this.engine = jsEngine;
        this.mscRuntime = appEngine;
        this.engineListener = engineListener;
        // The file helper is bound to appEngine.W() once, here, and dispatchImport reuses it for
        // every import.
        this.scriptImportHelper = new ResourceFileEnsurer(appEngine.W());
    }

    /**
     * Copies the file list, the raw options string and both callbacks into a TransferState. Combo
     * is enabled only when the options parse as JSON with combo true and the rollback config does
     * not disable combo; for example, {"combo":true} with rollback off gives enabled true. Options
     * that fail to parse are logged, and enabled is left unset, while the keys and callbacks are
     * still filled.
     */
    private TransferState convertToOpts(JSONArray jSONArray, String str, CompleteCallback<Void> completeCallback, CompleteCallback<JSONObject> completeCallback2) {
        Object[] objArr = {jSONArray, str, completeCallback, completeCallback2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2654546)) {
            return (TransferState) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2654546);
        }
        TransferState transferState = new TransferState();
        transferState.keys = JsonBuilder.toStringArray(jSONArray);
        transferState.label = str;
        transferState.secondary = completeCallback;
        transferState.primary = completeCallback2;
        try {
            JSONObject jSONObject = new JSONObject(str);
            transferState.enabled = !((MSCHornRollbackConfig.Config) MSCHornRollbackConfig.C1().c()).isRollbackImportScriptSupportCombo && jSONObject.optBoolean("combo", false);
        } catch (JSONException e) {
            Logger11.info("BaseImportScriptsAsync", "#convertToOpts,", e.getMessage(), ",originParams=", str);
        }
        return transferState;
    }

    /**
     * Wraps a message as {"errMsg": message}. A null or empty message gives null, which is exactly
     * what a successful import passes to its callback.
     */
    private JSONObject createErrMsg(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15078525)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15078525);
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("errMsg", str);
        } catch (JSONException e) {
            Logger11.info("BaseImportScriptsAsync", "#createErrMsg,=", e.getMessage());
        }
        return jSONObject;
    }

    @Override // unnamed.ScriptImporter
    public void importScriptsAsync(final JSONArray jSONArray, final String str, @Nullable final CompleteCallback<Void> completeCallback, @Nullable final CompleteCallback<JSONObject> completeCallback2) {
        Object[] objArr = {jSONArray, str, completeCallback, completeCallback2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13596230)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13596230);
            return;
        }
        Logger11.info("BaseImportScriptsAsync", "#importScriptsAsync,files=", jSONArray);
        // Option parsing and all later work run on an AsyncExecutor2 task, so the caller returns
        // at once.
        runInBackground(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Logger11.info("BaseImportScriptsAsync", "#importScriptsAsync,sub thread work start. files=", jSONArray);
                TransferState convertToOpts = convertToOpts(jSONArray, str, completeCallback, completeCallback2);
                // ResultHolder2 starts with the success callback. Each failure branch below swaps
                // in completeCallback2 before notifying.
                ResultHolder2 resultHolder = new ResultHolder2(completeCallback);
                com.meituan.msc.modules.engine.AppEngine appEngine = ImportScriptsAsync.this.mscRuntime;
                if (appEngine.destroyed) {
                    resultHolder.errorMessage = "runtime destroyed.";
                    resultHolder.callback = completeCallback2;
                    ImportScriptsAsync.this.notifyResultToService(resultHolder);
                    return;
                }
                String[] strArr = convertToOpts.keys;
                // A one-element key array whose only entry is null is treated as a missing path
                // list and reported as a failure.
                if (strArr.length == 1 && strArr[0] == null) {
                    resultHolder.errorMessage = "input files path array is null";
                    resultHolder.callback = completeCallback2;
                    ImportScriptsAsync.this.notifyResultToService(resultHolder);
                    return;
                }
                // dispatchImport lets ResourceFileEnsurer prepare the files, with
                // appEngine.W().M2() as its flag. Any error message it leaves in resultHolder
                // stops the import before loading starts.
                ImportScriptsAsync.this.dispatchImport(appEngine.W().M2(), convertToOpts, resultHolder);
                if (!TextUtils.isEmpty(resultHolder.errorMessage)) {
                    resultHolder.callback = completeCallback2;
                    ImportScriptsAsync.this.notifyResultToService(resultHolder);
                } else {
                    ImportScriptsAsync.this.doImportAsync(convertToOpts, resultHolder);
                }
            }
        });
    }

    /**
     * Releases the latch once the counter is zero or below, since -1 marks a failure. The getCount
     * check skips a latch that is already open, so later callbacks after a release change nothing.
     */
    public void countDownIfDone(@NonNull CountDownLatch countDownLatch, @NonNull AtomicInteger atomicInteger) {
        Object[] objArr = {countDownLatch, atomicInteger};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2173176)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2173176);
            return;
        }
        if (atomicInteger.get() <= 0 && countDownLatch.getCount() > 0) {
            countDownLatch.countDown();
        }
    }

    public void doImportAsync(TransferState transferState, final ResultHolder2 resultHolder) {
        Object[] objArr = {transferState, resultHolder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2144064)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2144064);
            return;
        }
        final TransferState transferState2 = transferState;
        String[] strArr = transferState2.keys;
        boolean importCombined = true;
        // Combo requires both the parsed option and DebugHelper.c being false.
        boolean useCombo = transferState2.enabled && !DebugHelper.c;
        // a combined import reports once, otherwise each file reports separately
        final AtomicInteger atomicInteger = new AtomicInteger(useCombo ? 1 : strArr.length);
        // One-count latch: countDownIfDone opens it once for the whole import, not once per file.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // One callback object serves every load call. A failure records the error and exception,
        // switches to the failure callback, and forces the counter to -1 so the latch opens at
        // once. A success only decrements the counter.
        StringErrorCallback stringErrorCallback = new StringErrorCallback() {
            @Override
            public void onError(Exception exc) {
                Logger11.info("BaseImportScriptsAsync", "#onReceiveFailValue,", exc.getMessage());
                resultHolder.errorMessage = exc.getMessage();
                ResultHolder2 resultHolder2 = resultHolder;
                resultHolder2.exception = exc;
                resultHolder2.callback = transferState2.primary;
                atomicInteger.set(-1);
                ImportScriptsAsync.this.countDownIfDone(countDownLatch, atomicInteger);
            }

            @Override
            public void onReceiveValue(String str) {
                Logger11.info("BaseImportScriptsAsync", "#onReceiveValue,", String.valueOf(str));
                atomicInteger.decrementAndGet();
                ImportScriptsAsync.this.countDownIfDone(countDownLatch, atomicInteger);
            }
        };
        try {
            // Even when combo was requested, a true mscRuntime.K0() falls back to per-file
            // loading, so the counter is reset to the file count. For example, three files give
            // three separate loadScripts calls, each expected to report once.
            if (!useCombo || this.mscRuntime.K0()) {
                importCombined = false;
                atomicInteger.set(strArr.length);
            }
            if (importCombined) {
                ScriptLoader.loadScripts(strArr, this.mscRuntime, this.engine, stringErrorCallback);
            } else {
                for (String str : strArr) {
                    ScriptLoader.loadScripts(new String[]{str}, this.mscRuntime, this.engine, stringErrorCallback);
                }
            }
        } catch (Exception e) {
            // A synchronous throw from loadScripts is logged, handed to the runtime's exception
            // handler and reported through the failure callback without waiting on the latch.
            Logger11.error("BaseImportScriptsAsync", e, "Import_Script_With_Combo_Failed", strArr, transferState2.enabled);
            resultHolder.callback = transferState2.primary;
            resultHolder.errorMessage = e.getMessage();
            resultHolder.exception = e;
            this.mscRuntime.a0().handleException(e);
            notifyResultToService(resultHolder);
            return;
        }
        try {
            // This check runs once before waiting, so an empty file list (counter 0) or loads that
            // have already answered do not block.
            countDownIfDone(countDownLatch, atomicInteger);
            // Blocks the background thread with no timeout until a failure or the last success
            // opens the latch.
            countDownLatch.await();
        } catch (InterruptedException e2) {
            // An interrupt is only logged, and the result gathered so far is still reported below.
            Logger11.error("BaseImportScriptsAsync", e2, "#doImportAsync");
        }
        notifyResultToService(resultHolder);
    }

    /**
     * Nothing is delivered when the runtime is destroyed, when the engine is null or when no
     * callback was set.
     */
    public void notifyResultToService(@NonNull ResultHolder2 resultHolder2) {
        Object[] objArr = {resultHolder2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12442319)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12442319);
            return;
        }
        final String str = resultHolder2.errorMessage;
        final CompleteCallback completeCallback = resultHolder2.callback;
        if (this.mscRuntime.destroyed) {
            Logger11.info("BaseImportScriptsAsync", "#notifyResultToService, msc runtime is destroyed. return.");
            return;
        }
        JsEngine jsEngine = this.engine;
        if (jsEngine == null) {
            Logger11.info("BaseImportScriptsAsync", "#notifyResultToService, engine is null. callback canceled. return.");
        } else if (completeCallback == null) {
            Logger11.info("BaseImportScriptsAsync", "#notifyResultToService, callback is null. return.");
        } else {
            // The callback runs on the engine's JS queue thread and receives createErrMsg of the
            // stored message.
            jsEngine.runOnJSQueueThreadSafe(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    completeCallback.onComplete(createErrMsg(str));
                }
            });
        }
    }

    private void dispatchImport(boolean flag, @NonNull TransferState transferState, @NonNull ResultHolder2 resultHolder2) {
        // The boolean is boxed as a Byte, 1 or 0, for PatchProxy's argument array.
        Object[] objArr = {new Byte(flag ? (byte) 1 : (byte) 0), transferState, resultHolder2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10784698)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10784698);
        } else {
            this.scriptImportHelper.ensureResources(flag, transferState, resultHolder2);
        }
    }

    public void runInBackground(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13800411)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13800411);
        } else {
            // Each task is wrapped in AsyncExecutor2.Task2, and AsyncExecutor2 decides which
            // thread runs it.
            AsyncExecutor2.execute(new AsyncExecutor2.Task2(runnable));
        }
    }
}
