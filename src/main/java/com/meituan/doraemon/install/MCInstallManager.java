/*
 * Installs mini-app packages and reports the result to the caller through callbacks, in two ways.
 * installMiniApp hands a bundle to MRNUpdater, and checkMiniAppInstallInfo reads the installed
 * bundle's meta; both build an InstallInfo from its "MCMiniAppConfig" object. The two installAPP
 * variants work on a background thread. They pick a source zip: an already unpacked
 * MCAPPs/<appKey> folder, an asset zip, a downloaded zip checked by MD5, or a fresh download.
 * installProcess then validates the zip, unpacks it into MCAPPs, and unpacks the code zip found
 * there into <filesDir>/mrn/assets. The unZipCodeFolderName field passes the extracted folder name
 * from unzipCodePackage to installProcess under a lock on the singleton.
 */
package com.meituan.doraemon.install;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import android.support.annotation.NonNull;

import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.mrn.update.BundleDownloadType;
import com.meituan.android.mrn.update.BundleInstallListener;
import com.meituan.android.mrn.update.MRNUpdater;
import com.meituan.doraemon.install.bean.InstallInfo;
import com.meituan.doraemon.sdk.install.IDownloadCallback;
import com.meituan.doraemon.sdk.install.exception.InstallErrorCode;
import com.meituan.doraemon.install.exception.InstallException;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.monitor.MCMetricsData;
import com.meituan.doraemon.net.DoraemonRestAdapter;
import com.meituan.doraemon.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.doraemon.api.utils.DigestUtils;
import com.meituan.doraemon.api.utils.FileUtils;
import com.meituan.doraemon.sdk.utils.ZipUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MCInstallManager {
    /**
     * Passed to each PatchProxy.isSupport guard in this class. When a guard returns true, the
     * method hands its arguments to PatchProxy.accessDispatch and skips its own body. Each
     * anonymous class below declares its own field of this name, which shadows this one inside
     * that class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * reads a reference to a half-built instance.
     */
    private static volatile MCInstallManager instance;
    /**
     * Written by unzipCodePackage with the name ZipUtils.unzip returns, and read right after by
     * installProcess. Both steps sit inside one synchronized(this) block, so each install reads
     * the name that its own unzip wrote.
     */
    private String unZipCodeFolderName;
    /**
     * getInstance passes the application context. It is used for the MCPackages and MCAPPs
     * folders, for asset listing, and for the files directory.
     */
    private Context mContext;

    /**
     * installMiniApp reports (null, info) on success and (null, null) when the config object is
     * null. It reports (PACKAGE_NOT_FOUND_ERROR, null) when the meta or config can't be read, and
     * (DOWNLOAD_FAILED_ERROR, null) when MRNUpdater fails. A null code alone therefore does not
     * promise a non-null InstallInfo.
     */
    public interface IInstallMRNCallback {
        void callback(InstallErrorCode code, InstallInfo installInfo);
    }

    /**
     * Receives null whenever the bundle meta, its "MCMiniAppConfig" object or its "version" value
     * is absent or unreadable.
     */
    public interface ICheckMRNCallback {
        void callback(InstallInfo installInfo);
    }

    public MCInstallManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "87b91488f57771e20371a1bde9278f99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "87b91488f57771e20371a1bde9278f99");
            return;
        }
        this.mContext = context;
    }

    /**
     * Only the first successful call creates the instance, so the context passed on later calls is
     * ignored. The class object serves as the lock, and the second null check stops two racing
     * threads from each building an instance.
     */
    public static MCInstallManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "f0cbdd388dba91f2e8ef3e2ab5455339", 4611686018427387904L)) {
            return (MCInstallManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "f0cbdd388dba91f2e8ef3e2ab5455339");
        }
        if (instance == null) {
            Class<MCInstallManager> cls = MCInstallManager.class;
            synchronized (cls) {
                if (instance == null) {
                    // The application context is stored so that this long-lived singleton does not
                    // hold on to a shorter-lived context such as an Activity.
                    instance = new MCInstallManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Runs synchronously on the caller's thread and only reads meta already stored by MRNManager;
     * it never downloads anything. Each path calls callback exactly once.
     */
    public void checkMiniAppInstallInfo(String appKey, ICheckMRNCallback callback) {
        if (PatchProxy.isSupport(new Object[]{appKey, callback}, this, changeQuickRedirect, false, "3268f8220d75597f72f42414cb3f22aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{appKey, callback}, this, changeQuickRedirect, false, "3268f8220d75597f72f42414cb3f22aa");
            return;
        }
        // The app key is mapped to the bundle name that MRNManager keys its meta by.
        // installMiniApp uses the same mapping, so both methods look at the same bundle.
        String bundleName = CommonUtils.convertToBundleName(null, appKey);
        JSONObject jsonObject = MRNManager.getMetaByBundleName(bundleName);
        if (jsonObject == null) {
            callback.callback(null);
            return;
        }
        try {
            // With org.json, getJSONObject throws JSONException when the key is missing, so a
            // bundle without "MCMiniAppConfig" ends in the catch below and still yields null.
            JSONObject MCMiniAppConfigJsonObject = jsonObject.getJSONObject("MCMiniAppConfig");
            // The InstallInfo is created before the config check; the null paths simply drop it.
            InstallInfo installInfo = new InstallInfo();
            installInfo.appKey = appKey;
            if (MCMiniAppConfigJsonObject == null) {
                callback.callback(null);
                return;
            }
            installInfo.version = MCMiniAppConfigJsonObject.getString("version");
            installInfo.bundleConfig = MCMiniAppConfigJsonObject;
            callback.callback(installInfo);
        } catch (JSONException e) {
            // A missing or non-string "version" also lands here, so the caller cannot tell a parse
            // error from an absent bundle.
            callback.callback(null);
        }
    }

    /**
     * Asynchronous: the result arrives later through the listener passed to MRNUpdater. The meta
     * is parsed the same way as in checkMiniAppInstallInfo, but JSON errors are reported as
     * PACKAGE_NOT_FOUND_ERROR instead of null.
     */
    public void installMiniApp(final String miniAppId, final IInstallMRNCallback iInstallMRNCallback) {
        if (PatchProxy.isSupport(new Object[]{miniAppId, iInstallMRNCallback}, this, changeQuickRedirect, false, "62036b8273e45d6a17cbdf35271b9a63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId, iInstallMRNCallback}, this, changeQuickRedirect, false, "62036b8273e45d6a17cbdf35271b9a63");
            return;
        }
        final String mrnBundleName = CommonUtils.convertToBundleName(null, miniAppId);
        // The bundle is downloaded (when needed) and installed by MRN's updater: success stands for
        // both the download and the unzip, failure for either of them.
        MRNUpdater.getShareInstance().updateSingleBundle(mrnBundleName, true, new BundleInstallListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The start event is ignored; only success and failure reach the caller.
            @Override
            public void onBundleInstallStart(@NonNull BundleInstallListener.BundleInstallStartEvent event) {
            }

            @Override
            public void onBundleInstallSuccess(@NonNull BundleInstallListener.BundleInstallSuccessEvent event) {
                if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "7ba710dbd2243565d38f88ac5999c39b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "7ba710dbd2243565d38f88ac5999c39b");
                    return;
                }
                // The download metric (value 1, with the event's bundle version) is sent before
                // the meta is parsed, so it is counted even when the parse below then fails.
                MCMetricsData.obtain().addValue("MCMiniAppDownload", 1).setMiniAppKey(miniAppId).setMiniAppVersion(event.bundleVersion).send();
                // The meta is read after the install event, so it describes the bundle MRNUpdater
                // has just installed.
                JSONObject jsonObject = MRNManager.getMetaByBundleName(mrnBundleName);
                if (jsonObject != null) {
                    try {
                        JSONObject MCMiniAppConfigJsonObject = jsonObject.getJSONObject("MCMiniAppConfig");
                        InstallInfo installInfo = new InstallInfo();
                        installInfo.appKey = miniAppId;
                        if (MCMiniAppConfigJsonObject == null) {
                            // Neither an error code nor an InstallInfo is given here; callers must
                            // handle the double null.
                            iInstallMRNCallback.callback(null, null);
                            return;
                        }
                        String version = MCMiniAppConfigJsonObject.getString("version");
                        installInfo.version = version;
                        installInfo.bundleConfig = MCMiniAppConfigJsonObject;
                        iInstallMRNCallback.callback(null, installInfo);
                    } catch (JSONException e) {
                        iInstallMRNCallback.callback(InstallErrorCode.PACKAGE_NOT_FOUND_ERROR, null);
                    }
                } else {
                    iInstallMRNCallback.callback(InstallErrorCode.PACKAGE_NOT_FOUND_ERROR, null);
                }
            }

            @Override
            public void onBundleInstallFail(@NonNull BundleInstallListener.BundleInstallFailEvent event) {
                if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "a934c886cff2bdba59d026595c2f38d7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "a934c886cff2bdba59d026595c2f38d7");
                    return;
                }
                // The caller is told first, then the metric (value 0 plus the error code as
                // reason) and the log are sent. Every failure from the updater is reported as
                // DOWNLOAD_FAILED_ERROR, whatever stage it failed in.
                iInstallMRNCallback.callback(InstallErrorCode.DOWNLOAD_FAILED_ERROR, null);
                MCMetricsData.obtain().addValue("MCMiniAppDownload", 0).addValue("reason", InstallErrorCode.DOWNLOAD_FAILED_ERROR.getCode()).setMiniAppKey(miniAppId).send();
                // The Throwable only carries a bundle name into the log. The event's bundleName is
                // used, with the requested name as the fallback when event is null.
                MCLog.codeLog("onDownloadFail", new Throwable(event == null ? mrnBundleName : event.bundleName));
            }
        }, true, BundleDownloadType.LOAD_PAGE, true);
    }

    /**
     * Picks a source on an MCThreadUtil worker, then ends in installProcess or, on download
     * failure, in onInstallFail. Example: when MCPackages/demo.zip exists but has the wrong MD5,
     * and there is neither an unpacked folder nor an asset zip, the condition fails and the zip is
     * downloaded again.
     */
    public void installAPP(final String appKey, final String version, final String url, final String md5, final IInstallCallback mcInstallCallback) {
        if (PatchProxy.isSupport(new Object[]{appKey, version, url, md5, mcInstallCallback}, this, changeQuickRedirect, false, "f9a204893bb33f948b9e203add256cd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{appKey, version, url, md5, mcInstallCallback}, this, changeQuickRedirect, false, "f9a204893bb33f948b9e203add256cd5");
            return;
        }
        MCThreadUtil.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                // The local branch needs the downloaded zip MCPackages/<appKey>.zip to exist, plus
                // one of: an unpacked MCAPPs/<appKey> folder, a matching asset zip, or an MD5
                // match on the downloaded zip. An asset zip with no downloaded file still leads to
                // a download.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa7edcc1816926aac07ba32f537af2a8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa7edcc1816926aac07ba32f537af2a8");
                } else if (MCInstallManager.this.hasInstallPackage(appKey) && (MCInstallManager.this.hasInstallPackageUnzip(appKey)
                        || !TextUtils.isEmpty(MCInstallManager.this.getInstallPackageAssetsPath(appKey))
                        || MCInstallManager.this.validateInstallPackage(appKey, version, MCInstallManager.this.getInstallPackageFilePath(appKey), md5))) {
                    String installPackageFilePath = MCInstallManager.this.getInstallPackageFilePath(appKey);
                    // An unpacked folder skips both MD5 validation and install-package unzip;
                    // installProcess still unzips the code package inside that folder.
                    if (MCInstallManager.this.hasInstallPackageUnzip(appKey)) {
                        MCInstallManager.this.installProcess(appKey, version, installPackageFilePath, md5, false, false, mcInstallCallback);
                        return;
                    }
                    String assetsFilePath = MCInstallManager.this.getInstallPackageAssetsPath(appKey);
                    // Only the MD5 match was true, so the downloaded zip is used. installProcess
                    // checks its MD5 again before unzipping it.
                    if (TextUtils.isEmpty(assetsFilePath)) {
                        MCInstallManager.this.installProcess(appKey, version, installPackageFilePath, md5, true, true, mcInstallCallback);
                        return;
                    }
                    // The asset zip takes priority over the downloaded one here and is unzipped
                    // without an MD5 check.
                    MCInstallManager.this.installProcess(appKey, version, assetsFilePath, md5, false, true, mcInstallCallback);
                } else {
                    // downloadPackage saves the file under the same MCPackages/<appKey>.zip name
                    // that hasInstallPackage checks. After a completed download the next call can
                    // therefore take the local branch.
                    MCInstallManager.this.downloadPackage(appKey, version, url, new IDownloadCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onDownloadSuccess(String filePath) {
                            if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, false, "b6f62aa5e7e2c2b29b38d5301ef2befb", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, false, "b6f62aa5e7e2c2b29b38d5301ef2befb");
                                return;
                            }
                            // A freshly downloaded zip is always validated against md5 and
                            // unzipped.
                            MCInstallManager.this.installProcess(appKey, version, filePath, md5, true, true, mcInstallCallback);
                        }

                        public void onDownloadFail(int error, String message) {
                            if (PatchProxy.isSupport(new Object[]{new Integer(error), message}, this, changeQuickRedirect, false, "96eda9a38e38f729f6e12bd7f753696f", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{new Integer(error), message}, this, changeQuickRedirect, false, "96eda9a38e38f729f6e12bd7f753696f");
                                return;
                            }
                            // The code and message come from downloadPackage, which sends
                            // DOWNLOAD_FAILED_ERROR for any stream error.
                            mcInstallCallback.onInstallFail(error, message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs in three stages: optional MD5 check, optional unzip of the install package into MCAPPs,
     * then unzip of the code zip from MCAPPs/<appKey> into the mrn assets folder. Each failing
     * stage throws an InstallException, which becomes onInstallFail(code, message). Only
     * InstallException is caught, so other runtime exceptions leave this method without a
     * callback.
     */
    private void installProcess(String appKey, String version, String filePath, String md5, boolean needValidate, boolean needUnZip, IInstallCallback mcInstallCallback) {
        if (PatchProxy.isSupport(new Object[]{appKey, version, filePath, md5, new Byte(needValidate ? (byte) 1 : 0), new Byte(needUnZip ? (byte) 1 : 0), mcInstallCallback}, this, changeQuickRedirect, false, "868264add461fc783b7dee0588ca9c87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{appKey, version, filePath, md5, new Byte(needValidate ? (byte) 1 : 0), new Byte(needUnZip ? (byte) 1 : 0), mcInstallCallback}, this, changeQuickRedirect, false, "868264add461fc783b7dee0588ca9c87");
            return;
        }
        try {
            // When needValidate is false the short-circuit skips validateInstallPackage, so md5
            // may then be null.
            if (!needValidate || validateInstallPackage(appKey, version, filePath, md5)) {
                String appsPathName;
                // The install package is unzipped into the MCAPPs folder itself. The code zip is
                // then looked for in MCAPPs/<appKey>, so that folder has to come from the package
                // or from an earlier install.
                if (!needUnZip || !TextUtils.isEmpty(unzipInstallPackage(appKey, version, filePath))) {
                    String path = getCodePackageFilePath(appKey);
                    // Takes the first entry whose name contains ".zip". File.listFiles gives no
                    // set order, so with several zips in the folder the choice is not fixed.
                    String zipName = getCodePackageZipName(path);
                    String codeFolderName;
                    // The lock covers both the unzip that writes unZipCodeFolderName and the read
                    // of it. Without it, two installs on different worker threads could swap
                    // folder names.
                    synchronized (this) {
                        if (TextUtils.isEmpty(unzipCodePackage(appKey, version, path + File.separator + zipName))) {
                            throw new InstallException(InstallErrorCode.CODE_PACKAGE_UNZIP_ERROR);
                        }
                        codeFolderName = this.unZipCodeFolderName;
                    }
                    // Example: appKey "demo" gives appsPathName <MCAPPs>/demo and bundle path
                    // <filesDir>/mrn/assets/<folder name from unzip>.
                    appsPathName = path;
                    path = getMrnBundlePath() + File.separator + codeFolderName;
                    // filePath is the zip actually used, which may be the asset path rather than
                    // the MCPackages one.
                    mcInstallCallback.onInstallSuccess(new InstallInfo(appKey, version, filePath, appsPathName, path));
                    return;
                }
                // Reached only when needUnZip is true and unzipInstallPackage returned an empty or
                // null path.
                throw new InstallException(InstallErrorCode.INSTALL_PACKAGE_UNZIP_ERROR);
            }
            // Reached only when needValidate is true and the MD5 did not match or could not be
            // computed.
            throw new InstallException(InstallErrorCode.INSTALL_PACKAGE_VALID_ERROR);
        } catch (InstallException e) {
            mcInstallCallback.onInstallFail(e.getErrorCode().getCode(), e.getErrorCode().getMessage());
        }
    }

    /**
     * Never downloads and never validates, so version and md5 stay null all the way to
     * InstallInfo. Without an unpacked folder or an asset zip it tries to unzip
     * MCPackages/<appKey>.zip. If that file can't be unzipped, the caller gets
     * INSTALL_PACKAGE_UNZIP_ERROR.
     */
    public void installAPP(final String appKey, final IInstallCallback mcInstallCallback) {
        if (PatchProxy.isSupport(new Object[]{appKey, mcInstallCallback}, this, changeQuickRedirect, false, "62819088804d28cc1ceef4db3b6c541f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{appKey, mcInstallCallback}, this, changeQuickRedirect, false, "62819088804d28cc1ceef4db3b6c541f");
            return;
        }
        MCThreadUtil.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "099dcfd7de3b020e6ff53757a58ed47e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "099dcfd7de3b020e6ff53757a58ed47e");
                    return;
                }
                String installPackageFilePath = MCInstallManager.this.getInstallPackageFilePath(appKey);
                if (MCInstallManager.this.hasInstallPackageUnzip(appKey)) {
                    // With an unpacked folder present, only the code package is unzipped.
                    MCInstallManager.this.installProcess(appKey, null, installPackageFilePath, null, false, false, mcInstallCallback);
                    return;
                }
                String assetsFilePath = MCInstallManager.this.getInstallPackageAssetsPath(appKey);
                if (TextUtils.isEmpty(assetsFilePath)) {
                    // No asset zip, so it falls back to the downloaded zip path, which may not
                    // exist.
                    MCInstallManager.this.installProcess(appKey, null, installPackageFilePath, null, false, true, mcInstallCallback);
                } else {
                    MCInstallManager.this.installProcess(appKey, null, assetsFilePath, null, false, true, mcInstallCallback);
                }
            }
        });
    }

    /**
     * True only for the two sources that need no network and no MD5: an unpacked MCAPPs/<appKey>
     * folder or an asset zip. A downloaded zip alone does not count.
     */
    public boolean canInstallFromLocal(String appKey) {
        if (PatchProxy.isSupport(new Object[]{appKey}, this, changeQuickRedirect, false, "8c81a93cc4c9e229742fbd47c8ce78a3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{appKey}, this, changeQuickRedirect, false, "8c81a93cc4c9e229742fbd47c8ce78a3")).booleanValue();
        }
        return hasInstallPackageUnzip(appKey) || !TextUtils.isEmpty(getInstallPackageAssetsPath(appKey));
    }

    /**
     * Lists the "MCPackages" asset folder and looks for the exact name "<appKey>.zip". It returns
     * what FileUtils.getAssetFilePath gives for that asset, or null when there is no match or that
     * call throws IOException. installAPP can call this several times per install, and each call
     * lists the assets again.
     */
    private String getInstallPackageAssetsPath(String appKey) {
        if (PatchProxy.isSupport(new Object[]{appKey}, this, changeQuickRedirect, false, "6dfb5c17360c807c42c6f17af97b4e7a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appKey}, this, changeQuickRedirect, false, "6dfb5c17360c807c42c6f17af97b4e7a");
        }
        String[] stringList = FileUtils.getFilesFromAssets(this.mContext, "MCPackages");
        for (String zipName : stringList) {
            if (getInstallPackageName(appKey).equals(zipName)) {
                String assetFilePath = null;
                try {
                    assetFilePath = FileUtils.getAssetFilePath(this.mContext, "MCPackages" + File.separator + zipName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("install", "installPackageAssets " + assetFilePath);
                return assetFilePath;
            }
        }
        return null;
    }

    /**
     * "<appKey>.zip" names both the asset to look for and the file a download is saved as, e.g.
     * "demo" gives "demo.zip".
     */
    private String getInstallPackageName(String appKey) {
        return PatchProxy.isSupport(new Object[]{appKey}, this, changeQuickRedirect, false, "16dafbc843a6ddd7c07397d56c209d04", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[]{appKey}, this, changeQuickRedirect, false, "16dafbc843a6ddd7c07397d56c209d04") : appKey + ".zip";
    }

    /**
     * Checks only the downloaded zip in the MCPackages folder, not the assets.
     */
    private boolean hasInstallPackage(String appKey) {
        if (PatchProxy.isSupport(new Object[]{appKey}, this, changeQuickRedirect, false, "89e34b59f22f253a9f20f186b140d06e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{appKey}, this, changeQuickRedirect, false, "89e34b59f22f253a9f20f186b140d06e")).booleanValue();
        }
        return new File(getInstallPackageFilePath(appKey)).exists();
    }

    private String getInstallPackageFilePath(String appKey) {
        if (PatchProxy.isSupport(new Object[]{appKey}, this, changeQuickRedirect, false, "6fcfb34df2c95e33c03b8ab2aa7410cf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appKey}, this, changeQuickRedirect, false, "6fcfb34df2c95e33c03b8ab2aa7410cf");
        }
        return FileUtils.getFolderPath(this.mContext, "MCPackages") + File.separator + getInstallPackageName(appKey);
    }

    /**
     * A plain file named <appKey> in MCAPPs does not count; the entry must be a directory.
     */
    private boolean hasInstallPackageUnzip(String appKey) {
        if (PatchProxy.isSupport(new Object[]{appKey}, this, changeQuickRedirect, false, "a064f03fe8387bf3f4278c94913624a4", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{appKey}, this, changeQuickRedirect, false, "a064f03fe8387bf3f4278c94913624a4")).booleanValue();
        }
        File file = new File(FileUtils.getFolderPath(this.mContext, "MCAPPs") + File.separator + appKey);
        return file.exists() && file.isDirectory();
    }

    /**
     * Destination of every code package. installProcess appends the folder name returned by the
     * unzip to build the bundle path it reports.
     */
    private String getMrnBundlePath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f33be60e1bb4a226cbca321ad2d23aa8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f33be60e1bb4a226cbca321ad2d23aa8");
        }
        return this.mContext.getFilesDir() + File.separator + "mrn" + File.separator + "assets";
    }

    /**
     * Same folder that hasInstallPackageUnzip checks; installProcess looks for the code zip here.
     */
    private String getCodePackageFilePath(String appKey) {
        if (PatchProxy.isSupport(new Object[]{appKey}, this, changeQuickRedirect, false, "e9301c21772f6cf6e6b578319f64ea76", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appKey}, this, changeQuickRedirect, false, "e9301c21772f6cf6e6b578319f64ea76");
        }
        String localCodePackageFilePath = FileUtils.getFolderPath(this.mContext, "MCAPPs") + File.separator + appKey;
        Log.d("install", "CodePackage " + localCodePackageFilePath);
        return localCodePackageFilePath;
    }

    /**
     * Returns null when the path is not a directory or holds no matching entry. contains(".zip")
     * matches anywhere in the name, so "a.zip.bak" would also be picked.
     */
    private String getCodePackageZipName(String appsPathName) {
        if (PatchProxy.isSupport(new Object[]{appsPathName}, this, changeQuickRedirect, false, "53633eda1ba5095608485c479961eb52", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appsPathName}, this, changeQuickRedirect, false, "53633eda1ba5095608485c479961eb52");
        }
        File file = new File(appsPathName);
        if (file.isDirectory()) {
            for (File subfile : file.listFiles()) {
                if (subfile.getName().contains(".zip")) {
                    return subfile.getName();
                }
            }
        }
        return null;
    }

    /**
     * The download subscribes on an io thread. Of the two observeOn calls before map, the later
     * one (computation) is where the file is saved. Callbacks then run on an io thread, not on the
     * MCThreadUtil worker that called this method.
     */
    private void downloadPackage(final String appKey, String version, String url, final IDownloadCallback callback) {
        if (PatchProxy.isSupport(new Object[]{appKey, version, url, callback}, this, changeQuickRedirect, false, "b2962fbbba9a69042c8a0dbb2d92f71c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{appKey, version, url, callback}, this, changeQuickRedirect, false, "b2962fbbba9a69042c8a0dbb2d92f71c");
            return;
        }
        DoraemonRestAdapter.getInstance(this.mContext).downLoadFile(url).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(new Func1<ResponseBody, File>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public File call(ResponseBody responseBody) {
                if (PatchProxy.isSupport(new Object[]{responseBody}, this, changeQuickRedirect, false, "0eb88d0a78275dc49faabf9d0aa957c3", 4611686018427387904L)) {
                    return (File) PatchProxy.accessDispatch(new Object[]{responseBody}, this, changeQuickRedirect, false, "0eb88d0a78275dc49faabf9d0aa957c3");
                }
                try {
                    // Saves into the MCPackages folder under getInstallPackageName, the same path
                    // that hasInstallPackage and getInstallPackageFilePath use.
                    return FileUtils.saveFile(responseBody, FileUtils.getFolderPath(MCInstallManager.this.mContext, "MCPackages"), MCInstallManager.this.getInstallPackageName(appKey));
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }).observeOn(Schedulers.io()).subscribe(new Action1<File>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(File file) {
                if (PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, "26614b35210c3270645528b284f49f14", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, "26614b35210c3270645528b284f49f14");
                    return;
                }
                Log.d("install", "downloadPackage onDownLoadSuccess " + file.getAbsolutePath());
                // callback may be null; the download still runs and the file is still saved.
                if (callback != null) {
                    callback.onDownloadSuccess(file.getAbsolutePath());
                }
            }
        }, new Action1<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "6c841dc058f9922cc07cda51b34f37dc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "6c841dc058f9922cc07cda51b34f37dc");
                    return;
                }
                Log.d("install", "downloadPackage onDownLoadFail");
                if (callback != null) {
                    // Any Throwable from the chain is reduced to DOWNLOAD_FAILED_ERROR, and the
                    // original cause is only printed nowhere but this log line.
                    callback.onDownloadFail(InstallErrorCode.DOWNLOAD_FAILED_ERROR.getCode(), InstallErrorCode.DOWNLOAD_FAILED_ERROR.getMessage());
                }
            }
        }, new Action0() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f19ff28b8e349fdbbde1fce5651398e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f19ff28b8e349fdbbde1fce5651398e");
                } else {
                    // Completion is only logged; success has already been reported from onNext.
                    Log.d("install", "downloadPackage onComplete");
                }
            }
        });
    }

    /**
     * Computes the file's MD5 with DigestUtils and compares it with md5 using String.equals, so
     * case and format must match DigestUtils output exactly. md5 is dereferenced, so any caller
     * that validates must pass a non-null expected digest. An IOException leaves success false.
     */
    private boolean validateInstallPackage(String appKey, String version, String filePath, String md5) {
        if (PatchProxy.isSupport(new Object[]{appKey, version, filePath, md5}, this, changeQuickRedirect, false, "e88acae40e9b005940620c6d56603c76", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{appKey, version, filePath, md5}, this, changeQuickRedirect, false, "e88acae40e9b005940620c6d56603c76")).booleanValue();
        }
        boolean success = false;
        try {
            String fileMD5 = DigestUtils.getFileMD5(filePath);
            Log.d("install", "install-Package-MD5 " + fileMD5);
            success = md5.equals(fileMD5);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Unzips into the MCAPPs folder and returns that folder, or null when ZipUtils.unzip returns
     * an empty or null result.
     */
    private String unzipInstallPackage(String appKey, String version, String filePath) {
        if (PatchProxy.isSupport(new Object[]{appKey, version, filePath}, this, changeQuickRedirect, false, "4bf34e0ae5e32b2bb0ec76594318c894", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appKey, version, filePath}, this, changeQuickRedirect, false, "4bf34e0ae5e32b2bb0ec76594318c894");
        }
        String destPath = FileUtils.getFolderPath(this.mContext, "MCAPPs");
        if (TextUtils.isEmpty(ZipUtils.unzip(filePath, destPath))) {
            return null;
        }
        return destPath;
    }

    /**
     * Callers must hold the lock on this, because the result is left in unZipCodeFolderName for
     * the caller to read. The method returns the mrn assets folder, not the extracted folder name.
     */
    private String unzipCodePackage(String appKey, String version, String filePath) {
        if (PatchProxy.isSupport(new Object[]{appKey, version, filePath}, this, changeQuickRedirect, false, "9fc92c1fc45d2248b88dd1d5d6f73008", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appKey, version, filePath}, this, changeQuickRedirect, false, "9fc92c1fc45d2248b88dd1d5d6f73008");
        }
        String destPath = getMrnBundlePath();
        this.unZipCodeFolderName = ZipUtils.unzip(filePath, destPath);
        // An empty or null name from ZipUtils.unzip counts as a failed extraction, and
        // installProcess turns it into CODE_PACKAGE_UNZIP_ERROR.
        if (TextUtils.isEmpty(this.unZipCodeFolderName)) {
            return null;
        }
        Log.d("install", "MRN Bundle " + destPath);
        return destPath;
    }
}
