/*
 * Downloads one URL to a local file over HTTP and reports each stage to a DownloadListener:
 * prepare, optional progress, then success or failure. Bytes go to the destination path plus
 * ".tmp" and are moved to the destination only after the whole body is received. Subclasses supply
 * the URL, path and listener, and share DOWNLOAD_LIST, keyed by URL, to keep two tasks from
 * fetching the same link at once. Login uid, cookie and app id are read once at construction and
 * reused on every retry.
 */
package com.sankuai.xm.im.http.task;

import android.util.Log;

import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.protobase.utils.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载的基类
 */
public class DownloadBaseTask implements Runnable {

    /**
     * Shared by every task instance of every subclass. Values are DOWNLOAD, DOWNLOADING or
     * REDOWNLOAD, and an entry is removed once its download finally succeeds or gives up.
     */
    public static ConcurrentHashMap<String, Integer> DOWNLOAD_LIST = new ConcurrentHashMap<>();

    /**
     * Retry delays in milliseconds, indexed by attempt number.
     */
    private int retry_times[] = {10000, 20000, 30000};

    public static final int DOWNLOAD = 1;
    public static final int DOWNLOADING = 2;
    public static final int REDOWNLOAD = 3;

    boolean isNeedNotifyProcess = false;
    private long mUid;
    private String mCookie;
    private short mAppid;
    private String mLink;

    private String mDesFilePath;
    DownloadListener mListener;

    public DownloadBaseTask(boolean isNeedNotifyProcess) {
        final LoginMyInfo myinfo = LoginMyInfo.getInstance();
        mUid = myinfo.getUid();
        mCookie = myinfo.getCookie();
        mAppid = myinfo.getAppId();
        this.isNeedNotifyProcess = isNeedNotifyProcess;
    }

    @Override
    public void run() {
        // mListener must be set before run, since it is called without a null check.
        mListener.onDownloadPrepare();
        downloadFile();
    }

    protected int getRetryDelay(int position) {
        // Position 0 gives 10000 ms, 1 gives 20000 ms, and anything from 2 up stays at 30000 ms.
        return position < 2 ? retry_times[position] : retry_times[2];
    }

    public void setUrlAndPath(String remoteUrl, String destFilePath) {
        mLink = remoteUrl;
        mDesFilePath = destFilePath;
    }

    public String getRemoteUrl() {
        return mLink;
    }

    public String getDestFilePath() {
        return mDesFilePath;
    }

    private void downloadFile() {
        FileOutputStream output = null;
        try {
            output = initDownloderFile();
            HttpRequest.keepAlive(true);
            // A read timeout of 300000 ms (five minutes) leaves room for large bodies; the connect
            // timeout is 5000 ms.
            HttpRequest request = HttpRequest.get(mLink).readTimeout(300000).connectTimeout(5000)
                    .header("Content-Type", "application/json").header("charset", "utf-8").header("u", mUid)
                    .header("ck", mCookie).header("ai", Short.toString(mAppid)).header("dt", (byte) 0x01)
                    .progress(new HttpRequest.UploadProgress() {
                        @Override
                        public void onUpload(final long uploaded, final long total) {
                            // Progress is forwarded only for subclasses that pass true to the
                            // constructor.
                            if (isNeedNotifyProcess) {
                                mListener.onDownloadProcess((int) uploaded, (int) total);
                            }
                        }
                    });
            // A status that ok() rejects becomes an IOException, so it takes the same
            // cleanup-and-failure path as a network error.
            if (!request.ok()) {
                throw new IOException("http status " + request.code());
            }
            // receive streams the body into the temp file, and only after it returns is the file
            // moved into place.
            request.receive(output).progress(null);
            handleDownloadSuccessRes();
            ProtoLog.log("DownloadBaseTask.downloadFile, file=" + getDestFilePath() + ", url=" + mLink);
            Log.d("DownloadTask", "DownloadBaseTask.downloadFile, file=" + getDestFilePath() + ", url=" + mLink);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            // Leftover temp bytes are deleted so the next attempt starts from an empty file.
            deleteFile(getFileTempName());
            ProtoLog.error("DownloadBaseTask.downloadFile, ioexception=" + e.getMessage());
            Log.d("DownloadTask", "DownloadBaseTask.downloadFile, ioexception=" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            deleteFile(getFileTempName());
            ProtoLog.error("DownloadBaseTask.downloadFile, exception=" + e.getMessage());
            Log.d("DownloadTask", "DownloadBaseTask.downloadFile, ioexception=" + e.getMessage());
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This is reached only when an exception was caught, since success returns early. The
        // listener decides whether to retry.
        mListener.onDownloadFailure();
        Log.d("DownloadTask", "download fail");
    }

    private FileOutputStream initDownloderFile() throws IOException {
        File file = new File(getFileTempName());
        if (!file.exists()) {
            File parentPath = file.getParentFile();
            if (!parentPath.exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }
        // FileOutputStream truncates an existing temp file, so every attempt, retries included,
        // downloads from byte zero.
        return new FileOutputStream(file);
    }

    public void setDownloadListener(DownloadListener listener) {
        mListener = listener;
    }

    private String getFileTempName() {
        return mDesFilePath + ".tmp";
    }

    /**
     * 删除文件，失败时只记录日志
     */
    private void deleteFile(String filename) {
        try {
            FileUtils.deleteFile(filename);
        } catch (Exception ex) {
            ProtoLog.error("DownloadBaseTask.delete, ex=" + ex.getMessage());
        }
    }

    /**
     * 将临时文件移到目标路径并通知下载成功
     */
    private void handleDownloadSuccessRes() {
        // The move comes before the delete, so the temp name is cleared whether or not moveFile
        // removed it.
        FileUtils.moveFile(getFileTempName(), mDesFilePath);
        deleteFile(getFileTempName());
        mListener.onDownloadSuccess();
        Log.d("DownloadTask", "handleDownloadSuccessRes");
    }

    interface DownloadListener
    {
        void onDownloadPrepare();
        void onDownloadProcess(int offset, int total);
        void onDownloadSuccess();
        void onDownloadFailure();
    }

}
