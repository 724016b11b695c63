/*
 * Holds the outcome of checking or installing a mini app: its key, version, downloaded package
 * path, unzip and install directories, and an optional parsed bundle config. The launcher reads
 * these fields to build an MCBundle. It changes only one of them, adding a trailing separator to
 * unzipPackageDir.
 */
package com.meituan.doraemon.sdk.install.bean;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class InstallInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appKey; //小程序id
    public String version; //小程序版本号
    public String originPackagePath; //下载包文件路径
    public String unzipPackageDir; //解压目录文件夹的实际路径
    public String installDir; //安装目录的实际路径
    /**
     * Raw bundle config JSON. When it is null, performSuccessMRN builds a config from the app key
     * instead.
     */
    public JSONObject bundleConfig;

    static {
        a.c(7416103660296335357L);
    }

    public InstallInfo() {
    }

    /**
     * Leaves bundleConfig null, so any caller that needs it must set it separately.
     */
    public InstallInfo(String appKey, String version, String originPackagePath, String unzipPackageDir, String installDir) {
        Object[] params = {appKey, version, originPackagePath, unzipPackageDir, installDir};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 5714)) {
            PatchProxy.accessDispatch(params, this, redirect, 5714);
            return;
        }
        this.appKey = appKey;
        this.version = version;
        this.originPackagePath = originPackagePath;
        this.unzipPackageDir = unzipPackageDir;
        this.installDir = installDir;
    }

}
