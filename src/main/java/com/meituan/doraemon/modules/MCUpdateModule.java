/*
 * Exposes update steps for the current mini app to the module bridge: checking for a new package,
 * downloading it and asking for a reload. Each of the three steps passes the id from
 * getMiniAppEvn().getMiniAppId(). Checking answers at once with a "hasUpdate" flag, downloading
 * answers through the download callback, and applying sends a router event and answers nothing.
 * resetMiniApp is public but cannot be reached through invoke.
 */
package com.meituan.doraemon.modules;

import android.support.annotation.NonNull;

import com.meituan.doraemon.sdk.install.IDownloadCallback;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.doraemon.router.MCEventRouter;
import com.meituan.doraemon.update.MCUpdateManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCUpdateModule extends MCBaseModule {

    /**
     * Passed to every PatchProxy check in the module's own methods; the anonymous download
     * callback keeps a separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MCUpdateModule(MCContext context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cf2223929f19f5bd048126231330aaae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cf2223929f19f5bd048126231330aaae");
        }

    }

    @Override
    public void invoke(String methodKey, IModuleMethodArgumentMap args, IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{methodKey, args, callback}, this, changeQuickRedirect, false, "6720771c70f3bffd6a349e5e70fb6b65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{methodKey, args, callback}, this, changeQuickRedirect, false, "6720771c70f3bffd6a349e5e70fb6b65");
            // When PatchProxy reports a redirect, the call is handed to accessDispatch and the
            // switch is skipped.
            return;
        }
        switch (methodKey) {
            case "onCheckForUpdate":
                onCheckForUpdate(callback);
                break;
            case "onUpdate":
                onUpdate(callback);
                break;
            case "applyUpdate":
                // applyUpdate takes no callback, so this key produces no reply.
                applyUpdate();
                break;
            default:
                // Unlike MCStatisticsModule, an unknown key here is only logged; callback is never
                // failed, so a caller waiting on it gets no answer.
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + methodKey));
                break;
        }
    }

    private void onCheckForUpdate(IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "fdb54deea585276d713ac4407db8a8ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "fdb54deea585276d713ac4407db8a8ce");
            return;
        }
        // checkUpdateMRN is called on the calling thread, and its boolean is wrapped in a new
        // argument map from the module factory.
        boolean hasUpdate = MCUpdateManager.checkUpdateMRN(getMiniAppEvn().getMiniAppId());
        IModuleMethodArgumentMap argumentMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
        argumentMap.putBoolean("hasUpdate", hasUpdate);
        // For example, a false result reaches the caller as {hasUpdate: false}.
        callback.success(argumentMap);
    }

    private void onUpdate(final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "eb512ee01f387e22dc62bf48ab5295d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "eb512ee01f387e22dc62bf48ab5295d3");
            return;
        }
        // callback is final so the anonymous IDownloadCallback can capture it; the reply comes
        // from whichever of its two methods the download manager calls.
        MCUpdateManager.downloadPackageMRN(getMiniAppEvn().getMiniAppId(), new IDownloadCallback() {

            // Its own static redirect field, so these two methods are guarded separately from the
            // enclosing module's methods.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDownloadFail(int code, String msg) {
                if (PatchProxy.isSupport(new Object[]{code, msg}, this, changeQuickRedirect, false, "145aff70645f49bf65f9799eea7442b9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{code, msg}, this, changeQuickRedirect, false, "145aff70645f49bf65f9799eea7442b9");
                    return;
                }
                // Forwards the download's code and message unchanged.
                callback.fail(code, msg);
            }

            @Override
            public void onDownloadSuccess(String jsBundlePath) {
                if (PatchProxy.isSupport(new Object[]{jsBundlePath}, this, changeQuickRedirect, false, "355e938004ad0a30e0eb4ee8f0139b39", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{jsBundlePath}, this, changeQuickRedirect, false, "355e938004ad0a30e0eb4ee8f0139b39");
                    return;
                }
                // The bundle path is not passed on; success carries null, so callers learn only
                // that the download finished.
                callback.success(null);
            }
        });
    }

    private void applyUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38a9b38abb138d4b1f8675bd9e85ed83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38a9b38abb138d4b1f8675bd9e85ed83");
            return;
        }

        // The payload is built with String.format, so an id of abc becomes {miniAppId:abc} with
        // the id unquoted; a handler of "miniapp:reload" must accept that form.
        MCEventRouter.getInstance().send("miniapp:reload", String.format("{miniAppId:%s}", getMiniAppEvn().getMiniAppId()));
    }

    public int resetMiniApp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecce0ae7b33ec31bb715dcb7ee857127", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecce0ae7b33ec31bb715dcb7ee857127");
        }
        // Returns 0 when clearStorageResource reports true and 4013 when it reports false; no
        // method in this class calls it.
        return !getMCContext().clearStorageResource() ? 4013 : 0;
    }

    @Override
    public
    @NonNull
    String getModuleName() {
        // Returns "MCUpdateManager" rather than the class name, and invoke uses this string as the
        // tag for unknown-key logs.
        return "MCUpdateManager";
    }

}
