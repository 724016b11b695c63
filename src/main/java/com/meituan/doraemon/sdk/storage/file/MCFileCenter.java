/*
 * Hands out storage directories for the doraemon channel through CIPStorageCenter. One lazily
 * created instance, reached via getInstance, maps a biz name to an internal or external directory
 * of files or cache type. A separate call resolves a no-user-storage directory under a channel the
 * caller chooses. Every lookup reads MCEnviroment.appContext at call time and keeps no state of
 * its own.
 */
package com.meituan.doraemon.sdk.storage.file;

import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import unnamed.StorageConstants;

public class MCFileCenter {

    /**
     * When a redirect is registered here for a method's id, PatchProxy.isSupport lets the method
     * pass its arguments to accessDispatch and return that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "MCFileCenter";

    static {
        a.c(-8826342757072515435L);
    }

    /**
     * INSTANCE is built when Holder is first initialized, which happens on the first getInstance
     * call, and class initialization guarantees that creation runs once even across threads.
     */
    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final MCFileCenter INSTANCE = new MCFileCenter();
    }

    public static MCFileCenter getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13756824)) {
            return (MCFileCenter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13756824);
        }
        return Holder.INSTANCE;
    }

    private MCFileCenter() {
    }

    /**
     * The biz value becomes the directory name under the fixed doraemon channel; the four getters
     * differ only in internal versus external storage and files versus cache type.
     */
    public File getFilesDir(String biz) {
        if (PatchProxy.isSupport(new Object[]{biz}, this, changeQuickRedirect, 10096736)) {
            return (File) PatchProxy.accessDispatch(new Object[]{biz}, this, changeQuickRedirect, 10096736);
        }
        return CIPStorageCenter.requestFilePath(MCEnviroment.appContext, "doraemon", biz, StorageConstants.FILES_TYPE);
    }

    public File getCacheDir(String biz) {
        if (PatchProxy.isSupport(new Object[]{biz}, this, changeQuickRedirect, 6208427)) {
            return (File) PatchProxy.accessDispatch(new Object[]{biz}, this, changeQuickRedirect, 6208427);
        }
        return CIPStorageCenter.requestFilePath(MCEnviroment.appContext, "doraemon", biz, StorageConstants.CACHE_TYPE);
    }

    public File getExternalFilesDir(String biz) {
        if (PatchProxy.isSupport(new Object[]{biz}, this, changeQuickRedirect, 13646031)) {
            return (File) PatchProxy.accessDispatch(new Object[]{biz}, this, changeQuickRedirect, 13646031);
        }
        return CIPStorageCenter.requestExternalFilePath(MCEnviroment.appContext, "doraemon", biz, StorageConstants.FILES_TYPE);
    }

    public File getExternalCacheDir(String biz) {
        if (PatchProxy.isSupport(new Object[]{biz}, this, changeQuickRedirect, 4238462)) {
            return (File) PatchProxy.accessDispatch(new Object[]{biz}, this, changeQuickRedirect, 4238462);
        }
        return CIPStorageCenter.requestExternalFilePath(MCEnviroment.appContext, "doraemon", biz, StorageConstants.CACHE_TYPE);
    }

    public File requestFilePathNoUserStorage(@NotNull String channelName, String dirName) {
        if (PatchProxy.isSupport(new Object[]{channelName, dirName}, this, changeQuickRedirect, 15401517)) {
            return (File) PatchProxy.accessDispatch(new Object[]{channelName, dirName}, this, changeQuickRedirect, 15401517);
        }
        File file = null;
        // An empty or null channelName skips the storage lookup, logs, and leaves file null, so
        // callers must handle a null result.
        if (TextUtils.isEmpty(channelName)) {
            MCLog.codeLog("MCFileCenter", "requestFilePathNoUserCache channelName is null");
        } else {
            file = CIPStorageCenter.requestFilePath(MCEnviroment.appContext, channelName, dirName, StorageConstants.NO_USER_STORAGE_TYPE);
        }
        return file;
    }


}
