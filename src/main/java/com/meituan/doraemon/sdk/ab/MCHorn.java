/*
 * Wraps the Horn remote-config client. register hands a key and callback to Horn off the UI
 * thread, and first applies the stored debug flag to that key when the API environment is in debug
 * mode. The flag is kept in the default MCCacheManager under "MCHornDebug". setHornDebug writes
 * the flag, deletes cached request files from the horn cache directory, and re-runs init on the
 * lazily created singleton, which initializes Horn and registers the mini-app entry gray config.
 */
package com.meituan.doraemon.sdk.ab;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.storage.cache.MCCacheManager;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.MCDiffAdapter;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.storage.file.MCFileCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class MCHorn {
    static {
        a.c(-2476951267568223985L);
    }

    public static final String TAG = "MCHorn";
    /**
     * Volatile so that the double-checked locking in getInstance does not hand another thread a
     * partly constructed object.
     */
    public volatile static MCHorn instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private void clearMCHornCacheTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCHorn.changeQuickRedirect;
        // Every method starts with this check: if a patch redirect is installed for the method, it
        // takes the call and the body is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9474621)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9474621);
            return;
        }
        File base = MCFileCenter.getInstance().getCacheDir("horn");
        // If the cache directory is missing, it is not a directory, so nothing is deleted; only
        // plain files directly inside it are examined, not subdirectories.
        if (base.isDirectory()) {
            File[] files = base.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file != null && file.isFile()) {
                        String name = file.getName();
                        // Only files with this prefix are removed; other entries in the horn cache
                        // directory are left in place.
                        if (name.startsWith("final_horn_request_doraemon_")) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    public static void debug(@NonNull String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = MCHorn.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9086511)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9086511);
            return;
        }
        APIEnviroment apiEnviroment = APIEnviroment.getInstance();
        // Unless the API environment reports debug, the per-key debug switch is not touched.
        if (!apiEnviroment.isDebug()) {
            return;
        }
        boolean isDebug = getHornDebug();
        MCLog.logan(TAG, "isDebug: " + isDebug);
        // Passes the persisted flag for this key only; the flag is false unless setHornDebug(true)
        // stored it.
        Horn.debug(MCEnviroment.getAppContext(), key, isDebug);
    }

    public static MCHorn getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCHorn.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3309315)) {
            return (MCHorn) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3309315);
        }
        if (instance == null) {
            synchronized (MCHorn.class) {
                if (instance == null) {
                    instance = new MCHorn();
                }
            }
        }
        return instance;
    }

    public static void register(final String key, final HornCallback callback) {
        Object[] objArr = {key, callback};
        ChangeQuickRedirect changeQuickRedirect = MCHorn.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2081615)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2081615);
        } else if (MCThreadUtil.isOnUiThread()) {
            MCThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    registerInternal(key, callback);
                }
            });
        } else {
            registerInternal(key, callback);
        }
    }

    private static void registerInternal(String key, HornCallback callback) {
        Object[] objArr = {key, callback};
        ChangeQuickRedirect changeQuickRedirect = MCHorn.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14422215)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14422215);
            return;
        }
        // debug runs first, so the key's debug state is applied before Horn.register is called.
        debug(key);
        Horn.register(key, callback);
    }

    public static void setHornDebug(boolean isDebug) {
        // The boolean is boxed as a byte, 1 or 0, in the patch argument array.
        Object[] objArr = {Byte.valueOf(isDebug ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MCHorn.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6747841)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6747841);
            return;
        }
        // The flag is stored first so that later debug calls read the new value; the cached
        // request files are then deleted before init re-initializes Horn.
        MCCacheManager.getDefaultInstance().setStorage("MCHornDebug", isDebug);
        getInstance().clearMCHornCacheTime();
        getInstance().init(MCEnviroment.getAppContext());
    }

    public void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MCHorn.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11240415)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11240415);
            return;
        }
        Horn.init(context);
        // Every init call, including the one from setHornDebug, registers the mini-app entry gray
        // config again.
        MCDiffAdapter.registerMiniAppEntryGrayHorn();
    }

    public static boolean getHornDebug() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCHorn.changeQuickRedirect;
        // Reads the stored flag with Boolean.FALSE as the default, so an unset key means debug is
        // off.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11524539) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11524539)).booleanValue() : MCCacheManager.getDefaultInstance().getStorage("MCHornDebug", Boolean.FALSE).booleanValue();
    }

}
