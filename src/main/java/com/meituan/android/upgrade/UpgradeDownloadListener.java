/*
 * Declares the callbacks a download reports through: onStart with the total size, onProgress with
 * downloaded and total sizes, then onComplete with a file path and a long hash, or onError with a
 * DownloadException. DownloadException is unchecked and classifies a failure by an int errorCode
 * taken from its CODE_ values 0 to 4. Each of its constructors stores that code unless a Robust
 * patch handles the call.
 */
package com.meituan.android.upgrade;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface UpgradeDownloadListener {

    void onStart(long totalSize);

    void onProgress(long downloadedSize, long totalSize);

    void onComplete(String filePath, long fileMd5Hash);

    void onError(DownloadException exception);

    class DownloadException extends RuntimeException {

        public static int CODE_NET_CONNECTION_OTHER = 0;//网络链接-其他原因
        public static int CODE_NET_CONNECTION_ERROR = 1;//网络链接异常
        public static int CODE_SERVER_ERROR = 2;
        public static int CODE_TIMEOUT = 3;//链接超时
        public static int CODE_NO_SPACE = 4;

        public static ChangeQuickRedirect changeQuickRedirect;

        public int errorCode;

        public DownloadException(String detailMessage, Throwable throwable, int errorCode) {
            super(detailMessage, throwable);
            // The code is boxed into the args array so the patch proxy receives it as an Object.
            Object[] args = {detailMessage, throwable, Integer.valueOf(errorCode)};
            ChangeQuickRedirect redirect = DownloadException.changeQuickRedirect;
            // Robust hotfix hook: a loaded patch takes over the constructor body
            if (PatchProxy.isSupport(args, this, redirect, 1369910)) {
                PatchProxy.accessDispatch(args, this, redirect, 1369910);
                // Returning here skips the assignment below, so errorCode keeps the int default 0,
                // which equals CODE_NET_CONNECTION_OTHER, unless the patch sets it.
                return;
            }
            this.errorCode = errorCode;
        }

        public DownloadException(Throwable throwable, int errorCode) {
            super(throwable);
            Object[] args = {throwable, Integer.valueOf(errorCode)};
            ChangeQuickRedirect redirect = DownloadException.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 2877369)) {
                PatchProxy.accessDispatch(args, this, redirect, 2877369);
                return;
            }
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return this.errorCode;
        }
    }
}
