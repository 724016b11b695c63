/*
 * Downloads one URL to a file for the download manager, writing first to a ".tmp" sibling and
 * moving it into place only after the whole body has been read. run() checks preconditions in
 * checkCondition, then downloadFile opens the temp file, sends a GET carrying the login identity
 * captured at construction, and streams the body through transferData, which writes each chunk,
 * reports progress and polls for cancellation. Every outcome ends in handleDownloadRes, which
 * closes the streams and then finishes, records a cancel or calls onDownloadFailure. That method
 * reposts this same task on AsyncExecutor with growing delays, so retries rerun run() and share
 * the fields retries, mod and lastDownloadLen.
 */
package com.sankuai.xm.im.download2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IDownloadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Number of failed attempts already rescheduled; onDownloadFailure retries while it is at most
     * 2, and setting it to 3 makes the next failure final.
     */
    private int retries;
    /**
     * Number of progress reports made so far; the next report needs at least mod*5 percent. It is
     * never reset, so a retry does not report lower percentages again.
     */
    private int mod;
    /**
     * Delays in milliseconds before the first, second and third retry.
     */
    private int[] retry_times = new int[]{10000, 20000, 30000};

    /**
     * Furthest byte count an earlier failed attempt reached; progress is not reported again until
     * a retry passes it.
     */
    private long lastDownloadLen;
    /**
     * Bytes written to the temp file by the current attempt.
     */
    private long mCurLen;
    /**
     * Content length from the response, used only as the progress denominator.
     */
    private long mTotleLen;

    private static final int MAX_BUFFER = 8192;

    private String mDownloadUrl;
    private String mFilePath;
    private String mDownloadToken;
    private long mUid;
    private String mCookie;
    private short mAppid;
    private String mAppVersion;

    /**
     * Append stream on the temp file; null before initDownloderFile and after closeStream.
     */
    private FileOutputStream mStream;
    private HttpRequest mRequest;


    public IDownloadTask(String url, String filePath, String token) {
        // Login identity is read once here, so retries reuse the same uid, cookie and app details
        // even if login state changes later.
        mUid = LoginMyInfo.getInstance().getUid();
        mCookie = LoginMyInfo.getInstance().getCookie();
        mAppid = LoginMyInfo.getInstance().getAppId();
        mAppVersion = LoginMyInfo.getInstance().getAppVersion();

        mDownloadUrl = url;
        mFilePath = filePath;
        mDownloadToken = token;
    }

    @Override
    public void run() {
        // When a patch is registered on changeQuickRedirect, PatchProxy runs it instead of the
        // body below; the same guard opens most methods in this class.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4189, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4189, new Class[0], void.class);
            return;
        }
        if (checkCondition()) {
            downloadFile();
        }
    }

    private void downloadFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4190, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4190, new Class[0], void.class);
            return;
        }
        // 120 is reported for any failure not described by a StopRequestException
        int status = 120;
        // Each attempt writes the temp file from byte zero, so the byte count starts again too.
        mCurLen = 0;
        // Status 2 is set at the start of every attempt, retries included.
        DownloadManager.getInstance().updateDownloadStatus(mDownloadUrl, 2);
        try {
            // The temp file is opened before the request, so a file error (103) ends the attempt
            // without any network call.
            initDownloderFile();
            HttpRequest.keepAlive(true);
            // Read timeout is five minutes and connect timeout five seconds; the headers carry the
            // identity captured in the constructor and the download token.
            mRequest = HttpRequest.get(mDownloadUrl).readTimeout(5 * 60 * 1000).connectTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", mUid)
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", (byte) 1)
                    .header("token", mDownloadToken)
                    .header("version", mAppVersion);

            executeRequestResult(mRequest);
            // Reached only if the whole body was read without a StopRequestException.
            status = 100;
        } catch (StopRequestException ex) {
            ex.printStackTrace();
            status = ex.errorType;
        } catch (Exception e) {
            e.printStackTrace();
            IMLog.error("DownloadBaseTask.downloadFile, exception=" + e.getMessage());
            status = 120;
        } finally {
            // Running this in finally means the streams are closed and an outcome is reported on
            // every path out of the try.
            handleDownloadRes(status);
        }
    }

    private void initDownloderFile() throws StopRequestException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4191, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4191, new Class[0], void.class);
            return;
        }
        // An existing temp file is deleted so the append-mode stream below starts empty; otherwise
        // any missing parent directories are created.
        File file = new File(getFileTempName());
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        } else {
            file.delete();
        }

        try {
            mStream = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            // A temp file that cannot be opened ends the attempt with status 103.
            throw new StopRequestException(103, e.getMessage(), e);
        }
    }

    private String getFileTempName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4192, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4192,
                    new Class[0], String.class);
        }
        return mFilePath + ".tmp";
    }

    private void deleteFile(String fileName) {
        if (PatchProxy.isSupport(new Object[]{fileName}, this, changeQuickRedirect, false, 4193,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fileName}, this, changeQuickRedirect, false, 4193,
                    new Class[]{String.class}, void.class);
            return;
        }
        try {
            FileUtils.deleteFile(fileName);
        } catch (Exception e) {
            IMLog.error("DownloadBaseTask.delete, ex=" + e.getMessage());
        }
    }

    private void handleDownloadRes(int error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 4194,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 4194,
                    new Class[]{int.class}, void.class);
            return;
        }

        try {
            // Closing first flushes the temp file, so the move below sees every written byte.
            closeStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 100: success, 101: cancelled by app
        if (error == 100) {
            IMLog.log("DownloadBaseTask.downloadFile, success filePath = " + mFilePath + ",url =" + mDownloadUrl);

            // If the move fails the attempt counts as a failure and may be retried.
            if (FileUtils.moveFile(getFileTempName(), mFilePath)) {
                deleteFile(getFileTempName());
                onDownloadSuccess();
            } else {
                onDownloadFailure();
            }

        } else {
            // Any non-success outcome discards the partial temp file, so the next attempt starts
            // from zero.
            deleteFile(getFileTempName());
            // A cancel records status 4 and is not retried; every other code goes through
            // onDownloadFailure.
            if (error == 101) {
                DownloadManager.getInstance().updateDownloadStatus(mDownloadUrl, 4);
                IMLog.error("DownloadBaseTask.downloadFile, StopRequestException current/totle byte = (" + mCurLen
                        + "/" + mTotleLen + ")," + "ex = cancel download task by app");
            } else {
                onDownloadFailure();
            }
        }
    }

    private void closeStream() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4195, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4195, new Class[0], void.class);
            return;
        }
        // Flush, then close, then null the field so a second call does nothing.
        if (mStream != null) {
            mStream.flush();
            mStream.close();
            mStream = null;
        }

        // The response stream is closed only when the request obtained one.
        if (mRequest != null && mRequest.stream() != null) {
            mRequest.stream().close();
            mRequest = null;
        }
    }

    private int getRetryDelay(int retry_count) {
        // Example: 0 gives 10000 ms, 1 gives 20000 ms, and 2 or more gives 30000 ms.
        return (retry_count < 2) ? retry_times[retry_count] : retry_times[2];
    }

    public void onDownloadProgress(int curLen, int totleLen) {
        if (PatchProxy.isSupport(new Object[]{curLen, totleLen}, this, changeQuickRedirect, false, 4196,
                new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{curLen, totleLen}, this, changeQuickRedirect, false, 4196,
                    new Class[]{int.class, int.class}, void.class);
            return;
        }
        // Stores the same count transferData already added, then skips reporting while a retry is
        // still below the byte count an earlier attempt reached.
        mCurLen = curLen;
        if (mCurLen < lastDownloadLen) {
            return;
        }

        // progress is reported in steps of 5 percent
        int _progress = (int) (mCurLen * 100 / totleLen);
        // Example with totleLen 1000 and mod 1 (threshold 5): curLen 130 gives 13, which is
        // reported, and mod becomes 2. Only one step advances per call, so reports repeat on each
        // chunk until mod catches up. Values over 100 are capped.
        if (_progress >= (mod * 100 / 20)) {
            DownloadManager.getInstance().updateDownloadProgress(mDownloadUrl, _progress > 100 ? 100 : _progress);
            mod++;
        }
    }

    public void onDownloadSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4197, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4197, new Class[0], void.class);
            return;
        }
        // Also reached from checkCondition when the target file already exists.
        DownloadManager.getInstance().updateDownloadStatus(mDownloadUrl, 3);
    }

    public void onDownloadFailure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4198, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4198, new Class[0], void.class);
            return;
        }
        // Retries while retries is 0, 1 or 2, so there are at most three reposts, delayed 10, 20
        // and 30 seconds. The count is read before it is incremented.
        if (retries <= 2) {
            // Keeps the furthest byte count any attempt has reached.
            if (mCurLen >= lastDownloadLen) {
                lastDownloadLen = mCurLen;
            }

            // Reposts this same Runnable, so the retry runs run() again, including checkCondition.
            AsyncExecutor.getInstance().postDelay(this, getRetryDelay(retries));
            retries++;
        } else {
            // Final failure: progress gating is cleared and status 3 is set.
            lastDownloadLen = 0;
            DownloadManager.getInstance().updateDownloadStatus(mDownloadUrl, 3);
        }
    }

    private void executeRequestResult(HttpRequest clientHttpRequest) throws StopRequestException {
        if (PatchProxy.isSupport(new Object[]{clientHttpRequest}, this, changeQuickRedirect, false, 4199,
                new Class[]{HttpRequest.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{clientHttpRequest}, this, changeQuickRedirect, false, 4199,
                    new Class[]{HttpRequest.class}, void.class);
            return;
        }
        // forbidden: no further retries
        if (clientHttpRequest.code() == 403) {
            retries = 3;
        }

        // Any response that ok() rejects ends the attempt with status 102 and the server's
        // message; after a 403 that failure is final.
        if (!clientHttpRequest.ok()) {
            throw new StopRequestException(102, clientHttpRequest.message());
        }

        mTotleLen = clientHttpRequest.contentLength();
        InputStream inputStream = clientHttpRequest.stream();
        transferData(inputStream);
    }

    private void transferData(InputStream inputStream) throws StopRequestException {
        if (PatchProxy.isSupport(new Object[]{inputStream}, this, changeQuickRedirect, false, 4200,
                new Class[]{InputStream.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{inputStream}, this, changeQuickRedirect, false, 4200,
                    new Class[]{InputStream.class}, void.class);
            return;
        }
        byte data[] = new byte[MAX_BUFFER];
        int byteRead = -1;

        // Reads up to 8192 bytes per pass until read returns -1 at the end of the stream.
        while (true) {
            try {
                byteRead = inputStream.read(data);
            } catch (IOException ex) {
                // A read error ends the attempt with status 102.
                throw new StopRequestException(102, "While reading response, " + ex.toString(), ex);
            }

            if (byteRead == -1) {
                break;
            }

            // Each chunk is written before it is counted, so mCurLen matches the bytes in the temp
            // file.
            writeDataToDestination(data, byteRead);

            mCurLen += byteRead;
            onDownloadProgress((int) mCurLen, (int) mTotleLen);

            // Cancellation is checked only after a chunk arrives, so a blocked read is not
            // interrupted by it. A cancel surfaces as 101, and handleDownloadRes then deletes the
            // temp file.
            if (checkIsCancel(mDownloadUrl)) {
                throw new StopRequestException(101, null);
            }
        }
    }

    private boolean checkIsCancel(String downloadUrl) {
        if (PatchProxy.isSupport(new Object[]{downloadUrl}, this, changeQuickRedirect, false, 4201,
                new Class[]{String.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{downloadUrl}, this, changeQuickRedirect, false,
                    4201, new Class[]{String.class}, boolean.class);
        }
        return DownloadManager.getInstance().checkDownloadIsCancel(downloadUrl);
    }

    private void writeDataToDestination(byte[] data, int count) throws StopRequestException {
        if (PatchProxy.isSupport(new Object[]{data, count}, this, changeQuickRedirect, false, 4202,
                new Class[]{byte[].class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data, count}, this, changeQuickRedirect, false, 4202,
                    new Class[]{byte[].class, int.class}, void.class);
            return;
        }
        try {
            // A missing stream and a failed write both end the attempt with status 120.
            if (mStream == null)
                throw new StopRequestException(120, "tmp file stream is null");
            mStream.write(data, 0, count);
        } catch (IOException ex) {
            throw new StopRequestException(120, "can't write data into file", ex);
        }
    }

    private boolean checkCondition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4203, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4203,
                    new Class[0], boolean.class);
        }
        // Each early return below skips downloadFile. The failure paths set retries to 3 and clear
        // lastDownloadLen, so onDownloadFailure reports a final failure instead of rescheduling.
        if (TextUtils.isEmpty(mFilePath)) {
            lastDownloadLen = 0;
            retries = 3;
            onDownloadFailure();
            return false;
        }

        File file = new File(mFilePath);
        // An existing target file is treated as already downloaded, so a rerun after success does
        // no network work.
        if (file.exists()) {
            onDownloadSuccess();
            return false;
        }

        if (DownloadManager.getInstance().isKickedOrLogOff()) {
            lastDownloadLen = 0;
            retries = 3;
            onDownloadFailure();
            return false;
        }

        // Write permission is checked on the target's parent directory.
        if (!DownloadManager.getInstance().hasDownloadPermission(file.getParent())) {
            lastDownloadLen = 0;
            retries = 3;
            onDownloadFailure();

            IMLog.error("IDownloadTask.checkCondition, no file write permission and download file, file = " + mFilePath);
            return false;
        }

        return true;
    }
}
