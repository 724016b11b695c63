/*
 * Downloads one URL into a local file, with the user id, cookie and app id read from the login
 * info when the task is built. The caller sets the URL, destination path and listener before run.
 * run tells the listener the download is starting, then streams the HTTP body into a
 * "<destination>.tmp" file. On success the temp file is moved to the destination and
 * onDownloadSuccess is called; on any exception the temp file is deleted and onDownloadFailure is
 * called.
 */
package com.sankuai.xm.pub.http.task;

import android.util.Log;

import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadBaseTask implements Runnable {

    private String mLink;
    private String mDesFilePath;

    private long mUid;
    private String mCookie;
    private short mAppid;
    DownloadListener mListener;
    public static final int DOWNLOAD = 1;
    public static final int DOWNLOADING = 2;
    public static final int REDOWNLOAD = 3;
    public static ConcurrentHashMap<String, Integer> DOWNLOAD_LIST = new ConcurrentHashMap<>();
    boolean isNeedNotifyProcess = false;
    /**
     * Retry delays in milliseconds, read by getRetryDelay.
     */
    private int[] retry_times = new int[]{10000, 20000, 30000};

    /**
     * The login values are copied once here, so a later login change does not affect a task that
     * was already built.
     */
    public DownloadBaseTask(boolean isNeedProcess) {
        LoginMyInfo info = LoginMyInfo.getInstance();
        mUid = info.getUid();
        mCookie = info.getCookie();
        mAppid = info.getAppId();
        isNeedNotifyProcess = isNeedProcess;
    }

    public void setUrlAndPath(String link, String desFilePath) {
        mLink = link;
        mDesFilePath = desFilePath;
        Log.d("Alex", "DownloadBaseTask mlink: " + mLink);
        Log.d("Alex", "DownloadBaseTask desFilePath: " + desFilePath);

    }

    public String getRemoteUrl() {
        return mLink;
    }

    public String getDestFilePath() {
        return mDesFilePath;
    }


    @Override
    public void run() {
        // mListener and the URL and path must be set before run, as they are used here without
        // null checks.
        mListener.onDownloadPrepare();
        downloadFile();
    }


    private void downloadFile() {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = initDownloderFile();
            HttpRequest.keepAlive(true);
            HttpRequest request = HttpRequest.get(mLink)
                    .readTimeout(5 * 60 * 1000)
                    .connectTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", mUid)
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", (byte) 1)
                    .progress(new HttpRequest.UploadProgress() {
                        @Override
                        public void onUpload(long done, long total) {
                            // done and total are cast to int, so they wrap for bodies larger than
                            // Integer.MAX_VALUE bytes.
                            if (isNeedNotifyProcess) {
                                mListener.onDownloadProcess((int) done, (int) total);
                            }
                        }
                    });
            // A status outside 2xx is turned into an IOException, so it goes through the same
            // temp-file cleanup and failure path as a network error.
            if (!request.ok()) {
                throw new IOException("http status " + request.code());
            }
            request.receive(fileOutputStream);

            // An exception thrown here, including one from the listener's onDownloadSuccess, is
            // caught below and also reported as a failure.
            handleDownloadSuccessRes();
            ProtoLog.log("DownloadBaseTask.downloadFile, file=" + mDesFilePath + ", url=" + mLink);
            Log.d("Alex", "DownloadBaseTask.downloadFile, file=" + mDesFilePath + ", url=" + mLink);
            return;
        } catch (IOException e) {
            deleteFile(getFileTempName());
            ProtoLog.error("DownloadBaseTask.downloadFile, ioexception=" + e.getMessage());
            Log.e("Alex", "DownloadBaseTask.downloadFile, ioexception=" + e.getMessage());
        } catch (Exception e) {
            deleteFile(getFileTempName());
            ProtoLog.error("DownloadBaseTask.downloadFile, exception=" + e.getMessage());
            Log.e("Alex", "DownloadBaseTask.downloadFile, exception=" + e.getMessage());
        } finally {
            // This runs before onDownloadFailure and also after the success return, so the temp
            // stream is always closed.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This is reached only after one of the catch blocks, because the success path returns
        // first.
        mListener.onDownloadFailure();
        Log.d("Alex", "download fail mDesFilePath：" + mDesFilePath);
        Log.d("Alex", "download fail url：" + mLink);
    }

    private FileOutputStream initDownloderFile() throws IOException {
        File file = new File(getFileTempName());
        // An existing temp file is reused but truncated by the FileOutputStream constructor, so an
        // earlier partial download is overwritten and not resumed.
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }
        return new FileOutputStream(file);
    }


    public void setDownloadListener(DownloadListener downloadListener) {
        mListener = downloadListener;
    }

    private String getFileTempName() {
        return mDesFilePath + ".tmp";
    }

    private void deleteFile(String filePath) {
        try {
            FileUtils.deleteFile(filePath);
        } catch (Exception e) {
            ProtoLog.error("DownloadBaseTask.delete, ex=" + e.getMessage());
        }
    }

    private void handleDownloadSuccessRes() {
        FileUtils.moveFile(getFileTempName(), mDesFilePath);
        // The temp path is deleted after the move, so nothing is left under the .tmp name.
        deleteFile(getFileTempName());
        mListener.onDownloadSuccess();
        Log.d("Alex", "handleDownloadSuccessRes");
    }

    /**
     * Retries 0 and 1 index the array directly and anything higher is capped at the last entry.
     * For example, retry 1 gives 20000 and retry 5 gives 30000.
     */
    protected int getRetryDelay(int retry) {
        if (retry < 2) {
            return retry_times[retry];
        } else {
            return retry_times[2];
        }
    }

    interface DownloadListener {
        void onDownloadPrepare();
        void onDownloadSuccess();
        void onDownloadFailure();
        void onDownloadProcess(int progress, int total);
    }
}
