/*
 * Keeps one picture-in-picture session in static fields and tears it down on request.
 * closePipForApp and exitPipIfApp act only when the given app id matches the session's appId.
 * closePipForApp posts the exit to MMPExecutors with the close-button reason and returns at once,
 * while exitPipIfApp exits synchronously with OTHERS. exitPip logs the reason, frees the held
 * resource and view reference, notifies the session's listener, then clears the session.
 * enterPipMode and leavePipMode only flip a flag that no other method here reads.
 */
package com.meituan.mmp.lib.pip;

import android.text.TextUtils;

import com.meituan.mmp.lib.executor.ExecutorTask;
import com.meituan.mmp.lib.executor.MMPExecutors;
import com.meituan.mmp.lib.trace.TraceLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MMPPipManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means no session is open, and every exit path then returns false or does nothing.
     */
    private static PipSession pipSession;
    private static PipResource pipResource;
    private static MMPPipViewWrapper pipView;
    private static boolean pipActive;

    static {
        com.meituan.android.paladin.b.a("411cd2fe4ea3c69b3fdf0a993b2a3a24");
        pipActive = false;
    }

    public static void enterPipMode() {
        pipActive = true;
    }

    public static void leavePipMode() {
        pipActive = false;
    }

    public static boolean closePipForApp(String appId) {
        Object[] objArr = {appId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered for this method, its dispatched result replaces the body
        // below.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "791321bf7a86738a2aa90c73706cd481", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "791321bf7a86738a2aa90c73706cd481")).booleanValue();
        }
        // TextUtils.equals treats two nulls as equal, so a null appId matches a session whose
        // appId is also null.
        if (pipSession == null || !TextUtils.equals(appId, pipSession.appId)) {
            return false;
        }
        // The exit runs later, so true means only that an exit was scheduled; if the session is
        // gone by then, exitPip returns false.
        MMPExecutors.post(new ExecutorTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.mmp.lib.executor.ExecutorTask
            public void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "c5768dfdaba0991c16a22ce92895f8c0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "c5768dfdaba0991c16a22ce92895f8c0");
                } else {
                    MMPPipManager.exitPip(MMPPipExitReason.EXIT_MP_CLOSE_BUTTON_CLICKED);
                }
            }
        });
        return true;
    }

    public static boolean exitPip(MMPPipExitReason mMPPipExitReason) {
        Object[] objArr = {mMPPipExitReason};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "523d4dbf7d214a64bd151652d094816b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "523d4dbf7d214a64bd151652d094816b")).booleanValue();
        }
        if (pipSession == null) {
            return false;
        }
        TraceLog.Logger.log("exitPipMode", mMPPipExitReason.toString());
        // Resources are freed before the listener runs, so the listener still sees the session but
        // no longer the resource.
        releaseResources();
        if (pipSession != null && pipSession.exitListener != null) {
            // The listener's boolean result is ignored.
            pipSession.exitListener.onExit(mMPPipExitReason);
        }
        // Clearing last makes repeat calls harmless: a second exitPip finds null and returns
        // false.
        clearSession();
        return true;
    }

    public static void exitPipIfApp(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e13300c6b00e0956cdc84f4dc276d009", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e13300c6b00e0956cdc84f4dc276d009");
        } else if (pipSession != null && TextUtils.equals(pipSession.appId, str)) {
            exitPip(MMPPipExitReason.OTHERS);
        }
    }

    private static void clearSession() {
        pipSession = null;
    }

    private static void releaseResources() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "57ba7fe8a2b2adc1568fdbd082ecfd14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "57ba7fe8a2b2adc1568fdbd082ecfd14");
            return;
        }
        if (pipResource != null) {
            pipResource.release();
            // Nulling after release keeps a later call from releasing the same resource twice.
            pipResource = null;
        }
        if (pipView != null) {
            // Only the reference is dropped; the view is not detached from any parent here.
            pipView = null;
        }
    }
}
