/*
 * Answers whether a mini app's MRN bundle has a newer version by passing the id straight to
 * MRNManager.checkHasNewVersion, keeping no caching or state of its own.
 */
package com.meituan.doraemon.sdk.update;

import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.sdk.install.IDownloadCallback;
import com.meituan.doraemon.sdk.update.bean.UpdateInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCUpdateManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6033596800659521047L);
    }

    /**
     * The miniAppId is passed on unchanged as the bundle key, so the result is whatever MRNManager
     * reports for that exact string.
     */
    public static boolean checkUpdateMRN(String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{miniAppId}, null, changeQuickRedirect, 2711359)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{miniAppId}, null, changeQuickRedirect, 2711359)).booleanValue();
        }
        return MRNManager.checkHasNewVersion(miniAppId);
    }

    private static void downloadPackage(String url, String md5, String localPath, IDownloadCallback callback) {
    }

    private static void checkUpdate(String urlString, String miniAppId, String version, String minSDKVersion, String md5, ICheckUpdateCallback callback) {
    }

    private static void sendUpdateInfo(UpdateInfo updateInfo) {
    }
}
