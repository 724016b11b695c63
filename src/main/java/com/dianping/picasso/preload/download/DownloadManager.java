/*
 * Queues zip bundles and processes them one at a time on a single background thread. Each bundle
 * is fetched synchronously, written to a cache file and checked against its expected MD5. It is
 * then unzipped into a timestamped asset folder, and the JS entries from files.json and group
 * names from groupJsNames.json are recorded in JsStore. scheduleNextBundle takes the head of the
 * queue, and both onSuccess and onFailure call it again, so the chain continues until the queue is
 * empty. Every outcome reports its duration and the bundle size to MonitorProxy. Only successful
 * bundles are handed to PicassoPreloadStorageManager.
 */
package com.dianping.picasso.preload.download;

import android.content.Context;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.dianping.picasso.preload.log.CodeLogProxy;
import com.dianping.picasso.preload.model.GroupModel;
import com.dianping.picasso.preload.model.JsMode;
import com.dianping.picasso.preload.model.PicassoZipBundleModel;
import com.dianping.picasso.preload.monitor.MonitorProxy;
import com.dianping.picasso.preload.network.IPicassoBundleCallback;
import com.dianping.picasso.preload.storage.PicassoPreloadStorageManager;
import com.dianping.picasso.preload.utils.DigestUtil;
import com.dianping.picasso.preload.utils.ExceptionUtils;
import com.dianping.picasso.preload.utils.FileUtil;
import com.dianping.picasso.preload.utils.ZipUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.impl.DefaultMApiService;
import unnamed.DataRequest;
import unnamed.MsgResponse;
import unnamed.FileReadUtils;
import unnamed.LoadConfig2;
import unnamed.JsStore;

public class DownloadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(7899966592270322281L);
    }

    /**
     * Resolved under the app cache directory, so zips are written to <cacheDir>/picasso/download.
     */
    public static final String DOWNLOAD_BASE_NAME = "picasso/download";
    public File mDownloadFolder;
    public static final String ASSETS_BASE_NAME = "picasso/assets";
    public File mAssetFolder;
    /**
     * Status values passed to MonitorProxy.doMonitor for failed and successful bundles.
     */
    public static final int FAIL = -999;
    public static final int SUCCESS = 200;
    public Context mContext;
    /**
     * A single worker thread, so bundle tasks never run concurrently even when several are
     * submitted.
     */
    public ExecutorService mExecutor;
    public static final String FILE_SUFFIX = ".zip";
    /**
     * A thread-safe queue, because it is filled from the main thread and polled again from the
     * worker thread through the callbacks.
     */
    public LinkedBlockingQueue<PicassoZipBundleModel> bundlePool;

    public DownloadManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5934364)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5934364);
            return;
        }
        bundlePool = new LinkedBlockingQueue<PicassoZipBundleModel>();
        mExecutor = Executors.newSingleThreadExecutor();
        // Only the application context is kept, so this long-lived manager does not hold on to an
        // Activity.
        mContext = context.getApplicationContext();
        mDownloadFolder = new File(mContext.getCacheDir(), DOWNLOAD_BASE_NAME);
        if (!mDownloadFolder.exists()) {
            mDownloadFolder.mkdirs();
        }
        mAssetFolder = new File(mContext.getCacheDir(), ASSETS_BASE_NAME);
        if (!mAssetFolder.exists()) {
            mAssetFolder.mkdirs();
        }
    }

    @MainThread
    public void addDownloadBundle(List<PicassoZipBundleModel> downloadModels) {
        if (PatchProxy.isSupport(new Object[]{downloadModels}, this, changeQuickRedirect, 3979413)) {
            PatchProxy.accessDispatch(new Object[]{downloadModels}, this, changeQuickRedirect, 3979413);
            return;
        }
        // The duplicate test uses PicassoZipBundleModel's equals and checks only what is still
        // queued. A model that has already been polled can be queued again.
        for (PicassoZipBundleModel bundleModel : downloadModels) {
            if (bundlePool.contains(bundleModel)) {
                continue;
            }
            bundlePool.add(bundleModel);
        }

        // Each call that leaves the queue non-empty starts another poll, so several bundle tasks
        // can wait in the executor at once. The single thread still runs them one after another.
        if (!bundlePool.isEmpty()) {
            scheduleNextBundle();
        }
    }


    private void scheduleNextBundle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15377496)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15377496);
            return;
        }
        final PicassoZipBundleModel picassoZipBundleModel = bundlePool.poll();
        if (picassoZipBundleModel != null) {
            // The name is built from three fields. For example, projectName "shop", version "3"
            // and scenes "home" give "shop_3_home.zip".
            final File file = new File(mDownloadFolder, picassoZipBundleModel.projectName + "_" + picassoZipBundleModel.version + "_" + picassoZipBundleModel.scenes + FILE_SUFFIX);
            // Field values that resolve outside the download folder, such as a projectName
            // containing "../", are logged and skipped, and the next bundle is scheduled.
            if (!isInsideFolder(mDownloadFolder, file)) {
                CodeLogProxy.getInstance().e(DownloadManager.class, picassoZipBundleModel.toString() + " invalid file name");
                scheduleNextBundle();
                return;
            }
            // Any leftover file with the same name is replaced. A failure in createNewFile is only
            // printed, and the download still goes ahead.
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            downloadBundleFromURL(picassoZipBundleModel, file, new IPicassoBundleCallback() {
                // These fields belong to this callback instance, so each bundle's duration is
                // measured separately in milliseconds and cast to int.
                long startTime = 0L;
                long endTime = 0L;
                @Override
                public void onStart() {
                    CodeLogProxy.getInstance().i(DownloadManager.class, picassoZipBundleModel.toString() + " start");
                    this.startTime = System.currentTimeMillis();
                }

                @Override
                public void onDownloadSuccess() {
                    CodeLogProxy.getInstance().i(DownloadManager.class, picassoZipBundleModel.toString() + " download success");
                }

                @Override
                public void onVerificationSuccess() {
                    CodeLogProxy.getInstance().i(DownloadManager.class, picassoZipBundleModel.toString() + " verification success");
                }

                @Override
                public void onUnZipSuccess() {
                    CodeLogProxy.getInstance().i(DownloadManager.class, picassoZipBundleModel.toString() + " unzip success");
                }

                @Override
                public void onFailure(String reason) {
                    this.endTime = System.currentTimeMillis();
                    // Each result is reported twice: once under the shared key and once under a
                    // per-project key. bundleSize must be a decimal string, or Long.parseLong
                    // throws.
                    MonitorProxy.getInstance().doMonitor("picassopredownload", (int)(endTime - startTime), FAIL, Long.parseLong(picassoZipBundleModel.bundleSize));
                    MonitorProxy.getInstance().doMonitor("picassopredownload_" + picassoZipBundleModel.projectName, (int)(endTime - startTime), FAIL, Long.parseLong(picassoZipBundleModel.bundleSize));
                    CodeLogProxy.getInstance().i(DownloadManager.class, reason + " fail");
                    // The chain goes on after a failure, so one bad bundle does not stop the rest
                    // of the queue.
                    scheduleNextBundle();
                }

                @Override
                public void onSuccess() {
                    this.endTime = System.currentTimeMillis();
                    MonitorProxy.getInstance().doMonitor("picassopredownload", (int)(endTime - startTime), SUCCESS, Long.parseLong(picassoZipBundleModel.bundleSize));
                    MonitorProxy.getInstance().doMonitor("picassopredownload_" + picassoZipBundleModel.projectName, (int)(endTime - startTime), SUCCESS, Long.parseLong(picassoZipBundleModel.bundleSize));
                    CodeLogProxy.getInstance().i(DownloadManager.class, picassoZipBundleModel.toString() + " success");
                    // The bundle is registered with storage only after every step has passed.
                    PicassoPreloadStorageManager.getInstance(mContext).addBundle(picassoZipBundleModel);
                    scheduleNextBundle();
                }
            });
        }
    }


    /**
     * download model from specific URL
     *
     * @param modelItem     modelitem
     * @param outputFile    zip file
     * @param modelCallback callback for downloading
     */
    private void downloadBundleFromURL(final PicassoZipBundleModel modelItem, final File outputFile, final IPicassoBundleCallback modelCallback) {
        if (PatchProxy.isSupport(new Object[]{modelItem, outputFile, modelCallback}, this, changeQuickRedirect, 14741331)) {
            PatchProxy.accessDispatch(new Object[]{modelItem, outputFile, modelCallback}, this, changeQuickRedirect, 14741331);
            return;
        }
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                File folderFile = null;
                try {
                    // JsStore is initialised with the context on the worker thread before any
                    // files.json entry is looked up or saved.
                    JsStore.instance.init(mContext);
                    if (modelCallback != null) {
                        modelCallback.onStart();
                    }
                    final PicassoZipBundleModel bundleModel = modelItem;
                    CodeLogProxy.getInstance().i(DownloadManager.class, "download bundle "
                            + bundleModel.projectName + "_" + bundleModel.version + "_"
                            + String.valueOf(bundleModel.scenes));
                    final DefaultMApiService service = new DefaultMApiService(mContext);
                    // This is a blocking call with caching disabled, made on the executor thread.
                    final MsgResponse execSync = service.execSync(DataRequest.createGetWithType(modelItem.url, CacheType.DISABLED));

                    // downloadResult is true when the download failed. It stays true for any
                    // status outside 2xx; integer division turns 204 into 2 but 304 into 3. For a
                    // 2xx status it is the negation of writeBytes.
                    boolean downloadResult = true;
                    if (execSync.statusCode() / 100 == 2) {
                        final byte[] byteValue = (byte[]) execSync.result();
                        // save file to disk
                        downloadResult = !FileReadUtils.writeBytes(outputFile, byteValue);
                    }

                    if (downloadResult) {
                        modelCallback.onFailure("download");
                        return;
                    }
                    modelCallback.onDownloadSuccess();
                    // check file md5
                    final String md5 = DigestUtil.md5(outputFile);
                    // TextUtils.equals treats two nulls as equal and otherwise compares the
                    // strings. On a mismatch the zip is deleted before the failure is reported.
                    if (!TextUtils.equals(md5, modelItem.md5)) {
                        FileUtil.forceDelete(outputFile);
                        modelCallback.onFailure("md5 verification");
                        return;
                    }
                    modelCallback.onVerificationSuccess();
                    // unzip file
                    folderFile = new File(mAssetFolder, String.valueOf(System.currentTimeMillis()));
                    if (!folderFile.exists()) {
                        folderFile.mkdirs();
                    }
                    boolean unzip = ZipUtil.unzip(outputFile, folderFile);
                    if (!unzip) {
                        // After an unzip failure, both the zip and the partly filled folder are
                        // removed.
                        FileUtil.forceDelete(outputFile);
                        FileUtil.deleteDirectory(folderFile);
                        modelCallback.onFailure("zip unzip");
                        return;
                    }
                    modelCallback.onUnZipSuccess();

                    final Gson gson = new Gson();
                    // parse files.json
                    String fileContent = FileUtil.getFileContent(folderFile.getAbsolutePath() + File.separator + "files.json");
                    if (!TextUtils.isEmpty(fileContent)) {
                        List<JsMode> list = null;
                        try {
                            // The strict parse comes first, with a lenient retry on
                            // JsonSyntaxException. If the lenient parse also throws, the outer
                            // catch reports the bundle as failed.
                            list = gson.fromJson(fileContent, new TypeToken<List<JsMode>>() {
                            }.getType());
                        } catch (JsonSyntaxException jse) {
                            CodeLogProxy.getInstance().e(DownloadManager.class, "JsonSyntaxException:"+fileContent);
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();// json宽松
                            Gson gson2 = gsonBuilder.create();
                            list = gson2.fromJson(fileContent, new TypeToken<List<JsMode>>() {
                            }.getType());
                        }
                        if (null != list && list.size() > 0) {
                            for (JsMode jsMode : list) {
                                // An entry not yet in JsStore is always written, using a fresh
                                // LoadConfig2.
                                LoadConfig2 fileBean = JsStore.instance.getJsFile(jsMode.fileName);
                                if (null == fileBean) {
                                    LoadConfig2 newFile = new LoadConfig2();
                                    updateJSModel(newFile, jsMode, folderFile);
                                } else {
                                    // without a cached version, compare against the cache's time record
                                    if (TextUtils.isEmpty(fileBean.version)) {
                                        // The time record is multiplied by 1000 before the
                                        // comparison. For example, a time record of 1000 becomes
                                        // 1000000, so a jsMode.version of "1000001" triggers an
                                        // update and "1000000" does not. A non-numeric version
                                        // throws and fails the whole bundle.
                                        if (JsStore.instance.getTimeRecord() * 1000L < Long.parseLong(jsMode.version)) {
                                            updateJSModel(fileBean, jsMode, folderFile);
                                        } else {
                                            CodeLogProxy.getInstance()
                                                    .i(DownloadManager.class, "picasso cache no need update");
                                        }
                                    } else {
                                        // The update happens only if the incoming version is
                                        // strictly newer, so an equal version is skipped.
                                        if (Long.parseLong(fileBean.version) < Long.parseLong(jsMode.version)) {
                                            updateJSModel(fileBean, jsMode, folderFile);
                                        } else {
                                            CodeLogProxy.getInstance()
                                                    .i(DownloadManager.class, "picasso cache no need update");
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        CodeLogProxy.getInstance().i(DownloadManager.class, "files.json content is null");
                    }
                    // parse groupJsNames.json
                    fileContent = FileUtil.getFileContent(folderFile.getAbsolutePath() + File.separator + "groupJsNames.json");
                    if (!TextUtils.isEmpty(fileContent)) {
                        List<GroupModel> list = null;
                        try {
                            list = gson.fromJson(fileContent, new TypeToken<List<GroupModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException jse) {
                            CodeLogProxy.getInstance().e(DownloadManager.class, "JsonSyntaxException:"+fileContent);
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();// json宽松
                            Gson gson2 = gsonBuilder.create();
                            list = gson2.fromJson(fileContent, new TypeToken<List<GroupModel>>() {
                            }.getType());
                        }
                        if (null != list && list.size() > 0) {
                            for (GroupModel groupModel : list) {
                                JsStore.instance.saveGroupNames(groupModel.group, groupModel.value);
                            }
                        }
                    }
                    // updateJSModel has already read each JS file into memory, so the zip and the
                    // unpacked folder can be removed before reporting success.
                    FileUtil.forceDelete(outputFile);
                    FileUtil.deleteDirectory(folderFile);

                    if (modelCallback != null) {
                        modelCallback.onSuccess();
                    }
                } catch (Exception e) {
                    CodeLogProxy.getInstance().e(DownloadManager.class, "download task happen error " + ExceptionUtils.throwable2string(e));
                    try {
                        FileUtil.forceDelete(outputFile);
                        if (folderFile != null) {
                            FileUtil.deleteDirectory(folderFile);
                        }
                    } catch (Exception ignored) {
                    }
                    if (modelCallback != null) {
                        modelCallback.onFailure("all");
                    }
                }
            }
        };
        // The Future returned by submit is discarded, so an exception thrown out of run, for
        // example by a callback inside the catch block, is held there and not logged.
        mExecutor.submit(runnable);
    }

    /**
     * Canonical paths resolve ".." and symlinks. The trailing separator stops a sibling such as
     * "picasso/download2" from matching "picasso/download". An IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * This fills fileBean from jsMode and saves it. When fileBean came from JsStore, that entry is
     * changed in place before saveFileBean.
     */
    private void updateJSModel(LoadConfig2 fileBean, JsMode jsMode, File folderFile) {
        if (PatchProxy.isSupport(new Object[]{fileBean, jsMode, folderFile}, this, changeQuickRedirect, 16221080)) {
            PatchProxy.accessDispatch(new Object[]{fileBean, jsMode, folderFile}, this, changeQuickRedirect, 16221080);
            return;
        }
        // The url field takes jsMode.md5 as it stands.
        fileBean.url = jsMode.md5;
        fileBean.name = jsMode.fileName;
        // Path separators in the file name become "#" to find the flat file in the unpacked
        // folder. For example, "a/b.js" is read from "a#b.js".
        String fileContent = FileUtil.getFileContent(folderFile.getAbsolutePath() + File.separator + jsMode.fileName.replaceAll(File.separator, "#"));
        fileBean.path = JsStore.instance.extractCommentValues(fileContent, null);
        fileBean.version = jsMode.version;
        // The entry is flagged as loaded before it is saved.
        fileBean.loaded = true;
        JsStore.instance.saveFileBean(fileBean);
    }
}
