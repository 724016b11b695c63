/*
 * Runnable that fetches one URL by HTTP GET with the login headers and writes it to "<path>.tmp",
 * then moves that file to the final path. run checks the preconditions first. downloadFile then
 * opens the temp file, sends the request, streams 8 KB chunks and reports progress to
 * DownloadManager. handleDownloadRes closes the streams and turns the final status into success,
 * cancel or failure. A failure posts this same instance again on AsyncExecutor after 10, 20 or 30
 * seconds, so retries, lastDownloadLen and mod carry over between attempts. Status 2 marks an
 * attempt starting, 4 a cancel, and 3 both success and giving up.
 */
package com.sankuai.xm.pub.download2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Description:下载任务的基类
 */

public class IDownloadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HttpRequest mRequest;
    private String mDownloadUrl;
    private String mFilePath;
    private String mDownloadToken;//下载token

    /**
     * Bytes written during the current attempt; downloadFile resets it to 0 because each attempt
     * rewrites the temp file from the start.
     */
    private int mCurLen;
    private int retries;//重试次数
    private long mTotleLen;
    /**
     * Retry delays in milliseconds, indexed by retries through getRetryDelay, which clamps the
     * index to the last entry.
     */
    private int[] retry_times = {10000, 20000, 30000};
    /**
     * Largest byte count reached by any failed attempt. onDownloadProgress sends no report until a
     * retry passes it, so shown progress does not go backwards.
     */
    private long lastDownloadLen;
    /**
     * Number of progress reports sent so far; the next report needs progress of at least mod * 5
     * percent.
     */
    private int mod;
    /**
     * Temp file output; initDownloderFile opens it and closeStream flushes, closes and nulls it.
     */
    private FileOutputStream mStream;

    private static final int MAX_BUFFER = 8 * 1024;

    /**
     * The login values are read once, when the task is built, and every retry reuses them.
     */
    private long mUid = LoginMyInfo.getInstance().getUid();
    private String mCookie = LoginMyInfo.getInstance().getCookie();
    private short mAppid = LoginMyInfo.getInstance().getAppId();
    private String mAppVersion = LoginMyInfo.getInstance().getAppVersion();

    public IDownloadTask(String downloadUrl, String filePath, String token) {
        mDownloadUrl = downloadUrl;
        mFilePath = filePath;
        mDownloadToken = token;
    }

    @Override
    public void run() {
        // A registered patch replaces run entirely; otherwise the download starts only if
        // checkCondition allows it.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7246, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7246, new Class[]{}, void.class);
            return;
        }
        if (checkCondition()) {
            downloadFile();
        }
    }

    /**
     * 下载文件
     */
    private void downloadFile() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7247, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7247, new Class[]{}, void.class);
            return;
        }
        // 120 is left in place for exceptions other than StopRequestException, so they take the
        // plain failure path with a retry.
        int finalStatus = 120;
        // Each attempt writes the temp file from byte zero, so the byte count starts again too.
        mCurLen = 0;
        // Status 2 is reported at the start of every attempt, retries included.
        DownloadManager.getInstance().updateDownloadStatus(mDownloadUrl, 2);
        try {
            initDownloderFile();
            HttpRequest.keepAlive(true);
            mRequest = HttpRequest.get(mDownloadUrl).readTimeout(5 * 60 * 1000).connectTimeout(5000).
                    header("Content-Type", "application/json").header("charset", "utf-8").
                    header("u", mUid).header("ck", mCookie).header("ai", Short.toString(mAppid)).
                    header("dt", (byte) 1).header("token", mDownloadToken).header("version", mAppVersion);
            // finalStatus becomes 100 only if the whole body was read and written without an
            // exception.
            executeRequestResult(mRequest);
            finalStatus = 100;
        } catch (StopRequestException ex) {
            ex.printStackTrace();
            // The exception supplies its own code: 101 for a cancel, 102 for an HTTP or read
            // error, 103 when the temp file cannot be opened and 120 for a write error.
            finalStatus = ex.errorType;
        } catch (Exception ex) {
            ex.printStackTrace();
            PubLog.error("DownloadBaseTask.downloadFile, exception=" + ex.getMessage());
        } finally {
            // The code in finally always runs, so the streams are closed and a result is reported
            // even when the try block fails.
            handleDownloadRes(finalStatus);
        }
    }

    /**
     * 下载结果处理
     *
     * @param finalStatus
     */
    private void handleDownloadRes(int finalStatus) {
        if (PatchProxy.isSupport(new Object[]{finalStatus}, this, changeQuickRedirect, false, 7248, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{finalStatus}, this, changeQuickRedirect, false, 7248, new Class[]{int.class}, void.class);
            return;
        }
        try {
            // The temp stream is flushed and closed before the move, so the final file holds every
            // byte that was written.
            closeStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (finalStatus == 100) {
            PubLog.error("DownloadBaseTask.downloadFile, success filePath = " + mFilePath + ",url =" + mDownloadUrl);
            // If the move fails, the case counts as a failure and goes through the retry logic.
            if (FileUtils.moveFile(getFileTempName(), mFilePath)) {
                deleteFile(getFileTempName());
                onDownloadSuccess();
            } else {
                onDownloadFailure();
            }
        } else {
            // Every outcome other than success drops the partial temp file, so the next attempt
            // starts from zero.
            deleteFile(getFileTempName());
            // A cancel (101) sets status 4 and is never retried.
            if (finalStatus == 101) {
                DownloadManager.getInstance().updateDownloadStatus(mDownloadUrl, 4);
                PubLog.error("DownloadBaseTask.downloadFile, StopRequestException current/totle byte = ("
                        + mCurLen + "/" + mTotleLen + ")," + "ex = cancel download task by app");
            } else {
                onDownloadFailure();
            }
        }
    }

    /**
     * 关闭文件流
     *
     * @throws IOException
     */
    private void closeStream() throws IOException {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7249, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7249, new Class[]{}, void.class);
            return;
        }
        if (mStream != null) {
            mStream.flush();
            mStream.close();
            mStream = null;
        }
        // The response stream is closed only if a request exists and it has a stream; mRequest is
        // then cleared.
        if (mRequest != null && mRequest.stream() != null) {
            mRequest.stream().close();
            mRequest = null;
        }
    }

    /**
     * 初始化下载文件
     *
     * @throws StopRequestException
     */
    private void initDownloderFile() throws StopRequestException {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7250, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7250, new Class[]{}, void.class);
            return;
        }
        File f = new File(getFileTempName());
        if (!f.exists()) {
            // 文件不存在时，先创建父目录
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
        } else {
            // A temp file left by an earlier attempt is deleted, so the append-mode stream opened
            // next starts from an empty file.
            f.delete();
        }
        try {
            mStream = new FileOutputStream(f, true);
        } catch (FileNotFoundException e) {
            // Failing to open the file ends the attempt with code 103, which handleDownloadRes
            // treats as a failure with a retry.
            throw new StopRequestException(103, e.getMessage(), e);
        }
    }

    /**
     * 获取临时文件名
     *
     * @return
     */
    private String getFileTempName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7251, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7251, new Class[]{}, String.class);
        }
        return mFilePath + ".tmp";
    }

    /**
     * 删除指定文件
     *
     * @param filePath
     */
    private void deleteFile(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, false, 7252, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, false, 7252, new Class[]{String.class}, void.class);
            return;
        }
        try {
            FileUtils.deleteFile(filePath);
        } catch (Exception e) {
            PubLog.error("DownloadBaseTask.delete, ex=" + e.getMessage());
        }
    }

    /**
     * 获取重试间隔
     */
    private int getRetryDelay(int retries) {
        // retries 0 gives 10000, 1 gives 20000, and 2 or more gives 30000.
        if (retries < retry_times.length - 1) {
            return retry_times[retries];
        }
        return retry_times[retry_times.length - 1];
    }

    /**
     * 下载进度
     *
     * @param curLen
     * @param totalLen
     */
    public void onDownloadProgress(int curLen, int totalLen) {
        if (PatchProxy.isSupport(new Object[]{curLen, totalLen}, this, changeQuickRedirect, false, 7253, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{curLen, totalLen}, this, changeQuickRedirect, false, 7253, new Class[]{int.class, int.class}, void.class);
            return;
        }
        // mCurLen is updated before the early return, so the count stays current even while
        // reports are held back.
        mCurLen = curLen;
        if (mCurLen < lastDownloadLen) {
            return;
        }
        // The long cast keeps mCurLen * 100 from overflowing an int on large files; for example
        // 4096 of 10000 bytes gives 40.
        int progress = (int) ((long) mCurLen * 100 / totalLen);
        // One report is sent per chunk at most, and mod grows by one each time. A jump from 0 to
        // 40 percent therefore reports 40 and then reports again on the following chunks until mod
        // * 5 passes the progress.
        if (progress >= mod * 100 / 20) {
            DownloadManager.getInstance().updateDownloadProgress(mDownloadUrl,
                    progress > 100 ? 100 : progress);
            mod++;
        }
    }

    /**
     * 下载成功
     */
    public void onDownloadSuccess() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7254, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7254, new Class[]{}, void.class);
            return;
        }
        // Status 3 marks success.
        DownloadManager.getInstance().updateDownloadStatus(mDownloadUrl, 3);
    }

    /**
     * 下载失败
     */
    public void onDownloadFailure() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7255, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7255, new Class[]{}, void.class);
            return;
        }
        // The furthest byte count is kept, so a retry's progress reports wait until the new
        // attempt passes it.
        lastDownloadLen = mCurLen >= lastDownloadLen ? mCurLen : lastDownloadLen;
        // retries 0, 1 and 2 each schedule a run, so there are at most three retries. A fourth
        // failure, or one after retries was forced to 3, resets lastDownloadLen and reports status
        // 3.
        if (retries <= 2) {
            // This same Runnable is posted again, so run repeats checkCondition and the whole
            // download after the delay.
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(retries));
            retries++;
        } else {
            lastDownloadLen = 0;
            DownloadManager.getInstance().updateDownloadStatus(mDownloadUrl, 3);
        }
    }

    /**
     * 处理请求结果
     */
    private void executeRequestResult(HttpRequest request) throws StopRequestException {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 7256, new Class[]{HttpRequest.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 7256, new Class[]{HttpRequest.class}, void.class);
            return;
        }
        // Setting retries to 3 on a 403 makes the failure that follows skip any retry.
        if (request.code() == HttpURLConnection.HTTP_FORBIDDEN) {
            retries = 3;
        }
        // Any response that is not ok ends the attempt with code 102, which handleDownloadRes
        // retries.
        if (!request.ok()) {
            throw new StopRequestException(102, request.message());
        }
        mTotleLen = request.contentLength();
        InputStream stream = request.stream();
        transferData(stream);
    }

    /**
     * 传输下载数据，写到文件中
     *
     * @param stream
     * @throws StopRequestException
     */
    private void transferData(InputStream stream) throws StopRequestException {
        // Chunks are read until read returns -1. Each chunk is written, counted and reported
        // before the cancel check, so a cancel takes effect after at most one more chunk.
        if (PatchProxy.isSupport(new Object[]{stream}, this, changeQuickRedirect, false, 7257, new Class[]{InputStream.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{stream}, this, changeQuickRedirect, false, 7257, new Class[]{InputStream.class}, void.class);
            return;
        }
        byte data[] = new byte[MAX_BUFFER];
        for (; ; ) {
            int bytesRead = 0;
            try {
                bytesRead = stream.read(data);
            } catch (IOException ex) {
                throw new StopRequestException(102,
                        "While reading response, " + ex.toString(), ex);
            }
            if (bytesRead == -1) {
                break;// success, end of stream already reached
            }
            writeDataToDestination(data, bytesRead);
            mCurLen += bytesRead;
            // mTotleLen is cast to int for the progress calculation.
            onDownloadProgress(mCurLen, (int) mTotleLen);
            if (checkIsCancel(mDownloadUrl)) {
                throw new StopRequestException(101,
                        null);
            }
        }
    }

    private boolean checkIsCancel(String downloadUrl) {
        if (PatchProxy.isSupport(new Object[]{downloadUrl}, this, changeQuickRedirect, false, 7258, new Class[]{String.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{downloadUrl}, this, changeQuickRedirect, false, 7258, new Class[]{String.class}, boolean.class);
        }
        // The cancel state lives in DownloadManager and is looked up by URL on every chunk.
        return DownloadManager.getInstance().checkDownloadIsCancel(downloadUrl);
    }

    /**
     * 将读取的byte写到文件中
     *
     * @param data
     * @param bytesRead
     * @throws StopRequestException
     */
    private void writeDataToDestination(byte data[], int bytesRead) throws StopRequestException {
        if (PatchProxy.isSupport(new Object[]{data, bytesRead}, this, changeQuickRedirect, false, 7259, new Class[]{byte[].class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data, bytesRead}, this, changeQuickRedirect, false, 7259, new Class[]{byte[].class, int.class}, void.class);
            return;
        }
        // The loop body runs exactly once: it either returns after the write or throws.
        while (true) {
            try {
                if (mStream != null) {
                    mStream.write(data, 0, bytesRead);
                } else {
                    // A null stream means the temp file was never opened or has already been
                    // closed; it is reported with code 120.
                    throw new StopRequestException(120, "tmp file stream is null");
                }
                return;
            } catch (IOException e) {
                throw new StopRequestException(120, "can't write data into file", e);
            }
        }
    }

    /**
     * Returns true only when a download should happen. An empty path, a logged-off user or a
     * missing write permission sets retries to 3 and lastDownloadLen to 0 before
     * onDownloadFailure, so the task gives up at once with status 3. A target file that already
     * exists is reported as a success without any network request.
     */
    private boolean checkCondition() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7260, new Class[]{}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7260, new Class[]{}, boolean.class);
        }
        if (TextUtils.isEmpty(mFilePath)) {
            lastDownloadLen = 0;
            retries = 3;
            onDownloadFailure();
            return false;
        }
        File targetFile = new File(mFilePath);
        if (targetFile.exists()) {
            onDownloadSuccess();
            return false;
        }
        if (DownloadManager.getInstance().isKickedOrLogOff()) {
            lastDownloadLen = 0;
            retries = 3;
            onDownloadFailure();
            return false;
        }
        if (!DownloadManager.getInstance().hasDownloadPermission(targetFile.getParent())) {
            lastDownloadLen = 0;
            retries = 3;
            onDownloadFailure();
            PubLog.error("IDownloadTask.checkCondition, no file write permission and download file, file = " + mFilePath);
            return false;
        }
        return true;
    }
}
