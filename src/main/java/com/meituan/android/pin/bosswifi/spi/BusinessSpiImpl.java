/*
 * Fulfils the IBusinessSpi contract by forwarding each call to the app's own helpers. Version,
 * flavor and debug flag come from AppInfoUtils and DeviceUtils. User and city ids come from
 * PinProviderManager and CityHelper. Permission prompts go through PermissionUtils, and background
 * work runs on Jarvis-created threads. The class keeps no instance state, so one instance can
 * serve every caller. Each method first asks PatchProxy whether a patch replaces it; if so, it
 * returns the patch's result and skips its own body.
 */
package com.meituan.android.pin.bosswifi.spi;

import com.meituan.android.pin.bosswifi.provider.PinProviderManager;
import com.meituan.android.pin.bosswifi.spi.model.IPerCallback;
import com.meituan.android.pin.bosswifi.utils.AppInfoUtils;
import com.meituan.android.pin.bosswifi.utils.CityHelper;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.android.pin.bosswifi.utils.DeviceUtils;
import com.meituan.android.pin.bosswifi.utils.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;

public class BusinessSpiImpl implements IBusinessSpi {

    static {
        com.meituan.android.paladin.b.a(-7855882451961156719L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getSdkVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16507147)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16507147);
        }
        return AppInfoUtils.getSdkVersion();
    }

    @Override
    public String getSdkFlavor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1672974)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1672974);
        }
        return AppInfoUtils.getSdkFlavor();
    }

    @Override
    public boolean isDebug() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4268658)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4268658);
        }
        return DeviceUtils.isDebug();
    }

    /**
     * Builds a new single-thread executor named threadName on every call, submits the command,
     * then shuts the executor down. Calling this in a loop creates one thread per call; no pool is
     * reused.
     */
    @Override
    public void execute(String threadName, Runnable command) {
        if (PatchProxy.isSupport(new Object[]{threadName, command}, this, changeQuickRedirect, 9457810)) {
            PatchProxy.accessDispatch(new Object[]{threadName, command}, this, changeQuickRedirect, 9457810);
            return;
        }
        LogUtils.d("BusinessSpiImpl execute threadName = " + threadName);
        ExecutorService executor = Jarvis.newSingleThreadScheduledExecutor(threadName);
        executor.execute(command);
        // shutdown lets the already submitted command run to completion and then lets the thread
        // end. Without it, each call would leave an idle executor thread behind.
        executor.shutdown();
    }

    /**
     * Starts a plain named thread per call with no executor, so there is nothing to shut down; the
     * thread ends when command returns.
     */
    @Override
    public void threadExecute(String threadName, Runnable command) {
        if (PatchProxy.isSupport(new Object[]{threadName, command}, this, changeQuickRedirect, 10907423)) {
            PatchProxy.accessDispatch(new Object[]{threadName, command}, this, changeQuickRedirect, 10907423);
            return;
        }
        LogUtils.d("BusinessSpiImpl threadExecute threadName = " + threadName);
        Jarvis.newThread(threadName, command).start();
    }

    @Override
    public String getUserId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9667324)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9667324);
        }
        // Any exception in the provider chain is logged and turned into an empty string, so
        // callers get "" instead of an exception. That includes a NullPointerException from a
        // missing provider or a null account. The log tag is PinWifiManager, not this class's
        // name.
        try {
            return PinProviderManager.getInstance().getAccount().getUserId();
        } catch (Exception e) {
            LogUtils.e("PinWifiManager", "getUser error e = " + e.getMessage());
            return "";
        }
    }

    @Override
    public String getCityId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3578017)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3578017);
        }
        return CityHelper.getCityId();
    }

    /**
     * Forwards the permission name and rationale to PermissionUtils and relays its result string
     * and code to callback.
     */
    @Override
    public void requestPermission(String permission, String rational, final IPerCallback callback) {
        if (PatchProxy.isSupport(new Object[]{permission, rational, callback}, this, changeQuickRedirect, 12620501)) {
            PatchProxy.accessDispatch(new Object[]{permission, rational, callback}, this, changeQuickRedirect, 12620501);
            return;
        }
        PermissionUtils.requestPermission(permission, rational, (String r, int code) -> {
            // The lambda has its own patch check, keyed by the captured callback plus the two
            // result arguments and no instance.
            if (PatchProxy.isSupport(new Object[]{callback, r, code}, null, changeQuickRedirect, 13326720)) {
                PatchProxy.accessDispatch(new Object[]{callback, r, code}, null, changeQuickRedirect, 13326720);
                return;
            }
            // A null callback is allowed; the result is then dropped silently.
            if (callback != null) {
                callback.onResult(r, code);
            }
        });
    }
}
