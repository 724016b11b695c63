/*
 * Supplies the remote release details (download URL, version name and code, file SHA1, note,
 * expired version code) and the app's name and icon resources. AdapterHelper.getUpdateInfo reads
 * these getters to fill its static fields.
 */
package com.dianping.atlas.appupdate;

public interface IUpdateInfo {
    /**
     * 远程app下载地址
     */
    String getRemoteUrl();

    /**
     * 远程app版本名
     */
    String getRemoteVersionName();

    /**
     * 远程app的versionCode
     */
    int getRemoteVersionCode();

    /**
     * 远程app下载文件的SHA1
     */
    String getDownloadFileSha1();

    /**
     * apk更新描述
     */
    String getRemoteVersionNote();

    /**
     * 需要强制更新的版本号
     */
    int getExpiredVersionCode();

    /**
     * 是否需要强制更新
     */
    boolean forceUpdate();

    /**
     * app名称
     */
    String getAppName();

    /**
     * app图标
     */
    int getAppLogo();

    /**
     * app白色图标
     */
    int getAppWhiteLogoForL();
}
