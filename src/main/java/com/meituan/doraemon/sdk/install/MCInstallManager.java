/*
 * Installs mini-app code on disk and through the MRN bundle updater. The first installAPP reuses
 * MCPackages/<appKey>.zip when that zip is already unpacked, has an assets copy, or matches the
 * given MD5; otherwise it downloads the zip again. installProcess can then check the MD5 and
 * unpack the outer zip into MCAPPs. It always unpacks the code zip found in MCAPPs/<appKey> into
 * the MRN bundle folder, and reports an InstallInfo or an error code. The second installAPP never
 * downloads and never checks an MD5. checkMiniAppInstallInfo and installMiniApp read MRN bundle
 * metadata instead (installMiniApp after an update) and turn it into an InstallInfo through
 * handleMetaJSONObj.
 */
package com.meituan.doraemon.sdk.install;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.mrn.update.BundleDownloadType;
import com.meituan.android.mrn.update.BundleInstallListener;
import com.meituan.android.mrn.update.MRNUpdater;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.install.bean.InstallInfo;
import com.meituan.doraemon.sdk.install.exception.InstallErrorCode;
import com.meituan.doraemon.sdk.install.exception.InstallException;
import com.meituan.doraemon.sdk.net.DoraemonRestAdapter;
import com.meituan.doraemon.sdk.storage.file.MCFileCenter;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.doraemon.sdk.utils.ZipUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * installAPP results come from the Runnable given to MCThreadUtil.execute or from the download
 * subscriber on Schedulers.io(), not from the body of installAPP itself.
 */
public class MCInstallManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and volatile, so the double-checked locking there publishes a
     * fully built object. It holds the application context, hence the suppressed static-context
     * lint warning.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile MCInstallManager instance;

    /**
     * Used to resolve the MCPackages and MCAPPs folders and the assets.
     */
    public Context mContext;
    /**
     * Set by unzipCodePackage to the string ZipUtils.unzip returned and read back in
     * installProcess. Both the write and the read happen inside the same synchronized(this) block.
     */
    public String unZipCodeFolderName;

    static {
        Paladin.record(3012635754270934777L);
    }

    /**
     * Stores the context unchanged; unlike getInstance, it does not switch to the application
     * context.
     */
    public MCInstallManager(Context context) {
        // Every method begins with this PatchProxy check. When a replacement is registered for the
        // method id, the call is forwarded to it and the body below does not run.
        if (!PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8154976)) {
            this.mContext = context;
        } else {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8154976);
        }
    }

    /**
     * Downloads fileUrl and saves it as MCPackages/<appKey>.zip. It then reports the saved
     * absolute path or DOWNLOAD_FAILED_ERROR to callback; version is not used.
     */
    private void downloadPackage(final String appKey, String version, String fileUrl, final IDownloadCallback callback) {
        if (PatchProxy.isSupport(new Object[]{appKey, version, fileUrl, callback}, this, changeQuickRedirect, 2170460)) {
            PatchProxy.accessDispatch(new Object[]{appKey, version, fileUrl, callback}, this, changeQuickRedirect, 2170460);
            return;
        }

        DoraemonRestAdapter adapter = DoraemonRestAdapter.getInstance(mContext);
        // The request runs on io, the body is written to disk on a computation thread, and the
        // result is delivered back on io. As a result both callback methods run on an io thread.
        adapter.downLoadFile(fileUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(final ResponseBody responseBody) {
                        try {
                            // The saved name is the one getInstallPackageFilePath and
                            // hasInstallPackage look for, so the next installAPP can find this
                            // file.
                            return com.meituan.doraemon.api.utils.FileUtils.saveFile(responseBody,
                                    com.meituan.doraemon.api.utils.FileUtils.getFolderPath(mContext, InstallConst.INSTALL_PACKAGE_FOLDER),
                                    getInstallPackageName(appKey));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        new StringBuilder().append("downloadPackage onDownLoadSuccess ").append(file.getAbsolutePath());
                        // callback may be null, in which case the outcome is dropped.
                        if (callback != null) {
                            callback.onDownloadSuccess(file.getAbsolutePath());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null) {
                            // The Throwable is not passed on; every error emitted by the stream
                            // maps to the same code and message.
                            callback.onDownloadFail(InstallErrorCode.DOWNLOAD_FAILED_ERROR.getCode(), InstallErrorCode.DOWNLOAD_FAILED_ERROR.getMessage());
                        }
                    }
                }, new Action0() {
                    // Nothing to do on completion because success was already reported in onNext.
                    @Override
                    public void call() {
                    }
                });
    }

    /**
     * Returns MCAPPs/<appKey>, the folder expected to hold the code zip after the outer package is
     * unpacked. For example, appKey "demo" gives <MCAPPs path>/demo.
     */
    private String getCodePackageFilePath(String appKey) {
        if (PatchProxy.isSupport(new Object[]{appKey}, this, changeQuickRedirect, 10099479)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appKey}, this, changeQuickRedirect, 10099479);
        }

        String folderPath = com.meituan.doraemon.api.utils.FileUtils.getFolderPath(mContext, InstallConst.CODE_PACKAGE_FOLDER);
        new StringBuilder().append("CodePackage ").append(folderPath).append(File.separator).append(appKey);
        return folderPath + File.separator + appKey;
    }

    /**
     * Returns the name, not the path, of the first entry whose name contains ".zip". It returns
     * null when folderPath is not a directory or holds no such entry. listFiles has no defined
     * order, so with several zips the chosen one is not fixed.
     */
    private String getCodePackageZipName(String folderPath) {
        if (PatchProxy.isSupport(new Object[]{folderPath}, this, changeQuickRedirect, 14531491)) {
            return (String) PatchProxy.accessDispatch(new Object[]{folderPath}, this, changeQuickRedirect, 14531491);
        }

        File dir = new File(folderPath);
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.getName().contains(".zip")) {
                    return file.getName();
                }
            }
        }
        return null;
    }

    /**
     * Looks for <appKey>.zip among the assets under MCPackages and, if found, asks FileUtils for a
     * file path to it. Returns null when the asset is absent and also when that lookup throws
     * IOException.
     */
    private String getInstallPackageAssetsPath(String appKey) {
        if (PatchProxy.isSupport(new Object[]{appKey}, this, changeQuickRedirect, 10198463)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appKey}, this, changeQuickRedirect, 10198463);
        }

        String[] files = com.meituan.doraemon.api.utils.FileUtils.getFilesFromAssets(mContext, InstallConst.INSTALL_PACKAGE_FOLDER);
        for (String fileName : files) {
            if (getInstallPackageName(appKey).equals(fileName)) {
                String assetPath = null;
                try {
                    assetPath = com.meituan.doraemon.api.utils.FileUtils.getAssetFilePath(mContext, InstallConst.INSTALL_PACKAGE_FOLDER + File.separator + fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                new StringBuilder().append("installPackageAssets ").append(assetPath);
                return assetPath;
            }
        }
        return null;
    }

    /**
     * Path for a downloaded install package, MCPackages/<appKey>.zip; the file may not exist.
     */
    private String getInstallPackageFilePath(String appKey) {
        if (PatchProxy.isSupport(new Object[]{appKey}, this, changeQuickRedirect, 12428315)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appKey}, this, changeQuickRedirect, 12428315);
        }

        String folderPath = com.meituan.doraemon.api.utils.FileUtils.getFolderPath(mContext, InstallConst.INSTALL_PACKAGE_FOLDER);
        String installPackageName = getInstallPackageName(appKey);
        return folderPath + File.separator + installPackageName;
    }

    /**
     * context is read only when the instance is first created. Later calls return the same
     * instance whatever they pass.
     */
    public static MCInstallManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 8306790)) {
            return (MCInstallManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 8306790);
        }

        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (MCInstallManager.class) {
                if (instance == null) {
                    instance = new MCInstallManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Turns MRN bundle metadata into an InstallInfo and calls callback exactly once, on the
     * calling thread. Null metadata gives null. A missing MCMiniAppConfig gives null only when biz
     * is "mc"; for any other biz, an InstallInfo with appKey set, no version and a null
     * bundleConfig is still delivered.
     */
    private void handleMetaJSONObj(String biz, String miniAppId, ICheckMRNCallback callback, JSONObject metaObj) {
        if (PatchProxy.isSupport(new Object[]{biz, miniAppId, callback, metaObj}, this, changeQuickRedirect, 10944669)) {
            PatchProxy.accessDispatch(new Object[]{biz, miniAppId, callback, metaObj}, this, changeQuickRedirect, 10944669);
            return;
        }

        if (metaObj != null) {
            JSONObject metaObjConfig = metaObj.optJSONObject("MCMiniAppConfig");
            if (metaObjConfig == null && "mc".equals(biz)) {
                callback.callback(null);
                return;
            }

            InstallInfo installInfo = new InstallInfo();
            installInfo.appKey = miniAppId;

            if (metaObjConfig != null) {
                // optString yields an empty string, not null, when the config has no version key.
                installInfo.version = metaObjConfig.optString("version");
            }

            installInfo.bundleConfig = metaObjConfig;
            callback.callback(installInfo);
        } else {
            callback.callback(null);
        }
    }

    /**
     * True when MCPackages/<appKey>.zip exists; its content is not checked here.
     */
    private boolean hasInstallPackage(String appKey) {
        if (PatchProxy.isSupport(new Object[]{appKey}, this, changeQuickRedirect, 1570452)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{appKey}, this, changeQuickRedirect, 1570452);
        }

        String installPackagePath = getInstallPackageFilePath(appKey);
        File installPackageFile = new File(installPackagePath);
        return installPackageFile.exists();
    }

    /**
     * An existing MCAPPs/<appKey> directory counts as already unpacked; a plain file with that
     * name does not.
     */
    private boolean hasInstallPackageUnzip(String appKey) {
        if (PatchProxy.isSupport(new Object[]{appKey}, this, changeQuickRedirect, 5772851)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{appKey}, this, changeQuickRedirect, 5772851);
        }

        String codePackageRootPath = com.meituan.doraemon.api.utils.FileUtils.getFolderPath(mContext, InstallConst.CODE_PACKAGE_FOLDER);
        File codeFolder = new File(codePackageRootPath + File.separator + appKey);
        return codeFolder.exists() && codeFolder.isDirectory();
    }

    /**
     * Runs the steps in order: optional MD5 check, optional unpack of the outer package into
     * MCAPPs, then unpack of the code zip into the MRN bundle folder. Each failed step throws
     * InstallException with its own code, which is caught below and sent to onInstallFail instead
     * of onInstallSuccess. needValidate requires a non-null installPackageMd5.
     */
    private void installProcess(String appKey, String version, String installPackagePath, String installPackageMd5, boolean needValidate, boolean needUnzip, IInstallCallback listener) {
        // The boolean flags are passed to PatchProxy boxed as Byte 1 or 0.
        if (PatchProxy.isSupport(new Object[]{appKey, version, installPackagePath, installPackageMd5, new Byte(needValidate ? (byte) 1 : (byte) 0), new Byte(needUnzip ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, 11393833)) {
            PatchProxy.accessDispatch(new Object[]{appKey, version, installPackagePath, installPackageMd5, new Byte(needValidate ? (byte) 1 : (byte) 0), new Byte(needUnzip ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, 11393833);
            return;
        }

        try {
            if (needValidate && !validateInstallPackage(appKey, version, installPackagePath, installPackageMd5)) {
                throw new InstallException(InstallErrorCode.INSTALL_PACKAGE_VALID_ERROR);
            }

            // Callers pass needUnzip false when MCAPPs/<appKey> already exists, so earlier
            // unpacked files are reused.
            if (needUnzip && TextUtils.isEmpty(unzipInstallPackage(appKey, version, installPackagePath))) {
                throw new InstallException(InstallErrorCode.INSTALL_PACKAGE_UNZIP_ERROR);
            }

            String codePackageFilePath = getCodePackageFilePath(appKey);
            String codePackageName = getCodePackageZipName(codePackageFilePath);
            String resPath;
            // The lock joins the write of unZipCodeFolderName in unzipCodePackage and its read
            // below into one step. Otherwise two installs on different threads could read each
            // other's folder name.
            synchronized (this) {
                if (TextUtils.isEmpty(unzipCodePackage(appKey, version, codePackageFilePath + File.separator + codePackageName))) {
                    throw new InstallException(InstallErrorCode.CODE_PACKAGE_UNZIP_ERROR);
                }

                // For example, if the unzip returned "demo_1", resPath becomes
                // <files>/mrn/assets/demo_1.
                resPath = getMrnBundlePath() + File.separator + unZipCodeFolderName;
            }
            // installPackagePath is whichever package was used: the asset path, the downloaded
            // file or the MCPackages path.
            listener.onInstallSuccess(new InstallInfo(appKey, version, installPackagePath, codePackageFilePath, resPath));
        } catch (InstallException e) {
            listener.onInstallFail(e.getErrorCode().getCode(), e.getErrorCode().getMessage());
        }
    }

    /**
     * Unpacks the code zip into <files>/mrn/assets and keeps the string ZipUtils.unzip returns in
     * unZipCodeFolderName. Returns the destination folder, or null when that string is empty or
     * null, which installProcess turns into CODE_PACKAGE_UNZIP_ERROR. It must run under the lock
     * on this; appKey and version are unused.
     */
    private String unzipCodePackage(String appKey, String version, String unzipFilePath) {
        if (PatchProxy.isSupport(new Object[]{appKey, version, unzipFilePath}, this, changeQuickRedirect, 10712958)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appKey, version, unzipFilePath}, this, changeQuickRedirect, 10712958);
        }

        String dstDir = getMrnBundlePath();
        unZipCodeFolderName = ZipUtils.unzip(unzipFilePath, dstDir);
        if (!TextUtils.isEmpty(unZipCodeFolderName)) {
            "MRN Bundle ".concat(dstDir);
            return dstDir;
        }
        return null;
    }

    /**
     * Unpacks into the MCAPPs root, not into MCAPPs/<appKey>. Later steps look for the code zip in
     * MCAPPs/<appKey>, so that folder has to come from the archive's own entries. Returns the
     * MCAPPs root, or null when the unzip result is empty.
     */
    private String unzipInstallPackage(String appKey, String version, String unzipFilePath) {
        if (PatchProxy.isSupport(new Object[]{appKey, version, unzipFilePath}, this, changeQuickRedirect, 909730)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appKey, version, unzipFilePath}, this, changeQuickRedirect, 909730);
        }

        String dstDir = com.meituan.doraemon.api.utils.FileUtils.getFolderPath(mContext, InstallConst.CODE_PACKAGE_FOLDER);
        if (!TextUtils.isEmpty(ZipUtils.unzip(unzipFilePath, dstDir))) {
            return dstDir;
        }
        return null;
    }

    /**
     * Compares the file's MD5 with the expected value using exact, case-sensitive String.equals. A
     * read failure, or a null computed hash, counts as a mismatch. installPackageMd5 must be
     * non-null.
     */
    private boolean validateInstallPackage(String appKey, String version, String installPackagePath, String installPackageMd5) {
        if (PatchProxy.isSupport(new Object[]{appKey, version, installPackagePath, installPackageMd5}, this, changeQuickRedirect, 11109670)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{appKey, version, installPackagePath, installPackageMd5}, this, changeQuickRedirect, 11109670);
        }

        String installPackageMD5;
        try {
            installPackageMD5 = com.meituan.doraemon.api.utils.DigestUtils.getFileMD5(installPackagePath);
            new StringBuilder().append("install-Package-MD5 ").append(installPackageMD5);
            if (installPackageMd5.equals(installPackageMD5)) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查小程序的版本信息
     */
    public void checkMiniAppInstallInfo(String biz, final String miniAppId, final ICheckMRNCallback callback) {
        if (PatchProxy.isSupport(new Object[]{biz, miniAppId, callback}, this, changeQuickRedirect, 333034)) {
            PatchProxy.accessDispatch(new Object[]{biz, miniAppId, callback}, this, changeQuickRedirect, 333034);
            return;
        }

        // The metadata lookup is synchronous, so callback has already run by the time this method
        // returns.
        String bundleName = CommonUtils.convertToBundleName(biz, miniAppId);
        JSONObject bundleData = MRNManager.getMetaByBundleName(bundleName);
        handleMetaJSONObj(biz, miniAppId, callback, bundleData);
    }

    /**
     * 下载小程序安装包并安装
     */
    public void installAPP(final String appKey, final String version, final String packageUrl, final String packageMd5, final IInstallCallback callback) {
        if (PatchProxy.isSupport(new Object[]{appKey, version, packageUrl, packageMd5, callback}, this, changeQuickRedirect, 9690657)) {
            PatchProxy.accessDispatch(new Object[]{appKey, version, packageUrl, packageMd5, callback}, this, changeQuickRedirect, 9690657);
            return;
        }

        MCThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The local zip is reused only if MCPackages/<appKey>.zip exists and is already
                // unpacked, has an assets copy, or matches packageMd5; otherwise it is downloaded.
                // An assets copy alone, without the zip in MCPackages, still leads to a download.
                // For example, with the zip present, no MCAPPs/<appKey>, no asset and a matching
                // MD5, the validating branch below runs, so the MD5 is computed twice.
                if (hasInstallPackage(appKey) && (hasInstallPackageUnzip(appKey)
                        || !TextUtils.isEmpty(getInstallPackageAssetsPath(appKey))
                        || validateInstallPackage(appKey, version, getInstallPackageFilePath(appKey), packageMd5))) {
                    String installPackagePath = getInstallPackageFilePath(appKey);
                    // Order of preference: an unpacked MCAPPs/<appKey> skips both the check and
                    // the unpack. Otherwise an assets copy is unpacked without an MD5 check.
                    // Otherwise the MCPackages zip is checked and unpacked.
                    if (!hasInstallPackageUnzip(appKey)) {
                        String installPackageAssets = getInstallPackageAssetsPath(appKey);
                        if (!TextUtils.isEmpty(installPackageAssets)) {
                            installProcess(appKey, version, installPackageAssets, packageMd5, false, true, callback);
                        } else {
                            installProcess(appKey, version, installPackagePath, packageMd5, true, true, callback);
                        }
                    } else {
                        installProcess(appKey, version, installPackagePath, packageMd5, false, false, callback);
                    }
                } else {
                    // A fresh download is always validated against packageMd5 and unpacked.
                    downloadPackage(appKey, version, packageUrl, new IDownloadCallback() {
                        @Override
                        public void onDownloadFail(int errorCode, String errorMsg) {
                            callback.onInstallFail(errorCode, errorMsg);
                        }

                        @Override
                        public void onDownloadSuccess(String installPackagePath) {
                            installProcess(appKey, version, installPackagePath, packageMd5, true, true, callback);
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks MRNUpdater to update the bundle named from biz and miniAppId. The result arrives as
     * either a null error with an InstallInfo, or an error code with null info. Success with
     * metadata that handleMetaJSONObj rejects becomes PACKAGE_NOT_FOUND_ERROR, and an updater
     * failure becomes INSTALL_FAILED_ERROR.
     */
    public void installMiniApp(final String biz, final String miniAppId, final IInstallMRNCallback iInstallMRNCallback) {
        if (PatchProxy.isSupport(new Object[]{biz, miniAppId, iInstallMRNCallback}, this, changeQuickRedirect, 13147220)) {
            PatchProxy.accessDispatch(new Object[]{biz, miniAppId, iInstallMRNCallback}, this, changeQuickRedirect, 13147220);
            return;
        }

        final String bundleName = CommonUtils.convertToBundleName(biz, miniAppId);
        MRNUpdater.getShareInstance().updateSingleBundle(bundleName, true, new BundleInstallListener() {

            @Override
            public void onBundleInstallStart(@NonNull BundleInstallListener.BundleInstallStartEvent event) {

            }

            @Override
            public void onBundleInstallSuccess(@NonNull BundleInstallListener.BundleInstallSuccessEvent event) {
                // Metadata is read again after the update so the InstallInfo describes the bundle
                // just installed.
                JSONObject bundleData = MRNManager.getMetaByBundleName(bundleName);

                handleMetaJSONObj(biz, miniAppId, new ICheckMRNCallback() {
                    @Override
                    public void callback(InstallInfo installInfo) {
                        if (installInfo != null) {
                            iInstallMRNCallback.callback(null, installInfo);
                        } else {
                            iInstallMRNCallback.callback(InstallErrorCode.PACKAGE_NOT_FOUND_ERROR, null);
                        }
                    }
                }, bundleData);
            }

            @Override
            public void onBundleInstallFail(@NonNull BundleInstallListener.BundleInstallFailEvent event) {
                // The caller is notified before logging; a null event is logged under a fixed
                // placeholder name.
                iInstallMRNCallback.callback(InstallErrorCode.INSTALL_FAILED_ERROR, null);

                String bundleName = event == null ? "unknow" : event.bundleName;
                MCLog.codeLog("onDownloadFail", new Throwable(bundleName));
            }
        }, true, BundleDownloadType.LOAD_PAGE, true);
    }

    /**
     * Receives null when handleMetaJSONObj finds no usable metadata.
     */
    public interface ICheckMRNCallback {
        void callback(InstallInfo installInfo);
    }

    /**
     * In every call made by installMiniApp, exactly one of the two arguments is non-null.
     */
    public interface IInstallMRNCallback {
        void callback(InstallErrorCode errorCode, InstallInfo installInfo);
    }


    /**
     * 安装本地小程序
     */
    public void installAPP(final String appKey, final IInstallCallback callback) {
        if (PatchProxy.isSupport(new Object[]{appKey, callback}, this, changeQuickRedirect, 3440759)) {
            PatchProxy.accessDispatch(new Object[]{appKey, callback}, this, changeQuickRedirect, 3440759);
            return;
        }

        // Uses the same local order of preference as the download overload, but with null version
        // and MD5 and never a validation step. Nothing checks first that the MCPackages zip
        // exists.
        MCThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                String firstInstallPath = getInstallPackageFilePath(appKey);
                if (!hasInstallPackageUnzip(appKey)) {
                    String installPackageAssets = getInstallPackageAssetsPath(appKey);
                    if (!TextUtils.isEmpty(installPackageAssets)) {
                        // The null MD5 is passed only with needValidate false, so
                        // validateInstallPackage never receives it.
                        installProcess(appKey, null, installPackageAssets, null, false, true, callback);
                    } else {
                        installProcess(appKey, null, firstInstallPath, null, false, true, callback);
                    }
                } else {
                    installProcess(appKey, null, firstInstallPath, null, false, false, callback);
                }
            }
        });
    }

    /**
     * For example, appKey "demo" gives "demo.zip"; the same name is used on disk in MCPackages and
     * for the assets lookup.
     */
    private String getInstallPackageName(String appKey) {
        if (PatchProxy.isSupport(new Object[]{appKey}, this, changeQuickRedirect, 13720792)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appKey}, this, changeQuickRedirect, 13720792);
        }

        return appKey + ".zip";
    }

    /**
     * Destination for code zips: mrn/assets under MCFileCenter's files directory.
     */
    private String getMrnBundlePath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5179625)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5179625);
        }

        return MCFileCenter.getInstance().getFilesDir(null) + File.separator + "mrn" + File.separator + "assets";
    }

    /**
     * True when the app can be installed without a download: either it is already unpacked into
     * MCAPPs/<appKey>, or <appKey>.zip is in the assets. A zip downloaded earlier into MCPackages
     * is not considered here.
     */
    public boolean canInstallFromLocal(String appKey) {
        if (PatchProxy.isSupport(new Object[]{appKey}, this, changeQuickRedirect, 11585895)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{appKey}, this, changeQuickRedirect, 11585895);
        }

        if (hasInstallPackageUnzip(appKey)) {
            return true;
        } else if (!TextUtils.isEmpty(getInstallPackageAssetsPath(appKey))) {
            return true;
        } else {
            return false;
        }
    }
}
