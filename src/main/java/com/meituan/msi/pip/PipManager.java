/*
 * Holds process-wide static picture-in-picture state and tears it down through one path.
 * exitPipMode acts only while pipController is set: it drops the view reference, unregisters the
 * broadcast receiver, passes the exit reason to the controller's helper, clears the controller,
 * then broadcasts that the float view is gone. FloatViewReceiver, once registered, feeds any
 * broadcast it gets back into exitPipMode. Each method first asks PatchProxy whether a Robust
 * patch covers it; if so, the patch runs and the body below is skipped.
 */
package com.meituan.msi.pip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import unnamed.AppContext;
import unnamed.Logger;
import unnamed.ServiceHolder;

/**
 * 画中画模式管理类
 */
public class PipManager {
    public static boolean pipActive = false;
    /**
     * Non-null means a session is open. exitPipMode uses it as the only sign there is something to
     * tear down, and resetController sets it back to null.
     */
    public static ServiceHolder pipController;
    /**
     * Either null or a receiver currently registered on the application context;
     * unregisterFloatViewReceiver keeps that pairing.
     */
    public static FloatViewReceiver floatViewReceiver;
    public static PipViewWrapper pipView;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1432020211331818738L);
    }

    /**
     * Returns true only when a session existed and was torn down; a second call then finds
     * pipController null and returns false. reason must be non-null, because toString is called on
     * it for the log.
     */
    public static boolean exitPipMode(PipExitReason reason) {
        Object[] args = {reason};
        ChangeQuickRedirect changeQuickRedirect = PipManager.changeQuickRedirect;
        // When a patch applies, its boxed Boolean result is returned in place of the body.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9786096)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9786096);
        }
        if (pipController != null) {
            Logger.log("exitPipMode" + reason.toString());
            clearPipView();
            // The helper may be null even while the controller is set, so it is checked separately
            // before handleExit is given the reason.
            if (pipController != null && pipController.helper != null) {
                pipController.helper.handleExit(reason);
            }
            // The controller is cleared only after its helper has been notified, because the
            // helper is reached through it.
            resetController();
            // Broadcasting false lets listeners in the app learn that the float view has gone.
            sendFloatViewStatus(false);
            return true;
        }
        return false;
    }

    private static void clearPipView() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PipManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11374865)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11374865);
            return;
        }
        if (pipView != null) {
            pipView = null;
        }
        unregisterFloatViewReceiver();
    }

    private static void resetController() {
        pipController = null;
    }

    public static void unregisterFloatViewReceiver() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PipManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8153668)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8153668);
            return;
        }
        // The guard and the nulling below make repeat calls do nothing, since unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        if (floatViewReceiver != null) {
            AppContext.getContext().unregisterReceiver(floatViewReceiver);
            floatViewReceiver = null;
        }
    }

    /**
     * The intent's contents are ignored: any broadcast delivered here ends the session as
     * EXIT_CLOSE_BY_BIZ_OPERATION.
     */
    static class FloatViewReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FloatViewReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] args = {context, intent};
            ChangeQuickRedirect changeQuickRedirect = FloatViewReceiver.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3287760)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3287760);
                return;
            }
            exitPipMode(PipExitReason.EXIT_CLOSE_BY_BIZ_OPERATION);
        }
    }

    /**
     * 广播浮窗状态及当前进程名
     */
    public static void sendFloatViewStatus(boolean floatViewStatus) {
        // The boolean is boxed as Byte 1 or 0 for the patch argument array.
        Object[] args = {new Byte(floatViewStatus ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PipManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9637150)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9637150);
            return;
        }
        Logger.log("FloatdispatchFloatStatus " + floatViewStatus);
        Intent intent = new Intent("float-view-status-action");
        intent.putExtra("floatViewStatus", floatViewStatus);
        // The sender's process name goes with the status, so a receiver can tell which process
        // changed its float view.
        intent.putExtra("processName", ProcessUtils.getCurrentProcessName());
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(AppContext.getContext().getPackageName());
        AppContext.getContext().sendBroadcast(intent);
    }
}
