/*
 * Downloads a file from the URL in a DttDownloader.Config and reports the result to the config's
 * callback as a Uri. download picks and creates the target directory, then starts FileDownloader
 * with a listener. On completion, dispatchDownload branches on storage type: an INNER file is
 * reported at once. An EXTERNAL_AUTO file is media-scanned below Android 10; on Android 10+ it is
 * copied into a new MediaStore entry and the downloaded copy deleted. Every outcome reaches the
 * caller through the notify helpers, and success and failure also release the config.
 */
package com.sankuai.meituan.ditto.base.platform.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.DownloadRequest3;
import unnamed.DownloadStarter;
import unnamed.DownloadTask3;
import unnamed.FileDownloader;
import unnamed.ShieldLogger;
import unnamed.StateListener3;

/**
 * 下载相关封装
 */
public class DttDownloadUtils {
    static {
        com.meituan.android.paladin.a.c(-5388936671904787186L);
    }

    public static String TAG = "DttDownloadUtils";
    /**
     * startDownload replaces this with any non-empty tag; no method in this class reads it.
     */
    public static String logTag = "DttDownload";

    /**
     * When the config has no callback, nothing is logged and release is skipped. Otherwise release
     * runs only after the callback has returned.
     */
    private static void notifySuccess(@NonNull final DttDownloader.Config config, Uri uri) {
        if (config.getCallback() != null) {
            ShieldLogger.instance.logError(TAG, "下载成功");
            config.getCallback().onDownloadSuccess(uri);
            config.release();
        }
    }

    /**
     * One failed step can pass through here more than once, for example an IOException message
     * from copyToExternalUri followed by the failure message in dispatchDownload.
     */
    private static void notifyFailure(@NonNull final DttDownloader.Config config, String message) {
        if (config.getCallback() != null) {
            ShieldLogger.instance.logError(TAG, "下载失败：" + message);
            config.getCallback().onDownloadFailed(message);
            config.release();
        }
    }

    /**
     * Forwards the task's raw byte counters; no percentage is computed here.
     */
    private static void notifyProgress(@NonNull final DttDownloader.Config config, @NonNull final DownloadTask3 task) {
        if (config.getCallback() != null) {
            config.getCallback().onDownloadProgress(task.soFarBytes, task.totalBytes);
        }
    }

    private static void notifyStart(@NonNull final DttDownloader.Config config) {
        if (config.getCallback() != null) {
            config.getCallback().onDownloadStart();
        }
    }

    /**
     * Streams the downloaded file into an existing content Uri opened in "w" mode and returns true
     * only if every byte was written. A failure to close either stream reports failure and returns
     * false even after a full copy, because a return inside finally replaces the try block's
     * return true.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean copyToExternalUri(DownloadTask3 task, @NonNull final DttDownloader.Config config,
                                             final Uri externalUri) {
        ShieldLogger.instance.logError(TAG, "copyFileToExternalUri:" + externalUri);
        if (externalUri == null) {
            notifyFailure(config, "externalUri is null");
            return false;
        }
        if (config.getContext() == null || config.getContext().getContentResolver() == null) {
            notifyFailure(config, "context is null");
            return false;
        }
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            outputStream = config.getContext().getContentResolver().openOutputStream(externalUri, "w");
            inputStream = new FileInputStream(task.file);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file and may fill less than the 1024-byte buffer on the
            // last chunk. So only length bytes are written, e.g. 300 bytes for a 2348-byte file's
            // third chunk.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            notifyFailure(config, e.getMessage());
            ShieldLogger.instance.logError(TAG, "copyToExternalUri exception:" + e.getMessage());
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                notifyFailure(config, e.getMessage());
                return false;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        notifyFailure(config, e.getMessage());
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs after the download has finished and turns the local file into the Uri that is reported.
     * Each break follows exactly one notify call.
     */
    private static void dispatchDownload(@NonNull final DttDownloader.Config config, @NonNull final DownloadTask3 task) {
        DttDownloader.StorageType dirType = config.getStorageType();
        switch (dirType) {
            case EXTERNAL_AUTO:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Below Android 10 the file stays where it was downloaded and is only handed
                    // to the media scanner. Success is reported from the scan callback, not from
                    // here.
                    MediaScannerConnection.scanFile(
                        config.getContext(),
                        new String[] { task.file.getAbsolutePath() },
                        null,
                        (path, uri) -> onMediaScanned(config, task, path, uri));
                } else {
                    if (config.getContext() == null) {
                        notifyFailure(config, "context is null");
                        break;
                    }
                    // If insertExternalUri already reported the "该文件分享已达上限" case, the callback is
                    // notified a second time here with the generic insert failure.
                    Uri externalUri = insertExternalUri(config);
                    if (externalUri == null) {
                        notifyFailure(config, "文件插入失败");
                        break;
                    }
                    ContentResolver resolver = config.getContext().getContentResolver();
                    boolean isSuccess = copyToExternalUri(task, config, externalUri);
                    if (!isSuccess) {
                        // Deleting the inserted row on a failed copy keeps an empty or partial
                        // entry out of the MediaStore.
                        if (resolver != null) {
                            resolver.delete(externalUri, null, null);
                        }
                        notifyFailure(config, "文件复制到外部存储失败");
                        break;
                    }
                    // The local copy is removed only after a successful copy, and the return value
                    // of delete is ignored. The reported Uri is rebuilt from the MediaStore
                    // entry's file path, not from task.file.
                    task.file.delete();
                    String filePath = com.sankuai.meituan.ditto.base.platform.utils.DttFileUtils.getFilePath(config.getContext(), externalUri);
                    ShieldLogger.instance.logError(TAG, "obtain file absolute path:" + filePath);
                    Uri file = com.sankuai.meituan.ditto.base.platform.utils.DttFileUtils.getUriForFile(config.getContext(), new File(filePath));
                    notifySuccess(config, file);
                }
                break;
            case INNER:
            // INNER and any other storage type share this branch and report the downloaded file
            // directly.
            default:
                Uri file = com.sankuai.meituan.ditto.base.platform.utils.DttFileUtils.getUriForFile(config.getContext(), task.file);
                notifySuccess(config, file);
                break;
        }
    }

    public static void startDownload(@NonNull DownloadRequest3 config, String tag) {
        // A null or empty tag keeps the previous logTag value.
        if (!TextUtils.isEmpty(tag)) {
            logTag = tag;
        }
        DownloadStarter.init(config);
    }

    /**
     * 插入到公用目录（适用于Android10以上）
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static Uri insertExternalUri(@NonNull final DttDownloader.Config config) {
        Uri uri = null;
        // A null return is treated by dispatchDownload as an insert failure.
        if (config.getContext() == null) {
            return uri;
        }
        String oriFileName = config.getFileName();
        // The value named fileName holds getFileType's result. It selects the collection Uri, and
        // comparing it with DEFAULT_FILE_TYPE sets the isNewFile flag passed to
        // buildContentValues.
        String fileName = com.sankuai.meituan.ditto.base.platform.utils.DttFileUtils.getFileType(oriFileName);
        boolean isNewFile = !fileName.equals(com.sankuai.meituan.ditto.base.platform.utils.DttFileUtils.DEFAULT_FILE_TYPE);
        ShieldLogger.instance.logVerbose(TAG, "fileName is:" + oriFileName);

        ContentValues contentValues = com.sankuai.meituan.ditto.base.platform.utils.DttFileUtils.buildContentValues(oriFileName, fileName, isNewFile);
        // dirType is only logged here; it does not affect the insert.
        DttDownloader.StorageType dirType = config.getStorageType();
        ShieldLogger.instance.logVerbose(TAG, "dirType is:" + dirType);

        Uri externalUri = com.sankuai.meituan.ditto.base.platform.utils.DttFileUtils.getExternalContentUri(fileName);
        ShieldLogger.instance.logVerbose(TAG, "externalUri:" + externalUri);
        ContentResolver contentResolver = config.getContext().getContentResolver();
        try {
            uri = contentResolver.insert(externalUri, contentValues);
            ShieldLogger.instance.logError(TAG, "insert done file:" + uri);
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            ShieldLogger.instance.logError(TAG, "insert exception:" + errorMsg);
            // Only an insert error whose message contains "Failed to build unique file:" is
            // reported to the callback. Any other exception is just logged and shows up as a null
            // return.
            if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("Failed to build unique file:")) {
                notifyFailure(config, "该文件分享已达上限");
            }
        }
        return uri;
    }

    private static void onMediaScanned(@NonNull final DttDownloader.Config config,
                                       @NonNull final DownloadTask3 task,
                                       String path, Uri uri) {
        // The scanner's path and uri are only logged; the reported Uri is built from task.file.
        ShieldLogger.instance.logError(TAG, "scan completed path:" + path);
        Uri file = com.sankuai.meituan.ditto.base.platform.utils.DttFileUtils.getUriForFile(config.getContext(), task.file);
        notifySuccess(config, file);
    }

    /**
     * The directory depends on storage type and on the file name, and the same name is then used
     * for the child file. A missing directory is created with its parents. If that fails, failure
     * is reported and null is returned, which stops download before any network request.
     */
    private static File resolveTargetFile(@NonNull final DttDownloader.Config config) {
        DttDownloader.StorageType dirType = config.getStorageType();
        File inviteFile;
        switch (dirType) {
            case EXTERNAL_AUTO:
                inviteFile = com.sankuai.meituan.ditto.base.platform.utils.DttFileUtils.getExternalDownloadDir(config.getFileName());
                break;
            case INNER:
            default:
                inviteFile = com.sankuai.meituan.ditto.base.platform.utils.DttFileUtils.getInnerDownloadDir(config.getFileName());
                break;
        }
        if (!inviteFile.exists()) {
            if (!inviteFile.mkdirs()) {
                notifyFailure(config, "download mkdirs failed");
                return null;
            }
        }
        File downloadFile = new File(inviteFile, config.getFileName());
        ShieldLogger.instance.logVerbose(TAG, "downloadFile is:" + downloadFile.getAbsolutePath());
        return downloadFile;
    }

    @NonNull
    public static DttDownloader.StorageType resolveStorageType(DttDownloader.StorageType type) {
        // Maps a missing type to INNER, so resolveStorageType(null) returns INNER and any non-null
        // value passes through unchanged.
        return type != null ? type : DttDownloader.StorageType.INNER;
    }

    /**
     * The config is held by the anonymous listener until one of its terminal callbacks fires.
     */
    public static void download(@NonNull final DttDownloader.Config config) {
        File downloadFile = resolveTargetFile(config);
        if (downloadFile == null) {
            return;
        }
        FileDownloader.downloadFile(config.getUrl(),
            downloadFile, new StateListener3() {
                @Override
                public void onCompleted(@NonNull DownloadTask3 task) {
                    ShieldLogger.instance.logVerbose(TAG, "download completed");
                    // All post-processing, including the MediaStore copy and the media scan,
                    // starts from this callback.
                    dispatchDownload(config, task);
                }

                @Override
                public void onStart(@NonNull DownloadTask3 task) {
                    notifyStart(config);
                }

                @Override
                public void onProgress(@NonNull DownloadTask3 task) {
                    notifyProgress(config, task);
                }

                @Override
                public void onFailure(@NonNull DownloadTask3 task) {
                    // Reports the message of the task's error object as the failure text.
                    notifyFailure(config, task.error.getMessage());
                }
            });
    }
}
