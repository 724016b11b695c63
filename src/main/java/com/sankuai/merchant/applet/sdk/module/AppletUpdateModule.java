/*
 * Connects the applet's script to the host's update flow. applyUpdate starts an update for this
 * applet's key. onUpdateReady asks for the update status, answers at once or waits for a download
 * broadcast. A local broadcast receiver, registered in onActivityCreate and removed in
 * onActivityDestroy, answers the waiting callback when ACTION_UPDATE_DOWNLOAD arrives. The
 * deferred answer relies on that registration, so it only works between activity create and
 * destroy.
 */
package com.sankuai.merchant.applet.sdk.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.support.AppletBroadcasts;
import com.sankuai.merchant.applet.sdk.support.ResultCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class AppletUpdateModule extends AppletBaseModule {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds at most one pending script callback. A later status-1 answer overwrites an earlier
     * one, which is then never answered. The field is cleared after the broadcast answers it or
     * when the activity is destroyed.
     */
    private JSCallback downloadCallback;
    private BroadcastReceiver mReceiver;

    @Override
    public void onActivityCreate() {
        Object[] args = new Object[0];
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "3adee1a2b95420fc7eb4671ca51927c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "3adee1a2b95420fc7eb4671ca51927c6");
            return;
        }
        super.onActivityCreate();
        // The receiver goes on LocalBroadcastManager, so it only hears in-process broadcasts, and
        // only for ACTION_UPDATE_DOWNLOAD.
        this.mReceiver = new DownloadBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppletBroadcasts.ACTION_UPDATE_DOWNLOAD);
        LocalBroadcastManager.getInstance(getAppletActivity()).registerReceiver(this.mReceiver, intentFilter);
    }

    @Override
    public void onActivityDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "bb6bcb029165f5b1ed51d0671e23bd70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "bb6bcb029165f5b1ed51d0671e23bd70");
            return;
        }
        super.onActivityDestroy();
        // The null check covers a destroy that comes without a matching create. Clearing both
        // fields afterwards drops the receiver and any pending callback, so neither is used after
        // destroy.
        if (this.mReceiver != null) {
            LocalBroadcastManager.getInstance(getAppletActivity()).unregisterReceiver(this.mReceiver);
        }
        this.mReceiver = null;
        this.downloadCallback = null;
    }

    @JSMethod(a = false)
    public void applyUpdate(JSONObject params, JSCallback callback) {
        Object[] args = {params, callback};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "fae0a591f413969f1dbf59d29870b874", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "fae0a591f413969f1dbf59d29870b874");
            return;
        }
        AppletBroadcasts.startUpdate(getAppletActivity(), getAppletKey());
        // Success is sent as soon as startUpdate returns. It does not wait for the update to
        // finish.
        sendSuccess(callback);
    }

    @JSMethod(a = false)
    public void onUpdateReady(JSONObject params, final JSCallback callback) {
        Object[] args = {params, callback};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "5ce095e6039c6c5ee56238ca2c3b93ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "5ce095e6039c6c5ee56238ca2c3b93ad");
            return;
        }
        // The callback is registered under this applet's key. Status 2 answers right away and
        // status 1 defers the answer to the download broadcast. Any other status leaves the
        // script's callback unanswered.
        AppletBroadcasts.registerUpdateCallback(getAppletKey(), new ResultCallback<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Integer status) {
                Object[] args = {status};
                ChangeQuickRedirect patchRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, patchRedirect, false, "d2dc673107081ff9fd8e291f9f6f5b95", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, patchRedirect, false, "d2dc673107081ff9fd8e291f9f6f5b95");
                } else if (status.intValue() == 2) {
                    AppletUpdateModule.this.sendSuccess(callback);
                } else if (status.intValue() == 1) {
                    // still downloading: answer once the download broadcast arrives
                    AppletUpdateModule.this.downloadCallback = callback;
                }
            }

            @Override
            public void onFail(String message) {
                Object[] args = {message};
                ChangeQuickRedirect patchRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, patchRedirect, false, "62355b658fb60ab86db0a546672adf7e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, patchRedirect, false, "62355b658fb60ab86db0a546672adf7e");
                } else {
                    AppletUpdateModule.this.sendFail(callback, "onUpdateReady error");
                }
            }
        });
    }

    /**
     * The class is non-static so that onReceive can read and clear the outer module's
     * downloadCallback.
     */
    private class DownloadBroadcastReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DownloadBroadcastReceiver() {
            Object[] args = {AppletUpdateModule.this};
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, patchRedirect, false, "7b7c2d80141c34ecb1c20376b9f07669", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patchRedirect, false, "7b7c2d80141c34ecb1c20376b9f07669");
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] args = {context, intent};
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, patchRedirect, false, "50c8ebeb67e23a2b281eb33e3d68bb6e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patchRedirect, false, "50c8ebeb67e23a2b281eb33e3d68bb6e");
            } else if (AppletBroadcasts.ACTION_UPDATE_DOWNLOAD.equals(intent.getAction()) && AppletUpdateModule.this.downloadCallback != null) {
                AppletUpdateModule appletUpdateModule = AppletUpdateModule.this;
                appletUpdateModule.sendSuccess(appletUpdateModule.downloadCallback);
                appletUpdateModule.downloadCallback = null;
            }
        }
    }
}
