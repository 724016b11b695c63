/*
 * Handles ACTION_KEEP_ALIVE_DO_JOB broadcasts by fetching pending voice items for the current
 * poiId and handing them to the voice repository. A partial wake lock is taken when the broadcast
 * arrives and released on each exit path: the early return when there is no poiId or logged-in
 * user, the success callback, and the request's completion callback. The wake lock is an instance
 * field guarded by the synchronized acquire and release methods.
 */
package com.sankuai.merchant.platform.base.keepalive;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.annotation.NonNull;

import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;
import com.sankuai.merchant.platform.base.push.BigPollingModel;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.List;

import unnamed.CompletionListener;
import unnamed.AppEnvironment2;
import unnamed.RouteDispatcher;
import unnamed.ValueUtils;
import unnamed.ListUtils3;
import unnamed.UiUtils2;
import unnamed.ServiceLocator3;
import unnamed.LogUtils8;
import unnamed.PushVoiceRepository;
import unnamed.SuccessCallback2;

/**
 * @decs: 保活Receiver
 */

public class MerchantKeepAliveBroadcastReceiver extends BroadcastReceiver {

    /**
     * Shared by all instances and used only to run the route registration on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PowerManager.WakeLock wakeLock;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.sankuai.meituan.merchant.ACTION_KEEP_ALIVE_DO_JOB".equals(intent.getAction())) {
            handleKeepAlive(context);
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private synchronized void acquireWakeLock() {
        try {
            if (AppEnvironment2.getApplication() == null) {
                return;
            }
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) AppEnvironment2.getApplication().getSystemService(Context.POWER_SERVICE);
                // Created once per receiver instance and reused; a partial wake lock keeps the CPU
                // running while the screen may be off.
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KeepAliveV2");
            }
            // Wake locks are reference counted by default, so acquiring only when not held means
            // one release is enough to free it.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } catch (Exception ignore) {
            //ignore
        }
    }

    private synchronized void releaseWakeLock() {
        try {
            // The success and completion callbacks can both reach here; the isHeld check turns the
            // second call into a no-op.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception ignore) {
            //ignore
        }
    }

    private void handleKeepAlive(Context context) {
        acquireWakeLock();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RouteDispatcher.register("merchant_keep_alive", null);
            }
        });
        String poiId = UiUtils2.getPoiId();
        // Nothing is requested without a poiId and a logged-in user, so the wake lock is released
        // here before returning.
        if (ValueUtils.isEmptyValue(poiId) || AppEnvironment2.getUserService() == null || !AppEnvironment2.getUserService().isLoggedIn()) {
            releaseWakeLock();
            return;
        }
        new MerchantRequest<BigPollingModel>("KeepAliveV2").setCall(
                ServiceLocator3.getService().getVoices(
                        poiId,
                        AppEnvironment2.getAppSignature(),
                        SharkPushManager.getUnionId(),
                        SharkPushManager.isEnabled()
                )
        ).setSuccessListener(new SuccessCallback2<BigPollingModel>() {
            @Override
            public void onSuccess(@NonNull BigPollingModel data) {
                List<PushVoiceModel> voices = data.getItems();
                // An empty item list pushes nothing but still releases the wake lock below.
                if (!ListUtils3.isEmpty(voices)) {
                    LogUtils8.warnFormat("%s %s %s", "KeepAliveV2", "[保活语音]", voices.size());
                    PushVoiceRepository.getInstance().pushVoices(data.getItems(), "reach");
                }
                releaseWakeLock();
            }
        }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                releaseWakeLock();
            }
        }).execute();
    }
}
